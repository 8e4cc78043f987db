/*
 * A single-method handler that is given one Intent to process.
 */
package app.messaging;

import android.content.Intent;

public interface IntentHandler {
    void handle(Intent intent);
}
