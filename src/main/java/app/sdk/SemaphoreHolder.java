/*
 * Holds one shared Semaphore with a single permit, so only one acquirer holds it at a time.
 */
package app.sdk;

import java.util.concurrent.Semaphore;

public abstract class SemaphoreHolder {
    public static final Semaphore semaphore = new Semaphore(1);
}
