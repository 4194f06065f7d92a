/*
 * Stand-in for the PDF viewer widget com.github.barteksc.pdfviewer.PDFView (a renderer, not served
 * here), with the members VerPDF calls. It does not render pages: it shows the name and size of the
 * file it was asked to load, or says that the file is missing.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.io.File;

public class PDFView extends TextView {

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {
        private final File file;

        Configurator(File file) {
            this.file = file;
        }

        public void load() {
            setText(file.isFile()
                    ? "PDF: " + file.getName() + " (" + file.length() + " bytes)"
                    : "No se encontró el archivo " + file.getName());
        }
    }
}
