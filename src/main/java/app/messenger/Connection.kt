/*
 * State moves from IDLE to CONNECTING on the first enqueue, to CONNECTED when the bind completes,
 * and to DEAD on any failure or when a settled request leaves no work; nothing leaves DEAD. State,
 * queue and pending map are guarded by the object's lock. Replies come on the main looper and
 * timeouts on the client's scheduled executor, and both remove their request under that lock.
 */
package app.messenger

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.util.Log
import java.util.ArrayDeque
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * One binding to the service behind a Messenger. Requests queue until it connects, are sent with
 * a reply Messenger, and are settled by the reply carrying their id or by their timeout. Once the
 * binding fails or is dropped the connection is dead: pending requests fail and [enqueue] refuses.
 */
class Connection(private val client: MessengerIpcClient) : ServiceConnection {
    private var state = IDLE
    private var service: Messenger? = null
    private val queue = ArrayDeque<IpcRequest>()
    private val pending = HashMap<Int, IpcRequest>()
    /**
     * Replies are handled on the main thread; returning true marks each message as consumed.
     */
    private val replies = Messenger(Handler(Looper.getMainLooper()) { onReply(it); true })

    private val context get() = client.extra as Context
    private val executor get() = client.data as ScheduledExecutorService

    /** False when this connection is dead and the request must go to a fresh one. */
    @Synchronized
    fun enqueue(request: IpcRequest): Boolean {
        // Only a request on an IDLE connection starts a bind; requests that arrive while
        // CONNECTING wait in the queue for onServiceConnected.
        when (state) {
            IDLE -> {
                queue.add(request)
                state = CONNECTING
                val intent = Intent(serviceAction).setPackage(servicePackage)
                val bound = try {
                    // A SecurityException from bindService is treated like a refused bind.
                    context.bindService(intent, this, Context.BIND_AUTO_CREATE)
                } catch (e: SecurityException) {
                    false
                }
                // A failed bind fails the request just queued, yet enqueue still returns true
                // because that request was accepted and settled.
                if (!bound) fail("Unable to bind to service")
            }
            CONNECTING -> queue.add(request)
            CONNECTED -> {
                queue.add(request)
                sendQueued()
            }
            else -> return false
        }
        return true
    }

    @Synchronized
    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        // A connect that arrives after the connection failed or died is ignored.
        if (state != CONNECTING) return
        if (binder == null) return fail("Null binding")
        service = Messenger(binder)
        state = CONNECTED
        sendQueued()
    }

    override fun onServiceDisconnected(name: ComponentName?) = fail("Service disconnected")

    private fun sendQueued() {
        while (true) {
            val request = queue.poll() ?: return
            // The counter is shared by every Connection, so ids differ across bindings; the first
            // request sent gets 1, the next 2.
            request.id = nextId++
            pending[request.id] = request
            executor.schedule({ timeOut(request.id) }, request.timeoutMillis, TimeUnit.MILLISECONDS)
            // The id rides in arg1, which onReply uses to find the request.
            val message = Message.obtain(null, request.what, request.id, 0)
            message.data = request.data
            message.replyTo = replies
            try {
                service!!.send(message)
            } catch (e: Exception) {
                // One failed send kills the connection and fails this request along with every
                // other queued or pending one.
                fail("Unable to send message: $e")
                return
            }
        }
    }

    private fun onReply(message: Message) {
        // Removing under the lock lets only one of a reply and its timeout settle a request.
        val request = synchronized(this) { pending.remove(message.arg1) }
        if (request == null) {
            Log.w("MessengerIpcClient", "Received response for unknown request: ${message.arg1}")
            return
        }
        val data: Bundle = message.data
        // A reply flagged unsupported fails the task instead of handing it the Bundle.
        if (data.getBoolean("unsupported", false)) {
            request.taskSource.task.fail(UnsupportedOperationException("Not supported by the service"))
        } else {
            request.taskSource.task.succeed(data)
        }
        unbindIfIdle()
    }

    private fun timeOut(id: Int) {
        val request = synchronized(this) { pending.remove(id) } ?: return
        request.taskSource.task.fail(TimeoutException("Timed out waiting for response"))
        unbindIfIdle()
    }

    @Synchronized
    private fun unbindIfIdle() {
        // Once no work is left the binding is released and the connection stays dead, so later
        // requests need a new Connection.
        if (state == CONNECTED && pending.isEmpty() && queue.isEmpty()) {
            state = DEAD
            context.unbindService(this)
        }
    }

    private fun fail(reason: String) {
        val failed = synchronized(this) {
            if (state == DEAD) return
            val wasBound = state == CONNECTED || state == CONNECTING
            state = DEAD
            if (wasBound) {
                try {
                    context.unbindService(this)
                } catch (e: IllegalArgumentException) {
                    // Never bound.
                }
            }
            // Collected before clearing so the tasks can be failed after the synchronized block.
            val all = ArrayList<IpcRequest>(queue)
            all.addAll(pending.values)
            queue.clear()
            pending.clear()
            all
        }
        for (request in failed) request.taskSource.task.fail(IllegalStateException(reason))
    }

    companion object {
        private const val IDLE = 0
        private const val CONNECTING = 1
        private const val CONNECTED = 2
        private const val DEAD = 3
        private var nextId = 1

        /** The service bound: a setting, so a host or test points it at its own service. */
        @JvmField var serviceAction = "com.google.android.c2dm.intent.REGISTER"
        @JvmField var servicePackage = "com.google.android.gms"
    }
}
