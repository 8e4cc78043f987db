package text.layout;

/**
 * Line queries over laid-out text. Note that getLineTop returns a float while getLineBottom
 * returns an int.
 */
public abstract class TextLayoutMetrics {
	public abstract int getLineBottom(int line);

	public abstract float getLineTop(int line);

	public abstract int getLineForVerticalPosition(float vertical);

	public abstract int getLineEnd(int line);

	public abstract int getLineStart(int line);

	public abstract int getLineForOffset(int offset, boolean isBoundary);
}
