// Stand-in for the store app's install-referrer and GAID services: answers for the package asked only what a caller has set.
package ru.vk.store;

import app.referrer.InstallReferrerProviderStub;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StoreProviderService extends InstallReferrerProviderStub {
    private final Map<String, String> answers = new ConcurrentHashMap<>();

    /** Sets the JSON answer the service gives for packageName. */
    public void setAnswer(String packageName, String json) {
        answers.put(packageName, json);
    }

    @Override
    protected String answer(String packageName) {
        String answer = answers.get(packageName);
        if (answer == null) throw new IllegalStateException("nothing known for " + packageName);
        return answer;
    }
}
