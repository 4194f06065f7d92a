package com.vellarel.colsat.Fragments;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;

import org.apache.commons.io.output.ByteArrayOutputStream;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.DataFormat;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Builds an .xlsx sheet of concrete material quantities and costs from the fragment's inputs and
 * shares it; quantity fields and nomdoc, nmf and strelac must be set before librovc runs.
 */
public class FragmentCon extends Fragment {
    File filex;

    EditText volucon, descem, desar, desgra, desagu, precem, prear, pregrav, preagu;
    Spinner resistencia;
Spinner pesobolsa;
    String presu,presd,prest,prean,strelac;
    Integer valrep;



    TextView volfin, rc1, rc2, rc3, rc4, rs1, rs2, rs3, rs4, total;
    String  nomdoc,nmf;
    /**
     * Written to column E in this order: fincem, findar, fingra, findagu, matching the row order
     * Cemento, Arena, Grava, Agua.
     */
    double findagu, findar, fincem, fingra;



    /**
     * Writes the sheet "Datos" to Downloads/ColsatFiles/Cálculos/<nomdoc> and opens a share
     * chooser. Only IOException is caught inside; parse failures from the text fields and an empty
     * spinner propagate out of this method unchecked.
     */
    private void librovc() throws IOException {

        Toast.makeText(getActivity(), "Por favor espere", Toast.LENGTH_SHORT).show();
        Toast.makeText(getActivity(), "Por favor espere", Toast.LENGTH_SHORT).show();

        // Obtener el directorio de almacenamiento en la carpeta ColsatFiles
        String destinationPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColsatFiles/Cálculos").toString();
        // FileOutputStream truncates an existing file, so a repeated nomdoc overwrites the earlier
        // report.
        filex = new File(destinationPath, nomdoc);

        // Obtener el directorio de almacenamiento en la carpeta ColsatFiles
        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColsatFiles/Cálculos");
        // Verificar si la carpeta ColsatFiles existe, si no, crearla
        if (!directory.exists()) {
            // Must run before the FileOutputStream below; a missing folder makes the open fail and
            // ends in the error toast.
            directory.mkdirs();
        }


        // Crear un nuevo libro de trabajo
        XSSFWorkbook workbook = new XSSFWorkbook();
        XSSFSheet sheet = workbook.createSheet("Datos");

        // Establecer el alto de las filas desde la fila 2 hasta la fila 26
        for (int i = 1; i <= 25; i++) {
            // POI row indices are zero-based, so 1..25 are sheet rows 2..26.
            Row row = sheet.getRow(i);
            if (row == null) {
                row = sheet.createRow(i);
            }
            row.setHeightInPoints(17f);
        }

        // Establecer el ancho de las columnas
        sheet.setColumnWidth(2, Math.round(280 * 27.429f));
        for (int i = 3; i <= 6; i++) { // Columnas D a G
            // Widths are in 1/256 of a character: 3783.68 rounds to 3784, about 14.8 characters,
            // and 280 * 27.429 rounds to 7680, 30 characters, for column C.
            sheet.setColumnWidth(i, (int) Math.round(3783.68));
        }

        // Crear un estilo y establecer la fuente
        CellStyle weekStyle = workbook.createCellStyle();
        Font weekFont = workbook.createFont();
        weekFont.setFontName("Cambria");
        weekFont.setFontHeightInPoints((short) 12);
        weekStyle.setFont(weekFont);
        // Aplicar el estilo a todas las celdas desde B2 hasta H26
        for (int i = 1; i <= 25; i++) {
            Row row = sheet.getRow(i);
            if (row == null) {
                row = sheet.createRow(i);
            }
            // Columns B..H (indices 1..7).
            for (int j = 1; j <= 7; j++) {
                Cell cell = row.getCell(j);
                if (cell == null) {
                    cell = row.createCell(j);
                }
                cell.setCellStyle(weekStyle);
            }
        }




        // Estilo para etiquetas
        CellStyle labelStyle = workbook.createCellStyle();
        Font labelFont = workbook.createFont();
        labelFont.setFontHeightInPoints((short) 12); // Establecer tamaño de fuente a 12
        labelFont.setBold(true);
        labelFont.setFontName("Cambria");
        labelStyle.setFont(labelFont);
        labelStyle.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex()); // 25% gris
        labelStyle.setAlignment(HorizontalAlignment.LEFT); // Alineación horizontal a la izquierda
        labelStyle.setVerticalAlignment(VerticalAlignment.CENTER); // Alineación vertical centrada

