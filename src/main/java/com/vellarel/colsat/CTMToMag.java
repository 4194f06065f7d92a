/*
 * Hosts the CTM12-to-Gauss-Krüger conversion pages as tabs in a ViewPager fed by
 * SectionsPagerAdapterCTM, reusing the layout of CTMToGeo. onCreate builds a close-style toolbar
 * and deletes the files in the shared Downloads subfolder. It then opens the tab chosen by the
 * parmed intent extra. Unlike CTMToGeo, it offers no options menu.
 */
package com.vellarel.colsat;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.viewpager.widget.ViewPager;

import com.vellarel.colsat.Pestapri.SectionsPagerAdapterCTM;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.Locale;

public class CTMToMag extends AppCompatActivity {

    private SharedPreferences settings;
    private DrawerLayout drawerLayout;
    private AppBarConfiguration mAppBarConfiguration;
    String txtPath;
    String usuario;
    String valim;
    Integer valdec;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geotoctm);
        Locale.setDefault(new Locale("en", "US"));

        Toolbar mToolbar = findViewById(R.id.toolbar3);
        mToolbar.setTitle("CTM12 a Gauss-Krüger");
        setSupportActionBar(mToolbar);
        // Tapping the close icon only finishes this screen.
        mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.botoncerrar));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Errors while clearing the folder, including missing storage permission, are ignored so
        // the screen still loads.
        try {
            this.txtPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColSatFiles/Shared").toString();
            File carpeta = new File(txtPath);
            // Only top-level files are removed; a null listing, from a missing or unreadable
            // folder, skips the loop.
            File[] ficheros = carpeta.listFiles();

            if (ficheros != null) {
                for (int i = 0; i < ficheros.length; i++) {
                    ficheros[i].getAbsolutePath();
                    ficheros[i].delete();
                }
            }
        } catch (Exception e) {

        }

        // "1" and "2" select those tabs; "0", an absent extra or any other string selects the
        // first tab.
        this.valim=getIntent().getStringExtra("parmed");
        if (valim != null) {
            valdec=0;
            if (valim.equals("0")){
                valdec=0;
            }
            if (valim.equals("1")){
                valdec=1;
            }
            if (valim.equals("2")){
                valdec=2;
            }
        }
        else{
            valdec=0;
        }

        // The adapter needs the activity context and the support fragment manager, which owns the
        // page fragments.
        SectionsPagerAdapterCTM sectionsPagerAdapter = new SectionsPagerAdapterCTM(this, getSupportFragmentManager());
        ViewPager viewPager = findViewById(R.id.viewpager3);
        viewPager.setAdapter(sectionsPagerAdapter);
        viewPager.setCurrentItem(valdec);
        TabLayout tabs = findViewById(R.id.tablayout3);
        // Called after setAdapter so the tabs take their titles from the pages.
        tabs.setupWithViewPager(viewPager);
        tabs.setTabGravity(TabLayout.GRAVITY_FILL);
    }
}
