// Stand-in for the crash reporter's obfuscated debug-meta reader, which owns a cache file filter.
package io.sentry.internal.debugmeta;

public class c_2 {
}
