package threading

import android.os.StrictMode

/** The priority and StrictMode thread policy a posted task runs with (kind 5). */
class ThreadSettings(val priority: Int, val threadPolicy: StrictMode.ThreadPolicy?)
