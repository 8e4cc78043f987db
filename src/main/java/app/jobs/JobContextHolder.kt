package app.jobs

import android.content.Context

/** The context jobs are scheduled with. */
class JobContextHolder(val context: Context, val kind: Int)
