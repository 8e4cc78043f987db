package app.parser

/** Names how the GAID service's answer is read; the answer itself is read by GaidCallback. */
class GaidParser(val kind: Int)
