/*
 * Filters cache entries by name: an entry passes only if it starts with the decimal hash of the
 * app key, matches the name pattern itself or has a matching child, and has no empty content; any
 * exception rejects it.
 */
package app.core

import app.files.FileNameMatcher
import io.sentry.internal.debugmeta.c_2
import java.io.File
import java.io.FilenameFilter

class CacheFileFilter(
    private val owner: c_2,
    private val appKey: String
) : FilenameFilter {

    override fun accept(f: File, name: String) :Boolean=  try {
            // Accept names prefixed with the app key's hash whose entries match and are not empty
            val accepted = name.startsWith(appKey.hashCode().toString()) &&
                    run {
                        val checkFile = File(f, name)

                        // A directory needs just one matching child; a null listing (I/O error)
                        // counts as no match.
                        val hasValidStructure = if (checkFile.isDirectory) {
                            checkFile.listFiles()?.any {
                        FileNameMatcher.matches(it.name)
                    } ?: false
                } else {
                    FileNameMatcher.matches(checkFile.name)
                }

                if (!hasValidStructure) return@run false

                // A directory is rejected only when a child named with "data" is zero bytes; other
                // empty children are allowed.
                val zeroSize = if (checkFile.isDirectory) {
                    checkFile.listFiles()?.any { it.name.contains("data") && it.length() == 0L } ?: false
                } else {
                    checkFile.length() == 0L
                }

                !zeroSize
            }
            Registry.lookup("val72")
            accepted
        } catch (e: Exception) {
            e.printStackTrace()
           false 
        }


}
