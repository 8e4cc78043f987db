/*
 * Acts as one adapter object for many unrelated interfaces, with the integer kind and the target
 * field deciding which role an instance plays. Most instance methods cast target to the single
 * type they need, so calling a method that does not fit the instance's target throws
 * ClassCastException. The constructors set kind and target, either from a supplied object or,
 * through the kind-only constructor, by creating one. The executor methods c, k, submit and p
 * share one ScheduledExecutorService and lock on it. The byte-reading methods all pull from one
 * InputStream. setResult and setException complete a CallbackDispatcher at most once.
 */
package app.platform

import app.actionbar.ToolbarController
import app.assembly.CompositeSource
import app.engine.MethodResult
import app.core.BitReader
import app.core.UxCamUtils
import app.dispatch.CallbackDispatcher
import app.errors.ErrorLogger
import app.evaluators.IndexedEvaluator
import app.factories.ValueProvider
import app.async.DispatchLambda
import app.imageheader.EndOfFileException
import app.imageheader.HeaderReader
import app.inapp.InAppRepository
import app.inject.Sources
import app.bridge3.InsetLayoutParams
import app.bridge3.LayoutHelper
import app.bridge3.LifecycleListener
import app.loading.ComponentModule
import app.loading.DelegatingLoader
import app.loading.Loader
import app.loading.LoaderCache
import app.loading.LoaderFactory
import app.loading.MultiLoaderFactory
import app.loading.ResourceLoader
import app.loading.ResourceMapper
import app.loading.UriFetcherFactory
import app.menu.MenuCallback
import app.menu.MenuModel
import app.modules.ModuleSource
import app.occlusion.ProcessState
import app.registry.RegistryKey
import app.registry.RegistryOwner
import app.result.ResultUtils
import app.scheduling.Dispatcher
import app.support.ResumeCallback
import app.async.OnCompleteListener
import app.async.Task
import app.async.SuccessListener
import app.threads.PoolThreadFactory
import app.util.CollectionUtils
import app.util.ExceptionMapper
import app.util.FrameDebug
import app.values.ValueDispatchLambda
import app.widget.MenuItemHandler
import app.widget.MenuModeListener
import app.wiring.WrappedSource

import android.content.ContentResolver
import android.content.res.Resources
import android.graphics.Paint
import android.graphics.RectF
import android.net.Uri
import android.os.Build
import android.view.MenuItem
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.dexterous.flutterlocalnotifications.f_2
import com.google.android.gms.internal.measurement.J1_2
import com.google.gson.internal.ObjectConstructor

import io.sentry.N_2
import io.sentry.android.core.D_2
import io.sentry.android.core.H_2
import io.sentry.q0_2

