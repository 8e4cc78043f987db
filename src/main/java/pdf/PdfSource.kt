package pdf

import android.content.Context
import com.shockwave.pdfium.PdfDocument
import com.shockwave.pdfium.PdfiumCore

/** Where a PDF document is opened from. */
interface PdfSource {
    fun openDocument(context: Context, core: PdfiumCore, password: String?): PdfDocument
}
