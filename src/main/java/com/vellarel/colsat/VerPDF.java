/*
 * Displays a PDF whose file name is read from the "concreto" preferences under key "nmdc", looked
 * up in a fixed folder of public Downloads, and lets the user close the screen or share the file.
 * onCreate builds the File once, and both the viewer and compartirPDF use that same field, so the
 * file shared is the one shown. Sharing goes through a FileProvider URI with read permission
 * granted to the receiving app.
 */
package com.vellarel.colsat;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;
import java.util.Locale;

public class VerPDF extends AppCompatActivity {

    PDFView dvistaPDF;
    String nomdoc;
    private SharedPreferences settings, sett2,sett3;

    ImageButton cerrar,compartir;

    Button contactar;

    File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verpdf);

        settings = getApplicationContext().getSharedPreferences("concreto", 0);
        nomdoc=settings.getString("nmdc","");

        Locale.setDefault(new Locale("en", "US"));

        // Example: nomdoc "a.pdf" gives <public Downloads>/ColsatFiles/Cálculos/a.pdf, the folder
        // FragmentCon writes its reports to.
        String driveDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS +"/ColsatFiles/Cálculos")+ File.separator +nomdoc;

        file=new File(driveDirectory);


        cerrar = (ImageButton)findViewById(R.id.btnclose);
        compartir = (ImageButton)findViewById(R.id.btnshare);

        dvistaPDF = findViewById(R.id.viewpdf);

        // The viewer reads the file at the path built above; existence is checked separately, in
        // compartirPDF, only when sharing.
        dvistaPDF.fromFile(file).load();


        cerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        compartir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                compartirPDF();
            }
        });



    }

    private void compartirPDF() {

        // A missing file only produces a toast, and nothing is shared.
        if(!file.exists()){
            Toast.makeText(getApplicationContext(), "No se pudo crear la memoria de cálculo", Toast.LENGTH_LONG).show();
        }

        else{
            try {
                // The authority must match the FileProvider declared for this package, and the
                // file must lie in a path that provider exposes; otherwise this throws, and the
                // catch below tells the user with a toast.
                Uri pdfUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("application/pdf");
                // Lets the app picked in the chooser read the content URI; without it the receiver
                // could not open the file.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                share.putExtra(Intent.EXTRA_STREAM, pdfUri);

                // The chooser makes Android show its app picker each time instead of going
                // straight to a default handler.
                startActivity(Intent.createChooser(share, "Share the file ..."));
            }catch (Exception e){
                Toast.makeText(getApplicationContext(), "No se pudo compartir el archivo", Toast.LENGTH_LONG).show();
            }

        }
    }




}
