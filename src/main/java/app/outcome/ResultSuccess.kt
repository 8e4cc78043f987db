package app.outcome

/** A successful outcome carrying its value. */
class ResultSuccess(@JvmField val value: Any?)
