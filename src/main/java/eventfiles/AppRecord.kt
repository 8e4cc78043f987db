package eventfiles

/** An installed app: its category (-2 when unread), label, package name and package file path. */
class AppRecord(val category: Int, val name: String?, val packageName: String, val path: String)
