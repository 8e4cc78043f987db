package attribution

/** An install to report: the hashed phone, the partner and when it happened. */
class InstallEvent(val phoneHash: String, val partner: String, val timestamp: Long)
