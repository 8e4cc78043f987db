package regex;

import static org.junit.Assert.*;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;

public class MatcherGroupListTest {
    @Test
    public void groupsCountGroupZeroAndUnmatchedAreEmpty() {
        Matcher m = Pattern.compile("(a)(b)?").matcher("a");
        assertTrue(m.matches());
        MatcherGroupList groups = new MatcherGroupList(new u6.b_2(m));
        assertEquals(3, groups.size());
        assertEquals("", groups.get(2));
        assertTrue(groups.contains("a"));
        assertFalse(groups.contains(1));
        assertEquals(-1, groups.indexOf(1));
    }
}
