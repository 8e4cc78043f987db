package app.sdk

/** Actions that acquire or release the shared semaphore, plus a factory for the FSA HTTP client. */
enum class SemaphoreAction : Function0<Any?> {
    /**
     * acquire() blocks the calling thread until a permit is free. Each call needs a matching
     * RELEASE.
     */
    ACQUIRE {
        override fun invoke(): Any? {
            SemaphoreHolder.semaphore.acquire()
            return Unit
        }
    },
    RELEASE {
        override fun invoke(): Any? {
            SemaphoreHolder.semaphore.release()
            return Unit
        }
    },
    CREATE_WRAPPER {
        override fun invoke(): Any? =
            DataFetcherHolder(com.bumptech.glide.load.data.l_2(10), com.bumptech.glide.manager.q_2())
    },
}
