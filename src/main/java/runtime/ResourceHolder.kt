package runtime

import android.graphics.Typeface
import android.opengl.EGL14

/** The emoji font's typeface with its metadata; checkError checks the last EGL call. */
class ResourceHolder(val typeface: Typeface, val metadata: Any) {
    companion object {
        @JvmStatic
        fun checkError(operation: String) {
            val error = EGL14.eglGetError()
            if (error != EGL14.EGL_SUCCESS) {
                throw RuntimeException(operation + ": EGL error: 0x" + Integer.toHexString(error))
            }
        }
    }
}
