package pinning

/** Checks pins against chains cleaned by chainCleaner (none: the chain as sent). */
class PinVerifier(val chainCleaner: ChainCleaner?)
