package app.sdk;

import kotlin.Lazy;
import kotlin.LazyKt;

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
        this.networkClient = LazyKt.lazy(new ComponentFactory(this, 4));
        this.SdkConfig = LazyKt.lazy(new ComponentFactory(this, 0));
        this.storage = LazyKt.lazy(new ComponentFactory(this, 5));
        this.scheduler = LazyKt.lazy(new ComponentFactory(this, 1));
        this.metrics = LazyKt.lazy(new ComponentFactory(this, 2));
        this.errorReporter = LazyKt.lazy(new ComponentFactory(this, 3));
        this.clock = LazyKt.lazy(SemaphoreAction.CREATE_WRAPPER);
    }
}
