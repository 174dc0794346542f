// Stand-in for Android-PdfViewer (com.rajat.pdfviewer.PdfRendererView, JitPack only): downloads the
// PDF at a URL into the cache and shows its pages, rendered with pdfbox-android (the served
// renderer; its fonts come from its assets), one under the other in a scrolling column.
package com.rajat.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class PdfRendererView extends FrameLayout {
    private final LinearLayout pages;

    public PdfRendererView(Context context) {
        this(context, null);
    }

    public PdfRendererView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScrollView scroll = new ScrollView(context);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(pages);
        addView(scroll);
    }

    public void initWithUrl(final String url, final PdfQuality quality, PdfEngine engine) {
        final Handler main = new Handler(Looper.getMainLooper());
        final int width = Math.max(getResources().getDisplayMetrics().widthPixels, 1) * quality.ratio / 2;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Bitmap> bitmaps = new ArrayList<>();
                File file = new File(getContext().getCacheDir(), "pdfview_" + Integer.toHexString(url.hashCode()) + ".pdf");
                try {
                    if (!file.exists()) {
                        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                            byte[] buffer = new byte[8192];
                            int n;
                            while ((n = in.read(buffer)) > 0) {
                                out.write(buffer, 0, n);
                            }
                        }
                    }
                    PDFBoxResourceLoader.init(getContext());
                    try (PDDocument document = PDDocument.load(file)) {
                        PDFRenderer renderer = new PDFRenderer(document);
                        for (int i = 0; i < document.getNumberOfPages(); i++) {
                            float scale = width / Math.max(document.getPage(i).getMediaBox().getWidth(), 1f);
                            bitmaps.add(renderer.renderImage(i, scale));
                        }
                    }
                } catch (Exception e) {
                    file.delete();
                    e.printStackTrace();
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        pages.removeAllViews();
                        for (Bitmap bitmap : bitmaps) {
                            ImageView view = new ImageView(getContext());
                            view.setAdjustViewBounds(true);
                            view.setImageBitmap(bitmap);
                            pages.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        }
                    }
                });
            }
        }).start();
    }
}
