package app.core

// Smallest version of issue 7's UxCamUtils (its file is still excluded here): the Exp-Golomb
// reads MultiHandler.readIntArray uses, as UxCamUtils.kt writes them. Drop this file once
// UxCamUtils.kt compiles.
object UxCamUtils {
    @JvmStatic
    fun readExpGolomb(reader: BitReader): Int {
        var n = 0
        while (reader.readBit() == 0 && n < 31) {
            n++
        }
        if (n > 0) {
            return (reader.readBits(n) + ((1 shl n) - 1)).toInt()
        }
        return 0
    }

    @JvmStatic
    fun readSignedExpGolomb(reader: BitReader): Int = run {
        val v = readExpGolomb(reader)
        val u = v and 1
        ((v shr 1) + u) * ((u shl 1) - 1)
    }
}
