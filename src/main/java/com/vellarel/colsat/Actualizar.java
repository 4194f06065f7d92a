/*
 * Shows an update notice whose text and lifetime come from one Firestore document, Otros/Otros.
 * The snapshot listener registered in onCreate sets the message from the document's menact field,
 * or a fixed text for a short list of accounts matched against the email saved in preferences. It
 * closes the screen whenever the update field reads "no". The download button sends the user to
 * the app's store listing. The listener handle is kept so onDestroy can detach it, and pressing
 * back ends the whole process.
 */
package com.vellarel.colsat;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Actualizar extends AppCompatActivity {

    TextView mensaje;
    String usuario, sepde;
    private SharedPreferences settings;
    FirebaseFirestore mFirestore;
    /**
     * Last nusers value seen in a snapshot; Firestore's getDouble gives null when the field is
     * absent.
     */
    Double cnur;
    String valprueba, valmen;
    Button descargar;
    private ListenerRegistration registroOtros;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actualizar);
        // Replaces the process-wide default locale, so later number and date formatting anywhere
        // in the app uses US English rules.
        Locale.setDefault(new Locale("en", "US"));

        this.settings = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
        // Defaults to an empty string when no email is stored, so the equals checks in the
        // listener never run on null.
        this.usuario = settings.getString("email", "");

        try
        {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        catch (Exception e)
        {

        }

        mFirestore = FirebaseFirestore.getInstance();

        descargar = findViewById(R.id.btndesc);

        mensaje = findViewById(R.id.mensaje);

        try {
            // The callback runs once with the current document and again on every later change. On
            // an error the snapshot arrives as null, and the check below skips it.
            registroOtros = mFirestore.collection("Otros").document("Otros").addSnapshotListener(new EventListener<DocumentSnapshot>() {
                @Override
                public void onEvent(DocumentSnapshot documentSnapshot, FirebaseFirestoreException e) {
                    if (documentSnapshot != null && documentSnapshot.exists()) {

                        cnur = documentSnapshot.getDouble("nusers");

                        String update = documentSnapshot.getString("update");

                        String mencont = documentSnapshot.getString("menact");

                        // Users whose saved email equals one of these five fixed addresses see the
                        // fixed text instead of the remote menact message.
                        if (usuario.equals("tester.one@mail.example") || usuario.equals( "tester.two@mail.example") ||
                                usuario.equals("tester.three@mail.example") || usuario.equals( "tester.four@mail.example") ||
                                usuario.equals( "tester.five@school.example")) {
                            mensaje.setText("Mejoras internas de la App");
                        }
                        else{
                            mensaje.setText(mencont);
                        }

                        // Every snapshot re-checks this flag, so the screen can close later if the
                        // flag changes to "no" while it is open.
                        if (update.equals("no")){
                            finish();
                        }

                    }
                }
            });
        }
        catch(Exception e){

        }

        descargar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The market: scheme is handled by an installed store app. If nothing can open
                    // it, startActivity throws ActivityNotFoundException and the catch below runs.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    // The fallback https address opens the same listing in whatever app handles
                    // web links.
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="
                            + getApplicationContext().getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }

            private void contar() {
                // Adds one to the count from the last snapshot; for example, 41.0 becomes 42.0.
                // update() then writes only that field of the document.
                Double cif = cnur + 1;
                Map<String, Object> users = new HashMap<>();
                users.put("nusers", cif);
                mFirestore.collection("Otros").document("Otros").update(users);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stays null if registering the listener threw; removing it stops callbacks that would
        // touch this activity's views after destruction.
        if (registroOtros != null) {
            registroOtros.remove();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // Sends the task to the background and then kills the process, so no earlier activity is
        // shown again.
        moveTaskToBack(true);
        System.exit(0);

    }
}
