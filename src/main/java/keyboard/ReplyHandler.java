package keyboard;

import java.util.Map;

import app.sessionstate.SystemProperty;

/**
 * A key event's reply: kind 8 reads "handled" from the channel's reply map and passes it to its
 * target; kind 0 tells the KeyEventHandledCallback.
 */
public class ReplyHandler extends SystemProperty {
    public final int kind;
    public final Object target;

    public ReplyHandler(int kind, Object target) {
        super(kind, target);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void send(Object message) {
        if (kind == 8) {
            boolean handled = message instanceof Map && Boolean.TRUE.equals(((Map<?, ?>) message).get("handled"));
            ((ReplyHandler) target).send(handled);
        } else {
            ((KeyEventHandledCallback) target).onHandled(Boolean.TRUE.equals(message));
        }
    }
}
