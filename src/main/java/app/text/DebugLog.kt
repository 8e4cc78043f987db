package app.text

object DebugLog {
  /** Joins a message whose two values follow their labels: concat("index: ", 5, 3, ", size: ") is "index: 5, size: 3". */
  @JvmStatic
  fun concat(first: String, firstValue: Int, secondValue: Int, second: String): String =
    first + firstValue + second + secondValue
}
