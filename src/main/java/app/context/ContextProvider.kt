package app.context

import android.content.Context

/** Hands out the context the remote repository names its package by. */
class ContextProvider(val context: Context, val kind: Int, val strict: Boolean)
