package core;

import android.view.View;
import android.view.inputmethod.BaseInputConnection;

import app.sessionstate.ActionHandler;
import kotlin.jvm.functions.Function0;

/** A function bound to an object; kind 28 makes the input connection of a handler's view. */
public class BoundFunction implements Function0<Object> {
    public final int kind;
    public final Object target;

    public BoundFunction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        return new BaseInputConnection((View) ((ActionHandler) target).target, false);
    }
}
