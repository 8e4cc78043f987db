// Stand-in for the Flutter engine and its Dart side: a binary messenger with two sides, each keeping one handler per channel.
package io.flutter.embedding.engine;

import android.view.View;
import io.flutter.embedding.engine.deferredcomponents.PlayStoreDeferredComponentManager;
import io.flutter.embedding.engine.renderer.FlutterRenderer;
import io.flutter.plugin.editing.ScribePlugin;
import io.flutter.plugin.editing.SpellCheckPlugin;
import io.flutter.plugin.mouse.MouseCursorPlugin;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import app.callbacks.OcclusionHandler;
import channel.StandardMessageCodec;
import engine.Messenger;

public class FlutterEngine implements Messenger {
    /** The app's handlers: they answer what Dart sends. */
    private final Map<String, BinaryHandler> handlers = new ConcurrentHashMap<>();
    /** Dart's handlers (set by whoever plays Dart): they receive what the app sends. */
    private final Map<String, BinaryHandler> dartHandlers = new ConcurrentHashMap<>();

    /** Dart's side of the messenger: its sends reach the app's handlers, its handlers get the app's sends. */
    public final Messenger dart = new Messenger() {
        @Override
        public void send(String channel, ByteBuffer message, BinaryReply callback) {
            deliver(handlers, channel, message, callback);
        }

        @Override
        public void setMessageHandler(String channel, BinaryHandler handler) {
            put(dartHandlers, channel, handler);
        }
    };

    /** The Flutter view showing the engine's frames (the start sets its content view); the system channels' plug-ins act on it. */
    public View view;
    /** The engine's own system channels: mouse cursor, scribe and spell check, each with its plug-in. */
    public final OcclusionHandler[] systemChannels = {
            new OcclusionHandler(this, 18), new OcclusionHandler(this, 20), new OcclusionHandler(this, 21)};
    /** The engine's key event channel (flutter/keyevent). */
    public final OcclusionHandler keyEventChannel = new OcclusionHandler(this);
    /** The engine's deferred-component manager (the store's split install). */
    public final PlayStoreDeferredComponentManager deferredComponentManager = new PlayStoreDeferredComponentManager();
    private final FlutterRenderer renderer = new FlutterRenderer();

    /** Gives each system channel its plug-in. */
    public FlutterEngine() {
        systemChannels[0].setTarget(new MouseCursorPlugin(this));
        systemChannels[1].setTarget(new ScribePlugin(this));
        systemChannels[2].setTarget(new SpellCheckPlugin(this));
    }

    public FlutterRenderer getRenderer() {
        return renderer;
    }

    @Override
    public void setMessageHandler(String channel, BinaryHandler handler) {
        put(handlers, channel, handler);
    }

    /** The app's send: delivered to Dart's handler for the channel. */
    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        deliver(dartHandlers, channel, message, callback);
    }

    /** The Dart side's call: encodes the message, sends it to the app, and decodes the first reply. */
    public CompletableFuture<Object> send(String channel, StandardMessageCodec codec, Object message) {
        CompletableFuture<Object> answer = new CompletableFuture<>();
        dart.send(channel, codec.encodeMessage(message), r -> answer.complete(codec.decodeMessage(r)));
        return answer;
    }

    private static void put(Map<String, BinaryHandler> side, String channel, BinaryHandler handler) {
        if (handler == null) {
            side.remove(channel);
        } else {
            side.put(channel, handler);
        }
    }

    /** Delivers the message to the side's handler for the channel; with none the reply is null at once. */
    private static void deliver(Map<String, BinaryHandler> side, String channel, ByteBuffer message, BinaryReply callback) {
        BinaryHandler handler = side.get(channel);
        BinaryReply reply = callback != null ? callback : r -> { };
        if (handler == null) {
            reply.reply(null);
        } else {
            handler.onMessage(message, reply);
        }
    }
}
