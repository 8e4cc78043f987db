/*
 * Checks that start is packed into the high 32 bits and end into the low 32 bits, along with
 * TextRange's string forms, ZERO and value equality.
 */
package text.layout;

import static org.junit.Assert.*;

import org.junit.Test;

public class TextRangeTest {
    @Test
    public void packsStartHighAndEndLow() {
        assertEquals(0x0000000300000007L, util.PackUtil.pack(3, 7));
        assertEquals("TextRange(3, 7)", new TextRange(util.PackUtil.pack(3, 7)).toString());
        assertEquals("TextRange(0, -1)", TextRange.toDisplayString(util.PackUtil.pack(0, -1)));
        assertEquals(0L, TextRange.ZERO);
        assertEquals(new TextRange(5L), new TextRange(5L));
    }
}
