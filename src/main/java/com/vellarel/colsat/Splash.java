/*
 * Shows a splash layout for three seconds, then opens IniciarSesion and finishes itself so Back
 * does not return here.
 */
package com.vellarel.colsat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public class Splash extends AppCompatActivity {
    /**
     * Created on the main thread during construction, so the posted Runnable runs there.
     */
    private final Handler handler = new Handler();
    private Runnable openLogin;

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the pending launch when hidden, so login never opens from the background.
        handler.removeCallbacks(openLogin);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restarts the full 3000 ms wait on return; openLogin was set in onCreate, which always
        // runs first.
        handler.postDelayed(openLogin, 3*1000);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        Locale.setDefault(new Locale("en", "US"));
      handler.postDelayed(openLogin = new Runnable() {

          @Override public void run() {
                  Intent mainIntent = new Intent(Splash.this, IniciarSesion.class);
                  Splash.this.startActivity(mainIntent);
                  Splash.this.finish();
              }
      }, 3*1000);
    }
}
