/*
 * Reads the user's email from the app preferences, starts an asynchronous read of the Contadores
 * document to remember contageotomag, empties the Shared download folder, then opens the tab
 * chosen by the "parmed" extra. Leaving through the toolbar close icon or the back key calls
 * finish() and then actualizar(), which checks four preference flags and writes the remembered
 * count plus one back to the same document. counter1 is set only when that read has succeeded and
 * found the document.
 */
package com.vellarel.colsat;

import android.content.Context;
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

import com.vellarel.colsat.Pestapri.SectionsPagerAdapterGTM;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Hosts the geographic-to-Gauss-Krüger tabs. Each time the screen is left, it may add one to the
 * user's contageotomag counter in Firestore. The launching intent is kept as it came, because
 * FragmentGTM1 reads the point CapturarCoorGTM sends in its "norte" and "este" extras.
 */
public class GeoToMagnas extends AppCompatActivity {

    private AppBarConfiguration mAppBarConfiguration;
    private DrawerLayout drawerLayout;
    /**
     * valim is the raw "parmed" extra and valdec the tab index derived from it; the pre* strings
     * hold flags that actualizar reads.
     */
    String txtPath,valim,presd,presu,prest,prean;
    Integer valdec;

    private SharedPreferences settings;
    String usuario, valprelev;

    FirebaseFirestore mFirestore;

    /**
     * Last contageotomag value read from Firestore, or null until the read completes.
     */
    Double counter1, counter11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geotoctm);
        // Changes the process-wide default locale, so default-locale formatting such as
        // String.format uses a dot as the decimal separator from here on.
        Locale.setDefault(new Locale("en", "US"));

        Toolbar toolbar = findViewById(R.id.toolbar3);
        toolbar.setTitle("Geográficas a Gauss-Krüger");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.botoncerrar));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                actualizar();
            }
        });

        settings = getApplicationContext().getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
        // The stored email is the document id under Usuarios for both the read and the later
        // update.
        usuario = settings.getString("email", "");

        mFirestore = FirebaseFirestore.getInstance();
        mFirestore.collection("Usuarios").document(usuario).collection("Params").document("Contadores")
                .get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                // getDouble returns null when the field is absent, so counter1 can stay null even
                // when the document exists.
                if (documentSnapshot!=null && documentSnapshot.exists()){
                    counter1 = documentSnapshot.getDouble("contageotomag");
                }
            }
        });

        //--Eliminar archivos creados
        try {
            // Download/ColSatFiles/Shared on shared storage; each entry directly inside it is
            // deleted, and a folder that still has contents is not removed.
            txtPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColSatFiles/Shared").toString();
            File folder1= new File(txtPath);

            File files[] = folder1.listFiles();

            // listFiles gives null when the folder does not exist or cannot be listed, which skips
            // the loop.
            if(files != null) {
                for (int i = 0; i < files.length; i++) {
                    File file = files[i];
                    String filePath = file.getAbsolutePath();
                    file.delete();
                }
            }
        }catch (Exception e){

        }

        Intent i2 = getIntent();
        valim = i2.getStringExtra("parmed");
        valdec = 0;

        // Only "0", "1" and "2" change valdec; a missing or other value keeps tab 0. For example,
        // "parmed" = "2" opens the third tab.
        if (valim != null) {
            if (valim.equals("0")) {
                valdec = 0;
            }
            if (valim.equals("1")) {
                valdec = 1;
            }
            if (valim.equals("2")) {
                valdec = 2;
            }
        }

        SectionsPagerAdapterGTM sectionsPagerAdapter = new SectionsPagerAdapterGTM(this, getSupportFragmentManager());
        ViewPager viewPager = findViewById(R.id.viewpager3);
        viewPager.setAdapter(sectionsPagerAdapter);
        // Runs after setAdapter so the index refers to the adapter's pages.
        viewPager.setCurrentItem(valdec);

        TabLayout tabLayout = findViewById(R.id.tablayout3);
        // Tab titles come from the pager adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.convgeo, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // GeoConv opens on top of this screen, which stays in the back stack.
        if (id == R.id.convertir) {
            startActivity(new Intent(this, GeoConv.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super is not called; finish() only schedules the close, so actualizar still runs
        // afterwards.
        finish();
        actualizar();
    }

    /**
     * Adds one to contageotomag only when subd, subt and suban are all "no" and gtmw is "si". Any
     * exception skips the update silently.
     */
    private void actualizar(){

        try {
            settings = this.getApplicationContext().getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
            mFirestore = FirebaseFirestore.getInstance();

            // Missing preferences default to "", so an unset gtmw or sub flag fails the test and
            // no update is sent.
            String valgtmw = settings.getString("gtmw","");

            presu = settings.getString("subu","");
            presd = settings.getString("subd","");
            prest = settings.getString("subt","");
            prean = settings.getString("suban","");

            if (presd. equals("no") && prest.equals("no") && prean.equals("no") && valgtmw.equals("si")){

                // For example, a stored 4.0 becomes 5.0; the count is kept as a double.
                Double counter3 = counter1 +1;

                Map<String, Object> map = new HashMap<>();
                map.put("contageotomag", counter3);

                // update changes only contageotomag and does not create the document if it is
                // missing; both listeners are empty, so the outcome is not reported.
                mFirestore.collection("Usuarios").document(usuario).collection("Params").document("Contadores")
                        .update(map).addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void unused) {

                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {

                    }
                });

            }
        } catch (Exception e){

        }
    }

}
