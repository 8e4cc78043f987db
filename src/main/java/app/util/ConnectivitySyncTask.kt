package app.util

import android.content.Context
import android.net.ConnectivityManager
import com.google.firebase.messaging.FirebaseMessaging

/** A push sync that waits for the network: the connectivity receiver runs it once online. */
class ConnectivitySyncTask(val owner: Any, private val sync: Runnable) : Runnable {
    fun isConnected(): Boolean {
        val context = (owner as FirebaseMessaging).b
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        @Suppress("DEPRECATION")
        val network = manager.activeNetworkInfo
        @Suppress("DEPRECATION")
        return network != null && network.isConnected
    }

    override fun run() = sync.run()
}
