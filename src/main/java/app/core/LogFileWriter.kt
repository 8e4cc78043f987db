/*
 * Appends lines to a log file and keeps its size bounded. appendLine launches a coroutine on the
 * main dispatcher, takes the mutex, then writes and trims on ioDispatcher. This makes the appends
 * and trims of one writer run one at a time. Once the file reaches a million bytes, trimLogFile
 * copies all but the first 250 lines into a temp file and swaps it in.
 */
package app.core

import java.io.File
import java.io.IOException
import java.util.LinkedList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal class LogFileWriter(
  internal val logFile: File,
  internal val ioDispatcher: CoroutineDispatcher,
) {
  internal val mutex = Mutex()
  internal val pendingLines = LinkedList<String>()
  internal var writing = false

  /**
   * Creates the parent directories and an empty file up front; any failure is only printed, and
   * construction continues.
   */
  init {
    try {
      logFile.parentFile?.mkdirs()
      logFile.createNewFile()
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  fun appendLine(line: String) {
    // Returns at once, and the write happens later. Calls made close together still append in turn
    // because of the mutex.
    CoroutineScope(Dispatchers.Main).launch {
      mutex.withLock {
        withContext(ioDispatcher) {
          logFile.appendText(line + "\n")
          trimLogFile()
        }
      }
    }
  }

  fun trimLogFile() {
    try {
      // length() counts bytes, so a file under one million bytes is left alone no matter how many
      // lines it has.
      if (logFile.length() < 1_000_000) return

      // Drop the oldest 250 lines once the file exceeds the size limit
      val linesToDrop = 250
      val tempFile = File(logFile.parent, "temp_${logFile.name}")

      logFile.bufferedReader().useLines { lines ->
        tempFile.bufferedWriter().use { writer ->
          lines.drop(linesToDrop).forEach { line ->
            writer.write(line)
            writer.newLine()
          }
        }
      }

      // The original is deleted before renameTo because File.renameTo does not replace an existing
      // target on every platform.
      if (!logFile.delete()) {
        throw IOException("Failed to delete original file")
      }
      if (!tempFile.renameTo(logFile)) {
        throw IOException("Failed to rename temp file")
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }
}
