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

/**
 * Fragment that renders a two-page concrete calculation report for a hollow cylindrical element to
 * a PDF. Every field must be filled before pdfmecil() runs, because this class only reads the
 * fields and never computes them.
 */
public class FragmentCon extends Fragment {


    /**
     * Formats every numeric value in the report. It must be non-null before pdfmecil() is called.
     */
    DecimalFormat dfp;
    String nmf;
    File file;
    String nomdoc;
    /**
     * The position of tipdes selects the report layout. The other spinners supply only the text
     * that is printed.
     */
    Spinner pesobolsa, resistencia, elemento, tipdes;
    /**
     * des0 is a single waste percentage that is printed only when tipdes is not at position 1.
     */
    double dsa, dsb, dsh, des0;
    /**
     * des1 holds the cement waste percentage and is used only when tipdes is at position 1,
     * together with des2 to des4.
     */
    double area1, area2, des1;
    /**
     * These are boxed Doubles. A null here makes dfp.format throw IllegalArgumentException, and
     * far and fgrav print the text "null".
     */
    Double fagua, far, fcem, fgrav, pesob;
    double bpmc, des2, des3, des4;
    String fechamin2;
    /**
     * voltot is the concrete volume that every material quantity line is built from.
     */
    double voltot, fincem, findar, fingra, findagu, dcanti;
    TextView rp1, rp2, rp3, rp4, rs1, rs2, rs3, rs4, total;
    TextView textrel;
    Paint p;


    /**
     * Builds the PDF in Downloads/ColsatFiles/Cálculos under the name nomdoc, then starts VerPDF.
     * With tipdes at position 1, a separate waste factor is applied to each material. Otherwise
     * one waste factor is already included in voltot. The fragment must be attached, because
     * getActivity() is dereferenced.
     */
    public void pdfmecil() throws IOException, DocumentException {

        String path;
        new DecimalFormat("0.00");

        // This folder string must stay identical to the one used for the directory below, or the
        // file lands in a folder that was never created.
        path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColsatFiles/Cálculos").toString();
        // A null nomdoc makes this constructor throw NullPointerException. An existing file of the
        // same name is overwritten when the stream is opened.
        file = new File(path, nomdoc);

        // Crear el directorio si no existe
        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColsatFiles/Cálculos");
        // The folder must exist before the output stream is opened. Otherwise opening fails, the
        // catch block swallows the error, and no viewer starts.
        if (!directory.exists()) {
            directory.mkdirs();
        }

        PdfDocument document = new PdfDocument();
        PdfDocument pdfDocument = new PdfDocument();

        // PdfDocument units are points of 1/72 inch, so 612 points is 8.5 inches wide. All x and y
        // values below are in these units.
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(612, 791, 1).create();
        PdfDocument.Page page = document.startPage(pageInfo);

        Paint mTextTitleParia = new Paint();
        Paint mTextTitleParia2 = new Paint();
        Paint mTextheadParia = new Paint();
        Paint mTextheadParia2 = new Paint();
        Paint mTextbodyParia = new Paint();
        Paint mPaintLine = new Paint();
        Paint mPaint = new Paint();
        Paint mTextbodyParia2 = new Paint();
        Paint mTextfootParia = new Paint();
        Paint mTextfootParia2 = new Paint();

        p = new Paint();
        p.setColor(Color.RED);
        p.setTextSize(20);

        // Needs an attached fragment, because getActivity() would return null once the fragment is
        // detached.
        Bitmap bmp = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.cilin2);
        float desiredHeight = 200; // Desired height of the image
        // Keeps the aspect ratio at a fixed height of 200. The 1.0f forces float division, so a
        // tall image is not truncated to width 0. For example, a 400x800 bitmap gives 400/800*200
        // = 100.
        int scaledWidth = (int) (bmp.getWidth() * 1.0f / bmp.getHeight() * desiredHeight); // Calculate the scaled width

        // The false flag turns off bilinear filtering while scaling.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bmp, scaledWidth, (int) desiredHeight, false); // Scale the bitmap

        String result = "Volumen de concreto = (" + dfp.format(dsa) + " m) (" + dfp.format(dsb) + " m) ("
                + dfp.format(dsh) + " m) (" + dfp.format(dcanti) + ") = " + dfp.format(voltot) + " m\u00B3";
        Typeface boldSerifceTypeface = Typeface.create(Typeface.SERIF, Typeface.BOLD);
        Typeface oblicupersTypeface = Typeface.create(Typeface.SERIF, Typeface.ITALIC);
        Typeface normalSerifTypeface = Typeface.create(Typeface.SERIF, Typeface.NORMAL);
        mTextTitleParia.setTypeface(boldSerifceTypeface);
        mTextTitleParia2.setTypeface(boldSerifceTypeface);
        mTextTitleParia2.setTextSize(14);
        mTextheadParia.setTypeface(boldSerifceTypeface);
        mTextheadParia.setTextSize(12);
        mTextheadParia.setTypeface(boldSerifceTypeface);
        mTextheadParia2.setTypeface(boldSerifceTypeface);
        mTextheadParia2.setTextSize(13);
        mTextheadParia2.setTypeface(boldSerifceTypeface);
        mPaint.setTypeface(boldSerifceTypeface);
        mTextbodyParia.setTypeface(oblicupersTypeface);
        mTextbodyParia.setTextSize(12);
        mTextbodyParia2.setTypeface(oblicupersTypeface);
        mTextbodyParia2.setTextSize(11);
        mTextbodyParia2.setColor(Color.GRAY);
        mTextfootParia.setTypeface(normalSerifTypeface);
        mTextfootParia.setTextSize(13);
        mTextfootParia2.setTypeface(normalSerifTypeface);
        mTextfootParia2.setTextSize(10);
        mTextfootParia2.setColor(Color.GRAY);

