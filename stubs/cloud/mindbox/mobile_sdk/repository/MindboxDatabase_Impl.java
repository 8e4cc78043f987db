// Stand-in for the push SDK's generated Room database: the executor its queries run on.
package cloud.mindbox.mobile_sdk.repository;

import java.util.concurrent.Executor;

public class MindboxDatabase_Impl {
    private final Executor queryExecutor;

    public MindboxDatabase_Impl(Executor queryExecutor) {
        this.queryExecutor = queryExecutor;
    }

    public Executor getQueryExecutor() {
        return queryExecutor;
    }
}
