package secondary;

/** The shared secondary frame source. */
public class SecondarySource {
    public static SecondarySource instance;
}
