// Stand-in for the referrer SDK's job service that sends the stored FSA event: runs the project's send chain.
package ru.rustore.sdk.install.referrer.internal.presentation;

import android.app.job.JobParameters;
import android.app.job.JobService;

import app.async.DispatchLambda;
import app.reactive.rx.GuardedObserver;
import app.reactive.rx.ObservableSource;
import app.sdk.FsaRepositories;
import app.sdk.SdkInfoRegistry;
import kotlin.Unit;

public class FsaEventSenderJobService extends JobService {
    public FsaRepositories eventActions;

    @Override
    public void onCreate() {
        super.onCreate();
        eventActions = (FsaRepositories) SdkInfoRegistry.getInstance(getApplicationContext()).fsaRepositories.getValue();
    }

    /** Sends the stored event; a failure asks the scheduler to retry with its backoff. */
    @Override
    public boolean onStartJob(JobParameters params) {
        ObservableSource send = (ObservableSource) new DispatchLambda.DispatchSendEvents(this).invoke(Unit.INSTANCE);
        send.subscribeActual(new GuardedObserver(
                error -> { jobFinished(params, true); return Unit.INSTANCE; },
                value -> { jobFinished(params, false); return Unit.INSTANCE; }));
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }
}