        // This size must be set before mTextTitleParia is measured below.
        mTextTitleParia.setTextSize(12);
        // Position 1 takes the per-material waste layout. Any other position, including an empty
        // spinner's invalid position, takes the else branch.
        Integer DES = tipdes.getSelectedItemPosition();

        Rect rect = new Rect();
        String textot1 = "TABLA DE RESULTADOS Y COSTO DE MATERIALES";
        mTextTitleParia.getTextBounds(textot1, 0, textot1.length(), rect);
        int pageWidth = page.getCanvas().getWidth();
        // Paint draws text from its left edge by default, so the page-number footer starts at the
        // horizontal centre of the page.
        int xx1 = pageWidth / 2; // Centro horizontal de la página
        mTextTitleParia2.getTextBounds(textot1, 0, textot1.length(), rect);
        int textWidth1 = rect.width();
        // The table spans x = 80 to 532, a width of 452. xx1a is an offset inside that span and is
        // drawn at xx1a + 80. For example, a 300-wide title gives (452-300)/2 = 76, so it is drawn
        // at x = 156.
        int pageWidth1 = 532 - 80; // Asegúrate de ajustar esto si la posición x del texto cambia
        int xx1a = (pageWidth1 - textWidth1) / 2; // Calcula la posición x centrada
        String texto7a = "Unidad";
        mTextheadParia2.getTextBounds(texto7a, 0, texto7a.length(), rect);
        int textWidth7a = rect.width();
        int columnWidth7a = 274 - 196; // Ancho de la columna Unidad
        // xx7a already includes the column start of 196. xx8, xx12 and xx13 are offsets only, and
        // their column starts of 274, 352 and 442 are added where they are drawn.
        int xx7a = (columnWidth7a - textWidth7a) / 2 + 196; // Calcula la posición x centrada
        String texto8 = "Cantidad";
        mTextheadParia2.getTextBounds(texto8, 0, texto8.length(), rect);
        int textWidth8 = rect.width();
        int columnWidth8 = 274 - 196; // Ancho de la columna
        // The Unidad column width of 78 equals the Cantidad column width (352-274), so this offset
        // also centres the "Cantidad" header.
        int xx8 = (columnWidth8 - textWidth8) / 2; // Calcula la posición x centrada
        String texto12 = "Cantidad";
        mTextheadParia2.getTextBounds(texto12, 0, 6, rect);
        int textWidth12 = rect.width();
        int columnWidth12 = 442 - 352; // Ancho de la columna
        // xx12 positions the "Precio" header within the 90-wide Precio column.
        int xx12 = (columnWidth12 - textWidth12) / 2; // Calcula la posición x centrada
        String texto13 = "Cantidad";
        mTextheadParia2.getTextBounds(texto13, 0, texto13.length(), rect);
        int textWidth13 = rect.width();
        int columnWidth13 = 442 - 352; // Ancho de la columna
        int xx13 = (columnWidth13 - textWidth13) / 2; // Calcula la posición x centrada
        String texto18 = "TOTAL";
        mTextheadParia2.getTextBounds(texto18, 0, texto18.length(), rect);
        int textWidth18 = rect.width();
        int startX18 = 80; // X coordinate of the start of the row
        int endX18 = 454;
        int width18 = endX18 - startX18;
        // Centres TOTAL across x = 80 to 454. For example, text 40 wide gives (374-40)/2 + 80 =
        // 247.
        int xx18 = (width18 - textWidth18) / 2 + startX18; // Adjust the centered position based on the start position

        String text6a = "ColSat " + fechamin2;
        float x6a = 430;
        float y6a = 25;
        // The y argument of drawText is the text baseline, not its top edge, so every y below is a
        // baseline.
        page.getCanvas().drawText(text6a, x6a, y6a, mTextbodyParia2);

        String text3 = "CÁLCULO DE MATERIALES PARA ELEMENTOS DE CONCRETO";
        float x3 = 80; // Coordenada X donde inicia el texto
        float y3 = 70; // Coordenada Y donde inicia el texto
        page.getCanvas().drawText(text3, x3, y3, mTextTitleParia2);

        // The image occupies y = 83 to 283, just above the "Datos:" baseline at 300. If
        // desiredHeight changes, the rows below must move with it.
        page.getCanvas().drawBitmap(scaledBitmap, 80, 83, null);

        String text4 = "Datos:";
        float x4 = 80;
        float y4 = 300;
        page.getCanvas().drawText(text4, x4, y4, mTextheadParia);

        String text5 = "Nombre del elemento: " + nmf;
        float x5 = 80;
        float y5 = 320;
        page.getCanvas().drawText(text5, x5, y5, mTextbodyParia);

        // Every spinner needs a selection, because getSelectedItem() returns null on an empty
        // adapter and toString() would then throw.
        String text6 = "Resistencia del concreto: " + resistencia.getSelectedItem().toString() + " --> " + textrel.getText().toString();
        float x6 = 80;
        float y6 = 342;
        page.getCanvas().drawText(text6, x6, y6, mTextbodyParia);

