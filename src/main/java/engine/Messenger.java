package engine;

import java.nio.ByteBuffer;

/** The engine's binary messenger: one handler per channel name, encoded messages both ways. */
public interface Messenger {
    interface BinaryHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(ByteBuffer reply);
    }

    void send(String channel, ByteBuffer message, BinaryReply callback);

    void setMessageHandler(String channel, BinaryHandler handler);
}
