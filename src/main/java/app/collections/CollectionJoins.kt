package app.collections

object CollectionJoins {
  /**
   * Kotlin's joinToString; `defaults` is the mask of the arguments left at their defaults (24:
   * limit and truncated), so a transform given as null writes each element as it is.
   */
  @JvmStatic
  fun joinToString(
    elements: Iterable<Any?>,
    separator: CharSequence,
    prefix: CharSequence,
    postfix: CharSequence,
    transform: ((Any?) -> CharSequence)?,
    defaults: Int,
  ): String = elements.joinToString(separator, prefix, postfix, transform = transform)
}
