// Stand-in for the push SDK's generated Room database: the executor its queries run on, its monitoring table and its invalidation tracker.
package cloud.mindbox.mobile_sdk.repository;

import cloud.mindbox.mobile_sdk.monitoring.data.room.entities.MonitoringEntity;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import repository.invalidation.TableInvalidationObserver;

public class MindboxDatabase_Impl {
    public static final String MONITORING = "mb_monitoring";
    private static final List<String> TABLES = List.of(MONITORING);
    private final Executor queryExecutor;
    private final List<MonitoringEntity> monitoring = new CopyOnWriteArrayList<>();
    private final List<TableInvalidationObserver> observers = new CopyOnWriteArrayList<>();

    public MindboxDatabase_Impl(Executor queryExecutor) {
        this.queryExecutor = queryExecutor;
    }

    public Executor getQueryExecutor() {
        return queryExecutor;
    }

    /** The tracker's ids of the named tables (-1 for an unknown one). */
    public int[] tableIds(String[] names) {
        int[] ids = new int[names.length];
        for (int i = 0; i < names.length; i++) ids[i] = TABLES.indexOf(names[i]);
        return ids;
    }

    public void addObserver(TableInvalidationObserver observer) {
        observers.add(observer);
    }

    public void removeObserver(TableInvalidationObserver observer) {
        observers.remove(observer);
    }

    /** Inserts a row, then tells the tracker's observers the monitoring table changed. */
    public void insertMonitoring(MonitoringEntity row) {
        monitoring.add(row);
        Set<Integer> changed = Set.of(TABLES.indexOf(MONITORING));
        for (TableInvalidationObserver observer : observers) observer.onTablesInvalidated(changed);
    }

    public List<MonitoringEntity> monitoringRows() {
        return List.copyOf(monitoring);
    }
}
