package app.handlers;

import app.channels.MethodCallHandler;

/** A plugin's method-call handler. */
public abstract class MethodHandlerImpl implements MethodCallHandler {
}
