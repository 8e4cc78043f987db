package pinning

import java.net.URL

/** A pinned server. */
class Endpoint(val url: URL)
