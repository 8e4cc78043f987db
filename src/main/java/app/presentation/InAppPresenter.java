package app.presentation;

/** Shows in-app messages; its state manager keeps display times. */
public class InAppPresenter {
    public StateManager stateManager = new StateManager();

    public static class StateManager {
        public Repository repository = new Repository();
    }

    /** Last dismiss and state-change times, in ms. */
    public static class Repository {
        private long lastDismiss;
        private long stateChange;

        public long getLastInappDismissTime_6_M6Yu0() {
            return lastDismiss;
        }

        public void saveInAppStateChangeTime_g63CJvI(long time) {
            stateChange = time;
        }
    }
}
