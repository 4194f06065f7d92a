/*
 * Signs the user in with a Google account and prepares that user's Firestore data before handing
 * over to MainActivity. onCreate either leaves at once for a stored email or builds a sign-in
 * client and shows the login dialog. The dialog's button starts Google's sign-in screen, whose
 * answer comes back in onActivityResult. That answer goes to registrar, which reads three places
 * of the user's data together. Only when all three reads succeed does it create what is missing,
 * store the email and name, and open the main screen.
 */
package com.vellarel.colsat;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Sign-in with a Google account. The account's email is the user's id everywhere (preference
 * "email", the documents Usuarios/{email}/...), its name is the preference "nomuser". A user who has
 * signed in before goes straight to MainActivity. On the first sign-in it creates the documents
 * that the other screens only update: the free-use counters, the concrete calculator's preferences
 * and the factory concrete strengths; a later sign-in leaves them as they are.
 */
public class IniciarSesion extends AppCompatActivity {

    /** Request code of Google's sign-in screen. */
    private static final int RC_SIGN_IN = 1;

    /**
     * Preferences file named after the app_name string; "email" in it is also what Levantamiento
     * reads as its user id.
     */
    private SharedPreferences settings;
    FirebaseFirestore mFirestore;
    GoogleSignInClient mGoogleSignInClient;
    /**
     * The login dialog last shown; each call of dialogologin replaces it, and registrar dismisses
     * the current one before its reads start.
     */
    AlertDialog dialogo;
    /**
     * The signed-in email, set by registrar before any create method runs; each of them keys its
     * documents on it.
     */
    String usuario;

    /**
     * Either forwards a returning user or sets up the sign-in client and opens the login dialog
     * once; the signin text can reopen it later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Changes the JVM default locale for the whole process, so later screens also format
        // numbers with "." as decimal separator.
        Locale.setDefault(new Locale("en", "US"));
        // Mode 0 is Context.MODE_PRIVATE.
        settings = getSharedPreferences(getString(R.string.app_name), 0);

        // A non-empty stored email means an earlier sign-in completed; the return after
        // abrirprincipal keeps the Google client and Firestore from being set up for a screen that
        // is closing.
        if (!settings.getString("email", "").equals("")) {
            abrirprincipal();
            return;
        }

        mFirestore = FirebaseFirestore.getInstance();
        // requestEmail makes the returned account carry the email that registrar uses as the
        // document id.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        TextView signin = findViewById(R.id.signin);
        signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogologin();
            }
        });
        dialogologin();
    }

    /** The login dialog: Google's sign-in button, the privacy policy link and the close buttons. */
    private void dialogologin() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View vista = getLayoutInflater().inflate(R.layout.dialogo_login, null);
        builder.setView(vista);
        // dialogo is overwritten on each call, so only the most recent dialog is the one registrar
        // dismisses.
        dialogo = builder.create();
        dialogo.show();

        SignInButton registrarse = vista.findViewById(R.id.registrarse);
        TextView tvpol = vista.findViewById(R.id.tvpol);
        ImageButton btnclose = vista.findViewById(R.id.btnclose);
        Button aceptar = vista.findViewById(R.id.aceptar);

