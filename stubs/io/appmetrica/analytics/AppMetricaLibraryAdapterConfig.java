// Stand-in for the analytics SDK's activation config: its API key.
package io.appmetrica.analytics;

public final class AppMetricaLibraryAdapterConfig {
    public final String apiKey;

    public AppMetricaLibraryAdapterConfig(String apiKey) {
        this.apiKey = apiKey;
    }
}
