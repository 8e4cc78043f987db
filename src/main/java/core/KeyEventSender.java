package core;

import app.sessionstate.MessageChannel;
import channel.ViewCodec;
import engine.Messenger;

/** The channel key events go to the Dart side on. */
public class KeyEventSender {
    public final MessageChannel messageChannel;

    public KeyEventSender(Messenger messenger) {
        messageChannel = new MessageChannel(messenger, "flutter/keyevent", ViewCodec.INSTANCE, null);
    }
}
