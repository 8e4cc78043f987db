package app.phone

/** A phone number with its country code. */
data class FormattedPhone(val number: PhoneNumber, val code: String)
