package playcore;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import tasks.TaskSource;

/**
 * The connection to the store's review service: the sources waiting on it, how often it was
 * asked to connect, and the handler its work runs on. The service is the host's.
 */
public class ServiceConnector {
    /** The store's review service: answers a review request for a package. */
    public interface ReviewService {
        Object requestReview(String packageName) throws Exception;
    }

    public final Object lock = new Object();
    public final List<TaskSource> pendingSources = new ArrayList<>();
    public final AtomicInteger connectCount = new AtomicInteger();
    public final PlayLogger logger = new PlayLogger("ReviewService");
    public final ReviewService service;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ServiceConnector(ReviewService service) {
        this.service = service;
    }

    public Handler handler() {
        return handler;
    }
}
