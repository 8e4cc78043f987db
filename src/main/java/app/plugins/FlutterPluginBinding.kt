package app.plugins

import android.content.Context
import engine.Messenger

/** What the engine hands a plugin on attach. */
class FlutterPluginBinding(val applicationContext: Context, val binaryMessenger: Messenger)