        // Compared with equals against the autoboxed 1 rather than ==, so the check does not
        // depend on Integer caching.
        if (DES.equals(1)) {
            Integer EE = elemento.getSelectedItemPosition();

            String text7 = "Radio exterior (Re): " + dfp.format(dsa) + " m";
            float x7 = 80;
            float y7 = 364;
            page.getCanvas().drawText(text7, x7, y7, mTextbodyParia);

            String text8 = "Radio interior (Ri): " + dfp.format(dsb) + " m";
            float x8 = 80;
            float y8 = 386;
            page.getCanvas().drawText(text8, x8, y8, mTextbodyParia);

            // Round value to 2 decimal places
            double roundedValue = Math.round(dsh * 100.0) / 100.0;
            String text13 = "Altura (H): " + roundedValue + " m";
            float x13 = 80;
            float y13 = 408;
            page.getCanvas().drawText(text13, x13, y13, mTextbodyParia);

            String text14 = "Peso bolsa de cemento: " + pesobolsa.getSelectedItem().toString() + "  |  Cantidad de elementos: " + dfp.format(dcanti);
            float x14 = 80;
            float y14 = 430;
            page.getCanvas().drawText(text14, x14, y14, mTextbodyParia);

            String text17 = "Desperdicio de materiales:";
            float x17 = 80;
            float y17 = 450;
            page.getCanvas().drawText(text17, x17, y17, mTextheadParia);

            String text18 = "Cemento: " + dfp.format(des1) + "%";
            float x18 = 80;
            float y18 = 472;
            page.getCanvas().drawText(text18, x18, y18, mTextbodyParia);

            String text19 = "Arena: " + dfp.format(des2) + "%";
            float x19 = 80;
            float y19 = 494;
            page.getCanvas().drawText(text19, x19, y19, mTextbodyParia);

            String text20 = "Grava: " + dfp.format(des3) + "%";
            float x20 = 80;
            float y20 = 516;
            page.getCanvas().drawText(text20, x20, y20, mTextbodyParia);

            String text22 = "Agua: " + dfp.format(des4) + "%";
            float x22 = 80;
            float y22 = 538;
            page.getCanvas().drawText(text22, x22, y22, mTextbodyParia);

            String text23 = "RESULTADOS:";
            float x23 = 80;
            float y23 = 563;
            page.getCanvas().drawText(text23, x23, y23, mTextheadParia);

            String text24 = "Volumen de concreto = [(área 1-área 2) (H)] (cantidad de elementos)";
            float x24 = 80;
            float y24 = 583;
            page.getCanvas().drawText(text24, x24, y24, mTextbodyParia);

            // Placed to the right of and between the two area formulas at y 605 and 620, so one π
            // note serves both lines.
            String text25 = "---> π = 3.1415926";
            float x25 = 187;
            float y25 = 612;
            page.getCanvas().drawText(text25, x25, y25, mTextbodyParia);

            String text26 = "Área 1 = [π(Re)²]";
            float x26 = 80;
            float y26 = 605;
            page.getCanvas().drawText(text26, x26, y26, mTextbodyParia);

            String text27 = "Área 2 = [π(Ri)²]";
            float x27 = 80;
            float y27 = 620;
            page.getCanvas().drawText(text27, x27, y27, mTextbodyParia);

            // area1 and area2 are only printed here. They must already agree with dsa and dsb, or
            // the shown formula and result will not match.
            String text28 = "Área 1 = [π(" + dfp.format(dsa) + ")²] = " + dfp.format(area1) + " m²";
            float x28 = 80;
            float y28 = 642;
            page.getCanvas().drawText(text28, x28, y28, mTextbodyParia);

            String text29 = "Área 2 = [π(" + dfp.format(dsb) + ")²] = " + dfp.format(area2) + " m²";
            float x29 = 80;
            float y29 = 657;
            page.getCanvas().drawText(text29, x29, y29, mTextbodyParia);

            String text30 = "Volumen de concreto = [(" + dfp.format(area1) + " m²-" + dfp.format(area2) + " m²) (" + dfp.format(dsh) + " m)] (" + dfp.format(dcanti) + ") = " + dfp.format(voltot) + " m\u00B3";
            float x30 = 80;
            float y30 = 679;
            page.getCanvas().drawText(text30, x30, y30, mTextbodyParia);

            String text9 = "1/2";
            float x9 = xx1;
            float y9 = 760;
            page.getCanvas().drawText(text9, x9, y9, mTextfootParia2);

            // Finaliza la primera hoja
            document.finishPage(page);

            // Crear la segunda hoja
            PdfDocument.PageInfo pageInfo2 = new PdfDocument.PageInfo.Builder(612, 791, 1).create();
            // PdfDocument allows only one open page, so startPage may be called only after
            // finishPage of the previous page.
            PdfDocument.Page page2 = document.startPage(pageInfo2);

            String text6a2 = "ColSat " + fechamin2;
            float x6a2 = 430;
            float y6a2 = 25;
            page2.getCanvas().drawText(text6a2, x6a2, y6a2, mTextbodyParia2);

            String text4a = "Cantidad de materiales para 1 m³ de concreto " + resistencia.getSelectedItem().toString() + " según";
            float x4a = 80;
            float y4a = 70;
            page2.getCanvas().drawText(text4a, x4a, y4a, mTextheadParia);

            String text4b = "dosificación de concreto (factores):";
            float x4b = 80;
            float y4b = 85;
            page2.getCanvas().drawText(text4b, x4b, y4b, mTextheadParia);

            // Shows the bags per cubic metre as fcem / pesob. For example, 350 kg / 50 kg = 7 bags
            // per m³.
            String text4c = "Factor cemento: " + dfp.format(fcem) + " kg/m³  ---> Bolsas/m3 = (" + dfp.format(fcem) + "kg/" + dfp.format(pesob) + "kg) = " + dfp.format(bpmc);
            float x4c = 80;
            float y4c = 105;
            page2.getCanvas().drawText(text4c, x4c, y4c, mTextbodyParia);

            // far and fgrav are concatenated with Double's toString instead of dfp, so their
            // digits are not normalised.
            String text4d = "Factor arena: " + far + " m³/m³";
            float x4d = 80;
            float y4d = 127;
            page2.getCanvas().drawText(text4d, x4d, y4d, mTextbodyParia);

            String text4e = "Factor grava: " + fgrav + " m³/m³";
            float x4e = 80;
            float y4e = 149;
            page2.getCanvas().drawText(text4e, x4e, y4e, mTextbodyParia);

            String text4f = "Factor agua: " + dfp.format(fagua) + " L/m³";
            float x4f = 80;
            float y4f = 171;
            page2.getCanvas().drawText(text4f, x4f, y4f, mTextbodyParia);

            String text4g = "Cantidad total de materiales = (volumen de concreto) (f. de material) (f. de";
            float x4g = 80;
            float y4g = 196;
            page2.getCanvas().drawText(text4g, x4g, y4g, mTextheadParia);

            String text4h = "desperdicio)";
            float x4h = 80;
            float y4h = 211;
            page2.getCanvas().drawText(text4h, x4h, y4h, mTextheadParia);

            // The waste applies per material. For example, 2 m³ × 7 bags/m³ × (5/100 + 1) = 14.7
            // bags.
            String text4i = "Cemento = (" + dfp.format(voltot) + " m³) (" + dfp.format(bpmc) + " bolsas/m³) ((" + dfp.format(des1) + "/100)+1) = " + dfp.format(fincem) + " bolsas";
            float x4i = 80;
            float y4i = 231;
            page2.getCanvas().drawText(text4i, x4i, y4i, mTextbodyParia);

            String text4j = "Arena = (" + dfp.format(voltot) + " m³) (" + far + " m³/m³) ((" + dfp.format(des2) + "/100)+1) = " + dfp.format(findar) + " m³";
            float x4j = 80;
            float y4j = 253;
            page2.getCanvas().drawText(text4j, x4j, y4j, mTextbodyParia);

            String text4k = "Grava = (" + dfp.format(voltot) + " m³) (" + fgrav + " m³/m³) ((" + dfp.format(des3) + "/100)+1) = " + dfp.format(fingra) + " m³";
            float x4k = 80;
            float y4k = 275;
            page2.getCanvas().drawText(text4k, x4k, y4k, mTextbodyParia);

            String text4l = "Agua = (" + dfp.format(voltot) + " m³) (" + dfp.format(fagua) + " L/m³) ((" + dfp.format(des4) + "/100)+1) = " + dfp.format(findagu) + " L";
            float x4l = 80;
            float y4l = 297;
            page2.getCanvas().drawText(text4l, x4l, y4l, mTextbodyParia);

            // The title sits in the top row of the table, between the lines at 322 and 347.
            page2.getCanvas().drawText(textot1, xx1a + 80, 338, mTextTitleParia2);

            String text7b = "Material";
            // 82 is the table border at 80 plus a 2-point inset, so the text does not touch the
            // line.
            float x7b = 82;     // 82 es el margen izquierdo
            float y7b = 361;
            page2.getCanvas().drawText(text7b, x7b, y7b, mTextheadParia2);

            String text7c = "Unidad";
            page2.getCanvas().drawText(text7c, xx7a, y7b, mTextheadParia2);

            String text7d = "Cantidad";
            page2.getCanvas().drawText(text7d, 274 + xx8, y7b, mTextheadParia2);

            String text7e = "Precio";
            page2.getCanvas().drawText(text7e, 352 + xx12, y7b, mTextheadParia2);

            String text7f = "SubTotal";
            page2.getCanvas().drawText(text7f, 442 + xx13, y7b, mTextheadParia2);

            // The column boundaries are 80 | 196 | 274 | 352 | 442 | 532. They must match the
            // vertical lines drawn at the end of this branch.
            int unitColumnWidth = 274 - 196; // Ancho de la columna Unidad
            int quantityColumnWidth = 352 - 274; // Ancho de la columna Cantidad
            int priceColumnWidth = 442 - 352; // Ancho de la columna Precio
            int subtotalColumnWidth = 532 - 442; // Ancho de la columna SubTotal

            String textBolsas = "bolsas";
            mTextfootParia.getTextBounds(textBolsas, 0, textBolsas.length(), rect);
            // Centres the text in the Unidad column. For example, text 35 wide gives (78-35)/2 +
            // 196 = 217.
            int xxBolsas = (unitColumnWidth - rect.width()) / 2 + 196;

            String textM3 = "m3";
            mTextfootParia.getTextBounds(textM3, 0, textM3.length(), rect);
            int xxM3 = (unitColumnWidth - rect.width()) / 2 + 196;

            String textL = "L";
            mTextfootParia.getTextBounds(textL, 0, textL.length(), rect);
            int xxL = (unitColumnWidth - rect.width()) / 2 + 196;

            // Each value is measured with the same paint it is drawn with, so the centring holds.
            // Changing one paint means changing both.
            String textCementQty = dfp.format(fincem);
            mTextfootParia.getTextBounds(textCementQty, 0, textCementQty.length(), rect);
            int xxCementQty = (quantityColumnWidth - rect.width()) / 2 + 274;

            String textSandQty = dfp.format(findar);
            mTextfootParia.getTextBounds(textSandQty, 0, textSandQty.length(), rect);
            int xxSandQty = (quantityColumnWidth - rect.width()) / 2 + 274;

            String textGravelQty = dfp.format(fingra);
            mTextfootParia.getTextBounds(textGravelQty, 0, textGravelQty.length(), rect);
            int xxGravelQty = (quantityColumnWidth - rect.width()) / 2 + 274;

            String textWaterQty = dfp.format(findagu);
            mTextfootParia.getTextBounds(textWaterQty, 0, textWaterQty.length(), rect);
            int xxWaterQty = (quantityColumnWidth - rect.width()) / 2 + 274;

            // Prices and subtotals are copied as the TextViews display them and are not recomputed
            // here.
            String textPrice1 = rp1.getText().toString();
            mTextfootParia.getTextBounds(textPrice1, 0, textPrice1.length(), rect);
            int xxPrice1 = (priceColumnWidth - rect.width()) / 2 + 352;

            String textPrice2 = rp2.getText().toString();
            mTextfootParia.getTextBounds(textPrice2, 0, textPrice2.length(), rect);
            int xxPrice2 = (priceColumnWidth - rect.width()) / 2 + 352;

            String textPrice3 = rp3.getText().toString();
            mTextfootParia.getTextBounds(textPrice3, 0, textPrice3.length(), rect);
            int xxPrice3 = (priceColumnWidth - rect.width()) / 2 + 352;

            String textPrice4 = rp4.getText().toString();
            mTextfootParia.getTextBounds(textPrice4, 0, textPrice4.length(), rect);
            int xxPrice4 = (priceColumnWidth - rect.width()) / 2 + 352;

            String textSubtotal1 = rs1.getText().toString();
            mTextfootParia.getTextBounds(textSubtotal1, 0, textSubtotal1.length(), rect);
            int xxSubtotal1 = (subtotalColumnWidth - rect.width()) / 2 + 442;

            String textSubtotal2 = rs2.getText().toString();
            mTextfootParia.getTextBounds(textSubtotal2, 0, textSubtotal2.length(), rect);
            int xxSubtotal2 = (subtotalColumnWidth - rect.width()) / 2 + 442;

            String textSubtotal3 = rs3.getText().toString();
            mTextfootParia.getTextBounds(textSubtotal3, 0, textSubtotal3.length(), rect);
            int xxSubtotal3 = (subtotalColumnWidth - rect.width()) / 2 + 442;

            String textSubtotal4 = rs4.getText().toString();
            mTextfootParia.getTextBounds(textSubtotal4, 0, textSubtotal4.length(), rect);
            int xxSubtotal4 = (subtotalColumnWidth - rect.width()) / 2 + 442;

            String textTotal = total.getText().toString();
            // TOTAL is measured with the bold header paint because it is drawn with that paint.
            mTextheadParia2.getTextBounds(textTotal, 0, textTotal.length(), rect);
            int xxTotal = (subtotalColumnWidth - rect.width()) / 2 + 442;

            String text10 = "Cemento";
            float x10 = 82;
            float y10 = 381;
            page2.getCanvas().drawText(text10, x10, y10, mTextfootParia);

            String text10a = "Arena";
            float x10a = 82;
            float y10a = 401;
            page2.getCanvas().drawText(text10a, x10a, y10a, mTextfootParia);

            String text10b = "Grava";
            float x10b = 82;
            float y10b = 421;
            page2.getCanvas().drawText(text10b, x10b, y10b, mTextfootParia);

            String text10c = "Agua";
            float x10c = 82;
            float y10c = 441;
            page2.getCanvas().drawText(text10c, x10c, y10c, mTextfootParia);

            String text10d = "TOTAL";
            float x10d = xx18;
            float y10d = 461;
            page2.getCanvas().drawText(text10d, x10d, y10d, mTextheadParia2);

            // Row baselines run from 381 to 441 in steps of 20. Each sits 14 below its row's top
            // line, which runs from 367 to 427.
            page2.getCanvas().drawText(textBolsas, xxBolsas, 381, mTextfootParia);
            page2.getCanvas().drawText(textM3, xxM3, 401, mTextfootParia);
            page2.getCanvas().drawText(textM3, xxM3, 421, mTextfootParia);
            page2.getCanvas().drawText(textL, xxL, 441, mTextfootParia);

            page2.getCanvas().drawText(textCementQty, xxCementQty, 381, mTextfootParia);
            page2.getCanvas().drawText(textSandQty, xxSandQty, 401, mTextfootParia);
            page2.getCanvas().drawText(textGravelQty, xxGravelQty, 421, mTextfootParia);
            page2.getCanvas().drawText(textWaterQty, xxWaterQty, 441, mTextfootParia);

            page2.getCanvas().drawText(textPrice1, xxPrice1, 381, mTextfootParia);
            page2.getCanvas().drawText(textPrice2, xxPrice2, 401, mTextfootParia);
            page2.getCanvas().drawText(textPrice3, xxPrice3, 421, mTextfootParia);
            page2.getCanvas().drawText(textPrice4, xxPrice4, 441, mTextfootParia);

            page2.getCanvas().drawText(textSubtotal1, xxSubtotal1, 381, mTextfootParia);
            page2.getCanvas().drawText(textSubtotal2, xxSubtotal2, 401, mTextfootParia);
            page2.getCanvas().drawText(textSubtotal3, xxSubtotal3, 421, mTextfootParia);
            page2.getCanvas().drawText(textSubtotal4, xxSubtotal4, 441, mTextfootParia);

            page2.getCanvas().drawText(textTotal, xxTotal, 461, mTextheadParia2);

            String text9b = "2/2";
            float x9b = xx1;
            float y9b = 760;
            page2.getCanvas().drawText(text9b, x9b, y9b, mTextfootParia2);

            // Dibuja las líneas de la tabla en la segunda página
            // Horizontal lines
            page2.getCanvas().drawLine(80, 322, 532, 322, mPaintLine); // First row title
            // The row lines are 20 apart, from 367 to 467. Moving any row means shifting the
            // matching text baselines by the same amount.
            page2.getCanvas().drawLine(80, 347, 532, 347, mPaintLine); // Header row
            page2.getCanvas().drawLine(80, 367, 532, 367, mPaintLine); // Row 1 (Cemento)
            page2.getCanvas().drawLine(80, 387, 532, 387, mPaintLine); // Row 2 (Arena)
            page2.getCanvas().drawLine(80, 407, 532, 407, mPaintLine); // Row 3 (Grava)
            page2.getCanvas().drawLine(80, 427, 532, 427, mPaintLine); // Row 4 (Agua)
            page2.getCanvas().drawLine(80, 447, 532, 447, mPaintLine); // Row 5 (TOTAL)
            page2.getCanvas().drawLine(80, 467, 532, 467, mPaintLine); // Bottom line

            // Vertical lines
            page2.getCanvas().drawLine(80, 322, 80, 467, mPaintLine); // Leftmost line
            page2.getCanvas().drawLine(532, 322, 532, 467, mPaintLine); // Rightmost line
            // The inner dividers stop above the TOTAL row, so TOTAL reads as one cell from 80 to
            // 442.
            page2.getCanvas().drawLine(196, 347, 196, 445, mPaintLine); // After "Material"
            page2.getCanvas().drawLine(274, 347, 274, 445, mPaintLine); // After "Unidad"
            page2.getCanvas().drawLine(352, 347, 352, 445, mPaintLine); // After "Cantidad"
            // Only this divider runs through the TOTAL row, to box the total value in the SubTotal
            // column.
            page2.getCanvas().drawLine(442, 347, 442, 467, mPaintLine); // After "Precio"

            // Finaliza la segunda hoja
            document.finishPage(page2);
        } else {
            // In this branch one waste percentage, des0, is folded into voltot, so the material
            // lines below carry no waste factor.
            String text7 = "Radio exterior (Re): " + dfp.format(dsa) + " m";
            float x7 = 80;
            float y7 = 364;
            page.getCanvas().drawText(text7, x7, y7, mTextbodyParia);

            String text8 = "Radio interior (Ri): " + dfp.format(dsb) + " m";
            float x8 = 80;
            float y8 = 386;
            page.getCanvas().drawText(text8, x8, y8, mTextbodyParia);

            // Round value to 2 decimal places
            double roundedValue = Math.round(dsh * 100.0) / 100.0;
            String text9 = "Altura (H): " + roundedValue + " m";
            float x9 = 80;
            float y9 = 408;
            page.getCanvas().drawText(text9, x9, y9, mTextbodyParia);

            String text10 = "Peso bolsa de cemento: " + pesobolsa.getSelectedItem().toString() + "  |  Cantidad de elementos: " + dfp.format(dcanti);
            float x10 = 80;
            float y10 = 430;
            page.getCanvas().drawText(text10, x10, y10, mTextbodyParia);

            String text10a = "Desperdicio: " + dfp.format(des0) + "%";
            float x10a = 80;
            float y10a = 452;
            page.getCanvas().drawText(text10a, x10a, y10a, mTextbodyParia);

            String text11 = "RESULTADOS:";
            float x11 = 80;
            float y11 = 477;
            page.getCanvas().drawText(text11, x11, y11, mTextheadParia);

            String text12 = "Volumen de concreto = [(área 1-área 2) (H)] (cantidad de elementos) (desperdicio)";
            float x12 = 80;
            float y12 = 497;
            page.getCanvas().drawText(text12, x12, y12, mTextbodyParia);

            String text13 = "---> π = 3.1415926";
            float x13 = 187;
            float y13 = 526;
            page.getCanvas().drawText(text13, x13, y13, mTextbodyParia);

            String text13a = "Área 1 = [π(Re)²]";
            float x13a = 80;
            float y13a = 519;
            page.getCanvas().drawText(text13a, x13a, y13a, mTextbodyParia);

            String text13b = "Área 2 = [π(Ri)²]";
            float x13b = 80;
            float y13b = 534;
            page.getCanvas().drawText(text13b, x13b, y13b, mTextbodyParia);

            String text14 = "Área 1 = [π(" + dfp.format(dsa) + ")²] = " + dfp.format(area1) + " m²";
            float x14 = 80;
            float y14 = 556;
            page.getCanvas().drawText(text14, x14, y14, mTextbodyParia);

            String text14a = "Área 2 = [π(" + dfp.format(dsb) + ")²] = " + dfp.format(area2) + " m²";
            float x14a = 80;
            float y14a = 571;
            page.getCanvas().drawText(text14a, x14a, y14a, mTextbodyParia);

            // voltot here already includes waste. For example, (0.5 m² × 2 m) × 3 × (10/100 + 1) =
            // 3.3 m³.
            String text14b = "Volumen de concreto = [(" + dfp.format(area1) + " m²-" + dfp.format(area2) + " m²) (" + dfp.format(dsh) + " m)] (" + dfp.format(dcanti) + ") ((" + dfp.format(des0) + "/100)+1) = " + dfp.format(voltot) + " m\u00B3";
            float x14b = 80;
            float y14b = 593;
            page.getCanvas().drawText(text14b, x14b, y14b, mTextbodyParia);

            String text14c = "Cantidad de materiales para 1 m³ de concreto " + resistencia.getSelectedItem().toString() + " según";
            float x14c = 80;
            float y14c = 618;
            page.getCanvas().drawText(text14c, x14c, y14c, mTextheadParia);

            String text14d = "dosificación de concreto (factores):";
            float x14d = 80;
            float y14d = 633;
            page.getCanvas().drawText(text14d, x14d, y14d, mTextheadParia);

            String text14e = "Factor cemento: " + dfp.format(fcem) + " kg/m³  ---> Bolsas/m3 = (" + dfp.format(fcem) + "kg/" + dfp.format(pesob) + "kg) = " + dfp.format(bpmc);
            float x14e = 80;
            float y14e = 653;
            page.getCanvas().drawText(text14e, x14e, y14e, mTextbodyParia);

            String text14f = "Factor arena: " + far + " m³/m³";
            float x14f = 80;
            float y14f = 675;
            page.getCanvas().drawText(text14f, x14f, y14f, mTextbodyParia);

            String text14g = "Factor grava: " + fgrav + " m³/m³";
            float x14g = 80;
            float y14g = 697;
            page.getCanvas().drawText(text14g, x14g, y14g, mTextbodyParia);

            String text14h = "Factor agua: " + dfp.format(fagua) + " L/m³";
            float x14h = 80;
            float y14h = 719;
            page.getCanvas().drawText(text14h, x14h, y14h, mTextbodyParia);

            String text15 = "1/2";
            float x15 = xx1;
            float y15 = 760;
            page.getCanvas().drawText(text15, x15, y15, mTextfootParia2);

            // Finaliza la primera hoja
            document.finishPage(page);

            // Crear la segunda hoja
            PdfDocument.PageInfo pageInfo2 = new PdfDocument.PageInfo.Builder(612, 791, 1).create();
            // The first page must be finished before this page starts, because only one page may
            // be open at a time.
            PdfDocument.Page page2 = document.startPage(pageInfo2);

            String text6b = "ColSat " + fechamin2;
            float x6b = 430;
            float y6b = 25;
            page2.getCanvas().drawText(text6b, x6b, y6b, mTextbodyParia2);

            String text7a = "Cantidad total de materiales = (volumen de concreto) (f. de material)";
            float x7a = 80;
            float y7a = 70;
            page2.getCanvas().drawText(text7a, x7a, y7a, mTextheadParia);

            // No waste factor appears here because des0 is already included in voltot.
            String text8a = "Cemento = (" + dfp.format(voltot) + " m³) (" + dfp.format(bpmc) + " bolsas/m³) = " + dfp.format(fincem) + " bolsas";
            float x8a = 80;
            float y8a = 90;
            page2.getCanvas().drawText(text8a, x8a, y8a, mTextbodyParia);

            String text9a = "Arena = (" + dfp.format(voltot) + " m³) (" + far + " m³/m³) = " + dfp.format(findar) + " m³";
            float x9a = 80;
            float y9a = 112;
            page2.getCanvas().drawText(text9a, x9a, y9a, mTextbodyParia);

            String text10b = "Grava = (" + dfp.format(voltot) + " m³) (" + fgrav + " m³/m³) = " + dfp.format(fingra) + " m³";
            float x10b = 80;
            float y10b = 134;
            page2.getCanvas().drawText(text10b, x10b, y10b, mTextbodyParia);

            String text11a = "Agua = (" + dfp.format(voltot) + " m³) (" + dfp.format(fagua) + " L/m³) = " + dfp.format(findagu) + " L";
            float x11a = 80;
            float y11a = 156;
            page2.getCanvas().drawText(text11a, x11a, y11a, mTextbodyParia);

            // This table is the same as in the other branch but 126 points higher (322 - 196). All
            // its y values must shift together.
            page2.getCanvas().drawText(textot1, xx1a + 80, 212, mTextTitleParia2);

            String text7b = "Material";
            float x7b = 82;     // 82 es el margen izquierdo
            float y7b = 235;
            page2.getCanvas().drawText(text7b, x7b, y7b, mTextheadParia2);

            String text7c = "Unidad";
            page2.getCanvas().drawText(text7c, xx7a, y7b, mTextheadParia2);

            String text7d = "Cantidad";
            page2.getCanvas().drawText(text7d, 274 + xx8, y7b, mTextheadParia2);

            String text7e = "Precio";
            page2.getCanvas().drawText(text7e, 352 + xx12, y7b, mTextheadParia2);

            String text7f = "SubTotal";
            page2.getCanvas().drawText(text7f, 442 + xx13, y7b, mTextheadParia2);

            int unitColumnWidth = 274 - 196; // Ancho de la columna Unidad
            int quantityColumnWidth = 352 - 274; // Ancho de la columna Cantidad
            int priceColumnWidth = 442 - 352; // Ancho de la columna Precio
            int subtotalColumnWidth = 532 - 442; // Ancho de la columna SubTotal

            String textBolsas = "bolsas";
            mTextfootParia.getTextBounds(textBolsas, 0, textBolsas.length(), rect);
            int xxBolsas = (unitColumnWidth - rect.width()) / 2 + 196;

            String textM3 = "m3";
            mTextfootParia.getTextBounds(textM3, 0, textM3.length(), rect);
            int xxM3 = (unitColumnWidth - rect.width()) / 2 + 196;

            String textL = "L";
            mTextfootParia.getTextBounds(textL, 0, textL.length(), rect);
            int xxL = (unitColumnWidth - rect.width()) / 2 + 196;

            String textCementQty = dfp.format(fincem);
            mTextfootParia.getTextBounds(textCementQty, 0, textCementQty.length(), rect);
            int xxCementQty = (quantityColumnWidth - rect.width()) / 2 + 274;

            String textSandQty = dfp.format(findar);
            mTextfootParia.getTextBounds(textSandQty, 0, textSandQty.length(), rect);
            int xxSandQty = (quantityColumnWidth - rect.width()) / 2 + 274;

            String textGravelQty = dfp.format(fingra);
            mTextfootParia.getTextBounds(textGravelQty, 0, textGravelQty.length(), rect);
            int xxGravelQty = (quantityColumnWidth - rect.width()) / 2 + 274;

            String textWaterQty = dfp.format(findagu);
            mTextfootParia.getTextBounds(textWaterQty, 0, textWaterQty.length(), rect);
            int xxWaterQty = (quantityColumnWidth - rect.width()) / 2 + 274;

            String textPrice1 = rp1.getText().toString();
            mTextfootParia.getTextBounds(textPrice1, 0, textPrice1.length(), rect);
            int xxPrice1 = (priceColumnWidth - rect.width()) / 2 + 352;

            String textPrice2 = rp2.getText().toString();
            mTextfootParia.getTextBounds(textPrice2, 0, textPrice2.length(), rect);
            int xxPrice2 = (priceColumnWidth - rect.width()) / 2 + 352;

            String textPrice3 = rp3.getText().toString();
            mTextfootParia.getTextBounds(textPrice3, 0, textPrice3.length(), rect);
            int xxPrice3 = (priceColumnWidth - rect.width()) / 2 + 352;

            String textPrice4 = rp4.getText().toString();
            mTextfootParia.getTextBounds(textPrice4, 0, textPrice4.length(), rect);
            int xxPrice4 = (priceColumnWidth - rect.width()) / 2 + 352;

            String textSubtotal1 = rs1.getText().toString();
            mTextfootParia.getTextBounds(textSubtotal1, 0, textSubtotal1.length(), rect);
            int xxSubtotal1 = (subtotalColumnWidth - rect.width()) / 2 + 442;

            String textSubtotal2 = rs2.getText().toString();
            mTextfootParia.getTextBounds(textSubtotal2, 0, textSubtotal2.length(), rect);
            int xxSubtotal2 = (subtotalColumnWidth - rect.width()) / 2 + 442;

            String textSubtotal3 = rs3.getText().toString();
            mTextfootParia.getTextBounds(textSubtotal3, 0, textSubtotal3.length(), rect);
            int xxSubtotal3 = (subtotalColumnWidth - rect.width()) / 2 + 442;

            String textSubtotal4 = rs4.getText().toString();
            mTextfootParia.getTextBounds(textSubtotal4, 0, textSubtotal4.length(), rect);
            int xxSubtotal4 = (subtotalColumnWidth - rect.width()) / 2 + 442;

            String textTotal = total.getText().toString();
            mTextheadParia2.getTextBounds(textTotal, 0, textTotal.length(), rect);
            int xxTotal = (subtotalColumnWidth - rect.width()) / 2 + 442;

            String text20 = "Cemento";
            float x20 = 82;
            float y20 = 255;
            page2.getCanvas().drawText(text20, x20, y20, mTextfootParia);

            String text21 = "Arena";
            float x21 = 82;
            float y21 = 275;
            page2.getCanvas().drawText(text21, x21, y21, mTextfootParia);

            String text22 = "Grava";
            float x22 = 82;
            float y22 = 295;
            page2.getCanvas().drawText(text22, x22, y22, mTextfootParia);

            String text23 = "Agua";
            float x23 = 82;
            float y23 = 315;
            page2.getCanvas().drawText(text23, x23, y23, mTextfootParia);

            String text24 = "TOTAL";
            float x24 = xx18;
            // The TOTAL row in this branch runs from 321 to 343, which is 22 high, not the 20 used
            // in the other branch.
            float y24 = 337;
            page2.getCanvas().drawText(text24, x24, y24, mTextheadParia2);

            page2.getCanvas().drawText(textBolsas, xxBolsas, 255, mTextfootParia);
            page2.getCanvas().drawText(textM3, xxM3, 275, mTextfootParia);
            page2.getCanvas().drawText(textM3, xxM3, 295, mTextfootParia);
            page2.getCanvas().drawText(textL, xxL, 315, mTextfootParia);

            page2.getCanvas().drawText(textCementQty, xxCementQty, 255, mTextfootParia);
            page2.getCanvas().drawText(textSandQty, xxSandQty, 275, mTextfootParia);
            page2.getCanvas().drawText(textGravelQty, xxGravelQty, 295, mTextfootParia);
            page2.getCanvas().drawText(textWaterQty, xxWaterQty, 315, mTextfootParia);

            page2.getCanvas().drawText(textPrice1, xxPrice1, 255, mTextfootParia);
            page2.getCanvas().drawText(textPrice2, xxPrice2, 275, mTextfootParia);
            page2.getCanvas().drawText(textPrice3, xxPrice3, 295, mTextfootParia);
            page2.getCanvas().drawText(textPrice4, xxPrice4, 315, mTextfootParia);

            page2.getCanvas().drawText(textSubtotal1, xxSubtotal1, 255, mTextfootParia);
            page2.getCanvas().drawText(textSubtotal2, xxSubtotal2, 275, mTextfootParia);
            page2.getCanvas().drawText(textSubtotal3, xxSubtotal3, 295, mTextfootParia);
            page2.getCanvas().drawText(textSubtotal4, xxSubtotal4, 315, mTextfootParia);

            page2.getCanvas().drawText(textTotal, xxTotal, 337, mTextheadParia2);

            String text9b = "2/2";
            float x9b = xx1;
            float y9b = 760;
            page2.getCanvas().drawText(text9b, x9b, y9b, mTextfootParia2);


            // Dibuja las líneas de la tabla en la segunda página
            // Horizontal lines
            page2.getCanvas().drawLine(80, 196, 532, 196, mPaintLine); // First row title
            // The row lines sit at 221, then 241 to 321 in steps of 20, then the bottom line at
            // 343. They pair with the text baselines from 235 to 337.
            page2.getCanvas().drawLine(80, 221, 532, 221, mPaintLine); // Header row
            page2.getCanvas().drawLine(80, 241, 532, 241, mPaintLine); // Row 1 (Cemento)
            page2.getCanvas().drawLine(80, 261, 532, 261, mPaintLine); // Row 2 (Arena)
            page2.getCanvas().drawLine(80, 281, 532, 281, mPaintLine); // Row 3 (Grava)
            page2.getCanvas().drawLine(80, 301, 532, 301, mPaintLine); // Row 4 (Agua)
            page2.getCanvas().drawLine(80, 321, 532, 321, mPaintLine); // Row 5 (TOTAL)
            page2.getCanvas().drawLine(80, 343, 532, 343, mPaintLine); // Bottom line

            // Vertical lines
            page2.getCanvas().drawLine(80, 196, 80, 343, mPaintLine); // Leftmost line
            page2.getCanvas().drawLine(532, 196, 532, 343, mPaintLine); // Rightmost line
            // The inner dividers end at 321, so the TOTAL row stays one cell up to x = 442.
            page2.getCanvas().drawLine(196, 221, 196, 321, mPaintLine); // After "Material"
            page2.getCanvas().drawLine(274, 221, 274, 321, mPaintLine); // After "Unidad"
            page2.getCanvas().drawLine(352, 221, 352, 321, mPaintLine); // After "Cantidad"
            page2.getCanvas().drawLine(442, 221, 442, 343, mPaintLine); // After "Precio"

            // Finaliza la segunda hoja
            document.finishPage(page2);
        }

        File filePath = new File(Environment.getExternalStorageDirectory(), "Reporte.pdf");

        try {
            // writeTo needs every page to be finished first. PdfDocument throws
            // IllegalStateException if a page is still open.
            document.writeTo(new FileOutputStream(file));
            // The viewer starts only after the write has returned without an exception.
            startActivity(new Intent(getActivity(), VerPDF.class));
            contar();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This line is reached after both a successful write and a caught failure. An exception
        // thrown earlier, outside the try, skips it.
        document.close();
        pdfDocument.close();
    }

}
