/*
 * Callback interface that takes a message and the object to reply through.
 */
package app.channels;

import app.sessionstate.SystemProperty;

public interface MessageHandler {
    void onMessage(Object message, SystemProperty reply);
}
