// Stand-in for androidx core-ktx's SharedPreferences.edit extension.
package androidx.core.content

import android.content.SharedPreferences

/** Runs [action] on an editor, then commits (when [commit]) or applies the changes. */
inline fun SharedPreferences.edit(commit: Boolean = false, action: SharedPreferences.Editor.() -> Unit) {
    val editor = edit()
    action(editor)
    if (commit) editor.commit() else editor.apply()
}
