/*
 * Shows which plans the user holds, driven by four "si"/"no" flags read from the app's private
 * SharedPreferences, with detail dialogs and links to two other screens. onCreate reads the flags,
 * binds four tables with their detail buttons, a message row, two navigation buttons and a
 * blinking text, then calls metodo, which sets their visibility from the flags. Each detail button
 * opens its own dialog that only its close image closes. actualizar starts Panual and verplanes
 * starts Planes, and both finish this screen afterwards.
 */
package com.vellarel.colsat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.Locale;

public class MisPlanes extends AppCompatActivity {
    TableLayout tb1;
    TableLayout tb2;
    TableLayout tb3;
    TableLayout tb4;
    /**
     * Opened in onCreate and read again by metodo; the four String fields below hold the flags
     * stored under "subu", "subd", "subt" and "suban".
     */
    private SharedPreferences settings;
    String presu;
    String presd;
    String prest;
    String prean;
    Button det1;
    Button det2;
    Button det3;
    Button det4;
    Button actualizar;
    Button verplanes;
    TableRow tbtx;
    TextView tanim;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_misplanes);
        Locale.setDefault(new Locale("en", "US"));
        Toolbar toolbar = findViewById(R.id.mibarra);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        //  Mostramos el icono del toolbar personalizado
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.botoncerrar));
        //  Pasamos a escuchar por los clicks en la toolbar
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The preferences file is named after the app_name string; a missing key reads as "",
        // which matches neither "no" nor "si".
        settings = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        // metodo reads these same keys again before using them, so the values loaded here are
        // overwritten.
        presu = settings.getString("subu", "");
        presd = settings.getString("subd", "");
        prest = settings.getString("subt", "");
        prean = settings.getString("suban", "");

        tb1 = (TableLayout) findViewById(R.id.tbp1);
        tb2 = (TableLayout) findViewById(R.id.tbp2);
        tb3 = (TableLayout) findViewById(R.id.tbp3);
        tb4 = (TableLayout) findViewById(R.id.tbp4);
        det1= (Button) findViewById(R.id.det1);
        det2= (Button) findViewById(R.id.det2);
        det3= (Button) findViewById(R.id.det3);
        det4= (Button) findViewById(R.id.det4);
        tbtx=(TableRow) findViewById(R.id.tbtx);
        actualizar = (Button) findViewById(R.id.idactua);
        verplanes=(Button) findViewById(R.id.verplanes);
        tanim=(TextView) findViewById(R.id.tanim);
        // Fades from transparent to opaque in 250 ms after an 80 ms delay, then reverses and
        // repeats forever, so the text blinks continuously while it is visible.
        Animation animation = new AlphaAnimation(0.00f, 1.00f);
        animation.setDuration(250);
        animation.setStartOffset(80);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        tanim.startAnimation(animation);

        // Each tap builds a new dialog from dialogo_detp1; det2 to det4 below repeat the pattern
        // with dialogo_detp2 to dialogo_detp4.
        det1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MisPlanes.this);
                final View vistaDialogo = getLayoutInflater().inflate(R.layout.dialogo_detp1, null);

                builder.setView(vistaDialogo);
                // Back key and outside touches are ignored, so the close image is the only way to
                // dismiss.
                builder.setCancelable(false);

                final AlertDialog edialogo = builder.create();
                edialogo.show();


                // The close button is looked up inside the inflated dialog view, so it dismisses
                // this particular dialog instance.
                ImageButton ocul = (ImageButton) vistaDialogo.findViewById(R.id.btnclose);
                ocul.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        edialogo.dismiss();
                    }
                });
            }
        });

        // Same dialog pattern as det1, using the dialogo_detp2 layout.
        det2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MisPlanes.this);
                final View vistaDialogo = getLayoutInflater().inflate(R.layout.dialogo_detp2, null);

                builder.setView(vistaDialogo);
                builder.setCancelable(false);

                final AlertDialog edialogo = builder.create();
                edialogo.show();


                ImageButton ocul = (ImageButton) vistaDialogo.findViewById(R.id.btnclose);
                ocul.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        edialogo.dismiss();
                    }
                });
            }
        });

        // Same dialog pattern as det1, using the dialogo_detp3 layout.
        det3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MisPlanes.this);
                final View vistaDialogo = getLayoutInflater().inflate(R.layout.dialogo_detp3, null);

                builder.setView(vistaDialogo);
                builder.setCancelable(false);

                final AlertDialog edialogo = builder.create();
                edialogo.show();
                ImageButton ocul = (ImageButton) vistaDialogo.findViewById(R.id.btnclose);
                ocul.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        edialogo.dismiss();
                    }
                });
            }
        });

        // Same dialog pattern as det1, using the dialogo_detp4 layout.
        det4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MisPlanes.this);
                final View vistaDialogo = getLayoutInflater().inflate(R.layout.dialogo_detp4, null);

                builder.setView(vistaDialogo);
                builder.setCancelable(false);

                final AlertDialog edialogo = builder.create();
                edialogo.show();
                ImageButton ocul = (ImageButton) vistaDialogo.findViewById(R.id.btnclose);
                ocul.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        edialogo.dismiss();

                    }
                });
            }
        });
        // Has to run after every view above is bound, since metodo changes their visibility and
        // would hit null references otherwise.
        metodo();

        actualizar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If starting Panual throws, the exception is swallowed and the user stays on this
                // screen without feedback.
                try{
                    Intent in = new Intent(getApplicationContext(), Panual.class);
                    startActivity(in);
                    // Finishing removes this screen from the back stack, so going back from Panual
                    // does not return here.
                    finish();
                }catch (Exception e){}
            }
        });
        verplanes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // Same pattern as actualizar, but opens Planes.
                    Intent in = new Intent(getApplicationContext(), Planes.class);
                    startActivity(in);
                    finish();
                }catch (Exception e){}
            }
        });
    }

    /**
     * The checks run in order and later blocks override earlier ones, so several may apply.
     * Example: subu="si", subd="si", suban="no" shows both tb1 and tb2. If suban is "si", only tb4
     * stays visible whatever the other flags say. If no block matches, for example when every flag
     * reads "", the layout's own visibility defaults remain.
     */
    private void metodo(){
        presu = settings.getString("subu", "");
        presd = settings.getString("subd", "");
        prest = settings.getString("subt", "");
        prean = settings.getString("suban", "");
        // Only when all four flags are "no" does the message row with the verplanes button replace
        // the tables. actualizar is set INVISIBLE rather than GONE, so it keeps its space in the
        // layout.
        if (presu.equals("no") && presd.equals("no") && prest.equals("no") &&prean.equals("no")){
            tbtx.setVisibility(View.VISIBLE);
            tb1.setVisibility(View.GONE);
            tb2.setVisibility(View.GONE);
            tb3.setVisibility(View.GONE);
            tb4.setVisibility(View.GONE);
            actualizar.setVisibility(View.INVISIBLE);
            verplanes.setVisibility(View.VISIBLE);
            tanim.setVisibility(View.GONE);
        }
        // These blocks only reveal their own table and never hide the others, so any combination
        // of tb1 to tb3 can be visible together.
        if (presu.equals("si") && prean.equals("no")){
            tbtx.setVisibility(View.GONE);
            tb1.setVisibility(View.VISIBLE);
            actualizar.setVisibility(View.VISIBLE);
            verplanes.setVisibility(View.INVISIBLE);
            tanim.setVisibility(View.VISIBLE);
        }
        if (presd.equals("si") && prean.equals("no")){
            tbtx.setVisibility(View.GONE);
            tb2.setVisibility(View.VISIBLE);
            actualizar.setVisibility(View.VISIBLE);
            verplanes.setVisibility(View.INVISIBLE);
            tanim.setVisibility(View.VISIBLE);
        }
        if (prest.equals("si") && prean.equals("no")){
            tbtx.setVisibility(View.GONE);
            tb3.setVisibility(View.VISIBLE);
            actualizar.setVisibility(View.VISIBLE);
            verplanes.setVisibility(View.INVISIBLE);
            tanim.setVisibility(View.VISIBLE);
        }
        // Checked last, so it overrides any earlier block: it explicitly hides tb1 to tb3, both
        // navigation buttons and the blinking text.
        if (prean.equals("si")){
            tb1.setVisibility(View.GONE);
            tb2.setVisibility(View.GONE);
            tb3.setVisibility(View.GONE);
            tb4.setVisibility(View.VISIBLE);
            tbtx.setVisibility(View.GONE);
            actualizar.setVisibility(View.INVISIBLE);
            verplanes.setVisibility(View.INVISIBLE);
            tanim.setVisibility(View.GONE);
        }
    }
}
