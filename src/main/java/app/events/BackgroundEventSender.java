package app.events;

/** Sends events from the background. */
public class BackgroundEventSender {
}
