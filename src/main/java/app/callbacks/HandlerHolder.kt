package app.callbacks

import app.collections.AbstractReadOnlyMap
import app.reactive.rx.ObserveOnSource
import app.reactive.rx.Observer
import app.reactive.rx.TimeoutObserver
import java.util.concurrent.TimeoutException

/**
 * A small callable chosen by kind. Kind 21 writes one entry of its map as "key=value", naming the
 * map itself "(this Map)". As a Runnable, kind 1 subscribes [source] (an ObserveOnSource) with the
 * observer [target] on the dispatcher's thread, and kind 2 fails the TimeoutObserver [source] with a
 * TimeoutException unless it has already finished. Kind 22 sets its flag to what it is given (a
 * render that drew).
 */
class HandlerHolder @JvmOverloads constructor(val kind: Int, val target: Any?, val source: Any? = null) : Function1<Any?, CharSequence>, Runnable {
  constructor(source: Any?, kind: Int, target: Any?) : this(kind, target, source)

  override fun run() {
    if (kind == 1) {
      (source as ObserveOnSource).source.subscribeActual(target as Observer)
    } else {
      val observer = source as TimeoutObserver
      if (!observer.disposed.get()) {
        observer.upstream.getAndSet(null)?.dispose()
        observer.onError(TimeoutException("no result within ${(target as app.reactive.rx.TimerSource).delay} ${target.timeUnit}"))
      }
    }
  }

  override fun invoke(p1: Any?): CharSequence {
    if (kind == 22) {
      (target as java.util.concurrent.atomic.AtomicBoolean).set(p1 as Boolean)
      return ""
    }
    val map = target as AbstractReadOnlyMap
    val entry = p1 as Map.Entry<*, *>
    val key = if (entry.key === map) "(this Map)" else entry.key.toString()
    val value = if (entry.value === map) "(this Map)" else entry.value.toString()
    return "$key=$value"
  }
}
