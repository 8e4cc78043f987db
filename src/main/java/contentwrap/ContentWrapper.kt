/*
 * Holds one platform ContentInfo, the content a built Result carries.
 */
package contentwrap

import android.view.ContentInfo

class ContentWrapper(val info: ContentInfo)
