package channel;

import app.sessionstate.SystemProperty;

/** Handles one decoded channel message; the answer goes to reply.send. */
public interface Handler {
    void handle(Object message, SystemProperty reply);
}
