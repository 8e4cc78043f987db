package app.engine;

import engine.Messenger;

/** The engine the project's plug-ins reach when none is handed to them. */
public final class EngineHolder {
    public static Messenger defaultEngine;

    private EngineHolder() {
    }
}
