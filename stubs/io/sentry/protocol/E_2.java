// Stand-in for the error reporter's user.
package io.sentry.protocol;

public class E_2 {
}
