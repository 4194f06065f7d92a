/*
 * Shows a tabbed Gauss-Krüger to CTM12 screen whose pages come from SectionsPagerAdapterMTC and
 * which opens on the tab picked by the "parmed" extra. On creation it reads the stored email from
 * shared preferences and starts an asynchronous Firestore read that caches the user's
 * "contamagtoctm" counter in counter1. It also empties the shared download folder. When the user
 * leaves by the toolbar button or by back, actualizar writes counter1 plus one to the same
 * document if the stored flags allow it, so that write depends on the earlier read having arrived.
 */
package com.vellarel.colsat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.viewpager.widget.ViewPager;

import com.vellarel.colsat.Pestapri.SectionsPagerAdapterMTC;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@SuppressWarnings("all")
public class MagToCTM extends AppCompatActivity {
    /**
     * Tab index for the pager, 0, 1 or 2, derived from valim in onCreate.
     */
    Integer valdec;
    String valim;
    String txtPath;
    String usuario;
    /**
     * Cached "contamagtoctm" value; it stays null until the Firestore read succeeds on a document
     * that holds the field.
     */
    Double counter1;
    Double counter11;
    FirebaseFirestore mFirestore;
    /**
     * Preference flags loaded in actualizar; presd, prest and prean must each be "no" before a use
     * is counted.
     */
    String presu, presd, prest, prean;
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
        toolbar.setTitle("Gauss-Krüger a CTM12");
        setSupportActionBar(toolbar);


        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.botoncerrar));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish only schedules the close, so actualizar still runs here and starts the
                // counter write as the screen goes away.
                finish();
                actualizar();
            }
        });

        settings = getApplicationContext().getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        // The email is used as the user's Firestore document id; it is an empty string if it was
        // never stored.
        usuario = settings.getString("email", "");
        mFirestore = FirebaseFirestore.getInstance();

        // The read is asynchronous and its callback fills counter1 later, so an exit before it
        // returns finds counter1 still null.
        DocumentReference unRef = mFirestore.collection("Usuarios").document(usuario).collection("Params").document("Contadores");
        unRef.get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                // A missing document or field leaves counter1 null, and that later stops
                // actualizar from sending a write.
                if (documentSnapshot != null && documentSnapshot.exists()) {
                    counter1 = documentSnapshot.getDouble("contamagtoctm");
                }
            }
        });



        // Deletes entries in Downloads/ColSatFiles/Shared. listFiles returns null if the folder is
        // absent, and any exception is ignored so the screen still opens.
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
        // Without the extra, or with any value other than "0", "1" or "2", the first tab opens;
        // for example, "2" opens the third tab.
        valdec = 0;
        if (valim != null){
            if (valim.equals("0")) {valdec = 0;}
            if (valim.equals("1")) {valdec = 1;}
            if (valim.equals("2")) {valdec = 2;}
        }

        SectionsPagerAdapterMTC sectionsPagerAdapterMTC = new SectionsPagerAdapterMTC(this, getSupportFragmentManager());
        ViewPager viewPagerMTC = findViewById(R.id.viewpager3);
        viewPagerMTC.setAdapter(sectionsPagerAdapterMTC);
        // The item is set after the adapter so the pager has pages to select from.
        viewPagerMTC.setCurrentItem(valdec);

        TabLayout tabsMTC = findViewById(R.id.tablayout3);
        tabsMTC.setupWithViewPager(viewPagerMTC);
        tabsMTC.setTabGravity(TabLayout.GRAVITY_CENTER);


    } //onCreate



    /**
     * Back ends the screen the same way as the toolbar button, including the counter update.
     */
    public void onBackPressed() {
        finish();
        actualizar();

    }

    private void actualizar(){

        try {
            settings = getApplicationContext().getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
            mFirestore = FirebaseFirestore.getInstance();


            String convm = settings.getString("mtcw", "");
            presu = settings.getString("subu", "");
            presd = settings.getString("subd", "");
            prest = settings.getString("subt", "");
            prean = settings.getString("suban", "");


            // A use counts only when subd, subt and suban are all "no" and mtcw is "si". Missing
            // keys read as "" and fail these checks.
            if ((presd.equals("no")) && (prest.equals("no")) && (prean.equals("no")) ) {
                if (convm.equals("si")) {
                    // Example: a stored 41.0 becomes 42.0. If counter1 is still null, unboxing
                    // throws and the catch below drops the update.
                    Double counter1M = counter1 + 1;

                    Map<String, Object> rg = new HashMap<>();
                    rg.put("contamagtoctm", counter1M);

                    // update changes only an existing document and does nothing when it is
                    // missing. Both listeners are empty, so the outcome is not reported.
                    mFirestore.collection("Usuarios").document(usuario).collection("Params").document("Contadores").update(rg)
                            .addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void documentReference) {
                                }
                            })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                }
                            });
                }
            }


        } catch (Exception e){
        }
    }


} //MagToCTM
