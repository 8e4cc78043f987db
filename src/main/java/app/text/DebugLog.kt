package app.text

import android.webkit.ValueCallback
import webbridge.EventLogger

object DebugLog {
  /** Joins a message whose two values follow their labels: concat("index: ", 5, 3, ", size: ") is "index: 5, size: 3". */
  @JvmStatic
  fun concat(first: String, firstValue: Int, secondValue: Int, second: String): String =
    first + firstValue + second + secondValue

  /** Evaluates prefix + value + suffix as one script call on the page. */
  @JvmStatic
  fun evaluateJoined(prefix: String, value: String, suffix: String, logger: EventLogger?, callback: ValueCallback<String>?) {
    logger?.evaluate(callback, prefix + value + suffix)
  }
}
