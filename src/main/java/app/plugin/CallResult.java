package app.plugin;

/** A pending call's answer. */
public class CallResult {
}
