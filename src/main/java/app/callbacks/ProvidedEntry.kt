package app.callbacks

/** A value provided for a holder's key; canOverride lets a nearer provider replace it. */
class ProvidedEntry(val holder: BaseHolder, val value: Any?, val canOverride: Boolean)
