/*
 * Hosts the CTM12-to-geographic conversion pages as tabs of a ViewPager fed by
 * SectionsPagerAdapterCTG. It uses the same layout as CTMToMag. onCreate sets up a close-style
 * toolbar, empties the shared-files folder under Downloads, and then picks the first tab from the
 * parmed intent extra. The options menu adds an entry that opens GeoConv.
 */
package com.vellarel.colsat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.viewpager.widget.ViewPager;

import com.vellarel.colsat.Pestapri.SectionsPagerAdapterCTG;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.File;
import java.util.Locale;

public class CTMToGeo extends AppCompatActivity {

    String txtPath;
    String prest, prean, presd, presu, usuario;
    private SharedPreferences settings;
    private DrawerLayout drawerLayout;
    private AppBarConfiguration mAppBarConfiguration;
    FirebaseFirestore mFirestore;
    Double counter1, counter11;
    String valim;
    Integer valdec;
    String valprelev;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geotoctm);
        Locale.setDefault(new Locale("en", "US"));

        Toolbar mToolbar = findViewById(R.id.toolbar3);
        mToolbar.setTitle("CTM12 a Geográficas");
        setSupportActionBar(mToolbar);
        // The navigation icon becomes a close button that only finishes this activity.
        mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.botoncerrar));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        this.settings = getApplicationContext().getSharedPreferences(this.getString(R.string.app_name), MODE_PRIVATE);
        this.usuario = settings.getString("email", "");

        // Any failure here, such as missing storage permission, is swallowed so the screen still
        // opens.
        try {
            // DIRECTORY_DOWNLOADS is "Download", so this resolves to Download/ColSatFiles/Shared
            // on shared external storage.
            this.txtPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColSatFiles/Shared").toString();
            File carpeta = new File(txtPath);
            // listFiles gives null when the folder is missing or unreadable, hence the check.
            // Subfolders are not searched, and a non-empty subfolder's delete fails without
            // notice.
            File[] ficheros = carpeta.listFiles();

            if (ficheros != null) {
                for (int i = 0; i < ficheros.length; i++) {
                    ficheros[i].getAbsolutePath();
                    ficheros[i].delete();
                }
            }
        } catch (Exception e) {

        }

        // Chooses the starting tab: "1" gives tab 1 and "2" gives tab 2. "0", any other string or
        // a missing extra gives tab 0.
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

        SectionsPagerAdapterCTG sectionsPagerAdapter = new SectionsPagerAdapterCTG(this, getSupportFragmentManager());
        ViewPager viewPager = findViewById(R.id.viewpager3);
        viewPager.setAdapter(sectionsPagerAdapter);
        viewPager.setCurrentItem(valdec);
        TabLayout tabs = findViewById(R.id.tablayout3);
        // Tabs are built from the adapter's page titles and stay in sync with swipes, so this has
        // to follow setAdapter.
        tabs.setupWithViewPager(viewPager);
        tabs.setTabGravity(TabLayout.GRAVITY_FILL);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Returning true below makes the inflated convgeo menu visible in the toolbar.
        inflater.inflate(R.menu.convgeo, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Opens GeoConv on top of this screen, which stays on the back stack.
            case R.id.convertir:
                startActivity(new Intent(CTMToGeo.this, GeoConv.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
