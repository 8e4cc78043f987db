package app.callbacks2;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import channel.ViewCodec;
import engine.Messenger;

/**
 * A named channel of method calls: a call is its method name and arguments written one after the
 * other; a reply is 0 and the result, or 1 and the error's code, message and details. No reply
 * means the method is not implemented.
 */
public class MethodChannel {
    public final Messenger messenger;
    public final String name;
    public final ViewCodec codec;

    public MethodChannel(Messenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
        this.codec = ViewCodec.INSTANCE;
    }

    public void invokeMethod(String method, Object arguments, ResultCallback result) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        codec.writeValue(out, method);
        codec.writeValue(out, arguments);
        messenger.send(name, ByteBuffer.wrap(out.toByteArray()), result == null ? null : reply -> {
            if (reply == null) {
                result.notImplemented();
                return;
            }
            reply.order(ByteOrder.LITTLE_ENDIAN);
            if (reply.get() == 0) {
                result.success(codec.readValue(reply));
            } else {
                result.error((String) codec.readValue(reply), (String) codec.readValue(reply), codec.readValue(reply));
            }
        });
    }
}
