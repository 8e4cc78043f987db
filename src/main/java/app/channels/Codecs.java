package app.channels;

import channel.ViewCodec;

/** The codecs channels are built with. */
public final class Codecs {
    public static final ViewCodec DEFAULT = ViewCodec.INSTANCE;

    private Codecs() {
    }
}
