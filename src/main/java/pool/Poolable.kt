package pool

/** An object that can be released to a pool and reused. */
interface Poolable
