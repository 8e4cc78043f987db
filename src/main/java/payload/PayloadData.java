/*
 * A serializable value holder for two lists, a Boolean flag and a label, with null-safe value
 * equality. equals requires exactly the same class and compares all four fields, treating two
 * nulls as equal. hashCode combines the same fields with a multiplier of 31, so equal objects hash
 * equally. The lists are stored as given, so later changes to them alter equality and the hash.
 */
package payload;

import java.io.Serializable;
import java.util.List;

public final class PayloadData implements Serializable {
   public final List items;
   public final Boolean flag;
   public final String label;
   public final List tags;

   public PayloadData(List items, Boolean flag, String label, List tags) {
      this.items = items;
      this.flag = flag;
      this.label = label;
      this.tags = tags;
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (o != null && PayloadData.class == o.getClass()) {
         PayloadData that = (PayloadData)o;
         if (this.items != null ? !this.items.equals(that.items) : that.items != null) {
            return false;
         } else if (this.flag != null ? !this.flag.equals(that.flag) : that.flag != null) {
            return false;
         } else if (this.label != null ? !this.label.equals(that.label) : that.label != null) {
            return false;
         } else {
            return this.tags != null ? this.tags.equals(that.tags) : that.tags == null;
         }
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      // With all fields null the hash is 0. With only label "a" set, whose hash is 97, the steps
      // give 0, 0, 97 and finally 97 * 31 = 3007.
      int hash = this.items != null ? this.items.hashCode() : 0;
      hash = hash * 31 + (this.flag != null ? this.flag.hashCode() : 0);
      hash = hash * 31 + (this.label != null ? this.label.hashCode() : 0);
      return hash * 31 + (this.tags != null ? this.tags.hashCode() : 0);
   }
}
