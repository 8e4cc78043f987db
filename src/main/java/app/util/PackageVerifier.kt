package app.util

import android.content.Context
import android.content.ServiceConnection

object PackageVerifier {
    /** True when [packageName] is installed. */
    @JvmStatic
    fun check(context: Context, packageName: String): Boolean =
        runCatching { context.packageManager.getPackageInfo(packageName, 0) }.isSuccess

    /** Unbinds [connection]; a connection that is no longer bound is ignored. */
    @JvmStatic
    fun unbindService(context: Context, connection: ServiceConnection) {
        runCatching { context.unbindService(connection) }
    }
}
