/*
 * Shows a tabbed pager whose first visible tab is chosen by the launching intent, plus a
 * help-style dialog from the options menu. onCreate sets up the toolbar, turns the "parmed" string
 * extra into a page index and applies it to the ViewPager once its adapter is attached; the
 * TabLayout then mirrors that pager. onCreateOptionsMenu adds the menu, and onOptionsItemSelected
 * answers its mnup item with a dialog pinned to the top of the screen that only its own button
 * closes.
 */
package com.vellarel.colsat;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.viewpager.widget.ViewPager;

import com.vellarel.colsat.Pestapri.SectionsPagerAdapter2;
import com.google.android.material.tabs.TabLayout;

import java.util.Locale;

public class Mediciones extends AppCompatActivity {
    private AppBarConfiguration mAppBarConfiguration;
    private DrawerLayout drawerLayout;
    Integer valdec;
    String valim;
    private SharedPreferences settings;
    String usuario;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mediciones);
        // Changes the default locale for the whole process, so later default-locale formatting
        // anywhere in the app follows English/US rules.
        Locale.setDefault(new Locale("en", "US"));
        Toolbar toolbar = findViewById(R.id.toolbar2);
        toolbar.setTitle("Mis mediciones");
        setSupportActionBar(toolbar);

        //  Mostramos el icono del toolbar personalizado
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.botoncerrar));
        //  Pasamos a escuchar por los clicks en la toolbar
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // Closing the activity returns to whichever screen launched it.
            finish();
            }
        });
        Intent qanima = this.getIntent();
        valim = qanima.getStringExtra("parmed");
        // Only the exact strings "0", "1" and "2" pick a tab; a missing extra or any other text,
        // such as "3" or " 1", leaves valdec at 0, the first page.
        if (valim!=null){
            valdec = 0;
            if (valim.equals("0")) {
              valdec = 0;
            }
            if (valim.equals("1")) {
                valdec = 1;
            }
            if (valim.equals("2")) {
                valdec = 2;
            }
        }else {
            valdec=0;
        }

        SectionsPagerAdapter2 sectionsPagerAdapter = new SectionsPagerAdapter2(this, getSupportFragmentManager());
        ViewPager viewPager = findViewById(R.id.viewpager2);
        viewPager.setAdapter(sectionsPagerAdapter);
        // The index is applied after setAdapter because a ViewPager with no adapter has no pages
        // to select.
        viewPager.setCurrentItem(valdec);
        TabLayout tabs = findViewById(R.id.tablayout2);
        // The tabs are built from the pager's adapter and stay in step with swipes and tab taps.
        tabs.setupWithViewPager(viewPager);
        tabs.setTabGravity(TabLayout.GRAVITY_CENTER);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menumed, menu);
        // Returning true lets the inflated menu be displayed.
        return true;
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.mnup:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                final View vistaDialogo = getLayoutInflater().inflate(R.layout.dialogo_indimed,null);

                builder.setView(vistaDialogo);
                // With cancel disabled, neither the back key nor a touch outside closes the
                // dialog, so the okey button is the only way out.
                builder.setCancelable(false);

                final AlertDialog dialogo = builder.create();
                dialogo.show();
                // Moves the shown dialog's window from the default centre to the top of the
                // screen.
                dialogo.getWindow().setGravity(Gravity.TOP);

                Button ocul = (Button) vistaDialogo.findViewById(R.id.okey);
                ocul.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogo.dismiss();
                    }
                });
                return true;

        }
        // Any other item, including ones the superclass knows about, falls through to the default
        // handling.
        return super.onOptionsItemSelected(item);
    }

}
