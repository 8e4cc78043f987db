/*
 * Provides a string cleaner and fixed lists of package names and hosts. sanitize rewrites text
 * into a single line: it unescapes "\/" to "/", turns tabs and line breaks into spaces, drops
 * invisible and formatting characters, removes quote-like and dash characters, and
 * backslash-escapes double quotes and backslashes. isTrustedPackage does an exact string lookup in
 * trustedPackages. The lists come from Arrays.asList, so they are fixed-size.
 */
package app.detect;

import java.util.Arrays;
import java.util.List;

public abstract class HostFilter {
   public static final List suspiciousHosts;
   public static final List trustedPackages;
   public static boolean enabled;

   /**
    * Null and empty input both give "". For example, a\/b, newline, "c" becomes a/b \"c\", and
    * it's-ok becomes itsok.
    */
   public static String sanitize(String input) {
      if (input == null) {
         return "";
      } else if (input.isEmpty()) {
         return "";
      } else {
         StringBuilder out = new StringBuilder();
         int index = 0;

         while(index < input.length()) {
            char ch = input.charAt(index);
            // This pair check runs before the escaping branch, so the backslash of "\/" is
            // consumed instead of being turned into "\\".
            if (ch == '\\' && index + 1 < input.length() && input.charAt(index + 1) == '/') {
               out.append('/');
               index += 2;
            } else {
               // These characters are mapped to a space before the category test because they are
               // CONTROL characters and would otherwise be dropped.
               if (ch == '\n' || ch == '\r' || ch == '\t') {
                  ch = ' ';
               }

               // Drop control, format and bidi/zero-width characters
               int category = Character.getType(ch);
               // The ranges are U+200B to U+200F, U+202A to U+202E and U+2060 to U+206F, plus
               // U+FEFF. Space separators other than the ASCII space, such as the no-break space,
               // are also dropped.
               if (category != Character.CONTROL && category != Character.FORMAT && (category != Character.SPACE_SEPARATOR || ch == ' ') && (ch < 8203 || ch > 8207) && (ch < 8234 || ch > 8238) && (ch < 8288 || ch > 8303) && ch != '\uFEFF') {
                  if (ch == ' ') {
                     out.append(' ');
                  } else if (ch != '\'' && ch != '`' && ch != '-' && ch != 8211 && ch != 8212) {
                     // A backslash reaching this point is one that is not followed by '/', so it
                     // is escaped as "\\".
                     if (ch != '"' && ch != '\\') {
                        out.append(ch);
                     } else {
                        out.append('\\');
                        out.append(ch);
                     }
                  }
               }

               ++index;
            }
         }

         return out.toString();
      }
   }

   /**
    * The match is exact and case-sensitive, so "com.google.android.gms" does not match
    * "com.google.android". A null argument returns false.
    */
   public static boolean isTrustedPackage(String packageName) {
      for(String entry : (List<String>)trustedPackages) {
         if (entry.equals(packageName)) {
            return true;
         }
      }

      return false;
   }

   static {
      enabled = true;
      Arrays.asList("score.juicyscore.com", "juicyscore.com", "juic\u0443score.ru", "8.8.8.8", "1.1.1.1");
      trustedPackages = Arrays.asList("com.google.android", "com.android.vending", "com.huawei.appmarket", "ru.vk.store");
      // Entries mix full host names, IPv4 literals and dot-prefixed suffixes. Because
      // Arrays.asList returns a fixed-size list, add or remove throws
      // UnsupportedOperationException.
      suspiciousHosts = Arrays.asList("score.juicyscore.com", "score.juicyscore.net", "score.jcsc.online", "score.juicyscore.ai", "ams.juicyscore.com", "score.jcsc.io", "juicyscore.com", "juicyscore.net", "juicyscore.ai", "juic\u0443score.ru", "jcsc.io", "8.8.8.8"
              , "1.1.1.1", "callwithus.com", "viagenie.ca", "127.0.0.1"
              , "score.test.juicyscore.net"
              , "blr01-static.jcsc.io", "spb01-static.juicyscore.com", "mum01-static.juicyscore.com", "lax01-static.juicyscore.com", "ams01-static.juicyscore.com"
              , "sin01-static.juicyscore.com", "abd01-static.juicyscore.com", "vnm01-static.juicyscore.com", "idn01-static.juicyscore.com", "maa01-static.juicyscore.com"
              , "spb01-static.juicyscore.net", "mum01-static.juicyscore.net", "lax01-static.juicyscore.net", "ams01-static.juicyscore.net"
              , "sin01-static.juicyscore.net", "abd01-static.juicyscore.net", "vnm01-static.juicyscore.net", "idn01-static.juicyscore.net", "maa01-static.juicyscore.net"
              , "spb01-static.jcsc.online", "mum01-static.jcsc.online", "lax01-static.jcsc.online", "ams01-static.jcsc.online", "sin01-static.jcsc.online"
              , "abd01-static.jcsc.online", "vnm01-static.jcsc.online", "idn01-static.jcsc.online", "maa01-static.jcsc.online", "jcsc.dev", "sandbox.jcsc.dev"
              , "spb01-static.jcsc.dev", "mum01-static.jcsc.dev", "lax01-static.jcsc.dev", "ams01-static.jcsc.dev", "sin01-static.jcsc.dev"
              , "abd01-static.jcsc.dev", "vnm01-static.jcsc.dev", "idn01-static.jcsc.dev", "maa01-static.jcsc.dev", ".d.juicyscore.com", ".d.juicyscore.net", ".d.jcsc.online"
              , ".d.jcsc.dev", ".d.jcsc.io");
      "0123456789ABCDEF".toCharArray();
   }
}
