package messaging;

import app.channels.MethodCall;
import app.channels.MethodCallHandler;
import app.engine.MethodResult;
import engine.Messenger;

/** A named channel on the messenger carrying method calls, each answered through a MethodResult. */
public class CallChannel {
    private final Messenger messenger;
    private final String name;
    private final CallCodec codec;

    public CallChannel(Messenger messenger, String name, CallCodec codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void setHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            MethodCall call = codec.decodeMethodCall(message);
            handler.onMethodCall(call, new MethodResult() {
                @Override
                public void success(Object result) {
                    reply.reply(codec.encodeSuccessEnvelope(result));
                }

                @Override
                public void error(String code, String errorMessage, Object details) {
                    reply.reply(codec.encodeErrorEnvelope(code, errorMessage, details));
                }

                @Override
                public void notImplemented() {
                    reply.reply(null);
                }
            });
        });
    }
}
