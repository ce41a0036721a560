// Stand-in for android-pdfview's PDFView (com.joanzapata.pdfview), written from the app's callers
// (PDFActivity, ui/PDFActivity). Rendering pages is the renderer's part, which is not rebuilt: this
// plain view keeps the file it is given and whether the file loaded as a PDF.
package com.joanzapata.pdfview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PDFView extends View {
    private File file;
    private boolean loaded;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The direction pages follow each other in, which is the renderer's part. */
    public void setOrientation(int orientation) {
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public File getFile() {
        return file;
    }

    /** Whether the last file given to load() began as a PDF does. */
    public boolean isLoaded() {
        return loaded;
    }

    public class Configurator {
        private final File file;

        private Configurator(File file) {
            this.file = file;
        }

        // Display options of the renderer.
        public Configurator showMinimap(boolean showMinimap) {
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        public void load() {
            PDFView.this.file = file;
            byte[] header = new byte[5];
            try (InputStream in = new FileInputStream(file)) {
                loaded = in.read(header) == header.length && new String(header, "US-ASCII").equals("%PDF-");
            } catch (IOException e) {
                loaded = false;
            }
            invalidate();
        }
    }
}
