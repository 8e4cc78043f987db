package primary;

/** The shared primary frame source. */
public class PrimarySource {
    public static PrimarySource instance;
}
