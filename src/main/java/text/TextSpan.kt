package text

/** A text range packed in one Long: start in the high 32 bits, end in the low 32 bits. */
class TextSpan(val packedValue: Long) {
    constructor(start: Int, end: Int) : this((start.toLong() shl 32) or (end.toLong() and 0xffffffffL))
}
