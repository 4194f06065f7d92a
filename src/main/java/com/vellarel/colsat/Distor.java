/*
 * Shows a fixed layout under a toolbar whose close icon finishes the screen, and Configuraciones
 * opens it from its floating button.
 */
package com.vellarel.colsat;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.Locale;

public class Distor extends AppCompatActivity {

    Button contactar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distor);
        // Forces en-US as the process-wide default locale, as the other screens do on creation.
        Locale.setDefault(new Locale("en", "US"));

        Toolbar mToolbar = (Toolbar) findViewById(R.id.mibarra);
        setSupportActionBar(mToolbar);
        // Hides the activity title, so the toolbar does not show it next to the close icon.
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.botoncerrar));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();


            }
        });//me cierra la la ventana que esta abierta




        contactar = (Button) findViewById(R.id.idcontacto);


    }//edn de oncreate
}
