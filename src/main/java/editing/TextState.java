package editing;

import text.AnnotatedText;

/** Edited text with its selection (a packed range) and composition. */
public class TextState {
    public final AnnotatedText text;
    public final long selection;
    public final Object composition;

    public TextState(AnnotatedText text, long selection, Object composition) {
        this.text = text;
        this.selection = selection;
        this.composition = composition;
    }
}
