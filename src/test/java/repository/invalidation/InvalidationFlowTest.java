package repository.invalidation;

import static org.junit.Assert.*;

import cloud.mindbox.mobile_sdk.repository.MindboxDatabase_Impl;

import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

import org.junit.Test;

public class InvalidationFlowTest {
    @Test
    @SuppressWarnings("unchecked")
    public void launcherEmitsTheWatchedTablesAtOnce() throws InterruptedException {
        ExecutorService queries = Executors.newSingleThreadExecutor();
        InvalidationFlowLauncher launcher = new InvalidationFlowLauncher(new MindboxDatabase_Impl(queries),
                new String[]{"events", "configs"}, (tables, cont) -> Unit.INSTANCE);
        Object first = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> FlowKt.first(
                FlowKt.flow((collector, c) -> launcher.launch((FlowCollector<Set<String>>) (FlowCollector<?>) collector, c)), cont));
        queries.shutdown();
        assertEquals(Set.of("events", "configs"), first);
    }

    @Test
    public void observerSignalsOnlyForTrackedTables() {
        Channel<Unit> signals = ChannelKt.Channel(Channel.CONFLATED, kotlinx.coroutines.channels.BufferOverflow.SUSPEND, null);
        TableInvalidationObserver observer = new TableInvalidationObserver(new SystemProperty(new String[]{"a", "b"}, signals),
                new int[]{1, 2}, new String[]{"a", "b"});
        observer.onTablesInvalidated(Set.of(3));
        assertTrue(signals.isEmpty());
        observer.onTablesInvalidated(Set.of(2, 3));
        assertFalse(signals.isEmpty());
    }
}
