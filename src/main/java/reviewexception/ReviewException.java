package reviewexception;

import com.google.android.gms.common.api.Status;

/** A failed review request, with its status. */
public class ReviewException extends Exception {
    public final Status status;

    public ReviewException(Status status) {
        super(status.getStatusCode() + ": " + status.getStatusMessage());
        this.status = status;
    }
}
