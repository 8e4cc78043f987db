// Stand-in for the work library's WorkerFactory: b builds the worker named by class name, or null.
package androidx.work;

import android.content.Context;

public class WorkerFactory {
    public ListenableWorker b(Context context, String className, Object parameters) {
        try {
            return (ListenableWorker) Class.forName(className).getConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            return null;
        }
    }
}
