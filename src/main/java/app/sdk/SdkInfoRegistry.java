/*
 * Creates the shared SdkComponents on the first request and returns the same instance afterwards.
 */
package app.sdk;

import app.info.SdkInfoBuilder;

import android.content.Context;

public abstract class SdkInfoRegistry {
    public static SdkComponents getInstance(Context context) {
        SdkComponents sdkComponents;
        // The class lock makes the check and the creation one step, so two racing callers cannot
        // build two instances; a later call's context is ignored.
        synchronized (SdkInfoRegistry.class) {
            sdkComponents = SdkComponents.instance;
            if (sdkComponents == null) {
                sdkComponents = new SdkComponents(context);
                SdkComponents.instance = sdkComponents;
                // The metrics reporter is built here and sends one SDK info event, only when the
                // instance is first created.
                SdkMetricsReporter sdkMetricsReporter = (SdkMetricsReporter) sdkComponents.metricsReporter.getValue();
                SdkInfoBuilder builder = new SdkInfoBuilder();
                sdkMetricsReporter.fillSdkParams(builder);
                sdkMetricsReporter.sendEvent("SDKInfoNewImplementationTemporary", builder.build());
            }
        }
        return sdkComponents;
    }
}
