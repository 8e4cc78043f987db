package encoder;

import codec.ChromaFormat;

/** The encoder's picture settings: the chroma format and the last macroblock column. */
public class EncoderParams {
    public final ChromaFormat chromaFormat;
    public final int lastColumn;

    public EncoderParams(ChromaFormat chromaFormat, int lastColumn) {
        this.chromaFormat = chromaFormat;
        this.lastColumn = lastColumn;
    }

    public ChromaFormat getChromaFormat() {
        return chromaFormat;
    }

    public int getLastColumn() {
        return lastColumn;
    }
}
