/*
 * Packs several unrelated roles into one class, chosen by kind and stored in four untyped fields
 * that each method casts to its own role's types. The IPC role queues requests on a replaceable
 * Connection and is shared through getInstance. The temporal role wraps a date-time, optionally
 * under the formatter's calendar, and extracts fields or query results from it. The default role
 * of the (kind, tag) constructor maps values, ordered by identity hash, to sets of scopes through
 * indexOf, addScope and removeScope. Companion helpers write a block of integers as
 * variable-length codes, find a view's activity, bucket durations and reparent views.
 */
package app.messenger

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import base.TemporalObject
import chrono.CalendarSystem
import chrono.IsoCalendarSystem
import codec.BitWriter
import codec.ChromaFormat
import codec.CodecTables
import collections.IdentitySet
import encoder.EncoderParams
import format.AdjustedTemporal
import format.DateFormatter
import handlers.OwnerHandler
import java.util.Arrays
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import kotlin.math.abs
import metrics.MetricsListener
import tasks.Task
import temporal.DateTimeField
import temporal.Temporal
import temporal.TemporalField
import temporal.TemporalQueries
import temporal.TemporalQuery
import threads.NamedThreadFactory
import time.CalendarDate
import time.TimeException
import time.TimeZone
import util.Equality
import vlc.VlcTable

class MessengerIpcClient {
    // Selects which of the roles sharing this class an instance plays, and so what the untyped fields hold.
    @JvmField val kind: Int
    /**
     * In the identity-set role, extra maps sorted positions to storage slots, data holds each
     * slot's value, store holds each slot's scope set and count is the number of live positions;
     * positions from count onward hold the numbers of free slots.
     */
    @JvmField var extra: Any? = null
    /**
     * The temporal constructor leaves count at 0, which makes extractLong rethrow and extract
     * throw instead of returning null.
     */
    @JvmField var count: Int = 0
    @JvmField var data: Any? = null
    @JvmField var store: Any? = null

    /**
     * IPC role: requests go to the Connection kept in store, which is created up front with this
     * client; the executor is kept in data and the application context in extra.
     */
    constructor(context: Context, executor: ScheduledExecutorService) {
        this.kind = 0
        store = Connection(this)
        count = 1

        data = executor
        extra = context.applicationContext
    }

    /**
     * Sizes derive from the shifts, e.g. lastColumn 9 and widthShift 2 give an IntArray of 40, and
     * heightShift 2 gives count 3; an unlisted chroma format leaves extra null.
     */
    constructor(params: EncoderParams, widthShift: Int, heightShift: Int) {
        this.kind = 2
        val format = params.chromaFormat
        extra = when (format) {
            ChromaFormat.YUV420 -> CodecTables.chromaDc420
            ChromaFormat.YUV422 -> CodecTables.chromaDc422
            ChromaFormat.YUV444 -> CodecTables.chromaDcTables[0]
            else -> null
        }
        val columns = params.lastColumn + 1
        count = (1 shl heightShift) - 1
        data = IntArray(4)
        store = IntArray(columns shl widthShift)
    }

    constructor(kind: Int, tag: Byte) {
        this.kind = kind
        when (kind) {
            4 -> {
            }
            5 -> {
                count = -1
                store = OwnerHandler(this)
            }
            else -> {
                // Starts with 50 slots, position i mapped to slot i, all of them free because
                // count is 0.
                val order = IntArray(50)
                for (i in 0 until 50) {
                    order[i] = i
                }
                extra = order
                data = arrayOfNulls<Any>(50)
                store = arrayOfNulls<IdentitySet<Any>>(50)
            }
        }
    }

