/*
 * Groups stateless helpers and a few cached process-wide fields used by recording, logging and
 * upload code. The bit-level helpers pair up: zigzagEncode, writeExpGolomb and writeBits produce
 * the codes that readExpGolomb and readSignedExpGolomb parse, while extractNalUnit and
 * copyWithEmulationPrevention handle byte streams framed by 00 00 01 start codes. The report
 * methods filter by ScreenFlags.logLevel and all funnel into writeLogEntry, which queues JSON
 * events on the session tracker's log writer. App keys round-trip through SharedPreferences:
 * saveAppKeys stores the ciphertext together with its GCM IV, and loadAppKeys reads both back
 * through the shared cipherHelper.
 */
package app.core

import app.packet.PacketBuilder
import app.state.ProcessState
import app.lifecycle.ActivityProvider
import app.util.StringUtils
import app.fragments.FragmentUtils
import app.callbacks.CipherHolder
import app.callbacks.HandlerHolder
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.util.Base64
import android.util.Log
import androidx.fragment.app.Fragment
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.KeyStore
import java.util.ConcurrentModificationException
import java.util.concurrent.ConcurrentLinkedQueue
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object UxCamUtils {
    val sequence = intArrayOf(1, 2, 3, 4, 5, 6, 7, 8, 9)
    /**
     * Forces the value into 0..255; for example, 300 gives 255 and -5 gives 0.
     */
    fun clampToByte(value: Int): Int = value.coerceIn(0, 255)

    /**
     * Copies min(buffer.remaining, source.remaining) bytes into buffer and advances only buffer's
     * position. The source position stays unchanged because the array path reads the backing array
     * directly and the other path reads from a duplicate. buffer must not be null.
     */
    fun copyBuffer(buffer: ByteBuffer?, source: ByteBuffer) {
        if (source.hasArray()) {
            val array = source.array()
            val offset = source.arrayOffset()
            val pos = source.position()
            // The backing-array index must add arrayOffset, otherwise a sliced source would be
            // copied from the wrong place.
            buffer!!.put(array, offset + pos, minOf(buffer.remaining(), source.remaining()))
        } else {
            val ba = ByteArray(minOf(buffer!!.remaining(), source.remaining()))
            val dup = source.duplicate()
            dup.get(ba)
            buffer.put(ba)
        }
    }

    // Zigzag mapping: positive values become odd, negative values even.
    fun zigzagEncode(v: Int): Int {
        if (v == 0) return 0
        // s is all ones for negative v and zero otherwise, so u becomes the absolute value, and
        // the last term subtracts 1 only for positive v. For example, 2 gives 3, 1 gives 1, -1
        // gives 2 and -2 gives 4; readSignedExpGolomb maps these back.
        val s = v shr 31
        val u = (v xor s) - s
        return (u shl 1) - (v.inv() ushr 31)
    }

    // Unsigned Exp-Golomb code: count leading zero bits, then read that many bits.
    fun readExpGolomb(reader: BitReader): Int {
        // The readBit call in the loop condition also consumes the terminating 1 bit. Example:
        // bits 0 0 1 0 1 give n = 2, then 01 = 1 is read and 3 is added, returning 4. A leading 1
        // bit returns 0.
        var n = 0
        while (reader.readBit() == 0 && n < 31) {
            n++
        }
        if (n > 0) {
            return (reader.readBits(n) + ((1 shl n) - 1)).toInt()
        }
        return 0
    }

    /**
     * Reverses zigzagEncode: odd codes become positive and even codes become negative, so 3 gives
     * 2 and 4 gives -2.
     */
    fun readSignedExpGolomb(reader: BitReader): Int = run {
        val v = readExpGolomb(reader)
        val u = v and 1
        ((v shr 1) + u) * ((u shl 1) - 1)
    }

    /**
     * Only 1 and 2 are accepted; any other value throws NullPointerException.
     */
    fun getEnvironmentName(i: Int): String {
        if (i == 1) {
            return "production"
        }
        if (i == 2) {
            return "staging"
        }
        throw NullPointerException()
    }

    /**
     * Requires a last active activity, because the cast fails on null. When the orientation is
     * unchanged, or the map state is locked, nothing happens. Otherwise the new orientation is
     * stored and the frame bookkeeping is reset after the session state update.
     */
    fun updateOrientation() {
        val processInstance = ProcessState.instance ?: ProcessState().also { ProcessState.instance = it }
        val activity = ActivityProvider.getLastActiveActivity() as Activity
        val orientation = activity.resources.configuration.orientation
        val mapState = processInstance.mapState
        if (mapState.orientation != orientation && !mapState.locked) {
            mapState.orientation = orientation
            val sessionTracker = SessionTracker.instance ?: SessionTracker(
                ProcessState.instance ?: ProcessState().also { ProcessState.instance = it },
                ConfigProvider.instance ?: ConfigProvider().also { ConfigProvider.instance = it },
            ).also { SessionTracker.instance = it }
            sessionTracker.sessionState().update(0F, 0F, 10)
            mapState.lastTag = -1
            mapState.frameIndex = 0
        }
    }

    /**
     * Goes through logMessage at level 1, so it prints only when the tracker's settings are
     * enabled.
     */
    fun logInfo(type: Int, message: String) {
        logMessage(1, type, message)
    }

    /**
     * Level 3 selects only INFO. Level 4 makes every report method write, so INFO, ERROR, WARNING
     * and DEBUG all reach writeLogEntry.
     */
    fun reportInfo(message: String, attrs: HashMap<String, Any?>) {
        val level = ScreenFlags.logLevel
        if (level == 3 || level == 4) {
            writeLogEntry("INFO", attrs, message)
        }
    }

    /**
     * Level 1 selects only errors; level 4 includes them too.
     */
    fun reportError(message: String, attrs: HashMap<String, Any?>) {
        val level = ScreenFlags.logLevel
        if (level == 1 || level == 4) {
            writeLogEntry("ERROR", attrs, message)
        }
    }

    /**
     * Level 2 selects only warnings; level 4 includes them too.
     */
    fun reportWarning(message: String, attrs: HashMap<String, Any?>) {
        val level = ScreenFlags.logLevel
        if (level == 2 || level == 4) {
            writeLogEntry("WARNING", attrs, message)
        }
    }

    /**
     * Zero throws NullPointerException; every other value, negatives included, is simply
     * decremented.
     */
    fun minusOne(i: Int): Int {
        if (i == 0) {
            throw NullPointerException()
        }
        return i - 1
    }


    /**
     * Lazily creates the shared SessionTracker, first creating any missing ProcessState or
     * ConfigProvider singleton; later calls return the stored instance. Several methods below
     * repeat the same inline pattern.
     */
    fun getInstance(): SessionTracker {
        val sessionTracker = SessionTracker.instance ?: SessionTracker(
            ProcessState.instance ?: ProcessState().also { ProcessState.instance = it },
            ConfigProvider.instance ?: ConfigProvider().also { ConfigProvider.instance = it },
        ).also { SessionTracker.instance = it }
        return sessionTracker
    }

    /**
     * Turns every live thread's stack trace into a JSON object with title, state and backtrace.
     * current ends up as the top frame of the first thread whose name equals currentThread, or
     * stays empty when none matches. A thread whose JSON fails is skipped and the walk continues.
     */
    fun collectThreadTraces(
        currentThread: String?,
        onlyCurrent: Boolean
    ): JsonParsedThread {
        var current = ""
        var array = JSONArray()
        for ((key, value) in Thread.getAllStackTraces()) {
            try {
                val isCurrent = key.name == currentThread
                val obj = JSONObject()
                obj.put("title", key.name)
                obj.put("state", key.state)
                val arr2 = JSONArray()
                for (element in value) {
                    // Only the first element, the most recent frame, is kept; the isEmpty check
                    // also stops a later thread with the same name from overwriting it.
                    if (isCurrent && current.isEmpty()) {
                        current = element.toString()
                    }
                    arr2.put(element.toString())
                }
                obj.put("backtrace", arr2)
                // With onlyCurrent set, returns only the matching thread and drops the threads already
                // collected.
                if (isCurrent && onlyCurrent) {
                    return JsonParsedThread(JSONArray().put(obj), current)
                }
                array.put(obj)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return JsonParsedThread(array, current)
    }

    /**
     * Recursive: a child appears only when FragmentUtils finds a manager for it. tag is null for
     * fragments absent from the map.
     */
    fun buildFragmentTree(
        fragments: List<Fragment>,
        fragment: Fragment,
        screenNamePerFragmentTagMap: HashMap<Fragment, String?>
    ): FragmentNode {
        val fragmentNode = FragmentNode()
        fragmentNode.tag = screenNamePerFragmentTagMap[fragment]
        val arrayList = ArrayList<FragmentNode>()
        // Each listed fragment becomes a child node tagged with its own map entry, and the
        // fragments of its child manager form the next level. touch() is called once for every
        // fragment visited.
        for (frag in fragments) {
            val sessionTracker = SessionTracker.instance ?: SessionTracker(
                ProcessState.instance ?: ProcessState().also { ProcessState.instance = it },
                ConfigProvider.instance ?: ConfigProvider().also { ConfigProvider.instance = it },
            ).also { SessionTracker.instance = it }
            sessionTracker.touch()
            val entry = FragmentUtils.childFragmentManagerOf(frag)
            entry?.let { arrayList.add(buildFragmentTree(entry.fragments, frag, screenNamePerFragmentTagMap)) }
        }
        fragmentNode.children = arrayList
        return fragmentNode
    }

    fun createKeyValueMessage(key: String, value: String): PacketBuilder {
        val packer = PacketBuilder(2)
        packer.set(0, key)
        packer.set(1, value)
        return packer
    }

    // Skips to the first start code and returns the data up to the next one.
    fun extractNalUnit(buffer: ByteBuffer): ByteBuffer? {
        var current: ByteBuffer? = null
        // srcDatum holds the most recent bytes read. Starting from -1 keeps the low 24 bits from
        // equalling 1 until three real bytes have been shifted in, so the buffer's first bytes
        // cannot look like a start code.
        var srcDatum = -1
        if (buffer.hasRemaining()) {
            do {
                if (!buffer.hasRemaining()) {
                    break
                }
                srcDatum = srcDatum shl 8 or (buffer.get().toInt() and 255)
            } while (
                (srcDatum and 16777215) != 1
            )
            buffer.position(buffer.position())
        }
        // If no start code was found, the first loop has exhausted the buffer and null is
        // returned; otherwise the slice begins just after the start code.
        if (buffer.hasRemaining()) {
            srcDatum = -1
            val pos = buffer.position()
            current = buffer.slice()
            current.order(ByteOrder.BIG_ENDIAN)
            while (buffer.hasRemaining()) {
                srcDatum = srcDatum shl 8 or (buffer.get().toInt() and 255)
                if ((srcDatum and 16777215) == 1) {
                    // srcDatum equals 1 only when the last four bytes were 00 00 00 01, so that
                    // form steps back 4 bytes and 00 00 01 steps back 3. This leaves buffer
                    // positioned at the next start code for the following call, and the slice ends
                    // just before it. Without a next start code the slice runs to the end and
                    // buffer is emptied.
                    buffer.position(buffer.position() - (if (srcDatum == 1) 4 else 3))
                    current.limit(buffer.position() - pos)
                    break
                }
            }
        }
        return current
    }

    /**
     * Reads the comma-separated key list written by saveAppKeys. For example, a,b, gives [a, b],
     * since trailing empty pieces are dropped. prefs is opened lazily from ActivityProvider's
     * context; with neither a context nor cached prefs, the result is an empty list.
     */
    fun loadAppKeys(): ArrayList<String> {
        if (UxCamUtils.prefs == null && ActivityProvider.getContext() != null) {
            val context = ActivityProvider.getContext()!!
            UxCamUtils.prefs = context.getSharedPreferences("UXCamPreferences", 0)
        }
        val sharedPreferences = UxCamUtils.prefs
        var storedKeys: String? = if (sharedPreferences?.contains("UXCam_AppKeys") == true) {
            var appKeys = sharedPreferences!!.getString("UXCam_AppKeys", "")
            val h = if (UxCamUtils.cipherHelper == null) {
                UxCamUtils.cipherHelper = CipherHolder(1, 0.toByte())
                UxCamUtils.cipherHelper!!
            } else {
                UxCamUtils.cipherHelper!!
            }
            val storedIv = UxCamUtils.prefs!!.getString("UXCam_AppKeys_iv", "")
            val ivBytes = if (!storedIv.isNullOrEmpty()) Base64.decode(storedIv, 2) else byteArrayOf()
            // When the holder is disabled or has no key store, the stored text is used as is. This
            // matches saveAppKeys, which in the disabled case stores the text unencrypted with an
            // empty IV.
            if (h.enabled) {
                val ks = h.keyStore as KeyStore?
                if (ks != null) {
                    try {
                        h.decryptCipher = Cipher.getInstance("AES/GCM/NoPadding")
                        // Uses a 128-bit tag with the IV saved by saveAppKeys. Mode 2 is
                        // Cipher.DECRYPT_MODE, using the secret key kept in the key store under
                        // the fixed alias.
                        val spec = GCMParameterSpec(128, ivBytes)
                        val skEntry = ks.getEntry("fldsjfodasjifudslfjdsaofshaufihadsf", null) as KeyStore.SecretKeyEntry
                        val decodedKeys = Base64.decode(appKeys, 2)
                        val decipher = h.decryptCipher as Cipher
                        decipher.init(2, skEntry.secretKey, spec)
                        appKeys = String((h.decryptCipher as Cipher).doFinal(decodedKeys), Charsets.UTF_8)
                    } catch (e: Exception) {
                        // Any decryption failure, such as a wrong IV or a tag mismatch, gives an
                        // empty string and therefore an empty list.
                        appKeys = ""
                    }
                }
            }
            appKeys
        } else {
            ""
        }
        return if (!storedKeys.isNullOrEmpty()) {
            ArrayList(storedKeys!!.split(",").dropLastWhile { it.isEmpty() })
        } else {
            ArrayList()
        }
    }

    /**
     * The stored value is a JSON array of objects whose uxCamData is itself a JSON string. An
     * entry missing either field becomes a placeholder with timestamp 0 and an empty object. An
     * unparsable array ends parsing and keeps the entries added so far; so do an empty array,
     * where getJSONObject(0) throws first, and a non-object element. A null context gives an empty
     * list.
     */
    fun loadPushNotifications(context: Context?): ArrayList<PushNotification> {
        val arrayList = ArrayList<PushNotification>()
        val prefs = context?.getSharedPreferences("UXCamPreferences", 0)
        val storedJson = prefs?.getString("push_notification_data", null) ?: ""
        if (!storedJson.isNullOrEmpty()) {
            try {
                val jsonArray = JSONArray(storedJson)
                var i = 0
                var json: JSONObject = jsonArray.getJSONObject(i)
                val length = jsonArray.length() - 1
                if (length >= 0) {
                    while (true) {
                        try {
                            arrayList.add(
                                PushNotification(
                                    json.getLong("timeStamp"),
                                    JSONObject(json.getString("uxCamData"))
                                )
                            )
                        } catch (e: JSONException) {
                            arrayList.add(PushNotification(0L, JSONObject()))
                        }
                        if (i == length) {
                            break
                        }
                        i++
                        json = jsonArray.getJSONObject(i)
                    }
                }
            } catch (e: JSONException) {
                e.message
            }
        }
        return arrayList
    }

    /**
     * Consumes the stored notifications: each one gets a timeLine in seconds, measured from a
     * point d seconds before now. The stored data is then removed, so the next call finds none.
     */
    fun drainPushNotifications(context: Context, d: Double): JSONArray {
        val notifications = loadPushNotifications(context)
        val arrayList = ArrayList<PushNotification>()
        val it = notifications.iterator()
        while (it.hasNext()) {
            val pushNotification = it.next()
            // Example: with now at 100000 ms, d = 10 and timeStamp 95000, the result is (95000 -
            // 90000) / 1000 = 5.0; stamps before that point give negative values.
            pushNotification.timeLine = ((pushNotification.timeStamp - (System.currentTimeMillis() - 1000.0 * d)) / 1000.0).toFloat()
            arrayList.add(pushNotification)
        }
        val prefs = context.getSharedPreferences("UXCamPreferences", 0)
        // Removal happens before serialisation. A JSONException below therefore still leaves the
        // stored data cleared, and the array holds only the entries built before the failure.
        prefs?.edit()?.remove("push_notification_data")?.apply()
        val jsonArray = JSONArray()
        try {
            val it2 = arrayList.iterator()
            while (it2.hasNext()) {
                val pushNotification2 = it2.next()
                val obj = JSONObject()
                obj.put("timeStamp", pushNotification2.timeStamp)
                obj.put("uxCamData", pushNotification2.uxCamData)
                obj.put("timeLine", pushNotification2.timeLine)
                jsonArray.put(obj)
            }
        } catch (e: JSONException) {
            e.message
        }
        return jsonArray
    }

    /**
     * Returns null when uploads are disabled; otherwise summary() must be non-null. If
     * totalCallCount is missing, a warning is reported and the summary is returned unchanged. A
     * count of 0 reduces the result to just that key, and any other count returns the summary
     * whole.
     */
    fun ensureTotalCallCount(): JSONObject? {
        var overview: JSONObject? = RoomSqlQuery.instance.summary()
        if (!UploadFlags.enabled) {
            overview = null
        } else if (!overview!!.has("totalCallCount")) {
            val attrs = hashMapOf<String, Any?>(Pair("site_of_error", "PreUploadConditionChecker"))
            val message = "[#status#] #method#".replace("#method#", "Key { totalCallCount } was not found in the data to be sent.")
            reportWarning(message, attrs)
        } else {
            val count = overview.getInt("totalCallCount")
            if (count == 0) {
                overview = JSONObject()
                overview.put("totalCallCount", count)
            }
        }
        return overview
    }

    fun createEncodedPacket(
        writer: PacketBuilder,
        body: String,
        isNetworkCall: Int,
        networkType: String,
        httpMethod: Int
    ): PacketBuilder {
        return StringUtils.encodePacket(writer, body, isNetworkCall, networkType, httpMethod)
    }

    /**
     * Each pair packs into one slot index as high * 16 + low; for example, high 2 and low 3 give
     * 35 (0x23). low must stay within 0..15, or it spills into the high nibble.
     */
    fun writeNibblePairs(
        high1: Int,
        low1: Int,
        writer: PacketBuilder,
        keyA: String,
        high2: Int,
        low2: Int,
        keyB: String,
        high3: Int,
        low3: Int,
        keyC: String
    ) {
        writer.set(high1 shl 4 or low1, keyA)
        writer.set(high2 shl 4 or low2, keyB)
        writer.set(high3 shl 4 or low3, keyC)
    }

    /**
     * Prints only when the tracker's config settings are enabled. An unknown type, or level 0,
     * throws inside the try and is caught, so nothing is printed; levels above 2 print nothing
     * either.
     */
    fun logMessage(level: Int, type: Int, msg: String) {
        try {
            val sessionTracker = getInstance()
            if (sessionTracker.config().settings().enabled) {
                val tag = when (type) {
                    1, 0 -> "UXCam:"
                    2 -> "UXCam: Verify"
                    3 -> "UXCam: Session"
                    4 -> "UXCam: Recording"
                    5 -> "UXCam: Session Upload"
                    6 -> "UXCam: UserProperties"
                    7 -> "UXCam: Event"
                    8 -> "UXCam: Occlusion"
                    9 -> "UXCam: Screen Recording"
                    else -> throw NullPointerException()
                }
                if (level == 0) {
                    throw NullPointerException()
                }
                // Level 1 is written at info priority, level 2 at warning priority.
                if (level - 1 == 0) {
                    Log.i(tag, msg)
                } else if (level == 2) {
                    Log.w(tag, msg)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Exp-Golomb writer: prefix of zero bits, a one bit, then the offset within the range.
    fun writeExpGolomb(value: Int, writer: BitWriter) {
        // Finds the smallest prefix length i with value < 2^(i+1) - 1, keeping maskLimit = 2^i - 1
        // as the first value of that range. Example: value 4 gives i = 2 and maskLimit = 3,
        // written as 00, then 1, then 01; readExpGolomb reads 00101 back as 4. Only prefix lengths
        // below 15 are searched.
        var i = 0
        var maskLimit = 0
        while (true) {
            if (i >= 15) {
                i = 0
                break
            } else {
                val max = (1 shl i) + maskLimit
                if (value < max) {
                    break
                } else {
                    i++
                    maskLimit = max
                }
            }
        }
        writer.writeBits(0L, i)
        writer.writeBit(1)
        writer.writeBits((value - maskLimit).toLong(), i)
    }

    fun logWarning(type: Int, message: String) {
        logMessage(2, type, message)
    }

    /**
     * Writes the low width bits, most significant first; for example, value 5 with width 3 writes
     * 1, 0, 1. Bits above width are not written.
     */
    fun writeBits(writer: BitWriter, value: Long, width: Int) {
        for (i in 0 until width) {
            writer.writeBit(((value shr (width - i - 1)).toInt()) and 1)
        }
    }

    /**
     * Clears the enableDebugLog flag that writeLogEntry checks, so later entries are dropped, then
     * empties the tracker's log file. A write failure is only printed.
     */
    fun disableDebugLog(application: Application) {
        application.getSharedPreferences("UXCamLog", 0).edit().putBoolean("enableDebugLog", false).apply()
        val sessionTracker = SessionTracker.instance ?: SessionTracker(
            ProcessState.instance ?: ProcessState().also { ProcessState.instance = it },
            ConfigProvider.instance ?: ConfigProvider().also { ConfigProvider.instance = it },
        ).also { SessionTracker.instance = it }
        val logFile = sessionTracker.logWriter().logFile
        try {
            logFile.writeText("")
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun submitScreenshot(screenshot: Bitmap) {
        val sessionTracker = SessionTracker.instance ?: SessionTracker(
            ProcessState.instance ?: ProcessState().also { ProcessState.instance = it },
            ConfigProvider.instance ?: ConfigProvider().also { ConfigProvider.instance = it },
        ).also { SessionTracker.instance = it }
        // Queues an immutable copy, so the queued frame has its own pixels; a bitmap with no
        // reported config is copied as ARGB_8888.
        sessionTracker.recorder.current().enqueue(screenshot.copy(screenshot.config ?: Bitmap.Config.ARGB_8888, false))
        val sessionTracker1 = SessionTracker.instance ?: SessionTracker(
            ProcessState.instance ?: ProcessState().also { ProcessState.instance = it },
            ConfigProvider.instance ?: ConfigProvider().also { ConfigProvider.instance = it },
        ).also { SessionTracker.instance = it }
        (sessionTracker1.recorder.current().frames as ConcurrentLinkedQueue<*>).size
    }

    fun checkTagLength(o: Any) {
        if (o.javaClass.isAnonymousClass) {
            val tag = o.javaClass.name
            if (tag.length > 23) {
                tag.substring(tag.length - 23, tag.length)
            }
        } else {
            val tag = o.javaClass.simpleName
            if (tag.length > 23) {
                tag.substring(0, 23)
            }
        }
    }

    /**
     * Does nothing when no SharedPreferences can be obtained. When the shared holder is enabled,
     * the text is encrypted with AES/GCM, where mode 1 is Cipher.ENCRYPT_MODE. The cipher picks
     * the IV itself, so it is read back from encryptCipher and stored under UXCam_AppKeys_iv,
     * because loadAppKeys needs it to decrypt.
     */
    fun saveAppKeys(appKeys: String) {
        var storedKeys = appKeys
        if (prefs == null && ActivityProvider.getContext() != null) {
            val context = ActivityProvider.getContext()!!
            prefs = context.getSharedPreferences("UXCamPreferences", 0)
        }
        val sharedPreferences = prefs ?: return
        val editor = sharedPreferences.edit()
        val h = if (cipherHelper == null) {
            cipherHelper = CipherHolder(1, 0.toByte())
            cipherHelper!!
        } else {
            cipherHelper!!
        }
        if (h.enabled) {
            try {
                h.encryptCipher = Cipher.getInstance("AES/GCM/NoPadding")
                (h.encryptCipher as Cipher).init(1, h.secretKey())
                storedKeys = Base64.encodeToString((h.encryptCipher as Cipher).doFinal(storedKeys.toByteArray(Charsets.UTF_8)), 0)
            } catch (e: Exception) {
            }
        }
        val editor2 = editor.putString("UXCam_AppKeys", storedKeys)
        val h2 = if (cipherHelper == null) {
            cipherHelper = CipherHolder(1, 0.toByte())
            cipherHelper!!
        } else {
            cipherHelper!!
        }
        val cipherEncrypt = if (h2.enabled) h2.encryptCipher as Cipher? else null
        val ivString = if (cipherEncrypt == null) "" else Base64.encodeToString(
            cipherEncrypt.iv,
            2
        )
        editor2.putString("UXCam_AppKeys_iv", ivString).apply()
    }

    /**
     * Written only at log level 4.
     */
    fun reportDebug(message: String, attrs: HashMap<String, Any?>) {
        if (ScreenFlags.logLevel == 4) {
            writeLogEntry("DEBUG", attrs, message)
        }
    }

    /**
     * Returns silently when there is no context, or when enableDebugLog is false (it defaults to
     * true). Builds the event JSON and blocks the calling thread with runBlocking until the log
     * writer has queued it. Only the three listed throwables are swallowed; any other exception
     * reaches the caller.
     */
    fun writeLogEntry(
        level: String,
        attrs: HashMap<String, Any?>,
        message: String
    ) {
        try {
            var ctx: Context = ActivityProvider.getContext() ?: return
            if (UxCamUtils.logPrefs == null) {
                UxCamUtils.logPrefs = ctx.getSharedPreferences("UXCamLog", 0)
            }
            if (!UxCamUtils.logPrefs!!.getBoolean("enableDebugLog", true)) {
                return
            }
            val builder = LogEventBuilder(ctx, 0)
            val eventjson = builder.build(message, attrs, level)
            val sessionTracker = getInstance()
            kotlinx.coroutines.runBlocking { sessionTracker.logWriter().queueEvent(eventjson.toString()) }
        } catch (ex: ArrayIndexOutOfBoundsException) {
            ex.message
        } catch (ex: ConcurrentModificationException) {
            ex.message
        } catch (ex: OutOfMemoryError) {
            ex.message
        }
    }

    // Inserts an emulation prevention byte (0x03) after two zero bytes followed by a byte <= 3.
    fun copyWithEmulationPrevention(buffer: ByteBuffer, buffer1: ByteBuffer) {
        // Needs at least two bytes, and the first two are copied unchanged. Example: 00 00 01
        // becomes 00 00 03 01, and five zero bytes become 00 00 03 00 00 03 00. buffer1 must have
        // room for the inserted bytes.
        var prev2 = buffer.get()
        var prev1 = buffer.get()
        buffer1.put(prev2)
        buffer1.put(prev1)
        while (buffer.hasRemaining()) {
            val cur = buffer.get()
            var emit = cur
            if (prev2 == 0.toByte() && prev1 == 0.toByte() && (cur.toInt() and 255) <= 3) {
                buffer1.put(3.toByte())
                // Setting prev2 to the inserted 3 restarts the zero count, so the next byte alone
                // cannot trigger another insertion.
                prev2 = 3.toByte()
            } else {
                prev2 = prev1
            }
            buffer1.put(emit)
            prev1 = emit
        }
    }

    /**
     * With org.json, a null value removes that key from obj instead of storing null.
     */
    fun putAllInto(obj: JSONObject, attrs: Map<String, Any?>) {
        for (entry in attrs.entries) {
            obj.put(entry.key as String?, entry.value)
        }
    }

    /**
     * Keeps only the low 8 bits of each UTF-16 char, so this is not UTF-8: A gives 65, while
     * U+20AC gives 0xAC.
     */
    fun toBytes(s: String): ByteArray {
        val result = ByteArray(s.length)
        var i = 0
        for (c in s.toCharArray()) {
            result[i] = c.code.toByte()
            i++
        }
        return result
    }

    /**
     * Opened lazily from ActivityProvider's context by loadAppKeys and saveAppKeys, then reused.
     */
    var prefs: SharedPreferences? = null
    /**
     * Created on first use by loadAppKeys or saveAppKeys and shared by both, so the encrypt and
     * decrypt sides work through one holder.
     */
    var cipherHelper: CipherHolder? = null
    var logHandler: HandlerHolder? = null
    /**
     * Cached by writeLogEntry; it holds the enableDebugLog flag that disableDebugLog clears.
     */
    var logPrefs: SharedPreferences? = null
    var isDebugMode: Boolean = false
    var isEnabled: Boolean = false
    var isInitialized: Boolean = false
}
