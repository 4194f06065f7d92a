package com.vellarel.colsat.Fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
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
    double dsa, dsb, fingra, des2, des3, voltot, fincem, bpmc, area, dsh, dcanti, findar, findagu, des1, des0, des4;
    Double fagua;
    DecimalFormat dfp;
    Spinner pesobolsa;
    Spinner resistencia;
    Double fcem;
    Double pesob;
    Double fgrav;
    Spinner tipdes;
    String fechamin2, nmf;
    String nomdoc;
    File file;
    Bitmap b;
    Spinner elemento;
    Integer vel;
    TextView rs1, rs2, rs3, rs4, total, rp1, rp2, rp3, rp4, textrel;

    Double far;
    Paint p;
    /**
     * Draws a two-page concrete report from fields set before the call and writes it to
     * Downloads/ColsatFiles/Cálculos/nomdoc. After a successful write it opens VerPDF and calls
     * contar().
     */
    public void pdfmedos() throws IOException, DocumentException {
        new DecimalFormat("0.00");
        // Ruta requerida para guardado de documento
        String rutaSdActual = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColsatFiles/Cálculos").toString();
        // Creación de objeto archivo.pdf y setearle un nombre
        file = new File(rutaSdActual, nomdoc);
        // Verificar la existencia de la carpeta Cálculos y crearla si no existe
        File directorioPDF = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColsatFiles/Cálculos");
        // The folder must exist before the FileOutputStream below opens the file, or the open
        // fails.
        if (!directorioPDF.exists()) {
            directorioPDF.mkdirs();
        }
        // Instancias de documento PDF
        PdfDocument docPdf = new PdfDocument();
        PdfDocument otroDoc = new PdfDocument();
        // Page size is in PDF points (1/72 in), so 612 x 791 is about 8.5 x 11 inches. Every x
        // below assumes this 612 width.
        PdfDocument.PageInfo paginfo = new PdfDocument.PageInfo.Builder(612, 791, 1).create();
        PdfDocument.Page pagina1 = docPdf.startPage(paginfo);


        Paint tituloT = new Paint();
        Paint titulo2 = new Paint();
        Paint titulo3 = new Paint();
        Paint titulo4 = new Paint();
        Paint titulo5 = new Paint();
        Paint li = new Paint();
        Paint text1 = new Paint();
        Paint textos = new Paint();
        Paint foot1 = new Paint();
        Paint pagen = new Paint();
        p = new Paint();
        p.setColor(Color.RED); // Puedes cambiar el color según tus preferencias
        p.setTextSize(20f); // Tamaño del texto, ajusta según tus necesidades



        // Only vel values 1 and 4 assign b. The scaling below needs b to be non-null.
        if (vel == 1) b = BitmapFactory.decodeResource(getResources(), R.drawable.cocir2);
        if (vel == 4) b = BitmapFactory.decodeResource(getResources(), R.drawable.locir2);

        // Scales the image to a fixed height of 200 and keeps its aspect ratio. For example, a
        // 600x400 bitmap gives ancho = 600/400*200 = 300. The 1f forces float division, since int
        // division would give 600/400 = 1 and a width of 200.
        int ancho = (int) (1f * b.getWidth() / b.getHeight() * 200);
        Bitmap resizedimagen = Bitmap.createScaledBitmap(b, ancho, 200, true);

        String datoscoca = "Volumen de concreto = (" + dfp.format(dsa) + " m) (" + dfp.format(dsb) + " m) (" + dfp.format(dsh) + " m) (" + dfp.format(dcanti) + ") = " + dfp.format(voltot) + " m\u00b3";

        Typeface boldserif = Typeface.create(Typeface.SERIF, Typeface.BOLD);
        Typeface it = Typeface.create(Typeface.SERIF, Typeface.ITALIC);
        Typeface lastredText = Typeface.create(Typeface.SERIF, Typeface.NORMAL);
        tituloT.setTypeface(boldserif);
        titulo2.setTypeface(boldserif);
        titulo2.setTextSize(14);
        titulo3.setTypeface(boldserif);
        titulo3.setTextSize(12);
        titulo3.setTypeface(boldserif);
        titulo5.setTypeface(boldserif);
        titulo5.setTextSize(13);
        titulo5.setTypeface(boldserif);
        titulo4.setTypeface(boldserif);
        textos.setTypeface(it);
        textos.setTextSize(12);
        foot1.setTypeface(it);
        foot1.setTextSize(11);
        foot1.setColor(Color.GRAY);
        text1.setTypeface(lastredText);
        text1.setTextSize(13);
        pagen.setTypeface(lastredText);
        pagen.setTextSize(10);
        pagen.setColor(Color.GRAY);
        tituloT.setTextSize(12);
        Integer tipodesp = tipdes.getSelectedItemPosition();

        // Coordenada X desde donde se comienzan a dibujar los String
        int coordx = 80;

        // Obtenemos un canvas sin estilos para la pagina1
        Canvas canvas = pagina1.getCanvas();

        // bounds is one shared Rect that every getTextBounds call overwrites, so each coordinate
        // has to be computed right after its own measurement and before the next one.
        Rect bounds = new Rect();
        tituloT.getTextBounds("TABLA DE RESULTADOS Y COSTO DE MATERIALES", 0, "TABLA DE RESULTADOS Y COSTO DE MATERIALES".length(), bounds);
        // On a 612-wide page this is 306. The page labels are drawn from this x with the paint's
        // default alignment.
        int cenx = canvas.getWidth() / 2;

        titulo2.getTextBounds("TABLA DE RESULTADOS Y COSTO DE MATERIALES", 0, "TABLA DE RESULTADOS Y COSTO DE MATERIALES".length(), bounds);
        // Centers the table title across the 452-point table (80 to 532). A title 300 points wide
        // starts at 80 + (452 - 300)/2 = 156.
        int coordTabla = coordx + ((452 - bounds.width())/2);

        titulo5.getTextBounds("Unidad", 0, "unidad".length(), bounds);
        // Columns are offsets from coordx = 80: Unidad spans 196 to 274 (+116, width 78), Cantidad
        // 274 to 352 (+194, width 78), Precio 352 to 442 (+272, width 90) and SubTotal 442 to 532
        // (+362, width 90). Each x is the column start plus half the free space, which centers the
        // text.
        int coordUnidad = coordx + ((78 - bounds.width())/2) + 116;

        titulo5.getTextBounds("Cantidad", 0, "Cantidad".length(), bounds);
        int coordCan = coordx + ((78 - bounds.width())/2);

        titulo5.getTextBounds("Cantidad", 0, "Precio".length(), bounds);
        int coordPrecio = coordx + ((90 - bounds.width())/2);

        titulo5.getTextBounds("Cantidad", 0, "Subtotal".length(), bounds);
        int coordSub = coordx + ((90 - bounds.width())/2);

        titulo5.getTextBounds("TOTAL", 0, "TOTAL".length(), bounds);
        // The TOTAL label is centered in a 374-point span that starts at x = 80.
        int coordTot = coordx + ((374 - bounds.width())/2);


        // Estilos aplicados a cada String del PDF
        pagina1.getCanvas().drawText("ColSat " + fechamin2, 430, 25, foot1);
        pagina1.getCanvas().drawText("CÁLCULO DE MATERIALES PARA ELEMENTOS DE CONCRETO", coordx, 70, titulo2);
        // The image is 200 points tall and drawn from y = 83, so it ends at 283, above "Datos:" at
        // 300.
        pagina1.getCanvas().drawBitmap(resizedimagen, coordx, 83, null);
        pagina1.getCanvas().drawText("Datos:", coordx, 300, titulo3);
        pagina1.getCanvas().drawText("Nombre del elemento: " + (nmf), coordx, 320, textos);
        pagina1.getCanvas().drawText("Resistencia del concreto: " + resistencia.getSelectedItem().toString() + " --> " + textrel.getText().toString(), coordx, 342, textos);

        // Position 1 keeps a separate waste percentage per material (des1 to des4), applied on
        // page 2 to each quantity. Any other position uses the single des0, already folded into
        // voltot, so page 2 then shows plain volume times factor.
        if (tipodesp.equals(1)) {

            Integer horiz = elemento.getSelectedItemPosition();



            // This branch keys on the elemento spinner, while the image and the else branch key on
            // vel. Positions other than 1 and 4 leave the rows from 364 to 623 empty.
            if (horiz == 1) {
                pagina1.getCanvas().drawText("Diámetro (D): " + dfp.format(dsa) + " m", coordx, 364, textos);
                // Rounds to two decimals, for example 2.456 becomes 2.46. The result is printed
                // through Double.toString, so 2.5 prints as "2.5", unlike the values passed
                // through dfp.
                double alturaRedondeada = Math.round(dsb * 100.0) / 100.0;
                pagina1.getCanvas().drawText("Altura (H): " + alturaRedondeada + " m", coordx, 386, textos);
                pagina1.getCanvas().drawText("Peso bolsa de cemento: " + pesobolsa.getSelectedItem().toString() + "  |  Cantidad de elementos: " + dfp.format(dcanti), coordx, 408, textos);
                pagina1.getCanvas().drawText("Desperdicio de materiales:", coordx, 433, titulo3);
                pagina1.getCanvas().drawText("Cemento: " + dfp.format(des1) + "%", coordx, 453, textos);
                pagina1.getCanvas().drawText("Arena: " + dfp.format(des2) + "%", coordx, 475, textos);
                pagina1.getCanvas().drawText("Grava: " + dfp.format(des3) + "%", coordx, 497, textos);
                pagina1.getCanvas().drawText("Agua: " + dfp.format(des4) + "%", coordx, 519, textos);
                pagina1.getCanvas().drawText("RESULTADOS:", coordx, 544, titulo3);
                pagina1.getCanvas().drawText("Volumen de concreto = [(área transversal) (H)] (cantidad de elementos)", coordx, 564, textos);
                pagina1.getCanvas().drawText("Área transversal = [\u03C0(D)\u00B2/4]   ---> \u03C0 = 3.1415926", coordx, 586, textos);
                // Cross-section of a circle, for example D = 0.30 m gives π(0.30)²/4 ≈ 0.0707 m².
                pagina1.getCanvas().drawText("Área transversal = [\u03C0(" + dfp.format(dsa) + ")\u00B2/4] = " + dfp.format(area) + " m\u00B2", coordx, 601, textos);
                pagina1.getCanvas().drawText("Volumen de concreto = [(" + dfp.format(area) + " m\u00B2) (" + dfp.format(dsb) + " m)] (" + dfp.format(dcanti) + ") = " + dfp.format(voltot) + " m\u00b3", coordx, 623, textos);
            }
            if (horiz == 4) {
                pagina1.getCanvas().drawText("Diámetro (D): " + dfp.format(dsa) + " m", coordx, 364, textos);
                double alturaRedondeada = Math.round(dsb * 100.0) / 100.0;
                pagina1.getCanvas().drawText("Espesor (e): " + alturaRedondeada + " m", coordx, 386, textos);
                pagina1.getCanvas().drawText("Peso bolsa de cemento: " + pesobolsa.getSelectedItem().toString() + "  |  Cantidad de elementos: " + dfp.format(dcanti), coordx, 408, textos);
                pagina1.getCanvas().drawText("Desperdicio de materiales:", coordx, 433, titulo3);
                pagina1.getCanvas().drawText("Cemento: " + dfp.format(des1) + "%", coordx, 453, textos);
                pagina1.getCanvas().drawText("Arena: " + dfp.format(des2) + "%", coordx, 475, textos);
                pagina1.getCanvas().drawText("Grava: " + dfp.format(des3) + "%", coordx, 497, textos);
                pagina1.getCanvas().drawText("Agua: " + dfp.format(des4) + "%", coordx, 519, textos);
                pagina1.getCanvas().drawText("RESULTADOS:", coordx, 544, titulo3);
                pagina1.getCanvas().drawText("Volumen de concreto = [(área transversal) (e)] (cantidad de elementos)", coordx, 564, textos);
                pagina1.getCanvas().drawText("Área transversal = [\u03C0(D)\u00B2/4]   ---> \u03C0 = 3.1415926", coordx, 586, textos);
                pagina1.getCanvas().drawText("Área transversal = [\u03C0(" + dfp.format(dsa) + ")\u00B2/4] = " + dfp.format(area) + " m\u00B2", coordx, 601, textos);
                pagina1.getCanvas().drawText("Volumen de concreto = [(" + dfp.format(area) + " m\u00B2) (" + dfp.format(dsb) + " m)] (" + dfp.format(dcanti) + ") = " + dfp.format(voltot) + " m\u00b3", coordx, 623, textos);
            }
            // Baselines step by 22 points between text lines and by about 25 before a heading.
            // Moving one line means shifting every line below it.
            pagina1.getCanvas().drawText("Cantidad de materiales para 1 m\u00b3 de concreto " + resistencia.getSelectedItem().toString() + " según", coordx, 648, titulo3);
            pagina1.getCanvas().drawText("dosificación de concreto (factores):", coordx, 663, titulo3);
            // The printed bags-per-cubic-metre formula is fcem divided by the bag weight, for
            // example 350 kg / 50 kg = 7 bags/m³.
            pagina1.getCanvas().drawText("Factor cemento: " + dfp.format(fcem) + " kg/m\u00b3  ---> Bolsas/m3 = (" + dfp.format(fcem) + "kg/" + dfp.format(pesob) + "kg) = " + dfp.format(bpmc), coordx, 683, textos);
            // far and fgrav are concatenated directly rather than through dfp, so they print at
            // full precision, and a null prints as "null".
            pagina1.getCanvas().drawText("Factor arena: " + far + " m\u00b3/m\u00b3", coordx, 705, textos);
            pagina1.getCanvas().drawText("Factor grava: " + fgrav + " m\u00b3/m\u00b3", coordx, 727, textos);
            pagina1.getCanvas().drawText("Factor agua: " + dfp.format(fagua) + " L/m\u00b3", coordx, 749, textos);
            pagina1.getCanvas().drawText("1/2", cenx, 760, pagen);



            // PdfDocument allows only one open page at a time, so page 1 must be finished before
            // page 2 is started.
            docPdf.finishPage(pagina1);

            PdfDocument.PageInfo paginfo2 = new PdfDocument.PageInfo.Builder(612, 791, 1).create();

            PdfDocument.Page pagina2 = docPdf.startPage(paginfo2);

            pagina2.getCanvas().drawText("ColSat " + fechamin2, 430, 25, foot1);

            pagina2.getCanvas().drawText("Cantidad total de materiales = (volumen de concreto) (f. de material) (f. de", coordx, 70, titulo3);
            pagina2.getCanvas().drawText("desperdicio)", coordx, 85, titulo3);

            // The printed formula is volume times factor times (waste/100 + 1). For example, 2 m³
            // x 7 bags/m³ x (5/100 + 1) = 14.70 bags.
            pagina2.getCanvas().drawText("Cemento = (" + dfp.format(voltot) + " m\u00b3) (" + dfp.format(bpmc) + " bolsas/m\u00b3) ((" + dfp.format(des1) + "/100)+1) = " + dfp.format(fincem) + " bolsas", coordx, 105, textos);
            pagina2.getCanvas().drawText("Arena = (" + dfp.format(voltot) + " m\u00b3) (" + far + " m\u00b3/m\u00b3) ((" + dfp.format(des2) + "/100)+1) = " + dfp.format(findar) + " m\u00b3", coordx, 127, textos);
            pagina2.getCanvas().drawText("Grava = (" + dfp.format(voltot) + " m\u00b3) (" + fgrav + " m\u00b3/m\u00b3) ((" + dfp.format(des3) + "/100)+1) = " + dfp.format(fingra) + " m\u00b3", coordx, 149, textos);
            pagina2.getCanvas().drawText("Agua = (" + dfp.format(voltot) + " m\u00b3) (" + dfp.format(fagua) + " L/m\u00b3) ((" + dfp.format(des4) + "/100)+1) = " + dfp.format(findagu) + " L", coordx, 171, textos);

            // Tabla
            pagina2.getCanvas().drawText("TABLA DE RESULTADOS Y COSTO DE MATERIALES", coordTabla, 212, titulo2);
            // Material names sit at x = 82, 2 points inside the left border at 80.
            pagina2.getCanvas().drawText("Material", 82, 235, titulo5);
            pagina2.getCanvas().drawText("Unidad", coordUnidad, 235, titulo5);
            // Adding 194 moves the centered header into the Cantidad column, 274 to 352.
            pagina2.getCanvas().drawText("Cantidad", coordCan + 194, 235, titulo5);
            pagina2.getCanvas().drawText("Precio", coordPrecio + 272, 235, titulo5);
            pagina2.getCanvas().drawText("SubTotal", coordSub + 362, 235, titulo5);
            text1.getTextBounds("bolsas", 0, "bolsas".length(), bounds);
            int coordUni = coordx + ((78 - bounds.width())/2) + 116;
            text1.getTextBounds("m3", 0, "m3".length(), bounds);
            int coordm = coordx + ((78 - bounds.width())/2) + 116;
            text1.getTextBounds("L", 0, "L".length(), bounds);
            int cordl = coordx + ((78 - bounds.width())/2) + 116;

            // Each quantity is formatted once and that same string is both measured and drawn, so
            // the centering matches the text on the page.
            String n1 = dfp.format(fincem);
            text1.getTextBounds(n1, 0, n1.length(), bounds);
            int orizq1 = coordx + ((78 - bounds.width())/2) + 194;

            String arena = dfp.format(findar);
            text1.getTextBounds(arena, 0, arena.length(), bounds);
            int orizq2 = coordx + ((78 - bounds.width())/2) + 194;

            String grava = dfp.format(fingra);
            text1.getTextBounds(grava, 0, grava.length(), bounds);
            int orizq3 = coordx + ((78 - bounds.width())/2) + 194;

            String agua = dfp.format(findagu);
            text1.getTextBounds(agua, 0, agua.length(), bounds);
            int orizq4 = coordx + ((78 - bounds.width())/2) + 194;

            // Prices and subtotals are copied as text from the on-screen TextViews, not
            // recomputed. They are measured with text1 because they are drawn with text1.
            String p1 = rp1.getText().toString();
            text1.getTextBounds(p1, 0, p1.length(), bounds);
            int orizqP = coordx + ((90 - bounds.width())/2) + 272;

            String p2 = rp2.getText().toString();
            text1.getTextBounds(p2, 0, p2.length(), bounds);
            int orizqP2 = coordx + ((90 - bounds.width())/2) + 272;

            String p3 = rp3.getText().toString();
            text1.getTextBounds(p3, 0, p3.length(), bounds);
            int orizqP3 = coordx + ((90 - bounds.width())/2) + 272;

            String p4 = rp4.getText().toString();
            text1.getTextBounds(p4, 0, p4.length(), bounds);
            int orizqP4 = coordx + ((90 - bounds.width())/2) + 272;

            String sub1 = rs1.getText().toString();
            text1.getTextBounds(sub1, 0, sub1.length(), bounds);
            int orizqS1 = coordx + ((90 - bounds.width())/2) + 362;

            String sub2 = rs2.getText().toString();
            text1.getTextBounds(sub2, 0, sub2.length(), bounds);
            int orizqS2 = coordx + ((90 - bounds.width())/2) + 362;

            String sub3 = rs3.getText().toString();
            text1.getTextBounds(sub3, 0, sub3.length(), bounds);
            int orizqS3 = coordx + ((90 - bounds.width())/2) + 362;

            String sub4 = rs4.getText().toString();
            text1.getTextBounds(sub4, 0, sub4.length(), bounds);
            int orizqS4 = coordx + ((90 - bounds.width())/2) + 362;

            String t = total.getText().toString();
            // The total is drawn with titulo5 (bold, 13), so it must be measured with titulo5 for
            // its centering to be right.
            titulo5.getTextBounds(t, 0, t.length(), bounds);
            int orizqT = coordx + ((90 - bounds.width())/2) + 362;

            pagina2.getCanvas().drawText("Cemento", 82, 255, text1);
            pagina2.getCanvas().drawText("Arena", 82, 275, text1);
            pagina2.getCanvas().drawText("Grava", 82, 295, text1);
            pagina2.getCanvas().drawText("Agua", 82, 315, text1);
            pagina2.getCanvas().drawText("TOTAL", coordTot, 337, titulo5);
            pagina2.getCanvas().drawText("bolsas", coordUni, 255, text1);
            pagina2.getCanvas().drawText("m3", coordm, 275, text1);
            pagina2.getCanvas().drawText("m3", coordm, 295, text1);
            pagina2.getCanvas().drawText("L", cordl, 315, text1);
            pagina2.getCanvas().drawText(n1, orizq1, 255, text1);
            pagina2.getCanvas().drawText(arena, orizq2, 275, text1);
            pagina2.getCanvas().drawText(grava, orizq3, 295, text1);
            pagina2.getCanvas().drawText(agua, orizq4, 315, text1);
            pagina2.getCanvas().drawText(p1, orizqP, 255, text1);
            pagina2.getCanvas().drawText(p2, orizqP2, 275, text1);
            pagina2.getCanvas().drawText(p3, orizqP3, 295, text1);
            pagina2.getCanvas().drawText(p4, orizqP4, 315, text1);
            pagina2.getCanvas().drawText(sub1, orizqS1, 255, text1);
            pagina2.getCanvas().drawText(sub2, orizqS2, 275, text1);
            pagina2.getCanvas().drawText(sub3, orizqS3, 295, text1);
            pagina2.getCanvas().drawText(sub4, orizqS4, 315, text1);
            pagina2.getCanvas().drawText(t, orizqT, 337, titulo5);
            // The page labels are fixed as "1/2" and "2/2" because both branches always produce
            // exactly two pages.
            pagina2.getCanvas().drawText("2/2", cenx, 760, pagen);

            // Horizontal rules. 196 is the table top, 221 is under the title and 241 is under the
            // column headers. After that come 20-point rows for the four materials and a TOTAL row
            // closed at 343. Each text baseline (235, 255, ... 315) sits 6 points above the rule
            // under it.
            pagina2.getCanvas().drawLine(80, 196, 532, 196, li);
            pagina2.getCanvas().drawLine(80, 221, 532, 221, li);
            pagina2.getCanvas().drawLine(80, 241, 532, 241, li);
            pagina2.getCanvas().drawLine(80, 261, 532, 261, li);
            pagina2.getCanvas().drawLine(80, 281, 532, 281, li);
            pagina2.getCanvas().drawLine(80, 301, 532, 301, li);
            pagina2.getCanvas().drawLine(80, 321, 532, 321, li);

            pagina2.getCanvas().drawLine(80, 343, 532, 343, li);

            pagina2.getCanvas().drawLine(80, 196, 80, 343, li);
            pagina2.getCanvas().drawLine(532, 196, 532, 343, li);

            // The inner column rules at 196, 274 and 352 stop at 321, so the TOTAL row reads as
            // one merged cell. The rule at 442 runs down to 343 to box the total amount.
            pagina2.getCanvas().drawLine(196, 221, 196, 321, li);
            pagina2.getCanvas().drawLine(274, 221, 274, 321, li);
            pagina2.getCanvas().drawLine(352, 221, 352, 321, li);
            pagina2.getCanvas().drawLine(442, 221, 442, 343, li);
            docPdf.finishPage(pagina2);

        } else {
            // The else branch chooses its layout by vel, the same value that picked the image.
            if (vel == 1) {
                pagina1.getCanvas().drawText("Diámetro (D): " + dfp.format(dsa) + " m", coordx, 364, textos);
                double alturaRedondeada = Math.round(dsb * 100.0) / 100.0;
                pagina1.getCanvas().drawText("Altura (H): " + alturaRedondeada + " m", coordx, 386, textos);
                pagina1.getCanvas().drawText("Peso bolsa de cemento: " + pesobolsa.getSelectedItem().toString() + "  |  Cantidad de elementos: " + dfp.format(dcanti), coordx, 408, textos);
                // Here one waste percentage enlarges the volume itself, for example 0.50 m³ x
                // (5/100 + 1) = 0.525 m³. The page 2 formulas therefore carry no waste term.
                pagina1.getCanvas().drawText("Desperdicio: " + dfp.format(des0) + "%", coordx, 430, textos);
                pagina1.getCanvas().drawText("RESULTADOS:", coordx, 455, titulo3);
                pagina1.getCanvas().drawText("Volumen de concreto = [(área transversal) (H)] (cantidad de elementos) (desperdicio)", coordx, 475, textos);
                pagina1.getCanvas().drawText("Área transversal = [\u03C0(D)\u00B2/4]   ---> \u03C0 = 3.1415926", coordx, 497, textos);
                pagina1.getCanvas().drawText("Área transversal = [\u03C0(" + dfp.format(dsa) + ")\u00B2/4] = " + dfp.format(area) + " m\u00B2", coordx, 512, textos);
                pagina1.getCanvas().drawText("Volumen de concreto = [(" + dfp.format(area) + " m\u00B2) (" + dfp.format(dsb) + " m)] (" + dfp.format(dcanti) + ") ((" + dfp.format(des0) + "/100)+1) = " + dfp.format(voltot) + " m\u00b3", coordx, 534, textos);
            }
            if (vel == 4) {
                pagina1.getCanvas().drawText("Diámetro (D): " + dfp.format(dsa) + " m", coordx, 364, textos);
                double alturaRedondeada = Math.round(dsb * 100.0) / 100.0;
                pagina1.getCanvas().drawText("Espesor (e): " + alturaRedondeada + " m", coordx, 386, textos);
                pagina1.getCanvas().drawText("Peso bolsa de cemento: " + pesobolsa.getSelectedItem().toString() + "  |  Cantidad de elementos: " + dfp.format(dcanti), coordx, 408, textos);
                pagina1.getCanvas().drawText("Desperdicio: " + dfp.format(des0) + "%", coordx, 430, textos);
                pagina1.getCanvas().drawText("RESULTADOS:", coordx, 455, titulo3);
                pagina1.getCanvas().drawText("Volumen de concreto = [(área transversal) (e)] (cantidad de elementos) (desperdicio)", coordx, 475, textos);
                pagina1.getCanvas().drawText("Área transversal = [\u03C0(D)\u00B2/4]   ---> \u03C0 = 3.1415926", coordx, 497, textos);
                pagina1.getCanvas().drawText("Área transversal = [\u03C0(" + dfp.format(dsa) + ")\u00B2/4] = " + dfp.format(area) + " m\u00B2", coordx, 512, textos);
                pagina1.getCanvas().drawText("Volumen de concreto = [(" + dfp.format(area) + " m\u00B2) (" + dfp.format(dsb) + " m)] (" + dfp.format(dcanti) + ") ((" + dfp.format(des0) + "/100)+1) = " + dfp.format(voltot) + " m\u00b3", coordx, 534, textos);
            }
            pagina1.getCanvas().drawText("Cantidad de materiales para 1 m\u00b3 de concreto " + resistencia.getSelectedItem().toString() + " según", coordx, 559, titulo3);
            pagina1.getCanvas().drawText("dosificación de concreto (factores):", coordx, 574, titulo3);
            pagina1.getCanvas().drawText("Factor cemento: " + dfp.format(fcem) + " kg/m\u00b3  ---> Bolsas/m3 = (" + dfp.format(fcem) + "kg/" + dfp.format(pesob) + "kg) = " + dfp.format(bpmc), coordx, 594, textos);
            pagina1.getCanvas().drawText("Factor arena: " + far + " m\u00b3/m\u00b3", coordx, 616, textos);
            pagina1.getCanvas().drawText("Factor grava: " + fgrav + " m\u00b3/m\u00b3", coordx, 638, textos);
            pagina1.getCanvas().drawText("Factor agua: " + dfp.format(fagua) + " L/m\u00b3", coordx, 660, textos);
            pagina1.getCanvas().drawText("1/2", cenx, 760, pagen);

            docPdf.finishPage(pagina1);



            PdfDocument.PageInfo paginfo2 = new PdfDocument.PageInfo.Builder(612, 791, 1).create();

            PdfDocument.Page pagina2 = docPdf.startPage(paginfo2);

            // The header stamp at (430, 25) repeats the page 1 header.
            pagina2.getCanvas().drawText("ColSat " + fechamin2, 430, 25, foot1);

            // No waste term appears here because des0 is already included in voltot.
            pagina2.getCanvas().drawText("Cantidad total de materiales = (volumen de concreto) (f. de material)", coordx, 70, titulo3);
            pagina2.getCanvas().drawText("Cemento = (" + dfp.format(voltot) + " m\u00b3) (" + dfp.format(bpmc) + " bolsas/m\u00b3) = " + dfp.format(fincem) + " bolsas", coordx, 90, textos);
            pagina2.getCanvas().drawText("Arena = (" + dfp.format(voltot) + " m\u00b3) (" + far + " m\u00b3/m\u00b3) = " + dfp.format(findar) + " m\u00b3", coordx, 112, textos);
            pagina2.getCanvas().drawText("Grava = (" + dfp.format(voltot) + " m\u00b3) (" + fgrav + " m\u00b3/m\u00b3) = " + dfp.format(fingra) + " m\u00b3", coordx, 134, textos);
            pagina2.getCanvas().drawText("Agua = (" + dfp.format(voltot) + " m\u00b3) (" + dfp.format(fagua) + " L/m\u00b3) = " + dfp.format(findagu) + " L", coordx, 156, textos);

            pagina2.getCanvas().drawText("TABLA DE RESULTADOS Y COSTO DE MATERIALES", coordTabla, 212, titulo2);
            pagina2.getCanvas().drawText("Material", 82, 235, titulo5);
            pagina2.getCanvas().drawText("Unidad", coordUnidad, 235, titulo5);
            pagina2.getCanvas().drawText("Cantidad", coordCan + 194, 235, titulo5);
            pagina2.getCanvas().drawText("Precio", coordPrecio + 272, 235, titulo5);
            pagina2.getCanvas().drawText("SubTotal", coordSub + 362, 235, titulo5);

            text1.getTextBounds("bolsas", 0, "bolsas".length(), bounds);
            int coordUni = coordx + ((78 - bounds.width())/2) + 116;
            text1.getTextBounds("m3", 0, "m3".length(), bounds);
            int coordm =  coordx + ((78 - bounds.width())/2) + 116;
            text1.getTextBounds("L", 0, "L".length(), bounds);
            int cordl =  coordx + ((78 - bounds.width())/2) + 116;

            String n1 = dfp.format(fincem);
            text1.getTextBounds(n1, 0, n1.length(), bounds);
            int orizq1 = coordx + ((78 - bounds.width())/2) + 194;

            String arena = dfp.format(findar);
            text1.getTextBounds(arena, 0, arena.length(), bounds);
            int orizq2 =  coordx + ((78 - bounds.width())/2) + 194;

            String grava = dfp.format(fingra);
            text1.getTextBounds(grava, 0, grava.length(), bounds);
            int orizq3 = coordx + ((78 - bounds.width())/2) + 194;

            String agua = dfp.format(findagu);
            text1.getTextBounds(agua, 0, agua.length(), bounds);
            int orizq4 =  coordx + ((78 - bounds.width())/2) + 194;

            String p1 = rp1.getText().toString();
            text1.getTextBounds(p1, 0, p1.length(), bounds);
            int orizqP =  coordx + ((90 - bounds.width())/2) + 272;

            String p2 = rp2.getText().toString();
            text1.getTextBounds(p2, 0, p2.length(), bounds);
            int orizqP2 =  coordx + ((90 - bounds.width())/2) + 272;

            String p3 = rp3.getText().toString();
            text1.getTextBounds(p3, 0, p3.length(), bounds);
            int orizqP3 = coordx + ((90 - bounds.width())/2) + 272;

            String p4 = rp4.getText().toString();
            text1.getTextBounds(p4, 0, p4.length(), bounds);
            int orizqP4 = coordx + ((90 - bounds.width())/2) + 272;

            String sub1 = rs1.getText().toString();
            text1.getTextBounds(sub1, 0, sub1.length(), bounds);
            int orizqS1 = coordx + ((90 - bounds.width())/2) + 362;

            String sub2 = rs2.getText().toString();
            text1.getTextBounds(sub2, 0, sub2.length(), bounds);
            int orizqS2 = coordx + ((90 - bounds.width())/2) + 362;

            String sub3 = rs3.getText().toString();
            text1.getTextBounds(sub3, 0, sub3.length(), bounds);
            int orizqS3 = coordx + ((90 - bounds.width())/2) + 362;

            String sub4 = rs4.getText().toString();
            text1.getTextBounds(sub4, 0, sub4.length(), bounds);
            int orizqS4 = coordx + ((90 - bounds.width())/2) + 362;

            String t = total.getText().toString();
            titulo5.getTextBounds(t, 0, t.length(), bounds);
            int orizqT = coordx + ((90 - bounds.width())/2) + 362;

            pagina2.getCanvas().drawText("Cemento", 82, 255, text1);
            pagina2.getCanvas().drawText("Arena", 82, 275, text1);
            pagina2.getCanvas().drawText("Grava", 82, 295, text1);
            pagina2.getCanvas().drawText("Agua", 82, 315, text1);
            pagina2.getCanvas().drawText("TOTAL", coordTot, 337, titulo5);
            pagina2.getCanvas().drawText("bolsas", coordUni, 255, text1);
            pagina2.getCanvas().drawText("m3", coordm, 275, text1);
            pagina2.getCanvas().drawText("m3", coordm, 295, text1);
            pagina2.getCanvas().drawText("L", cordl, 315, text1);

            pagina2.getCanvas().drawText(n1, orizq1, 255, text1);
            pagina2.getCanvas().drawText(arena, orizq2, 275, text1);
            pagina2.getCanvas().drawText(grava, orizq3, 295, text1);
            pagina2.getCanvas().drawText(agua, orizq4, 315, text1);

            pagina2.getCanvas().drawText(p1, orizqP, 255, text1);
            pagina2.getCanvas().drawText(p2, orizqP2, 275, text1);
            pagina2.getCanvas().drawText(p3, orizqP3, 295, text1);
            pagina2.getCanvas().drawText(p4, orizqP4, 315, text1);
            pagina2.getCanvas().drawText(sub1, orizqS1, 255, text1);
            pagina2.getCanvas().drawText(sub2, orizqS2, 275, text1);
            pagina2.getCanvas().drawText(sub3, orizqS3, 295, text1);
            pagina2.getCanvas().drawText(sub4, orizqS4, 315, text1);
            pagina2.getCanvas().drawText(t, orizqT, 337, titulo5);
            pagina2.getCanvas().drawText("2/2", cenx, 760, pagen);

            pagina2.getCanvas().drawLine(80, 196, 532, 196, li);
            pagina2.getCanvas().drawLine(80, 221, 532, 221, li);
            pagina2.getCanvas().drawLine(80, 241, 532, 241, li);
            pagina2.getCanvas().drawLine(80, 261, 532, 261, li);
            pagina2.getCanvas().drawLine(80, 281, 532, 281, li);
            pagina2.getCanvas().drawLine(80, 301, 532, 301, li);
            pagina2.getCanvas().drawLine(80, 321, 532, 321, li);

            pagina2.getCanvas().drawLine(80, 343, 532, 343, li);

            pagina2.getCanvas().drawLine(80, 196, 80, 343, li);
            pagina2.getCanvas().drawLine(532, 196, 532, 343, li);

            pagina2.getCanvas().drawLine(196, 221, 196, 321, li);
            pagina2.getCanvas().drawLine(274, 221, 274, 321, li);
            pagina2.getCanvas().drawLine(352, 221, 352, 321, li);
            pagina2.getCanvas().drawLine(442, 221, 442, 343, li);
            docPdf.finishPage(pagina2);
        }
        new File(Environment.getExternalStorageDirectory(), "Coca.pdf");
        // Any failure while writing is caught and printed. In that case the viewer is not opened
        // and contar() is not run.
        try {
            docPdf.writeTo(new FileOutputStream(file));
            Intent intent = new Intent(getActivity(), VerPDF.class);
            startActivity(intent);
            contar();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs whether or not the write succeeded, releasing the document's resources.
        docPdf.close();
        otroDoc.close();
    }


}