    constructor(temporal: TemporalObject, formatter: DateFormatter) {
        this.kind = 3
        var adjusted: TemporalObject = temporal
        var overrideCalendar: IsoCalendarSystem? = formatter.calendarSystem
        // With no calendar on the formatter, the temporal is stored without wrapping.
        if (overrideCalendar != null) {
            val temporalCalendar = adjusted.query(TemporalQueries.CHRONOLOGY) as CalendarSystem?
            val temporalZone = adjusted.query(TemporalQueries.ZONE) as TimeZone?
            val same = Equality.equal(overrideCalendar, temporalCalendar)
            var date: CalendarDate? = null
            // A calendar equal to the temporal's own is dropped, so the temporal is then stored
            // without wrapping.
            if (same) {
                overrideCalendar = null
            }
            Equality.equal(null, temporalZone)
            if (overrideCalendar != null) {
                val effectiveCalendar: CalendarSystem? = overrideCalendar ?: temporalCalendar
                if (overrideCalendar != null) {
                    // A temporal that supports EPOCH_DAY yields a date for the wrapper; otherwise
                    // the date stays null.
                    if (adjusted.isSupported(DateTimeField.EPOCH_DAY)) {
                        date = CalendarDate.from(adjusted)
                    } else if (overrideCalendar !== IsoCalendarSystem.INSTANCE || temporalCalendar != null) {
                        // Date fields cannot be carried over to a calendar the temporal does not use.
                        for (field in DateTimeField.values()) {
                            if (field.isDateBased() && adjusted.isSupported(field)) {
                                throw TimeException("Invalid override chronology for temporal: $overrideCalendar $adjusted")
                            }
                        }
                    }
                }
                // The wrapper gets the date or null, the original temporal, the override calendar
                // and the temporal's zone.
                adjusted = AdjustedTemporal(date, adjusted, effectiveCalendar, temporalZone)
            }
        }
        extra = adjusted
        data = formatter.locale
        store = formatter.decimalStyle
    }

    constructor(trackingFlags: Int) {
        this.kind = 6
        extra = arrayOfNulls<SparseIntArray>(9)
        data = ArrayList<Any?>()
        store = MetricsListener(this)
        count = trackingFlags
    }

    /**
     * Goes from a sorted position, as indexOf returns it, through extra to its slot, and returns
     * that slot's set; the slot must already hold one.
     */
    fun getSet(index: Int): IdentitySet<Any> {
        return (store as Array<IdentitySet<Any>?>)[(extra as IntArray)[index]]!!
    }

    /**
     * Adds scope to the set of value, first inserting value at its sorted position when it is
     * absent; an empty map (count 0) skips the search and inserts at position 0.
     */
    fun addScope(value: Any, scope: Any) {
        var index: Int
        val set: IdentitySet<Any>
        if (count > 0) {
            index = indexOf(value)
            if (index >= 0) {
                getSet(index).add(scope)
                return
            }
        } else {
            index = -1
        }
        // indexOf encodes the insertion point as -(position + 1).
        val entryIndex = -(index + 1)
        val size = count
        val indices = extra as IntArray
        // While capacity remains, position count holds a free slot number, which is reused; a set
        // left in that slot by removeScope is reused too.
        if (size < indices.size) {
            val freeIndex = indices[size]
            (data as Array<Any?>)[freeIndex] = value
            val sets = store as Array<IdentitySet<Any>?>
            var existing = sets[freeIndex]
            if (existing == null) {
                existing = IdentitySet()
                sets[freeIndex] = existing
            }
            set = existing
            if (entryIndex < size) {
                // Shifts later positions right by one to open entryIndex, e.g. entryIndex 1 and
                // size 3 move positions 1..2 to 2..3.
                indices.copyInto(indices, entryIndex + 1, entryIndex, size)
            }
            (extra as IntArray)[entryIndex] = freeIndex
            count++
        } else {
            // When full (count equals capacity), the arrays double, e.g. from 50 to 100, and the
            // new value takes slot size (50) with a new set.
            val newSize = indices.size * 2
            val sets = Arrays.copyOf(store as Array<IdentitySet<Any>?>, newSize)
            store = sets
            set = IdentitySet()
            sets[size] = set
            val values = Arrays.copyOf(data as Array<Any?>, newSize)
            data = values
            values[size] = value

            val newIndices = IntArray(newSize)
            // Positions after the new live range map to their own slot numbers, e.g. 51..99, as
            // free slots.
            var i = count + 1
            while (i < newSize) {
                newIndices[i] = i
                i++
            }
            val current = count
            if (entryIndex < current) {
                (extra as IntArray).copyInto(newIndices, entryIndex + 1, entryIndex, current)
            }
            newIndices[entryIndex] = size
            // Positions before entryIndex keep their slots.
            if (entryIndex > 0) {
                (extra as IntArray).copyInto(newIndices, endIndex = entryIndex)
            }
            extra = newIndices
            count++
        }
        set.add(scope)
    }

