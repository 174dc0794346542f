// Stand-in for Android-PdfViewer (com.rajat.pdfviewer, JitPack only): which renderer shows the pages.
package com.rajat.pdfviewer;

public enum PdfEngine {
    INTERNAL, GOOGLE
}
