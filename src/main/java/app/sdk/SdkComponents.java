package app.sdk;

import app.core.Lazy;
import app.util.LazyFactory;

import android.content.Context;

/**
 * Each ComponentFactory index picks which component is built, so an index must stay paired with
 * its field.
 */
public final class SdkComponents {
    /**
     * Volatile so an instance published under the lock is visible to threads reading this field
     * directly.
     */
    public static volatile SdkComponents instance = null;
    public final Context context;
    public final Lazy SdkConfig;
    public final Lazy errorReporter;
    public final Lazy networkClient;
    public final Lazy scheduler;
    public final Lazy storage;
    public final Lazy metrics;
    public final Lazy clock;

    public SdkComponents(Context context) {
        this.context = context;
        this.networkClient = LazyFactory.create(new ComponentFactory(this, 4));
        this.SdkConfig = LazyFactory.create(new ComponentFactory(this, 0));
        this.storage = LazyFactory.create(new ComponentFactory(this, 5));
        this.scheduler = LazyFactory.create(new ComponentFactory(this, 1));
        this.metrics = LazyFactory.create(new ComponentFactory(this, 2));
        this.errorReporter = LazyFactory.create(new ComponentFactory(this, 3));
        this.clock = LazyFactory.create(SemaphoreAction.SemaphoreValueChanged);
    }
}
