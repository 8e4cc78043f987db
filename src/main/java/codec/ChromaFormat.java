package codec;

/** How chroma is sampled against luma. */
public enum ChromaFormat {
    MONOCHROME, YUV420, YUV422, YUV444
}