        // Estilo para etiquetas
        CellStyle subStyle = workbook.createCellStyle();
        Font subFont = workbook.createFont();
        subFont.setFontHeightInPoints((short) 12); // Establecer tamaño de fuente a 12
        subFont.setBold(true);
        subFont.setFontName("Cambria");
        subFont.setColor(IndexedColors.BLUE.getIndex()); // Color azul
        subStyle.setFont(subFont);
        subStyle.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex()); // 25% gris
        subStyle.setAlignment(HorizontalAlignment.LEFT); // Alineación horizontal a la izquierda
        subStyle.setVerticalAlignment(VerticalAlignment.CENTER); // Alineación vertical centrada


        // Estilo para las celdas
        CellStyle gtStyle = workbook.createCellStyle();
        Font gtFont = workbook.createFont();
        gtFont.setFontHeightInPoints((short) 12); // Establecer tamaño de fuente a 12
        gtStyle.setFont(gtFont);
        labelFont.setBold(true);
        labelFont.setFontName("Cambria");
        gtStyle.setFont(labelFont);
        gtStyle.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex()); // 25% gris
        gtStyle.setAlignment(HorizontalAlignment.CENTER); // Alineación horizontal centrada
        gtStyle.setVerticalAlignment(VerticalAlignment.CENTER); // Alineación vertical centrada;




        // Estilo para etiquetas
        CellStyle title = workbook.createCellStyle();
        Font titlefont = workbook.createFont();
        titlefont.setColor(IndexedColors.BLUE.getIndex());
        titlefont.setFontHeightInPoints((short) 12); // Establecer tamaño de fuente a 12
        titlefont.setBold(true);
        titlefont.setFontName("Cambria");
        title.setFont(titlefont);
        title.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex()); // 25% gris
         title.setAlignment(HorizontalAlignment.CENTER); // Alineación horizontal centrada
        title.setVerticalAlignment(VerticalAlignment.CENTER); // Alineación vertical centrada







        // Estilo para valores
        CellStyle valueStyle = workbook.createCellStyle();
        Font valueFont = workbook.createFont();
        valueFont.setFontHeightInPoints((short) 12); // Establecer tamaño de fuente a 12
        valueFont.setFontName("Cambria");
        valueStyle.setFont(valueFont);
        valueStyle.setAlignment(HorizontalAlignment.LEFT); // Alineación horizontal a la izquierda
        valueStyle.setVerticalAlignment(VerticalAlignment.CENTER); // Alineación vertical centrada

        CellStyle tableStyle = workbook.createCellStyle();
        tableStyle.setFont(valueFont);
        gtFont.setFontHeightInPoints((short) 12);
        gtFont.setFontName("Cambria");
        tableStyle.setFont(gtFont);
        tableStyle.setAlignment(HorizontalAlignment.CENTER); // Alineación horizontal centrada
        tableStyle.setVerticalAlignment(VerticalAlignment.CENTER); // Alineación vertical centrada


        // Fusionar celdas C2 a G2
        sheet.addMergedRegion(new CellRangeAddress(1, 1, 2, 6));

        // Aplicar el estilo de títulos a la celda fusionada y añadir el texto
        CellRangeAddress cellRangeAddress = new CellRangeAddress(1, 1, 2, 6);
        // After merging, only the top-left cell (C2) shows its value; the other cells are written
        // too so the whole merged area carries the title style.
        for (int i = cellRangeAddress.getFirstRow(); i <= cellRangeAddress.getLastRow(); i++) {
            Row row = sheet.getRow(i);
            if (row == null) {
                row = sheet.createRow(i);
            }
            for (int j = cellRangeAddress.getFirstColumn(); j <= cellRangeAddress.getLastColumn(); j++) {
                Cell cell = row.createCell(j);
                cell.setCellValue("CÁLCULO DE MATERIALES PARA ELEMENTOS DE CONCRETO"); // Establecer el texto
                cell.setCellStyle(title); // Aplicar el estilo al título
            }
        }


        // Etiquetas de las filas de la tabla de detalles
        String[] labels = {"Nombre del elemento:", "Resistencia del concreto:", "Proporción volumétrica:", "Volumen de concreto:", "Peso de bolsa de cemento:"};
        for (int i = 0; i < labels.length; i++) {
            // createRow replaces any row already at the index, so rows 3–7 lose the height and
            // base style set above; row-level settings for them must come after this loop.
            Row row = sheet.createRow(i + 2); // Empezar en la fila 3
            Cell cell = row.createCell(2); // Columna C
            cell.setCellValue(labels[i]);
            cell.setCellStyle(labelStyle);
        }

        // Nombre del elemento
        sheet.addMergedRegion(new CellRangeAddress(2, 2, 3, 6));
        // Returns the row made in the label loop, so the label in column C stays beside this
        // value.
        Row row2 = sheet.getRow(2);
        if (row2 == null) {
            row2 = sheet.createRow(2);
        }
        Cell desdensi = row2.createCell(3);
        desdensi.setCellValue(nmf);
        desdensi.setCellStyle(valueStyle);

        // Resistencia del concreto
        sheet.addMergedRegion(new CellRangeAddress(3, 3, 3, 6));
        Row row3 = sheet.getRow(3);
        if (row3 == null) {
            row3 = sheet.createRow(3);
        }
        Cell densidadcemento = row3.createCell(3);
        // getSelectedItem returns null when the spinner has no selection, and toString then throws
        // NullPointerException.
        densidadcemento.setCellValue(resistencia.getSelectedItem().toString());
        densidadcemento.setCellStyle(valueStyle);


        // Proporción volumétrica
        sheet.addMergedRegion(new CellRangeAddress(4, 4, 3, 6));
        Row row4 = sheet.getRow(4);
        if (row4 == null) {
            row4 = sheet.createRow(4);
        }
        Cell isarena = row4.createCell(3);
        isarena.setCellValue(strelac);
        isarena.setCellStyle(valueStyle);

        // Volumen de concreto
        sheet.addMergedRegion(new CellRangeAddress(5, 5, 3, 6));
        Row row5 = sheet.getRow(5);
        if (row5 == null) {
            row5 = sheet.createRow(5);
        }
        Cell vol = row5.createCell(3);
        // Raw text, not parsed; an empty field yields just " m³".
        vol.setCellValue(volucon.getText().toString() + " m³");
        vol.setCellStyle(valueStyle);

        // Peso de bolsa de cemento
        sheet.addMergedRegion(new CellRangeAddress(6, 6, 3, 6));
        Row row6 = sheet.getRow(6);
        if (row6 == null) {
            row6 = sheet.createRow(6);
        }
        Cell bolsa = row6.createCell(3);
        bolsa.setCellValue(pesobolsa.getSelectedItem().toString());
        bolsa.setCellStyle(valueStyle);



        // Etiquetas de las filas de la tabla de detalles
        Row rowtit = sheet.getRow(8);
        if (rowtit == null) {
            rowtit = sheet.createRow(8);
        }
        Cell a2b2 = rowtit.createCell(2);
        a2b2.setCellValue("Desperdicio de materiales:");
        a2b2.setCellStyle(subStyle);


        String[] labels2 = {"Cemento:", "Arena:", "Grava:", "Agua:"};
        // Integer.valueOf throws NumberFormatException on empty text or decimals such as "5.5";
        // that exception is not caught in this method.
        int[] values = {
                Integer.valueOf(descem.getText().toString()),
                Integer.valueOf(desar.getText().toString()),
                Integer.valueOf(desgra.getText().toString()),
                Integer.valueOf(desagu.getText().toString())
        };

        for (int i = 0; i < labels2.length; i++) {
            // Sheet rows 10–13; recreated here, replacing the rows made earlier.
            Row row = sheet.createRow(i+9); // Empezar en la fila 10
            Cell cell1 = row.createCell(2); // Columna C
            cell1.setCellValue(labels2[i]);
            cell1.setCellStyle(labelStyle);

            Cell cell2 = row.createCell(3); // Columna D
            // Stored as text (e.g. "10 %"), not as a number, so the sheet cannot calculate with
            // it.
            cell2.setCellValue(values[i] + " %");
            cell2.setCellStyle(valueStyle);
        }

        // Aplicar el estilo a la celda fusionada y añadir el texto
        // Merge cells C15 to G15
        sheet.addMergedRegion(new CellRangeAddress(14,14,2, 6));

        // Merged cell style
        CellRangeAddress cellRangeAddress2 = new CellRangeAddress(14,14,2,6);
        // Same pattern as the title above: only C15 displays the text; each cell gets its own
        // bordered style so the borders run along the whole merged area.
        for (int i = cellRangeAddress2.getFirstRow(); i <= cellRangeAddress2.getLastRow(); i++) {
            Row rowi = sheet.getRow(i);
            if (rowi == null) {
                rowi = sheet.createRow(i);
            }
            for (int j = cellRangeAddress2.getFirstColumn(); j <= cellRangeAddress2.getLastColumn(); j++) {
                Cell cell = rowi.createCell(j);
                cell.setCellValue("TABLA DE RESULTADOS Y COSTO DE MATERIALES");

                // Create a new style for this cell specifically
                CellStyle tit2 = workbook.createCellStyle(); // Directly use the workbook instance

                Font tit22 = workbook.createFont(); // Directly use the workbook instance
                tit22.setFontHeightInPoints((short) 12);
                tit22.setBold(true);
                tit22.setColor(IndexedColors.BLUE.getIndex());
                tit22.setFontName("Cambria");
                tit2.setFont(tit22);
                tit2.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
                tit2.setAlignment(HorizontalAlignment.CENTER);
                tit2.setVerticalAlignment(VerticalAlignment.CENTER);
                tit2.setBorderTop(BorderStyle.THIN);
                tit2.setBorderBottom(BorderStyle.THIN);
                tit2.setBorderLeft(BorderStyle.THIN);
                tit2.setBorderRight(BorderStyle.THIN);

                // Apply the style to the cell
                cell.setCellStyle(tit2);
            }
        }




        // Estilo para la cabecera "Material"
        String[] headers = {"Material"};
        String[] subHeaders = {"Unidad", "Cantidad", "Precio", "Subtotal"};
        // Sheet row 16 holds the header: "Material" in C, then Unidad..Subtotal in D..G.
        Row row7 = sheet.createRow(15);
        Cell materialCell = row7.createCell(2);
        materialCell.setCellValue(headers[0]);
        materialCell.setCellValue(headers[0]);
        CellStyle materialStyle = workbook.createCellStyle();
        Font materialFont = workbook.createFont();
        materialFont.setFontHeightInPoints((short) 12);
        materialFont.setBold(true);
        materialFont.setFontName("Cambria");
        materialStyle.setFont(materialFont);
        materialStyle.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
        materialStyle.setAlignment(HorizontalAlignment.LEFT);
        materialStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        materialStyle.setBorderTop(BorderStyle.THIN);
        materialStyle.setBorderBottom(BorderStyle.THIN);
        materialStyle.setBorderLeft(BorderStyle.THIN);
        materialStyle.setBorderRight(BorderStyle.THIN);
        materialCell.setCellStyle(materialStyle);

        // Estilo de las celdas de subencabezados
        CellStyle subHeaderStyle = workbook.createCellStyle();
        Font subHeaderFont = workbook.createFont();
        subHeaderFont.setFontHeightInPoints((short) 12);
        subHeaderFont.setBold(true);
        subHeaderFont.setFontName("Cambria");
        subHeaderStyle.setFont(subHeaderFont);
        subHeaderStyle.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
        subHeaderStyle.setAlignment(HorizontalAlignment.CENTER); // Alineación horizontal centrada
        subHeaderStyle.setVerticalAlignment(VerticalAlignment.CENTER); // Alineación vertical centrada
        subHeaderStyle.setBorderTop(BorderStyle.THIN);
        subHeaderStyle.setBorderBottom(BorderStyle.THIN);
        subHeaderStyle.setBorderLeft(BorderStyle.THIN);
        subHeaderStyle.setBorderRight(BorderStyle.THIN);

        // Aplicar el estilo a las celdas de subencabezados
        for (int i = 0; i < subHeaders.length; i++) {
            Cell subHeaderCell = row7.createCell(i + 3);
            subHeaderCell.setCellValue(subHeaders[i]);
            subHeaderCell.setCellValue(subHeaders[i]);
            subHeaderCell.setCellStyle(subHeaderStyle);
        }

        // Crear la columna de materiales a partir de la fila 17
        String[] materials = {"Cemento", "Arena", "Grava", "Agua"};

        for (int i = 0; i < materials.length; i++) {
            // These rows (sheet 17–20) must exist before the unit, quantity, price and subtotal
            // loops, which use getRow and would get null otherwise.
            Row rowe = sheet.createRow(i + 16); // Crear filas a partir de la fila 17 (índice 16)
            Cell materialNameCell = rowe.createCell(2); // Columna C (índice 2)
            materialNameCell.setCellValue(materials[i]);

            // Estilo para las celdas de nombres de materiales
            CellStyle materialNameStyle = workbook.createCellStyle();
            materialNameStyle.setBorderTop(BorderStyle.THIN);
            materialNameStyle.setBorderBottom(BorderStyle.THIN);
            materialNameStyle.setBorderLeft(BorderStyle.THIN);
            materialNameStyle.setBorderRight(BorderStyle.THIN);
            materialNameStyle.setAlignment(HorizontalAlignment.LEFT); // Alineación horizontal a la izquierda
            materialNameStyle.setVerticalAlignment(VerticalAlignment.CENTER); // Alineación vertical centrada
            materialNameStyle.setFont(valueFont); // Aplicar la fuente de valueStyle
            materialNameCell.setCellStyle(materialNameStyle);
        }

        // Crear los valores en la columna de unidades
        String[] unidades = {"bolsa", "m³", "m³", "L"};
        for (int i = 0; i < materials.length; i++) {
            // Relies on the rows created in the materials loop above.
            Row rowwd = sheet.getRow(i + 16); // Obtener filas existentes a partir de la fila 17 (índice 16)
            Cell unidadCell = rowwd.createCell(3); // Columna D (índice 3)
            unidadCell.setCellValue(unidades[i]);

            // Estilo para las celdas de unidades
            CellStyle unidadStyle = workbook.createCellStyle();
            unidadStyle.setBorderTop(BorderStyle.THIN);
            unidadStyle.setBorderBottom(BorderStyle.THIN);
            unidadStyle.setBorderLeft(BorderStyle.THIN);
            unidadStyle.setBorderRight(BorderStyle.THIN);
            unidadStyle.setAlignment(HorizontalAlignment.CENTER); // Alineación horizontal centrada
            unidadStyle.setVerticalAlignment(VerticalAlignment.CENTER); // Alineación vertical centrada
            unidadStyle.setFont(valueFont); // Aplicar la fuente de valueStyle
            unidadCell.setCellStyle(unidadStyle);
        }

        // Order must match materials; the subtotal formulas pair E and F by row.
        double[] cantidades = {fincem, findar, fingra, findagu};

        for (int i = 0; i < materials.length; i++) {
            Row rowq = sheet.getRow(i + 16); // Obtener filas existentes a partir de la fila 17 (índice 16)
            Cell cantidadCell = rowq.createCell(4); // Columna E (índice 4)
            // Written unrounded and with no data format, so the sheet shows them in General
            // format.
            cantidadCell.setCellValue(cantidades[i]); // Establecer cantidades con formato decimal

            // Estilo para las celdas de cantidades
            CellStyle cantidadStyle = workbook.createCellStyle();
            cantidadStyle.setBorderTop(BorderStyle.THIN);
            cantidadStyle.setBorderBottom(BorderStyle.THIN);
            cantidadStyle.setBorderLeft(BorderStyle.THIN);
            cantidadStyle.setBorderRight(BorderStyle.THIN);
            cantidadStyle.setAlignment(HorizontalAlignment.CENTER); // Alineación horizontal centrada
            cantidadStyle.setVerticalAlignment(VerticalAlignment.CENTER); // Alineación vertical centrada
            cantidadStyle.setFont(valueFont); // Aplicar la fuente de valueStyle
            cantidadCell.setCellStyle(cantidadStyle);
        }


        // Currency.getInstance throws IllegalArgumentException when the default locale has no
        // supported country, e.g. a language-only locale.
        String localCurrencySymbol = Currency.getInstance(Locale.getDefault()).getSymbol();
        // Double.valueOf accepts only "." as the decimal mark; empty text or "12,5" throws
        // NumberFormatException, which this method does not catch.
        double prececemdoub = Double.valueOf(precem.getText().toString());
        double precardoub = Double.valueOf(prear.getText().toString());
        double pregravdoub = Double.valueOf(pregrav.getText().toString());
        double preagudoub = Double.valueOf(preagu.getText().toString());


        // Redondear los precios a dos decimales
        prececemdoub = Math.round(prececemdoub * 100.0) / 100.0;
        // Rounds to two decimals: 12.3456 * 100 = 1234.56, rounds to 1235, and divided by 100
        // gives 12.35.
        precardoub = Math.round(precardoub * 100.0) / 100.0 ;
        pregravdoub = Math.round(pregravdoub * 100.0) / 100.0;
        preagudoub = Math.round(preagudoub * 100.0) / 100.0;
        // Same order as materials and cantidades.
        double[] precios= {prececemdoub,precardoub,pregravdoub,preagudoub};

        for (int i = 0; i < materials.length; i++) {
            Row row8 = sheet.getRow(i + 16); // Obtener filas existentes a partir de la fila 17 (índice 16)
            Cell precioCell = row8.createCell(5); // Columna F (índice 5)
            precioCell.setCellValue(precios[i]); // Establecer precios con formato decimal

            // Estilo para las celdas de precios
            CellStyle precioStyle = workbook.createCellStyle();
            precioStyle.setBorderTop(BorderStyle.THIN);
            precioStyle.setBorderBottom(BorderStyle.THIN);
            precioStyle.setBorderLeft(BorderStyle.THIN);
            precioStyle.setBorderRight(BorderStyle.THIN);
            precioStyle.setAlignment(HorizontalAlignment.CENTER); // Alineación horizontal centrada
            precioStyle.setVerticalAlignment(VerticalAlignment.CENTER); // Alineación vertical centrada
            precioStyle.setFont(valueFont); // Aplicar la fuente de valueStyle

            // Definir el formato de celda con el símbolo de la moneda del sistema
            DataFormat precioFormat = workbook.createDataFormat();
            // With "$" as the symbol this format is "$#,##0.00", so 1234.5 displays as $1,234.50;
            // getFormat reuses the same index for an identical format string.
            precioStyle.setDataFormat(precioFormat.getFormat(localCurrencySymbol + "#,##0.00"));
            precioCell.setCellStyle(precioStyle);
        }

        for (int i = 0; i < materials.length; i++) {
            Row row9 = sheet.getRow(i + 16); // Obtener filas existentes a partir de la fila 17 (índice 16)
            Cell subtotalCell = row9.createCell(6); // Columna G (índice 6)
            // POI row i + 16 is sheet row i + 17, so i = 0 gives "E17*F17". Only the formula is
            // stored; no result is computed here.
            String formula = "E" + (i + 17) + "*F" + (i + 17); // Fórmula para el subtotal (Cantidad * Precio)
            subtotalCell.setCellFormula(formula);

            // Estilo para las celdas de subtotales con formato de moneda local
            CellStyle subtotalStyle = workbook.createCellStyle();
            subtotalStyle.setBorderTop(BorderStyle.THIN);
            subtotalStyle.setBorderBottom(BorderStyle.THIN);
            subtotalStyle.setBorderLeft(BorderStyle.THIN);
            subtotalStyle.setBorderRight(BorderStyle.THIN);
            subtotalStyle.setAlignment(HorizontalAlignment.CENTER); // Alineación horizontal centrada
            subtotalStyle.setVerticalAlignment(VerticalAlignment.CENTER); // Alineación vertical centrada
            DataFormat subtotalFormat = workbook.createDataFormat();
            subtotalStyle.setDataFormat(subtotalFormat.getFormat(localCurrencySymbol + "#,##0.00")); // Formato con dos decimales y símbolo de moneda
            subtotalStyle.setFont(valueFont); // Aplicar la fuente de valueStyle
            subtotalCell.setCellStyle(subtotalStyle);
        }

        // Fila adicional para el total
        int totalRowIndex = 20;

        // Colocar la palabra "TOTAL" fusionando celdas C a F
        sheet.addMergedRegion(new CellRangeAddress(totalRowIndex, totalRowIndex, 2, 5));

        // Row index 20 is sheet row 21, right below the last material row; "TOTAL" is written into
        // C21:F21 so every merged cell gets the bordered style.
        CellRangeAddress cellRangeAddress4 = new CellRangeAddress(totalRowIndex,totalRowIndex,2,5);
        for (int i = cellRangeAddress4.getFirstRow(); i <= cellRangeAddress4.getLastRow(); i++) {
            Row rowx = sheet.getRow(i);
            if (rowx == null) {
                rowx = sheet.createRow(i);
            }
            for (int j = cellRangeAddress4.getFirstColumn(); j <= cellRangeAddress4.getLastColumn(); j++) {
                Cell cell = rowx.createCell(j);
                cell.setCellValue("TOTAL");
                cell.setCellStyle(subHeaderStyle);
            }
        }

        // Colocar la suma de los subtotales en la columna G
        Row totalRowTotals = sheet.getRow(totalRowIndex);
        if (totalRowTotals == null) {
            totalRowTotals = sheet.createRow(totalRowIndex);
        }

        Cell totalValueCell = totalRowTotals.createCell(6); // Columna G
        // Tied to four materials starting at sheet row 17; adding a material means changing this
        // range and totalRowIndex together.
        String sumFormula = "SUM(G17:G20)"; // Suma de los subtotales en las filas 17 a 20
        totalValueCell.setCellFormula(sumFormula);

        // Estilo para la celda de suma total
        CellStyle totalValueStyle = workbook.createCellStyle();
        Font subTotalValueFont = workbook.createFont();
        subTotalValueFont.setBold(true);

        subTotalValueFont.setFontName("Cambria");
        subTotalValueFont.setFontHeightInPoints((short) 12); // Tamaño de la fuente

        subHeaderFont.setBold(true);
        subHeaderFont.setFontName("Cambria");

        totalValueStyle.setFont(subTotalValueFont);

        totalValueStyle.setBorderTop(BorderStyle.THIN);
        totalValueStyle.setBorderBottom(BorderStyle.THIN);
        totalValueStyle.setBorderLeft(BorderStyle.THIN);
        totalValueStyle.setBorderRight(BorderStyle.THIN);
        totalValueStyle.setAlignment(HorizontalAlignment.CENTER); // Alineación horizontal centrada
        totalValueStyle.setVerticalAlignment(VerticalAlignment.CENTER); // Alineación vertical centrada

        // Obtener formato de moneda local
        DataFormat totalValueFormat = workbook.createDataFormat();
        totalValueStyle.setDataFormat(totalValueFormat.getFormat(localCurrencySymbol + "#,##0.00"));

        totalValueCell.setCellStyle(totalValueStyle);



        try {
            FileOutputStream outputStream = new FileOutputStream(filex);
            workbook.write(outputStream);
            outputStream.close();

            // Compartir el archivo
            Uri xlsxUri = FileProvider.getUriForFile(
                    getActivity(),
                    getActivity().getPackageName() + ".provider",
                   filex);

            // The URI above needs a FileProvider declared with authority "<package>.provider"
            // whose paths cover this folder; otherwise getUriForFile throws
            // IllegalArgumentException, which the catch below does not handle.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            // The receiving app gets read access only to this content URI, through this grant.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_STREAM, xlsxUri);

            startActivity(Intent.createChooser(shareIntent, "Share the file ..."));

        } catch (IOException e) {
            // Reached for write failures, including a folder that could not be created; the toast
            // is the only feedback to the user.
            e.printStackTrace();
            Toast.makeText(getActivity(), "Error al crear el archivo XLSX.", Toast.LENGTH_SHORT).show();
        }
    }





    private byte[] bitmapToByteArray(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }


    /**
     * Calendar.MONTH is zero-based (January = 0), hence the + 1 below, which gives 1..12.
     */
    private String getTodaysDate()
    {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        month = month + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        return makeDateString(day, month, year);
    }
    /**
     * Only the month is zero-padded: day 5 of March gives "5/03/" followed by the year.
     */
    private String makeDateString(int day, int month, int year)
    {
        return day + "/" +  getMonthFormat(month) + "/" + year;
    }



   /**
    * Resets the on-screen results to zero and valrep to 0; these labels use a literal "$", while
    * the spreadsheet uses the locale's currency symbol.
    */
   private void  limp ()
   {
       volfin.setText("Volumen de concreto: 0.00 m³");
       rc1.setText("0.00");
       rc2.setText("0.00");
       rc3.setText("0.00");
       rc4.setText("0.00");
       rs1.setText("$0.00");
       rs2.setText("$0.00");
       rs3.setText("$0.00");
       rs4.setText("$0.00");
       total.setText("$0.00");
       valrep=0;
   }

    private void contar() {
        if (  presu.equals("no") && presd.equals("no") && prest.equals("no") && prean.equals("no")) {
            HashMap<String, Integer> materialCount = new HashMap<>();
        }
    }



    /**
     * Maps 1..12 to two-digit strings "01".."12"; getTodaysDate only passes values in that range.
     */
    private String getMonthFormat(int month)
    {
        if(month == 1)
            return "01";
        if(month == 2)
            return "02";
        if(month == 3)
            return "03";
        if(month == 4)
            return "04";
        if(month == 5)
            return "05";
        if(month == 6)
            return "06";
        if(month == 7)
            return "07";
        if(month == 8)
            return "08";
        if(month == 9)
            return "09";
        if(month == 10)
            return "10";
        if(month == 11)
            return "11";
        if(month == 12)
            return "12";

        //default should never happen
        return "JAN";
    }

}
