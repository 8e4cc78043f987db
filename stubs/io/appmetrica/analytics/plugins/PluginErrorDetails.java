// Stand-in for the analytics SDK's plug-in error details.
package io.appmetrica.analytics.plugins;

public final class PluginErrorDetails {
    public final String exceptionClass;
    public final String message;

    public PluginErrorDetails(String exceptionClass, String message) {
        this.exceptionClass = exceptionClass;
        this.message = message;
    }
}
