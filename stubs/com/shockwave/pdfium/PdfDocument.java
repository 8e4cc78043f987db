// Stand-in for the PDF rendering library's open document: the descriptor it reads and its password.
package com.shockwave.pdfium;

import android.os.ParcelFileDescriptor;

public class PdfDocument {
    public final ParcelFileDescriptor fd;
    public final String password;

    public PdfDocument(ParcelFileDescriptor fd, String password) {
        this.fd = fd;
        this.password = password;
    }
}
