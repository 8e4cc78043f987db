package handlers

/** A handler bound to the instance that owns it. */
class OwnerHandler(@JvmField val owner: Any)
