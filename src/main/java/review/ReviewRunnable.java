package review;

import playcore.ServiceConnector;
import tasks.TaskSource;

/**
 * Kind 0: asks the client's review service and settles the source with its answer or failure.
 * Kind 1: the connection is up; runs the request (arg).
 */
public class ReviewRunnable implements Runnable {
    private final Object owner;
    private final TaskSource source;
    private final Object arg;
    private final int kind;

    public ReviewRunnable(Object owner, TaskSource source, Object arg, int kind) {
        this.owner = owner;
        this.source = source;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ((Runnable) arg).run();
            return;
        }
        ReviewClient client = (ReviewClient) owner;
        ServiceConnector connector = client.serviceClient;
        try {
            source.setResult(connector.service.requestReview(client.packageName));
        } catch (Exception e) {
            source.setException(e);
        }
    }
}
