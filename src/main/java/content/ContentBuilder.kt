package content

import android.net.Uri
import android.os.Bundle
import contentwrap.ContentWrapper

/** Builds received content with its extras, link and flags. */
interface ContentBuilder {
    fun build(): Result
    fun setExtras(extras: Bundle?)
    fun setLinkUri(uri: Uri?)
    fun setFlags(flags: Int)
}

/** Built content. */
class Result(val content: ContentWrapper)
