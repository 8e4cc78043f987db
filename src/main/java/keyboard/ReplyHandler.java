package keyboard;

import org.json.JSONObject;

import app.sessionstate.SystemProperty;

/**
 * A key event's reply: kind 8 reads "handled" from the channel's JSON reply and passes it to its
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
            boolean handled = message instanceof JSONObject && ((JSONObject) message).optBoolean("handled");
            ((ReplyHandler) target).send(handled);
        } else {
            ((KeyEventHandledCallback) target).onHandled(Boolean.TRUE.equals(message));
        }
    }
}
