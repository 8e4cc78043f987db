// Stand-in for the error reporter's obfuscated Android content provider base.
package io.sentry.android.core;

public abstract class H_2 extends android.content.ContentProvider {
}