import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.ArrayList
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class MultiHandler(val kind: Int, var target: Any?) :
    LoaderFactory,
    UriFetcherFactory,
    f_2,
    ObjectConstructor<Any>,
    SuccessListener,
    OnCompleteListener,
    HeaderReader,
    N_2,
    MenuModeListener,
    MenuCallback,
    MenuItemHandler,
    LifecycleListener {

    /**
     * Stores the owner as target with kind 11; the key argument is not kept.
     */
    constructor(owner: RegistryOwner, key: RegistryKey) : this(11, owner)

    constructor(component: ComponentModule) : this(27, null) {
        // All the sources below share this one provider. The second source is built over the
        // first, and the combined source is built over the second and third. Each step is wrapped
        // by Sources.cached, and the wrapped final source becomes target.
        val componentProvider = ValueProvider(24, component)
        val first = Sources.cached(ModuleSource(componentProvider, 1))
        val second = Sources.cached(J1_2(componentProvider, first))
        val third = Sources.cached(ModuleSource(componentProvider, 0))
        val combined = Sources.cached(CompositeSource(second, third, componentProvider, 24))
        target = Sources.cached(WrappedSource(27, combined))
    }

    constructor(dispatcher: Dispatcher) : this(0, dispatcher)

    constructor(inAppRepository: InAppRepository) : this(22, inAppRepository)

    // The kind selects which target this handler starts with.
    constructor(kind: Int) : this(kind, null) {
        // Kinds not listed fall to the else branch and get a LoaderCache built with 500L. Kind 23
        // leaves target null for the caller to fill in, as readIntArray does.
        when (kind) {
            // Backing the set with a WeakHashMap means members do not keep their objects
            // reachable.
            10 -> target = Collections.newSetFromMap(WeakHashMap<Any?, Boolean>())
            // The object chosen depends on whether the device runs API 28 or newer.
            12 -> target = if (Build.VERSION.SDK_INT >= 28) {
                com.bumptech.glide.manager.e_2(4)
            } else {
                com.bumptech.glide.manager.f_2(4)
            }
            16 -> {
                target = Executors.newSingleThreadScheduledExecutor(PoolThreadFactory(2))
            }
            17 -> {
                target = D_2(q0_2.a)
            }
            18 -> target = io.sentry.util.c_2(IndexedEvaluator(24))
            23 -> {}
            24 -> target = ArrayList<Any?>()
            else -> target = LoaderCache(500L)
        }
    }

    override fun createFactory(factories: MultiLoaderFactory): Loader {
        // Only kind 2 needs target to be Resources; every other kind returns a DelegatingLoader
        // around this handler.
        return when (this.kind) {
            2 -> {
                val mapper = ResourceMapper.DEFAULT
                ResourceLoader(target as Resources, mapper)
            }
            else -> DelegatingLoader(this)
        }
    }

    override fun E(value: Boolean) {
        (target as MethodResult).success(value)
    }

    companion object {
        @JvmStatic
        fun isDtmfDigit(i: Int): Boolean {
            // Accepts the ASCII codes of '0' to '9' (48–57), '#' (35) and '*' (42); for example,
            // 53 ('5') passes and 65 ('A') does not.
            return (48 <= i && i < 58) || i == 35 || i == 42
        }

        // Reads a list of delta-coded scale values; a zero delta repeats the last value.
        @JvmStatic
        fun readIntArray(reader: BitReader, size: Int): MultiHandler {
            val handler = MultiHandler(23)
            handler.target = IntArray(size)
            // Both values start at 8, so the first delta is applied to 8; a delta of 3 gives 11.
            var nextScale = 8
            var lastScale = 8
            for (index in 0 until size) {
                // Once nextScale reaches 0, no more deltas are read and every later entry repeats
                // the last value.
                if (nextScale != 0) {
                    // Adding 256 before the modulo keeps negative sums in 0..255. With lastScale 8
                    // and delta −8, the result is (−8+8+256)%256 = 0, so that entry stores 8 and
                    // so do all later ones.
                    nextScale = (UxCamUtils.readSignedExpGolomb(reader) + lastScale + 256) % 256
                }
                (handler.target as IntArray)[index] = if (nextScale != 0) nextScale else lastScale
                lastScale = (handler.target as IntArray)[index]
            }
            return handler
        }

        @JvmStatic
        fun drawOcclusions(handler: MultiHandler, frame: OcclusionFrame) {
            val occlusionRects = ArrayList<RectF>()
            val occludedComposables = ArrayList<Any?>()
            // The shared ProcessState is created on first use; the same lazy creation is repeated
            // before the second read.
            if (ProcessState.instance == null) {
                ProcessState.instance = ProcessState()
            }
            val state = ProcessState.instance!!
            val composables = Collections.unmodifiableList(state.settings().occludeComposableList)
            for (item in composables) {
                if (item != null) {
                    throw ClassCastException()
                }
                occludedComposables.add(null)
            }
            if (ProcessState.instance == null) {
                ProcessState.instance = ProcessState()
            }
            val state2 = ProcessState.instance!!
            state2.occlusionHandler as com.bumptech.glide.manager.i_2
            val collectedRects = ArrayList<RectF>()
            val iterator = occludedComposables.iterator()
            if (iterator.hasNext()) {
                throw ErrorLogger.unexpectedElement(iterator)
            }
            occlusionRects.addAll(collectedRects)
            val canvas = frame.canvas
            // With no rectangles nothing is drawn or reported. Otherwise each rectangle is filled
            // on the frame's canvas, and FrameDebug.report runs once afterwards.
            if (!occlusionRects.isEmpty()) {
                val paint = Paint()
                paint.color = -65536
                paint.strokeWidth = 3.0f
                paint.style = Paint.Style.FILL
                for (rectF in occlusionRects) {
                    canvas.drawRect(rectF, paint)
                }
                FrameDebug.report(handler)
                occlusionRects.toString()
            }
        }
    }

    override fun construct(): Any {
        val constructor = target as Constructor<*>
        try {
            // Invokes the stored constructor with an empty argument array, so it must be a
            // no-argument constructor.
            return constructor.newInstance(*arrayOfNulls<Any>(0))
        } catch (e: InstantiationException) {
            throw RuntimeException("Failed to invoke $constructor with no args", e)
        } catch (e: InvocationTargetException) {
            // Rethrows the exception raised inside the constructor rather than the reflection
            // wrapper.
            throw RuntimeException("Failed to invoke $constructor with no args", e.targetException)
        } catch (e: IllegalAccessException) {
            throw AssertionError(e)
        }
    }

    @Throws(IOException::class)
    override fun readUnsignedShort(): Int {
        // Kotlin evaluates the left read first, so the first byte is the high one: bytes 0x01 then
        // 0x02 give 258. End of stream surfaces as EndOfFileException from readByte.
        return (readByte().toInt() shl 8) or readByte().toInt()
    }

    override fun onMenuVisibilityChanged(menu: MenuModel) {
        val toolbarController = target as ToolbarController
        val overflowShowing = toolbarController.decorToolbar.toolbar.isOverflowMenuShowing()
        val windowCallback = toolbarController.windowCallback
        // With the overflow menu showing, panel 108 is reported closed. Otherwise it is reported
        // opened only if onPreparePanel agrees.
        if (overflowShowing) {
            windowCallback.onPanelClosed(108, menu)
        } else if (windowCallback.onPreparePanel(0, null, menu)) {
            windowCallback.onMenuOpened(108, menu)
        }
    }

    /**
     * Reports to the pending MethodResult that a permission request is already running, with error
     * code permissionRequestInProgress.
     */
    override fun o() {
        (target as MethodResult).error("permissionRequestInProgress", "Another permission request is already in progress", null)
    }

    override fun getTopOffset(view: View): Int {
        val layoutParams =
            view.layoutParams as InsetLayoutParams
        target as LayoutHelper
        // The view's top edge is moved up past its inset and margin: top 100, inset 10 and margin
        // 5 give 85.
        return view.top - layoutParams.insets.top - layoutParams.topMargin
    }

    override fun c(timeoutMillis: Long) {
        val scheduledExecutorService = target as ScheduledExecutorService
        // Locking on the executor makes shutdown and the isShutdown check in k() exclusive. A
        // second call finds the executor already shut down and returns at once.
        synchronized(scheduledExecutorService) {
            if (!scheduledExecutorService.isShutdown) {
                scheduledExecutorService.shutdown()
                try {
                    // Waits up to timeoutMillis for running tasks, then forces cancellation if
                    // they have not finished.
                    if (!scheduledExecutorService.awaitTermination(
                            timeoutMillis,
                            TimeUnit.MILLISECONDS
                        )
                    ) {
                        scheduledExecutorService.shutdownNow()
                    }
                } catch (_: InterruptedException) {
                    // If interrupted while waiting, the executor is still forced down, and the
                    // thread's interrupt flag is restored for callers.
                    scheduledExecutorService.shutdownNow()
                    Thread.currentThread().interrupt()
                }
            }
        }
    }

    override fun getCount(): Int {
        return (target as LayoutHelper).getTopPadding()
    }

    @Throws(IOException::class)
    override fun skip(byteCount: Long): Long {
        // A negative count skips nothing and reports 0.
        if (byteCount < 0) {
            return 0L
        }
        var remaining = byteCount
        while (remaining > 0) {
            // InputStream.skip may return 0 before the end of the stream. In that case one byte is
            // read to tell real end (-1) apart from a stall, and a byte that is read counts as
            // skipped.
            val skip = (target as InputStream).skip(remaining)
            if (skip > 0) {
                remaining -= skip
            } else if ((target as InputStream).read() == -1) {
                break
            } else {
                remaining--
            }
        }
        // Returns how many bytes were actually passed over; asking for 10 on a stream with 4 left
        // returns 4.
        return byteCount - remaining
    }

    override fun getCapacityRemaining(): Int {
        val layoutHelper = target as LayoutHelper
        // Space left is the helper's height minus its bottom padding.
        return layoutHelper.height - layoutHelper.getBottomPadding()
    }

    override fun getChildAt(i: Int): View? {
        return (target as LayoutHelper).getChildAt(i)
    }

    @Throws(IOException::class)
    override fun readByte(): Short {
        val read = (target as InputStream).read()
        if (read != -1) {
            // Yields 0..255 as a Short; a result of -1 becomes EndOfFileException instead.
            return read.toShort()
        }
        throw EndOfFileException()
    }

    @Throws(IOException::class)
    override fun readFully(length: Int, buffer: ByteArray): Int {
        var total = 0
        var read = 0
        while (total < length) {
            // Each read fills the buffer from the current total, asking only for the bytes still
            // missing.
            read = (target as InputStream).read(buffer, total, length - total)
            if (read == -1) {
                break
            }
            total += read
        }
        // A short read returns what was read. EndOfFileException is thrown only when the stream
        // ended before yielding any byte. A zero length returns 0 without reading.
        if (total != 0 || read != -1) {
            return total
        }
        throw EndOfFileException()
    }

    override fun onSuccess(result: Any?) {
        (target as ResumeCallback).invoke(result)
    }

    override fun onComplete(task: Task) {
        (target as CountDownLatch).countDown()
    }

    override fun k(): Boolean {
        val scheduledExecutorService = target as ScheduledExecutorService
        // Uses the same lock as c so that a shutdown in progress is seen consistently.
        return synchronized(scheduledExecutorService) {
            scheduledExecutorService.isShutdown
        }
    }

    override fun submit(runnable: Runnable): Future<*> {
        return (target as ScheduledExecutorService).submit(runnable)
    }

    fun enforceUriGrant(provider: H_2) {
        target as D_2
        // On API 28 and below, only a caller from the provider's own package passes, and anyone
        // else gets SecurityException. On newer versions this check is skipped.
        if (Build.VERSION.SDK_INT <= 28) {
            val callingPackage = provider.callingPackage
            val packageName = provider.context!!.packageName
            if (callingPackage != null && callingPackage == packageName) {
                return
            }
            throw SecurityException("Provider does not allow for granting of Uri permissions")
        }
    }

    fun detachChildAt(i: Int) {
        val recyclerView = target as RecyclerView
        val childAt = recyclerView.getChildAt(i)
        // A missing child skips the animation cleanup, but removeViewAt still runs for the index.
        if (childAt != null) {
            RecyclerView.I(childAt)
            childAt.clearAnimation()
        }
        recyclerView.removeViewAt(i)
    }

    override fun p(runnable: Runnable, delayMillis: Long): Future<*> {
        // The delay is interpreted in milliseconds.
        return (target as ScheduledExecutorService).schedule(runnable, delayMillis, TimeUnit.MILLISECONDS)
    }

    public override fun getBottomOffset(view: View): Int {
        val layoutParams =
            view.layoutParams as InsetLayoutParams
        target as LayoutHelper
        // Mirrors getTopOffset downwards: bottom 200, inset 10 and margin 5 give 215.
        return view.bottom + layoutParams.insets.bottom + layoutParams.bottomMargin
    }

    override fun onMenuItemSelected(menu: MenuModel, menuItem: MenuItem): Boolean {
        // Every menu item is reported as not handled.
        return false
    }

    override fun openContentStream(uri: Uri?): com.bumptech.glide.load.data.e_2 {
        return com.bumptech.glide.load.data.a_2(target as ContentResolver, uri, 0)
    }

    fun setException(error: Throwable) {
        val callbackDispatcher = target as CallbackDispatcher
        // Holding the dispatcher lock and checking for an existing result make completion happen
        // at most once. Once a result is stored, later setException or setResult calls do nothing.
        // Listeners are called while the lock is held.
        synchronized(callbackDispatcher) {
            if (callbackDispatcher.result == null) {
                // The stored result holds the mapped failure, while the listeners receive the
                // original error.
                val failure = ExceptionMapper.map(error)
                callbackDispatcher.result = ResultUtils(failure)
                CollectionUtils.forEachItem(callbackDispatcher.resultListeners, DispatchLambda.DispatchReceiver(error))
                CollectionUtils.forEachItem(
                    callbackDispatcher.completeListeners,
                    CompleteDispatchLambda(
                        callbackDispatcher,
                        15,
                        error
                    )
                )
            }
        }
    }

    fun setResult(obj: Any?) {
        val callbackDispatcher = target as CallbackDispatcher
        synchronized(callbackDispatcher) {
            // As in setException, only the first completion stores a result. Complete listeners
            // get a null error here, so they can tell success from failure.
            if (callbackDispatcher.result == null) {
                callbackDispatcher.result = ResultUtils(obj)
                CollectionUtils.forEachItem(callbackDispatcher.resultListeners, ValueDispatchLambda(callbackDispatcher, obj))
                CollectionUtils.forEachItem(
                    callbackDispatcher.completeListeners,
                    CompleteDispatchLambda(
                        callbackDispatcher,
                        15,
                        null
                    )
                )
            }
        }
    }
}
