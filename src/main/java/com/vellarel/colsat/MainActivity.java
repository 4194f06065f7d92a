package com.vellarel.colsat;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.vellarel.colsat.Fragments.FragmentCon;
import com.vellarel.colsat.Pestapri.SectionsPagerAdapter;

import java.util.Locale;

/**
 * Home screen after sign-in: the tabs of the topography tools, the converters and the concrete
 * calculator, and a drawer with the screens that nothing else opens. At launch it starts SubsharedT
 * once, so the plan flags subu/subd/subt/suban are set before any screen reads them, and it opens
 * Actualizar when the server's Otros/Otros document asks for an update.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /** Position of FragmentCon in the tabs. */
    private static final int PESTANA_CONCRETO = 2;

    private DrawerLayout drawerLayout;
    private SharedPreferences settings;
    ViewPager viewPager;
    FirebaseFirestore mFirestore;
    /** Set by pestau: the user left from the concrete tab and comes back to it. */
    boolean volverconcreto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Locale.setDefault(new Locale("en", "US"));
        settings = getSharedPreferences(getString(R.string.app_name), 0);
        mFirestore = FirebaseFirestore.getInstance();

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.app_name));
        setSupportActionBar(toolbar);

        drawerLayout = findViewById(R.id.drawerLayout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.abrir_menu, R.string.cerrar_menu);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        TextView txtuser = navigationView.getHeaderView(0).findViewById(R.id.txtuser);
        txtuser.setText(settings.getString("nomuser", ""));

        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager());
        viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(sectionsPagerAdapter);
        TabLayout tabs = findViewById(R.id.tablayout);
        tabs.setupWithViewPager(viewPager);

        // Only at launch, not when the screen is re-created (e.g. after a rotation).
        if (savedInstanceState == null) {
            startActivity(new Intent(this, SubsharedT.class));
            mFirestore.collection("Otros").document("Otros").get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                @Override
                public void onSuccess(DocumentSnapshot documentSnapshot) {
                    String update = documentSnapshot.getString("update");
                    if (update != null && !update.equals("no")) {
                        startActivity(new Intent(MainActivity.this, Actualizar.class));
                    }
                }
            });
        }
    }

    /**
     * Called by FragmentCon when it opens Editres or the app's system settings: when the user comes
     * back, the concrete tab is shown again, and reloaded if Editres changed the strengths ("modif").
     */
    public void pestau() {
        volverconcreto = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (volverconcreto) {
            volverconcreto = false;
            FragmentManager fm = getSupportFragmentManager();
            Fragment concreto = null;
            for (Fragment fragment : fm.getFragments()) {
                if (fragment instanceof FragmentCon) {
                    concreto = fragment;
                }
            }
            // A tab away from it, the pager has dropped its view and builds it anew when shown.
            boolean conVista = concreto != null && !concreto.isDetached();
            viewPager.setCurrentItem(PESTANA_CONCRETO);
            if (settings.getString("modif", "").equals("si")) {
                settings.edit().putString("modif", "no").apply();
                // FragmentCon builds its view again from the user's documents. The detach and the
                // attach go in two transactions: in one, the fragment library keeps the old view.
                if (conVista) {
                    fm.beginTransaction().detach(concreto).commitNow();
                    fm.beginTransaction().attach(concreto).commitNow();
                }
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        Class<?> pantalla = null;
        if (id == R.id.nav_configuraciones) {
            pantalla = Configuraciones.class;
        } else if (id == R.id.nav_misplanes) {
            pantalla = MisPlanes.class;
        } else if (id == R.id.nav_planes) {
            pantalla = Planes.class;
        } else if (id == R.id.nav_sugerencias) {
            pantalla = Sugerencias.class;
        } else if (id == R.id.nav_terminos) {
            pantalla = Terminos.class;
        } else if (id == R.id.nav_politica) {
            pantalla = Politica.class;
        } else if (id == R.id.nav_codigopostal) {
            pantalla = CodigoPostal.class;
        } else if (id == R.id.nav_scs1) {
            pantalla = SCS1.class;
        } else if (id == R.id.nav_scs2) {
            pantalla = SCS2.class;
        }
        if (pantalla != null) {
            startActivity(new Intent(this, pantalla));
        }
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
