package app.sessionstate

import android.content.Context
import app.parser.GaidParser

/** The application context the GAID request binds with, and the parser of its answer. */
class AppContextHolder(val context: Context, val parser: GaidParser)
