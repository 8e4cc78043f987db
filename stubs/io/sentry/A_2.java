// Stand-in for the error reporter's obfuscated hub.
package io.sentry;

public class A_2 {
}
