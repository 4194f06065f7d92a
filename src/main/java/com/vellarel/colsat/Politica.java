/*
 * Shows the activity_politica layout under a toolbar whose title is hidden and whose navigation
 * icon, the botoncerrar drawable, closes the screen with finish().
 */
package com.vellarel.colsat;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class Politica extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_politica);
        Toolbar barra=findViewById(R.id.mibarrapoli);
        setSupportActionBar(barra);
        // getSupportActionBar() returns the toolbar here because setSupportActionBar was called
        // just before.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        barra.setNavigationIcon(getResources().getDrawable(R.drawable.botoncerrar));

        barra.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            finish();
            }
        });

    }
}
