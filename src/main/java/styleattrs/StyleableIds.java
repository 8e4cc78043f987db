/*
 * Two fixed int arrays of attribute resource IDs, one holding two entries and one holding seven.
 */
package styleattrs;

public abstract class StyleableIds {
   public static final int[] ATTRS_PAIR = new int[]{2130903626, 2130904038};
   public static final int[] ATTRS_SEVEN = new int[]{16842931, 2130903637, 2130903638, 2130903639, 2130903688, 2130903698, 2130903699};
}
