/*
 * Shows a tabbed Gauss-Krüger to geographic coordinates screen whose pages come from
 * SectionsPagerAdapterMTG and which opens on the tab picked by the "parmed" extra. On creation it
 * empties the shared download folder before it builds the pager. Its action-bar menu opens the
 * GeoConv screen. It uses the activity_geotoctm layout, relying on the toolbar3, viewpager3 and
 * tablayout3 views there.
 */
package com.vellarel.colsat;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.viewpager.widget.ViewPager;

import com.vellarel.colsat.Pestapri.SectionsPagerAdapterMTG;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.Locale;

public class MagToGeo extends AppCompatActivity {
    /**
     * Start tab, 0, 1 or 2, derived from valim.
     */
    Integer valdec;
    String valim;
    String txtPath;

    String usuario;
    private AppBarConfiguration mAppBarConfiguration;
    private DrawerLayout drawerLayout;
    private SharedPreferences settings;


    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_geotoctm);

        // Set the default locale to en-US (English - US)
        Locale.setDefault(new Locale("en", "US"));

        Toolbar toolbar = findViewById(R.id.toolbar3);
        toolbar.setTitle("Gauss-Krüger a Geográficas");
        // The toolbar becomes the action bar, which is where onCreateOptionsMenu places the
        // convgeo items.
        setSupportActionBar(toolbar);


        // The navigation icon only closes this screen; nothing is saved on the way out.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.botoncerrar));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Deletes entries in Downloads/ColSatFiles/Shared. A missing folder gives a null listing
        // and is skipped, and errors are ignored so the screen still loads.
        try {
            // GET EXTERNAL DIRECTORY
            File extstore = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColSatFiles" + "/Shared");
            txtPath = extstore.toString();
            File dir = new File(txtPath);
            File[] dirfiles = dir.listFiles();

            if (dirfiles != null)
            {
                for (int i = 0; i < dirfiles.length; i++)
                {
                    String file = dirfiles[i].getAbsolutePath();
                    dirfiles[i].delete();
                }
            }

        } catch (Exception es){
        }


        // VALOR ENVIADO
        valim = (String) getIntent().getStringExtra("parmed");
        // With no extra, or a value other than "0", "1" or "2", the pager stays on the first tab;
        // for example, "1" selects the second.
        valdec = 0;
        if (valim != null){
            if (valim.equals("0")) {valdec = 0;}
            if (valim.equals("1")) {valdec = 1;}
            if (valim.equals("2")) {valdec = 2;}
        }

        SectionsPagerAdapterMTG sectionsPagerAdapterMTG = new SectionsPagerAdapterMTG(this, getSupportFragmentManager());
        ViewPager viewPagerMTG = findViewById(R.id.viewpager3);
        viewPagerMTG.setAdapter(sectionsPagerAdapterMTG);
        // Selection follows setAdapter so that the requested page exists.
        viewPagerMTG.setCurrentItem(valdec);

        TabLayout tabsMTG = findViewById(R.id.tablayout3);
        // Tab labels come from the adapter's page titles.
        tabsMTG.setupWithViewPager(viewPagerMTG);
        tabsMTG.setTabGravity(TabLayout.GRAVITY_CENTER);


    } //onCreate


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.convgeo, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The convertir item starts GeoConv on top of this screen, which stays in the back stack.
        // Other items go to the default handling.
        if (id == R.id.convertir) {
            Intent i = new Intent(this, GeoConv.class);
            startActivity(i);
            return true;
        } else {
            return super.onOptionsItemSelected(item);

        }

    }




} //MagToGeo
