package com.vellarel.colsat.Fragments;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import com.vellarel.colsat.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Currency;
import java.util.Locale;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.DataFormat;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFClientAnchor;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Fragment that collects the inputs for a concrete element and exports the materials and cost
 * sheet. librodc reads nomdoc, nmf, strelac, dfp2, voltot and fincem, findar, fingra, findagu, so
 * these must be set before it runs.
 */
public class FragmentCon extends Fragment{
    Spinner resistencia, pesobolsa, elemento;
    EditText canelemen, desvol, med1, med2, med3, medtrap, preagu,prear,precem,pregrav;
    String nomdoc;
    File filex;
    DecimalFormat dfp2;
    String strelac, nmf;
    double voltot, findar, fingra, findagu, fincem;

    /**
     * Builds a one-sheet "Datos" workbook and writes it to Downloads/ColsatFiles/Cálculos/nomdoc.
     * It then opens a share chooser for the file. Parsing errors in the input fields escape as
     * runtime exceptions. A write failure is only reported with a toast.
     */
    private void librodc() throws IOException {
        Toast.makeText(getActivity(), "Por favor espere", Toast.LENGTH_SHORT).show();
        // Carpeta pública de descargas para los archivos de cálculo
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS+"/ColsatFiles/Cálculos").toString());
        // nomdoc is used as the file name unchanged, so it must carry its own extension. An
        // existing file with the same name is overwritten.
        filex = new File(folder, nomdoc);
        // Check if the output directory exists, create it if necessary
        File outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColsatFiles/Cálculos");
        // The directory must exist before FileOutputStream opens filex inside it. It is the same
        // path as folder above.
        if (!outputDir.exists()) {
            outputDir.mkdirs();
        }
        XSSFWorkbook workbook = new XSSFWorkbook();
        XSSFSheet firstsheet = workbook.createSheet("Datos");

        // Prepares rows 1 to 25, which covers everything down to the TOTAL row at index 25.
        for (int r = 1; r <= 25; r++) {
            Row row = firstsheet.getRow(r);
            if (row == null) {
                row = firstsheet.createRow(r);
            }
            row.setHeightInPoints(17.0F); // Altura de la fila en puntos
        }
        // Widths are in 1/256 of a character: 7680 gives 30 characters for the label column.
        // 3783.68 rounds to 3784, about 14.8 characters. Math.round of a double returns long,
        // hence the cast.
        firstsheet.setColumnWidth(2, Math.round(7680.0F));
        firstsheet.setColumnWidth(3, (int) Math.round(3783.68));
        firstsheet.setColumnWidth(4, (int) Math.round(3783.68));
        firstsheet.setColumnWidth(5, (int) Math.round(3783.68));
        firstsheet.setColumnWidth(6, (int) Math.round(3783.68));

        CellStyle allCellStylenpartrd = workbook.createCellStyle();
        Font gridfornpartrd = workbook.createFont();
        gridfornpartrd.setFontName("Cambria");
        gridfornpartrd.setFontHeightInPoints((short) 12);
        allCellStylenpartrd.setFont(gridfornpartrd);

        for (int i = 1; i <= 25; i++) {
            Row row = firstsheet.getRow(i);
            if (row == null) {
                row = firstsheet.createRow(i);

            }
            for (int d = 1;d<=7;d++){
                Cell cell1 = row.getCell(d);
                if(cell1 == null){
                    cell1 = row.createCell(d);
                }
                cell1.setCellStyle(allCellStylenpartrd);
            }
        }

        CellStyle headerStyle1 = workbook.createCellStyle();
        Font headerFont1 = workbook.createFont();
        headerFont1.setFontHeightInPoints((short) 12); // Tamaño de fuente en puntos
        headerFont1.setBold(true); // Hacer la fuente en negrita
        headerFont1.setFontName("Cambria"); // fuente de la celda
        headerStyle1.setFont(headerFont1);
        headerStyle1.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
        headerStyle1.setAlignment(HorizontalAlignment.LEFT); // Alinear a la izquierda
        headerStyle1.setVerticalAlignment(VerticalAlignment.CENTER); // Centrar vertical

        CellStyle valueStylebol = workbook.createCellStyle();
        Font valueFontbol = workbook.createFont();
        valueFontbol.setFontHeightInPoints((short) 12);
        valueFontbol.setBold(true);
        valueFontbol.setFontName("Cambria"); // fuente de la celda
        valueFontbol.setColor(IndexedColors.BLUE.getIndex());
        valueStylebol.setFont(valueFontbol);
        valueStylebol.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
        valueStylebol.setAlignment(HorizontalAlignment.LEFT);
        valueStylebol.setVerticalAlignment(VerticalAlignment.CENTER);

        CellStyle headerStyle = workbook.createCellStyle();
        Font headerFont = workbook.createFont();
        headerFont.setFontHeightInPoints((short) 12); // Tamaño de fuente en puntos
        headerStyle.setFont(headerFont);
        // Fonts are shared objects. These calls change headerFont1, which already belongs to
        // headerStyle1, and headerStyle then takes headerFont1 in place of headerFont.
        headerFont1.setBold(true); // Hacer la fuente en negrita
        headerFont1.setFontName("Cambria"); // fuente de la celda
        headerStyle.setFont(headerFont1);
        headerStyle.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
        headerStyle.setAlignment(HorizontalAlignment.CENTER); // Centrar horizontalmente
        headerStyle.setVerticalAlignment(VerticalAlignment.CENTER); // Centrar vertical

        CellStyle headerValueStyle = workbook.createCellStyle();
        Font headerValueFont = workbook.createFont();
        headerValueFont.setFontHeightInPoints((short) 12); // Tamaño de fuente en puntos
        headerValueFont.setBold(true); // Hacer la fuente en negrita
        headerValueFont.setFontName("Cambria"); // fuente de la celda
        headerValueFont.setColor(IndexedColors.BLUE.getIndex());
        headerValueStyle.setFont(headerValueFont);
        headerValueStyle.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
        headerValueStyle.setAlignment(HorizontalAlignment.CENTER); // Centrar horizontalmente
        headerValueStyle.setVerticalAlignment(VerticalAlignment.CENTER);

        CellStyle valueStyle = workbook.createCellStyle();
        Font valueFont = workbook.createFont();
        valueFont.setFontHeightInPoints((short) 12);
        valueFont.setFontName("Cambria"); // fuente de la celda
        valueStyle.setFont(valueFont);
        valueStyle.setAlignment(HorizontalAlignment.LEFT); // Alinear a la izquierda
        valueStyle.setVerticalAlignment(VerticalAlignment.CENTER);

        CellStyle valuetotStyle = workbook.createCellStyle();
        valuetotStyle.setFont(valueFont);
        headerFont.setFontHeightInPoints((short) 12);
        headerFont.setFontName("Cambria"); // fuente de la celda
        valuetotStyle.setFont(headerFont);
        valuetotStyle.setAlignment(HorizontalAlignment.CENTER); // Centrar horizontalmente
        valuetotStyle.setVerticalAlignment(VerticalAlignment.CENTER);

        // Primero, obtienes una fila para donde quieres que empiece el texto.
        int unmeri = 1;
        // In a merged region only the top-left cell's value is shown. The loop writes the title
        // and style into every cell of columns 2 to 6 so the whole merged area gets the same
        // style.
        CellRangeAddress region = new CellRangeAddress(unmeri, unmeri, 2, 6);
        firstsheet.addMergedRegion(region);

        // Obtener el rango fusionado
        CellRangeAddress mergedRange = new CellRangeAddress(unmeri, unmeri, 2, 6);

        for (int R = mergedRange.getFirstRow(); R <= mergedRange.getLastRow(); R++) {
            Row row = firstsheet.getRow(R);
            if (row == null) {
                row = firstsheet.createRow(R);
            }
            for (int C = mergedRange.getFirstColumn(); C <= mergedRange.getLastColumn(); C++) {
                // createCell replaces the cell given the Cambria style in the loop above. The
                // style is set again right after.
                Cell cell = row.createCell(C);
                cell.setCellValue("CÁLCULO DE MATERIALES PARA ELEMENTOS DE CONCRETO"); // Establecer el valor de la celda
                cell.setCellStyle(headerValueStyle); // Aplicar el estilo a la celda
            }
        }
        String[] headers1 = {
                "Nombre del elemento:",
                "Resistencia del concreto:",
                "Proporción volumétrica:",
                "Medidas del elemento:",
                "Peso de bolsa de cemento:",
                "Cantidad de elementos:" ,
                "Desperdicio de concreto:"
        };


        for (int i = 0; i < headers1.length; i++) {
            // createRow starts a fresh row in place of the one prepared in the loops above, so the
            // Cambria style given to columns 1 to 7 is dropped on rows 2 to 8. Labels go in column
            // 2, and their order must match the value rows 2 to 8 written below.
            Row header_activi = firstsheet.createRow(2 + i);
            Cell telcolca = header_activi.createCell(2);
            telcolca.setCellValue(headers1[i]);
            telcolca.setCellStyle(headerStyle1);
        }
        firstsheet.addMergedRegion(new CellRangeAddress(2, 2, 3, 6));
        // Row 2 was just created by the label loop, so getRow returns it. The null check only
        // covers a change to that loop.
        Row valueRow = firstsheet.getRow(2);
        if (valueRow == null) {
            valueRow = firstsheet.createRow(2);
        }
        Cell valueCell = valueRow.createCell(3);
        valueCell.setCellValue(nmf);
        valueCell.setCellStyle(valueStyle);

        firstsheet.addMergedRegion(new CellRangeAddress(3, 3, 3, 6));
        Row valueRow1 = firstsheet.getRow(3);
        if (valueRow1 == null) {
            valueRow1 = firstsheet.createRow(3);
        }
        Cell valueCell1 = valueRow1.createCell(3);
        valueCell1.setCellValue(resistencia.getSelectedItem().toString());
        valueCell1.setCellStyle(valueStyle);

        firstsheet.addMergedRegion(new CellRangeAddress(4, 4, 3, 6));
        Row valueRow2 = firstsheet.getRow(4);
        if (valueRow2 == null) {
            valueRow2 = firstsheet.createRow(4);
        }

        Cell valueCell2 = valueRow2.createCell(3);
        valueCell2.setCellValue(strelac);
        valueCell2.setCellStyle(valueStyle);

        firstsheet.addMergedRegion(new CellRangeAddress(5, 5, 3, 6));
        Row valueRow3 = firstsheet.getRow(5);
        if (valueRow3 == null) {
            valueRow3 = firstsheet.createRow(5);
        }
        Cell valueCell3 = valueRow3.createCell(3);
        // Positions 0 to 6 of elemento pick the dimension labels. Position 6 also reads medtrap
        // for h. Any other position leaves this cell without a value, though it still gets its
        // style.
        if (elemento.getSelectedItemPosition() == 0) {
            valueCell3.setCellValue("a = " + med1.getText().toString() + " m"+", b = "+ med2.getText().toString()+
                    " m"+", H = "+ med3.getText().toString()+ " m");
        }
        if (elemento.getSelectedItemPosition() == 1) {
            valueCell3.setCellValue("D = " + med1.getText().toString() + " m"+", H = "+med2.getText().toString()+ " m");
        }
        if (elemento.getSelectedItemPosition()==2){
            valueCell3.setCellValue("b = " + med1.getText().toString() + " m"+", h = "+ med2.getText().toString()+ " m"+", L = "+ med3.getText().toString()+ " m");
        }
        if (elemento.getSelectedItemPosition() == 3) {
            valueCell3.setCellValue("a = " + med1.getText().toString() + " m"+", b = "+ med2.getText().toString()+
                    " m"+", e = "+ med3.getText().toString()+" m");
        }
        if (elemento.getSelectedItemPosition() == 4) {
            valueCell3.setCellValue("D = " + med1.getText().toString() + " m"+", e = "+ med2.getText().toString()+" m");
        }
        if (elemento.getSelectedItemPosition() == 5) {
            valueCell3.setCellValue("Re = " + med1.getText().toString() + " m, "+"Ri = " + med2.getText().toString()+" m, "+
                    "H = "+med3.getText().toString() +" m");
        }
        if (elemento.getSelectedItemPosition() == 6) {
            valueCell3.setCellValue("a = " + med1.getText().toString() + " m, "+"b = " + med2.getText().toString()+" m, "+
                    "h = "+medtrap.getText().toString() +" m, "+"L = "+med3.getText().toString() +" m");
        }
        valueCell3.setCellStyle(valueStyle);

        firstsheet.addMergedRegion(new CellRangeAddress(6, 6, 3, 6));
        Row valueRow4 = firstsheet.getRow(6);
        if (valueRow4 == null) {
            valueRow4 = firstsheet.createRow(6);
        }
        Cell valueCell4 = valueRow4.createCell(3);
        valueCell4.setCellValue(pesobolsa.getSelectedItem().toString());
        valueCell4.setCellStyle(valueStyle);

        firstsheet.addMergedRegion(new CellRangeAddress(7, 7, 3, 6));
        Row valueRow5 = firstsheet.getRow(7);
        if (valueRow5 == null) {
            valueRow5 = firstsheet.createRow(7);
        }
        Cell valueCell5 = valueRow5.createCell(3);
        // Integer.valueOf throws NumberFormatException on empty or decimal text, e.g. "2.5". The
        // count is stored as a number here.
        valueCell5.setCellValue((Integer.valueOf(canelemen.getText().toString())));
        valueCell5.setCellStyle(valueStyle);

        firstsheet.addMergedRegion(new CellRangeAddress(8, 8, 3, 6));
        Row valueRow6 = firstsheet.getRow(8);
        if (valueRow6 == null) {
            valueRow6 = firstsheet.createRow(8);
        }
        Cell valueCell6 = valueRow6.createCell(3);
        // The waste percentage is stored as text with " %", so it cannot be used in formulas.
        valueCell6.setCellValue((Integer.valueOf(desvol.getText().toString()))+" %");
        valueCell6.setCellStyle(valueStyle);

        String[] headers2 = {
                "Desperdicio de materiales:"
        };

        for (int d = 0; d < headers2.length; d++) {
            Row rowfa = firstsheet.getRow(10);
            if(rowfa == null){
                rowfa = firstsheet.createRow(10);
            }
            Cell cellt1 = rowfa.createCell(2);
            cellt1.setCellValue(headers2[d]);
            cellt1.setCellStyle(valueStylebol);
        }

        String[] headers14 = {
                "Cemento:",
                "Arena:",
                "Grava:",
                "Agua:"
        };

        String[] headers13 = {
                "N/A",
                "N/A",
                "N/A",
                "N/A"
        };

        // Rows 11 to 14 list the four materials with "N/A" in column 3. The order matches headers8
        // below.
        for (int d = 0; d < headers14.length; d++) {
            Row rowfa = firstsheet.createRow(11 + d);
            Cell phec = rowfa.createCell(2);
            phec.setCellValue(headers14[d]);
            phec.setCellStyle(headerStyle1);

            Cell col4 = rowfa.createCell(3);
            col4.setCellValue(headers13[d]);
            col4.setCellStyle(valueStyle);
        }


        String[] headers5 = {
                "Resultados parciales:"
        };

        for (int d = 0; d < headers5.length; d++) {
            Row rowfa = firstsheet.getRow(16);
            if(rowfa == null){
                rowfa = firstsheet.createRow(16);
            }
            Cell cellt1 = rowfa.createCell(2);
            cellt1.setCellValue(headers5[d]);
            cellt1.setCellStyle(valueStylebol);
        }

        Row rowld = firstsheet.getRow(17);
        if (rowld == null) {
            rowld = firstsheet.createRow(17);
        }
        Cell phe = rowld.createCell(2);
        phe.setCellValue("Volumen de concreto:");
        phe.setCellStyle(headerStyle1);

        Cell col1 = rowld.createCell(3);
        // The volume is written as formatted text through dfp2 with the m³ sign, not as a number.
        col1.setCellValue(dfp2.format(voltot)+" m\u00B3");
        col1.setCellStyle(valueStyle);

        // Row 18 stays empty as a gap between the partial results and the results table.
        int filaABajar = 19;
        firstsheet.addMergedRegion(new CellRangeAddress(filaABajar, filaABajar, 2, 6));
        // Obtener el rango fusionado
        CellRangeAddress mergedRange1 = new CellRangeAddress(filaABajar, filaABajar, 2, 6);

        for (int R = mergedRange1.getFirstRow(); R <= mergedRange1.getLastRow(); R++) {
            Row row = firstsheet.getRow(R);
            if (row == null) {
                row = firstsheet.createRow(R);
            }
            for (int C = mergedRange1.getFirstColumn(); C <= mergedRange1.getLastColumn(); C++) {
                Cell cellsaI = row.createCell(C);
                cellsaI.setCellValue("TABLA DE RESULTADOS Y COSTO DE MATERIALES");
                CellStyle cellStyle1 = workbook.createCellStyle();
                Font font1 = workbook.createFont();
                font1.setFontHeightInPoints((short) 12); // Tamaño de fuente en puntos
                font1.setBold(true); // Hacer la fuente en negrita
                font1.setColor(IndexedColors.BLUE.getIndex());
                font1.setFontName("Cambria"); // fuente de la celda
                cellStyle1.setFont(font1);
                cellStyle1.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
                cellStyle1.setAlignment(HorizontalAlignment.CENTER);
                cellStyle1.setVerticalAlignment(VerticalAlignment.CENTER);
                cellStyle1.setBorderTop(BorderStyle.THIN);
                cellStyle1.setBorderBottom(BorderStyle.THIN);
                cellStyle1.setBorderLeft(BorderStyle.THIN);
                cellStyle1.setBorderRight(BorderStyle.THIN);
                cellsaI.setCellStyle(cellStyle1);
            }
        }

        int filaABajar1 = 20;


        String[] headers6 = {"Material"};
        String[] headers7 = {"Unidad", "Cantidad", "Precio", "Subtotal"};

        // Row 20 holds the table header: "Material" in column 2, then Unidad, Cantidad, Precio and
        // Subtotal in columns 3 to 6.
        Row rowin = firstsheet.createRow(filaABajar1);
        Cell cellin = rowin.createCell(2);
        cellin.setCellValue(headers6[0]);

        cellin.setCellValue(headers6[0]);
        CellStyle cellStyle12 = workbook.createCellStyle();
        Font font12 = workbook.createFont();
        font12.setFontHeightInPoints((short) 12); // Tamaño de fuente en puntos
        font12.setBold(true); // Hacer la fuente en negrita
        font12.setFontName("Cambria"); // fuente de la celda
        cellStyle12.setFont(font12);
        cellStyle12.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
        cellStyle12.setAlignment(HorizontalAlignment.LEFT);
        cellStyle12.setVerticalAlignment(VerticalAlignment.CENTER);
        cellStyle12.setBorderTop(BorderStyle.THIN);
        cellStyle12.setBorderBottom(BorderStyle.THIN);
        cellStyle12.setBorderLeft(BorderStyle.THIN);
        cellStyle12.setBorderRight(BorderStyle.THIN);
        cellin.setCellStyle(cellStyle12);
        // Insertar fila en las celdas de la fila 21
        CellStyle cellStyle123 = workbook.createCellStyle();
        Font font123 = workbook.createFont();
        font123.setFontHeightInPoints((short) 12); // Tamaño de fuente en puntos
        font123.setBold(true); // Hacer la fuente en negrita
        font123.setFontName("Cambria"); // fuente de la celda
        cellStyle123.setFont(font123);
        cellStyle123.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
        cellStyle123.setAlignment(HorizontalAlignment.CENTER);
        cellStyle123.setVerticalAlignment(VerticalAlignment.CENTER);
        cellStyle123.setBorderTop(BorderStyle.THIN);
        cellStyle123.setBorderBottom(BorderStyle.THIN);
        cellStyle123.setBorderLeft(BorderStyle.THIN);
        cellStyle123.setBorderRight(BorderStyle.THIN);

        for (int d = 0; d < headers7.length; d++) {
            Cell cellft = rowin.createCell(3 + d);
            cellft.setCellValue(headers7[d]);
            cellft.setCellValue(headers7[d]);
            cellft.setCellStyle(cellStyle123);
        }


        String [] headers8 = {"Cemento","Arena","Grava","Agua"};

        String[] headers10 = {""+"bolsa"+"",
                ""+"m\u00B3"+"",""+"m\u00B3"+"",""+"L"+""};

        // The order must match headers8, headers10 and the price switch below: cement in bags,
        // sand and gravel in m³, water in L. These are written as raw doubles, because the
        // subtotal formula needs numeric cells in column E.
        double[] headers11 = {
                fincem,
                findar,
                fingra,
                findagu
        };

        for (int i = 0; i < 4; i++) {
            // Material rows 21 to 24 are created fresh, one per entry of headers8. The price and
            // subtotal loops rely on getRow finding them.
            Row row100 = firstsheet.createRow(filaABajar1 + 1 + i);
            // Primera columna: Materiales
            Cell cell111 = row100.createCell(2);
            cell111.setCellValue(headers8[i]);
            // A new style is created for every cell in this loop. All of them share valueFont, so
            // changing that font changes every cell that uses it.
            CellStyle cellStyleb23 = workbook.createCellStyle();
            cellStyleb23.setBorderTop(BorderStyle.THIN);
            cellStyleb23.setBorderBottom(BorderStyle.THIN);
            cellStyleb23.setBorderLeft(BorderStyle.THIN);
            cellStyleb23.setBorderRight(BorderStyle.THIN);
            cellStyleb23.setAlignment(HorizontalAlignment.LEFT);
            cellStyleb23.setVerticalAlignment(VerticalAlignment.CENTER);
            cellStyleb23.setFont(valueFont);
            cell111.setCellStyle(cellStyleb23);

            // Segunda columna: Unidades
            Cell cell222 = row100.createCell(3);
            cell222.setCellValue(headers10[i]);
            CellStyle cellStyleb123 = workbook.createCellStyle();
            cellStyleb123.setBorderTop(BorderStyle.THIN);
            cellStyleb123.setBorderBottom(BorderStyle.THIN);
            cellStyleb123.setBorderLeft(BorderStyle.THIN);
            cellStyleb123.setBorderRight(BorderStyle.THIN);
            cellStyleb123.setAlignment(HorizontalAlignment.CENTER);
            cellStyleb123.setVerticalAlignment(VerticalAlignment.CENTER);
            cellStyleb123.setFont(valueFont);
            cell222.setCellStyle(cellStyleb123);

            // Tercera columna: Cantidad
            Cell cell333 = row100.createCell(4);
            cell333.setCellValue(headers11[i]);
            CellStyle cellStyleb13 = workbook.createCellStyle();
            cellStyleb13.setBorderTop(BorderStyle.THIN);
            cellStyleb13.setBorderBottom(BorderStyle.THIN);
            cellStyleb13.setBorderLeft(BorderStyle.THIN);
            cellStyleb13.setBorderRight(BorderStyle.THIN);
            cellStyleb13.setAlignment(HorizontalAlignment.CENTER);
            cellStyleb13.setVerticalAlignment(VerticalAlignment.CENTER);
            cellStyleb13.setFont(valueFont);
            cell333.setCellStyle(cellStyleb13);

        }

        // Currency.getInstance throws IllegalArgumentException when the default locale has no
        // supported country. Its symbol is put in front of every money format in the sheet.
        Currency currency = Currency.getInstance(Locale.getDefault());
        String currencySymbol = currency.getSymbol();
        // Precios redondeados a dos decimales
        double preciococir1 = Math.round(Double.valueOf(precem.getText().toString()) * 100.0) / 100.0;
        double preciococir2 = Math.round(Double.valueOf(prear.getText().toString()) * 100.0) / 100.0;
        double preciococir3 = Math.round(Double.valueOf(pregrav.getText().toString()) * 100.0) / 100.0;
        double preciococir4 = Math.round(Double.valueOf(preagu.getText().toString()) * 100.0) / 100.0;

        for (int i = 0; i < 4; i++) {
            // Never null here, because the quantity loop above created rows 21 to 24.
            Row row1 = firstsheet.getRow(filaABajar1 + 1 + i);
            Cell ocpq2 = row1.createCell(5);
            switch (i) {
                case 0:
                    ocpq2.setCellValue(preciococir1); // Establecer el valor numérico
                    break;
                case 1:
                    ocpq2.setCellValue(preciococir2); // Establecer el valor numérico
                    break;
                case 2:
                    ocpq2.setCellValue(preciococir3); // Establecer el valor numérico
                    break;
                case 3:
                    ocpq2.setCellValue(preciococir4); // Establecer el valor numérico
                    break;
                default:
                    break;
            }
            CellStyle cellStyleocpq = workbook.createCellStyle();
            cellStyleocpq.setBorderTop(BorderStyle.THIN);
            cellStyleocpq.setBorderBottom(BorderStyle.THIN);
            cellStyleocpq.setBorderLeft(BorderStyle.THIN);
            cellStyleocpq.setBorderRight(BorderStyle.THIN);
            cellStyleocpq.setAlignment(HorizontalAlignment.CENTER);
            cellStyleocpq.setVerticalAlignment(VerticalAlignment.CENTER);
            cellStyleocpq.setFont(valueFont);
            DataFormat dataFormatocpq = workbook.createDataFormat();
            // Columns F and G and the total share this pattern, so a price and its subtotal show
            // the same currency symbol and two decimals.
            cellStyleocpq.setDataFormat(dataFormatocpq.getFormat(currencySymbol + "#,##0.00"));
            ocpq2.setCellStyle(cellStyleocpq);
        }
        for (int i = 0; i < 4; i++) {
            Row row1 = firstsheet.getRow(filaABajar1 + 1 + i);
            Cell ocpq3 = row1.createCell(6);
            // POI row indexes start at 0 but A1 references start at 1, hence the +2. For i = 0 the
            // row index is 21 and the formula reads "E22*F22": quantity times price of the same
            // material row.
            ocpq3.setCellFormula("E"+(filaABajar1 + 2 + i)+"*F"+(filaABajar1 + 2 + i));
            CellStyle cellStyleoeu9 = workbook.createCellStyle();
            cellStyleoeu9.setBorderTop(BorderStyle.THIN);
            cellStyleoeu9.setBorderBottom(BorderStyle.THIN);
            cellStyleoeu9.setBorderLeft(BorderStyle.THIN);
            cellStyleoeu9.setBorderRight(BorderStyle.THIN);
            cellStyleoeu9.setAlignment(HorizontalAlignment.CENTER);
            cellStyleoeu9.setVerticalAlignment(VerticalAlignment.CENTER);

            DataFormat dataFormatoeu9 = workbook.createDataFormat();
            cellStyleoeu9.setDataFormat(dataFormatoeu9.getFormat(currencySymbol + "#,##0.00"));
            cellStyleoeu9.setFont(valueFont);
            ocpq3.setCellStyle(cellStyleoeu9);
        }

        // The TOTAL row comes right after the four material rows (21 to 24), so with filaABajar1 =
        // 20 it is row 25, the last row prepared by the first loops.
        int rowNumber = filaABajar1+5;
        CellRangeAddress region5 = new CellRangeAddress(rowNumber, rowNumber, 2, 5);
        firstsheet.addMergedRegion(region5);

        CellRangeAddress mergedRange2 = new CellRangeAddress(rowNumber, rowNumber, 2, 5);
        for (int R = mergedRange2.getFirstRow(); R <= mergedRange2.getLastRow(); R++) {
            Row row = firstsheet.getRow(R);
            if (row == null) {
                row = firstsheet.createRow(R);
            }
            for (int C = mergedRange2.getFirstColumn(); C <= mergedRange2.getLastColumn(); C++) {
                Cell cell1 = row.createCell(C);
                cell1.setCellValue("TOTAL");
                cell1.setCellStyle(cellStyle123);
            }
        }

        // Agregar suma de los subtotales
        Row sumRow = firstsheet.getRow(filaABajar1+5);
        if (sumRow == null) {
            sumRow = firstsheet.createRow(filaABajar1+5);
        }
        Cell sumCell = sumRow.createCell(6);
        // Sums the four subtotals in rows 21 to 24 (indexes), which are rows 22 to 25 in A1 terms:
        // "SUM(G22:G25)" when filaABajar1 is 20. It must move together with the material loop if
        // rows are added.
        sumCell.setCellFormula("SUM(G"+(filaABajar1+2)+":G"+(filaABajar1+5)+")");

        // Configurar estilo de la celda del total
        CellStyle sumCellStyle = workbook.createCellStyle();
        Font font3 = workbook.createFont();
        font3.setBold(true);
        font3.setFontName("Cambria");
        font3.setFontHeightInPoints((short) 12); // Tamaño de fuente 12
        font123.setBold(true);
        font123.setFontName("Cambria");
        sumCellStyle.setFont(font3);
        sumCellStyle.setBorderTop(BorderStyle.THIN);
        sumCellStyle.setBorderBottom(BorderStyle.THIN);
        sumCellStyle.setBorderLeft(BorderStyle.THIN);
        sumCellStyle.setBorderRight(BorderStyle.THIN);
        sumCellStyle.setAlignment(HorizontalAlignment.CENTER);
        sumCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        DataFormat dataFormatsco = workbook.createDataFormat();
        sumCellStyle.setDataFormat(dataFormatsco.getFormat(currencySymbol + "#,##0.00"));
        sumCell.setCellStyle(sumCellStyle);

        // Insertar imagen
        // Definir una variable para almacenar el recurso de imagen
        Bitmap bitmapcorect;

        // Asignar el recurso de imagen utilizando un bloque if-else
        if (elemento.getSelectedItemPosition() == 0) {
            // Position 0 gets its own drawing. For other positions this stays null and the later
            // steps replace it.
            bitmapcorect = BitmapFactory.decodeResource(getResources(), R.drawable.corect);
        } else {
            bitmapcorect = null; // O establecer un valor por defecto
        }
        Bitmap bitmapcocir;
        if (elemento.getSelectedItemPosition() == 1) {
            bitmapcocir = BitmapFactory.decodeResource(getResources(), R.drawable.cocir);
        } else {
            bitmapcocir = bitmapcorect;
        }

        Bitmap bitmapviga;
        if (elemento.getSelectedItemPosition() == 2) {
            bitmapviga = BitmapFactory.decodeResource(getResources(), R.drawable.viga);
        } else {
            bitmapviga = bitmapcocir;
        }

        Bitmap bitmaplosarec;
        if (elemento.getSelectedItemPosition() == 3) {
            bitmaplosarec = BitmapFactory.decodeResource(getResources(), R.drawable.losarect);
        } else {
            bitmaplosarec = bitmapviga;
        }

        Bitmap bitmaplosacir;
        if (elemento.getSelectedItemPosition() == 4) {
            bitmaplosacir = BitmapFactory.decodeResource(getResources(), R.drawable.locir);
        } else {
            bitmaplosacir = bitmaplosarec;
        }

        Bitmap bitmapcilin;
        if (elemento.getSelectedItemPosition() == 5) {
            bitmapcilin = BitmapFactory.decodeResource(getResources(), R.drawable.cilin);
        } else {
            bitmapcilin = bitmaplosacir;
        }

        Bitmap bitmaptr;
        // Each step of this chain keeps the bitmap from the step before unless its own position
        // matches. So bitmaptr ends up holding the drawing for positions 0 to 6, or null for any
        // other position. Only one resource is decoded.
        if (elemento.getSelectedItemPosition() == 6) {
            bitmaptr = BitmapFactory.decodeResource(getResources(), R.drawable.trapec);
        } else {
            bitmaptr = bitmapcilin;
        }

        byte[] matImageBytes = bitmapToByteArray(bitmaptr); // Convierte el Bitmap a byte array
        // The bytes are registered as PNG, so bitmapToByteArray must return PNG-encoded data for
        // the picture to display.
        int pictureIdx = workbook.addPicture(matImageBytes, Workbook.PICTURE_TYPE_PNG);

        CreationHelper helper = workbook.getCreationHelper();
        Drawing<?> drawing = firstsheet.createDrawingPatriarch();
        XSSFClientAnchor anchor = (XSSFClientAnchor) helper.createClientAnchor();

        // Establecer las coordenadas de las celdas para la imagen
        anchor.setCol1(4);
        anchor.setRow1(9);
        anchor.setCol2(7);
        anchor.setRow2(18);
        drawing.createPicture(anchor, pictureIdx);


        // Save the workbook to a file
        try {
            // The stream is opened only after all sheet content is built, so a parsing failure
            // above never leaves a partial file.
            FileOutputStream fileOut = new FileOutputStream(filex);
            workbook.write(fileOut);
            fileOut.close();

            // The authority must match the FileProvider declared for this package with the
            // ".provider" suffix. getUriForFile throws IllegalArgumentException for a file outside
            // the provider's configured paths, and the IOException catch does not handle that.
            Uri filexUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider",
                    filex);

            // Create a share intent
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            // Lets the app that receives the content URI read the file without storage permission
            // of its own.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_STREAM, filexUri);

            // Share the file
            startActivity(Intent.createChooser(shareIntent, "Share the file ..."));
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Error al crear el archivo XLSX.", Toast.LENGTH_SHORT).show();
        }
    }
}