    /**
     * Empties each set in place so that addScope can reuse it, and restores the one-to-one mapping
     * of positions to slots.
     */
    fun clear() {
        val sets = store as Array<IdentitySet<Any>?>
        for (i in sets.indices) {
            sets[i]?.clear()
            (extra as IntArray)[i] = i
            (data as Array<Any?>)[i] = null
        }
        count = 0
    }

    fun contains(value: Any): Boolean {
        return indexOf(value) >= 0
    }

    // Binary search by identity hash; a miss returns -(insertion point + 1).
    fun indexOf(value: Any): Int {
        val hash = System.identityHashCode(value)
        var lo = 0
        var hi = count - 1

        while (lo <= hi) {
            val mid = (lo + hi).ushr(1)
            // Each probe reads through extra into data, so every position below count must point
            // at a non-null value.
            val midValue = (data as Array<Any?>)[(extra as IntArray)[mid]]!!
            val midHash = System.identityHashCode(midValue)

            if (midHash < hash) {
                lo = mid + 1
            } else if (midHash > hash) {
                hi = mid - 1
            } else {
                // Distinct objects can share an identity hash, so a hash match is followed by
                // identity checks on neighbours with the same hash, first to the left and then to
                // the right.
                if (value === midValue) {
                    return mid
                }

                var i = mid - 1
                while (i > -1) {
                    val value1 = (data as Array<Any?>)[(extra as IntArray)[i]]!!
                    if (value1 === value) {
                        return i
                    }
                    if (System.identityHashCode(value1) != hash) {
                        break
                    }
                    i--
                }

                i = mid + 1
                while (i < count) {
                    val value1 = (data as Array<Any?>)[(extra as IntArray)[i]]!!
                    if (value1 === value) {
                        return i
                    }
                    if (System.identityHashCode(value1) != hash) {
                        // A miss among equal hashes reports the insertion point just past the run
                        // of that hash.
                        return -(i + 1)
                    }
                    i++
                }

                // The run reaches the end, so the insertion point is count.
                return -(count + 1)
            }
        }

        // e.g. lo 2 gives -3.
        return -(lo + 1)
    }

    /**
     * Reads a field from the stored temporal: when count is above 0 an unsupported field yields
     * null, and when count is 0 the TimeException propagates.
     */
    fun extractLong(extractor: TemporalField): Long? {
        return try {
            (extra as Temporal).getLong(extractor)
        } catch (e: TimeException) {
            if (count > 0) {
                null
            } else {
                throw e
            }
        }
    }

    fun extract(extractor: TemporalQuery): Any? {
        val temporal = extra as Temporal
        val value = temporal.query(extractor)
        // Same rule for queries: a null result is an error only while count is 0.
        if (value == null && count == 0) {
            throw TimeException("Unable to extract value: ${temporal.javaClass}")
        }
        return value
    }

