package com.vellarel.colsat.Fragments;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.os.Environment;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.vellarel.colsat.R;
import com.vellarel.colsat.VerPDF;
import com.lowagie.text.DocumentException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

public class FragmentCon extends Fragment {
    double dsa;
    double dsb;
    double dsh;
    double dcanti;
    double voltot;
    double des1;
    double des2;
    double des3;
    double des4;
    String nmf;

    Double fcem;
    Double far;
    Double fgrav;
    Double fagua;
    Double pesob;
    double fincem;
    double findar;
    double fingra;
    double findagu;
    double bpmc;

    Spinner tipdes;
    Spinner resistencia;
    Spinner pesobolsa;
    TextView textrel;
    TextView rp1;
    TextView rp2;
    TextView rp3;
    TextView rp4;
    TextView rs1;
    TextView rs2;
    TextView rs3;
    TextView rs4;
    TextView total;
    String fechamin2;
    String nomdoc;
    File file;
    DecimalFormat dfp;
    Paint p;

    public void pdfvolcon() throws IOException, DocumentException {

        DecimalFormat d2 = new DecimalFormat("0.00");

        // Output goes to Downloads/ColsatFiles/Cálculos under the name in nomdoc. The folder is
        // created before writing so the stream can open the file.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColsatFiles/Cálculos").toString();
        file = new File(path, nomdoc);
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColsatFiles/Cálculos");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // Creacion del PDF Por primera vez
        PdfDocument pdfDocument = new PdfDocument();
        PdfDocument pdfDocument2 = new PdfDocument();

        PdfDocument.Page page1 = pdfDocument.startPage(new PdfDocument.PageInfo.Builder(612, 791, 1).create());
        Paint pintxtsoli = new Paint();
        Paint titlePaint = new Paint();
        Paint subtitlePaint = new Paint();
        Paint tableHeaderPaint = new Paint();
        Paint dataPaint = new Paint();
        Paint linePaint = new Paint();
        Paint boldPaint = new Paint();
        Paint dataValuePaint = new Paint();
        Paint headerInfoPaint = new Paint();
        Paint footerPaint = new Paint();

        p = new Paint();
        p.setColor(Color.RED);
        p.setTextSize(20);

        // getActivity() is null when the fragment is detached, so this method must only run while
        // the fragment is attached.
        Bitmap bitvigision = BitmapFactory.decodeResource(this.getActivity().getResources(), R.drawable.concreto2);
        float aspectRatnomi1 = (float) bitvigision.getWidth() / bitvigision.getHeight();
        // The value named as a height is passed as the width. The height stays fixed at 200 and
        // the width follows the source ratio, so a 400×300 image gives 200 × 1.333 = 266 points
        // wide.
        int newHeight2 = (int) (200 * aspectRatnomi1); // Proporción constante
        Bitmap scaledBitmap2 = Bitmap.createScaledBitmap(bitvigision, newHeight2, 200, false);

        String Volumenconcretot = "Volumen de concreto = (" + dfp.format(dsa) + " m) (" + dfp.format(dsb) + " m) (" + dfp.format(dsh) + " m) (" + dfp.format(dcanti) + ") = " + dfp.format(voltot) + " m\u00B3";

        Typeface boldTypeface = Typeface.create(Typeface.SERIF, Typeface.BOLD);
        Typeface italicTypeface = Typeface.create(Typeface.SERIF, Typeface.ITALIC);
        Typeface regularTypeface = Typeface.create(Typeface.SERIF, Typeface.NORMAL);

        pintxtsoli.setTypeface(boldTypeface);
        titlePaint.setTypeface(boldTypeface);
        titlePaint.setTextSize(14);
        subtitlePaint.setTypeface(boldTypeface);
        subtitlePaint.setTextSize(12);
        subtitlePaint.setTypeface(boldTypeface);
        tableHeaderPaint.setTypeface(boldTypeface);
        tableHeaderPaint.setTextSize(13);
        tableHeaderPaint.setTypeface(boldTypeface);
        boldPaint.setTypeface(boldTypeface);
        dataPaint.setTypeface(italicTypeface);
        dataPaint.setTextSize(12);
        headerInfoPaint.setTypeface(italicTypeface);
        headerInfoPaint.setTextSize(11);
        headerInfoPaint.setColor(Color.GRAY);
        dataValuePaint.setTypeface(regularTypeface);
        dataValuePaint.setTextSize(13);
        footerPaint.setTypeface(regularTypeface);
        footerPaint.setTextSize(10);
        footerPaint.setColor(Color.GRAY);
        pintxtsoli.setTextSize(12);

        Integer selectedSubtitle = tipdes.getSelectedItemPosition();
        Rect bounds = new Rect();

        pintxtsoli.getTextBounds("TABLA DE RESULTADOS Y COSTO DE MATERIALES", 0, "TABLA DE RESULTADOS Y COSTO DE MATERIALES".length(), bounds);
        // This is half the canvas width, 306 on this page. Paint aligns left by default, so the
        // page number starts at that x rather than being centred on it.
        int centeredTextX = page1.getCanvas().getWidth() / 2;

        titlePaint.getTextBounds("TABLA DE RESULTADOS Y COSTO DE MATERIALES", 0, "TABLA DE RESULTADOS Y COSTO DE MATERIALES".length(), bounds);
        // The table spans x 80 to 532. On the 612-wide page that leaves 80 points each side,
        // matching the border lines drawn at x 80 and 532.
        int tableWidth = 532 - 80;
        // This centres the title between the table edges: x = 80 + (452 − text width) / 2. A
        // 300-point title starts at 80 + 76 = 156.
        int centeredXPos = 80 + (tableWidth - bounds.width()) / 2;

        // Column edges 196, 274, 352, 442 and 532 must match the vertical lines drawn at the end
        // of the method. Changing one without the other misaligns the centred text.
        int column1Width = 274 - 196;
        tableHeaderPaint.getTextBounds("Unidad", 0, "Unidad".length(), bounds);
        int columnaunidadx = 196 + (column1Width - bounds.width()) / 2;

        int column2Width = 352 - 274;
        tableHeaderPaint.getTextBounds("Cantidad", 0, "Cantidad".length(), bounds);
        int columnacantidadx = 274 + (column2Width - bounds.width()) / 2;

        int column3Width = 442 - 352;
        tableHeaderPaint.getTextBounds("Precio", 0, "Precio".length(), bounds);
        int columnapreciox = 352 + (column3Width - bounds.width()) / 2;

        int column4Width = 532 - 442;
        tableHeaderPaint.getTextBounds("SubTotal", 0, "SubTotal".length(), bounds);
        int columnatotalx = 442 + (column4Width - bounds.width()) / 2;

        int textWidthBoundsTotal = 374;
        tableHeaderPaint.getTextBounds("TOTAL", 0, "TOTAL".length(), bounds);
        // TOTAL is centred in a 374-point span starting at x 80, not within one of the five
        // columns.
        int centeredTextXPosTotal = 80 + (textWidthBoundsTotal - bounds.width()) / 2;

        page1.getCanvas().drawText("ColSat " + fechamin2, 430, 25, headerInfoPaint);
        page1.getCanvas().drawText("CÁLCULO DE MATERIALES PARA ELEMENTOS DE CONCRETO", 80, 70, titlePaint);
        page1.getCanvas().drawBitmap(scaledBitmap2, 80, 83, null);
        page1.getCanvas().drawText("Datos:", 80, 300, subtitlePaint);
        page1.getCanvas().drawText("Nombre del elemento: " + nmf, 80, 320, dataPaint);
        // The spinners need a selected item here, because getSelectedItem() returns null on an
        // empty spinner and toString() would then fail.
        page1.getCanvas().drawText("Resistencia del concreto: " + resistencia.getSelectedItem().toString() + " --> " + textrel.getText().toString(), 80, 342, dataPaint);
        page1.getCanvas().drawText("Volumen de concreto: " + dfp.format(voltot) + " m\u00B3  |  Peso bolsa de cemento: " + pesobolsa.getSelectedItem().toString(), 80, 364, dataPaint);
        page1.getCanvas().drawText("Desperdicio de materiales:", 80, 389, subtitlePaint);
        page1.getCanvas().drawText("Cemento: " + dfp.format(des1) + "%", 80, 409, dataPaint);
        page1.getCanvas().drawText("Arena: " + dfp.format(des2) + "%", 80, 431, dataPaint);
        page1.getCanvas().drawText("Grava: " + dfp.format(des3) + "%", 80, 453, dataPaint);
        page1.getCanvas().drawText("Agua: " + dfp.format(des4) + "%", 80, 475, dataPaint);
        page1.getCanvas().drawText("Cantidad de materiales para 1 m\u00B3 de concreto " + resistencia.getSelectedItem().toString() + " según", 80, 500, subtitlePaint);
        page1.getCanvas().drawText("dosificación de concreto (factores):", 80, 515, subtitlePaint);
        // bpmc is shown as fcem / pesob; 350 kg over a 50 kg bag gives 7 bags per m³.
        page1.getCanvas().drawText("Factor cemento: " + dfp.format(fcem) + " kg/m\u00B3  ---> Bolsas/m3 = (" + dfp.format(fcem) + "kg/" + dfp.format(pesob) + "kg) = " + dfp.format(bpmc), 80, 535, dataPaint);
        // far and fgrav are concatenated directly instead of through dfp. They appear with full
        // Double precision, and as "null" if unset.
        page1.getCanvas().drawText("Factor arena: " + far + " m\u00B3/m\u00B3", 80, 557, dataPaint);
        page1.getCanvas().drawText("Factor grava: " + fgrav + " m\u00B3/m\u00B3", 80, 579, dataPaint);
        page1.getCanvas().drawText("Factor agua: " + dfp.format(fagua) + " L/m\u00B3", 80, 601, dataPaint);
        page1.getCanvas().drawText("1/2", centeredTextX, 760, footerPaint);
        pdfDocument.finishPage(page1);

        // PdfDocument allows only one open page at a time, so page1 must be finished before this
        // page starts.
        PdfDocument.Page page2 = pdfDocument.startPage(new PdfDocument.PageInfo.Builder(612, 791, 1).create());
        page2.getCanvas().drawText("ColSat " + fechamin2, 430, 25, headerInfoPaint);
        page2.getCanvas().drawText("Cantidad total de materiales = (volumen de concreto) (f. de material) (f. de", 80, 70, subtitlePaint);
        page2.getCanvas().drawText("desperdicio)", 80, 85, subtitlePaint);
        // The quantities printed are the stored fincem, findar, fingra and findagu, not recomputed
        // here. They match the shown formula only if the caller computed them as volume × factor ×
        // (waste/100 + 1), for example 2 m³ × 7 bags × 1.05 = 14.7 bags.
        page2.getCanvas().drawText("Cemento = (" + dfp.format(voltot) + " m\u00B3) (" + dfp.format(bpmc) + " bolsas/m\u00B3) ((" + dfp.format(des1) + "/100)+1) = " + dfp.format(fincem) + " bolsas", 80, 105, dataPaint);
        page2.getCanvas().drawText("Arena = (" + dfp.format(voltot) + " m\u00B3) (" + far + " m\u00B3/m\u00B3) ((" + dfp.format(des2) + "/100)+1) = " + dfp.format(findar) + " m\u00B3", 80, 127, dataPaint);
        page2.getCanvas().drawText("Grava = (" + dfp.format(voltot) + " m\u00B3) (" + fgrav + " m\u00B3/m\u00B3) ((" + dfp.format(des3) + "/100)+1) = " + dfp.format(fingra) + " m\u00B3", 80, 149, dataPaint);
        page2.getCanvas().drawText("Agua = (" + dfp.format(voltot) + " m\u00B3) (" + dfp.format(fagua) + " L/m\u00B3) ((" + dfp.format(des4) + "/100)+1) = " + dfp.format(findagu) + " L", 80, 171, dataPaint);
        // The title baseline at y 212 places it between the table's top border at 196 and the
        // header line at 221.
        page2.getCanvas().drawText("TABLA DE RESULTADOS Y COSTO DE MATERIALES", centeredXPos, 212, titlePaint);
        page2.getCanvas().drawText("Material", 82, 235, tableHeaderPaint);
        page2.getCanvas().drawText("Unidad", columnaunidadx, 235, tableHeaderPaint);
        page2.getCanvas().drawText("Cantidad", columnacantidadx, 235, tableHeaderPaint);
        page2.getCanvas().drawText("Precio", columnapreciox, 235, tableHeaderPaint);
        page2.getCanvas().drawText("SubTotal", columnatotalx, 235, tableHeaderPaint);
        page2.getCanvas().drawText("Cemento", 82, 255, dataValuePaint);
        page2.getCanvas().drawText("Arena", 82, 275, dataValuePaint);
        page2.getCanvas().drawText("Grava", 82, 295, dataValuePaint);
        page2.getCanvas().drawText("Agua", 82, 315, dataValuePaint);
        page2.getCanvas().drawText("TOTAL", centeredTextXPosTotal, 337, tableHeaderPaint);

        // Each cell is measured with the same paint that draws it, because the bounds depend on
        // typeface and size. The shared bounds rect is overwritten by every measurement, so each
        // width must be read before the next call.
        dataValuePaint.getTextBounds("bolsas", 0, "bolsas".length(), bounds);
        int bolsascentrado = 196 + (column1Width - bounds.width()) / 2;
        page2.getCanvas().drawText("bolsas", bolsascentrado, 255, dataValuePaint);

        dataValuePaint.getTextBounds("m3", 0, "m3".length(), bounds);
        int m3centrado = 196 + (column1Width - bounds.width()) / 2;
        page2.getCanvas().drawText("m3", m3centrado, 275, dataValuePaint);
        page2.getCanvas().drawText("m3", m3centrado, 295, dataValuePaint);

        dataValuePaint.getTextBounds("L", 0, "L".length(), bounds);
        int Lcentrado = 196 + (column1Width - bounds.width()) / 2;
        page2.getCanvas().drawText("L", Lcentrado, 315, dataValuePaint);

        dataValuePaint.getTextBounds(dfp.format(fincem), 0, String.valueOf(dfp.format(fincem)).length(), bounds);
        int fincemcentrado = 274 + (column2Width - bounds.width()) / 2;
        page2.getCanvas().drawText(dfp.format(fincem), fincemcentrado, 255, dataValuePaint);

        dataValuePaint.getTextBounds(dfp.format(findar), 0, String.valueOf(dfp.format(findar)).length(), bounds);
        int fincemarenacentrado = 274 + (column2Width - bounds.width()) / 2;
        page2.getCanvas().drawText(dfp.format(findar), fincemarenacentrado, 275, dataValuePaint);

        dataValuePaint.getTextBounds(dfp.format(fingra), 0, String.valueOf(dfp.format(fingra)).length(), bounds);
        int fincemgravacentrado = 274 + (column2Width - bounds.width()) / 2;
        page2.getCanvas().drawText(dfp.format(fingra), fincemgravacentrado, 295, dataValuePaint);

        dataValuePaint.getTextBounds(dfp.format(findagu), 0, String.valueOf(dfp.format(findagu)).length(), bounds);
        int fincemaguacentrado = 274 + (column2Width - bounds.width()) / 2;
        page2.getCanvas().drawText(dfp.format(findagu), fincemaguacentrado, 315, dataValuePaint);

        String priceTextc = rp1.getText().toString();
        dataValuePaint.getTextBounds(priceTextc, 0, priceTextc.length(), bounds);
        int pricecentradoc = 352 + (column3Width - bounds.width()) / 2;
        page2.getCanvas().drawText(priceTextc, pricecentradoc, 255, dataValuePaint);

        String priceTextarena = rp2.getText().toString();
        dataValuePaint.getTextBounds(priceTextarena, 0, priceTextarena.length(), bounds);
        int pricecentradoarena = 352 + (column3Width - bounds.width()) / 2;
        page2.getCanvas().drawText(priceTextarena, pricecentradoarena, 275, dataValuePaint);

        String priceTextgrava = rp3.getText().toString();
        dataValuePaint.getTextBounds(priceTextgrava, 0, priceTextgrava.length(), bounds);
        int pricecentradograva = 352 + (column3Width - bounds.width()) / 2;
        page2.getCanvas().drawText(priceTextgrava, pricecentradograva, 295, dataValuePaint);

        String priceTextagua = rp4.getText().toString();
        dataValuePaint.getTextBounds(priceTextagua, 0, priceTextagua.length(), bounds);
        int pricecentradoagua = 352 + (column3Width - bounds.width()) / 2;
        page2.getCanvas().drawText(priceTextagua, pricecentradoagua, 315, dataValuePaint);

        String subtotalText1 = rs1.getText().toString();
        dataValuePaint.getTextBounds(subtotalText1, 0, subtotalText1.length(), bounds);
        int subtotalcentrado1 = 442 + (column4Width - bounds.width()) / 2;
        page2.getCanvas().drawText(subtotalText1, subtotalcentrado1, 255, dataValuePaint);

        String subtotalText2 = rs2.getText().toString();
        dataValuePaint.getTextBounds(subtotalText2, 0, subtotalText2.length(), bounds);
        int subtotalcentrado2 = 442 + (column4Width - bounds.width()) / 2;
        page2.getCanvas().drawText(subtotalText2, subtotalcentrado2, 275, dataValuePaint);

        String subtotalText3 = rs3.getText().toString();
        dataValuePaint.getTextBounds(subtotalText3, 0, subtotalText3.length(), bounds);
        int subtotalcentrado3 = 442 + (column4Width - bounds.width()) / 2;
        page2.getCanvas().drawText(subtotalText3, subtotalcentrado3, 295, dataValuePaint);

        String subtotalText4 = rs4.getText().toString();
        dataValuePaint.getTextBounds(subtotalText4, 0, subtotalText4.length(), bounds);
        int subtotalcentrado4 = 442 + (column4Width - bounds.width()) / 2;
        page2.getCanvas().drawText(subtotalText4, subtotalcentrado4, 315, dataValuePaint);

        String TOTALTOTAL = total.getText().toString();
        // The total is measured with tableHeaderPaint because it is drawn in that bold, larger
        // paint rather than dataValuePaint.
        tableHeaderPaint.getTextBounds(TOTALTOTAL, 0, TOTALTOTAL.length(), bounds);
        int totalcentrado = 442 + (column4Width - bounds.width()) / 2;
        page2.getCanvas().drawText(TOTALTOTAL, totalcentrado, 337, tableHeaderPaint);

        page2.getCanvas().drawText("2/2", centeredTextX, 760, footerPaint);

        page2.getCanvas().drawLine(80, 196, 532, 196, linePaint);
        page2.getCanvas().drawLine(80, 221, 532, 221, linePaint);
        page2.getCanvas().drawLine(80, 241, 532, 241, linePaint);
        page2.getCanvas().drawLine(80, 261, 532, 261, linePaint);
        page2.getCanvas().drawLine(80, 281, 532, 281, linePaint);
        page2.getCanvas().drawLine(80, 301, 532, 301, linePaint);
        page2.getCanvas().drawLine(80, 321, 532, 321, linePaint);
        page2.getCanvas().drawLine(80, 343, 532, 343, linePaint);

        page2.getCanvas().drawLine(80, 196, 80, 343, linePaint);
        page2.getCanvas().drawLine(532, 196, 532, 343, linePaint);
        // Inner column lines stop at 321, leaving the TOTAL label row open. Only the line at 442
        // continues to 343 to box the total value.
        page2.getCanvas().drawLine(196, 221, 196, 321, linePaint);
        page2.getCanvas().drawLine(274, 221, 274, 321, linePaint);
        page2.getCanvas().drawLine(352, 221, 352, 321, linePaint);
        page2.getCanvas().drawLine(442, 221, 442, 343, linePaint);
        pdfDocument.finishPage(page2);

        File Folder = new File(Environment.getExternalStorageDirectory(), "Coca.pdf");

        try {
            // FileOutputStream truncates an existing file of the same name, so a repeated name
            // replaces the earlier PDF.
            pdfDocument.writeTo(new FileOutputStream(file));
            // The viewer opens and contar() runs only after writeTo returns. If any step throws,
            // the rest is skipped and only a stack trace is printed.
            Intent intent = new Intent(getActivity(), VerPDF.class);
            startActivity(intent);
            contar();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The document is closed whether or not writing succeeded, which releases the pages held
        // in memory.
        pdfDocument.close();
        pdfDocument2.close();
    }
}
