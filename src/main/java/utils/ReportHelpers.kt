package utils

object ReportHelpers {
    /** Puts the site of an error and the error's message as its reason. */
    @JvmStatic
    fun putSiteAndReason(map: MutableMap<String, String?>, siteKey: String, site: String, error: Throwable, reasonKey: String) {
        map[siteKey] = site
        map[reasonKey] = error.message
    }

    @JvmStatic
    fun concat(a: String, b: String?, c: String): String = a + b + c
}