    /**
     * When the set becomes empty, value leaves the order: later positions shift left, the freed
     * slot is parked at the old last position for addScope to take, and its value is nulled, while
     * the empty set stays in store for reuse. Returns false if value is absent.
     */
    fun removeScope(value: Any, scope: Any): Boolean {
        val index = indexOf(value)
        if (index >= 0) {
            val indices = extra as IntArray
            val entryIndex = indices[index]
            val set = (store as Array<IdentitySet<Any>?>)[entryIndex] ?: return false
            val removed = set.remove(scope)
            if (set.size == 0) {
                if (index + 1 < count) {
                    indices.copyInto(indices, index, index + 1, count)
                }
                indices[count - 1] = entryIndex
                (data as Array<Any?>)[entryIndex] = null
                count--
            }
            return removed
        }
        return false
    }

    /**
     * Synchronized so that swapping in a new Connection cannot interleave with another enqueue.
     */
    @Synchronized
    fun enqueue(message: IpcRequest): Task {
        // Level 3 is Log.DEBUG.
        if (Log.isLoggable("MessengerIpcClient", 3)) {
            Log.d("MessengerIpcClient", "Queueing $message")
        }

        // A Connection that refuses the request is replaced by a new one, which receives it; the
        // caller gets the task of the request's task source.
        if (!(store as Connection).enqueue(message)) {
            val connection = Connection(this)
            store = connection
            connection.enqueue(message)
        }

        return message.taskSource.task
    }

    override fun toString(): String {
        return when (kind) {
            3 -> (extra as Temporal).toString()
            else -> super.toString()
        }
    }

    companion object {
        @JvmField
        var instance: MessengerIpcClient? = null
        @JvmField
        var handlerThread: HandlerThread? = null
        @JvmField
        var handler: Handler? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context?): MessengerIpcClient? {
            // Created on the first call only. That call needs a non-null context, since the !!
            // throws otherwise, and later calls ignore their argument. The executor has one thread
            // and cannot be reconfigured through the wrapper.
            if (instance == null) {
                instance = MessengerIpcClient(
                    context!!,
                    Executors.unconfigurableScheduledExecutorService(
                        Executors.newScheduledThreadPool(
                            1,
                            NamedThreadFactory("MessengerIpcClient")
                        )
                    )
                )
            }
            return instance
        }

