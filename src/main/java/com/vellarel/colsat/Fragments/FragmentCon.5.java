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

/**
 * Fragment that lays out a two-page concrete-materials report. pdfmedtres reads computed results
 * such as voltot, bpmc, fincem, findar, fingra and findagu from fields and never recomputes them.
 * Those fields and the views must be set before it runs.
 */
public class FragmentCon extends Fragment {

    File file;
    Bitmap b;
    /**
     * Element type: 0, 2 or 3. It selects the picture and the dimension labels in pdfmedtres.
     */
    Integer vel;
    String nmf;
    double dsa;
    double dsb;

    double dsh;

    String fechamin2;

    DecimalFormat dfp;

    Double fcem;
    Double pesob;
    double bpmc ;
    Double far;
    Double fgrav;
    Double fagua;
    double voltot ;

    Spinner pesobolsa;
    Spinner resistencia;

    TextView textrel;

    /**
     * des0 is the single waste percentage. des1 to des4 are the per-material percentages for
     * cement, sand, gravel and water.
     */
    double des0 ;
    double des1 ;
    double des2 ;
    double des3 ;
    double des4 ;

    Spinner tipdes;
    double dcanti ;

    /**
     * Final material quantities, shown on page 2 and in the table.
     */
    double fincem;
    double findar;
    double fingra ;
    double findagu;

    TextView rp1;
    TextView rp2;
    TextView rp3;
    TextView rp4;
    TextView rs1;
    TextView rs2;
    TextView rs3;
    TextView rs4;
    TextView total;

    Paint p;

    String nomdoc;

