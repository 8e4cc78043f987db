package repository.invalidation

/** Entries kept in insertion order. */
class LinkedEntryMap {
    val map = LinkedHashMap<Any?, Any?>()
}
