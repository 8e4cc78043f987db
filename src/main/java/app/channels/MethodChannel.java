package app.channels;

import engine.Messenger;
import messaging.CallCodec;
import messaging.CallChannel;

/** A method channel under its Flutter name: a CallChannel on the standard method codec. */
public class MethodChannel extends CallChannel {
    public MethodChannel(Messenger messenger, String name, CallCodec codec, Object taskQueue) {
        super(messenger, name, codec, taskQueue);
    }
}