    // Genera el PDF de dos páginas con el cálculo de materiales y lo abre en el visor
    public void pdfmedtres() throws IOException, DocumentException {

        DecimalFormat df = new DecimalFormat("0.00");

        //crear documento PDF (en la carpeta download se creara otra carpeta llamada ColsatFiles/Cálculos y dentro de ella se guardaran todos los cálculos)
        File pdfFolder = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS + "/ColsatFiles/Cálculos").toString());
        // FileOutputStream truncates any existing file with this name, so reusing nomdoc replaces
        // an earlier calculation.
        file = new File(pdfFolder, nomdoc);

        // Verificar si la carpeta específica existe, y si no, crearla
        File pdfFolder21 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS
                + "/ColsatFiles/Cálculos");
        // The folder must exist before writeTo. Otherwise opening the stream fails, the exception
        // is only printed, and the viewer never opens. The mkdirs result is not checked.
        if (!pdfFolder21.exists()) {
            boolean isFolderCreated = pdfFolder21.mkdirs();

        }

        // Both pages are added to documento.
        PdfDocument documento = new PdfDocument();
        PdfDocument documento2 = new PdfDocument();

        //crear una pagina para el documento
        PdfDocument.PageInfo paginaInfo = new PdfDocument.PageInfo.Builder(612, 791,1).create();

        //inicial la primera pagina
        PdfDocument.Page pagina = documento.startPage(paginaInfo);

        // One Paint per text style. Sizes and typefaces are set below, before any drawing.
        Paint titulo1 = new Paint();
        Paint titulo2 = new Paint();
        Paint titulo3 = new Paint();
        Paint titulo4 = new Paint();
        Paint datos = new Paint();
        Paint datosNegritas = new Paint();
        Paint datosNegritas2 = new Paint();
        Paint datosColas = new Paint();
        Paint contadorPag = new Paint();

        p = new Paint();
        p.setColor(Color.RED);
        p.setTextSize(20);

        if (vel == 0){
            b = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.corect2);
        }
        if (vel == 2){
            b = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.viga2);
        }
        if (vel == 3){
            b = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.losarect2);
        }

        // Scale the picture to a fixed height of 200 and keep its proportions. For example, a
        // 400x300 bitmap has a ratio of 1.333 and becomes 266x200. Drawn at y=83, it ends at
        // y=283, just above "Datos:" at y=300. A taller target height would overlap that text.
        float aspectRatio = (float) b.getWidth() / (float) b.getHeight();
        // Calcula la nueva altura manteniendo la proporción
        int newAltura = 200;
        // Calcula la nueva anchura basada en la proporción y la nueva altura
        int newAncho = (int) (newAltura * aspectRatio);
        // Escala el Bitmap
        Bitmap imagenEscaladaBitmap = Bitmap.createScaledBitmap(b, newAncho, newAltura, false);

        String voluconcreto = "Volumen de concreto = (" +dfp.format(dsa) +" m)"+" ("+dfp.format(dsb)+" m)"+" ("+ dfp.format(dsh) + " m)" + " ("+dfp.format(dcanti)+")" + " = "+ dfp.format(voltot) + " m³";

        // All report text uses serif fonts: bold for titles, italic for data, normal for table
        // cells and the page counter.
        Typeface typedefecto = Typeface.create(Typeface.SERIF, Typeface.BOLD);
        Typeface typePie = Typeface.create(Typeface.SERIF, Typeface.ITALIC);
        Typeface typePie2 = Typeface.create(Typeface.SERIF, Typeface.NORMAL);

        titulo1.setTypeface(typedefecto);
        titulo2.setTypeface(typedefecto);
        titulo2.setTextSize(14);
        titulo3.setTypeface(typedefecto);
        titulo3.setTextSize(12);
        titulo3.setTypeface(typedefecto);
        titulo4.setTypeface(typedefecto);
        titulo4.setTextSize(13);
        titulo4.setTypeface(typedefecto);
        datosNegritas2.setTypeface(typedefecto);
        datos.setTypeface(typePie);
        datos.setTextSize(12);
        datosColas.setTypeface(typePie);
        datosColas.setTextSize(11);
        datosColas.setColor(Color.GRAY);
        datosNegritas.setTypeface(typePie2);
        datosNegritas.setTextSize(13);
        contadorPag.setTypeface(typePie2);
        contadorPag.setTextSize(10);
        contadorPag.setColor(Color.GRAY);

        titulo1.setTextSize(12);


        // Only the selected position is read here, not the item text.
        Integer tip_des = tipdes.getSelectedItemPosition();

        Paint paint = new Paint();

        //para centrar el texto
        Rect rect = new Rect();
        // The end index must equal the string length, which is 41 here. A smaller value measures
        // only a prefix and throws the centering off. A larger value throws an exception. Change
        // the number whenever the title text changes.
        titulo1.getTextBounds("TABLA DE RESULTADOS Y COSTO DE MATERIALES", 0, 41, rect);
        int widthRect1 = rect.width();
        Canvas canvas1 = pagina.getCanvas();
        int widthPage1 = canvas1.getWidth();
        int initX1 = widthPage1 / 2;
        //fin

        //para centrar el texto en la tabla page2
        //tabla
        titulo2.getTextBounds("TABLA DE RESULTADOS Y COSTO DE MATERIALES", 0, 41, rect);
        int widthRect2 = rect.width();
        int widthPage2 = 452;
        // The table spans x=80 to x=532, which is 452 points. The title is centered inside that
        // span. For example, a 352-point-wide title starts at (452-352)/2+80 = 130.
        int initX2 = (widthPage2 - widthRect2) / 2 + 80;
        //fin

        //para centrar Unidades en la tabla
        titulo4.getTextBounds("Unidad", 0, 6, rect);
        int widthRectUnits = rect.width();
        int widthPageUnits = 78;
        // The Unidad column runs from x=196 to x=274, 78 points wide. The column's left edge is
        // added here, unlike the Cantidad, Precio and SubTotal offsets, which get their edges
        // added where they are drawn.
        int initXUnits = (widthPageUnits - widthRectUnits) / 2 + 196;
        //fin

        //para centrar Cantidades en la tabla
        titulo4.getTextBounds("Cantidad", 0, 8, rect);
        int widthRectQuantit = rect.width();
        int widthPageQuantit = 78;
        // This offset is relative to the column. The Cantidad column starts at x=274, which is
        // added at the drawText call.
        int initXQuantit = (widthPageQuantit - widthRectQuantit) / 2;
        //fin

        //para centrar Precio en la tabla
        titulo4.getTextBounds("Precio", 0, 6, rect);
        int widthRectPrice = rect.width();
        int widthPagePrice = 90;
        // Precio and SubTotal columns are both 90 points wide. Their left edges are 352 and 442,
        // added at the drawText call.
        int initXPrice = (widthPagePrice - widthRectPrice) / 2;
        //fin

        //para centrar SubTotal en la tabla
        titulo4.getTextBounds("SubTotal", 0, 8, rect);
        int widthRectSubT = rect.width();
        int widthPageSubT = 90;
        int initXSubT = (widthPageSubT - widthRectSubT) / 2;
        //fin

        //para centrar Total en la tabla
        titulo4.getTextBounds("TOTAL", 0, 5, rect);
        int widthRectTot = rect.width();
        int widthPageTot = 374;
        // TOTAL is centered in a 374-point span starting at x=80.
        int initXTot = (widthPageTot - widthRectTot) / 2 + 80;
        //fin

        //poner nota de la app con la fecha
        pagina.getCanvas().drawText("ColSat "+ fechamin2, 430, 25, datosColas);

        //page1
        pagina.getCanvas().drawText("CÁLCULO DE MATERIALES PARA ELEMENTOS DE CONCRETO", 80, 70, titulo2);
        // The bitmap is drawn with a null paint, which uses default drawing.
        pagina.getCanvas().drawBitmap(imagenEscaladaBitmap, 80, 83, null);
        pagina.getCanvas().drawText("Datos:", 80, 300, titulo3);

        pagina.getCanvas().drawText("Nombre del elemento: " + nmf, 80, 320, datos);
        pagina.getCanvas().drawText("Resistencia del concreto: " + resistencia.getSelectedItem().toString() + " --> " + textrel.getText().toString(), 80, 342, datos);
        // Both sides of the comparison are Integer objects, compared with equals, so the value
        // decides the branch rather than object identity.
        int denRecSep = 1;
        // Spinner position 1 selects per-material waste. Each material then has its own percentage
        // (des1 to des4), applied on page 2. Any other position uses one percentage, des0, which
        // is folded into the concrete volume instead.
        if (tip_des.equals(denRecSep)){
            if (vel == 0){
                pagina.getCanvas().drawText("Ancho (a): " + dfp.format(dsa) + " m", 80, 364, datos);
                pagina.getCanvas().drawText("Largo (b): " + dfp.format(dsb) + " m", 80, 386, datos);
                // Rounding is for display only. For example, 0.157 m gives Math.round(15.7) = 16,
                // so 0.16 m. voltot is not recomputed from this value, so the printed factors need
                // not multiply exactly to the printed volume.
                double depth2 = Math.round(dsh * 100.0) / 100.0;
                pagina.getCanvas().drawText("Altura (H): " + dfp.format(depth2) + " m", 80, 408, datos);

                pagina.getCanvas().drawText("Peso bolsa de cemento: " + pesobolsa.getSelectedItem().toString() + "  |" +
                        "  Cantidad de elementos: " + dfp.format(dcanti), 80, 430, datos);

                pagina.getCanvas().drawText("Desperdicio de materiales:", 80, 455, titulo3);
                // Each percentage applies to one material only. It appears again on page 2 as
                // ((p/100)+1).
                pagina.getCanvas().drawText("Cemento: "+ dfp.format(des1)+"%", 80, 475, datos);
                pagina.getCanvas().drawText("Arena: "+ dfp.format(des2)+"%", 80, 497, datos);
                pagina.getCanvas().drawText("Grava: "+ dfp.format(des3)+"%", 80, 519, datos);
                pagina.getCanvas().drawText("Agua: "+ dfp.format(des4)+"%", 80, 541, datos);

                pagina.getCanvas().drawText("RESULTADOS:", 80, 566, titulo3);
                pagina.getCanvas().drawText("Volumen de concreto = (a) (b) (H) (cantidad de elementos)", 80, 586, datos);
                pagina.getCanvas().drawText("Volumen de concreto = " +
                        "("+dfp.format(dsa) +" m)"+" ("+dfp.format(dsb)+" m)"+" ("+ dfp.format(depth2) + " m)" + " ("+dfp.format(dcanti)+") = "+ dfp.format(voltot) + " m³", 80, 608, datos);
            }

            if (vel == 2){
                pagina.getCanvas().drawText("Base (b): " + dfp.format(dsa) + " m", 80, 364, datos);
                pagina.getCanvas().drawText("Altura (h): " + dfp.format(dsb) + " m", 80, 386, datos);
                double depth2 = Math.round(dsh * 100.0) / 100.0;
                pagina.getCanvas().drawText("Longitud (L): " + dfp.format(depth2) + " m", 80, 408, datos);

                pagina.getCanvas().drawText("Peso bolsa de cemento: " + pesobolsa.getSelectedItem().toString() + "  |" +
                        "  Cantidad de elementos: " + dfp.format(dcanti), 80, 430, datos);

                pagina.getCanvas().drawText("Desperdicio de materiales:", 80, 455, titulo3);
                pagina.getCanvas().drawText("Cemento: "+ dfp.format(des1)+"%", 80, 475, datos);
                pagina.getCanvas().drawText("Arena: "+ dfp.format(des2)+"%", 80, 497, datos);
                pagina.getCanvas().drawText("Grava: "+ dfp.format(des3)+"%", 80, 519, datos);
                pagina.getCanvas().drawText("Agua: "+ dfp.format(des4)+"%", 80, 541, datos);

                pagina.getCanvas().drawText("RESULTADOS:", 80, 566, titulo3);
                pagina.getCanvas().drawText("Volumen de concreto = (b) (h) (L) (cantidad de elementos)", 80, 586, datos);
                pagina.getCanvas().drawText("Volumen de concreto = " +
                        "("+dfp.format(dsa) +" m)"+" ("+dfp.format(dsb)+" m)"+" ("+ dfp.format(depth2) + " m)" + " ("+dfp.format(dcanti)+") = "+ dfp.format(voltot) + " m³", 80, 608, datos);
            }

            if (vel == 3){
                pagina.getCanvas().drawText("Ancho (a): " + dfp.format(dsa) + " m", 80, 364, datos);
                pagina.getCanvas().drawText("Largo (b): " + dfp.format(dsb) + " m", 80, 386, datos);
                double depth2 = Math.round(dsh * 100.0) / 100.0;
                pagina.getCanvas().drawText("Espesor (e): " + dfp.format(depth2) + " m", 80, 408, datos);

                pagina.getCanvas().drawText("Peso bolsa de cemento: " + pesobolsa.getSelectedItem().toString() + "  |" +
                        "  Cantidad de elementos: " + dfp.format(dcanti), 80, 430, datos);

                pagina.getCanvas().drawText("Desperdicio de materiales:", 80, 455, titulo3);
                pagina.getCanvas().drawText("Cemento: "+ dfp.format(des1)+"%", 80, 475, datos);
                pagina.getCanvas().drawText("Arena: "+ dfp.format(des2)+"%", 80, 497, datos);
                pagina.getCanvas().drawText("Grava: "+ dfp.format(des3)+"%", 80, 519, datos);
                pagina.getCanvas().drawText("Agua: "+ dfp.format(des4)+"%", 80, 541, datos);

                pagina.getCanvas().drawText("RESULTADOS:", 80, 566, titulo3);
                pagina.getCanvas().drawText("Volumen de concreto = (a) (b) (e) (cantidad de elementos)", 80, 586, datos);
                pagina.getCanvas().drawText("Volumen de concreto = " +
                        "("+dfp.format(dsa) +" m)"+" ("+dfp.format(dsb)+" m)"+" ("+ dfp.format(depth2) + " m)" + " ("+dfp.format(dcanti)+") = "+ dfp.format(voltot) + " m³", 80, 608, datos);
            }

            // This block is shared by all three element types in per-material mode. Its y
            // positions continue right after the row at 608.
            pagina.getCanvas().drawText("Cantidad de materiales para 1 m³ de concreto " + resistencia.getSelectedItem().toString()+" según", 80, 633, titulo3);
            pagina.getCanvas().drawText("dosificación de concreto (factores):", 80, 648, titulo3);
            // The text presents bpmc as fcem divided by pesob, for example 350 kg / 50 kg = 7.00.
            // bpmc itself is not derived here. fcem and pesob are Double objects, so both must be
            // non-null before formatting.
            pagina.getCanvas().drawText("Factor cemento: " + dfp.format(fcem) + " kg/m³  ---> Bolsas/m3 = (" + dfp.format(fcem) + "kg/" + dfp.format(pesob) +"kg) = " + dfp.format(bpmc), 80, 668, datos);
            // far and fgrav are concatenated directly rather than passed through dfp. Their digits
            // follow Double.toString, so 0.5 prints as "0.5" and 0.56 prints as "0.56". A null
            // value prints "null".
            pagina.getCanvas().drawText("Factor arena: " + far+" m³/m³", 80, 690, datos);
            pagina.getCanvas().drawText("Factor grava: " + fgrav + " m³/m³", 80, 712, datos);
            pagina.getCanvas().drawText("Factor agua: " + dfp.format(fagua) + " L/m³", 80, 734, datos);

            // The page counter starts at the page's horizontal middle: 612 / 2 = 306.
            pagina.getCanvas().drawText("1/2", initX1, 760, contadorPag);
            //page1

            documento.finishPage(pagina);
            // The second page reuses paginaInfo, so both pages share its 612x791 size and its page
            // number 1. startPage throws if the previous page is still open, so finishPage must
            // come first.
            PdfDocument.Page pagina2 = documento.startPage(paginaInfo);
            //page2
            pagina2.getCanvas().drawText("ColSat "+ fechamin2, 430, 25, datosColas);
            pagina2.getCanvas().drawText("Cantidad total de materiales = (volumen de concreto) (f. de material) (f. de", 80, 70, titulo3);
            pagina2.getCanvas().drawText("desperdicio)", 80, 85, titulo3);

            // This line only prints the formula. fincem comes in already computed. For example,
            // 2.00 m³ x 7.00 bolsas/m³ x ((5/100)+1) = 14.70 bolsas.
            pagina2.getCanvas().drawText("Cemento = (" + dfp.format(voltot) + " m³) (" + dfp.format(bpmc) + " bolsas/m³)" +
                    " (("+dfp.format(des1)+"/100)+1) = "+ dfp.format(fincem) + " bolsas", 80, 105, datos);
            pagina2.getCanvas().drawText("Arena = (" + dfp.format(voltot) + " m³) (" + far + " m³/m³)" +
                    " (("+dfp.format(des2)+"/100)+1) = "+ dfp.format(findar) + " m³", 80, 127, datos);
            pagina2.getCanvas().drawText("Grava = (" + dfp.format(voltot) + " m³) (" + fgrav + " m³/m³)" +
                    " (("+dfp.format(des3)+"/100)+1) = "+ dfp.format(fingra) + " m³", 80, 149, datos);
            pagina2.getCanvas().drawText("Agua = (" + dfp.format(voltot) + " m³) (" + dfp.format(fagua) + " L/m³)" +
                    " (("+dfp.format(des4)+"/100)+1) = "+  dfp.format(findagu) + " L", 80, 171, datos);

            //tabla
            pagina2.getCanvas().drawText("TABLA DE RESULTADOS Y COSTO DE MATERIALES", initX2, 212, titulo2);

            pagina2.getCanvas().drawText("Material", 82, 235, titulo4);
            pagina2.getCanvas().drawText("Unidad", initXUnits, 235, titulo4);
            pagina2.getCanvas().drawText("Cantidad", initXQuantit + 274, 235, titulo4);
            pagina2.getCanvas().drawText("Precio", initXPrice + 352, 235, titulo4);
            pagina2.getCanvas().drawText("SubTotal", initXSubT + 442, 235, titulo4);

            //para centrar cada valor en su columna
            datosNegritas.getTextBounds("bolsas", 0, 6, rect);
            // Every cell uses the same centering: (column width - text width) / 2 + column left
            // edge. For example, a 38-point-wide "bolsas" lands at (78-38)/2+196 = 216.
            int initXBolsas = (78 - rect.width()) / 2 + 196;
            datosNegritas.getTextBounds("m3", 0, 2, rect);
            int initXM3 = (78 - rect.width()) / 2 + 196;
            datosNegritas.getTextBounds("L", 0, 1, rect);
            int initXLitros = (78 - rect.width()) / 2 + 196;
            // The string measured must be the same string drawn, with the same dfp formatting.
            // Otherwise the measured width no longer matches the drawn width.
            String cantCemento = dfp.format(fincem);
            datosNegritas.getTextBounds(cantCemento, 0, cantCemento.length(), rect);
            int initXCantCemento = (78 - rect.width()) / 2 + 274;
            String cantArena = dfp.format(findar);
            datosNegritas.getTextBounds(cantArena, 0, cantArena.length(), rect);
            int initXCantArena = (78 - rect.width()) / 2 + 274;
            String cantGrava = dfp.format(fingra);
            datosNegritas.getTextBounds(cantGrava, 0, cantGrava.length(), rect);
            int initXCantGrava = (78 - rect.width()) / 2 + 274;
            String cantAgua = dfp.format(findagu);
            datosNegritas.getTextBounds(cantAgua, 0, cantAgua.length(), rect);
            int initXCantAgua = (78 - rect.width()) / 2 + 274;
            // Prices and subtotals are taken as the TextViews currently show them. Whatever text
            // is on screen ends up in the PDF, including an empty string, which centers at the
            // column middle.
            String precio1 = rp1.getText().toString();
            datosNegritas.getTextBounds(precio1, 0, precio1.length(), rect);
            int initXPrecio1 = (90 - rect.width()) / 2 + 352;
            String precio2 = rp2.getText().toString();
            datosNegritas.getTextBounds(precio2, 0, precio2.length(), rect);
            int initXPrecio2 = (90 - rect.width()) / 2 + 352;
            String precio3 = rp3.getText().toString();
            datosNegritas.getTextBounds(precio3, 0, precio3.length(), rect);
            int initXPrecio3 = (90 - rect.width()) / 2 + 352;
            String precio4 = rp4.getText().toString();
            datosNegritas.getTextBounds(precio4, 0, precio4.length(), rect);
            int initXPrecio4 = (90 - rect.width()) / 2 + 352;
            String subTotal1 = rs1.getText().toString();
            datosNegritas.getTextBounds(subTotal1, 0, subTotal1.length(), rect);
            int initXSubTotal1 = (90 - rect.width()) / 2 + 442;
            String subTotal2 = rs2.getText().toString();
            datosNegritas.getTextBounds(subTotal2, 0, subTotal2.length(), rect);
            int initXSubTotal2 = (90 - rect.width()) / 2 + 442;
            String subTotal3 = rs3.getText().toString();
            datosNegritas.getTextBounds(subTotal3, 0, subTotal3.length(), rect);
            int initXSubTotal3 = (90 - rect.width()) / 2 + 442;
            String subTotal4 = rs4.getText().toString();
            datosNegritas.getTextBounds(subTotal4, 0, subTotal4.length(), rect);
            int initXSubTotal4 = (90 - rect.width()) / 2 + 442;
            String totalTexto = total.getText().toString();
            // The total is measured with titulo4 because it is drawn with titulo4. Measuring with
            // datosNegritas would give a different width. The total is centered in the SubTotal
            // column, 442 to 532.
            titulo4.getTextBounds(totalTexto, 0, totalTexto.length(), rect);
            int initXTotal = (90 - rect.width()) / 2 + 442;
            //fin

            pagina2.getCanvas().drawText("bolsas", initXBolsas, 255, datosNegritas);
            // Rows sit on baselines 255, 275, 295 and 315, which are 20 apart. Each baseline is 14
            // below the row's top rule. Arena and Grava are both measured in m3.
            pagina2.getCanvas().drawText("m3", initXM3, 275, datosNegritas);
            pagina2.getCanvas().drawText("m3", initXM3, 295, datosNegritas);
            pagina2.getCanvas().drawText("L", initXLitros, 315, datosNegritas);

            pagina2.getCanvas().drawText(cantCemento, initXCantCemento, 255, datosNegritas);
            pagina2.getCanvas().drawText(cantArena, initXCantArena, 275, datosNegritas);
            pagina2.getCanvas().drawText(cantGrava, initXCantGrava, 295, datosNegritas);
            pagina2.getCanvas().drawText(cantAgua, initXCantAgua,  315, datosNegritas);

            pagina2.getCanvas().drawText(precio1, initXPrecio1, 255, datosNegritas);
            pagina2.getCanvas().drawText(precio2, initXPrecio2, 275, datosNegritas);
            pagina2.getCanvas().drawText(precio3, initXPrecio3, 295, datosNegritas);
            pagina2.getCanvas().drawText(precio4, initXPrecio4, 315, datosNegritas);

            pagina2.getCanvas().drawText(subTotal1, initXSubTotal1, 255, datosNegritas);
            pagina2.getCanvas().drawText(subTotal2, initXSubTotal2, 275, datosNegritas);
            pagina2.getCanvas().drawText(subTotal3, initXSubTotal3, 295, datosNegritas);
            pagina2.getCanvas().drawText(subTotal4, initXSubTotal4,  315, datosNegritas);

            pagina2.getCanvas().drawText("Cemento", 82, 255, datosNegritas);
            pagina2.getCanvas().drawText("Arena", 82, 275, datosNegritas);
            pagina2.getCanvas().drawText("Grava", 82, 295, datosNegritas);
            pagina2.getCanvas().drawText("Agua", 82, 315, datosNegritas);

            pagina2.getCanvas().drawText("TOTAL", initXTot, 337, titulo4);
            pagina2.getCanvas().drawText(totalTexto, initXTotal,  337, titulo4);
            //fin

            pagina2.getCanvas().drawText("2/2", initX1, 760, contadorPag);

            //lineas horizontales
            pagina2.getCanvas().drawLine(80, 196, 532, 196, paint);
            // Rules at 196 and 221 frame the title row, 241 closes the header, 261 to 321 close
            // the four material rows, and 343 closes the TOTAL row. Moving a row baseline means
            // moving its rules too.
            pagina2.getCanvas().drawLine(80, 221, 532, 221, paint);
            pagina2.getCanvas().drawLine(80, 241, 532, 241, paint);
            pagina2.getCanvas().drawLine(80, 261, 532, 261, paint);
            pagina2.getCanvas().drawLine(80, 281, 532, 281, paint);
            pagina2.getCanvas().drawLine(80, 301, 532, 301, paint);
            pagina2.getCanvas().drawLine(80, 321, 532, 321, paint);
            pagina2.getCanvas().drawLine(80, 343, 532, 343, paint);
            //lineas verticales
            pagina2.getCanvas().drawLine(80, 196, 80, 343, paint);
            // The outer rules span the full height. The inner rules at 196, 274 and 352 stop at
            // 321 so the TOTAL label row stays open. The rule at 442 continues to 343 to separate
            // the total value.
            pagina2.getCanvas().drawLine(532, 196, 532, 343, paint);
            pagina2.getCanvas().drawLine(196, 221, 196, 321, paint);
            pagina2.getCanvas().drawLine(274, 221, 274, 321, paint);
            pagina2.getCanvas().drawLine(352, 221, 352, 321, paint);
            pagina2.getCanvas().drawLine(442, 221, 442, 343, paint);

            //page2

            documento.finishPage(pagina2);
        }
        else {
            // Single-waste mode: the printed volume already includes des0. For example, 1.00 x
            // 1.00 x 0.20 m x 10 elements x ((5/100)+1) = 2.10 m³. That is why the page 2 formulas
            // in this branch carry no waste factor.
            if (vel == 0){
                pagina.getCanvas().drawText("Ancho (a): " + dfp.format(dsa) + " m", 80, 364, datos);
                pagina.getCanvas().drawText("Largo (b): " + dfp.format(dsb) + " m", 80, 386, datos);
                double depth2 = Math.round(dsh * 100.0) / 100.0;
                pagina.getCanvas().drawText("Altura (H): " + dfp.format(depth2) + " m", 80, 408, datos);

                pagina.getCanvas().drawText("Peso bolsa de cemento: " + pesobolsa.getSelectedItem().toString() + "  |" +
                        "  Cantidad de elementos: " + dfp.format(dcanti), 80, 430, datos);
                pagina.getCanvas().drawText("Desperdicio: " + dfp.format(des0)+"%", 80, 452, datos);

                pagina.getCanvas().drawText("RESULTADOS:", 80, 477, titulo3);
                pagina.getCanvas().drawText("Volumen de concreto = (a) (b) (H) (cantidad de elementos) (desperdicio)", 80, 497, datos);
                pagina.getCanvas().drawText("Volumen de concreto = " +
                        "("+dfp.format(dsa) +" m)"+" ("+dfp.format(dsb)+" m)"+" ("+ dfp.format(depth2) + " m)" + " ("+dfp.format(dcanti)+") (("+dfp.format(des0)+"/100)+1) = "+
                        dfp.format(voltot) + " m³", 80, 519, datos);

            }

            if (vel == 2){
                pagina.getCanvas().drawText("Base (b): " + dfp.format(dsa) + " m", 80, 364, datos);
                pagina.getCanvas().drawText("Altura (h): " + dfp.format(dsb) + " m", 80, 386, datos);
                double depth2 = Math.round(dsh * 100.0) / 100.0;
                pagina.getCanvas().drawText("Longitud (L): " + dfp.format(depth2) + " m", 80, 408, datos);

                pagina.getCanvas().drawText("Peso bolsa de cemento: " + pesobolsa.getSelectedItem().toString() + "  |" +
                        "  Cantidad de elementos: " + dfp.format(dcanti), 80, 430, datos);
                pagina.getCanvas().drawText("Desperdicio: " + dfp.format(des0)+"%", 80, 452, datos);

                pagina.getCanvas().drawText("RESULTADOS:", 80, 477, titulo3);
                pagina.getCanvas().drawText("Volumen de concreto = (b) (h) (L) (cantidad de elementos) (desperdicio)", 80, 497, datos);
                pagina.getCanvas().drawText("Volumen de concreto = " +
                        "("+dfp.format(dsa) +" m)"+" ("+dfp.format(dsb)+" m)"+" ("+ dfp.format(depth2) + " m)" + " ("+dfp.format(dcanti)+") (("+dfp.format(des0)+"/100)+1) = "+
                        dfp.format(voltot) + " m³", 80, 519, datos);

            }

            if (vel == 3){
                pagina.getCanvas().drawText("Ancho (a): " + dfp.format(dsa) + " m", 80, 364, datos);
                pagina.getCanvas().drawText("Largo (b): " + dfp.format(dsb) + " m", 80, 386, datos);
                double depth2 = Math.round(dsh * 100.0) / 100.0;
                pagina.getCanvas().drawText("Espesor (e): " + dfp.format(depth2) + " m", 80, 408, datos);

                pagina.getCanvas().drawText("Peso bolsa de cemento: " + pesobolsa.getSelectedItem().toString() + "  |" +
                        "  Cantidad de elementos: " + dfp.format(dcanti), 80, 430, datos);
                pagina.getCanvas().drawText("Desperdicio: " + dfp.format(des0)+"%", 80, 452, datos);

                pagina.getCanvas().drawText("RESULTADOS:", 80, 477, titulo3);
                pagina.getCanvas().drawText("Volumen de concreto = (a) (b) (e) (cantidad de elementos) (desperdicio)", 80, 497, datos);
                pagina.getCanvas().drawText("Volumen de concreto = " +
                        "("+dfp.format(dsa) +" m)"+" ("+dfp.format(dsb)+" m)"+" ("+ dfp.format(depth2) + " m)" + " ("+dfp.format(dcanti)+") (("+dfp.format(des0)+"/100)+1) = "+
                        dfp.format(voltot) + " m³", 80, 519, datos);

            }

            // In single-waste mode page 1 has one waste line instead of five. That is why this
            // block starts 89 points higher than in the other branch.
            pagina.getCanvas().drawText("Cantidad de materiales para 1 m³ de concreto " + resistencia.getSelectedItem().toString()+" según", 80, 544, titulo3);
            pagina.getCanvas().drawText("dosificación de concreto (factores):", 80, 559, titulo3);
            pagina.getCanvas().drawText("Factor cemento: " + dfp.format(fcem) + " kg/m³  ---> Bolsas/m3 = (" + dfp.format(fcem) + "kg/" + dfp.format(pesob) +"kg) = " + dfp.format(bpmc), 80, 579, datos);

            pagina.getCanvas().drawText("Factor arena: " + far+" m³/m³", 80, 601, datos);
            pagina.getCanvas().drawText("Factor grava: " + fgrav + " m³/m³", 80, 623, datos);
            pagina.getCanvas().drawText("Factor agua: " + dfp.format(fagua) + " L/m³", 80, 645, datos);

            pagina.getCanvas().drawText("1/2", initX1, 760, contadorPag);
            //page1

            documento.finishPage(pagina);
            PdfDocument.Page pagina2 = documento.startPage(paginaInfo);
            //page2

            pagina2.getCanvas().drawText("ColSat "+ fechamin2, 430, 25, datosColas);
            // No waste factor appears here because des0 is already inside voltot.
            pagina2.getCanvas().drawText("Cantidad total de materiales = (volumen de concreto) (f. de material)", 80, 70, titulo3);

            pagina2.getCanvas().drawText("Cemento = (" + dfp.format(voltot) + " m³) (" + dfp.format(bpmc) + " bolsas/m³) = "+ dfp.format(fincem) + " bolsas", 80, 90, datos);
            pagina2.getCanvas().drawText("Arena = (" + dfp.format(voltot) + " m³) (" + far + " m³/m³) = "+ dfp.format(findar) + " m³", 80, 112, datos);
            pagina2.getCanvas().drawText("Grava = (" + dfp.format(voltot) + " m³) (" + fgrav + " m³/m³) = "+ dfp.format(fingra) + " m³", 80, 134, datos);
            pagina2.getCanvas().drawText("Agua = (" + dfp.format(voltot) + " m³) (" + dfp.format(fagua) + " L/m³) = "+  dfp.format(findagu) + " L", 80, 156, datos);

            //tabla
            pagina2.getCanvas().drawText("TABLA DE RESULTADOS Y COSTO DE MATERIALES", initX2, 212, titulo2);

            pagina2.getCanvas().drawText("Material", 82, 235, titulo4);
            pagina2.getCanvas().drawText("Unidad", initXUnits, 235, titulo4);
            pagina2.getCanvas().drawText("Cantidad", initXQuantit + 274, 235, titulo4);
            pagina2.getCanvas().drawText("Precio", initXPrice + 352, 235, titulo4);
            pagina2.getCanvas().drawText("SubTotal", initXSubT + 442, 235, titulo4);

            //para centrar cada valor en su columna
            datosNegritas.getTextBounds("bolsas", 0, 6, rect);
            int initXBolsas = (78 - rect.width()) / 2 + 196;
            datosNegritas.getTextBounds("m3", 0, 2, rect);
            int initXM3 = (78 - rect.width()) / 2 + 196;
            datosNegritas.getTextBounds("L", 0, 1, rect);
            int initXLitros = (78 - rect.width()) / 2 + 196;
            String cantCemento = dfp.format(fincem);
            datosNegritas.getTextBounds(cantCemento, 0, cantCemento.length(), rect);
            int initXCantCemento = (78 - rect.width()) / 2 + 274;
            String cantArena = dfp.format(findar);
            datosNegritas.getTextBounds(cantArena, 0, cantArena.length(), rect);
            int initXCantArena = (78 - rect.width()) / 2 + 274;
            String cantGrava = dfp.format(fingra);
            datosNegritas.getTextBounds(cantGrava, 0, cantGrava.length(), rect);
            int initXCantGrava = (78 - rect.width()) / 2 + 274;
            String cantAgua = dfp.format(findagu);
            datosNegritas.getTextBounds(cantAgua, 0, cantAgua.length(), rect);
            int initXCantAgua = (78 - rect.width()) / 2 + 274;
            String precio1 = rp1.getText().toString();
            datosNegritas.getTextBounds(precio1, 0, precio1.length(), rect);
            int initXPrecio1 = (90 - rect.width()) / 2 + 352;
            String precio2 = rp2.getText().toString();
            datosNegritas.getTextBounds(precio2, 0, precio2.length(), rect);
            int initXPrecio2 = (90 - rect.width()) / 2 + 352;
            String precio3 = rp3.getText().toString();
            datosNegritas.getTextBounds(precio3, 0, precio3.length(), rect);
            int initXPrecio3 = (90 - rect.width()) / 2 + 352;
            String precio4 = rp4.getText().toString();
            datosNegritas.getTextBounds(precio4, 0, precio4.length(), rect);
            int initXPrecio4 = (90 - rect.width()) / 2 + 352;
            String subTotal1 = rs1.getText().toString();
            datosNegritas.getTextBounds(subTotal1, 0, subTotal1.length(), rect);
            int initXSubTotal1 = (90 - rect.width()) / 2 + 442;
            String subTotal2 = rs2.getText().toString();
            datosNegritas.getTextBounds(subTotal2, 0, subTotal2.length(), rect);
            int initXSubTotal2 = (90 - rect.width()) / 2 + 442;
            String subTotal3 = rs3.getText().toString();
            datosNegritas.getTextBounds(subTotal3, 0, subTotal3.length(), rect);
            int initXSubTotal3 = (90 - rect.width()) / 2 + 442;
            String subTotal4 = rs4.getText().toString();
            datosNegritas.getTextBounds(subTotal4, 0, subTotal4.length(), rect);
            int initXSubTotal4 = (90 - rect.width()) / 2 + 442;
            String totalTexto = total.getText().toString();
            titulo4.getTextBounds(totalTexto, 0, totalTexto.length(), rect);
            int initXTotal = (90 - rect.width()) / 2 + 442;
            //fin

            pagina2.getCanvas().drawText("bolsas", initXBolsas, 255, datosNegritas);
            pagina2.getCanvas().drawText("m3", initXM3, 275, datosNegritas);
            pagina2.getCanvas().drawText("m3", initXM3, 295, datosNegritas);
            pagina2.getCanvas().drawText("L", initXLitros, 315, datosNegritas);

            pagina2.getCanvas().drawText(cantCemento, initXCantCemento, 255, datosNegritas);
            pagina2.getCanvas().drawText(cantArena, initXCantArena, 275, datosNegritas);
            pagina2.getCanvas().drawText(cantGrava, initXCantGrava, 295, datosNegritas);
            pagina2.getCanvas().drawText(cantAgua, initXCantAgua,  315, datosNegritas);

            pagina2.getCanvas().drawText(precio1, initXPrecio1, 255, datosNegritas);
            pagina2.getCanvas().drawText(precio2, initXPrecio2, 275, datosNegritas);
            pagina2.getCanvas().drawText(precio3, initXPrecio3, 295, datosNegritas);
            pagina2.getCanvas().drawText(precio4, initXPrecio4, 315, datosNegritas);

            pagina2.getCanvas().drawText(subTotal1, initXSubTotal1, 255, datosNegritas);
            pagina2.getCanvas().drawText(subTotal2, initXSubTotal2, 275, datosNegritas);
            pagina2.getCanvas().drawText(subTotal3, initXSubTotal3, 295, datosNegritas);
            pagina2.getCanvas().drawText(subTotal4, initXSubTotal4,  315, datosNegritas);

            pagina2.getCanvas().drawText("Cemento", 82, 255, datosNegritas);
            pagina2.getCanvas().drawText("Arena", 82, 275, datosNegritas);
            pagina2.getCanvas().drawText("Grava", 82, 295, datosNegritas);
            pagina2.getCanvas().drawText("Agua", 82, 315, datosNegritas);

            pagina2.getCanvas().drawText("TOTAL", initXTot, 337, titulo4);
            pagina2.getCanvas().drawText(totalTexto, initXTotal,  337, titulo4);
            //fin
            pagina2.getCanvas().drawText("2/2", initX1, 760, contadorPag);

            //lineas horizontales
            pagina2.getCanvas().drawLine(80, 196, 532, 196, paint);
            pagina2.getCanvas().drawLine(80, 221, 532, 221, paint);
            pagina2.getCanvas().drawLine(80, 241, 532, 241, paint);
            pagina2.getCanvas().drawLine(80, 261, 532, 261, paint);
            pagina2.getCanvas().drawLine(80, 281, 532, 281, paint);
            pagina2.getCanvas().drawLine(80, 301, 532, 301, paint);
            pagina2.getCanvas().drawLine(80, 321, 532, 321, paint);
            pagina2.getCanvas().drawLine(80, 343, 532, 343, paint);
            //lineas verticales
            pagina2.getCanvas().drawLine(80, 196, 80, 343, paint);
            pagina2.getCanvas().drawLine(532, 196, 532, 343, paint);
            pagina2.getCanvas().drawLine(196, 221, 196, 321, paint);
            pagina2.getCanvas().drawLine(274, 221, 274, 321, paint);
            pagina2.getCanvas().drawLine(352, 221, 352, 321, paint);
            pagina2.getCanvas().drawLine(442, 221, 442, 343, paint);
            //page2
            documento.finishPage(pagina2);
        }

        File archivo = new File(Environment.getExternalStorageDirectory(), "Ejemplo.pdf");

        // The viewer is opened and contar() runs only after writeTo completes. If the write
        // throws, neither happens, and the exception is printed.
        try{
            // Escribe el documento en el archivo
            documento.writeTo(new FileOutputStream(file));
            // The intent carries no extras.
            Intent intent = new Intent(getActivity(), VerPDF.class);
            startActivity(intent);
            contar();
        }catch(Exception e){
            e.printStackTrace();
        }
        // close runs whether or not the write succeeded. After it the document cannot be written
        // again.
        documento.close();
        documento2.close();

    }
}
