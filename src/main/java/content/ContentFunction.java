package content;

/** The composable content a Compose view shows; the Compose runtime calls it, no project code does. */
public interface ContentFunction {
}
