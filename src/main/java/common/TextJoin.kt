package common

object TextJoin {
    /** Joins the texts with ", ". */
    @JvmStatic
    fun join(items: List<*>): String = items.joinToString(", ")
}
