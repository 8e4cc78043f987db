package regex

/** The screen name shortened to its last dotted part; the fallback when that is blank. */
fun truncate(name: String, fallback: String): String = name.substringAfterLast('.').ifBlank { fallback }
