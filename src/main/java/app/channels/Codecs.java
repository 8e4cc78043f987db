package app.channels;

import messaging.CallCodec;

/** The codecs method channels are built with. */
public final class Codecs {
    public static final CallCodec DEFAULT = CallCodec.INSTANCE;

    private Codecs() {
    }
}
