package app.messaging;

import app.collection.KeyedMap;

/** Keeps one pending request per key. */
public class RequestDeduplicator {
    public final Object pendingRequests = new KeyedMap();
}
