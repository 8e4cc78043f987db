package app.core

import loader.FrameLoader
import store.FrameStore

/** The captured frames of the session, kept in a store; the renderer draws the latest. */
class FrameRepository(val frames: FrameStore, val loader: FrameLoader) {
    fun current(): FrameStore = frames

    companion object {
        @JvmField
        var instance: FrameRepository? = null

        fun shared(): FrameRepository = instance ?: FrameRepository(
            FrameStore.instance ?: FrameStore().also { FrameStore.instance = it },
            FrameLoader.instance ?: FrameLoader().also { FrameLoader.instance = it },
        ).also { instance = it }
    }
}
