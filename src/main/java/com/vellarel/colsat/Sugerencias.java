/*
 * Lets the user send a free-text suggestion. The screen opens with the keyboard up. The send
 * button trims and checks the text, then writes it to a new auto-ID document in the Firestore
 * "Sugerencias" collection, together with the time in seconds and the email and name from the
 * app-name preferences file. The close icon hides the keyboard and finishes the activity.
 */
package com.vellarel.colsat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class Sugerencias extends AppCompatActivity {

    Button enviar;
    EditText editText;
    String nombre, usuario;
    FirebaseFirestore mFirestore;
    private SharedPreferences settings;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sugerencias);
        Locale locale = new Locale("en", "US");
        Locale.setDefault(locale);
        Toolbar myToolbar = findViewById(R.id.mibarra);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Same preferences file that SubsharedT reads. A missing email or name comes back as "".
        settings = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
        usuario = settings.getString("email", "");
        nombre = settings.getString("nomuser", "");
        mFirestore = FirebaseFirestore.getInstance();
        editText = findViewById(R.id.comentario);
        enviar = findViewById(R.id.idenviar);
        // Automatically display the keyboard
        editText.requestFocus(); // Optional: focus on the EditText
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The forced toggle followed by showSoftInput brings the keyboard up as soon as the screen
        // opens.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        // Display the keyboard
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);

        myToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.botoncerrar));
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                finish();
            }
        });

        enviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Seconds since the epoch are converted from a long through a String. A value
                    // outside int range would throw NumberFormatException, which the catch below
                    // swallows.
                    Integer tiempo = Integer.valueOf(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())));
                    Map<String, Object> comentario = new HashMap<>();
                    String texto = editText.getText().toString().trim();
                    // The check runs on trimmed text, so whitespace counts as nothing. For
                    // example, "  hola " becomes "hola", which has length 4 and is rejected by the
                    // 5-character rule.
                    if (texto.equals("")){
                        Toast.makeText(Sugerencias.this, "Espacio no puede quedar en blanco", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (texto.length()<5){
                        Toast.makeText(Sugerencias.this, "Debe escribir al menos 5 caracteres", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    comentario.put("comentario",texto);
                    comentario.put("tiempo",tiempo);
                    comentario.put("usuario", usuario);
                    comentario.put("nombre", nombre);
                    // document() with no argument creates a new auto-ID document for each send.
                    // The field is cleared only after the write succeeds.
                    mFirestore.collection("Sugerencias").document().set(comentario)
                            .addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void unused) {
                                    Toast.makeText(Sugerencias.this, "Enviado", Toast.LENGTH_SHORT).show();
                                    editText.setText("");
                                }
                            })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e) {
                                    Toast.makeText(Sugerencias.this, "No se pudo enviar", Toast.LENGTH_SHORT).show();
                                }
                            });
                    // The keyboard is hidden right after the write is started, without waiting for
                    // it to succeed or fail.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
                catch (Exception d){
                }


            }
        });
    }

}
