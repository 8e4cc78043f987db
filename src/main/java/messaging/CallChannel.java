package messaging;

import app.channels.MethodCall;
import app.channels.MethodCallHandler;
import app.engine.MethodResult;
import engine.Messenger;

/**
 * A named method channel on the messenger, on the standard method codec: a call travels as its
 * method and arguments, the answer as a success or error envelope; a null answer means the method
 * is not implemented. A handler's exception before its answer is answered as an error (code
 * "error", its message).
 */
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
        messenger.setMessageHandler(name, handler == null ? null : (message, sent) -> {
            MethodCall call = codec.decodeMethodCall(message);
            boolean[] answered = {false};
            Messenger.BinaryReply reply = r -> { answered[0] = true; sent.reply(r); };
            try {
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
            } catch (RuntimeException e) {
                if (answered[0]) throw e;
                reply.reply(codec.encodeErrorEnvelope("error", e.getMessage(), null));
            }
        });
    }

    /** Sends a call to the other side; its answer, if result is given, goes to result. */
    public void invokeMethod(String method, Object arguments, MethodResult result) {
        messenger.send(name, codec.encodeMethodCall(new MethodCall(method, arguments)), result == null ? null : reply -> {
            if (reply == null) {
                result.notImplemented();
                return;
            }
            Object value;
            try {
                value = codec.decodeEnvelope(reply);
            } catch (CallCodec.ErrorReply e) {
                result.error(e.code, e.errorMessage, e.details);
                return;
            }
            result.success(value);
        });
    }
}