        @JvmStatic
        fun writeBlock(
            intCommand: BitWriter, data: IntArray, allCodecs: Array<VlcTable>, offset: Int,
            limit: Int, indices: IntArray, tokenCodec: VlcTable
        ): Int {
            // rem[j] counts zero values met before the (j+1)-th nonzero one and rem[zeroes] those
            // after the last; remOff[j] is the (j+1)-th nonzero value, and zeroes ends as the
            // number of nonzero values.
            val rem = IntArray(limit)
            val remOff = IntArray(limit)
            var k = 0
            var zeroes = 0
            var totalZeroLength = 0
            for (i in 0 until limit) {
                // Values are read in the order that indices gives, starting at offset.
                val v = data[indices[i + offset]]
                if (v == 0) {
                    rem[zeroes]++
                    totalZeroLength++
                } else {
                    remOff[zeroes] = v
                    zeroes++
                }
            }
            // Drops the zeros after the last nonzero value, so totalZeroLength counts only those
            // before it; when every value is nonzero there are none, and rem[zeroes] would be out
            // of range.
            if (zeroes < limit) {
                totalZeroLength -= rem[zeroes]
            }
            var ones = 0
            // Counts up to 3 values of magnitude 1 at the end of the nonzero sequence.
            while (ones < zeroes && ones < 3 && abs(remOff[zeroes - ones - 1]) == 1) {
                ones++
            }
            // e.g. values 3, 0, -1, 1 followed by zeros give zeroes 3, ones 2, totalZeroLength 1
            // and code 3 shl 4 or 2 = 50.
            val code = zeroes shl 4 or ones
            tokenCodec.write(code, intCommand)
            if (zeroes > 0) {
                var last = zeroes - 1
                var i = last
                // Sign bits of the trailing ones.
                while (i >= zeroes - ones) {
                    intCommand.writeBit(remOff[i] ushr 31)
                    i--
                }
                // k starts at 1 instead of 0 when more than 10 values are nonzero and fewer than 3
                // trailing ones were taken.
                if (zeroes > 10 && ones < 3) {
                    k = 1
                }
                val firstQ = zeroes - ones - 1
                i = firstQ
                while (i >= 0) {
                    val f = remOff[i]
                    val sign = f shr 31
                    // enc is twice the magnitude plus 1 for a negative value, e.g. 3 gives 6 and
                    // -3 gives 7; the first remaining value is offset by 4 instead of 2 when fewer
                    // than 3 trailing ones precede it.
                    val enc = (((f xor sign) - sign) shl 1) + (f ushr 31)
                    var adj = enc - 2
                    if (i == firstQ && ones < 3) {
                        adj = enc - 4
                    }
                    var mult = adj shr k
                    // Short form: the value 1 in a field of mult + 1 bits, then adj in k bits. In
                    // the example, 3 with k 0 gives adj 2 and a 3-bit field with no suffix.
                    if (k == 0 && mult < 14 || k > 0 && mult < 15) {
                        mult++
                        intCommand.writeBits(1, mult)
                        intCommand.writeBits(adj, k)
                    } else if (k != 0 || adj >= 30) {
                        if (k == 0) {
                            adj -= 15
                        }
                        // e grows from 12 until amount fits below 1 shl e; at e 12, amount is adj
                        // - (15 shl k), e.g. k 1 and adj 40 give amount 10, written as a 16-bit
                        // field of 1 and then 10 in 12 bits.
                        var e = 12
                        var amount = 0
                        while (true) {
                            val range = 1 shl e
                            amount = adj - (15 shl k) - range + 4096
                            if (amount < range) {
                                break
                            }
                            e++
                        }
                        intCommand.writeBits(1, e + 4)
                        intCommand.writeBits(amount, e)
                    } else {
                        intCommand.writeBits(1, 15)
                        adj -= 14
                        intCommand.writeBits(adj, 4)
                    }
                    // After the first level k is at least 1, and it rises by one, up to 6, when
                    // the magnitude exceeds 3 shl (k - 1), e.g. magnitude 4 with k 1.
                    if (k == 0) {
                        k = 1
                    }
                    val level = remOff[i]
                    val levelSign = level shr 31
                    if ((level xor levelSign) - levelSign > 3 shl (k - 1) && k < 6) {
                        k++
                    }
                    i--
                }
                // If some values are zero, the zero total goes through the table chosen by nonzero
                // count minus 1. Then, going back from the last nonzero value while zeros remain,
                // each run is written with the table at min(6, remaining - 1); the example writes
                // runs 0 and 1, then stops.
                if (zeroes < limit) {
                    allCodecs[last].write(totalZeroLength, intCommand)
                    while (last > 0 && totalZeroLength > 0) {
                        CodecTables.runBeforeTables[Math.min(6, totalZeroLength - 1)].write(rem[last], intCommand)
                        totalZeroLength -= rem[last]
                        last--
                    }
                }
                return code
            }
            // With no nonzero values, only the token is written.
            return code
        }

        @JvmStatic
        fun findActivity(client: MessengerIpcClient, view: View): Activity? {
            var context = view.context
            while (context is ContextWrapper) {
                if (context is Activity) {
                    return context
                }
                context = context.baseContext
            }
            return null
        }

        @JvmStatic
        fun incrementBucket(sparseArray: SparseIntArray?, durationNanos: Long) {
            if (sparseArray == null) {
                return
            }
            val millis = ((500000 + durationNanos) / 1000000).toInt()
            if (durationNanos >= 0) {
                sparseArray.put(millis, sparseArray.get(millis) + 1)
            }
        }

        @JvmStatic
        fun attachView(index: Int, child: View?, group: ViewGroup) {
            if (child == null) return
            val parent = child.parent as? ViewGroup
            parent?.removeView(child)
            if (index != -1) {
                group.addView(child, index)
            } else {
                group.addView(child)
            }
        }
    }
}
