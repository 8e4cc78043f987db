/*
 * Holds the application context and the SDK's lazily built components; each one is created on its
 * first getValue and then reused.
 */
package app.sdk;

import kotlin.Lazy;
import kotlin.LazyKt;

import android.content.Context;

public final class SdkComponents {
    /**
     * Set by SdkInfoRegistry under its class lock; volatile makes the written reference visible to
     * other threads.
     */
    public static volatile SdkComponents instance = null;
    public final Context context;
    public final Lazy metricsReporter;
    public final Lazy fsaRemoteRepository;
    public final Lazy referrerDependencies;
    public final Lazy enqueueAuthEventUseCase;
    public final Lazy fsaRepositories;
    public final Lazy fsaLocalRepository;
    public final Lazy fsaRemoteDataSource;

    public SdkComponents(Context context) {
        this.context = context;
        // Each component gets a ComponentFactory holding this instance and a distinct index;
        // nothing is built here, so the order of these assignments does not matter.
        this.referrerDependencies = LazyKt.lazy(new ComponentFactory(this, 4));
        this.metricsReporter = LazyKt.lazy(new ComponentFactory(this, 0));
        this.fsaRepositories = LazyKt.lazy(new ComponentFactory(this, 5));
        this.enqueueAuthEventUseCase = LazyKt.lazy(new ComponentFactory(this, 1));
        this.fsaLocalRepository = LazyKt.lazy(new ComponentFactory(this, 2));
        this.fsaRemoteRepository = LazyKt.lazy(new ComponentFactory(this, 3));
        this.fsaRemoteDataSource = LazyKt.lazy(SemaphoreAction.CREATE_WRAPPER);
    }
}
