package codec

import vlc.VlcTable

/** H.264 CAVLC code tables; coeff_token values are totalCoeff shl 4 or trailingOnes. */
object CodecTables {
    /** coeff_token for 4:2:0 chroma DC (nC = -1). */
    @JvmField
    val chromaDc420: VlcTable = VlcTable.of(
        "0:01", "17:1", "32:000100", "33:000110", "34:001",
        "48:000011", "49:0000011", "50:0000010", "51:000101",
        "64:000010", "65:00000011", "66:00000010", "67:0000000", "16:000111"
    )

    /** coeff_token for 4:2:2 chroma DC (nC = -2): not carried here. */
    @JvmField
    val chromaDc422: VlcTable? = null

    /** Chroma DC coeff_token tables, 4:2:0 first. */
    @JvmField
    val chromaDcTables: Array<VlcTable?> = arrayOf(chromaDc420, chromaDc422)

    /** run_before, by zeros left (1..6, then 7 and more). */
    @JvmField
    val runBeforeTables: Array<VlcTable> = arrayOf(
        VlcTable.of("0:1", "1:0"),
        VlcTable.of("0:1", "1:01", "2:00"),
        VlcTable.of("0:11", "1:10", "2:01", "3:00"),
        VlcTable.of("0:11", "1:10", "2:01", "3:001", "4:000"),
        VlcTable.of("0:11", "1:10", "2:011", "3:010", "4:001", "5:000"),
        VlcTable.of("0:11", "1:000", "2:001", "3:011", "4:010", "5:101", "6:100"),
        VlcTable.of(
            "0:111", "1:110", "2:101", "3:100", "4:011", "5:010", "6:001", "7:0001", "8:00001",
            "9:000001", "10:0000001", "11:00000001", "12:000000001", "13:0000000001", "14:00000000001"
        )
    )
}
