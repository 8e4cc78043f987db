package app.sdk

data class FsaEventDto(
    val phoneSha256: String,
    val partner: String,
    val eventTimestamp: Long,
) {
    // The fixed platform "android" takes part in the hash as well
    override fun hashCode(): Int {
        // "android" is the same for every instance, so it offsets every hash equally without
        // telling instances apart.
        var result = phoneSha256.hashCode() * 31 + "android".hashCode()
        result = result * 31 + partner.hashCode()
        return result * 31 + eventTimestamp.hashCode()
    }

    override fun toString(): String {
        // Prints platform=android although no property holds it.
        return "FsaEventDto(phoneSha256=$phoneSha256, platform=android, partner=$partner, eventTimestamp=$eventTimestamp)"
    }
}
