package encoder;

/** Encoding options; a rate of zero or less is unset. */
public class EncoderOptions {
    /** Frames per second used while no rate is set. */
    public static Object defaultRate = 10;
    public float rate;
}
