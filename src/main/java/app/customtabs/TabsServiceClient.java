package app.customtabs;

/** A bound Custom Tabs service, handed to {@link CustomTabsServiceConnection} subclasses. */
public interface TabsServiceClient {
    CustomTabsSessionHolder newSession(CallbackListener callback);
}
