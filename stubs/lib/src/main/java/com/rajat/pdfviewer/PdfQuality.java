// Stand-in for Android-PdfViewer (com.rajat.pdfviewer, JitPack only): page render quality.
package com.rajat.pdfviewer;

public enum PdfQuality {
    FAST(1), NORMAL(2), ENHANCED(3);

    // scale of the rendered bitmap against the view width
    public final int ratio;

    PdfQuality(int ratio) {
        this.ratio = ratio;
    }
}
