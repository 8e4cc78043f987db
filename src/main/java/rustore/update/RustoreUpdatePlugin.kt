/*
 * Exposes the update client to Flutter through pigeon message channels. On attach it builds one
 * UpdateHolder from the application context and registers seven handlers that use the same codec.
 * Each handler is an AppUpdateHandler given that holder and its own index. Detaching unregisters
 * nothing.
 */
package rustore.update

import appupdate.messages.AppUpdateCodec
import appupdate.messages.AppUpdateHandler
import updateclient.UpdateHolder

import app.plugins.FlutterPlugin
import app.plugins.FlutterPluginBinding

import app.sessionstate.MessageChannel

class RustoreUpdatePlugin : FlutterPlugin {

    override fun onAttachedToEngine(binding: FlutterPluginBinding) {
        val context = binding.applicationContext
        // All seven channels share this one holder.
        val holder = UpdateHolder(context)
        val codec = AppUpdateCodec.INSTANCE
        val messenger = binding.binaryMessenger
        // Channel names map to indices in order: info 0, listener 1, immediate 2, silent 3,
        // download 4, completeUpdateSilent 5, completeUpdateFlexible 6.
        MessageChannel(messenger, "dev.flutter.pigeon.flutter_rustore_update.RustoreUpdate.info", codec, null)
            .setMessageHandler(AppUpdateHandler(holder, 0))
        MessageChannel(messenger, "dev.flutter.pigeon.flutter_rustore_update.RustoreUpdate.listener", codec, null)
            .setMessageHandler(AppUpdateHandler(holder, 1))
        MessageChannel(messenger, "dev.flutter.pigeon.flutter_rustore_update.RustoreUpdate.immediate", codec, null)
            .setMessageHandler(AppUpdateHandler(holder, 2))
        MessageChannel(messenger, "dev.flutter.pigeon.flutter_rustore_update.RustoreUpdate.silent", codec, null)
            .setMessageHandler(AppUpdateHandler(holder, 3))
        MessageChannel(messenger, "dev.flutter.pigeon.flutter_rustore_update.RustoreUpdate.download", codec, null)
            .setMessageHandler(AppUpdateHandler(holder, 4))
        MessageChannel(
            messenger,
            "dev.flutter.pigeon.flutter_rustore_update.RustoreUpdate.completeUpdateSilent",
            codec,
            null
        ).setMessageHandler(AppUpdateHandler(holder, 5))
        MessageChannel(
            messenger,
            "dev.flutter.pigeon.flutter_rustore_update.RustoreUpdate.completeUpdateFlexible",
            codec,
            null
        ).setMessageHandler(AppUpdateHandler(holder, 6))
    }

    /**
     * Empty, so the handlers set in onAttachedToEngine are not cleared here.
     */
    override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
    }
}
