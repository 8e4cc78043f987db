// Stand-in for the error reporter's obfuscated scope observer value.
package io.sentry;

public class G1_2 {
}
