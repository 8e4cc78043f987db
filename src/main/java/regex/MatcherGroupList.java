/*
 * A read-only list view of a regex match's groups, with index 0 being the whole match. Size and
 * elements are read from matcher.c on every call, so nothing is cached. contains, indexOf and
 * lastIndexOf accept only String elements and otherwise return false or -1.
 */
package regex;

import u6.b_2;

public final class MatcherGroupList extends app.collections.AbstractReadOnlyList {
   public final b_2 matcher;

   public MatcherGroupList(b_2 match) {
      super();
      this.matcher = match;
   }

   @Override
   public final boolean contains(Object element) {
      return !(element instanceof String) ? false : super.contains((String)element);
   }

   // Number of groups, including group 0 (the whole match)
   @Override
   public final int getSize() {
      // For example, the pattern (\d+)-(\d+) has a groupCount of 2, which gives a size of 3.
      return this.matcher.c.groupCount() + 1;
   }

   @Override
   public final Object get(int index) {
      String group = this.matcher.c.group(index);
      // A group that did not take part in the match reads as "" instead of null. For example,
      // (a)(b)? matched against "a" gives ["a", "a", ""].
      return group != null ? group : "";
   }

   @Override
   public final int indexOf(Object element) {
      return !(element instanceof String) ? -1 : super.indexOf((String)element);
   }

   @Override
   public final int lastIndexOf(Object element) {
      return !(element instanceof String) ? -1 : super.lastIndexOf((String)element);
   }
}
