// Stand-in for the PDF rendering library's core: opens a document from a file descriptor.
package com.shockwave.pdfium;

import android.os.ParcelFileDescriptor;

public class PdfiumCore {
    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) {
        return new PdfDocument(fd, password);
    }
}
