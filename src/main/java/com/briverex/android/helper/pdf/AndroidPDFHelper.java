/*
 * PDF page rendering entry point that throws IllegalStateException for every file, page index and
 * size.
 */
package com.briverex.android.helper.pdf;

import com.briverex.android.helper.AndroidHelper;

import app.bridge.RenderedPage;

import java.io.File;

public class AndroidPDFHelper extends AndroidHelper {

    public RenderedPage renderPDF(File file, int pageIndex, int width, int height) {
        throw new IllegalStateException();
    }
}
