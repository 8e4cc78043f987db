package app.channels;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.engine.MethodResult;
import app.sessionstate.MessageChannel;
import channel.ViewCodec;
import engine.Messenger;

/**
 * A named method channel on the messenger: a call travels as the list [method, arguments]; the
 * answer is [result] on success, [code, message, details] on error, and an empty list when the
 * method is not implemented.
 */
public class MethodChannel {
    private final MessageChannel channel;

    public MethodChannel(Messenger messenger, String name, ViewCodec codec, Object taskQueue) {
        channel = new MessageChannel(messenger, name, codec, taskQueue);
    }

    public void setHandler(MethodCallHandler handler) {
        channel.setMessageHandler(handler == null ? null : (message, reply) -> {
            List<?> call = (List<?>) message;
            handler.onMethodCall(new MethodCall((String) call.get(0), call.size() > 1 ? call.get(1) : null), new MethodResult() {
                @Override
                public void success(Object result) {
                    reply.send(Collections.singletonList(result));
                }

                @Override
                public void error(String code, String msg, Object details) {
                    reply.send(Arrays.asList(code, msg, details));
                }

                @Override
                public void notImplemented() {
                    reply.send(Collections.emptyList());
                }
            });
        });
    }
}
