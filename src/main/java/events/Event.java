package events;

/** An event handed to a dispatcher or listener. */
public class Event {
}
