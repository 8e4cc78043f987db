package nodes

/** The node handler kind 24 holds, tied to its owner. */
class Handler(val owner: Any)

/** A pending node entry. */
class Pending
