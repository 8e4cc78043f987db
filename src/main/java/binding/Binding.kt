package binding

import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import tasks.TaskSource

/** A connected client and the remote service it talks to. */
interface ServiceHolder {
    fun getService(): Any?
}

/** The caller's side of a remote service: parcels start with its interface token. */
class ServiceStub(private val remote: IBinder, private val descriptor: String) {
    fun obtainParcel(): Parcel = Parcel.obtain().also { it.writeInterfaceToken(descriptor) }

    /** Sends the parcel one way under [code] and recycles it. */
    fun transact(data: Parcel, code: Int) {
        try {
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY)
        } finally {
            data.recycle()
        }
    }
}

/** The binder a remote service answers on: status 0 completes [source], any other fails it. */
class ResultStub(val kind: Int, private val source: TaskSource) : Binder() {
    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        val status = data.readInt()
        if (status == 0) source.setResult(null) else source.setException(IllegalStateException("Status $status"))
        return true
    }
}

object ParcelCodec {
    /** Writes 1 and the value, or 0 for null. */
    @JvmStatic
    fun write(parcel: Parcel, value: Parcelable?) {
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            value.writeToParcel(parcel, 0)
        }
    }
}
