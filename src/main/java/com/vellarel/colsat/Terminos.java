/*
 * Shows the terms screen under a toolbar with no title, whose close icon ends the activity.
 */
package com.vellarel.colsat;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.Locale;

public class Terminos extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terminos);
        // Changes the default locale for the whole process, not just this screen, so later default
        // formatting anywhere in the app uses en-US rules.
        Locale.setDefault(new Locale("en", "US"));

        Toolbar myToolbar = (Toolbar) findViewById(R.id.mibarra);

        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        Drawable drawable = getResources().getDrawable(R.drawable.botoncerrar);

        myToolbar.setNavigationIcon(drawable);
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });



    }
}
