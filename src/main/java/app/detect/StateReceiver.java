package app.detect;

/** Type of DeviceInfoCollector's receiver field; nothing calls a member of it. */
public final class StateReceiver {
}
