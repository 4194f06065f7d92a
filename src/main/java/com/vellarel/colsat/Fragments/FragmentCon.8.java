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

    double atrans,bpmc,dcanti,des0,des1,des2,des3,des4;
    DecimalFormat dfp;
    double dsa,dsb,dsh,dst;
    Spinner elemento;
    Double fagua,far,fcem;
    String fechamin2;
    Double fgrav;
    File file;
    double fincem,findagu,findar,fingra;
    String nmf,nomdoc;
    Paint p;
    Double pesob;
    Spinner pesobolsa,resistencia;
    TextView rp1,rp2,rp3,rp4,rs1,rs2,rs3,rs4,textrel;
    Spinner tipdes;
    TextView total;
    double voltot;

    /**
     * Builds a two-page PDF report for a trapezoid-section element from fields that must already
     * be filled: the dimensions, factors, waste percentages, dfp and nomdoc. When tipdes is at
     * position 1, a separate waste percentage per material is applied to each quantity. At any
     * other position, one waste percentage des0 is applied to the volume instead.
     */
    public void pdfmedtrap() throws IOException, DocumentException
    {
        new DecimalFormat("0.00");
        //Crear .pdf
        String toPath = "/ColsatFiles/Cálculos"; //ruta de carpeta
        String folderPath= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS+toPath) .toString();//ruta del archivo
        file = new File(folderPath, nomdoc);//Crear el archivo en la ruta escogida con el nombre
        File folder = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS  + "/ColsatFiles/Cálculos"); //Se crea carpeta en caso de que no exista
        // The folder must exist before the FileOutputStream is opened further down. The result of
        // mkdirs is not checked here.
        if(!folder.exists())
            folder.mkdirs();
        PdfDocument documento = new PdfDocument(); //Objeto de pdf
        PdfDocument documento2 = new PdfDocument();

        // Pages are 612 wide and 791 tall in PDF points, and every x and y below is in that space.
        // The table spans x 80 to 532, which leaves 80 points on each side (612 - 532 = 80).
        PdfDocument.PageInfo pages1= new PdfDocument.PageInfo.Builder(612,791,1).create();
        PdfDocument.Page page22= documento.startPage(pages1);
        Paint mp2= new Paint();
        Paint mp3= new Paint();
        Paint mp4= new Paint();
        Paint mp5= new Paint();
        Paint mp6= new Paint();
        Paint mp7= new Paint();
        Paint mp8= new Paint();
        Paint mp9= new Paint();
        Paint mp10= new Paint();
        Paint mp11= new Paint();
        p= new Paint();
        p.setColor(Color.RED);
        p.setTextSize(20);

        // getActivity() is null if the fragment is not attached, so this must only run while it is
        // attached.
        Bitmap grafico= BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.trapec2); //Cargar imagen existente en R.drawable al bitmap grafico
        // The width keeps the aspect ratio at a height of 200. For example, a 400x300 image
        // becomes 266x200 after the int cast. It is drawn at y 83, so its bottom sits at 283,
        // above the "Datos:" line at 300.
        Bitmap bitmap = Bitmap.createScaledBitmap(grafico, (int)(grafico.getWidth()* 1.0f/grafico.getHeight()*200), 200, false); //Escalar la imagen a 200 de alto conservando la proporción
        String voltotstr=  "Volumen de concreto = ("+dfp.format(dsa)+" m)"+" ("+dfp.format(dsb)+" m)"+" ("+dfp.format(dsh)+" m)"+" ("+dfp.format(dcanti)+") = "+dfp.format(voltot)+" m³";

        Typeface medium=Typeface.create(Typeface.SERIF,Typeface.NORMAL);
        Typeface bold=Typeface.create(Typeface.SERIF,Typeface.BOLD);
        Typeface italicX=Typeface.create(Typeface.SERIF,Typeface.ITALIC);

        mp2.setTypeface(bold);
        mp4.setTypeface(bold);
        mp4.setTextSize(14);
        mp5.setTypeface(bold);
        mp5.setTextSize(12);
        mp5.setTypeface(bold);
        mp7.setTypeface(bold);
        mp7.setTextSize(13);
        mp7.setTypeface(bold);
        mp3.setTypeface(bold);
        mp8.setTypeface(italicX);
        mp8.setTextSize(12);
        mp9.setTypeface(italicX);
        mp9.setTextSize(11);
        mp9.setColor(Color.GRAY);
        mp10.setTypeface(medium);
        mp10.setTextSize(13);
        mp11.setTypeface(medium);
        mp11.setTextSize(10);
        mp11.setColor(Color.GRAY);

        //firstpage
        mp2.setTextSize(12); //Tamaño de texto

        Integer spinnerpos=tipdes.getSelectedItemPosition();

        // This one Rect is reused for every measurement. Each getTextBounds call overwrites it, so
        // each position must be computed right after its own measurement and before the next call.
        Rect bounds= new Rect();
        mp2.getTextBounds(("TABLA DE RESULTADOS Y COSTO DE MATERIALES"),0,"TABLA DE RESULTADOS Y COSTO DE MATERIALES".length(),bounds);
        int cx= page22.getCanvas().getWidth();
        // 612 / 2 = 306. The page numbers start at this x rather than being centred on it.
        int posx2 = (cx/2);
        // Centres the table title over the 452-point table width (532 - 80). posx is an offset
        // that has 80 added when drawn.
        mp4.getTextBounds(("TABLA DE RESULTADOS Y COSTO DE MATERIALES"),0,"TABLA DE RESULTADOS Y COSTO DE MATERIALES".length(),bounds);
        int tet=532-80;
        int posx = (tet-bounds.width())/2;
        mp7.getTextBounds(("Unidad"),0,"Unidad".length(),bounds);
        // The Unidad column runs from x 196 to 274, 78 points wide. pos2 already includes the 196
        // column start, but pos3, posx7 and posx4 are offsets that get their column start added
        // when drawn.
        int te=274-196;
        int pos2 = 196+(te-bounds.width())/2;
        mp7.getTextBounds(("Cantidad"),0,"Cantidad".length(),bounds);
        int tet2=352-274;
        int pos3 = (tet2-bounds.width())/2;
        mp7.getTextBounds(("Precio"),0,"Precio".length(),bounds);
        int te3=442-352;
        int posx7 = (te3-bounds.width())/2;
        mp7.getTextBounds(("Cantidad"),0,"Cantidad".length(),bounds);
        int tet4=442-(352);
        // This is 90 points, the same width as the SubTotal column (532 - 442).
        int posx4 = (tet4-bounds.width())/2;
        mp7.getTextBounds(("TOTAL"),0,"TOTAL".length(),bounds);
        int tet5=374;
        // Centres TOTAL within the 374-point span from x 80 to 454.
        int posx5 = (tet5-bounds.width())/2+80;

        page22.getCanvas().drawText("ColSat "+fechamin2,430,25,mp9);
        page22.getCanvas().drawText("CÁLCULO DE MATERIALES PARA ELEMENTOS DE CONCRETO",80,70,mp4);
        page22.getCanvas().drawBitmap(bitmap, 80, 83, null);// Grafico del elemento
        page22.getCanvas().drawText("Datos:",80,300,mp5);
        page22.getCanvas().drawText("Nombre del elemento: "+nmf,80,320,mp8);
        // getSelectedItem() returns null when a Spinner has no selection, so both spinners need a
        // selection before this runs.
        page22.getCanvas().drawText("Resistencia del concreto: "+resistencia.getSelectedItem().toString()+" --> "+textrel.getText().toString(),80,342,mp8);

        if(spinnerpos.equals(1))
        {
            elemento.getSelectedItemPosition();
            page22.getCanvas().drawText("Base grande (a): "+dfp.format(dsa)+" m",80,364,mp8);
            page22.getCanvas().drawText("Base pequeña (b): "+dfp.format(dsb)+" m",80,386,mp8);
            page22.getCanvas().drawText("Altura (h): "+dfp.format(dst)+" m",80,408,mp8);
            // This is rounded to two places for display only, so 2.346 shows as 2.35. voltot is
            // not recomputed from it, so the printed product can differ slightly from the shown
            // result.
            double roundedLength=Math.round(dsh * 100.0)/ 100.0;
            page22.getCanvas().drawText("Longitud (L): "+dfp.format(roundedLength)+" m",80,430,mp8);
            page22.getCanvas().drawText("Peso bolsa de cemento: "+pesobolsa.getSelectedItem().toString()+"  |  Cantidad de elementos: "+dfp.format(dcanti),80,452,mp8);
            page22.getCanvas().drawText("Desperdicio de materiales:",80,477,mp5);
            page22.getCanvas().drawText("Cemento: "+dfp.format(des1)+"%",80,497,mp8);
            page22.getCanvas().drawText("Arena: "+dfp.format(des2)+"%",80,519,mp8);
            page22.getCanvas().drawText("Grava: "+dfp.format(des3)+"%",80,541,mp8);
            page22.getCanvas().drawText("Agua: "+dfp.format(des4)+"%",80,563,mp8);
            page22.getCanvas().drawText("RESULTADOS:",80,588,mp5);
            page22.getCanvas().drawText("Volumen de concreto = [(área transversal) (L)] (cantidad de elementos)",80,608,mp8);// Fórmula - voltot
            page22.getCanvas().drawText("Área transversal = {[(a+b)/2] (h)}",80,630,mp8);
            page22.getCanvas().drawText("Área transversal = {[("+dfp.format(dsa)+" m+"+dfp.format(dsb)+" m)/2] ("+dfp.format(dst)+" m}"+" = "+dfp.format(atrans)+" m²",80,645,mp8);
            page22.getCanvas().drawText("Volumen de concreto = [("+dfp.format(atrans)+" m²) ("+dfp.format(roundedLength)+" m)] ("+dfp.format(dcanti)+") = "+dfp.format(voltot)+" m"+"³",80,667,mp8);
            page22.getCanvas().drawText("1/2",posx2,760,mp11);// Numero de pagina
            // PdfDocument allows only one open page, so this page must be finished before
            // startPage is called for the next one, or startPage throws IllegalStateException.
            documento.finishPage(page22);
            PdfDocument.PageInfo pages2= new PdfDocument.PageInfo.Builder(612,791,1).create();
            PdfDocument.Page page2= documento.startPage(pages2);
            //secondpage
            page2.getCanvas().drawText("ColSat "+fechamin2,430,25,mp9);
            page2.getCanvas().drawText("Cantidad de materiales para 1 m³ de concreto "+resistencia.getSelectedItem().toString()+" según",80,70,mp5);
            page2.getCanvas().drawText("dosificación de concreto (factores):",80,85,mp5);
            // The text presents bpmc as fcem / pesob. For example, 350 kg and 50 kg gives 7.00
            // bags per m³. fcem, fagua and pesob must not be null for dfp to format them.
            page2.getCanvas().drawText("Factor cemento: "+ dfp.format(fcem)+" kg/m³  ---> Bolsas/m3 = ("+dfp.format(fcem)+"kg/"+dfp.format(pesob)+"kg) = "+dfp.format(bpmc),80,105,mp8);
            // far and fgrav are concatenated without dfp, so they print with Double.toString: 0.5
            // prints as "0.5", not "0.50".
            page2.getCanvas().drawText("Factor arena: "+far+" m³/m³",80,127,mp8);
            page2.getCanvas().drawText("Factor grava: "+fgrav+" m³/m³",80,149,mp8);
            page2.getCanvas().drawText("Factor agua: "+dfp.format(fagua)+" L/m³",80,171,mp8);
            page2.getCanvas().drawText("Cantidad total de materiales = (volumen de concreto) (f. de material) (f. de",80,196,mp5);
            page2.getCanvas().drawText("desperdicio)",80,211,mp5);
            // With the per-material waste, 2.00 m³ × 7.00 bags/m³ × (5/100 + 1) = 14.70 bags.
            page2.getCanvas().drawText("Cemento = ("+dfp.format(voltot)+" m³)"+" ("+dfp.format(bpmc)+" bolsas/m³) (("+dfp.format(des1)+"/100)+1) = "+dfp.format(fincem)+" bolsas",80,231,mp8);
            page2.getCanvas().drawText("Arena = ("+dfp.format(voltot)+" m³)"+" ("+far+" m³/m³) (("+dfp.format(des2)+"/100)+1) = "+dfp.format(findar)+" m³",80,253,mp8);
            page2.getCanvas().drawText("Grava = ("+dfp.format(voltot)+" m³)"+" ("+fgrav+" m³/m³) (("+dfp.format(des3)+"/100)+1) = "+dfp.format(fingra)+" m³",80,275,mp8);
            page2.getCanvas().drawText("Agua = ("+dfp.format(voltot)+" m³)"+" ("+dfp.format(fagua)+" L/m³) (("+dfp.format(des4)+"/100)+1) = "+dfp.format(findagu)+" L",80,297,mp8);
            page2.getCanvas().drawText("TABLA DE RESULTADOS Y COSTO DE MATERIALES",80+posx,338,mp4);
            page2.getCanvas().drawText("Material",82,361,mp7);
            page2.getCanvas().drawText("Unidad",pos2,361,mp7);
            page2.getCanvas().drawText("Cantidad",pos3+274,361,mp7);
            page2.getCanvas().drawText("Precio",posx7+352,361,mp7);
            page2.getCanvas().drawText("SubTotal",posx4+442,361,mp7);
            // The units are centred in the 78-point Unidad column. pos4, pos5 and pos6 are offsets
            // that get 196 added when drawn.
            mp10.getTextBounds("bolsas",0,6,bounds);
            int te4=274-196;
            int pos4 = (te4-bounds.width())/2;
            mp10.getTextBounds("m3",0,2,bounds);
            int te5=274-196;
            int pos5 = (te5-bounds.width())/2;
            mp10.getTextBounds("L",0,1,bounds);
            int te6=274-196;
            int pos6 = (te6-bounds.width())/2;

            String fincem1= dfp.format(fincem);
            mp10.getTextBounds(fincem1,0,fincem1.length(),bounds);
            int te7=352-274;
            int pos7 = (te7-bounds.width())/2;
            String findar1= dfp.format(findar);
            mp10.getTextBounds(findar1,0,findar1.length(),bounds);
            int te8=352-274;
            int pos8 = (te8-bounds.width())/2;
            String fingra1 = dfp.format(fingra);
            mp10.getTextBounds(fingra1,0,fingra1.length(),bounds);
            int te9=352-274;
            int pos9 = (te9-bounds.width())/2;
            String findagu1= dfp.format(findagu);
            mp10.getTextBounds(findagu1,0,findagu1.length(),bounds);
            int te10=352-274;
            int pos10 = (te10-bounds.width())/2;
            // Precios
            String pri1 = rp1.getText().toString();
            mp10.getTextBounds(pri1,0,pri1.length(),bounds);
            int te11= 442-352;
            int pos11 = 352+(te11-bounds.width())/2;
            String pri2 = rp2.getText().toString();
            mp10.getTextBounds(pri2,0,pri2.length(),bounds);
            int te12= 442-352;
            int pos12 = 352+(te12-bounds.width())/2;
            String pri3 = rp3.getText().toString();
            mp10.getTextBounds(pri3,0,pri3.length(),bounds);
            int te13= 442-352;
            int pos13 = 352+(te13-bounds.width())/2;
            String pri4 = rp4.getText().toString();
            mp10.getTextBounds(pri4,0,pri4.length(),bounds);
            int te14= 442-352;
            int pos14 = 352+(te14-bounds.width())/2;
            //Subtotales
            String sub1 = rs1.getText().toString();
            mp10.getTextBounds(sub1,0,sub1.length(),bounds);
            int te15 = 532-442;
            int pos15 = 442+(te15-bounds.width())/2;
            String sub2 = rs2.getText().toString();
            mp10.getTextBounds(sub2,0,sub2.length(),bounds);
            int te16 = 532-442;
            int pos16 = 442+(te16-bounds.width())/2;
            String sub3 = rs3.getText().toString();
            mp10.getTextBounds(sub3,0,sub3.length(),bounds);
            int te17 = 532-442;
            int pos17 = 442+(te17-bounds.width())/2;
            String sub4 = rs4.getText().toString();
            mp10.getTextBounds(sub4,0,sub4.length(),bounds);
            int te18 = 532-442;
            int pos18 = 442+(te18-bounds.width())/2;
            //Total
            String tot1 = total.getText().toString();
            // This is measured with mp7 because the total is drawn in the bold 13-point paint, and
            // the width must match the paint that draws it.
            mp7.getTextBounds(tot1,0,tot1.length(),bounds);
            int te19 = 532-442;
            int pos19 = 442+(te19-bounds.width())/2;
            page2.getCanvas().drawText("Cemento",82,381,mp10);
            page2.getCanvas().drawText("Arena",82,401,mp10);
            page2.getCanvas().drawText("Grava",82,421,mp10);
            page2.getCanvas().drawText("Agua",82,441,mp10);
            page2.getCanvas().drawText("TOTAL",posx5,461,mp7);
            // Unidades
            page2.getCanvas().drawText("bolsas",pos4+196,381,mp10);
            page2.getCanvas().drawText("m3",pos5+196,401,mp10);
            // Both m3 rows reuse pos5 because they draw the same text.
            page2.getCanvas().drawText("m3",pos5+196,421,mp10);
            page2.getCanvas().drawText("L",pos6+196,441,mp10);
            // Cantidad
            page2.getCanvas().drawText(fincem1,pos7+274,381,mp10);
            page2.getCanvas().drawText(findar1,pos8+274,401,mp10);
            page2.getCanvas().drawText(fingra1,pos9+274,421,mp10);
            page2.getCanvas().drawText(findagu1,pos10+274,441,mp10);
            // Precios
            page2.getCanvas().drawText(pri1,pos11,381,mp10);
            page2.getCanvas().drawText(pri2,pos12,401,mp10);
            page2.getCanvas().drawText(pri3,pos13,421,mp10);
            page2.getCanvas().drawText(pri4,pos14,441,mp10);
            // Subtotales
            page2.getCanvas().drawText(sub1,pos15,381,mp10);
            page2.getCanvas().drawText(sub2,pos16,401,mp10);
            page2.getCanvas().drawText(sub3,pos17,421,mp10);
            page2.getCanvas().drawText(sub4,pos18,441,mp10);
            // Total
            page2.getCanvas().drawText(tot1,pos19,461,mp7);
            page2.getCanvas().drawText("2/2",posx2,760,mp11);
            //Lineas
            page2.getCanvas().drawLine(80,322,532,322,mp6);// Primera horizontal -> (X1,Y1,X2,Y2)
            page2.getCanvas().drawLine(80,347,532,347,mp6);//Segunda horizontal -> (X1,Y1,X2,Y2)
            // Rows are 20 points apart, and each text baseline sits 6 points above the line below
            // it.
            page2.getCanvas().drawLine(80,367,532,367,mp6);
            page2.getCanvas().drawLine(80,387,532,387,mp6);
            page2.getCanvas().drawLine(80,407,532,407,mp6);
            page2.getCanvas().drawLine(80,427,532,427,mp6);
            page2.getCanvas().drawLine(80,447,532,447,mp6);
            page2.getCanvas().drawLine(80,467,532,467,mp6);

            page2.getCanvas().drawLine(80,322,80,467,mp6);//Primera vertical -> (X1,Y1,X2,Y2)
            page2.getCanvas().drawLine(532,322,532,467,mp6);
            // The inner verticals stop at 445, just above the 447 line, so the TOTAL row has no
            // cell borders between x 80 and 442.
            page2.getCanvas().drawLine(196,347,196,445,mp6);
            page2.getCanvas().drawLine(274,347,274,445,mp6);
            page2.getCanvas().drawLine(352,347,352,445,mp6);
            // This divider runs the full height, so it separates the total value from the TOTAL
            // label.
            page2.getCanvas().drawLine(442,347,442,467,mp6);

            documento.finishPage(page2);
        }
        else
        {

            //firstpage
            page22.getCanvas().drawText("Base grande (a): "+dfp.format(dsa)+" m",80,364,mp8);
            page22.getCanvas().drawText("Base pequeña (b): "+dfp.format(dsb)+" m",80,386,mp8);
            page22.getCanvas().drawText("Altura (h): "+dfp.format(dst)+" m",80,408,mp8);
            double roundedLength=Math.round(dsh * 100.0)/ 100.0;
            page22.getCanvas().drawText("Longitud (L): "+dfp.format(roundedLength)+" m",80,430,mp8);
            page22.getCanvas().drawText("Peso bolsa de cemento: "+pesobolsa.getSelectedItem().toString()+"  |  Cantidad de elementos: "+dfp.format(dcanti),80,452,mp8);
            page22.getCanvas().drawText("Desperdicio: "+dfp.format(des0)+"%",80,474,mp8);
            page22.getCanvas().drawText("RESULTADOS:",80,499,mp5);
            page22.getCanvas().drawText("Volumen de concreto = [(área transversal) (L)] (cantidad de elementos) (desperdicio)",80,519,mp8);
            page22.getCanvas().drawText("Área transversal = {[(a+b)/2] (h)}",80,541,mp8);
            page22.getCanvas().drawText("Área transversal = {[("+dfp.format(dsa)+" m+"+dfp.format(dsb)+" m)/2] ("+dfp.format(dst)+" m}"+" = "+dfp.format(atrans)+" m²",80,556,mp8);
            // For example, 0.50 m² × 2.00 m × 3 × (10/100 + 1) = 3.30 m³.
            page22.getCanvas().drawText("Volumen de concreto = [("+dfp.format(atrans)+" m²) ("+dfp.format(roundedLength)+" m)] ("+dfp.format(dcanti)+") (("+dfp.format(des0)+"/100)+1) = "+dfp.format(voltot)+" m"+"³",80,578,mp8);
            page22.getCanvas().drawText("Cantidad de materiales para 1 m³ de concreto "+resistencia.getSelectedItem().toString()+" según",80,603,mp5);
            page22.getCanvas().drawText("dosificación de concreto (factores):",80,618,mp5);
            page22.getCanvas().drawText("Factor cemento: "+ dfp.format(fcem)+" kg/m³  ---> Bolsas/m3 = ("+dfp.format(fcem)+"kg/"+dfp.format(pesob)+"kg) = "+dfp.format(bpmc),80,638,mp8);
            page22.getCanvas().drawText("Factor arena: "+far+" m³/m³",80,660,mp8);
            page22.getCanvas().drawText("Factor grava: "+fgrav+" m³/m³",80,682,mp8);
            page22.getCanvas().drawText("Factor agua: "+dfp.format(fagua)+" L/m³",80,704,mp8);
            page22.getCanvas().drawText("1/2",posx2,760,mp11);
            documento.finishPage(page22);
            // The first page must be finished above before this page is started, for the same
            // single-open-page rule.
            PdfDocument.PageInfo pages2= new PdfDocument.PageInfo.Builder(612,791,1).create();
            PdfDocument.Page page2= documento.startPage(pages2);
            //secondpage
            page2.getCanvas().drawText("ColSat "+fechamin2,430,25,mp9);
            page2.getCanvas().drawText("Cantidad total de materiales = (volumen de concreto) (f. de material)",80,70,mp5);
            page2.getCanvas().drawText("Cemento = ("+dfp.format(voltot)+" m³)"+" ("+dfp.format(bpmc)+" bolsas/m³) = "+dfp.format(fincem)+" bolsas",80,90,mp8);
            page2.getCanvas().drawText("Arena = ("+dfp.format(voltot)+" m³)"+" ("+far+" m³/m³) = "+dfp.format(findar)+" m³",80,112,mp8);
            page2.getCanvas().drawText("Grava = ("+dfp.format(voltot)+" m³)"+" ("+fgrav+" m³/m³) = "+dfp.format(fingra)+" m³",80,134,mp8);
            page2.getCanvas().drawText("Agua = ("+dfp.format(voltot)+" m³)"+" ("+dfp.format(fagua)+" L/m³) = "+dfp.format(findagu)+" L",80,156,mp8);
            page2.getCanvas().drawText("TABLA DE RESULTADOS Y COSTO DE MATERIALES",80+posx,212,mp4);
            page2.getCanvas().drawText("Material",82,235,mp7);
            page2.getCanvas().drawText("Unidad",pos2,235,mp7);
            page2.getCanvas().drawText("Cantidad",pos3+274,235,mp7);
            page2.getCanvas().drawText("Precio",posx7+352,235,mp7);
            page2.getCanvas().drawText("SubTotal",posx4+442,235,mp7);
            mp10.getTextBounds("bolsas",0,6,bounds);
            int te4=274-196;
            int pos4 = (te4-bounds.width())/2;
            mp10.getTextBounds("m3",0,2,bounds);
            int te5=274-196;
            int pos5 = (te5-bounds.width())/2;
            mp10.getTextBounds("L",0,1,bounds);
            int te6=274-196;
            int pos6 = (te6-bounds.width())/2;

            String fincem1= dfp.format(fincem);
            mp10.getTextBounds(fincem1,0,fincem1.length(),bounds);
            int te7=352-274;
            int pos7 = (te7-bounds.width())/2;
            String findar1= dfp.format(findar);
            mp10.getTextBounds(findar1,0,findar1.length(),bounds);
            int te8=352-274;
            int pos8 = (te8-bounds.width())/2;
            String fingra1 = dfp.format(fingra);
            mp10.getTextBounds(fingra1,0,fingra1.length(),bounds);
            int te9=352-274;
            int pos9 = (te9-bounds.width())/2;
            String findagu1= dfp.format(findagu);
            mp10.getTextBounds(findagu1,0,findagu1.length(),bounds);
            int te10=352-274;
            int pos10 = (te10-bounds.width())/2;
            // Precios
            String pri1 = rp1.getText().toString();
            mp10.getTextBounds(pri1,0,pri1.length(),bounds);
            int te11= 442-352;
            int pos11 = 352+(te11-bounds.width())/2;
            String pri2 = rp2.getText().toString();
            mp10.getTextBounds(pri2,0,pri2.length(),bounds);
            int te12= 442-352;
            int pos12 = 352+(te12-bounds.width())/2;
            String pri3 = rp3.getText().toString();
            mp10.getTextBounds(pri3,0,pri3.length(),bounds);
            int te13= 442-352;
            int pos13 = 352+(te13-bounds.width())/2;
            String pri4 = rp4.getText().toString();
            mp10.getTextBounds(pri4,0,pri4.length(),bounds);
            int te14= 442-352;
            int pos14 = 352+(te14-bounds.width())/2;
            //Subtotales
            String sub1 = rs1.getText().toString();
            mp10.getTextBounds(sub1,0,sub1.length(),bounds);
            int te15 = 532-442;
            int pos15 = 442+(te15-bounds.width())/2;
            String sub2 = rs2.getText().toString();
            mp10.getTextBounds(sub2,0,sub2.length(),bounds);
            int te16 = 532-442;
            int pos16 = 442+(te16-bounds.width())/2;
            String sub3 = rs3.getText().toString();
            mp10.getTextBounds(sub3,0,sub3.length(),bounds);
            int te17 = 532-442;
            int pos17 = 442+(te17-bounds.width())/2;
            String sub4 = rs4.getText().toString();
            mp10.getTextBounds(sub4,0,sub4.length(),bounds);
            int te18 = 532-442;
            int pos18 = 442+(te18-bounds.width())/2;
            //Total
            String tot1 = total.getText().toString();
            mp7.getTextBounds(tot1,0,tot1.length(),bounds);
            int te19 = 532-442;
            int pos19 = 442+(te19-bounds.width())/2;
            page2.getCanvas().drawText("Cemento",82,255,mp10);
            page2.getCanvas().drawText("Arena",82,275,mp10);
            page2.getCanvas().drawText("Grava",82,295,mp10);
            page2.getCanvas().drawText("Agua",82,315,mp10);
            page2.getCanvas().drawText("TOTAL",posx5,337,mp7);
            // Unidades
            page2.getCanvas().drawText("bolsas",pos4+196,255,mp10);
            page2.getCanvas().drawText("m3",pos5+196,275,mp10);
            page2.getCanvas().drawText("m3",pos5+196,295,mp10);
            page2.getCanvas().drawText("L",pos6+196,315,mp10);
            // Cantidad
            page2.getCanvas().drawText(fincem1,pos7+274,255,mp10);
            page2.getCanvas().drawText(findar1,pos8+274,275,mp10);
            page2.getCanvas().drawText(fingra1,pos9+274,295,mp10);
            page2.getCanvas().drawText(findagu1,pos10+274,315,mp10);
            // Precios
            page2.getCanvas().drawText(pri1,pos11,255,mp10);
            page2.getCanvas().drawText(pri2,pos12,275,mp10);
            page2.getCanvas().drawText(pri3,pos13,295,mp10);
            page2.getCanvas().drawText(pri4,pos14,315,mp10);
            // Subtotales
            page2.getCanvas().drawText(sub1,pos15,255,mp10);
            page2.getCanvas().drawText(sub2,pos16,275,mp10);
            page2.getCanvas().drawText(sub3,pos17,295,mp10);
            page2.getCanvas().drawText(sub4,pos18,315,mp10);
            // Total
            page2.getCanvas().drawText(tot1,pos19,337,mp7);
            page2.getCanvas().drawText("2/2",posx2,760,mp11);
            //Lineas
            page2.getCanvas().drawLine(80,196,532,196,mp6);// Primera horizontal -> (X1,Y1,X2,Y2)
            page2.getCanvas().drawLine(80,221,532,221,mp6);//Segunda horizontal -> (X1,Y1,X2,Y2)
            page2.getCanvas().drawLine(80,241,532,241,mp6);
            page2.getCanvas().drawLine(80,261,532,261,mp6);
            page2.getCanvas().drawLine(80,281,532,281,mp6);
            page2.getCanvas().drawLine(80,301,532,301,mp6);
            page2.getCanvas().drawLine(80,321,532,321,mp6);
            page2.getCanvas().drawLine(80,343,532,343,mp6);

            page2.getCanvas().drawLine(80,196,80,343,mp6);//Primera vertical -> (X1,Y1,X2,Y2)
            page2.getCanvas().drawLine(532,196,532,343,mp6);
            // These verticals stop at 321, the line just above the TOTAL row, so that row stays
            // undivided up to x 442.
            page2.getCanvas().drawLine(196,221,196,321,mp6);
            page2.getCanvas().drawLine(274,221,274,321,mp6);
            page2.getCanvas().drawLine(352,221,352,321,mp6);
            page2.getCanvas().drawLine(442,221,442,343,mp6);

            documento.finishPage(page2);
        }
        new File(Environment.getExternalStorageDirectory(), "Coca.pdf");
        try
        {
            // The whole document is written before the viewer activity starts. Any failure here,
            // including FileOutputStream failing because the folder could not be created, lands in
            // the catch. Then only a stack trace is printed, and startActivity and contar() do not
            // run.
            documento.writeTo(new FileOutputStream(file));
            startActivity(new Intent(getActivity(), VerPDF.class));//Se abre la clase que despliega el pdf
            contar();
        }catch (Exception e){e.printStackTrace();}

        // This runs whether or not writing succeeded, because the catch above does not rethrow. It
        // must stay after writeTo, since a closed document cannot be written.
        documento.close();
        documento2.close();
    }
}
