package app.dto

/** The advertising id as the store app's GAID service answers it. */
class GaidDto {
    var gaid: String? = null
}
