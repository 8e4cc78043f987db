/*
 * Walks a view tree depth-first from root, collecting each visible view's content description in
 * visit order, skipping hidden subtrees, then hands the list to the callback once.
 */
package obravan

import android.view.View
import android.view.ViewGroup
import callbacks.Callback
import scan.ScanParams

/** Collects the labels that accessibility services read from a view tree. */
object ComposeA11yScanner {
    @JvmStatic
    fun performScan(root: ViewGroup, params: ScanParams, callback: Callback) {
        val labels = ArrayList<String>()
        collect(root, 0, params.maxDepth, labels)
        callback.onResult(labels)
    }

    private fun collect(view: View, depth: Int, maxDepth: Int, labels: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        view.contentDescription?.let { labels.add(it.toString()) }
        // With maxDepth 2, the root's grandchildren are read but not their children.
        if (view is ViewGroup && depth < maxDepth) {
            for (i in 0 until view.childCount) collect(view.getChildAt(i), depth + 1, maxDepth, labels)
        }
    }
}
