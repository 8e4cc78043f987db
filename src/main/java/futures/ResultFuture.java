package futures;

import java.util.concurrent.CompletableFuture;

/** A future settled from outside, with a value or a failure. */
public class ResultFuture extends CompletableFuture<Object> {
    public boolean fail(Throwable cause) {
        return completeExceptionally(cause);
    }
}
