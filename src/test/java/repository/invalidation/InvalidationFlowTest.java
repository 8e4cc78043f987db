/*
 * Tests how table changes become signals: InvalidationFlowLauncher emits the watched table names
 * from a real database at once and again after each write, and TableInvalidationObserver sends on
 * its channel only for the table ids it was given.
 */
package repository.invalidation;

import static org.junit.Assert.*;

import cloud.mindbox.mobile_sdk.monitoring.data.room.entities.MonitoringEntity;
import cloud.mindbox.mobile_sdk.repository.MindboxDatabase_Impl;

import java.util.ArrayList;
import java.util.List;

import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InvalidationFlowTest {
    @Test
    @SuppressWarnings("unchecked")
    public void launcherEmitsAtOnceAndAgainOnEachChangeOfItsTable() throws InterruptedException {
        // Queries run on this single thread, which is shut down once collection ends so it does
        // not outlive the test.
        ExecutorService queries = Executors.newSingleThreadExecutor();
        MindboxDatabase_Impl database = new MindboxDatabase_Impl(queries);
        InvalidationFlowLauncher launcher = new InvalidationFlowLauncher(database,
                new String[]{MindboxDatabase_Impl.MONITORING}, (tables, cont) -> Unit.INSTANCE);
        // Each emission inserts a row, which the database's tracker turns into the next emission.
        Flow<Object> changes = FlowKt.onEach(FlowKt.flow((collector, c) -> launcher.launch((FlowCollector<Set<String>>) (FlowCollector<?>) collector, c)),
                (tables, c) -> { database.insertMonitoring(new MonitoringEntity("INFO", "x")); return Unit.INSTANCE; });
        // take(2) cancels the flow after the second emission; the first comes at launch, before
        // any insert.
        Object emitted = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> FlowKt.toList(FlowKt.take(changes, 2), new ArrayList<>(), cont));
        queries.shutdown();
        assertEquals(List.of(Set.of(MindboxDatabase_Impl.MONITORING), Set.of(MindboxDatabase_Impl.MONITORING)), emitted);
    }

    @Test
    public void observerSignalsOnlyForTrackedTables() {
        // A conflated channel holds at most one pending value, so isEmpty shows whether any signal
        // was sent.
        Channel<Unit> signals = ChannelKt.Channel(Channel.CONFLATED, kotlinx.coroutines.channels.BufferOverflow.SUSPEND, null);
        TableInvalidationObserver observer = new TableInvalidationObserver(new InvalidationChannel(new String[]{"a", "b"}, signals),
                new int[]{1, 2}, new String[]{"a", "b"});
        observer.onTablesInvalidated(Set.of(3));
        assertTrue(signals.isEmpty());
        // The set holds tracked id 2, so one signal is sent even though 3 is untracked.
        observer.onTablesInvalidated(Set.of(2, 3));
        assertFalse(signals.isEmpty());
    }
}
