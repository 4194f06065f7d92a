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
 * Fragment whose librodm writes the concrete material calculation into a one-sheet XLSX and offers
 * it through a share chooser. librodm only formats the fields; nomdoc, nmf, strelac, dfp2 and the
 * numeric results must already be set when it runs.
 */
public class FragmentCon extends Fragment {

    DecimalFormat dfp2;
    String nmf;
    String nomdoc;
    String strelac;
    double voltot;
    double fincem;
    double findar;
    double fingra;
    double findagu;

    EditText descem;
    EditText desar;
    EditText desgra;
    EditText desagu;
    EditText precem;
    EditText prear;
    EditText pregrav;
    EditText preagu;
    EditText canelemen;
    EditText med3;
    EditText med2;
    EditText med1;
    EditText medtrap;
    Spinner elemento;
    Spinner resistencia;
    Spinner pesobolsa;
    File filex;

    /**
     * Positions are zero-based POI indices, so Excel row = index + 1 and column 2 = C. The layout
     * is: title on row 1, inputs on rows 2–7, waste on rows 10–13, concrete volume on row 16, the
     * results table on rows 18–24, and the picture over E9:G17. Integer fields throw
     * NumberFormatException out of this method on empty or non-integer text. Only the IOException
     * from writing is caught.
     */
    private void librodm() throws IOException {

        Toast.makeText(getActivity(), "Por favor espere", Toast.LENGTH_SHORT).show();

        Toast.makeText(getActivity(), "Por favor espere", Toast.LENGTH_SHORT).show();

        // nomdoc is the file name inside this folder. new File throws NullPointerException if it
        // is null.
        final String folderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColsatFiles/Cálculos").toString();

        filex = new File(folderPath, nomdoc);

        // The folder must exist before FileOutputStream opens filex below. Otherwise opening fails
        // with an IOException and only the error toast appears.
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColsatFiles/Cálculos");
        if (!folder.exists()) {
            folder.mkdirs();
        }

        XSSFWorkbook workbook = new XSSFWorkbook();
        XSSFSheet sheet = workbook.createSheet("Datos");

        //Set row heights
        for (int rowIndex = 1; rowIndex <= 25; rowIndex++) {
            // Rows 1–25 cover Excel rows 2–26, which is the whole layout down to the TOTAL row at
            // index 24.
            Row row = sheet.getRow(rowIndex);
            if (row == null) {
                row = sheet.createRow(rowIndex);
            }
            row.setHeightInPoints(17f);
        }

        // Widths are in 1/256 of a character. 7680 = 30 × 256 gives column C 30 characters for the
        // labels. 3783.68 rounds to 3784, about 14.8 characters, for D–G. Math.round(double)
        // returns long, hence the int casts.
        sheet.setColumnWidth(2, Math.round(7680));
        sheet.setColumnWidth(3, (int) Math.round(3783.68));
        sheet.setColumnWidth(4, (int) Math.round(3783.68));
        sheet.setColumnWidth(5, (int) Math.round(3783.68));
        sheet.setColumnWidth(6, (int) Math.round(3783.68));

        CellStyle fs = workbook.createCellStyle();
        Font font = workbook.createFont();
        font.setFontName("Cambria"); // Cambiar por el nombre deseado
        font.setFontHeightInPoints((short) 12);
        fs.setFont(font);

        // Default Cambria 12 style for B2:H26. Cells created again later with createCell are new
        // cells and need their own style.
        for (int rowIndex = 1; rowIndex <= 25; rowIndex++) {
            Row row = sheet.getRow(rowIndex);
            if (row == null) {
                row = sheet.createRow(rowIndex);
            }
            for (int colIndex = 1; colIndex <= 7; colIndex++) {
                Cell cell = row.getCell(colIndex);
                if (cell == null) {
                    cell = row.createCell(colIndex);
                }
                cell.setCellStyle(fs);
            }
        }

        //Labels Style
        CellStyle fs2 = workbook.createCellStyle();
        Font font2 = workbook.createFont();
        font2.setFontHeightInPoints((short) 12);
        font2.setBold(true);
        font2.setFontName("Cambria"); // Cambiar por el nombre deseado
        fs2.setFont(font2);
        fs2.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
        fs2.setAlignment(HorizontalAlignment.LEFT);
        fs2.setVerticalAlignment(VerticalAlignment.CENTER);

        //Sub titles style
        CellStyle stst = workbook.createCellStyle();
        Font fontst = workbook.createFont();
        fontst.setFontHeightInPoints((short) 12);
        fontst.setBold(true);
        fontst.setFontName("Cambria"); // Cambiar por el nombre deseado
        fontst.setColor(IndexedColors.BLUE.getIndex());
        stst.setFont(fontst);
        stst.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
        stst.setAlignment(HorizontalAlignment.LEFT);
        stst.setVerticalAlignment(VerticalAlignment.CENTER);

        //Table Titles style
        CellStyle fs3 = workbook.createCellStyle();
        Font font3 = workbook.createFont();
        font3.setFontHeightInPoints((short) 12);
        fs3.setFont(font3);
        // fs3 ends up with font2, the same Font object as fs2, so later edits to font2 change both
        // styles.
        font2.setBold(true);
        font2.setFontName("Cambria"); // Cambiar por el nombre deseado
        fs3.setFont(font2);
        fs3.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
        fs3.setAlignment(HorizontalAlignment.CENTER);
        fs3.setVerticalAlignment(VerticalAlignment.CENTER);

        //Main title style
        CellStyle fssub = workbook.createCellStyle();
        Font fonts = workbook.createFont();
        fonts.setColor(IndexedColors.BLUE.getIndex());
        fonts.setFontHeightInPoints((short) 12);
        fonts.setBold(true);
        fonts.setFontName("Cambria"); // Cambiar por el nombre deseado
        fssub.setFont(fonts);
        fssub.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
        fssub.setAlignment(HorizontalAlignment.CENTER);
        fssub.setVerticalAlignment(VerticalAlignment.CENTER);

        //Values style
        CellStyle fs4 = workbook.createCellStyle();
        Font font5 = workbook.createFont();
        font5.setFontHeightInPoints((short) 12);
        font5.setFontName("Cambria"); // Cambiar por el nombre deseado
        fs4.setFont(font5);
        fs4.setAlignment(HorizontalAlignment.LEFT);
        fs4.setVerticalAlignment(VerticalAlignment.CENTER);

        //Values style 2
        CellStyle fs5 = workbook.createCellStyle();
        fs5.setFont(font5);
        font3.setFontHeightInPoints((short) 12);
        font3.setFontName("Cambria"); // Cambiar por el nombre deseado
        fs5.setFont(font3);
        fs5.setAlignment(HorizontalAlignment.CENTER);
        fs5.setVerticalAlignment(VerticalAlignment.CENTER);

        // Título principal combinado de la 3ra a la 7ma columna
        sheet.addMergedRegion(new CellRangeAddress(1, 1, 2, 6));
        // Excel shows only the top-left value of a merged range. Writing and styling every cell of
        // C2:G2 lets the style cover the whole merged area.
        CellRangeAddress cellRangeAddress = new CellRangeAddress(1, 1, 2, 6);
        for (int rowIndex = cellRangeAddress.getFirstRow(); rowIndex <= cellRangeAddress.getLastRow(); rowIndex++) {
            Row row = sheet.getRow(rowIndex);
            if (row == null) {
                row = sheet.createRow(rowIndex);
            }
            for (int colIndex = cellRangeAddress.getFirstColumn(); colIndex <= cellRangeAddress.getLastColumn(); colIndex++) {
                Cell cell = row.createCell(colIndex);
                cell.setCellValue("CÁLCULO DE MATERIALES PARA ELEMENTOS DE CONCRETO");
                cell.setCellStyle(fssub);
            }
        }

        // names[i] goes to column C of row i + 2, so this order must match the value rows 2–7
        // filled below.
        String[] names = {"Nombre del elemento:", "Resistencia del concreto:", "Proporción volumétrica:", "Medidas del elemento:", "Peso de bolsa de cemento:", "Cantidad de elementos:"};
        for (int i = 0; i < 6; i++) {
            Row row = sheet.createRow(i + 2);
            Cell cell = row.createCell(2);
            cell.setCellValue(names[i]);
            cell.setCellStyle(fs2);
        }

        sheet.addMergedRegion(new CellRangeAddress(2, 2, 3, 6));

        // Obtener la celda combinada y escribir el texto
        Row row = sheet.getRow(2);
        if (row == null) {
            row = sheet.createRow(2);
        }
        // Values go in column D, the first cell of each D:G merge, because only that cell is
        // shown.
        Cell cell = row.createCell(3);
        cell.setCellValue(nmf);
        cell.setCellStyle(fs4);

        sheet.addMergedRegion(new CellRangeAddress(3, 3, 3, 6));

        // Obtener la celda combinada y escribir el texto
        Row row2 = sheet.getRow(3);
        if (row2 == null) {
            row2 = sheet.createRow(3);
        }
        Cell cell2 = row2.createCell(3);
        cell2.setCellValue(resistencia.getSelectedItem().toString());
        cell2.setCellStyle(fs4);

        sheet.addMergedRegion(new CellRangeAddress(4, 4, 3, 6));

        // Obtener la celda combinada y escribir el texto
        Row row3 = sheet.getRow(4);
        if (row3 == null) {
            row3 = sheet.createRow(4);
        }
        Cell cell3 = row3.createCell(3);
        cell3.setCellValue(strelac);
        cell3.setCellStyle(fs4);

        sheet.addMergedRegion(new CellRangeAddress(5, 5, 3, 6));

        // Obtener la celda combinada y escribir el texto
        Row row4 = sheet.getRow(5);
        if (row4 == null) {
            row4 = sheet.createRow(5);
        }
        Cell cell4 = row4.createCell(3);

        // The spinner position selects which measures are printed. Positions 1 and 4 use only med1
        // and med2, and position 6 reads medtrap as h and med3 as L. The text is copied as typed,
        // not parsed. A position outside 0–6 leaves the cell empty.
        if (elemento.getSelectedItemPosition() == 0) {
            cell4.setCellValue("a = " + med1.getText().toString() + " m, b = " + med2.getText().toString() + " m, H = " + med3.getText().toString() + " m");
        }
        if (elemento.getSelectedItemPosition() == 1) {
            cell4.setCellValue("D = " + med1.getText().toString() + " m, H = " + med2.getText().toString() + " m");
        }
        if (elemento.getSelectedItemPosition() == 2) {
            cell4.setCellValue("b = " + med1.getText().toString() + " m, h = " + med2.getText().toString() + " m, L = " + med3.getText().toString() + " m");
        }
        if (elemento.getSelectedItemPosition() == 3) {
            cell4.setCellValue("a = " + med1.getText().toString() + " m, b = " + med2.getText().toString() + " m, e = " + med3.getText().toString() + " m");
        }
        if (elemento.getSelectedItemPosition() == 4) {
            cell4.setCellValue("D = " + med1.getText().toString() + " m, e = " + med2.getText().toString() + " m");
        }
        if (elemento.getSelectedItemPosition() == 5) {
            cell4.setCellValue("Re = " + med1.getText().toString() + " m, Ri = " + med2.getText().toString() + " m, H = " + med3.getText().toString() + " m");
        }
        if (elemento.getSelectedItemPosition() == 6) {
            cell4.setCellValue("a = " + med1.getText().toString() + " m, b = " + med2.getText().toString() + " m, h = " + medtrap.getText().toString() + " m, L = " + med3.getText().toString() + " m");
        }
        cell4.setCellStyle(fs4);

        sheet.addMergedRegion(new CellRangeAddress(6, 6, 3, 6));

        // Obtener la celda combinada y escribir el texto
        Row row5 = sheet.getRow(6);
        if (row5 == null) {
            row5 = sheet.createRow(6);
        }

        Cell cell5 = row5.createCell(3);
        cell5.setCellValue(pesobolsa.getSelectedItem().toString());
        cell5.setCellStyle(fs4);

        sheet.addMergedRegion(new CellRangeAddress(7, 7, 3, 6));

        // Obtener la celda combinada y escribir el texto
        Row row6 = sheet.getRow(7);
        if (row6 == null) {
            row6 = sheet.createRow(7);
        }

        Cell cell6 = row6.createCell(3);
        // Written as a number, so canelemen must hold an integer; "2.5" or empty text throws
        // NumberFormatException.
        cell6.setCellValue(Integer.valueOf(canelemen.getText().toString()));
        cell6.setCellStyle(fs4);

        //*****************DATOS SECUNDARIOS**************
        //TITULO
        Row row7 = sheet.getRow(9);
        if (row7 == null) {
            row7 = sheet.createRow(9);
        }

        Cell cell7 = row7.createCell(2);
        cell7.setCellValue("Desperdicio de materiales:");
        cell7.setCellStyle(stst);

        String[] names2 = {"Cemento:", "Arena:", "Grava:", "Agua:"};
        // Each waste field must hold integer text. The value is rewritten as text, e.g. "5"
        // becomes "5 %".
        String[] cant = {Integer.valueOf(descem.getText().toString()) + " %", Integer.valueOf(desar.getText().toString()) + " %", Integer.valueOf(desgra.getText().toString()) + " %", Integer.valueOf(desagu.getText().toString()) + " %"};

        for (int i = 0; i < 4; i++) {
            // Rows 10–13 (Excel 11–14) hold each waste percentage beside its material name.
            Row row1 = sheet.createRow(i + 10);
            Cell cell8 = row1.createCell(2);
            cell8.setCellValue(names2[i]);
            cell8.setCellStyle(fs2);

            Cell cellc81 = row1.createCell(3);
            cellc81.setCellValue(cant[i]);
            cellc81.setCellStyle(fs4);
        }

        //*****************RESULTADOS PARCIALES**************
        //TITULO
        Row row8 = sheet.getRow(15);
        if (row8 == null) {
            row8 = sheet.createRow(15);
        }
        Cell cell10 = row8.createCell(2);
        cell10.setCellValue("Resultados parciales:");
        cell10.setCellStyle(stst);

        Row row9 = sheet.getRow(16);
        if (row9 == null) {
            row9 = sheet.createRow(16);
        }
        Cell cell11 = row9.createCell(2);
        cell11.setCellValue("Volumen de concreto:");
        cell11.setCellStyle(fs2);

        Cell cell11a = row9.createCell(3);
        // Stored as text through dfp2, so the spreadsheet cannot compute with this value.
        cell11a.setCellValue(dfp2.format(voltot) + " m\u00B3");
        cell11a.setCellStyle(fs4);

        //**************RESULTADOS****************
        sheet.addMergedRegion(new CellRangeAddress(18, 18, 2, 6));

        // Obtener la celda combinada y escribir el texto
        CellRangeAddress cellRangeAddress1 = new CellRangeAddress(18, 18, 2, 6);
        // Borders on every cell of C19:G19 draw the box around the whole merged title.
        for (int rowIndex = cellRangeAddress1.getFirstRow(); rowIndex <= cellRangeAddress1.getLastRow(); rowIndex++) {
            Row row0 = sheet.getRow(rowIndex);
            if (row0 == null) {
                row0 = sheet.createRow(rowIndex);
            }
            for (int colIndex = cellRangeAddress1.getFirstColumn(); colIndex <= cellRangeAddress1.getLastColumn(); colIndex++) {
                Cell cell0 = row0.createCell(colIndex);
                cell0.setCellValue("TABLA DE RESULTADOS Y COSTO DE MATERIALES");
                CellStyle cellStyle2 = workbook.createCellStyle();

                // Define la negrita y el tamaño de fuente en el estilo de celda
                Font font1 = workbook.createFont();
                font1.setFontHeightInPoints((short) 12);
                font1.setBold(true);
                font1.setColor(IndexedColors.BLUE.getIndex());
                font1.setFontName("Cambria"); // Cambiar por el nombre deseado
                cellStyle2.setFont(font1);

                // Define el color de fondo y alinea el texto al centro
                cellStyle2.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
                cellStyle2.setAlignment(HorizontalAlignment.CENTER);
                cellStyle2.setVerticalAlignment(VerticalAlignment.CENTER);
                cellStyle2.setBorderTop(BorderStyle.THIN);
                cellStyle2.setBorderBottom(BorderStyle.THIN);
                cellStyle2.setBorderLeft(BorderStyle.THIN);
                cellStyle2.setBorderRight(BorderStyle.THIN);

                // Establece el estilo en la celda
                cell0.setCellStyle(cellStyle2);
            }
        }

        String[] titles = {"Material"};
        String[] titles2 = {"Unidad", "Cantidad", "Precio", "Subtotal"};

        // Header row index 19 (Excel 20) has "Material" in C, then Unidad, Cantidad, Precio and
        // Subtotal in D–G.
        Row row10 = sheet.createRow(19);

        Cell cell12 = row10.createCell(2);
        cell12.setCellValue(titles[0]);
        cell12.setCellValue(titles[0]);
        CellStyle cellStyle = workbook.createCellStyle();

        // Define la negrita y el tamaño de fuente en el estilo de celda
        Font font1 = workbook.createFont();
        font1.setFontHeightInPoints((short) 12);
        font1.setBold(true);
        font1.setFontName("Cambria"); // Cambiar por el nombre deseado
        cellStyle.setFont(font1);

        // Define el color de fondo y alinea el texto a la izquierda
        cellStyle.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
        cellStyle.setAlignment(HorizontalAlignment.LEFT);
        cellStyle.setVerticalAlignment(VerticalAlignment.CENTER);

        cellStyle.setBorderTop(BorderStyle.THIN); // Borde superior
        cellStyle.setBorderBottom(BorderStyle.THIN); // Borde inferior
        cellStyle.setBorderLeft(BorderStyle.THIN); // Borde izquierdo
        cellStyle.setBorderRight(BorderStyle.THIN); // Borde derecho

        // Establece el estilo en la celda
        cell12.setCellStyle(cellStyle);

        // Encabezados de la tabla
        CellStyle cellStyle2 = workbook.createCellStyle();
        Font font11 = workbook.createFont();
        font11.setFontHeightInPoints((short) 12);
        font11.setBold(true);
        font11.setFontName("Cambria"); // Cambiar por el nombre deseado
        cellStyle2.setFont(font11);
        cellStyle2.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
        cellStyle2.setAlignment(HorizontalAlignment.CENTER);
        cellStyle2.setVerticalAlignment(VerticalAlignment.CENTER);

        cellStyle2.setBorderTop(BorderStyle.THIN); // Borde superior
        cellStyle2.setBorderBottom(BorderStyle.THIN); // Borde inferior
        cellStyle2.setBorderLeft(BorderStyle.THIN); // Borde izquierdo
        cellStyle2.setBorderRight(BorderStyle.THIN); // Borde derecho

        // Crear celdas de la 4ta a la 7ma columna (índices 3 a 6)
        for (int i = 0; i < 4; i++) {
            Cell cell13 = row10.createCell(i + 3);
            cell13.setCellValue(titles2[i]);
            cell13.setCellValue(titles2[i]);
            cell13.setCellStyle(cellStyle2);
        }

        String[] names3 = {"Cemento", "Arena", "Grava", "Agua"};

        // Material rows are indices 20–23 (Excel 21–24). names3, names4, names5 and names6 must
        // keep the same order: Cemento, Arena, Grava, Agua.
        for (int i = 0; i < 4; i++) {
            Row row1 = sheet.createRow(i + 20);
            Cell cell14 = row1.createCell(2);
            cell14.setCellValue(names3[i]);

            CellStyle cellStylet = workbook.createCellStyle();

            cellStylet.setBorderTop(BorderStyle.THIN); // Borde superior
            cellStylet.setBorderBottom(BorderStyle.THIN); // Borde inferior
            cellStylet.setBorderLeft(BorderStyle.THIN); // Borde izquierdo
            cellStylet.setBorderRight(BorderStyle.THIN); // Borde derecho
            cellStylet.setAlignment(HorizontalAlignment.LEFT);
            cellStylet.setVerticalAlignment(VerticalAlignment.CENTER);
            cellStylet.setFont(font5);
            cell14.setCellStyle(cellStylet);
        }

        String[] names4 = {"bolsa", "m\u00B3", "m\u00B3", "L"};

        for (int i = 0; i < 4; i++) {
            Row row1 = sheet.getRow(i + 20);
            Cell cell15 = row1.createCell(3);
            cell15.setCellValue(names4[i]);

            CellStyle style2 = workbook.createCellStyle();
            style2.setBorderTop(BorderStyle.THIN); // Borde superior
            style2.setBorderBottom(BorderStyle.THIN); // Borde inferior
            style2.setBorderLeft(BorderStyle.THIN); // Borde izquierdo
            style2.setBorderRight(BorderStyle.THIN); // Borde derecho
            style2.setAlignment(HorizontalAlignment.CENTER);
            style2.setVerticalAlignment(VerticalAlignment.CENTER);
            style2.setFont(font5);
            cell15.setCellStyle(style2);
        }

        // Quantities are stored unrounded as numbers, so the Subtotal formula multiplies full
        // values.
        double[] names5 = {fincem, findar, fingra, findagu};

        for (int i = 0; i < 4; i++) {
            Row row1 = sheet.getRow(i + 20);
            Cell cell16 = row1.createCell(4);
            cell16.setCellValue(names5[i]);

            CellStyle style3 = workbook.createCellStyle();
            style3.setBorderTop(BorderStyle.THIN); // Borde superior
            style3.setBorderBottom(BorderStyle.THIN); // Borde inferior
            style3.setBorderLeft(BorderStyle.THIN); // Borde izquierdo
            style3.setBorderRight(BorderStyle.THIN); // Borde derecho
            style3.setFont(font5);
            style3.setAlignment(HorizontalAlignment.CENTER);
            style3.setVerticalAlignment(VerticalAlignment.CENTER);
            cell16.setCellStyle(style3);
        }

        // Symbol of the default locale's currency. Currency.getInstance throws
        // IllegalArgumentException when that locale has no supported country.
        String simboloMoneda = Currency.getInstance(Locale.getDefault()).getSymbol();
        double cem = Double.valueOf(precem.getText().toString());
        double ar = Double.valueOf(prear.getText().toString());
        double grav = Double.valueOf(pregrav.getText().toString());
        double agu = Double.valueOf(preagu.getText().toString());
        // Prices are rounded to cents before storing, e.g. 12.3456 becomes 12.35, and the
        // subtotals use these rounded prices.
        double[] names6 = {Math.round(cem * 100) / 100.0, Math.round(ar * 100) / 100.0, Math.round(grav * 100) / 100.0, Math.round(agu * 100) / 100.0};

        for (int i = 0; i < 4; i++) {
            Row row1 = sheet.getRow(i + 20);
            Cell cell17 = row1.createCell(5);
            cell17.setCellValue(names6[i]);

            CellStyle style4 = workbook.createCellStyle();
            style4.setBorderTop(BorderStyle.THIN); // Borde superior
            style4.setBorderBottom(BorderStyle.THIN); // Borde inferior
            style4.setBorderLeft(BorderStyle.THIN); // Borde izquierdo
            style4.setBorderRight(BorderStyle.THIN); // Borde derecho
            style4.setAlignment(HorizontalAlignment.CENTER);
            style4.setVerticalAlignment(VerticalAlignment.CENTER);
            style4.setFont(font5);

            // Crea un formato personalizado que incluye el signo de la moneda local
            DataFormat df = workbook.createDataFormat();
            // getFormat returns the existing index for a string already registered, so all passes
            // share one format. With "$" as the symbol, 1234.5 shows as $1,234.50.
            String formatString = simboloMoneda + "#,##0.00"; // Formato de moneda local
            short format = df.getFormat(formatString);

            // Aplica el formato personalizado a las celdas que desees
            style4.setDataFormat(format);
            cell17.setCellStyle(style4);
        }

        for (int i = 0; i < 4; i++) {
            Row row1 = sheet.getRow(i + 20);
            Cell cell18 = row1.createCell(6);
            // Row index i + 20 is Excel row i + 21, so for i = 0 the formula is E21*F21, quantity
            // times price. Only the formula is stored; the value is computed when the file is
            // opened in a spreadsheet app.
            cell18.setCellFormula("E" + (i + 21) + "*F" + (i + 21));

            CellStyle style5 = workbook.createCellStyle();
            style5.setBorderTop(BorderStyle.THIN); // Borde superior
            style5.setBorderBottom(BorderStyle.THIN); // Borde inferior
            style5.setBorderLeft(BorderStyle.THIN); // Borde izquierdo
            style5.setBorderRight(BorderStyle.THIN); // Borde derecho
            style5.setAlignment(HorizontalAlignment.CENTER);
            style5.setVerticalAlignment(VerticalAlignment.CENTER);

            // Crea un formato personalizado que incluye el signo de la moneda local
            DataFormat df = workbook.createDataFormat();
            String formatString = simboloMoneda + "#,##0.00"; // Formato de moneda local
            short format = df.getFormat(formatString);

            // Aplica el formato personalizado a las celdas que desees
            style5.setDataFormat(format);
            style5.setFont(font5);
            cell18.setCellStyle(style5);
        }

        // Combinar celdas de la fila del total
        sheet.addMergedRegion(new CellRangeAddress(24, 24, 2, 5)); // Rango de celdas combinadas

        // Establecer el texto y el estilo en la celda combinada
        CellRangeAddress cellRangeAddresst = new CellRangeAddress(24, 24, 2, 5);
        // The TOTAL label spans C25:F25. It reuses the header style on each cell so the border
        // surrounds the whole merge.
        for (int rowIndex = cellRangeAddresst.getFirstRow(); rowIndex <= cellRangeAddresst.getLastRow(); rowIndex++) {
            Row rowT = sheet.getRow(rowIndex);
            if (rowT == null) {
                rowT = sheet.createRow(rowIndex);
            }
            for (int colIndex = cellRangeAddresst.getFirstColumn(); colIndex <= cellRangeAddresst.getLastColumn(); colIndex++) {
                Cell cellT = rowT.createCell(colIndex);
                cellT.setCellValue("TOTAL");
                cellT.setCellStyle(cellStyle2);
            }
        }

        CellStyle styleT = workbook.createCellStyle();
        // Establecer valor y estilo para la celda G25 (total)
        Row rowG24 = sheet.getRow(24);
        if (rowG24 == null) {
            rowG24 = sheet.createRow(24);
        }
        Cell cellG24 = rowG24.createCell(6); // Columna G (índice 6)
        // G21:G24 are the four subtotal rows (indices 20–23). Adding a material row means widening
        // this range.
        String formula = "SUM(G21:G24)"; // Suma de los subtotales
        cellG24.setCellFormula(formula);

        Font font7 = workbook.createFont();
        font7.setBold(true);
        font7.setFontName("Cambria");
        font7.setFontHeightInPoints((short) 12);
        font11.setBold(true);
        font11.setFontName("Cambria");

        styleT.setFont(font7);
        styleT.setBorderTop(BorderStyle.THIN); // Borde superior
        styleT.setBorderBottom(BorderStyle.THIN); // Borde inferior
        styleT.setBorderLeft(BorderStyle.THIN); // Borde izquierdo
        styleT.setBorderRight(BorderStyle.THIN); // Borde derecho
        styleT.setAlignment(HorizontalAlignment.CENTER);
        styleT.setVerticalAlignment(VerticalAlignment.CENTER);

        // Crea un formato personalizado que incluye el signo de la moneda local
        DataFormat df = workbook.createDataFormat();
        String formatString = simboloMoneda + "#,##0.00"; // Formato de moneda local
        short format = df.getFormat(formatString);

// Aplica el formato personalizado a las celdas que desees
        styleT.setDataFormat(format);

        // Aplica el estilo a la celda
        cellG24.setCellStyle(styleT);

        // Same position mapping as the measures text above. A position outside 0–6 leaves img
        // null.
        Bitmap img = null;

        if (elemento.getSelectedItemPosition() == 0) {
            img = BitmapFactory.decodeResource(getResources(), R.drawable.corect);
        }
        if (elemento.getSelectedItemPosition() == 1) {
            img = BitmapFactory.decodeResource(getResources(), R.drawable.cocir);
        }
        if (elemento.getSelectedItemPosition() == 2) {
            img = BitmapFactory.decodeResource(getResources(), R.drawable.viga);
        }
        if (elemento.getSelectedItemPosition() == 3) {
            img = BitmapFactory.decodeResource(getResources(), R.drawable.losarect);
        }
        if (elemento.getSelectedItemPosition() == 4) {
            img = BitmapFactory.decodeResource(getResources(), R.drawable.locir);
        }
        if (elemento.getSelectedItemPosition() == 5) {
            img = BitmapFactory.decodeResource(getResources(), R.drawable.cilin);
        }
        if (elemento.getSelectedItemPosition() == 6) {
            img = BitmapFactory.decodeResource(getResources(), R.drawable.trapec);
        }
        // The bytes are registered as PNG, so bitmapToByteArray must produce PNG data.
        byte[] bitmapdata = bitmapToByteArray(img);
        int pictureIdx = workbook.addPicture(bitmapdata, Workbook.PICTURE_TYPE_PNG);

        CreationHelper helper = workbook.getCreationHelper();
        Drawing drawing = sheet.createDrawingPatriarch();

        XSSFClientAnchor anchor2 = (XSSFClientAnchor) helper.createClientAnchor();
        // The anchor runs from column E at row index 8 to the start of column H at row index 17.
        // The picture covers E9:G17, beside the waste and partial results, which use only C and D.
        anchor2.setCol1(4);
        anchor2.setRow1(8);
        anchor2.setCol2(7);
        anchor2.setRow2(17);

        drawing.createPicture(anchor2, pictureIdx);

        try {
            FileOutputStream fileOut = new FileOutputStream(filex);
            workbook.write(fileOut);
            fileOut.close();

            // The authority must match a FileProvider declared for this package whose paths
            // include this folder. Otherwise getUriForFile throws IllegalArgumentException, which
            // the IOException catch does not handle.
            Uri fileUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", filex);

            // Configurar el Intent para compartir el archivo XLSX
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            // Lets the receiving app read the content URI without its own storage permission.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
            startActivity(Intent.createChooser(intent, "Share the file ..."));

        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Error al crear el archivo XLSX.", Toast.LENGTH_SHORT).show();
        }

    }

}
