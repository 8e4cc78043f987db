// Stand-in for the analytics SDK's Flutter channel handlers.
package io.appmetrica.analytics.flutter.pigeon;

import app.sessionstate.SystemProperty;

public final class Pigeon {
    public static class AppMetricaConfigConverterPigeon {
        public static void a(AppMetricaConfigConverterPigeon api, Object message, SystemProperty reply) {
        }
    }

    public static class AppMetricaLibraryAdapterPigeon {
        public static void a(AppMetricaLibraryAdapterPigeon api, Object message, SystemProperty reply) {
        }
    }

    public static class InitialDeepLinkHolderPigeon {
        public static void a(InitialDeepLinkHolderPigeon api, Object message, SystemProperty reply) {
        }
    }
}
