// Stand-in for the analytics SDK's activation config: its API key.
package io.appmetrica.analytics;

public final class AppMetricaConfig {
    public final String apiKey;

    public AppMetricaConfig(String apiKey) {
        this.apiKey = apiKey;
    }
}
