package app.sdk;

/** Type of DeviceInfoCollector's taskRunner field; nothing calls a member of it. */
public final class TaskRunner {
}
