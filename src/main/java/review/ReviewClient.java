package review;

import playcore.PlayLogger;
import playcore.ServiceConnector;

/** Asks the store for an in-app review flow; serviceClient is null when the store is missing. */
public class ReviewClient {
    public static final PlayLogger LOGGER = new PlayLogger("ReviewService");
    public final String packageName;
    public final ServiceConnector serviceClient;

    public ReviewClient(String packageName, ServiceConnector serviceClient) {
        this.packageName = packageName;
        this.serviceClient = serviceClient;
    }
}
