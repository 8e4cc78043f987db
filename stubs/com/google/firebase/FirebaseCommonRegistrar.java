// Stand-in for Firebase's common registrar (installer name cleaned for a version string).
package com.google.firebase;

public final class FirebaseCommonRegistrar {
    public static String a(String installer) {
        return installer.replace(' ', '_').replace('/', '_');
    }
}
