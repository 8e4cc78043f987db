/*
 * Wraps a raw messenger channel so both sides deal in decoded objects. Incoming messages are
 * decoded before they reach the handler. Replies are encoded before they go back, and outgoing
 * messages and their replies pass through the same codec.
 */
package app.sessionstate;

import channel.Handler;
import channel.StandardMessageCodec;
import engine.Messenger;
import kotlin.Unit;

/** A named channel on the messenger whose messages and replies go through a codec. */
public class MessageChannel {
    public final Messenger messenger;
    public final String name;
    public final StandardMessageCodec codec;

    public MessageChannel(Messenger messenger, String name, StandardMessageCodec codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void setMessageHandler(Handler handler) {
        // A null handler unregisters the name. Otherwise each message is decoded and the raw reply
        // is wrapped in a SystemProperty named after the channel, whose function encodes the value
        // and replies with it.
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) ->
            handler.handle(codec.decodeMessage(message), new SystemProperty(name, (kotlin.jvm.functions.Function1<Object, Unit>) value -> {
                reply.reply(codec.encodeMessage(value));
                return Unit.INSTANCE;
            })));
    }

    public void send(Object message, SystemProperty reply) {
        // With no reply object the messenger gets no callback. Otherwise the raw reply is decoded
        // and handed to the reply's send, which invokes its function value.
        messenger.send(name, codec.encodeMessage(message), reply == null ? null : r -> reply.send(codec.decodeMessage(r)));
    }
}