        registrarse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen account comes back in onActivityResult under RC_SIGN_IN.
                startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
            }
        });
        tvpol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(IniciarSesion.this, Politica.class));
            }
        });
        View.OnClickListener cerrar = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogo.dismiss();
            }
        };
        btnclose.setOnClickListener(cerrar);
        aceptar.setOnClickListener(cerrar);
    }

    /**
     * Receives the sign-in screen's answer; other request codes pass through untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            try {
                // getResult(ApiException.class) throws the ApiException of a failed or cancelled
                // sign-in, which the catch turns into a toast; nothing is stored then.
                GoogleSignInAccount cuenta = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                registrar(cuenta.getEmail(), cuenta.getDisplayName());
            } catch (ApiException e) {
                Toast.makeText(getApplicationContext(), "No se pudo iniciar sesión con Google", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Keeps the account in the preferences, creates the user's documents that do not exist yet and
     * opens MainActivity once the server has answered.
     */
    private void registrar(final String email, final String nombre) {
        // Set first, because every create method builds its path from usuario.
        usuario = email;
        dialogo.dismiss();

        DocumentReference usuariodoc = mFirestore.collection("Usuarios").document(usuario);
        // The three reads start at once: the counters document, the preferences document and the
        // whole Concreto collection, which counts as missing only when it holds no document at
        // all.
        final Task<DocumentSnapshot> contadores = usuariodoc.collection("Params").document("Contadores").get();
        final Task<DocumentSnapshot> predes = usuariodoc.collection("Predes").document("Predes").get();
        final Task<QuerySnapshot> concreto = usuariodoc.collection("Concreto").get();
        // whenAllComplete waits for every read whether it succeeds or fails, so the checks below
        // can look at each task on its own.
        Tasks.whenAllComplete(contadores, predes, concreto).addOnCompleteListener(new OnCompleteListener<List<Task<?>>>() {
            @Override
            public void onComplete(@NonNull Task<List<Task<?>>> task) {
                // A failed read means nothing is created and no preference is written: the user
                // stays signed out and can retry, and data that could not be read is not replaced
                // by defaults.
                if (!contadores.isSuccessful() || !predes.isSuccessful() || !concreto.isSuccessful()) {
                    Toast.makeText(getApplicationContext(), "No se pudo iniciar sesión con Google", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (contadores.isSuccessful() && !contadores.getResult().exists()) {
                    crearcontadores();
                }
                if (predes.isSuccessful() && !predes.getResult().exists()) {
                    crearpredes();
                }
                if (concreto.isSuccessful() && concreto.getResult().isEmpty()) {
                    crearresistencias();
                }
                // The creates are sent but not awaited, so MainActivity may open before they reach
                // the server; commit writes the preferences synchronously, so the email is stored
                // before the next screen starts.
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("email", email);
                editor.putString("nomuser", nombre);
                editor.commit();
                abrirprincipal();
            }
        });
    }

    /** Every free-use counter the screens read, at 0. */
    private void crearcontadores() {
        // set replaces the whole document; registrar calls this only when the document does not
        // exist, so no count is lost.
        Map<String, Object> contadores = new HashMap<>();
        contadores.put("concalc", 0);
        contadores.put("contagpstrad", 0);
        contadores.put("contagpstrad2", 0);
        contadores.put("contageotoctm", 0);
        contadores.put("contageotomag", 0);
        contadores.put("contamagtoctm", 0);
        contadores.put("contalamtogeo", 0);
        mFirestore.collection("Usuarios").document(usuario).collection("Params").document("Contadores").set(contadores);
    }

    /**
     * The concrete calculator's preferences that FragmentCon reads as numbers: no waste, waste over
     * the volume (tipdes 0) and the first bag weight (pbol 0). The prices stay empty until the user
     * types them.
     */
    private void crearpredes() {
        // Same rule as the counters: written only when Predes/Predes does not exist yet.
        Map<String, Object> predes = new HashMap<>();
        predes.put("descem", 0);
        predes.put("desar", 0);
        predes.put("desgra", 0);
        predes.put("desagu", 0);
        predes.put("desvol", 0);
        predes.put("tipdes", 0);
        predes.put("pbol", 0);
        mFirestore.collection("Usuarios").document(usuario).collection("Predes").document("Predes").set(predes);
    }

    /** The factory strengths, the same that Editres's "restaurar" writes. */
    private void crearresistencias() {
        // Argument order: id, cemento, arena, grava, agua, nombre, par, pgra, valresp, valresk;
        // valresp and valresk repeat the two numbers of the name, e.g. c3000 stores 3000 and 210
        // for "3000 PSI (210 kg/cm2)".
        resistencia("c1560", 175, 0.55, 0.98, 133, "1560 PSI (109 kg/cm2)", 4, 7, 1560, 109);
        resistencia("c2000", 230, 0.55, 0.92, 148, "2000 PSI (140 kg/cm2)", 3, 5, 2000, 140);
        resistencia("c2275", 260, 0.63, 0.83, 163, "2275 PSI (159 kg/cm2)", 3, 4, 2275, 159);
        resistencia("c2700", 280, 0.55, 0.89, 158, "2700 PSI (189 kg/cm2)", 2.5, 4, 2700, 189);
        resistencia("c3000", 320, 0.52, 0.9, 170, "3000 PSI (210 kg/cm2)", 2, 3.5, 3000, 210);
        resistencia("c4000", 420, 0.67, 0.67, 190, "4000 PSI (280 kg/cm2)", 2, 2, 4000, 280);
    }

    /**
     * Number lets integer and decimal literals share one signature; each value is stored with the
     * type it was boxed as, so 175 goes in as an integer and 0.55 as a double.
     */
    private void resistencia(String id, Number cemento, Number arena, Number grava, Number agua, String nombre,
                             Number par, Number pgra, Number valresp, Number valresk) {
        Map<String, Object> datos = new HashMap<>();
        datos.put("cemento", cemento);
        datos.put("arena", arena);
        datos.put("grava", grava);
        datos.put("agua", agua);
        datos.put("nombre", nombre);
        datos.put("par", par);
        datos.put("pgra", pgra);
        datos.put("valresp", valresp);
        datos.put("valresk", valresk);
        // The strength id is the document id, so each call writes one document under Concreto.
        mFirestore.collection("Usuarios").document(usuario).collection("Concreto").document(id).set(datos);
    }

    /**
     * finish removes the sign-in screen from the back stack, so back from MainActivity does not
     * return here.
     */
    private void abrirprincipal() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
