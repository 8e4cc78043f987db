package push

/** Default factories. */
object Factories {
    /** Makes an empty mutable map. */
    val DEFAULT: () -> Any? = { HashMap<Any?, Any?>() }
}
