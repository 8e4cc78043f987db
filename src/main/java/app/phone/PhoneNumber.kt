package app.phone

/** A phone number as typed or as normalized. */
data class PhoneNumber(val value: String)
