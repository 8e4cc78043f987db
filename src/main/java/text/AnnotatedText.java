/*
 * Every CharSequence call is handed straight to the wrapped String, so lengths, index ranges and
 * out-of-range exceptions follow String's rules.
 */
package text;

/** Text that may carry styles. */
public class AnnotatedText implements CharSequence {
    public final String text;

    public AnnotatedText(String text) {
        this.text = text;
    }

    @Override
    public int length() {
        return text.length();
    }

    @Override
    public char charAt(int index) {
        return text.charAt(index);
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        // Returns the String's own subsequence, which is a plain String rather than an
        // AnnotatedText.
        return text.subSequence(start, end);
    }

    @Override
    public String toString() {
        return text;
    }
}
