package app.callbacks

import app.collections.AbstractReadOnlyMap

/**
 * A small callable chosen by kind. Kind 21 writes one entry of its map as "key=value", naming the
 * map itself "(this Map)". Kind 22 sets its flag to what it is given (a render that drew).
 */
class HandlerHolder(val kind: Int, val target: Any?) : Function1<Any?, CharSequence> {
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
