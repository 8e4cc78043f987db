// Stand-in for the Flutter engine and its Dart side: a binary messenger keeping one handler per channel.
package io.flutter.embedding.engine;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import app.callbacks.OcclusionHandler;
import channel.ViewCodec;
import engine.Messenger;

public class FlutterEngine implements Messenger {
    private final Map<String, BinaryHandler> handlers = new ConcurrentHashMap<>();

    /** The engine's own system channels: mouse cursor, scribe and spell check. */
    public final OcclusionHandler[] systemChannels = {
            new OcclusionHandler(this, 18), new OcclusionHandler(this, 20), new OcclusionHandler(this, 21)};
    /** The engine's key event channel (flutter/keyevent). */
    public final OcclusionHandler keyEventChannel = new OcclusionHandler(this);

    @Override
    public void setMessageHandler(String channel, BinaryHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** Delivers the message to the channel's handler; with no handler the reply is null at once. */
    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        BinaryHandler handler = handlers.get(channel);
        BinaryReply reply = callback != null ? callback : r -> { };
        if (handler == null) {
            reply.reply(null);
        } else {
            handler.onMessage(message, reply);
        }
    }

    /** The Dart side's call: encodes the message, sends it, and decodes the first reply. */
    public CompletableFuture<Object> send(String channel, ViewCodec codec, Object message) {
        CompletableFuture<Object> answer = new CompletableFuture<>();
        send(channel, codec.encodeMessage(message), r -> answer.complete(codec.decodeMessage(r)));
        return answer;
    }
}
