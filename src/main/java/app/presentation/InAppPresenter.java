package app.presentation;

/** Shows in-app messages; its state manager keeps display times. */
public class InAppPresenter {
    public StateManager stateManager = new StateManager();

    public static class StateManager {
        public Repository repository = new Repository();
    }

    /** Last dismiss time, in ms; the state-change time is saved in the SDK's preferences. */
    public static class Repository {
        private long lastDismiss;

        public long getLastInappDismissTime_6_M6Yu0() {
            return lastDismiss;
        }

        public void saveInAppStateChangeTime_g63CJvI(long time) {
            cloud.mindbox.mobile_sdk.utils.e_2.a.b(kotlin.Unit.INSTANCE, new app.settings.TimestampSaveAction(1, time));
        }
    }
}
