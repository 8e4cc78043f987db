/*
 * Filters file names by kind: 0 accepts FileNameMatcher hits and names starting with data or icon,
 * 1 accepts .usid names, and any other kind accepts .envelope names.
 */
package app.core

import app.files.FileNameMatcher
import io.sentry.hints.i_2
import java.io.File
import java.io.FilenameFilter

class SessionFileFilter(val kind: Int) :
    FilenameFilter {

    /**
     * The hint argument is not read; this constructor always selects kind 1.
     */
    constructor(hint: i_2) : this(1)

    override fun accept(file: File, fileName: String): Boolean {
        return when (kind) {
            0 -> FileNameMatcher.matches(
                fileName
            ) || fileName.startsWith("data") || fileName.startsWith(
                "icon"
            )
            1 -> fileName.endsWith(".usid")
            else -> fileName.endsWith(".envelope")
        }
    }
}
