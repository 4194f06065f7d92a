package com.vellarel.colsat.Fragments;

import static android.content.ContentValues.TAG;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.lowagie.text.DocumentException;
import com.vellarel.colsat.Editres;
import com.vellarel.colsat.MainActivity;
import com.vellarel.colsat.Planes;
import com.vellarel.colsat.R;
import com.vellarel.colsat.VerPDF;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.apache.commons.io.output.ByteArrayOutputStream;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.DataFormat;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFClientAnchor;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Concrete calculator screen. The element spinner chooses which measurements are asked for.
 * Strengths, prices and waste factors come from the user's Firestore documents. The report buttons
 * produce a PDF or an xlsx only after a calculation has been made.
 *
 * Fragment whose fields and spinners are filled from the current user's documents under
 * Usuarios/{usuario} in Firestore.
 *
 * Fragment that lays out a two-page concrete-materials report. pdfmedtres reads computed results
 * such as voltot, bpmc, fincem, findar, fingra and findagu from fields and never recomputes them.
 * Those fields and the views must be set before it runs.
 *
 * Fragment that renders a two-page concrete calculation report for a hollow cylindrical element to
 * a PDF. Every field must be filled before pdfmecil() runs, because this class only reads the
 * fields and never computes them.
 *
 * Fragment that collects the inputs for a concrete element and exports the materials and cost
 * sheet. librodc reads nomdoc, nmf, strelac, dfp2, voltot and fincem, findar, fingra, findagu, so
 * these must be set before it runs.
 *
 * Fragment whose librodm writes the concrete material calculation into a one-sheet XLSX and offers
 * it through a share chooser. librodm only formats the fields; nomdoc, nmf, strelac, dfp2 and the
 * numeric results must already be set when it runs.
 *
 * Builds an .xlsx sheet of concrete material quantities and costs from the fragment's inputs and
 * shares it; quantity fields and nomdoc, nmf and strelac must be set before librovc runs.
 */
public class FragmentCon extends Fragment {
    /**
     * These keys are shared by newInstance and onCreate, so renaming one without the other leaves
     * the parameters null.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";



    private String mParam1;
    private String mParam2;

    Paint p;
    /**
     * Preferences for this screen: the vlmn* dialog flags, "diavig", "tipodesp" and the PDF name
     * "nmdc".
     */
    private SharedPreferences settings;
    /**
     * App-wide preferences: the user's email used as the Firestore document ID, "modif", the
     * subu/subd/subt/suban values and the xlsx name "nmdc".
     */
    private SharedPreferences sett2;
    private SharedPreferences sett3;
    /**
     * The position of tipdes selects the report layout. The other spinners supply only the text
     * that is printed.
     */
    Spinner uniagua, uniare,unicemen, unigrava, univol,resistencia,pesobolsa,tipdes, unid1, unid2,unid3,moneda;
    EditText preagu, prear, precem,  pregrav,desagu, desar, descem, desgra, desvol, volucon,rcemento, rcarena, rcgrava,volumenseco, med1, med2, med3;
    EditText canelemen,medtrap;
    TextView volfin,ruag,ruar,rugrav,titmed,total,rs1,rs2,rs3,rs4,meduno,medtres,medos;
    TextView textrel,rc1,rc2,rc3,rc4,rp1,rp2,rp3,rp4;
     String sepde,carga,stvolcon, usuario, prean,prag,prc,prest,presu,presd,pra,ps,prg,valmod ;
    /**
     * velement mirrors the element spinner position (0 to 7). valrep is 0 whenever no current
     * result exists. idp and ipbol mirror the waste-type and bag-weight spinners.
     */
    Integer uag,uar,ugra,uv,um,ipbol,cp,velement,valrep;
    /**
     * Element type: 0, 2 or 3. It selects the picture and the dimension labels in pdfmedtres.
     */
    Integer vel;
    Integer ib, pb,idp;
    /**
     * des0 is the single waste percentage. des1 to des4 are the per-material percentages for
     * cement, sand, gravel and water.
     *
     * Final material quantities, shown on page 2 and in the table.
     *
     * des0 is a single waste percentage that is printed only when tipdes is not at position 1.
     *
     * des1 holds the cement waste percentage and is used only when tipdes is at position 1,
     * together with des2 to des4.
     *
     * voltot is the concrete volume that every material quantity line is built from.
     *
     * Written to column E in this order: fincem, findar, fingra, findagu, matching the row order
     * Cemento, Arena, Grava, Agua.
     */
    double cagua,varena,vgrav,atrans,area,area1,area2,vdc,finbolcem,fincem,findagu,findar,fingra,bpmc,canbol,dcanti,des0,des1,des2,des3,des4,dsa,dsb,dsh,dst,voltot;
    float vtot;
    /**
     * These are boxed Doubles. A null here makes dfp.format throw IllegalArgumentException, and
     * far and fgrav print the text "null".
     */
    Double fp1, fp2,fagua,fcem,far,fgrav,comple1, comple2, counter1, counter2, pesob, nombreDeUsuario,nombreDeUsuario2,fp3,fp4,dag,dar,dcm,dv,dgr;
    DecimalFormat cuadec,dfp2,tredc,dodec,dodef;
    /**
     * Formats every numeric value in the report. It must be non-null before pdfmecil() is called.
     */
    DecimalFormat dfp;
    String zona,strelac,sb,sa,valem0,valem1,valem2,valem3,mnd,sh,valem4,tipd,scanti,valem7,nmf,strap;
     File file,filef,filex;
    TableRow tbrvol,tbrtrap,calcular,otros,trrest;
    TableLayout tbrelacion,tbldesmat,tbldesp, tbldespv;
    TableRow tbrm1,tbrm2,tbrm3;
    ImageView imageView, imagen;
    Bitmap b;

    String relacion;
    Spinner spntrap;
    Integer sd;


    ImageButton editar,agremon;


    FirebaseFirestore mFirestore;
    private ListenerRegistration predesRegistro, predesRegistro2;
    String nomdoc;
    public SwipeRefreshLayout swipeRefreshLayout;
    Spinner elemento;

    ArrayList<String> listamonedas = new ArrayList<String>();
    ArrayList<String> listapesos = new ArrayList<String>();

    ArrayAdapter<String> nombresadapter;
    ArrayAdapter<String> nombresadapter2;

    String nombredocu,nombredocu2;
    String fechamin,fechamin2;
    double vtot2;

    FloatingActionButton limpiar, libro,reporte;


    /**
     * Create the fragment through this factory rather than a constructor with arguments, because
     * the framework re-creates fragments with the no-argument constructor.
     */
    public static FragmentCon newInstance(String param1, String param2) {
        FragmentCon fragment = new FragmentCon();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Values kept in the arguments Bundle are restored with the fragment after re-creation,
        // unlike plain fields set here.
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built without newInstance; mParam1 and mParam2
        // then stay null, and a missing key also yields null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public void onDestroyView() {
        if (predesRegistro != null) {
            predesRegistro.remove();
            predesRegistro = null;
        }
        if (predesRegistro2 != null) {
            predesRegistro2.remove();
            predesRegistro2 = null;
        }
        super.onDestroyView();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Variables para evitar problema idioma y en la separación de millares
        Locale.setDefault(new Locale("en", "US"));

        View view = inflater.inflate(R.layout.fragment_con, container, false);

        mFirestore = FirebaseFirestore.getInstance();

        //Traer datos de SharedPreferences concreto
        settings = this.getContext().getSharedPreferences("concreto", 0);

        //Traer datos de SharedPreferences de la aplicación
        sett2 = this.getContext().getSharedPreferences(getString(R.string.app_name), 0);

        //Id zona horaria
        ZonedDateTime now1 = ZonedDateTime.now();
        // Stored as a zone ID string so report timestamps can rebuild the same zone later with
        // ZoneId.of.
        zona = now1.getZone().toString();

        usuario = sett2.getString("email","");
        valmod = sett2.getString("modif","");

        tipd = settings.getString("tipodesp","");

        presu= sett2.getString("subu","");
        presd = sett2.getString("subd","");
        prest = sett2.getString("subt","");
        prean = sett2.getString("suban","");

        //valmn: valores para mostrar o no los dialogos de información
        valem0 = settings.getString("vlmn0","");
        valem1 = settings.getString("vlmn1","");
        valem2 = settings.getString("vlmn2","");
        valem3 = settings.getString("vlmn3","");
        valem4 = settings.getString("vlmn4","");
        valem7 = settings.getString("vlmn7","");

        //Traer campo contador del documento Contadores
        try{
            // The read is asynchronous, so counter1 stays null until it succeeds. The click
            // handlers default it to 0.0 for that reason.
            DocumentReference docRef = mFirestore.collection("Usuarios").document(usuario).collection("Params").document("Contadores");

            docRef.get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                @SuppressLint("SimpleDateFormat")
                @Override
                public void onSuccess(DocumentSnapshot documentSnapshot) {
                    if (documentSnapshot != null && documentSnapshot.exists()) {
                        // getDouble returns null when "concalc" is missing, so counter1 may still
                        // be null after a successful read.
                        counter1 = documentSnapshot.getDouble("concalc");
                    }
                }
            });
        }catch (Exception ignored){}


        //Formatos decimales según el separador decimal del dispositivo
        sepde = Character.toString(DecimalFormatSymbols.getInstance().getDecimalSeparator());

        if(sepde.equals(".")){
            dodec = new DecimalFormat("#.##");
            tredc = new DecimalFormat("#.###");
            cuadec = new DecimalFormat("#.####");
        }
        else{
            dodec = new DecimalFormat("#,##");
            tredc = new DecimalFormat("#,###");
            cuadec = new DecimalFormat("#.####");
        }

        //Formato con dos decimales
        dodef = new DecimalFormat("#.##");

        // Groups thousands and keeps up to two decimals, e.g. 12345.678 prints as "12,345.68"
        // under the en-US default set above.
        dfp = new DecimalFormat("###,###.##");

        // Same as dfp with up to three decimals, e.g. 1234.5678 prints as "1,234.568".
        dfp2 = new DecimalFormat("###,###.###");//Este formato cuenta con separador de miles, punto y decimales

        //Actualizar información con swipe deslizando hacia abajo
        swipeRefreshLayout = view.findViewById(R.id.swiperefresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                todo();
            }
        });

        trrest = view.findViewById(R.id.idtrrest);

        //Spinner para seleccionar el elemento
        elemento =  view.findViewById(R.id.idelemento);

        //Spinner para seleccionar la resistencia
        resistencia =  view.findViewById(R.id.idresist);

        //TextView proporción volumétrica
        textrel =  view.findViewById(R.id.textrel);

        //Botón para editar la resistencia
        editar = view.findViewById(R.id.edit);

        //Imagen
        imagen = view.findViewById(R.id.imageView);

        titmed = view.findViewById(R.id.tvmeds);
        tbrvol = view.findViewById(R.id.tbrvol);
        tbrm1 = view.findViewById(R.id.tbrm1);
        tbrm2 = view.findViewById(R.id.tbrm2);
        tbrm3 = view.findViewById(R.id.tbrm3);
        tbrtrap = view.findViewById(R.id.tbrtrap);

        //Mediciones
        meduno = view.findViewById(R.id.meduno);
        medos = view.findViewById(R.id.medos);
        medtres = view.findViewById(R.id.medtres);

        //Volumen
        volucon = view.findViewById(R.id.volucon);

        //Entradas para ingresar las mediciones
        med1 = view.findViewById(R.id.med1);
        med2 = view.findViewById(R.id.med2);
        med3 = view.findViewById(R.id.med3);
        medtrap = view.findViewById(R.id.medtrap);
        // Insertions are refused once the text already has a decimal separator and the edit ends
        // two or more places past it. With "3.14" and the cursor at the end, decimal_index becomes
        // 2 and dend is 4, so 4 - 2 = 2 and the key is refused. With "3.1", 3 - 2 = 1 lets a
        // second decimal in. Returning "" still permits deletions, since a deletion's source is
        // already empty. Edits before the separator are never limited.
        med1.setFilters(new InputFilter[]{new InputFilter() {
            // Built with the default locale, which onCreateView has already switched to en-US, so
            // the separator searched for is the one in effect after that change.
            DecimalFormatSymbols _custom_symbols = new DecimalFormatSymbols();
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Get position of the decimal symbol if it exists
                int decimal_index = dest.toString().indexOf(_custom_symbols.getDecimalSeparator());
                if(decimal_index == -1) return source; // No decimal symbol in text
                // Reject input once two decimals precede the cursor
                decimal_index++;
                return dend - decimal_index >= 2 ? "" : source;
            }
        }});
        med2.setFilters(new InputFilter[]{new InputFilter() {
            DecimalFormatSymbols _custom_symbols = new DecimalFormatSymbols();
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Get position of the decimal symbol if it exists
                int decimal_index = dest.toString().indexOf(_custom_symbols.getDecimalSeparator());
                if(decimal_index == -1) return source; // No decimal symbol in text
                // Reject input once two decimals precede the cursor
                decimal_index++;
                return dend - decimal_index >= 2 ? "" : source;
            }
        }});
        med3.setFilters(new InputFilter[]{new InputFilter() {
            DecimalFormatSymbols _custom_symbols = new DecimalFormatSymbols();
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Get position of the decimal symbol if it exists
                int decimal_index = dest.toString().indexOf(_custom_symbols.getDecimalSeparator());
                if(decimal_index == -1) return source; // No decimal symbol in text
                // Reject input once two decimals precede the cursor
                decimal_index++;
                return dend - decimal_index >= 2 ? "" : source;
            }
        }});
        medtrap.setFilters(new InputFilter[]{new InputFilter() {
            DecimalFormatSymbols _custom_symbols = new DecimalFormatSymbols();
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Get position of the decimal symbol if it exists
                int decimal_index = dest.toString().indexOf(_custom_symbols.getDecimalSeparator());
                if(decimal_index == -1) return source; // No decimal symbol in text
                // Reject input once two decimals precede the cursor
                decimal_index++;
                return dend - decimal_index >= 2 ? "" : source;
            }
        }});
        volucon.setFilters(new InputFilter[]{new InputFilter() {
            DecimalFormatSymbols _custom_symbols = new DecimalFormatSymbols();
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Get position of the decimal symbol if it exists
                int decimal_index = dest.toString().indexOf(_custom_symbols.getDecimalSeparator());
                if(decimal_index == -1) return source; // No decimal symbol in text
                // Reject input once two decimals precede the cursor
                decimal_index++;
                return dend - decimal_index >= 2 ? "" : source;
            }
        }});

        tbldesp = view.findViewById(R.id.idtbldes);

        //Tablas de desperdicio según el tipo seleccionado
        tbldespv = view.findViewById(R.id.idtabvol);
        tbldesmat = view.findViewById(R.id.idtbldesmat);

        otros = view.findViewById(R.id.tbrcanel);

        //Spinner para tipo de desperdicio
        tipdes = view.findViewById(R.id.idtipdes);

        //Spinner para peso de la bolsa
        pesobolsa = view.findViewById(R.id.pesobolsa);

        //Entradas para ingresar desperdicios
        desvol = view.findViewById(R.id.despervol);
        descem = view.findViewById(R.id.descem);
        desar = view.findViewById(R.id.desar);
        desgra = view.findViewById(R.id.desgra);
        desagu = view.findViewById(R.id.desagu);

        //Entradas para ingresar precios
        precem = view.findViewById(R.id.precem);
        prear = view.findViewById(R.id.prear);
        pregrav = view.findViewById(R.id.pregrav);
        preagu = view.findViewById(R.id.preagu);
        // Prices use the same two-decimal limit as the measurement inputs.
        precem.setFilters(new InputFilter[]{new InputFilter() {
            DecimalFormatSymbols _custom_symbols = new DecimalFormatSymbols();
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Get position of the decimal symbol if it exists
                int decimal_index = dest.toString().indexOf(_custom_symbols.getDecimalSeparator());
                if(decimal_index == -1) return source; // No decimal symbol in text
                // Reject input once two decimals precede the cursor
                decimal_index++;
                return dend - decimal_index >= 2 ? "" : source;
            }
        }});
        prear.setFilters(new InputFilter[]{new InputFilter() {
            DecimalFormatSymbols _custom_symbols = new DecimalFormatSymbols();
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Get position of the decimal symbol if it exists
                int decimal_index = dest.toString().indexOf(_custom_symbols.getDecimalSeparator());
                if(decimal_index == -1) return source; // No decimal symbol in text
                // Reject input once two decimals precede the cursor
                decimal_index++;
                return dend - decimal_index >= 2 ? "" : source;
            }
        }});
        pregrav.setFilters(new InputFilter[]{new InputFilter() {
            DecimalFormatSymbols _custom_symbols = new DecimalFormatSymbols();
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Get position of the decimal symbol if it exists
                int decimal_index = dest.toString().indexOf(_custom_symbols.getDecimalSeparator());
                if(decimal_index == -1) return source; // No decimal symbol in text
                // Reject input once two decimals precede the cursor
                decimal_index++;
                return dend - decimal_index >= 2 ? "" : source;
            }
        }});
        preagu.setFilters(new InputFilter[]{new InputFilter() {
            DecimalFormatSymbols _custom_symbols = new DecimalFormatSymbols();
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Get position of the decimal symbol if it exists
                int decimal_index = dest.toString().indexOf(_custom_symbols.getDecimalSeparator());
                if(decimal_index == -1) return source; // No decimal symbol in text
                // Reject input once two decimals precede the cursor
                decimal_index++;
                return dend - decimal_index >= 2 ? "" : source;
            }
        }});


        //Listar elemento
        try{
            elemento.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @SuppressLint("SetTextI18n")
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                    // Positions must match the order of R.array.Elementos, because velement, the
                    // measurement labels and the report dispatch all rely on these indices.
                    Integer iel = elemento.getSelectedItemPosition();
                    // Any change of element invalidates the last result, so reports are refused
                    // until a new calculation is made.
                    valrep = 0;

                    limp();

                    if (iel == 0) {
                        tbrvol.setVisibility(View.GONE);
                        tbrtrap.setVisibility(View.GONE);
                        tbrm1.setVisibility(View.VISIBLE);
                        tbrm2.setVisibility(View.VISIBLE);
                        tbrm3.setVisibility(View.VISIBLE);

                        meduno.setText("a:");
                        medos.setText("b:");
                        medtres.setText("H:");

                        titmed.setText(getResources().getString(R.string.dimelencon));

                        otros.setVisibility(View.VISIBLE);

                        velement = 0;

                        tipdes.setVisibility(View.VISIBLE);

                        imagen.setImageDrawable(getResources().getDrawable(R.drawable.corect, getContext().getTheme()));

                        //Mostrar información sobre el elemento seleccionado

                        //Leer SP
                        valem0 = settings.getString("vlmn0","");

                        //Mostrar información sobre el elemento seleccionado si es la primera vez que se utiliza el elemento
                        if (valem0.equals("")){
                            valem0="si";
                        }

                        if(valem0.equals("si")){

                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            View mView = getLayoutInflater().inflate(R.layout.dialogo_elemento, null);

                            builder.setView(mView);

                            builder.setCancelable(false);

                            final AlertDialog edialogo = builder.create();

                            edialogo.show();

                            final Button configs = mView.findViewById(R.id.configs);

                            TextView textodm = mView.findViewById(R.id.textodm);

                            textodm.setText("Este cálculo también puede ser utilizado para cualquier otro elemento de concreto que tenga las mismas carácterísticas geométricas como nervios, alacranes, etc.");

                            configs.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SharedPreferences.Editor editor = settings.edit();
                                    // Once set to "no", this element's dialog is never shown
                                    // again. Accepting also sets "diavig", which controls the beam
                                    // dialog.
                                    editor.putString("vlmn0","no"); //Si acepta no volver a mostrar el mensaje
                                    editor.putString("diavig","si");
                                    editor.apply();

                                    edialogo.dismiss();
                                }
                            });
                        }

                    }

                    if (iel == 1) {
                        tbrvol.setVisibility(View.GONE);
                        tbrtrap.setVisibility(View.GONE);
                        tbrm1.setVisibility(View.VISIBLE);
                        tbrm2.setVisibility(View.VISIBLE);
                        tbrm3.setVisibility(View.GONE);

                        meduno.setText("D:");
                        medos.setText("H:");

                        titmed.setText(getResources().getString(R.string.dimelencon));

                        otros.setVisibility(View.VISIBLE);

                        velement = 1;

                        tipdes.setVisibility(View.VISIBLE);

                        imagen.setImageDrawable(getResources().getDrawable(R.drawable.cocir, getContext().getTheme()));

                        //Mostrar información sobre el elemento seleccionado

                        //Leer SP
                        valem1 = settings.getString("vlmn1","");

                        //Mostrar información sobre el elemento seleccionado si es la primera vez que se utiliza el elemento
                        if (valem1.equals("")){
                            valem1="si";
                        }

                        if(valem1.equals("si")){
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            View mView = getLayoutInflater().inflate(R.layout.dialogo_elemento, null);

                            builder.setView(mView);

                            builder.setCancelable(false);

                            final AlertDialog edialogo = builder.create();

                            edialogo.show();

                            final Button configs = mView.findViewById(R.id.configs);

                            TextView textodm = mView.findViewById(R.id.textodm);

                            textodm.setText("Este cálculo también puede ser utilizado para cualquier otro elemento de concreto que tenga las mismas carácterísticas geométricas como cilíddros, barras, etc.".replace("cilíddros", "cil\u00eddros"));

                            configs.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SharedPreferences.Editor editor = settings.edit();
                                    editor.putString("vlmn1","no"); //Si acepta no volver a mostrar el mensaje
                                    editor.putString("diavig","si");
                                    editor.apply();

                                    edialogo.dismiss();
                                }
                            });
                        }
                    }

                    if (iel == 2) {
                        tbrvol.setVisibility(View.GONE);
                        tbrtrap.setVisibility(View.GONE);
                        tbrm1.setVisibility(View.VISIBLE);
                        tbrm2.setVisibility(View.VISIBLE);
                        tbrm3.setVisibility(View.VISIBLE);

                        meduno.setText("b:");
                        medos.setText("h:");
                        medtres.setText("L:");

                        titmed.setText(getResources().getString(R.string.dimelencon));

                        otros.setVisibility(View.VISIBLE);

                        velement = 2;

                        tipdes.setVisibility(View.VISIBLE);

                        imagen.setImageDrawable(getResources().getDrawable(R.drawable.viga, getContext().getTheme()));

                        //Mostrar información sobre el elemento seleccionado
                        String valdia = settings.getString("diavig","");

                        //Leer SP

                        valem2 = settings.getString("vlmn2","");

                        //Mostrar información sobre el elemento seleccionado si es la primera vez que se utiliza el elemento
                        if (valdia.equals("")){
                            valdia="no";
                        }

                        if (valem2.equals("")){
                            valem2="si";
                        }

                        // The beam dialog needs both its own flag and "diavig" to be "si".
                        // "diavig" counts as "no" until another element's dialog is accepted, and
                        // accepting this one sets it back to "no". Because the screen opens on
                        // position 2 and "diavig" starts unset, this dialog is not shown on first
                        // open.
                        if(valdia.equals("si")&&valem2.equals("si")){
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            View mView = getLayoutInflater().inflate(R.layout.dialogo_elemento, null);

                            builder.setView(mView);

                            builder.setCancelable(false);

                            final AlertDialog edialogo = builder.create();

                            edialogo.show();

                            final Button configs = mView.findViewById(R.id.configs);

                            TextView textodm = mView.findViewById(R.id.textodm);

                            textodm.setText("Este cálculo también puede ser utilizado para cualquier otro elemento de concreto que tenga las mismas carácterísticas geométricas.");

                            configs.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SharedPreferences.Editor editor = settings.edit();
                                    editor.putString("vlmn2","no"); //Si acepta no volver a mostrar el mensaje
                                    editor.putString("diavig","no");
                                    editor.apply();

                                    edialogo.dismiss();
                                }
                            });
                        }
                    }

                    if (iel == 3) {
                        tbrvol.setVisibility(View.GONE);
                        tbrtrap.setVisibility(View.GONE);
                        tbrm1.setVisibility(View.VISIBLE);
                        tbrm2.setVisibility(View.VISIBLE);
                        tbrm3.setVisibility(View.VISIBLE);

                        meduno.setText("a:");
                        medos.setText("b:");
                        medtres.setText("e:");

                        titmed.setText(getResources().getString(R.string.dimelencon));

                        otros.setVisibility(View.VISIBLE);

                        velement = 3;

                        tipdes.setVisibility(View.VISIBLE);

                        imagen.setImageDrawable(getResources().getDrawable(R.drawable.losarect, getContext().getTheme()));

                        //Mostrar información sobre el elemento seleccionado

                        //Leer SP
                        valem3 = settings.getString("vlmn3","");

                        //Mostrar información sobre el elemento seleccionado si es la primera vez que se utiliza el elemento
                        if (valem3.equals("")){
                            valem3="si";
                        }

                        if(valem3.equals("si")){
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            View mView = getLayoutInflater().inflate(R.layout.dialogo_elemento, null);

                            builder.setView(mView);

                            builder.setCancelable(false);

                            final AlertDialog edialogo = builder.create();

                            edialogo.show();

                            final Button configs = mView.findViewById(R.id.configs);

                            TextView textodm = mView.findViewById(R.id.textodm);

                            textodm.setText("Este cálculo también puede ser utilizado para cualquier otro elemento de concreto que tenga las mismas carácterísticas geométricas.");

                            configs.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SharedPreferences.Editor editor = settings.edit();
                                    editor.putString("vlmn3","no"); //Si acepta no volver a mostrar el mensaje
                                    editor.putString("diavig","si");
                                    editor.apply();

                                    edialogo.dismiss();
                                }
                            });
                        }
                    }

                    if (iel == 4) {
                        tbrvol.setVisibility(View.GONE);
                        tbrtrap.setVisibility(View.GONE);
                        tbrm1.setVisibility(View.VISIBLE);
                        tbrm2.setVisibility(View.VISIBLE);
                        // Position 4 uses only D and e, so the third measurement row is hidden.
                        tbrm3.setVisibility(View.GONE);

                        meduno.setText("D:");
                        medos.setText("e:");

                        titmed.setText(getResources().getString(R.string.dimelencon));

                        otros.setVisibility(View.VISIBLE);

                        velement = 4;

                        tipdes.setVisibility(View.VISIBLE);

                        imagen.setImageDrawable(getResources().getDrawable(R.drawable.locir, getContext().getTheme()));

                        //Mostrar información sobre el elemento seleccionado

                        //Leer SP
                        valem4 = settings.getString("vlmn4","");

                        //Mostrar información sobre el elemento seleccionado si es la primera vez que se utiliza el elemento
                        if (valem4.equals("")){
                            valem4="si";
                        }

                        if(valem4.equals("si")){
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            View mView = getLayoutInflater().inflate(R.layout.dialogo_elemento, null);

                            builder.setView(mView);

                            builder.setCancelable(false);

                            final AlertDialog edialogo = builder.create();

                            edialogo.show();

                            final Button configs = mView.findViewById(R.id.configs);

                            TextView textodm = mView.findViewById(R.id.textodm);

                            textodm.setText("Este cálculo también puede ser utilizado para cualquier otro elemento de concreto que tenga las mismas carácterísticas geométricas.");

                            configs.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SharedPreferences.Editor editor = settings.edit();
                                    editor.putString("vlmn4","no"); //Si acepta no volver a mostrar el mensaje
                                    editor.putString("diavig","si");
                                    editor.apply();

                                    edialogo.dismiss();
                                }
                            });
                        }
                    }

                    if (iel == 5) {
                        tbrvol.setVisibility(View.GONE);
                        tbrtrap.setVisibility(View.GONE);
                        tbrm1.setVisibility(View.VISIBLE);
                        tbrm2.setVisibility(View.VISIBLE);
                        tbrm3.setVisibility(View.VISIBLE);

                        meduno.setText("Re:");
                        medos.setText("Ri:");
                        medtres.setText("H:");

                        titmed.setText(getResources().getString(R.string.dimelencon));

                        otros.setVisibility(View.VISIBLE);

                        velement = 5;

                        tipdes.setVisibility(View.VISIBLE);

                        imagen.setImageDrawable(getResources().getDrawable(R.drawable.cilin, getContext().getTheme()));

                    }

                    if (iel == 6) {
                        tbrvol.setVisibility(View.GONE);
                        tbrm1.setVisibility(View.VISIBLE);
                        tbrm2.setVisibility(View.VISIBLE);
                        tbrm3.setVisibility(View.VISIBLE);
                        // Only the trapezoid needs the extra medtrap row.
                        tbrtrap.setVisibility(View.VISIBLE);

                        meduno.setText("a:");
                        medos.setText("b:");
                        medtres.setText("L:");

                        titmed.setText(getResources().getString(R.string.dimelencon));

                        otros.setVisibility(View.VISIBLE);

                        velement = 6;

                        tipdes.setVisibility(View.VISIBLE);

                        imagen.setImageDrawable(getResources().getDrawable(R.drawable.trapec, getContext().getTheme()));

                    }

                    // A known volume has no geometry, so waste is forced to per-material: tipdes
                    // is set to position 1 and hidden, and only the material table is shown.
                    if (iel == 7) {

                        tbrvol.setVisibility(View.VISIBLE);
                        tbrm1.setVisibility(View.GONE);
                        tbrm2.setVisibility(View.GONE);
                        tbrm3.setVisibility(View.GONE);
                        tbrtrap.setVisibility(View.GONE);

                        titmed.setText(getResources().getString(R.string.volementcon));

                        otros.setVisibility(View.GONE);

                        velement = 7;

                        // setSelection later fires the tipdes listener, which repeats the same
                        // table visibility and sets idp to 1.
                        tipdes.setSelection(1);
                        tipdes.setVisibility(View.GONE);
                        tbldespv.setVisibility(View.GONE);
                        tbldesmat.setVisibility(View.VISIBLE);

                        imagen.setImageDrawable(getResources().getDrawable(R.drawable.concreto, getContext().getTheme()));

                        //Mostrar información sobre el opción seleccionada

                        //Leer SP
                        valem7 = settings.getString("vlmn7","");

                        //Mostrar información sobre el elemento seleccionado si es la primera vez que se utiliza el elemento
                        if (valem7.equals("")){
                            valem7="si";
                        }

                        if(valem7.equals("si")){
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            View mView = getLayoutInflater().inflate(R.layout.dialogo_elemento, null);

                            builder.setView(mView);

                            builder.setCancelable(false);

                            final AlertDialog edialogo = builder.create();

                            edialogo.show();

                            final Button configs = mView.findViewById(R.id.configs);

                            TextView textodm = mView.findViewById(R.id.textodm);

                            textodm.setText("Esta opción se utiliza para calcular materiales de elementos de concreto cuyo volumen es conocido.");

                            configs.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SharedPreferences.Editor editor = settings.edit();
                                    editor.putString("vlmn7","no"); //Si acepta no volver a mostrar el mensaje
                                    editor.putString("diavig","si");
                                    editor.apply();

                                    edialogo.dismiss();
                                }
                            });
                        }
                    }
                    //Ocultar teclado
                    if (view != null) {
                        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            //Traer los campos del documento Predes
            DocumentReference docRef = mFirestore.collection("Usuarios").document(usuario).collection("Predes").document("Predes");
            // This is a live listener, so every change to the Predes document rewrites the price
            // and waste fields and overwrites anything typed there. The callback is delivered on
            // the main thread, so it cannot run before onCreateView has found rp1 to rp4 further
            // down.
            predesRegistro = docRef.addSnapshotListener(new EventListener<DocumentSnapshot>() {
                @SuppressLint({"SimpleDateFormat", "SetTextI18n", "SourceLockedOrientationActivity"})
                @Override
                public void onEvent(DocumentSnapshot documentSnapshot, FirebaseFirestoreException e) {
                    if (documentSnapshot != null && documentSnapshot.exists()) {
                        fp1 = documentSnapshot.getDouble("cemento");
                        fp2 = documentSnapshot.getDouble("arena");
                        fp3 = documentSnapshot.getDouble("grava");
                        fp4 = documentSnapshot.getDouble("agua");

                        // A missing price leaves the input empty and shows "$0.00" in the results
                        // column.
                        if (fp1 == null) {
                            precem.setText("");
                            rp1.setText("$" + "0.00");
                        } else {
                            precem.setText(dodef.format(fp1));
                            rp1.setText("$" + dfp.format(fp1));
                        }

                        if (fp2 == null) {
                            prear.setText("");
                            rp2.setText("$" + "0.00");
                        } else {
                            prear.setText(dodef.format(fp2));
                            rp2.setText("$" + dfp.format(fp2));
                        }

                        if (fp3 == null) {
                            pregrav.setText("");
                            rp3.setText("$" + "0.00");
                        } else {
                            pregrav.setText(dodef.format(fp3));
                            rp3.setText("$" + dfp.format(fp3));
                        }

                        if (fp4 == null) {
                            preagu.setText("");
                            rp4.setText("$" + "0.00");
                        } else {
                            preagu.setText(dodef.format(fp4));
                            rp4.setText("$" + dfp.format(fp4));
                        }

                        dcm = documentSnapshot.getDouble("descem");
                        dar = documentSnapshot.getDouble("desar");
                        dgr = documentSnapshot.getDouble("desgra");
                        dag = documentSnapshot.getDouble("desagu");

                        dv = documentSnapshot.getDouble("desvol");

                        Double pesbl = documentSnapshot.getDouble("tipdes");
                        // The stored number is formatted and parsed back into a spinner index,
                        // e.g. 1.0 formats as "1" and becomes position 1.
                        sd = Integer.valueOf(dfp.format(pesbl));

                        Double bbs = documentSnapshot.getDouble("pbol");
                        ib = Integer.valueOf(dfp.format(bbs));

                        descem.setText(dfp.format(dcm));
                        desar.setText(dfp.format(dar));
                        desgra.setText(dfp.format(dgr));
                        desagu.setText(dfp.format(dag));
                        desvol.setText(dfp.format(dv));

                        // Both setSelection calls fire the spinners' listeners, which reset valrep
                        // and update idp, ipbol and pesob.
                        tipdes.setSelection(sd);
                        pesobolsa.setSelection(ib);
                    }
                }
            });

        }catch (Exception ignored){}


        uniagua = view.findViewById(R.id.idunagua);
        canelemen = view.findViewById(R.id.canelemen);

        calcular = view.findViewById(R.id.idcalcular);

        volfin = view.findViewById(R.id.volfin);

        ruar = view.findViewById(R.id.ruar);
        rugrav = view.findViewById(R.id.rugrav);
        ruag = view.findViewById(R.id.ruag);

        rc1 = view.findViewById(R.id.rc1);
        rc2 = view.findViewById(R.id.rc2);
        rc3 = view.findViewById(R.id.rc3);
        rc4 = view.findViewById(R.id.rc4);

        rp1 = view.findViewById(R.id.rp1);
        rp2 = view.findViewById(R.id.rp2);
        rp3 = view.findViewById(R.id.rp3);
        rp4 = view.findViewById(R.id.rp4);

        rs1 = view.findViewById(R.id.rs1);
        rs1.setText("$" + "0.00");
        rs2 = view.findViewById(R.id.rs2);
        rs2.setText("$" + "0.00");
        rs3 = view.findViewById(R.id.rs3);
        rs3.setText("$" + "0.00");
        rs4 = view.findViewById(R.id.rs4);
        rs4.setText("$" + "0.00");

        total = view.findViewById(R.id.total);
        total.setText("$" + "0.00");

        limpiar = view.findViewById(R.id.fablimpiar);
        reporte = view.findViewById(R.id.fabreporte);
        libro = view.findViewById(R.id.fablibro);

        // Clears only the measurements, volume and results. Prices, waste values and spinner
        // choices stay as they are.
        limpiar.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View view) {
                try{
                    med1.setText("");
                    med2.setText("");
                    med3.setText("");
                    medtrap.setText("");
                    volucon.setText("");
                    canelemen.setText("");

                    volfin.setText("Volumen de concreto: " + "0.00" + " " + "m³");

                    rc1.setText("0.00");
                    rc2.setText("0.00");
                    rc3.setText("0.00");
                    rc4.setText("0.00");

                    rs1.setText("$" + "0.00");
                    rs2.setText("$" + "0.00");
                    rs3.setText("$" + "0.00");
                    rs4.setText("$" + "0.00");

                    total.setText("$" + "0.00");

                    // Resetting valrep makes the report buttons refuse until a new calculation is
                    // made.
                    valrep = 0;
                }catch (Exception ignored){}
            }
        });

        reporte.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SourceLockedOrientationActivity")
            @Override
            public void onClick(View v) {

                // Read again on each click so that values changed in other screens since
                // onCreateView are used.
                presu= sett2.getString("subu","");
                presd = sett2.getString("subd","");
                prest = sett2.getString("subt","");
                prean = sett2.getString("suban","");

                // The Contadores fetch is asynchronous and may not have finished, or the field may
                // be absent, so a null counter is treated as 0.0.
                if(counter1 == null){
                    counter1 = 0.0;
                }

                // A zero valrep means no calculation since the last clear or selection change, so
                // no report is offered.
                if (valrep == 0){
                    Toast.makeText(getActivity(), "Primero realice un cálculo", Toast.LENGTH_SHORT).show();
                }
                else {

                    // The element position is read when the dialog opens. The dialog is not
                    // cancelable, so the spinner cannot change while it is open.
                    vel = elemento.getSelectedItemPosition();

                    try{
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        View mView = getLayoutInflater().inflate(R.layout.dialogo_pdf, null);

                        builder.setView(mView);

                        builder.setCancelable(false);

                        final AlertDialog dialogo = builder.create();

                        dialogo.show();

                        final EditText nmbel = mView.findViewById(R.id.idnr);
                        final Button generar = mView.findViewById(R.id.generar);
                        final ImageButton btnclose = mView.findViewById(R.id.btnclose);
                        final TextView conlet = mView.findViewById(R.id.idclet);

                        nmbel.addTextChangedListener(new TextWatcher() {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                int contlet = s.length();
                                // Shows the current length against 35. The 3-character minimum is
                                // checked only when generar is tapped.
                                conlet.setText(String.valueOf(contlet)+"/35");
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });

                        //Forzar en abrir teclado
                        nmbel.requestFocus();
                        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The keyboard is toggled and then explicitly requested for nmbel, so it
                        // opens with the dialog already focused on the name field.
                        inputManager.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS,0);
                        inputManager.showSoftInput(nmbel,InputMethodManager.SHOW_IMPLICIT);

                        generar.setOnClickListener(new View.OnClickListener() {
                            @SuppressLint({"SetTextI18n", "SimpleDateFormat"})
                            @Override
                            public void onClick(View v) {
                                try {

                                    // Uses the zone ID captured when the view was created, not the
                                    // zone at the moment of the click.
                                    ZonedDateTime now = ZonedDateTime.now(ZoneId.of(zona));

                                    // Three y's print the full year rather than a two-digit one.
                                    // "hh:mm a" is 12-hour time with an AM/PM marker.
                                    DateTimeFormatter format = DateTimeFormatter.ofPattern("dd/MM/yyy, hh:mm a");
                                    fechamin2 = now.format(format);

                                    Long mseg = System.currentTimeMillis();
                                    // Epoch seconds make the file name unique per second. For the
                                    // name "Losa" the result is "Losa ", then the seconds count,
                                    // then ".pdf". Integer.valueOf accepts the count only while it
                                    // fits in an int, up to 2147483647. Past that it throws
                                    // NumberFormatException, which the surrounding catch drops.
                                    String segurl = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(mseg));
                                    Integer segurl1 = Integer.valueOf(segurl);

                                    String naminic = nmbel.getText().toString();
                                    nmf = naminic.trim();
                                    // Length is taken after trimming, so surrounding spaces do not
                                    // count toward the 3-character minimum.
                                    double tam = nmf.length();

                                    // The name is built before validation but is only used after
                                    // it passes.
                                    nomdoc  = nmf + " " + segurl1 + ".pdf";

                                    if(nmf.isEmpty()){
                                        Toast.makeText(getActivity(), "Por favor ingrese nombre del elemento", Toast.LENGTH_SHORT).show();
                                    }
                                    else if(tam < 3){
                                        Toast.makeText(getActivity(), "Nombre del elemento debe tener al menos 3 caracteres", Toast.LENGTH_SHORT).show();
                                    }
                                    else {

                                        //Ocultar teclado
                                        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                        inputManager.hideSoftInputFromWindow(nmbel.getWindowToken(), 0);

                                        // The PDF generator is chosen by geometry. Positions 0, 2
                                        // and 3 use three measurements, 1 and 4 use two, 5 is the
                                        // hollow cylinder, 6 the trapezoid and 7 a known volume.
                                        // The document name is saved to the "concreto" preferences
                                        // before the generator runs.
                                        if(vel == 0 || vel == 2 || vel == 3){
                                            SharedPreferences.Editor editor = settings.edit();
                                            editor.putString("nmdc",nomdoc);
                                            editor.apply();

                                            pdfmedtres();
                                        }
                                        if(vel == 1 || vel == 4){
                                            SharedPreferences.Editor editor = settings.edit();
                                            editor.putString("nmdc",nomdoc);
                                            editor.apply();

                                            pdfmedos();
                                        }

                                        if(vel == 5){
                                            SharedPreferences.Editor editor = settings.edit();
                                            editor.putString("nmdc",nomdoc);
                                            editor.apply();

                                            pdfmecil();
                                        }

                                        if(vel == 6){
                                            SharedPreferences.Editor editor = settings.edit();
                                            editor.putString("nmdc",nomdoc);
                                            editor.apply();

                                            pdfmedtrap();
                                        }

                                        if(vel == 7){
                                            SharedPreferences.Editor editor = settings.edit();
                                            editor.putString("nmdc",nomdoc);
                                            editor.apply();

                                            pdfvolcon();
                                        }

                                        // Reached only after a generator returns normally. If
                                        // anything above throws, the catch swallows it and the
                                        // dialog stays open.
                                        dialogo.dismiss();

                                    }
                                }catch (Exception ignored){}
                            }
                        });

                        btnclose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //Ocultar teclado
                                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputManager.hideSoftInputFromWindow(nmbel.getWindowToken(), 0);
                                dialogo.dismiss();

                            }
                        });

                    }catch (Exception ignored){
                    }
                }

            }
        });


        libro.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SourceLockedOrientationActivity")
            @Override
            public void onClick(View v) {

                // Read again on each click so that values changed in other screens since
                // onCreateView are used.
                presu= sett2.getString("subu","");
                presd = sett2.getString("subd","");
                prest = sett2.getString("subt","");
                prean = sett2.getString("suban","");

                if(counter1 == null){
                    counter1 = 0.0;
                }

                if (valrep == 0){
                    Toast.makeText(getActivity(), "Primero realice un cálculo", Toast.LENGTH_SHORT).show();
                }
                else {

                    vel = elemento.getSelectedItemPosition();

                    try{
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        View mView = getLayoutInflater().inflate(R.layout.dialogo_excel, null);

                        builder.setView(mView);

                        builder.setCancelable(false);

                        final AlertDialog dialogo = builder.create();

                        dialogo.show();

                        final EditText nmbel = mView.findViewById(R.id.idnr);
                        final Button generar = mView.findViewById(R.id.generar);
                        final ImageButton btnclose = mView.findViewById(R.id.btnclose);
                        final TextView conlet = mView.findViewById(R.id.idclet);

                        nmbel.addTextChangedListener(new TextWatcher() {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                int contlet = s.length();
                                conlet.setText(String.valueOf(contlet)+"/35");
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });

                        //Forzar en abrir teclado
                        nmbel.requestFocus();
                        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS,0);
                        inputManager.showSoftInput(nmbel,InputMethodManager.SHOW_IMPLICIT);

                        generar.setOnClickListener(new View.OnClickListener() {
                            @SuppressLint({"SetTextI18n", "SimpleDateFormat"})
                            @Override
                            public void onClick(View v) {
                                try {

                                    ZonedDateTime now = ZonedDateTime.now(ZoneId.of(zona));

                                    DateTimeFormatter format = DateTimeFormatter.ofPattern("dd/MM/yyy, hh:mm a");
                                    fechamin2 = now.format(format);

                                    Long mseg = System.currentTimeMillis();
                                    String segurl = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(mseg));
                                    Integer segurl1 = Integer.valueOf(segurl);

                                    String naminic = nmbel.getText().toString();
                                    nmf = naminic.trim();
                                    double tam = nmf.length();

                                    nomdoc  = nmf + " " + segurl1 + ".xlsx";

                                    if(nmf.isEmpty()){
                                        Toast.makeText(getActivity(), "Por favor ingrese nombre del elemento", Toast.LENGTH_SHORT).show();
                                    }
                                    else if(tam < 3){
                                        Toast.makeText(getActivity(), "Nombre del elemento debe tener al menos 3 caracteres", Toast.LENGTH_SHORT).show();
                                    }
                                    else {

                                        //Ocultar teclado
                                        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                        inputManager.hideSoftInputFromWindow(nmbel.getWindowToken(), 0);

                                        if(vel!=7){

                                            // Unlike the PDF path, the xlsx name is stored under
                                            // "nmdc" in the app-wide preferences, not in
                                            // "concreto".
                                            SharedPreferences.Editor editor = sett2.edit();
                                            editor.putString("nmdc",nomdoc);
                                            editor.apply();

                                            try {

                                                Integer desp_resel = tipdes.getSelectedItemPosition();

                                                // Position 0 of tipdes means a single volume waste,
                                                // so librodc() is used. Any other position means
                                                // per-material waste, so librodm(). Position 7 never
                                                // reaches here, because it forces tipdes to 1 and
                                                // has its own book.
                                                if (desp_resel == 0){
                                                    librodc();
                                                }
                                                else{
                                                    librodm();
                                                }
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        if(vel==7){

                                            try {
                                                librovc();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        // An IOException from a book method is only printed, so
                                        // the dialog is still dismissed.
                                        dialogo.dismiss();

                                    }
                                }catch (Exception ignored){}
                            }
                        });

                        btnclose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //Ocultar teclado
                                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputManager.hideSoftInputFromWindow(nmbel.getWindowToken(), 0);
                                dialogo.dismiss();

                            }
                        });

                    }catch (Exception ignored){
                    }
                }
            }
        });

        //Adapter para llenar el spinner del elemento
        ArrayAdapter<CharSequence> elementoadapter = ArrayAdapter.createFromResource(getContext(), R.array.Elementos, R.layout.spinnerdeformato2);
        elemento.setAdapter(elementoadapter);

        // The screen opens on position 2. The element listener runs for this selection and sets up
        // the beam layout.
        elemento.setSelection(2);

        try{

            //Adapter para llenar el spinner de los nombres
            nombresadapter = new ArrayAdapter<>(getContext(), R.layout.spinnerdeformato2);

            mFirestore.collection("Usuarios").document(usuario).collection("Concreto")
                    .orderBy("valresp")
                    .get()
                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                            mFirestore = FirebaseFirestore.getInstance();
                            if (task.isSuccessful()){

                                // A view built again before the answer shares this adapter field,
                                // so each answer lists the strengths anew instead of adding to it.
                                nombresadapter.clear();
                                for (QueryDocumentSnapshot document : task.getResult()) {
                                    nombreDeUsuario = document.getDouble("valresp");

                                    comple1 = document.getDouble("valresk");

                                    Log.d("ContentValues", String.valueOf(nombreDeUsuario));

                                    // Each label joins both strengths with dodef, which has no
                                    // grouping, e.g. valresp 3000 and valresk 210 give "3000 PSI
                                    // (210 kg/cm²)". The order follows valresp ascending, from the
                                    // query.
                                    nombresadapter.add(dodef.format(nombreDeUsuario) + " PSI (" + dodef.format(comple1) + " kg/cm²)");

                                    resistencia.setAdapter(nombresadapter);

                                    // Runs once per document, so the final state is the full list
                                    // with position 4 selected.
                                    resistencia.setSelection(4);
                                }
                                nombresadapter.notifyDataSetChanged();
                            } else {
                                Log.d("ContentValues", "Error getting documents: ", task.getException());
                            }
                        }
                    });
        }catch (Exception ignored){}

        //Listar resistencia

        try{
            // Each strength change clears the result, then reads the matching Concreto document in
            // two steps to get the factors and the volumetric ratio.
            resistencia.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                    //Ocultar teclado
                    if (view != null) {
                        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }

                    // The result is invalidated before the new strength's factors arrive, so an
                    // old result cannot be reported with the new strength.
                    limp();
                    valrep = 0;

                    //Reemplazar superíndice
                    String resistnombre = resistencia.getSelectedItem().toString().replaceAll("²", "2");

                    //Condicional para traer datos del documento para evaluar
                    mFirestore.collection("Usuarios").document(usuario).collection("Concreto")
                            .whereEqualTo("nombre", resistnombre).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                            if (task.isSuccessful()){

                                // If several documents match, the last ID wins. If none match,
                                // nombredocu keeps whatever the previous selection left in it.
                                for (QueryDocumentSnapshot document : task.getResult()) {
                                    nombredocu = document.getId();

                                }

                                DocumentReference docRef = mFirestore.collection("Usuarios").document(usuario)
                                        .collection("Concreto").document(nombredocu);

                                docRef.get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                                    @SuppressLint("SimpleDateFormat")
                                    @Override
                                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                                        if(documentSnapshot != null && documentSnapshot.exists()){

                                            DecimalFormat df = new DecimalFormat("#.##");

                                            fcem = documentSnapshot.getDouble("cemento");
                                            far = documentSnapshot.getDouble("arena");
                                            fgrav = documentSnapshot.getDouble("grava");
                                            fagua = documentSnapshot.getDouble("agua");

                                            //Leer documentSnapshot para calcular la dosificación
                                            Double vcem = documentSnapshot.getDouble("par");
                                            Double vgza = documentSnapshot.getDouble("pgra");

                                            // Rounds to two decimals before formatting, e.g. 2.456
                                            // becomes 2.46. The ratio then reads like
                                            // "1:2.46:3.5".
                                            double surbar2 = Math.round(vcem* 100.0) / 100.0;
                                            double sugrav2 = Math.round(vgza * 100.0) / 100.0;

                                            String elac = "Proporción volumétrica: 1" + ":" + dfp.format(surbar2) + ":" + dfp.format(sugrav2);
                                            String strlac = "1" + ":" + dfp.format(surbar2) + ":" + dfp.format(sugrav2);
                                            String elac1 = elac.replace(",",".");

                                            // strelac keeps the bare ratio without the label.
                                            // textrel shows the labelled version.
                                            strelac = strlac;

                                            textrel.setText(elac1);

                                        }
                                    }
                                });

                            }
                        }
                    });
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        }catch (Exception ignored){
        }


        editar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{

                    //Comprobar conectividad antes de editar la resistencia
                    ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

                    // An empty adapter means the strength query has not delivered any documents.
                    // Editing is refused and carprespi() is called instead.
                    int lenre = nombresadapter.getCount();

                    if(lenre == 0){
                        Toast.makeText(getActivity(), "Primero debe conectarse a internet para cargar resistencias", Toast.LENGTH_SHORT).show();

                        carprespi();

                    }
                    else{
                        boolean isConnected = activeNetwork != null &&
                                activeNetwork.isConnected();

                        if (isConnected) {

                            //Ocultar teclado
                            if (v != null) {
                                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            }

                            // The position indexes the same valresp-ordered list and is passed to
                            // Editres as a string extra named "valindex".
                            Integer ireface = resistencia.getSelectedItemPosition();

                            Intent ineditres = new Intent(getContext(), Editres.class);

                            String valorInt = String.valueOf(ireface);//Convertir el valor Integer a String
                            ineditres.putExtra("valindex", valorInt);

                            startActivity(ineditres);

                            ((MainActivity) getActivity()).pestau();
                        } else {
                            Toast.makeText(getContext(), "Para continuar debe tener una conexión a internet", Toast.LENGTH_SHORT).show();

                        }
                    }

                }catch (Exception ignored){
                }
            }
        });

        //Adapter para llenar el spinner del tipo de desperdicio
        ArrayAdapter<CharSequence> tipdesadapter = ArrayAdapter.createFromResource(getContext(), R.array.Desper, R.layout.spinnerdeformato2);
        tipdes.setAdapter(tipdesadapter);

        //Adapter para llenar el spinner del peso de las bolsas
        ArrayAdapter<CharSequence> pesobolsaadapter = ArrayAdapter.createFromResource(getContext(), R.array.Pesobol, R.layout.spinnerdeformato2);
        pesobolsa.setAdapter(pesobolsaadapter);

        //Listar tipo de desperdicio
        tipdes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                Integer destip = tipdes.getSelectedItemPosition();
                // Changing the waste type invalidates the last result, so reports need a new
                // calculation.
                valrep = 0;

                // idp mirrors the table shown: 0 is the single volume-waste table, 1 is the
                // per-material table.
                if (destip == 0){
                    tbldespv.setVisibility(View.VISIBLE);
                    tbldesmat.setVisibility(View.GONE);

                    idp = 0;
                }
                else{
                    tbldespv.setVisibility(View.GONE);
                    tbldesmat.setVisibility(View.VISIBLE);

                    idp = 1;
                }

                //Ocultar teclado
                if (view != null) {
                    InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //Listar peso de bolsa
        pesobolsa.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                limp();

                Integer pesobol = pesobolsa.getSelectedItemPosition();

                limp();

                // Positions must match R.array.Pesobol: 0 gives 25.0, 1 gives 42.5 and 2 gives
                // 50.0. Any other position leaves pesob and ipbol unchanged.
                if (pesobol == 0){
                    ipbol = 0;
                    pesob = 25.0;
                }

                if (pesobol == 1){
                    ipbol = 1;
                    pesob = 42.5;
                }

                if (pesobol == 2){
                    ipbol = 2;
                    pesob = 50.0;
                }

                //Ocultar teclado
                if (view != null) {
                    InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        calcular.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SourceLockedOrientationActivity")
            @Override
            public void onClick(View v) {

                // Read again on each click so that values changed in other screens since
                // onCreateView are used.
                presu= sett2.getString("subu","");
                presd = sett2.getString("subd","");
                prest = sett2.getString("subt","");
                prean = sett2.getString("suban","");

                // Same default as in the report buttons, in case the Contadores fetch has not
                // finished.
                if(counter1 == null){
                    counter1 = 0.0;
                }

                //Mostrar diálogo de permiso de almacenamiento en versiones anteriores a SDK 30
                try {
                    // The storage-permission dialog only informs the user. The calculation below
                    // still runs whether or not permission is granted.
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.R){

                        if (ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                !=PackageManager.PERMISSION_GRANTED)
                        {
                            //Crear el cuadro de dialogo
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            View mView = getLayoutInflater().inflate(R.layout.dialogo_permisoalm, null);

                            builder.setView(mView);

                            builder.setCancelable(false);

                            final AlertDialog edialogo = builder.create();

                            edialogo.show();

                            final Button configs = mView.findViewById(R.id.configs);
                            final ImageButton btnclose = mView.findViewById(R.id.btnclose);

                            configs.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens this app's system settings page so the permission can
                                    // be granted there.
                                    Intent iapp = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri imun = Uri.fromParts("package",
                                            getActivity().getPackageName(), null);
                                    iapp.setData(imun);
                                    startActivity(iapp);

                                    ((MainActivity) getActivity()).pestau();

                                    edialogo.dismiss();
                                }
                            });

                            btnclose.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    edialogo.dismiss();
                                }
                            });

                        }
                    }
                } catch (Exception ignored) {
                }

                //Calcular solo si las resistencias están cargadas
                try{

                    int lenre = nombresadapter.getCount();

                    // Without loaded strengths there is nothing to calculate with, so metodocal1()
                    // runs only when the adapter holds at least one entry.
                    if(lenre==0){
                        Toast.makeText(getActivity(), "Por favor conéctese a internet para cargar resistencias y otros parámetros", Toast.LENGTH_SHORT).show();

                        carprespi();

                    }
                    else{
                        //Ocultar teclado
                        if (v != null) {
                            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }

                        metodocal1();

                    }
                }catch (Exception ignored){
                }
            }
        });

        return view;
    }

    /**
     * Shows a fixed toast and returns; nothing in this class calls it.
     */
    private void coca(){
        Toast.makeText(getContext(), "Hola", Toast.LENGTH_SHORT).show();
    }

    /**
     * Saves the current waste mode, the four prices and the bag spinner position to Firestore and
     * locally. metodocal1 calls it only after a complete calculation. Any field that does not
     * parse aborts the whole save before the update is sent, so no partial map is written.
     */
    private void guardarpreferencias() {
        try {
            Integer posdes = tipdes.getSelectedItemPosition();
            Integer posbol = pesobolsa.getSelectedItemPosition();
            Map<String, Object> map = new HashMap<>();
            // Waste mode 0 stores only the volume percentage. Any other mode stores the four
            // per-material percentages instead. The "tipdes" key records which set was stored.
            if (posdes == 0) {
                map.put("tipdes", 0);
                map.put("desvol", Double.valueOf(desvol.getText().toString()));
            } else {
                map.put("descem", Double.valueOf(descem.getText().toString()));
                map.put("desar", Double.valueOf(desar.getText().toString()));
                map.put("desgra", Double.valueOf(desgra.getText().toString()));
                map.put("desagu", Double.valueOf(desagu.getText().toString()));
                map.put("tipdes", 1);
            }
            double posde = posdes;
            map.put("cemento", Double.valueOf(precem.getText().toString()));
            map.put("arena", Double.valueOf(prear.getText().toString()));
            map.put("grava", Double.valueOf(pregrav.getText().toString()));
            map.put("agua", Double.valueOf(preagu.getText().toString()));
            map.put("pbol", posbol);
            // update() only changes an existing document; it does not create
            // Usuarios/usuario/Predes/Predes. The call does not wait for the result, so the local
            // write below happens either way.
            mFirestore.collection("Usuarios").document(usuario).collection("Predes").document("Predes").update(map);
            SharedPreferences.Editor editor = settings.edit();
            // The position is stored as a string, so readers must parse it back to an integer.
            editor.putString("tipodesp", String.valueOf(tipdes.getSelectedItemPosition()));
            editor.commit();
        } catch (Exception e) {

        }
    }

    /**
     * Fills uag and the four price strings from SharedPreferences, falling back to defaults for
     * missing values.
     */
    private void leerpreferencias() {
        try {
            // A missing or non-numeric "uniagua" throws here and leaves uag unchanged. It becomes
            // 0 only if it was still null.
            uag = Integer.parseInt(settings.getString("uniagua", ""));
        }catch(Exception e){

        }
        if(uag == null){
            uag=0;
        }

        prc = settings.getString("precem", "");
        pra = settings.getString("prear", "");
        prg = settings.getString("pregrav", "");
        prag = settings.getString("preagu", "");

        // An empty stored price falls back to fp1..fp4. If that fallback is null, String.valueOf
        // gives the text "null".
        if(prc.equals("")){
            prc = String.valueOf(fp1);
        }
        if(pra.equals("")){
            pra = String.valueOf(fp2);
        }
        if(prg.equals("")){
            prg = String.valueOf(fp3);
        }
        if(prag.equals("")){
            prag = String.valueOf(fp4);
        }
    }

       /**
        * Validates the inputs, computes the concrete volume for the selected element type, then
        * the material quantities and costs. For free users it also counts the calculation. Any
        * exception, such as a non-numeric field or a null pesob, ends the method silently and
        * leaves the previous results on screen.
        */
       private void metodocal1(){
        try {
            Integer tipoconcret = tipdes.getSelectedItemPosition();
            sa = med1.getText().toString();
            sb = med2.getText().toString();
            sh = med3.getText().toString();
            strap = medtrap.getText().toString();
            stvolcon = volucon.getText().toString();
            InputMethodManager imm = (InputMethodManager)getActivity().
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden before validation, so it closes even when a toast below
            // rejects the input.
            imm.hideSoftInputFromWindow(med1.getWindowToken(), 0);
            String desv = desvol.getText().toString();
            String desc = descem.getText().toString();
            String desa = desar.getText().toString();
            String desg = desgra.getText().toString();
            String desaz = desagu.getText().toString();
            String precc = precem.getText().toString();
            String prrar= prear.getText().toString();
            String prgr= pregrav.getText().toString();
            String prazg= preagu.getText().toString();

            //Mensajes de entradas vacías
            if (velement == 0 || velement == 2 || velement == 3 || velement == 5) {
                scanti = canelemen.getText().toString();
                if(idp == 1) {
                    if (sa.equals("") || sb.equals("") || sh.equals("") || desc.equals("") || desa.equals("") || desg.equals("") || desaz.equals("") || precc.equals("") || prrar.equals("") || prgr.equals("") || prazg.equals("") || scanti.equals("")) {
                        Toast.makeText(getContext(), getResources().getString(R.string.vacios1), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }else{
                    if (sa.equals("") || sb.equals("") || sh.equals("") || desv.equals("") || precc.equals("") || prrar.equals("") || prgr.equals("") || prazg.equals("") || scanti.equals("")) {
                        Toast.makeText(getContext(), getResources().getString(R.string.vacios1), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
            // Types 1 and 4 use only a and b, so h is not checked.
            if (velement == 1 || velement == 4) {
                scanti = canelemen.getText().toString();
                if(idp == 1) {
                    if (sa.equals("") || sb.equals("") || desc.equals("") || desa.equals("") || desg.equals("") || desaz.equals("") || precc.equals("") || prrar.equals("") || prgr.equals("") || prazg.equals("") || scanti.equals("")) {
                        Toast.makeText(getContext(), getResources().getString(R.string.vacios1), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }else{
                    if (sa.equals("") || sb.equals("") || desv.equals("")  || precc.equals("") || prrar.equals("") || prgr.equals("") || prazg.equals("") || scanti.equals("")) {
                        Toast.makeText(getContext(), getResources().getString(R.string.vacios1), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
            // The trapezoid also needs its fourth measure from medtrap.
            if (velement == 6) {
                scanti = canelemen.getText().toString();
                if(idp == 1) {
                    if (sa.equals("") || sb.equals("") || sh.equals("") || strap.equals("") || desc.equals("") || desa.equals("") || desg.equals("") || desaz.equals("") || precc.equals("") || prrar.equals("") || prgr.equals("") || prazg.equals("") || scanti.equals("")) {
                        Toast.makeText(getContext(), getResources().getString(R.string.vacios1), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }else{
                    if (sa.equals("") || sb.equals("") || sh.equals("") || strap.equals("") || desv.equals("")  || precc.equals("") || prrar.equals("") || prgr.equals("") || prazg.equals("") || scanti.equals("")) {
                        Toast.makeText(getContext(), getResources().getString(R.string.vacios1), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
            // A directly entered volume needs no measures or quantity, but always needs the
            // per-material waste fields, because they are applied below regardless of idp.
            if (velement == 7) {
                if (stvolcon.equals("") || desc.equals("") || desa.equals("") || desg.equals("") || desaz.equals("") || precc.equals("") || prrar.equals("") || prgr.equals("") || prazg.equals("")) {
                    Toast.makeText(getContext(), getResources().getString(R.string.vacios1), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            //Mensajes si no cumple con los requisitos
            if (presu.equals("no") && presd.equals("no") && prest.equals("no")&& prean.equals("no")) {
                //Si ya realizó más de 2 cálculos, ya no podrá calcular más.
                if (counter1 > 2) {
                    // The limit applies only when all four plan flags are "no". With counter1 at
                    // 0, 1 or 2 the calculation proceeds; from 3 on this dialog blocks it.
                    final AlertDialog.Builder builder;
                    final AlertDialog edialogo;
                    builder = new AlertDialog.Builder(getActivity());
                    View view = getLayoutInflater().inflate(R.layout.dialogo_calmat, null);
                    builder.setView(view);
                    // The dialog is not cancelable, so only its two buttons close it.
                    builder.setCancelable(false);
                    edialogo = builder.create();
                    edialogo.show();
                    final Button next = (Button) view.findViewById(R.id.configs);
                    final ImageButton closed = (ImageButton) view.findViewById(R.id.btnclose);
                    TextView textview = (TextView) view.findViewById(R.id.textodm);
                    String info = "Debe de estar suscrito a cualquier plan de ColSat para poder utilizar ilimitadamente la herramienta de concreto y todas sus funciones.";
                    textview.setText(info);
                    next.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Intent intent = new Intent(getActivity(), Planes.class);
                            startActivity(intent);
                            edialogo.dismiss();
                        }
                    });
                    closed.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            edialogo.dismiss();
                        }
                    });
                    return;
                }
            }
            //Mensajes validaciones (medidas)
            if (velement == 0|| velement == 2 || velement == 3) {
                dsa = Double.valueOf(sa);
                dsb = Double.valueOf(sb);
                dsh = Double.valueOf(sh);
                dcanti= Double.valueOf(scanti);
                vtot = Float.parseFloat(String.valueOf (dsa * dsb * dsh * dcanti));
                //Si el desperdicio se aplica sobre el volumen
                if(tipoconcret ==0){
                    des0 = Double.valueOf(desvol.getText().toString());
                    vtot = Float.parseFloat(String.valueOf(dsa * dsb * dsh * dcanti * (des0/100+1)));
                }
            }
            if (velement == 1) { //si es pilar concreto
                dsa = Double.valueOf(sa);
                dsb = Double.valueOf(sb);
                dcanti= Double.valueOf(scanti);
                // Rejects the input unless b is strictly greater than a.
                if(dsb <= dsa){
                    Toast.makeText(getContext(), "Altura no puede ser igual o menor al diámetro", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Rounding pattern used throughout: narrow to float, round to 2 decimals. For a =
                // 1, 3.1415926/4 = 0.785398 becomes 0.79. The volume then uses 0.79, not the exact
                // area.
                area = Math.round(Double.parseDouble(String.valueOf(Float.valueOf((float) (dsa * 3.1415926 * dsa / 4)))) * 100.0) / 100.0;
                vtot = Float.parseFloat(String.valueOf((area * dsb * dcanti)));
                if (tipoconcret == 0) {
                    des0 = Double.valueOf(desvol.getText().toString());
                    vtot = Float.parseFloat(String.valueOf((area * dsb * dcanti) * (des0 / 100 + 1)));
                }
            }
            // This check relies on dsa, dsb and dsh parsed in the block for types 0, 2 and 3, so
            // it must stay after that block.
            if (velement == 3) {
                if(dsh >=dsa || dsh >=dsb){
                    Toast.makeText(getContext(), "Espesor (e) no puede ser mayor o igual a las otras medidas.", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if (velement == 4) { //si es cilindro concreto
                dsa = Double.valueOf(sa);
                dsb = Double.valueOf(sb);
                dcanti= Double.valueOf(scanti);
                // The thickness b must be strictly smaller than D.
                if(dsb >=dsa){
                    Toast.makeText(getContext(), "Espesor (e) no puede ser mayor o igual al diámetro D.", Toast.LENGTH_SHORT).show();
                    return;
                }
                area = Math.round(Double.parseDouble(String.valueOf(Float.valueOf((float) (dsa * 3.1415926 * dsa / 4)))) * 100.0) / 100.0;
                vtot = Float.parseFloat(String.valueOf((area * dsb * dcanti)));
                if(tipoconcret == 0){
                    des0 = Double.valueOf(desvol.getText().toString());
                    vtot = Float.parseFloat(String.valueOf((area * dsb * dcanti) *(des0/100+1)));
                }
            }
            if (velement == 5) { //Si es tubo redondo
                dsa = Double.valueOf(sa);
                dsb = Double.valueOf(sb);
                dsh = Double.valueOf(sh);
                dcanti= Double.valueOf(scanti);
                // b must be strictly smaller than a. The volume is (area1 − area2) × h × quantity,
                // each area rounded to 2 decimals first.
                if(dsb >= dsa){
                    Toast.makeText(getContext(), getResources().getString(R.string.medcirh), Toast.LENGTH_SHORT).show();
                    return;
                }
                Double pi = 3.1415926;
                area1 = Math.round(Double.parseDouble(String.valueOf(Float.valueOf((float) (dsa * pi * dsa)))) * 100.0) / 100.0;
                area2 = Math.round(Double.parseDouble(String.valueOf(Float.valueOf((float) (pi * dsb * dsb)))) * 100.0) / 100.0;
                vtot = Float.parseFloat(String.valueOf(((area1 - area2) * dsh * dcanti)));
                if(tipoconcret ==0){
                    des0 = Double.valueOf(desvol.getText().toString());
                    vtot = Float.parseFloat(String.valueOf((area1 - area2) * dsh * dcanti * (des0/100+1)));
                }
            }
            if (velement == 6) { //Si es trapecio concreto
                dsa = Double.valueOf(sa);
                dsb = Double.valueOf(sb);
                dsh = Double.valueOf(sh);
                dst = Double.valueOf(strap);
                dcanti= Double.valueOf(scanti);
            if(dsb >=dsa){
                    Toast.makeText(getContext(), "Medida b no puede ser mayor o igual a medida a.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Cross-section is ((a + b) / 2) × the fourth measure, rounded to 2 decimals. For
                // example, a = 3, b = 1, measure 0.5 gives 1.00.
                atrans = Math.round(Double.parseDouble(String.valueOf(Float.valueOf((float) (((dsa+dsb)/2)*dst)))) * 100.0) / 100.0;
                int tipodesc = tipdes.getSelectedItemPosition();
                vtot = Float.parseFloat(String.valueOf(atrans * dsh * dcanti));
                if(tipodesc == 0){
                    des0 = Double.valueOf(desvol.getText().toString());
                    vtot = Float.parseFloat(String.valueOf(atrans * dsh * dcanti*(des0/100+1)));
                }
            }
            if (velement == 7) { //Volumen ingresado directamente
                vtot = Float.parseFloat(volucon.getText().toString());
            }
            //Muestra el resultado del volumen total
            int tipodes = tipdes.getSelectedItemPosition();
            // Computed volumes are rounded for display. A directly entered volume is shown as
            // typed, only formatted.
            if(velement != 7) {
                // Below 0.1, 2 decimals would lose most of the value, so 3 are kept. For example,
                // 0.0456 becomes 0.046 and is shown with dfp2.
                if (vtot < 0.1) {  // Si el volumen es menor a 0.1, muestra el resultado con 3 decimales.
                    double scl = Math.pow(10, 3);
                    voltot = Math.round(Double.parseDouble(String.valueOf(Float.valueOf(vtot))) * scl) / scl;
                    volfin.setText("Volumen de concreto: " + dfp2.format(voltot) + " m\u00b3");
                } else { //Si NO es menor, muestra el resultado con 2 decimales
                    BigDecimal voltotal = new BigDecimal(vtot);
                    voltotal = voltotal.setScale(2, RoundingMode.HALF_UP);
                    voltot = Math.round(Double.parseDouble(String.valueOf(Float.valueOf(vtot))) * 100.0) / 100.0;
                    volfin.setText("Volumen de concreto: " + dfp.format(voltot) + " m\u00b3");
                }
            }else{
                voltot = Float.parseFloat(String.valueOf(vtot));
                volfin.setText("Volumen de concreto: " + dfp.format(voltot) + " m\u00b3");
            }
            // fcem divided by pesob, rounded to 2 decimals. For example, 350 / 50 gives 7.00. The
            // cement quantity below is voltot times this value.
            double finr=fcem/pesob;
            bpmc = Math.round(Double.parseDouble(String.valueOf(Float.valueOf((float) (finr)))) * 100.0) / 100.0;
            //Muestra el resultado de las cantidades de materiales requeridos dependiendo el volumen
            if(velement != 7) {
                // idp == 1 adds a separate waste percentage to each material. For example, 0.63 ×
                // 7.00 × 1.05 = 4.63.
                if (idp == 1) {
                    des1 = Double.valueOf(descem.getText().toString());
                    des2 = Double.valueOf(desar.getText().toString());
                    des3 = Double.valueOf(desgra.getText().toString());
                    des4 = Double.valueOf(desagu.getText().toString());
                    fincem = Math.round(Double.parseDouble(String.valueOf(Float.valueOf((float) (voltot * bpmc * (des1 / 100 + 1))))) * 100.0) / 100.0;
                    findar = Math.round(Double.parseDouble(String.valueOf(Float.valueOf((float) (voltot * far * (des2 / 100 + 1))))) * 100.0) / 100.0;
                    fingra = Math.round(Double.parseDouble(String.valueOf(Float.valueOf((float) (voltot * fgrav * (des3 / 100 + 1))))) * 100.0) / 100.0;
                    findagu = Math.round(Double.parseDouble(String.valueOf(Float.valueOf((float) (voltot * fagua * (des4 / 100 + 1))))) * 100.0) / 100.0;
                }else{
                    fincem = Math.round(Double.parseDouble(String.valueOf(Float.valueOf((float) (voltot * bpmc)))) * 100.0) / 100.0;
                    findar = Math.round(Double.parseDouble(String.valueOf(Float.valueOf((float) (voltot * far)))) * 100.0) / 100.0;
                    fingra = Math.round(Double.parseDouble(String.valueOf(Float.valueOf((float) (voltot * fgrav)))) * 100.0) / 100.0;
                    findagu = Math.round(Double.parseDouble(String.valueOf(Float.valueOf((float) (voltot * fagua)))) * 100.0) / 100.0;
                }
            }else{
                // For a direct volume, per-material waste is always applied, matching the
                // validation for type 7.
                des1 = Double.valueOf(descem.getText().toString());
                des2 = Double.valueOf(desar.getText().toString());
                des3 = Double.valueOf(desgra.getText().toString());
                des4 = Double.valueOf(desagu.getText().toString());
                fincem = Math.round(Double.parseDouble(String.valueOf(Float.valueOf((float) (voltot * bpmc * (des1 / 100 + 1))))) * 100.0) / 100.0;
                findar = Math.round(Double.parseDouble(String.valueOf(Float.valueOf((float) (voltot * far * (des2 / 100 + 1))))) * 100.0) / 100.0;
                fingra = Math.round(Double.parseDouble(String.valueOf(Float.valueOf((float) (voltot * fgrav * (des3 / 100 + 1))))) * 100.0) / 100.0;
                findagu = Math.round(Double.parseDouble(String.valueOf(Float.valueOf((float) (voltot * fagua * (des4 / 100 + 1))))) * 100.0) / 100.0;
            }
            //Cálculo del total
            BigDecimal tarena = new BigDecimal(varena);
            tarena = tarena.setScale(2, RoundingMode.UP);

            BigDecimal tgrava = new BigDecimal(vgrav);
            tgrava = tgrava.setScale(2, RoundingMode.UP);
            double newprem = Double.valueOf(precem.getText().toString());
            double prep = Double.valueOf(prear.getText().toString());
            double prep1 = Double.valueOf(pregrav.getText().toString());
            double prep2 = Double.valueOf(preagu.getText().toString());
            // Prices are rounded to 2 decimals before display and before the subtotals, so both
            // use the same value.
            double knuser = Math.round(newprem * 100.0) / 100.0;
            double knuser1 = Math.round(prep * 100.0) / 100.0;
            double knuser2 = Math.round(prep1 * 100.0) / 100.0;
            double knuser3 = Math.round(prep2 * 100.0) / 100.0;
            rp1.setText("$" + dfp.format(knuser));
            rp2.setText("$" + dfp.format(knuser1));
            rp3.setText("$" + dfp.format(knuser2));
            rp4.setText("$" + dfp.format(knuser3));
            rc1.setText(dfp.format(fincem));
            rc2.setText(dfp.format(findar));
            rc3.setText(dfp.format(fingra));
            rc4.setText(dfp.format(findagu));
            String.valueOf(39.584999999999994);
            Float subtotalCemento = Float.parseFloat(String.valueOf(fincem * knuser));
            float cemento = (Float) Float.valueOf((float) (fincem * knuser));
            // Each subtotal is quantity × rounded price, rounded again. For example, 4.63 × 12.5 =
            // 57.875 becomes 57.88.
            double cemf = Math.round(Double.parseDouble(String.valueOf(Float.valueOf((float) (fincem * knuser)))) * 100.0) / 100.0;
            double arenaf = Math.round(Double.parseDouble(String.valueOf(Float.valueOf((float) (findar * knuser1)))) * 100.0) / 100.0;
            double gravaf = Math.round(Double.parseDouble(String.valueOf(Float.valueOf((float) (fingra * knuser2)))) * 100.0) / 100.0;
            double aguaf = Math.round(Double.parseDouble(String.valueOf(Float.valueOf((float) (findagu * knuser3)))) * 100.0) / 100.0;
            rs1.setText("$" + dfp.format(cemf));
            rs2.setText("$" + dfp.format(arenaf));
            rs3.setText("$" + dfp.format(gravaf));
            rs4.setText("$" + dfp.format(aguaf));
            // The total is the sum of the already rounded subtotals, so it matches the four
            // amounts shown.
            double sumatotal = Math.round(Double.parseDouble(String.valueOf(Float.valueOf((float) (cemf + arenaf + gravaf + aguaf)))) * 100.0) / 100.0;
            total.setText("$" + dfp.format(sumatotal));
            // Marks that a full result is on screen.
            valrep = 1;
            //Si el usuario no tiene ningún plan, debe de ir sumando para llevar un control de cálculos
            if (presu.equals("no") && presd.equals("no") && prest.equals("no")&& prean.equals("no")) {
                Map<String, Object> map = new HashMap<>();
                map.put("concalc", (counter1 = counter1 + 1.0));
                mFirestore.collection("Usuarios")
                        .document(usuario).collection("Params").document("Contadores")
                        .update(map);
            }
            //al final del método automaticamente llama otro para guardar las preferencias
            guardarpreferencias();
        }catch(Exception e){
        }
    }


    public void todo(){

        // obtenemos el administrador de fragmentos y recargamos este fragmento
        FragmentManager mFragmentManager = getFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.setReorderingAllowed(false);
        // Detaching and attaching rebuilds this fragment's view; in one transaction the fragment
        // library keeps the old view, so the attach goes in a second one. The commits run later,
        // so the check below still sees the current adapter.
        mFragmentTransaction.detach(this).commit();
        mFragmentManager.beginTransaction().attach(this).commit();
        if(nombresadapter.getCount() == 0) {
            Toast.makeText(getActivity(),"Por favor conéctese a internet para cargar resistencias y otros " +
                    "parámetros",Toast.LENGTH_SHORT).show();
            carprespi();
        }
        // Stops the pull-to-refresh spinner whether or not data was reloaded.
        swipeRefreshLayout.setRefreshing(false);

    }


    public void carprespi(){
        try {
            // Each call replaces the listener registered by the previous call. It fires once with
            // the current document and again on every later change.
            if (predesRegistro2 != null) {
                predesRegistro2.remove();
            }
            predesRegistro2 = mFirestore.collection("Usuarios").document(usuario).collection("Predes").document("Predes")
                    .addSnapshotListener(new EventListener<DocumentSnapshot>() {
                        // The surrounding try only covers registering the listener. Anything
                        // thrown inside onEvent is not caught by it.
                        @Override
                        public void onEvent(@Nullable DocumentSnapshot snapshot, @Nullable FirebaseFirestoreException e) {
                            if (snapshot != null && snapshot.exists()) {

                                fp1 = snapshot.getDouble("cemento");
                                fp2 = snapshot.getDouble("arena");
                                fp3 = snapshot.getDouble("grava");
                                fp4 = snapshot.getDouble("agua");
                                // A missing price clears the input and shows "$0.00" rather than
                                // leaving the previous value in place.
                                if (fp1 == null ) {precem.setText(""); rp1.setText("$0.00");
                                } else {precem.setText(dodef.format(fp1));
                                    rp1.setText("$"+dfp.format(fp1));}
                                if (fp2 == null ) {prear.setText(""); rp2.setText("$0.00");
                                } else {prear.setText(dodef.format(fp2));
                                    rp2.setText("$"+dfp.format(fp2));}
                                if (fp3 == null ) {pregrav.setText(""); rp3.setText("$0.00");
                                } else { pregrav.setText(dodef.format(fp3));
                                    rp3.setText("$"+dfp.format(fp3));}
                                if (fp4 == null ) {preagu.setText("");rp4.setText("$0.00");
                                } else { preagu.setText(dodef.format(fp4));
                                    rp4.setText("$"+dfp.format(fp4));}

                                dcm = snapshot.getDouble("descem");
                                dar = snapshot.getDouble("desar");
                                dgr = snapshot.getDouble("desgra");
                                dag = snapshot.getDouble("desagu");
                                dv = snapshot.getDouble("desvol");
                                Double sot = snapshot.getDouble("tipdes");
                                // Integer.valueOf parses the text dfp produces, so this only works
                                // if dfp renders whole numbers with no decimal or grouping
                                // characters. A missing "tipdes" field is passed to format as
                                // null, which makes it throw.
                                sd = Integer.valueOf(dfp.format(sot));
                                Double sot1 = snapshot.getDouble("pbol");
                                ib = Integer.valueOf(dfp.format(sot1));
                                descem.setText(dfp.format(dcm));
                                desar.setText(dfp.format(dar));
                                desgra.setText(dfp.format(dgr));
                                desagu.setText(dfp.format(dag));
                                desvol.setText(dfp.format(dv));
                                // The stored numbers are used directly as spinner positions.
                                tipdes.setSelection(sd);
                                pesobolsa.setSelection(ib);

                            }
                        }
                    });
        }catch (Exception e){
        }
        try {
            // A fresh adapter on each call keeps entries from piling up across reloads. It is also
            // the one that the Calcular, editar and refresh checks count.
            nombresadapter = nombresadapter2 =new ArrayAdapter<String>(getContext(), R.layout.spinnerdeformato2);
            mFirestore.collection("Usuarios").document(usuario).collection("Concreto")
                    .orderBy("valresp").get()
                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                            mFirestore = FirebaseFirestore.getInstance();
                            if (task.isSuccessful()) {
                                // A second call before the first answer shares the adapter field.
                                nombresadapter2.clear();
                                for (QueryDocumentSnapshot document : task.getResult()) {
                                    nombreDeUsuario2 = document.getDouble("valresp");
                                    comple2 = document.getDouble("valresk");
                                    Log.d(TAG, String.valueOf(nombreDeUsuario));
                                    // With valresp 3000 and valresk 210 this adds an entry like
                                    // "3000 PSI (210 kg/cm²)", with the digits shaped by dodef.
                                    nombresadapter2.add(dodef.format(nombreDeUsuario2) + " PSI" +" ("+dodef.format(comple2)+" kg/cm\u00B2"+")");
                                    resistencia.setAdapter(nombresadapter2);
                                    resistencia.setSelection(4);
                                }
                                nombresadapter2.notifyDataSetChanged();
                            } else {
                                Log.d(TAG, "Error getting documents: ", task.getException());
                            }
                        }
                    });
        }catch (Exception e){}
    }

    /**
     * Sets "modif" to "no" in the preferences file named after the app. apply() writes in the
     * background.
     */
    private void hola(){
        sett2 = getActivity().getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor2 = sett2.edit();
        editor2.putString("modif","no");
        editor2.apply();
    }

    // Genera el PDF de dos páginas con el cálculo de materiales y lo abre en el visor
    public void pdfmedtres() throws IOException, DocumentException {

        DecimalFormat df = new DecimalFormat("0.00");

        //crear documento PDF (en la carpeta download se creara otra carpeta llamada ColsatFiles/Cálculos y dentro de ella se guardaran todos los cálculos)
        File pdfFolder = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS + "/ColsatFiles/Cálculos").toString());
        // FileOutputStream truncates any existing file with this name, so reusing nomdoc replaces
        // an earlier calculation.
        file = new File(pdfFolder, nomdoc);

        // Verificar si la carpeta específica existe, y si no, crearla
        File pdfFolder21 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS
                + "/ColsatFiles/Cálculos");
        // The folder must exist before writeTo. Otherwise opening the stream fails, the exception
        // is only printed, and the viewer never opens. The mkdirs result is not checked.
        if (!pdfFolder21.exists()) {
            boolean isFolderCreated = pdfFolder21.mkdirs();

        }

        // Both pages are added to documento.
        PdfDocument documento = new PdfDocument();
        PdfDocument documento2 = new PdfDocument();

        //crear una pagina para el documento
        PdfDocument.PageInfo paginaInfo = new PdfDocument.PageInfo.Builder(612, 791,1).create();

        //inicial la primera pagina
        PdfDocument.Page pagina = documento.startPage(paginaInfo);

        // One Paint per text style. Sizes and typefaces are set below, before any drawing.
        Paint titulo1 = new Paint();
        Paint titulo2 = new Paint();
        Paint titulo3 = new Paint();
        Paint titulo4 = new Paint();
        Paint datos = new Paint();
        Paint datosNegritas = new Paint();
        Paint datosNegritas2 = new Paint();
        Paint datosColas = new Paint();
        Paint contadorPag = new Paint();

        p = new Paint();
        p.setColor(Color.RED);
        p.setTextSize(20);

        if (vel == 0){
            b = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.corect2);
        }
        if (vel == 2){
            b = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.viga2);
        }
        if (vel == 3){
            b = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.losarect2);
        }

        // Scale the picture to a fixed height of 200 and keep its proportions. For example, a
        // 400x300 bitmap has a ratio of 1.333 and becomes 266x200. Drawn at y=83, it ends at
        // y=283, just above "Datos:" at y=300. A taller target height would overlap that text.
        float aspectRatio = (float) b.getWidth() / (float) b.getHeight();
        // Calcula la nueva altura manteniendo la proporción
        int newAltura = 200;
        // Calcula la nueva anchura basada en la proporción y la nueva altura
        int newAncho = (int) (newAltura * aspectRatio);
        // Escala el Bitmap
        Bitmap imagenEscaladaBitmap = Bitmap.createScaledBitmap(b, newAncho, newAltura, false);

        String voluconcreto = "Volumen de concreto = (" +dfp.format(dsa) +" m)"+" ("+dfp.format(dsb)+" m)"+" ("+ dfp.format(dsh) + " m)" + " ("+dfp.format(dcanti)+")" + " = "+ dfp.format(voltot) + " m³";

        // All report text uses serif fonts: bold for titles, italic for data, normal for table
        // cells and the page counter.
        Typeface typedefecto = Typeface.create(Typeface.SERIF, Typeface.BOLD);
        Typeface typePie = Typeface.create(Typeface.SERIF, Typeface.ITALIC);
        Typeface typePie2 = Typeface.create(Typeface.SERIF, Typeface.NORMAL);

        titulo1.setTypeface(typedefecto);
        titulo2.setTypeface(typedefecto);
        titulo2.setTextSize(14);
        titulo3.setTypeface(typedefecto);
        titulo3.setTextSize(12);
        titulo3.setTypeface(typedefecto);
        titulo4.setTypeface(typedefecto);
        titulo4.setTextSize(13);
        titulo4.setTypeface(typedefecto);
        datosNegritas2.setTypeface(typedefecto);
        datos.setTypeface(typePie);
        datos.setTextSize(12);
        datosColas.setTypeface(typePie);
        datosColas.setTextSize(11);
        datosColas.setColor(Color.GRAY);
        datosNegritas.setTypeface(typePie2);
        datosNegritas.setTextSize(13);
        contadorPag.setTypeface(typePie2);
        contadorPag.setTextSize(10);
        contadorPag.setColor(Color.GRAY);

        titulo1.setTextSize(12);


        // Only the selected position is read here, not the item text.
        Integer tip_des = tipdes.getSelectedItemPosition();

        Paint paint = new Paint();

        //para centrar el texto
        Rect rect = new Rect();
        // The end index must equal the string length, which is 41 here. A smaller value measures
        // only a prefix and throws the centering off. A larger value throws an exception. Change
        // the number whenever the title text changes.
        titulo1.getTextBounds("TABLA DE RESULTADOS Y COSTO DE MATERIALES", 0, 41, rect);
        int widthRect1 = rect.width();
        Canvas canvas1 = pagina.getCanvas();
        int widthPage1 = canvas1.getWidth();
        int initX1 = widthPage1 / 2;
        //fin

        //para centrar el texto en la tabla page2
        //tabla
        titulo2.getTextBounds("TABLA DE RESULTADOS Y COSTO DE MATERIALES", 0, 41, rect);
        int widthRect2 = rect.width();
        int widthPage2 = 452;
        // The table spans x=80 to x=532, which is 452 points. The title is centered inside that
        // span. For example, a 352-point-wide title starts at (452-352)/2+80 = 130.
        int initX2 = (widthPage2 - widthRect2) / 2 + 80;
        //fin

        //para centrar Unidades en la tabla
        titulo4.getTextBounds("Unidad", 0, 6, rect);
        int widthRectUnits = rect.width();
        int widthPageUnits = 78;
        // The Unidad column runs from x=196 to x=274, 78 points wide. The column's left edge is
        // added here, unlike the Cantidad, Precio and SubTotal offsets, which get their edges
        // added where they are drawn.
        int initXUnits = (widthPageUnits - widthRectUnits) / 2 + 196;
        //fin

        //para centrar Cantidades en la tabla
        titulo4.getTextBounds("Cantidad", 0, 8, rect);
        int widthRectQuantit = rect.width();
        int widthPageQuantit = 78;
        // This offset is relative to the column. The Cantidad column starts at x=274, which is
        // added at the drawText call.
        int initXQuantit = (widthPageQuantit - widthRectQuantit) / 2;
        //fin

        //para centrar Precio en la tabla
        titulo4.getTextBounds("Precio", 0, 6, rect);
        int widthRectPrice = rect.width();
        int widthPagePrice = 90;
        // Precio and SubTotal columns are both 90 points wide. Their left edges are 352 and 442,
        // added at the drawText call.
        int initXPrice = (widthPagePrice - widthRectPrice) / 2;
        //fin

        //para centrar SubTotal en la tabla
        titulo4.getTextBounds("SubTotal", 0, 8, rect);
        int widthRectSubT = rect.width();
        int widthPageSubT = 90;
        int initXSubT = (widthPageSubT - widthRectSubT) / 2;
        //fin

        //para centrar Total en la tabla
        titulo4.getTextBounds("TOTAL", 0, 5, rect);
        int widthRectTot = rect.width();
        int widthPageTot = 374;
        // TOTAL is centered in a 374-point span starting at x=80.
        int initXTot = (widthPageTot - widthRectTot) / 2 + 80;
        //fin

        //poner nota de la app con la fecha
        pagina.getCanvas().drawText("ColSat "+ fechamin2, 430, 25, datosColas);

        //page1
        pagina.getCanvas().drawText("CÁLCULO DE MATERIALES PARA ELEMENTOS DE CONCRETO", 80, 70, titulo2);
        // The bitmap is drawn with a null paint, which uses default drawing.
        pagina.getCanvas().drawBitmap(imagenEscaladaBitmap, 80, 83, null);
        pagina.getCanvas().drawText("Datos:", 80, 300, titulo3);

        pagina.getCanvas().drawText("Nombre del elemento: " + nmf, 80, 320, datos);
        pagina.getCanvas().drawText("Resistencia del concreto: " + resistencia.getSelectedItem().toString() + " --> " + textrel.getText().toString(), 80, 342, datos);
        // Both sides of the comparison are Integer objects, compared with equals, so the value
        // decides the branch rather than object identity.
        int denRecSep = 1;
        // Spinner position 1 selects per-material waste. Each material then has its own percentage
        // (des1 to des4), applied on page 2. Any other position uses one percentage, des0, which
        // is folded into the concrete volume instead.
        if (tip_des.equals(denRecSep)){
            if (vel == 0){
                pagina.getCanvas().drawText("Ancho (a): " + dfp.format(dsa) + " m", 80, 364, datos);
                pagina.getCanvas().drawText("Largo (b): " + dfp.format(dsb) + " m", 80, 386, datos);
                // Rounding is for display only. For example, 0.157 m gives Math.round(15.7) = 16,
                // so 0.16 m. voltot is not recomputed from this value, so the printed factors need
                // not multiply exactly to the printed volume.
                double depth2 = Math.round(dsh * 100.0) / 100.0;
                pagina.getCanvas().drawText("Altura (H): " + dfp.format(depth2) + " m", 80, 408, datos);

                pagina.getCanvas().drawText("Peso bolsa de cemento: " + pesobolsa.getSelectedItem().toString() + "  |" +
                        "  Cantidad de elementos: " + dfp.format(dcanti), 80, 430, datos);

                pagina.getCanvas().drawText("Desperdicio de materiales:", 80, 455, titulo3);
                // Each percentage applies to one material only. It appears again on page 2 as
                // ((p/100)+1).
                pagina.getCanvas().drawText("Cemento: "+ dfp.format(des1)+"%", 80, 475, datos);
                pagina.getCanvas().drawText("Arena: "+ dfp.format(des2)+"%", 80, 497, datos);
                pagina.getCanvas().drawText("Grava: "+ dfp.format(des3)+"%", 80, 519, datos);
                pagina.getCanvas().drawText("Agua: "+ dfp.format(des4)+"%", 80, 541, datos);

                pagina.getCanvas().drawText("RESULTADOS:", 80, 566, titulo3);
                pagina.getCanvas().drawText("Volumen de concreto = (a) (b) (H) (cantidad de elementos)", 80, 586, datos);
                pagina.getCanvas().drawText("Volumen de concreto = " +
                        "("+dfp.format(dsa) +" m)"+" ("+dfp.format(dsb)+" m)"+" ("+ dfp.format(depth2) + " m)" + " ("+dfp.format(dcanti)+") = "+ dfp.format(voltot) + " m³", 80, 608, datos);
            }

            if (vel == 2){
                pagina.getCanvas().drawText("Base (b): " + dfp.format(dsa) + " m", 80, 364, datos);
                pagina.getCanvas().drawText("Altura (h): " + dfp.format(dsb) + " m", 80, 386, datos);
                double depth2 = Math.round(dsh * 100.0) / 100.0;
                pagina.getCanvas().drawText("Longitud (L): " + dfp.format(depth2) + " m", 80, 408, datos);

                pagina.getCanvas().drawText("Peso bolsa de cemento: " + pesobolsa.getSelectedItem().toString() + "  |" +
                        "  Cantidad de elementos: " + dfp.format(dcanti), 80, 430, datos);

                pagina.getCanvas().drawText("Desperdicio de materiales:", 80, 455, titulo3);
                pagina.getCanvas().drawText("Cemento: "+ dfp.format(des1)+"%", 80, 475, datos);
                pagina.getCanvas().drawText("Arena: "+ dfp.format(des2)+"%", 80, 497, datos);
                pagina.getCanvas().drawText("Grava: "+ dfp.format(des3)+"%", 80, 519, datos);
                pagina.getCanvas().drawText("Agua: "+ dfp.format(des4)+"%", 80, 541, datos);

                pagina.getCanvas().drawText("RESULTADOS:", 80, 566, titulo3);
                pagina.getCanvas().drawText("Volumen de concreto = (b) (h) (L) (cantidad de elementos)", 80, 586, datos);
                pagina.getCanvas().drawText("Volumen de concreto = " +
                        "("+dfp.format(dsa) +" m)"+" ("+dfp.format(dsb)+" m)"+" ("+ dfp.format(depth2) + " m)" + " ("+dfp.format(dcanti)+") = "+ dfp.format(voltot) + " m³", 80, 608, datos);
            }

            if (vel == 3){
                pagina.getCanvas().drawText("Ancho (a): " + dfp.format(dsa) + " m", 80, 364, datos);
                pagina.getCanvas().drawText("Largo (b): " + dfp.format(dsb) + " m", 80, 386, datos);
                double depth2 = Math.round(dsh * 100.0) / 100.0;
                pagina.getCanvas().drawText("Espesor (e): " + dfp.format(depth2) + " m", 80, 408, datos);

                pagina.getCanvas().drawText("Peso bolsa de cemento: " + pesobolsa.getSelectedItem().toString() + "  |" +
                        "  Cantidad de elementos: " + dfp.format(dcanti), 80, 430, datos);

                pagina.getCanvas().drawText("Desperdicio de materiales:", 80, 455, titulo3);
                pagina.getCanvas().drawText("Cemento: "+ dfp.format(des1)+"%", 80, 475, datos);
                pagina.getCanvas().drawText("Arena: "+ dfp.format(des2)+"%", 80, 497, datos);
                pagina.getCanvas().drawText("Grava: "+ dfp.format(des3)+"%", 80, 519, datos);
                pagina.getCanvas().drawText("Agua: "+ dfp.format(des4)+"%", 80, 541, datos);

                pagina.getCanvas().drawText("RESULTADOS:", 80, 566, titulo3);
                pagina.getCanvas().drawText("Volumen de concreto = (a) (b) (e) (cantidad de elementos)", 80, 586, datos);
                pagina.getCanvas().drawText("Volumen de concreto = " +
                        "("+dfp.format(dsa) +" m)"+" ("+dfp.format(dsb)+" m)"+" ("+ dfp.format(depth2) + " m)" + " ("+dfp.format(dcanti)+") = "+ dfp.format(voltot) + " m³", 80, 608, datos);
            }

            // This block is shared by all three element types in per-material mode. Its y
            // positions continue right after the row at 608.
            pagina.getCanvas().drawText("Cantidad de materiales para 1 m³ de concreto " + resistencia.getSelectedItem().toString()+" según", 80, 633, titulo3);
            pagina.getCanvas().drawText("dosificación de concreto (factores):", 80, 648, titulo3);
            // The text presents bpmc as fcem divided by pesob, for example 350 kg / 50 kg = 7.00.
            // bpmc itself is not derived here. fcem and pesob are Double objects, so both must be
            // non-null before formatting.
            pagina.getCanvas().drawText("Factor cemento: " + dfp.format(fcem) + " kg/m³  ---> Bolsas/m3 = (" + dfp.format(fcem) + "kg/" + dfp.format(pesob) +"kg) = " + dfp.format(bpmc), 80, 668, datos);
            // far and fgrav are concatenated directly rather than passed through dfp. Their digits
            // follow Double.toString, so 0.5 prints as "0.5" and 0.56 prints as "0.56". A null
            // value prints "null".
            pagina.getCanvas().drawText("Factor arena: " + far+" m³/m³", 80, 690, datos);
            pagina.getCanvas().drawText("Factor grava: " + fgrav + " m³/m³", 80, 712, datos);
            pagina.getCanvas().drawText("Factor agua: " + dfp.format(fagua) + " L/m³", 80, 734, datos);

            // The page counter starts at the page's horizontal middle: 612 / 2 = 306.
            pagina.getCanvas().drawText("1/2", initX1, 760, contadorPag);
            //page1

            documento.finishPage(pagina);
            // The second page reuses paginaInfo, so both pages share its 612x791 size and its page
            // number 1. startPage throws if the previous page is still open, so finishPage must
            // come first.
            PdfDocument.Page pagina2 = documento.startPage(paginaInfo);
            //page2
            pagina2.getCanvas().drawText("ColSat "+ fechamin2, 430, 25, datosColas);
            pagina2.getCanvas().drawText("Cantidad total de materiales = (volumen de concreto) (f. de material) (f. de", 80, 70, titulo3);
            pagina2.getCanvas().drawText("desperdicio)", 80, 85, titulo3);

            // This line only prints the formula. fincem comes in already computed. For example,
            // 2.00 m³ x 7.00 bolsas/m³ x ((5/100)+1) = 14.70 bolsas.
            pagina2.getCanvas().drawText("Cemento = (" + dfp.format(voltot) + " m³) (" + dfp.format(bpmc) + " bolsas/m³)" +
                    " (("+dfp.format(des1)+"/100)+1) = "+ dfp.format(fincem) + " bolsas", 80, 105, datos);
            pagina2.getCanvas().drawText("Arena = (" + dfp.format(voltot) + " m³) (" + far + " m³/m³)" +
                    " (("+dfp.format(des2)+"/100)+1) = "+ dfp.format(findar) + " m³", 80, 127, datos);
            pagina2.getCanvas().drawText("Grava = (" + dfp.format(voltot) + " m³) (" + fgrav + " m³/m³)" +
                    " (("+dfp.format(des3)+"/100)+1) = "+ dfp.format(fingra) + " m³", 80, 149, datos);
            pagina2.getCanvas().drawText("Agua = (" + dfp.format(voltot) + " m³) (" + dfp.format(fagua) + " L/m³)" +
                    " (("+dfp.format(des4)+"/100)+1) = "+  dfp.format(findagu) + " L", 80, 171, datos);

            //tabla
            pagina2.getCanvas().drawText("TABLA DE RESULTADOS Y COSTO DE MATERIALES", initX2, 212, titulo2);

            pagina2.getCanvas().drawText("Material", 82, 235, titulo4);
            pagina2.getCanvas().drawText("Unidad", initXUnits, 235, titulo4);
            pagina2.getCanvas().drawText("Cantidad", initXQuantit + 274, 235, titulo4);
            pagina2.getCanvas().drawText("Precio", initXPrice + 352, 235, titulo4);
            pagina2.getCanvas().drawText("SubTotal", initXSubT + 442, 235, titulo4);

            //para centrar cada valor en su columna
            datosNegritas.getTextBounds("bolsas", 0, 6, rect);
            // Every cell uses the same centering: (column width - text width) / 2 + column left
            // edge. For example, a 38-point-wide "bolsas" lands at (78-38)/2+196 = 216.
            int initXBolsas = (78 - rect.width()) / 2 + 196;
            datosNegritas.getTextBounds("m3", 0, 2, rect);
            int initXM3 = (78 - rect.width()) / 2 + 196;
            datosNegritas.getTextBounds("L", 0, 1, rect);
            int initXLitros = (78 - rect.width()) / 2 + 196;
            // The string measured must be the same string drawn, with the same dfp formatting.
            // Otherwise the measured width no longer matches the drawn width.
            String cantCemento = dfp.format(fincem);
            datosNegritas.getTextBounds(cantCemento, 0, cantCemento.length(), rect);
            int initXCantCemento = (78 - rect.width()) / 2 + 274;
            String cantArena = dfp.format(findar);
            datosNegritas.getTextBounds(cantArena, 0, cantArena.length(), rect);
            int initXCantArena = (78 - rect.width()) / 2 + 274;
            String cantGrava = dfp.format(fingra);
            datosNegritas.getTextBounds(cantGrava, 0, cantGrava.length(), rect);
            int initXCantGrava = (78 - rect.width()) / 2 + 274;
            String cantAgua = dfp.format(findagu);
            datosNegritas.getTextBounds(cantAgua, 0, cantAgua.length(), rect);
            int initXCantAgua = (78 - rect.width()) / 2 + 274;
            // Prices and subtotals are taken as the TextViews currently show them. Whatever text
            // is on screen ends up in the PDF, including an empty string, which centers at the
            // column middle.
            String precio1 = rp1.getText().toString();
            datosNegritas.getTextBounds(precio1, 0, precio1.length(), rect);
            int initXPrecio1 = (90 - rect.width()) / 2 + 352;
            String precio2 = rp2.getText().toString();
            datosNegritas.getTextBounds(precio2, 0, precio2.length(), rect);
            int initXPrecio2 = (90 - rect.width()) / 2 + 352;
            String precio3 = rp3.getText().toString();
            datosNegritas.getTextBounds(precio3, 0, precio3.length(), rect);
            int initXPrecio3 = (90 - rect.width()) / 2 + 352;
            String precio4 = rp4.getText().toString();
            datosNegritas.getTextBounds(precio4, 0, precio4.length(), rect);
            int initXPrecio4 = (90 - rect.width()) / 2 + 352;
            String subTotal1 = rs1.getText().toString();
            datosNegritas.getTextBounds(subTotal1, 0, subTotal1.length(), rect);
            int initXSubTotal1 = (90 - rect.width()) / 2 + 442;
            String subTotal2 = rs2.getText().toString();
            datosNegritas.getTextBounds(subTotal2, 0, subTotal2.length(), rect);
            int initXSubTotal2 = (90 - rect.width()) / 2 + 442;
            String subTotal3 = rs3.getText().toString();
            datosNegritas.getTextBounds(subTotal3, 0, subTotal3.length(), rect);
            int initXSubTotal3 = (90 - rect.width()) / 2 + 442;
            String subTotal4 = rs4.getText().toString();
            datosNegritas.getTextBounds(subTotal4, 0, subTotal4.length(), rect);
            int initXSubTotal4 = (90 - rect.width()) / 2 + 442;
            String totalTexto = total.getText().toString();
            // The total is measured with titulo4 because it is drawn with titulo4. Measuring with
            // datosNegritas would give a different width. The total is centered in the SubTotal
            // column, 442 to 532.
            titulo4.getTextBounds(totalTexto, 0, totalTexto.length(), rect);
            int initXTotal = (90 - rect.width()) / 2 + 442;
            //fin

            pagina2.getCanvas().drawText("bolsas", initXBolsas, 255, datosNegritas);
            // Rows sit on baselines 255, 275, 295 and 315, which are 20 apart. Each baseline is 14
            // below the row's top rule. Arena and Grava are both measured in m3.
            pagina2.getCanvas().drawText("m3", initXM3, 275, datosNegritas);
            pagina2.getCanvas().drawText("m3", initXM3, 295, datosNegritas);
            pagina2.getCanvas().drawText("L", initXLitros, 315, datosNegritas);

            pagina2.getCanvas().drawText(cantCemento, initXCantCemento, 255, datosNegritas);
            pagina2.getCanvas().drawText(cantArena, initXCantArena, 275, datosNegritas);
            pagina2.getCanvas().drawText(cantGrava, initXCantGrava, 295, datosNegritas);
            pagina2.getCanvas().drawText(cantAgua, initXCantAgua,  315, datosNegritas);

            pagina2.getCanvas().drawText(precio1, initXPrecio1, 255, datosNegritas);
            pagina2.getCanvas().drawText(precio2, initXPrecio2, 275, datosNegritas);
            pagina2.getCanvas().drawText(precio3, initXPrecio3, 295, datosNegritas);
            pagina2.getCanvas().drawText(precio4, initXPrecio4, 315, datosNegritas);

            pagina2.getCanvas().drawText(subTotal1, initXSubTotal1, 255, datosNegritas);
            pagina2.getCanvas().drawText(subTotal2, initXSubTotal2, 275, datosNegritas);
            pagina2.getCanvas().drawText(subTotal3, initXSubTotal3, 295, datosNegritas);
            pagina2.getCanvas().drawText(subTotal4, initXSubTotal4,  315, datosNegritas);

            pagina2.getCanvas().drawText("Cemento", 82, 255, datosNegritas);
            pagina2.getCanvas().drawText("Arena", 82, 275, datosNegritas);
            pagina2.getCanvas().drawText("Grava", 82, 295, datosNegritas);
            pagina2.getCanvas().drawText("Agua", 82, 315, datosNegritas);

            pagina2.getCanvas().drawText("TOTAL", initXTot, 337, titulo4);
            pagina2.getCanvas().drawText(totalTexto, initXTotal,  337, titulo4);
            //fin

            pagina2.getCanvas().drawText("2/2", initX1, 760, contadorPag);

            //lineas horizontales
            pagina2.getCanvas().drawLine(80, 196, 532, 196, paint);
            // Rules at 196 and 221 frame the title row, 241 closes the header, 261 to 321 close
            // the four material rows, and 343 closes the TOTAL row. Moving a row baseline means
            // moving its rules too.
            pagina2.getCanvas().drawLine(80, 221, 532, 221, paint);
            pagina2.getCanvas().drawLine(80, 241, 532, 241, paint);
            pagina2.getCanvas().drawLine(80, 261, 532, 261, paint);
            pagina2.getCanvas().drawLine(80, 281, 532, 281, paint);
            pagina2.getCanvas().drawLine(80, 301, 532, 301, paint);
            pagina2.getCanvas().drawLine(80, 321, 532, 321, paint);
            pagina2.getCanvas().drawLine(80, 343, 532, 343, paint);
            //lineas verticales
            pagina2.getCanvas().drawLine(80, 196, 80, 343, paint);
            // The outer rules span the full height. The inner rules at 196, 274 and 352 stop at
            // 321 so the TOTAL label row stays open. The rule at 442 continues to 343 to separate
            // the total value.
            pagina2.getCanvas().drawLine(532, 196, 532, 343, paint);
            pagina2.getCanvas().drawLine(196, 221, 196, 321, paint);
            pagina2.getCanvas().drawLine(274, 221, 274, 321, paint);
            pagina2.getCanvas().drawLine(352, 221, 352, 321, paint);
            pagina2.getCanvas().drawLine(442, 221, 442, 343, paint);

            //page2

            documento.finishPage(pagina2);
        }
        else {
            // Single-waste mode: the printed volume already includes des0. For example, 1.00 x
            // 1.00 x 0.20 m x 10 elements x ((5/100)+1) = 2.10 m³. That is why the page 2 formulas
            // in this branch carry no waste factor.
            if (vel == 0){
                pagina.getCanvas().drawText("Ancho (a): " + dfp.format(dsa) + " m", 80, 364, datos);
                pagina.getCanvas().drawText("Largo (b): " + dfp.format(dsb) + " m", 80, 386, datos);
                double depth2 = Math.round(dsh * 100.0) / 100.0;
                pagina.getCanvas().drawText("Altura (H): " + dfp.format(depth2) + " m", 80, 408, datos);

                pagina.getCanvas().drawText("Peso bolsa de cemento: " + pesobolsa.getSelectedItem().toString() + "  |" +
                        "  Cantidad de elementos: " + dfp.format(dcanti), 80, 430, datos);
                pagina.getCanvas().drawText("Desperdicio: " + dfp.format(des0)+"%", 80, 452, datos);

                pagina.getCanvas().drawText("RESULTADOS:", 80, 477, titulo3);
                pagina.getCanvas().drawText("Volumen de concreto = (a) (b) (H) (cantidad de elementos) (desperdicio)", 80, 497, datos);
                pagina.getCanvas().drawText("Volumen de concreto = " +
                        "("+dfp.format(dsa) +" m)"+" ("+dfp.format(dsb)+" m)"+" ("+ dfp.format(depth2) + " m)" + " ("+dfp.format(dcanti)+") (("+dfp.format(des0)+"/100)+1) = "+
                        dfp.format(voltot) + " m³", 80, 519, datos);

            }

            if (vel == 2){
                pagina.getCanvas().drawText("Base (b): " + dfp.format(dsa) + " m", 80, 364, datos);
                pagina.getCanvas().drawText("Altura (h): " + dfp.format(dsb) + " m", 80, 386, datos);
                double depth2 = Math.round(dsh * 100.0) / 100.0;
                pagina.getCanvas().drawText("Longitud (L): " + dfp.format(depth2) + " m", 80, 408, datos);

                pagina.getCanvas().drawText("Peso bolsa de cemento: " + pesobolsa.getSelectedItem().toString() + "  |" +
                        "  Cantidad de elementos: " + dfp.format(dcanti), 80, 430, datos);
                pagina.getCanvas().drawText("Desperdicio: " + dfp.format(des0)+"%", 80, 452, datos);

                pagina.getCanvas().drawText("RESULTADOS:", 80, 477, titulo3);
                pagina.getCanvas().drawText("Volumen de concreto = (b) (h) (L) (cantidad de elementos) (desperdicio)", 80, 497, datos);
                pagina.getCanvas().drawText("Volumen de concreto = " +
                        "("+dfp.format(dsa) +" m)"+" ("+dfp.format(dsb)+" m)"+" ("+ dfp.format(depth2) + " m)" + " ("+dfp.format(dcanti)+") (("+dfp.format(des0)+"/100)+1) = "+
                        dfp.format(voltot) + " m³", 80, 519, datos);

            }

            if (vel == 3){
                pagina.getCanvas().drawText("Ancho (a): " + dfp.format(dsa) + " m", 80, 364, datos);
                pagina.getCanvas().drawText("Largo (b): " + dfp.format(dsb) + " m", 80, 386, datos);
                double depth2 = Math.round(dsh * 100.0) / 100.0;
                pagina.getCanvas().drawText("Espesor (e): " + dfp.format(depth2) + " m", 80, 408, datos);

                pagina.getCanvas().drawText("Peso bolsa de cemento: " + pesobolsa.getSelectedItem().toString() + "  |" +
                        "  Cantidad de elementos: " + dfp.format(dcanti), 80, 430, datos);
                pagina.getCanvas().drawText("Desperdicio: " + dfp.format(des0)+"%", 80, 452, datos);

                pagina.getCanvas().drawText("RESULTADOS:", 80, 477, titulo3);
                pagina.getCanvas().drawText("Volumen de concreto = (a) (b) (e) (cantidad de elementos) (desperdicio)", 80, 497, datos);
                pagina.getCanvas().drawText("Volumen de concreto = " +
                        "("+dfp.format(dsa) +" m)"+" ("+dfp.format(dsb)+" m)"+" ("+ dfp.format(depth2) + " m)" + " ("+dfp.format(dcanti)+") (("+dfp.format(des0)+"/100)+1) = "+
                        dfp.format(voltot) + " m³", 80, 519, datos);

            }

            // In single-waste mode page 1 has one waste line instead of five. That is why this
            // block starts 89 points higher than in the other branch.
            pagina.getCanvas().drawText("Cantidad de materiales para 1 m³ de concreto " + resistencia.getSelectedItem().toString()+" según", 80, 544, titulo3);
            pagina.getCanvas().drawText("dosificación de concreto (factores):", 80, 559, titulo3);
            pagina.getCanvas().drawText("Factor cemento: " + dfp.format(fcem) + " kg/m³  ---> Bolsas/m3 = (" + dfp.format(fcem) + "kg/" + dfp.format(pesob) +"kg) = " + dfp.format(bpmc), 80, 579, datos);

            pagina.getCanvas().drawText("Factor arena: " + far+" m³/m³", 80, 601, datos);
            pagina.getCanvas().drawText("Factor grava: " + fgrav + " m³/m³", 80, 623, datos);
            pagina.getCanvas().drawText("Factor agua: " + dfp.format(fagua) + " L/m³", 80, 645, datos);

            pagina.getCanvas().drawText("1/2", initX1, 760, contadorPag);
            //page1

            documento.finishPage(pagina);
            PdfDocument.Page pagina2 = documento.startPage(paginaInfo);
            //page2

            pagina2.getCanvas().drawText("ColSat "+ fechamin2, 430, 25, datosColas);
            // No waste factor appears here because des0 is already inside voltot.
            pagina2.getCanvas().drawText("Cantidad total de materiales = (volumen de concreto) (f. de material)", 80, 70, titulo3);

            pagina2.getCanvas().drawText("Cemento = (" + dfp.format(voltot) + " m³) (" + dfp.format(bpmc) + " bolsas/m³) = "+ dfp.format(fincem) + " bolsas", 80, 90, datos);
            pagina2.getCanvas().drawText("Arena = (" + dfp.format(voltot) + " m³) (" + far + " m³/m³) = "+ dfp.format(findar) + " m³", 80, 112, datos);
            pagina2.getCanvas().drawText("Grava = (" + dfp.format(voltot) + " m³) (" + fgrav + " m³/m³) = "+ dfp.format(fingra) + " m³", 80, 134, datos);
            pagina2.getCanvas().drawText("Agua = (" + dfp.format(voltot) + " m³) (" + dfp.format(fagua) + " L/m³) = "+  dfp.format(findagu) + " L", 80, 156, datos);

            //tabla
            pagina2.getCanvas().drawText("TABLA DE RESULTADOS Y COSTO DE MATERIALES", initX2, 212, titulo2);

            pagina2.getCanvas().drawText("Material", 82, 235, titulo4);
            pagina2.getCanvas().drawText("Unidad", initXUnits, 235, titulo4);
            pagina2.getCanvas().drawText("Cantidad", initXQuantit + 274, 235, titulo4);
            pagina2.getCanvas().drawText("Precio", initXPrice + 352, 235, titulo4);
            pagina2.getCanvas().drawText("SubTotal", initXSubT + 442, 235, titulo4);

            //para centrar cada valor en su columna
            datosNegritas.getTextBounds("bolsas", 0, 6, rect);
            int initXBolsas = (78 - rect.width()) / 2 + 196;
            datosNegritas.getTextBounds("m3", 0, 2, rect);
            int initXM3 = (78 - rect.width()) / 2 + 196;
            datosNegritas.getTextBounds("L", 0, 1, rect);
            int initXLitros = (78 - rect.width()) / 2 + 196;
            String cantCemento = dfp.format(fincem);
            datosNegritas.getTextBounds(cantCemento, 0, cantCemento.length(), rect);
            int initXCantCemento = (78 - rect.width()) / 2 + 274;
            String cantArena = dfp.format(findar);
            datosNegritas.getTextBounds(cantArena, 0, cantArena.length(), rect);
            int initXCantArena = (78 - rect.width()) / 2 + 274;
            String cantGrava = dfp.format(fingra);
            datosNegritas.getTextBounds(cantGrava, 0, cantGrava.length(), rect);
            int initXCantGrava = (78 - rect.width()) / 2 + 274;
            String cantAgua = dfp.format(findagu);
            datosNegritas.getTextBounds(cantAgua, 0, cantAgua.length(), rect);
            int initXCantAgua = (78 - rect.width()) / 2 + 274;
            String precio1 = rp1.getText().toString();
            datosNegritas.getTextBounds(precio1, 0, precio1.length(), rect);
            int initXPrecio1 = (90 - rect.width()) / 2 + 352;
            String precio2 = rp2.getText().toString();
            datosNegritas.getTextBounds(precio2, 0, precio2.length(), rect);
            int initXPrecio2 = (90 - rect.width()) / 2 + 352;
            String precio3 = rp3.getText().toString();
            datosNegritas.getTextBounds(precio3, 0, precio3.length(), rect);
            int initXPrecio3 = (90 - rect.width()) / 2 + 352;
            String precio4 = rp4.getText().toString();
            datosNegritas.getTextBounds(precio4, 0, precio4.length(), rect);
            int initXPrecio4 = (90 - rect.width()) / 2 + 352;
            String subTotal1 = rs1.getText().toString();
            datosNegritas.getTextBounds(subTotal1, 0, subTotal1.length(), rect);
            int initXSubTotal1 = (90 - rect.width()) / 2 + 442;
            String subTotal2 = rs2.getText().toString();
            datosNegritas.getTextBounds(subTotal2, 0, subTotal2.length(), rect);
            int initXSubTotal2 = (90 - rect.width()) / 2 + 442;
            String subTotal3 = rs3.getText().toString();
            datosNegritas.getTextBounds(subTotal3, 0, subTotal3.length(), rect);
            int initXSubTotal3 = (90 - rect.width()) / 2 + 442;
            String subTotal4 = rs4.getText().toString();
            datosNegritas.getTextBounds(subTotal4, 0, subTotal4.length(), rect);
            int initXSubTotal4 = (90 - rect.width()) / 2 + 442;
            String totalTexto = total.getText().toString();
            titulo4.getTextBounds(totalTexto, 0, totalTexto.length(), rect);
            int initXTotal = (90 - rect.width()) / 2 + 442;
            //fin

            pagina2.getCanvas().drawText("bolsas", initXBolsas, 255, datosNegritas);
            pagina2.getCanvas().drawText("m3", initXM3, 275, datosNegritas);
            pagina2.getCanvas().drawText("m3", initXM3, 295, datosNegritas);
            pagina2.getCanvas().drawText("L", initXLitros, 315, datosNegritas);

            pagina2.getCanvas().drawText(cantCemento, initXCantCemento, 255, datosNegritas);
            pagina2.getCanvas().drawText(cantArena, initXCantArena, 275, datosNegritas);
            pagina2.getCanvas().drawText(cantGrava, initXCantGrava, 295, datosNegritas);
            pagina2.getCanvas().drawText(cantAgua, initXCantAgua,  315, datosNegritas);

            pagina2.getCanvas().drawText(precio1, initXPrecio1, 255, datosNegritas);
            pagina2.getCanvas().drawText(precio2, initXPrecio2, 275, datosNegritas);
            pagina2.getCanvas().drawText(precio3, initXPrecio3, 295, datosNegritas);
            pagina2.getCanvas().drawText(precio4, initXPrecio4, 315, datosNegritas);

            pagina2.getCanvas().drawText(subTotal1, initXSubTotal1, 255, datosNegritas);
            pagina2.getCanvas().drawText(subTotal2, initXSubTotal2, 275, datosNegritas);
            pagina2.getCanvas().drawText(subTotal3, initXSubTotal3, 295, datosNegritas);
            pagina2.getCanvas().drawText(subTotal4, initXSubTotal4,  315, datosNegritas);

            pagina2.getCanvas().drawText("Cemento", 82, 255, datosNegritas);
            pagina2.getCanvas().drawText("Arena", 82, 275, datosNegritas);
            pagina2.getCanvas().drawText("Grava", 82, 295, datosNegritas);
            pagina2.getCanvas().drawText("Agua", 82, 315, datosNegritas);

            pagina2.getCanvas().drawText("TOTAL", initXTot, 337, titulo4);
            pagina2.getCanvas().drawText(totalTexto, initXTotal,  337, titulo4);
            //fin
            pagina2.getCanvas().drawText("2/2", initX1, 760, contadorPag);

            //lineas horizontales
            pagina2.getCanvas().drawLine(80, 196, 532, 196, paint);
            pagina2.getCanvas().drawLine(80, 221, 532, 221, paint);
            pagina2.getCanvas().drawLine(80, 241, 532, 241, paint);
            pagina2.getCanvas().drawLine(80, 261, 532, 261, paint);
            pagina2.getCanvas().drawLine(80, 281, 532, 281, paint);
            pagina2.getCanvas().drawLine(80, 301, 532, 301, paint);
            pagina2.getCanvas().drawLine(80, 321, 532, 321, paint);
            pagina2.getCanvas().drawLine(80, 343, 532, 343, paint);
            //lineas verticales
            pagina2.getCanvas().drawLine(80, 196, 80, 343, paint);
            pagina2.getCanvas().drawLine(532, 196, 532, 343, paint);
            pagina2.getCanvas().drawLine(196, 221, 196, 321, paint);
            pagina2.getCanvas().drawLine(274, 221, 274, 321, paint);
            pagina2.getCanvas().drawLine(352, 221, 352, 321, paint);
            pagina2.getCanvas().drawLine(442, 221, 442, 343, paint);
            //page2
            documento.finishPage(pagina2);
        }

        File archivo = new File(Environment.getExternalStorageDirectory(), "Ejemplo.pdf");

        // The viewer is opened and contar() runs only after writeTo completes. If the write
        // throws, neither happens, and the exception is printed.
        try{
            // Escribe el documento en el archivo
            try (FileOutputStream fos = new FileOutputStream(file)) {
                documento.writeTo(fos);
            }
            // The intent carries no extras.
            Intent intent = new Intent(getActivity(), VerPDF.class);
            startActivity(intent);
            contar();
        }catch(Exception e){
            e.printStackTrace();
        }
        // close runs whether or not the write succeeded. After it the document cannot be written
        // again.
        documento.close();
        documento2.close();

    }

    /**
     * Draws a two-page concrete report from fields set before the call and writes it to
     * Downloads/ColsatFiles/Cálculos/nomdoc. After a successful write it opens VerPDF and calls
     * contar().
     */
    public void pdfmedos() throws IOException, DocumentException {
        new DecimalFormat("0.00");
        // Ruta requerida para guardado de documento
        String rutaSdActual = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColsatFiles/Cálculos").toString();
        // Creación de objeto archivo.pdf y setearle un nombre
        file = new File(rutaSdActual, nomdoc);
        // Verificar la existencia de la carpeta Cálculos y crearla si no existe
        File directorioPDF = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColsatFiles/Cálculos");
        // The folder must exist before the FileOutputStream below opens the file, or the open
        // fails.
        if (!directorioPDF.exists()) {
            directorioPDF.mkdirs();
        }
        // Instancias de documento PDF
        PdfDocument docPdf = new PdfDocument();
        PdfDocument otroDoc = new PdfDocument();
        // Page size is in PDF points (1/72 in), so 612 x 791 is about 8.5 x 11 inches. Every x
        // below assumes this 612 width.
        PdfDocument.PageInfo paginfo = new PdfDocument.PageInfo.Builder(612, 791, 1).create();
        PdfDocument.Page pagina1 = docPdf.startPage(paginfo);


        Paint tituloT = new Paint();
        Paint titulo2 = new Paint();
        Paint titulo3 = new Paint();
        Paint titulo4 = new Paint();
        Paint titulo5 = new Paint();
        Paint li = new Paint();
        Paint text1 = new Paint();
        Paint textos = new Paint();
        Paint foot1 = new Paint();
        Paint pagen = new Paint();
        p = new Paint();
        p.setColor(Color.RED); // Puedes cambiar el color según tus preferencias
        p.setTextSize(20f); // Tamaño del texto, ajusta según tus necesidades



        // Only vel values 1 and 4 assign b. The scaling below needs b to be non-null.
        if (vel == 1) b = BitmapFactory.decodeResource(getResources(), R.drawable.cocir2);
        if (vel == 4) b = BitmapFactory.decodeResource(getResources(), R.drawable.locir2);

        // Scales the image to a fixed height of 200 and keeps its aspect ratio. For example, a
        // 600x400 bitmap gives ancho = 600/400*200 = 300. The 1f forces float division, since int
        // division would give 600/400 = 1 and a width of 200.
        int ancho = (int) (1f * b.getWidth() / b.getHeight() * 200);
        Bitmap resizedimagen = Bitmap.createScaledBitmap(b, ancho, 200, true);

        String datoscoca = "Volumen de concreto = (" + dfp.format(dsa) + " m) (" + dfp.format(dsb) + " m) (" + dfp.format(dsh) + " m) (" + dfp.format(dcanti) + ") = " + dfp.format(voltot) + " m\u00b3";

        Typeface boldserif = Typeface.create(Typeface.SERIF, Typeface.BOLD);
        Typeface it = Typeface.create(Typeface.SERIF, Typeface.ITALIC);
        Typeface lastredText = Typeface.create(Typeface.SERIF, Typeface.NORMAL);
        tituloT.setTypeface(boldserif);
        titulo2.setTypeface(boldserif);
        titulo2.setTextSize(14);
        titulo3.setTypeface(boldserif);
        titulo3.setTextSize(12);
        titulo3.setTypeface(boldserif);
        titulo5.setTypeface(boldserif);
        titulo5.setTextSize(13);
        titulo5.setTypeface(boldserif);
        titulo4.setTypeface(boldserif);
        textos.setTypeface(it);
        textos.setTextSize(12);
        foot1.setTypeface(it);
        foot1.setTextSize(11);
        foot1.setColor(Color.GRAY);
        text1.setTypeface(lastredText);
        text1.setTextSize(13);
        pagen.setTypeface(lastredText);
        pagen.setTextSize(10);
        pagen.setColor(Color.GRAY);
        tituloT.setTextSize(12);
        Integer tipodesp = tipdes.getSelectedItemPosition();

        // Coordenada X desde donde se comienzan a dibujar los String
        int coordx = 80;

        // Obtenemos un canvas sin estilos para la pagina1
        Canvas canvas = pagina1.getCanvas();

        // bounds is one shared Rect that every getTextBounds call overwrites, so each coordinate
        // has to be computed right after its own measurement and before the next one.
        Rect bounds = new Rect();
        tituloT.getTextBounds("TABLA DE RESULTADOS Y COSTO DE MATERIALES", 0, "TABLA DE RESULTADOS Y COSTO DE MATERIALES".length(), bounds);
        // On a 612-wide page this is 306. The page labels are drawn from this x with the paint's
        // default alignment.
        int cenx = canvas.getWidth() / 2;

        titulo2.getTextBounds("TABLA DE RESULTADOS Y COSTO DE MATERIALES", 0, "TABLA DE RESULTADOS Y COSTO DE MATERIALES".length(), bounds);
        // Centers the table title across the 452-point table (80 to 532). A title 300 points wide
        // starts at 80 + (452 - 300)/2 = 156.
        int coordTabla = coordx + ((452 - bounds.width())/2);

        titulo5.getTextBounds("Unidad", 0, "unidad".length(), bounds);
        // Columns are offsets from coordx = 80: Unidad spans 196 to 274 (+116, width 78), Cantidad
        // 274 to 352 (+194, width 78), Precio 352 to 442 (+272, width 90) and SubTotal 442 to 532
        // (+362, width 90). Each x is the column start plus half the free space, which centers the
        // text.
        int coordUnidad = coordx + ((78 - bounds.width())/2) + 116;

        titulo5.getTextBounds("Cantidad", 0, "Cantidad".length(), bounds);
        int coordCan = coordx + ((78 - bounds.width())/2);

        titulo5.getTextBounds("Precio", 0, "Precio".length(), bounds);
        int coordPrecio = coordx + ((90 - bounds.width())/2);

        titulo5.getTextBounds("SubTotal", 0, "SubTotal".length(), bounds);
        int coordSub = coordx + ((90 - bounds.width())/2);

        titulo5.getTextBounds("TOTAL", 0, "TOTAL".length(), bounds);
        // The TOTAL label is centered in a 374-point span that starts at x = 80.
        int coordTot = coordx + ((374 - bounds.width())/2);


        // Estilos aplicados a cada String del PDF
        pagina1.getCanvas().drawText("ColSat " + fechamin2, 430, 25, foot1);
        pagina1.getCanvas().drawText("CÁLCULO DE MATERIALES PARA ELEMENTOS DE CONCRETO", coordx, 70, titulo2);
        // The image is 200 points tall and drawn from y = 83, so it ends at 283, above "Datos:" at
        // 300.
        pagina1.getCanvas().drawBitmap(resizedimagen, coordx, 83, null);
        pagina1.getCanvas().drawText("Datos:", coordx, 300, titulo3);
        pagina1.getCanvas().drawText("Nombre del elemento: " + (nmf), coordx, 320, textos);
        pagina1.getCanvas().drawText("Resistencia del concreto: " + resistencia.getSelectedItem().toString() + " --> " + textrel.getText().toString(), coordx, 342, textos);

        // Position 1 keeps a separate waste percentage per material (des1 to des4), applied on
        // page 2 to each quantity. Any other position uses the single des0, already folded into
        // voltot, so page 2 then shows plain volume times factor.
        if (tipodesp.equals(1)) {

            Integer horiz = elemento.getSelectedItemPosition();



            // This branch keys on the elemento spinner, while the image and the else branch key on
            // vel. Positions other than 1 and 4 leave the rows from 364 to 623 empty.
            if (horiz == 1) {
                pagina1.getCanvas().drawText("Diámetro (D): " + dfp.format(dsa) + " m", coordx, 364, textos);
                // Rounds to two decimals, for example 2.456 becomes 2.46. The result is printed
                // through Double.toString, so 2.5 prints as "2.5", unlike the values passed
                // through dfp.
                double alturaRedondeada = Math.round(dsb * 100.0) / 100.0;
                pagina1.getCanvas().drawText("Altura (H): " + alturaRedondeada + " m", coordx, 386, textos);
                pagina1.getCanvas().drawText("Peso bolsa de cemento: " + pesobolsa.getSelectedItem().toString() + "  |  Cantidad de elementos: " + dfp.format(dcanti), coordx, 408, textos);
                pagina1.getCanvas().drawText("Desperdicio de materiales:", coordx, 433, titulo3);
                pagina1.getCanvas().drawText("Cemento: " + dfp.format(des1) + "%", coordx, 453, textos);
                pagina1.getCanvas().drawText("Arena: " + dfp.format(des2) + "%", coordx, 475, textos);
                pagina1.getCanvas().drawText("Grava: " + dfp.format(des3) + "%", coordx, 497, textos);
                pagina1.getCanvas().drawText("Agua: " + dfp.format(des4) + "%", coordx, 519, textos);
                pagina1.getCanvas().drawText("RESULTADOS:", coordx, 544, titulo3);
                pagina1.getCanvas().drawText("Volumen de concreto = [(área transversal) (H)] (cantidad de elementos)", coordx, 564, textos);
                pagina1.getCanvas().drawText("Área transversal = [\u03C0(D)\u00B2/4]   ---> \u03C0 = 3.1415926", coordx, 586, textos);
                // Cross-section of a circle, for example D = 0.30 m gives π(0.30)²/4 ≈ 0.0707 m².
                pagina1.getCanvas().drawText("Área transversal = [\u03C0(" + dfp.format(dsa) + ")\u00B2/4] = " + dfp.format(area) + " m\u00B2", coordx, 601, textos);
                pagina1.getCanvas().drawText("Volumen de concreto = [(" + dfp.format(area) + " m\u00B2) (" + dfp.format(dsb) + " m)] (" + dfp.format(dcanti) + ") = " + dfp.format(voltot) + " m\u00b3", coordx, 623, textos);
            }
            if (horiz == 4) {
                pagina1.getCanvas().drawText("Diámetro (D): " + dfp.format(dsa) + " m", coordx, 364, textos);
                double alturaRedondeada = Math.round(dsb * 100.0) / 100.0;
                pagina1.getCanvas().drawText("Espesor (e): " + alturaRedondeada + " m", coordx, 386, textos);
                pagina1.getCanvas().drawText("Peso bolsa de cemento: " + pesobolsa.getSelectedItem().toString() + "  |  Cantidad de elementos: " + dfp.format(dcanti), coordx, 408, textos);
                pagina1.getCanvas().drawText("Desperdicio de materiales:", coordx, 433, titulo3);
                pagina1.getCanvas().drawText("Cemento: " + dfp.format(des1) + "%", coordx, 453, textos);
                pagina1.getCanvas().drawText("Arena: " + dfp.format(des2) + "%", coordx, 475, textos);
                pagina1.getCanvas().drawText("Grava: " + dfp.format(des3) + "%", coordx, 497, textos);
                pagina1.getCanvas().drawText("Agua: " + dfp.format(des4) + "%", coordx, 519, textos);
                pagina1.getCanvas().drawText("RESULTADOS:", coordx, 544, titulo3);
                pagina1.getCanvas().drawText("Volumen de concreto = [(área transversal) (e)] (cantidad de elementos)", coordx, 564, textos);
                pagina1.getCanvas().drawText("Área transversal = [\u03C0(D)\u00B2/4]   ---> \u03C0 = 3.1415926", coordx, 586, textos);
                pagina1.getCanvas().drawText("Área transversal = [\u03C0(" + dfp.format(dsa) + ")\u00B2/4] = " + dfp.format(area) + " m\u00B2", coordx, 601, textos);
                pagina1.getCanvas().drawText("Volumen de concreto = [(" + dfp.format(area) + " m\u00B2) (" + dfp.format(dsb) + " m)] (" + dfp.format(dcanti) + ") = " + dfp.format(voltot) + " m\u00b3", coordx, 623, textos);
            }
            // Baselines step by 22 points between text lines and by about 25 before a heading.
            // Moving one line means shifting every line below it.
            pagina1.getCanvas().drawText("Cantidad de materiales para 1 m\u00b3 de concreto " + resistencia.getSelectedItem().toString() + " según", coordx, 648, titulo3);
            pagina1.getCanvas().drawText("dosificación de concreto (factores):", coordx, 663, titulo3);
            // The printed bags-per-cubic-metre formula is fcem divided by the bag weight, for
            // example 350 kg / 50 kg = 7 bags/m³.
            pagina1.getCanvas().drawText("Factor cemento: " + dfp.format(fcem) + " kg/m\u00b3  ---> Bolsas/m3 = (" + dfp.format(fcem) + "kg/" + dfp.format(pesob) + "kg) = " + dfp.format(bpmc), coordx, 683, textos);
            // far and fgrav are concatenated directly rather than through dfp, so they print at
            // full precision, and a null prints as "null".
            pagina1.getCanvas().drawText("Factor arena: " + far + " m\u00b3/m\u00b3", coordx, 705, textos);
            pagina1.getCanvas().drawText("Factor grava: " + fgrav + " m\u00b3/m\u00b3", coordx, 727, textos);
            pagina1.getCanvas().drawText("Factor agua: " + dfp.format(fagua) + " L/m\u00b3", coordx, 749, textos);
            pagina1.getCanvas().drawText("1/2", cenx, 760, pagen);



            // PdfDocument allows only one open page at a time, so page 1 must be finished before
            // page 2 is started.
            docPdf.finishPage(pagina1);

            PdfDocument.PageInfo paginfo2 = new PdfDocument.PageInfo.Builder(612, 791, 1).create();

            PdfDocument.Page pagina2 = docPdf.startPage(paginfo2);

            pagina2.getCanvas().drawText("ColSat " + fechamin2, 430, 25, foot1);

            pagina2.getCanvas().drawText("Cantidad total de materiales = (volumen de concreto) (f. de material) (f. de", coordx, 70, titulo3);
            pagina2.getCanvas().drawText("desperdicio)", coordx, 85, titulo3);

            // The printed formula is volume times factor times (waste/100 + 1). For example, 2 m³
            // x 7 bags/m³ x (5/100 + 1) = 14.70 bags.
            pagina2.getCanvas().drawText("Cemento = (" + dfp.format(voltot) + " m\u00b3) (" + dfp.format(bpmc) + " bolsas/m\u00b3) ((" + dfp.format(des1) + "/100)+1) = " + dfp.format(fincem) + " bolsas", coordx, 105, textos);
            pagina2.getCanvas().drawText("Arena = (" + dfp.format(voltot) + " m\u00b3) (" + far + " m\u00b3/m\u00b3) ((" + dfp.format(des2) + "/100)+1) = " + dfp.format(findar) + " m\u00b3", coordx, 127, textos);
            pagina2.getCanvas().drawText("Grava = (" + dfp.format(voltot) + " m\u00b3) (" + fgrav + " m\u00b3/m\u00b3) ((" + dfp.format(des3) + "/100)+1) = " + dfp.format(fingra) + " m\u00b3", coordx, 149, textos);
            pagina2.getCanvas().drawText("Agua = (" + dfp.format(voltot) + " m\u00b3) (" + dfp.format(fagua) + " L/m\u00b3) ((" + dfp.format(des4) + "/100)+1) = " + dfp.format(findagu) + " L", coordx, 171, textos);

            // Tabla
            pagina2.getCanvas().drawText("TABLA DE RESULTADOS Y COSTO DE MATERIALES", coordTabla, 212, titulo2);
            // Material names sit at x = 82, 2 points inside the left border at 80.
            pagina2.getCanvas().drawText("Material", 82, 235, titulo5);
            pagina2.getCanvas().drawText("Unidad", coordUnidad, 235, titulo5);
            // Adding 194 moves the centered header into the Cantidad column, 274 to 352.
            pagina2.getCanvas().drawText("Cantidad", coordCan + 194, 235, titulo5);
            pagina2.getCanvas().drawText("Precio", coordPrecio + 272, 235, titulo5);
            pagina2.getCanvas().drawText("SubTotal", coordSub + 362, 235, titulo5);
            text1.getTextBounds("bolsas", 0, "bolsas".length(), bounds);
            int coordUni = coordx + ((78 - bounds.width())/2) + 116;
            text1.getTextBounds("m3", 0, "m3".length(), bounds);
            int coordm = coordx + ((78 - bounds.width())/2) + 116;
            text1.getTextBounds("L", 0, "L".length(), bounds);
            int cordl = coordx + ((78 - bounds.width())/2) + 116;

            // Each quantity is formatted once and that same string is both measured and drawn, so
            // the centering matches the text on the page.
            String n1 = dfp.format(fincem);
            text1.getTextBounds(n1, 0, n1.length(), bounds);
            int orizq1 = coordx + ((78 - bounds.width())/2) + 194;

            String arena = dfp.format(findar);
            text1.getTextBounds(arena, 0, arena.length(), bounds);
            int orizq2 = coordx + ((78 - bounds.width())/2) + 194;

            String grava = dfp.format(fingra);
            text1.getTextBounds(grava, 0, grava.length(), bounds);
            int orizq3 = coordx + ((78 - bounds.width())/2) + 194;

            String agua = dfp.format(findagu);
            text1.getTextBounds(agua, 0, agua.length(), bounds);
            int orizq4 = coordx + ((78 - bounds.width())/2) + 194;

            // Prices and subtotals are copied as text from the on-screen TextViews, not
            // recomputed. They are measured with text1 because they are drawn with text1.
            String p1 = rp1.getText().toString();
            text1.getTextBounds(p1, 0, p1.length(), bounds);
            int orizqP = coordx + ((90 - bounds.width())/2) + 272;

            String p2 = rp2.getText().toString();
            text1.getTextBounds(p2, 0, p2.length(), bounds);
            int orizqP2 = coordx + ((90 - bounds.width())/2) + 272;

            String p3 = rp3.getText().toString();
            text1.getTextBounds(p3, 0, p3.length(), bounds);
            int orizqP3 = coordx + ((90 - bounds.width())/2) + 272;

            String p4 = rp4.getText().toString();
            text1.getTextBounds(p4, 0, p4.length(), bounds);
            int orizqP4 = coordx + ((90 - bounds.width())/2) + 272;

            String sub1 = rs1.getText().toString();
            text1.getTextBounds(sub1, 0, sub1.length(), bounds);
            int orizqS1 = coordx + ((90 - bounds.width())/2) + 362;

            String sub2 = rs2.getText().toString();
            text1.getTextBounds(sub2, 0, sub2.length(), bounds);
            int orizqS2 = coordx + ((90 - bounds.width())/2) + 362;

            String sub3 = rs3.getText().toString();
            text1.getTextBounds(sub3, 0, sub3.length(), bounds);
            int orizqS3 = coordx + ((90 - bounds.width())/2) + 362;

            String sub4 = rs4.getText().toString();
            text1.getTextBounds(sub4, 0, sub4.length(), bounds);
            int orizqS4 = coordx + ((90 - bounds.width())/2) + 362;

            String t = total.getText().toString();
            // The total is drawn with titulo5 (bold, 13), so it must be measured with titulo5 for
            // its centering to be right.
            titulo5.getTextBounds(t, 0, t.length(), bounds);
            int orizqT = coordx + ((90 - bounds.width())/2) + 362;

            pagina2.getCanvas().drawText("Cemento", 82, 255, text1);
            pagina2.getCanvas().drawText("Arena", 82, 275, text1);
            pagina2.getCanvas().drawText("Grava", 82, 295, text1);
            pagina2.getCanvas().drawText("Agua", 82, 315, text1);
            pagina2.getCanvas().drawText("TOTAL", coordTot, 337, titulo5);
            pagina2.getCanvas().drawText("bolsas", coordUni, 255, text1);
            pagina2.getCanvas().drawText("m3", coordm, 275, text1);
            pagina2.getCanvas().drawText("m3", coordm, 295, text1);
            pagina2.getCanvas().drawText("L", cordl, 315, text1);
            pagina2.getCanvas().drawText(n1, orizq1, 255, text1);
            pagina2.getCanvas().drawText(arena, orizq2, 275, text1);
            pagina2.getCanvas().drawText(grava, orizq3, 295, text1);
            pagina2.getCanvas().drawText(agua, orizq4, 315, text1);
            pagina2.getCanvas().drawText(p1, orizqP, 255, text1);
            pagina2.getCanvas().drawText(p2, orizqP2, 275, text1);
            pagina2.getCanvas().drawText(p3, orizqP3, 295, text1);
            pagina2.getCanvas().drawText(p4, orizqP4, 315, text1);
            pagina2.getCanvas().drawText(sub1, orizqS1, 255, text1);
            pagina2.getCanvas().drawText(sub2, orizqS2, 275, text1);
            pagina2.getCanvas().drawText(sub3, orizqS3, 295, text1);
            pagina2.getCanvas().drawText(sub4, orizqS4, 315, text1);
            pagina2.getCanvas().drawText(t, orizqT, 337, titulo5);
            // The page labels are fixed as "1/2" and "2/2" because both branches always produce
            // exactly two pages.
            pagina2.getCanvas().drawText("2/2", cenx, 760, pagen);

            // Horizontal rules. 196 is the table top, 221 is under the title and 241 is under the
            // column headers. After that come 20-point rows for the four materials and a TOTAL row
            // closed at 343. Each text baseline (235, 255, ... 315) sits 6 points above the rule
            // under it.
            pagina2.getCanvas().drawLine(80, 196, 532, 196, li);
            pagina2.getCanvas().drawLine(80, 221, 532, 221, li);
            pagina2.getCanvas().drawLine(80, 241, 532, 241, li);
            pagina2.getCanvas().drawLine(80, 261, 532, 261, li);
            pagina2.getCanvas().drawLine(80, 281, 532, 281, li);
            pagina2.getCanvas().drawLine(80, 301, 532, 301, li);
            pagina2.getCanvas().drawLine(80, 321, 532, 321, li);

            pagina2.getCanvas().drawLine(80, 343, 532, 343, li);

            pagina2.getCanvas().drawLine(80, 196, 80, 343, li);
            pagina2.getCanvas().drawLine(532, 196, 532, 343, li);

            // The inner column rules at 196, 274 and 352 stop at 321, so the TOTAL row reads as
            // one merged cell. The rule at 442 runs down to 343 to box the total amount.
            pagina2.getCanvas().drawLine(196, 221, 196, 321, li);
            pagina2.getCanvas().drawLine(274, 221, 274, 321, li);
            pagina2.getCanvas().drawLine(352, 221, 352, 321, li);
            pagina2.getCanvas().drawLine(442, 221, 442, 343, li);
            docPdf.finishPage(pagina2);

        } else {
            // The else branch chooses its layout by vel, the same value that picked the image.
            if (vel == 1) {
                pagina1.getCanvas().drawText("Diámetro (D): " + dfp.format(dsa) + " m", coordx, 364, textos);
                double alturaRedondeada = Math.round(dsb * 100.0) / 100.0;
                pagina1.getCanvas().drawText("Altura (H): " + alturaRedondeada + " m", coordx, 386, textos);
                pagina1.getCanvas().drawText("Peso bolsa de cemento: " + pesobolsa.getSelectedItem().toString() + "  |  Cantidad de elementos: " + dfp.format(dcanti), coordx, 408, textos);
                // Here one waste percentage enlarges the volume itself, for example 0.50 m³ x
                // (5/100 + 1) = 0.525 m³. The page 2 formulas therefore carry no waste term.
                pagina1.getCanvas().drawText("Desperdicio: " + dfp.format(des0) + "%", coordx, 430, textos);
                pagina1.getCanvas().drawText("RESULTADOS:", coordx, 455, titulo3);
                pagina1.getCanvas().drawText("Volumen de concreto = [(área transversal) (H)] (cantidad de elementos) (desperdicio)", coordx, 475, textos);
                pagina1.getCanvas().drawText("Área transversal = [\u03C0(D)\u00B2/4]   ---> \u03C0 = 3.1415926", coordx, 497, textos);
                pagina1.getCanvas().drawText("Área transversal = [\u03C0(" + dfp.format(dsa) + ")\u00B2/4] = " + dfp.format(area) + " m\u00B2", coordx, 512, textos);
                pagina1.getCanvas().drawText("Volumen de concreto = [(" + dfp.format(area) + " m\u00B2) (" + dfp.format(dsb) + " m)] (" + dfp.format(dcanti) + ") ((" + dfp.format(des0) + "/100)+1) = " + dfp.format(voltot) + " m\u00b3", coordx, 534, textos);
            }
            if (vel == 4) {
                pagina1.getCanvas().drawText("Diámetro (D): " + dfp.format(dsa) + " m", coordx, 364, textos);
                double alturaRedondeada = Math.round(dsb * 100.0) / 100.0;
                pagina1.getCanvas().drawText("Espesor (e): " + alturaRedondeada + " m", coordx, 386, textos);
                pagina1.getCanvas().drawText("Peso bolsa de cemento: " + pesobolsa.getSelectedItem().toString() + "  |  Cantidad de elementos: " + dfp.format(dcanti), coordx, 408, textos);
                pagina1.getCanvas().drawText("Desperdicio: " + dfp.format(des0) + "%", coordx, 430, textos);
                pagina1.getCanvas().drawText("RESULTADOS:", coordx, 455, titulo3);
                pagina1.getCanvas().drawText("Volumen de concreto = [(área transversal) (e)] (cantidad de elementos) (desperdicio)", coordx, 475, textos);
                pagina1.getCanvas().drawText("Área transversal = [\u03C0(D)\u00B2/4]   ---> \u03C0 = 3.1415926", coordx, 497, textos);
                pagina1.getCanvas().drawText("Área transversal = [\u03C0(" + dfp.format(dsa) + ")\u00B2/4] = " + dfp.format(area) + " m\u00B2", coordx, 512, textos);
                pagina1.getCanvas().drawText("Volumen de concreto = [(" + dfp.format(area) + " m\u00B2) (" + dfp.format(dsb) + " m)] (" + dfp.format(dcanti) + ") ((" + dfp.format(des0) + "/100)+1) = " + dfp.format(voltot) + " m\u00b3", coordx, 534, textos);
            }
            pagina1.getCanvas().drawText("Cantidad de materiales para 1 m\u00b3 de concreto " + resistencia.getSelectedItem().toString() + " según", coordx, 559, titulo3);
            pagina1.getCanvas().drawText("dosificación de concreto (factores):", coordx, 574, titulo3);
            pagina1.getCanvas().drawText("Factor cemento: " + dfp.format(fcem) + " kg/m\u00b3  ---> Bolsas/m3 = (" + dfp.format(fcem) + "kg/" + dfp.format(pesob) + "kg) = " + dfp.format(bpmc), coordx, 594, textos);
            pagina1.getCanvas().drawText("Factor arena: " + far + " m\u00b3/m\u00b3", coordx, 616, textos);
            pagina1.getCanvas().drawText("Factor grava: " + fgrav + " m\u00b3/m\u00b3", coordx, 638, textos);
            pagina1.getCanvas().drawText("Factor agua: " + dfp.format(fagua) + " L/m\u00b3", coordx, 660, textos);
            pagina1.getCanvas().drawText("1/2", cenx, 760, pagen);

            docPdf.finishPage(pagina1);



            PdfDocument.PageInfo paginfo2 = new PdfDocument.PageInfo.Builder(612, 791, 1).create();

            PdfDocument.Page pagina2 = docPdf.startPage(paginfo2);

            // The header stamp at (430, 25) repeats the page 1 header.
            pagina2.getCanvas().drawText("ColSat " + fechamin2, 430, 25, foot1);

            // No waste term appears here because des0 is already included in voltot.
            pagina2.getCanvas().drawText("Cantidad total de materiales = (volumen de concreto) (f. de material)", coordx, 70, titulo3);
            pagina2.getCanvas().drawText("Cemento = (" + dfp.format(voltot) + " m\u00b3) (" + dfp.format(bpmc) + " bolsas/m\u00b3) = " + dfp.format(fincem) + " bolsas", coordx, 90, textos);
            pagina2.getCanvas().drawText("Arena = (" + dfp.format(voltot) + " m\u00b3) (" + far + " m\u00b3/m\u00b3) = " + dfp.format(findar) + " m\u00b3", coordx, 112, textos);
            pagina2.getCanvas().drawText("Grava = (" + dfp.format(voltot) + " m\u00b3) (" + fgrav + " m\u00b3/m\u00b3) = " + dfp.format(fingra) + " m\u00b3", coordx, 134, textos);
            pagina2.getCanvas().drawText("Agua = (" + dfp.format(voltot) + " m\u00b3) (" + dfp.format(fagua) + " L/m\u00b3) = " + dfp.format(findagu) + " L", coordx, 156, textos);

            pagina2.getCanvas().drawText("TABLA DE RESULTADOS Y COSTO DE MATERIALES", coordTabla, 212, titulo2);
            pagina2.getCanvas().drawText("Material", 82, 235, titulo5);
            pagina2.getCanvas().drawText("Unidad", coordUnidad, 235, titulo5);
            pagina2.getCanvas().drawText("Cantidad", coordCan + 194, 235, titulo5);
            pagina2.getCanvas().drawText("Precio", coordPrecio + 272, 235, titulo5);
            pagina2.getCanvas().drawText("SubTotal", coordSub + 362, 235, titulo5);

            text1.getTextBounds("bolsas", 0, "bolsas".length(), bounds);
            int coordUni = coordx + ((78 - bounds.width())/2) + 116;
            text1.getTextBounds("m3", 0, "m3".length(), bounds);
            int coordm =  coordx + ((78 - bounds.width())/2) + 116;
            text1.getTextBounds("L", 0, "L".length(), bounds);
            int cordl =  coordx + ((78 - bounds.width())/2) + 116;

            String n1 = dfp.format(fincem);
            text1.getTextBounds(n1, 0, n1.length(), bounds);
            int orizq1 = coordx + ((78 - bounds.width())/2) + 194;

            String arena = dfp.format(findar);
            text1.getTextBounds(arena, 0, arena.length(), bounds);
            int orizq2 =  coordx + ((78 - bounds.width())/2) + 194;

            String grava = dfp.format(fingra);
            text1.getTextBounds(grava, 0, grava.length(), bounds);
            int orizq3 = coordx + ((78 - bounds.width())/2) + 194;

            String agua = dfp.format(findagu);
            text1.getTextBounds(agua, 0, agua.length(), bounds);
            int orizq4 =  coordx + ((78 - bounds.width())/2) + 194;

            String p1 = rp1.getText().toString();
            text1.getTextBounds(p1, 0, p1.length(), bounds);
            int orizqP =  coordx + ((90 - bounds.width())/2) + 272;

            String p2 = rp2.getText().toString();
            text1.getTextBounds(p2, 0, p2.length(), bounds);
            int orizqP2 =  coordx + ((90 - bounds.width())/2) + 272;

            String p3 = rp3.getText().toString();
            text1.getTextBounds(p3, 0, p3.length(), bounds);
            int orizqP3 = coordx + ((90 - bounds.width())/2) + 272;

            String p4 = rp4.getText().toString();
            text1.getTextBounds(p4, 0, p4.length(), bounds);
            int orizqP4 = coordx + ((90 - bounds.width())/2) + 272;

            String sub1 = rs1.getText().toString();
            text1.getTextBounds(sub1, 0, sub1.length(), bounds);
            int orizqS1 = coordx + ((90 - bounds.width())/2) + 362;

            String sub2 = rs2.getText().toString();
            text1.getTextBounds(sub2, 0, sub2.length(), bounds);
            int orizqS2 = coordx + ((90 - bounds.width())/2) + 362;

            String sub3 = rs3.getText().toString();
            text1.getTextBounds(sub3, 0, sub3.length(), bounds);
            int orizqS3 = coordx + ((90 - bounds.width())/2) + 362;

            String sub4 = rs4.getText().toString();
            text1.getTextBounds(sub4, 0, sub4.length(), bounds);
            int orizqS4 = coordx + ((90 - bounds.width())/2) + 362;

            String t = total.getText().toString();
            titulo5.getTextBounds(t, 0, t.length(), bounds);
            int orizqT = coordx + ((90 - bounds.width())/2) + 362;

            pagina2.getCanvas().drawText("Cemento", 82, 255, text1);
            pagina2.getCanvas().drawText("Arena", 82, 275, text1);
            pagina2.getCanvas().drawText("Grava", 82, 295, text1);
            pagina2.getCanvas().drawText("Agua", 82, 315, text1);
            pagina2.getCanvas().drawText("TOTAL", coordTot, 337, titulo5);
            pagina2.getCanvas().drawText("bolsas", coordUni, 255, text1);
            pagina2.getCanvas().drawText("m3", coordm, 275, text1);
            pagina2.getCanvas().drawText("m3", coordm, 295, text1);
            pagina2.getCanvas().drawText("L", cordl, 315, text1);

            pagina2.getCanvas().drawText(n1, orizq1, 255, text1);
            pagina2.getCanvas().drawText(arena, orizq2, 275, text1);
            pagina2.getCanvas().drawText(grava, orizq3, 295, text1);
            pagina2.getCanvas().drawText(agua, orizq4, 315, text1);

            pagina2.getCanvas().drawText(p1, orizqP, 255, text1);
            pagina2.getCanvas().drawText(p2, orizqP2, 275, text1);
            pagina2.getCanvas().drawText(p3, orizqP3, 295, text1);
            pagina2.getCanvas().drawText(p4, orizqP4, 315, text1);
            pagina2.getCanvas().drawText(sub1, orizqS1, 255, text1);
            pagina2.getCanvas().drawText(sub2, orizqS2, 275, text1);
            pagina2.getCanvas().drawText(sub3, orizqS3, 295, text1);
            pagina2.getCanvas().drawText(sub4, orizqS4, 315, text1);
            pagina2.getCanvas().drawText(t, orizqT, 337, titulo5);
            pagina2.getCanvas().drawText("2/2", cenx, 760, pagen);

            pagina2.getCanvas().drawLine(80, 196, 532, 196, li);
            pagina2.getCanvas().drawLine(80, 221, 532, 221, li);
            pagina2.getCanvas().drawLine(80, 241, 532, 241, li);
            pagina2.getCanvas().drawLine(80, 261, 532, 261, li);
            pagina2.getCanvas().drawLine(80, 281, 532, 281, li);
            pagina2.getCanvas().drawLine(80, 301, 532, 301, li);
            pagina2.getCanvas().drawLine(80, 321, 532, 321, li);

            pagina2.getCanvas().drawLine(80, 343, 532, 343, li);

            pagina2.getCanvas().drawLine(80, 196, 80, 343, li);
            pagina2.getCanvas().drawLine(532, 196, 532, 343, li);

            pagina2.getCanvas().drawLine(196, 221, 196, 321, li);
            pagina2.getCanvas().drawLine(274, 221, 274, 321, li);
            pagina2.getCanvas().drawLine(352, 221, 352, 321, li);
            pagina2.getCanvas().drawLine(442, 221, 442, 343, li);
            docPdf.finishPage(pagina2);
        }
        new File(Environment.getExternalStorageDirectory(), "Coca.pdf");
        // Any failure while writing is caught and printed. In that case the viewer is not opened
        // and contar() is not run.
        try {
            try (FileOutputStream fos = new FileOutputStream(file)) {
                docPdf.writeTo(fos);
            }
            Intent intent = new Intent(getActivity(), VerPDF.class);
            startActivity(intent);
            contar();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs whether or not the write succeeded, releasing the document's resources.
        docPdf.close();
        otroDoc.close();
    }


    /**
     * Builds the PDF in Downloads/ColsatFiles/Cálculos under the name nomdoc, then starts VerPDF.
     * With tipdes at position 1, a separate waste factor is applied to each material. Otherwise
     * one waste factor is already included in voltot. The fragment must be attached, because
     * getActivity() is dereferenced.
     */
    public void pdfmecil() throws IOException, DocumentException {

        String path;
        new DecimalFormat("0.00");

        // This folder string must stay identical to the one used for the directory below, or the
        // file lands in a folder that was never created.
        path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColsatFiles/Cálculos").toString();
        // A null nomdoc makes this constructor throw NullPointerException. An existing file of the
        // same name is overwritten when the stream is opened.
        file = new File(path, nomdoc);

        // Crear el directorio si no existe
        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColsatFiles/Cálculos");
        // The folder must exist before the output stream is opened. Otherwise opening fails, the
        // catch block swallows the error, and no viewer starts.
        if (!directory.exists()) {
            directory.mkdirs();
        }

        PdfDocument document = new PdfDocument();
        PdfDocument pdfDocument = new PdfDocument();

        // PdfDocument units are points of 1/72 inch, so 612 points is 8.5 inches wide. All x and y
        // values below are in these units.
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(612, 791, 1).create();
        PdfDocument.Page page = document.startPage(pageInfo);

        Paint mTextTitleParia = new Paint();
        Paint mTextTitleParia2 = new Paint();
        Paint mTextheadParia = new Paint();
        Paint mTextheadParia2 = new Paint();
        Paint mTextbodyParia = new Paint();
        Paint mPaintLine = new Paint();
        Paint mPaint = new Paint();
        Paint mTextbodyParia2 = new Paint();
        Paint mTextfootParia = new Paint();
        Paint mTextfootParia2 = new Paint();

        p = new Paint();
        p.setColor(Color.RED);
        p.setTextSize(20);

        // Needs an attached fragment, because getActivity() would return null once the fragment is
        // detached.
        Bitmap bmp = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.cilin2);
        float desiredHeight = 200; // Desired height of the image
        // Keeps the aspect ratio at a fixed height of 200. The 1.0f forces float division, so a
        // tall image is not truncated to width 0. For example, a 400x800 bitmap gives 400/800*200
        // = 100.
        int scaledWidth = (int) (bmp.getWidth() * 1.0f / bmp.getHeight() * desiredHeight); // Calculate the scaled width

        // The false flag turns off bilinear filtering while scaling.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bmp, scaledWidth, (int) desiredHeight, false); // Scale the bitmap

        String result = "Volumen de concreto = (" + dfp.format(dsa) + " m) (" + dfp.format(dsb) + " m) ("
                + dfp.format(dsh) + " m) (" + dfp.format(dcanti) + ") = " + dfp.format(voltot) + " m\u00B3";
        Typeface boldSerifceTypeface = Typeface.create(Typeface.SERIF, Typeface.BOLD);
        Typeface oblicupersTypeface = Typeface.create(Typeface.SERIF, Typeface.ITALIC);
        Typeface normalSerifTypeface = Typeface.create(Typeface.SERIF, Typeface.NORMAL);
        mTextTitleParia.setTypeface(boldSerifceTypeface);
        mTextTitleParia2.setTypeface(boldSerifceTypeface);
        mTextTitleParia2.setTextSize(14);
        mTextheadParia.setTypeface(boldSerifceTypeface);
        mTextheadParia.setTextSize(12);
        mTextheadParia.setTypeface(boldSerifceTypeface);
        mTextheadParia2.setTypeface(boldSerifceTypeface);
        mTextheadParia2.setTextSize(13);
        mTextheadParia2.setTypeface(boldSerifceTypeface);
        mPaint.setTypeface(boldSerifceTypeface);
        mTextbodyParia.setTypeface(oblicupersTypeface);
        mTextbodyParia.setTextSize(12);
        mTextbodyParia2.setTypeface(oblicupersTypeface);
        mTextbodyParia2.setTextSize(11);
        mTextbodyParia2.setColor(Color.GRAY);
        mTextfootParia.setTypeface(normalSerifTypeface);
        mTextfootParia.setTextSize(13);
        mTextfootParia2.setTypeface(normalSerifTypeface);
        mTextfootParia2.setTextSize(10);
        mTextfootParia2.setColor(Color.GRAY);

        // This size must be set before mTextTitleParia is measured below.
        mTextTitleParia.setTextSize(12);
        // Position 1 takes the per-material waste layout. Any other position, including an empty
        // spinner's invalid position, takes the else branch.
        Integer DES = tipdes.getSelectedItemPosition();

        Rect rect = new Rect();
        String textot1 = "TABLA DE RESULTADOS Y COSTO DE MATERIALES";
        mTextTitleParia.getTextBounds(textot1, 0, textot1.length(), rect);
        int pageWidth = page.getCanvas().getWidth();
        // Paint draws text from its left edge by default, so the page-number footer starts at the
        // horizontal centre of the page.
        int xx1 = pageWidth / 2; // Centro horizontal de la página
        mTextTitleParia2.getTextBounds(textot1, 0, textot1.length(), rect);
        int textWidth1 = rect.width();
        // The table spans x = 80 to 532, a width of 452. xx1a is an offset inside that span and is
        // drawn at xx1a + 80. For example, a 300-wide title gives (452-300)/2 = 76, so it is drawn
        // at x = 156.
        int pageWidth1 = 532 - 80; // Asegúrate de ajustar esto si la posición x del texto cambia
        int xx1a = (pageWidth1 - textWidth1) / 2; // Calcula la posición x centrada
        String texto7a = "Unidad";
        mTextheadParia2.getTextBounds(texto7a, 0, texto7a.length(), rect);
        int textWidth7a = rect.width();
        int columnWidth7a = 274 - 196; // Ancho de la columna Unidad
        // xx7a already includes the column start of 196. xx8, xx12 and xx13 are offsets only, and
        // their column starts of 274, 352 and 442 are added where they are drawn.
        int xx7a = (columnWidth7a - textWidth7a) / 2 + 196; // Calcula la posición x centrada
        String texto8 = "Cantidad";
        mTextheadParia2.getTextBounds(texto8, 0, texto8.length(), rect);
        int textWidth8 = rect.width();
        int columnWidth8 = 274 - 196; // Ancho de la columna
        // The Unidad column width of 78 equals the Cantidad column width (352-274), so this offset
        // also centres the "Cantidad" header.
        int xx8 = (columnWidth8 - textWidth8) / 2; // Calcula la posición x centrada
        String texto12 = "Cantidad";
        mTextheadParia2.getTextBounds(texto12, 0, 6, rect);
        int textWidth12 = rect.width();
        int columnWidth12 = 442 - 352; // Ancho de la columna
        // xx12 positions the "Precio" header within the 90-wide Precio column.
        int xx12 = (columnWidth12 - textWidth12) / 2; // Calcula la posición x centrada
        String texto13 = "Cantidad";
        mTextheadParia2.getTextBounds(texto13, 0, texto13.length(), rect);
        int textWidth13 = rect.width();
        int columnWidth13 = 442 - 352; // Ancho de la columna
        int xx13 = (columnWidth13 - textWidth13) / 2; // Calcula la posición x centrada
        String texto18 = "TOTAL";
        mTextheadParia2.getTextBounds(texto18, 0, texto18.length(), rect);
        int textWidth18 = rect.width();
        int startX18 = 80; // X coordinate of the start of the row
        int endX18 = 454;
        int width18 = endX18 - startX18;
        // Centres TOTAL across x = 80 to 454. For example, text 40 wide gives (374-40)/2 + 80 =
        // 247.
        int xx18 = (width18 - textWidth18) / 2 + startX18; // Adjust the centered position based on the start position

        String text6a = "ColSat " + fechamin2;
        float x6a = 430;
        float y6a = 25;
        // The y argument of drawText is the text baseline, not its top edge, so every y below is a
        // baseline.
        page.getCanvas().drawText(text6a, x6a, y6a, mTextbodyParia2);

        String text3 = "CÁLCULO DE MATERIALES PARA ELEMENTOS DE CONCRETO";
        float x3 = 80; // Coordenada X donde inicia el texto
        float y3 = 70; // Coordenada Y donde inicia el texto
        page.getCanvas().drawText(text3, x3, y3, mTextTitleParia2);

        // The image occupies y = 83 to 283, just above the "Datos:" baseline at 300. If
        // desiredHeight changes, the rows below must move with it.
        page.getCanvas().drawBitmap(scaledBitmap, 80, 83, null);

        String text4 = "Datos:";
        float x4 = 80;
        float y4 = 300;
        page.getCanvas().drawText(text4, x4, y4, mTextheadParia);

        String text5 = "Nombre del elemento: " + nmf;
        float x5 = 80;
        float y5 = 320;
        page.getCanvas().drawText(text5, x5, y5, mTextbodyParia);

        // Every spinner needs a selection, because getSelectedItem() returns null on an empty
        // adapter and toString() would then throw.
        String text6 = "Resistencia del concreto: " + resistencia.getSelectedItem().toString() + " --> " + textrel.getText().toString();
        float x6 = 80;
        float y6 = 342;
        page.getCanvas().drawText(text6, x6, y6, mTextbodyParia);

        // Compared with equals against the autoboxed 1 rather than ==, so the check does not
        // depend on Integer caching.
        if (DES.equals(1)) {
            Integer EE = elemento.getSelectedItemPosition();

            String text7 = "Radio exterior (Re): " + dfp.format(dsa) + " m";
            float x7 = 80;
            float y7 = 364;
            page.getCanvas().drawText(text7, x7, y7, mTextbodyParia);

            String text8 = "Radio interior (Ri): " + dfp.format(dsb) + " m";
            float x8 = 80;
            float y8 = 386;
            page.getCanvas().drawText(text8, x8, y8, mTextbodyParia);

            // Round value to 2 decimal places
            double roundedValue = Math.round(dsh * 100.0) / 100.0;
            String text13 = "Altura (H): " + roundedValue + " m";
            float x13 = 80;
            float y13 = 408;
            page.getCanvas().drawText(text13, x13, y13, mTextbodyParia);

            String text14 = "Peso bolsa de cemento: " + pesobolsa.getSelectedItem().toString() + "  |  Cantidad de elementos: " + dfp.format(dcanti);
            float x14 = 80;
            float y14 = 430;
            page.getCanvas().drawText(text14, x14, y14, mTextbodyParia);

            String text17 = "Desperdicio de materiales:";
            float x17 = 80;
            float y17 = 450;
            page.getCanvas().drawText(text17, x17, y17, mTextheadParia);

            String text18 = "Cemento: " + dfp.format(des1) + "%";
            float x18 = 80;
            float y18 = 472;
            page.getCanvas().drawText(text18, x18, y18, mTextbodyParia);

            String text19 = "Arena: " + dfp.format(des2) + "%";
            float x19 = 80;
            float y19 = 494;
            page.getCanvas().drawText(text19, x19, y19, mTextbodyParia);

            String text20 = "Grava: " + dfp.format(des3) + "%";
            float x20 = 80;
            float y20 = 516;
            page.getCanvas().drawText(text20, x20, y20, mTextbodyParia);

            String text22 = "Agua: " + dfp.format(des4) + "%";
            float x22 = 80;
            float y22 = 538;
            page.getCanvas().drawText(text22, x22, y22, mTextbodyParia);

            String text23 = "RESULTADOS:";
            float x23 = 80;
            float y23 = 563;
            page.getCanvas().drawText(text23, x23, y23, mTextheadParia);

            String text24 = "Volumen de concreto = [(área 1-área 2) (H)] (cantidad de elementos)";
            float x24 = 80;
            float y24 = 583;
            page.getCanvas().drawText(text24, x24, y24, mTextbodyParia);

            // Placed to the right of and between the two area formulas at y 605 and 620, so one π
            // note serves both lines.
            String text25 = "---> π = 3.1415926";
            float x25 = 187;
            float y25 = 612;
            page.getCanvas().drawText(text25, x25, y25, mTextbodyParia);

            String text26 = "Área 1 = [π(Re)²]";
            float x26 = 80;
            float y26 = 605;
            page.getCanvas().drawText(text26, x26, y26, mTextbodyParia);

            String text27 = "Área 2 = [π(Ri)²]";
            float x27 = 80;
            float y27 = 620;
            page.getCanvas().drawText(text27, x27, y27, mTextbodyParia);

            // area1 and area2 are only printed here. They must already agree with dsa and dsb, or
            // the shown formula and result will not match.
            String text28 = "Área 1 = [π(" + dfp.format(dsa) + ")²] = " + dfp.format(area1) + " m²";
            float x28 = 80;
            float y28 = 642;
            page.getCanvas().drawText(text28, x28, y28, mTextbodyParia);

            String text29 = "Área 2 = [π(" + dfp.format(dsb) + ")²] = " + dfp.format(area2) + " m²";
            float x29 = 80;
            float y29 = 657;
            page.getCanvas().drawText(text29, x29, y29, mTextbodyParia);

            String text30 = "Volumen de concreto = [(" + dfp.format(area1) + " m²-" + dfp.format(area2) + " m²) (" + dfp.format(dsh) + " m)] (" + dfp.format(dcanti) + ") = " + dfp.format(voltot) + " m\u00B3";
            float x30 = 80;
            float y30 = 679;
            page.getCanvas().drawText(text30, x30, y30, mTextbodyParia);

            String text9 = "1/2";
            float x9 = xx1;
            float y9 = 760;
            page.getCanvas().drawText(text9, x9, y9, mTextfootParia2);

            // Finaliza la primera hoja
            document.finishPage(page);

            // Crear la segunda hoja
            PdfDocument.PageInfo pageInfo2 = new PdfDocument.PageInfo.Builder(612, 791, 1).create();
            // PdfDocument allows only one open page, so startPage may be called only after
            // finishPage of the previous page.
            PdfDocument.Page page2 = document.startPage(pageInfo2);

            String text6a2 = "ColSat " + fechamin2;
            float x6a2 = 430;
            float y6a2 = 25;
            page2.getCanvas().drawText(text6a2, x6a2, y6a2, mTextbodyParia2);

            String text4a = "Cantidad de materiales para 1 m³ de concreto " + resistencia.getSelectedItem().toString() + " según";
            float x4a = 80;
            float y4a = 70;
            page2.getCanvas().drawText(text4a, x4a, y4a, mTextheadParia);

            String text4b = "dosificación de concreto (factores):";
            float x4b = 80;
            float y4b = 85;
            page2.getCanvas().drawText(text4b, x4b, y4b, mTextheadParia);

            // Shows the bags per cubic metre as fcem / pesob. For example, 350 kg / 50 kg = 7 bags
            // per m³.
            String text4c = "Factor cemento: " + dfp.format(fcem) + " kg/m³  ---> Bolsas/m3 = (" + dfp.format(fcem) + "kg/" + dfp.format(pesob) + "kg) = " + dfp.format(bpmc);
            float x4c = 80;
            float y4c = 105;
            page2.getCanvas().drawText(text4c, x4c, y4c, mTextbodyParia);

            // far and fgrav are concatenated with Double's toString instead of dfp, so their
            // digits are not normalised.
            String text4d = "Factor arena: " + far + " m³/m³";
            float x4d = 80;
            float y4d = 127;
            page2.getCanvas().drawText(text4d, x4d, y4d, mTextbodyParia);

            String text4e = "Factor grava: " + fgrav + " m³/m³";
            float x4e = 80;
            float y4e = 149;
            page2.getCanvas().drawText(text4e, x4e, y4e, mTextbodyParia);

            String text4f = "Factor agua: " + dfp.format(fagua) + " L/m³";
            float x4f = 80;
            float y4f = 171;
            page2.getCanvas().drawText(text4f, x4f, y4f, mTextbodyParia);

            String text4g = "Cantidad total de materiales = (volumen de concreto) (f. de material) (f. de";
            float x4g = 80;
            float y4g = 196;
            page2.getCanvas().drawText(text4g, x4g, y4g, mTextheadParia);

            String text4h = "desperdicio)";
            float x4h = 80;
            float y4h = 211;
            page2.getCanvas().drawText(text4h, x4h, y4h, mTextheadParia);

            // The waste applies per material. For example, 2 m³ × 7 bags/m³ × (5/100 + 1) = 14.7
            // bags.
            String text4i = "Cemento = (" + dfp.format(voltot) + " m³) (" + dfp.format(bpmc) + " bolsas/m³) ((" + dfp.format(des1) + "/100)+1) = " + dfp.format(fincem) + " bolsas";
            float x4i = 80;
            float y4i = 231;
            page2.getCanvas().drawText(text4i, x4i, y4i, mTextbodyParia);

            String text4j = "Arena = (" + dfp.format(voltot) + " m³) (" + far + " m³/m³) ((" + dfp.format(des2) + "/100)+1) = " + dfp.format(findar) + " m³";
            float x4j = 80;
            float y4j = 253;
            page2.getCanvas().drawText(text4j, x4j, y4j, mTextbodyParia);

            String text4k = "Grava = (" + dfp.format(voltot) + " m³) (" + fgrav + " m³/m³) ((" + dfp.format(des3) + "/100)+1) = " + dfp.format(fingra) + " m³";
            float x4k = 80;
            float y4k = 275;
            page2.getCanvas().drawText(text4k, x4k, y4k, mTextbodyParia);

            String text4l = "Agua = (" + dfp.format(voltot) + " m³) (" + dfp.format(fagua) + " L/m³) ((" + dfp.format(des4) + "/100)+1) = " + dfp.format(findagu) + " L";
            float x4l = 80;
            float y4l = 297;
            page2.getCanvas().drawText(text4l, x4l, y4l, mTextbodyParia);

            // The title sits in the top row of the table, between the lines at 322 and 347.
            page2.getCanvas().drawText(textot1, xx1a + 80, 338, mTextTitleParia2);

            String text7b = "Material";
            // 82 is the table border at 80 plus a 2-point inset, so the text does not touch the
            // line.
            float x7b = 82;     // 82 es el margen izquierdo
            float y7b = 361;
            page2.getCanvas().drawText(text7b, x7b, y7b, mTextheadParia2);

            String text7c = "Unidad";
            page2.getCanvas().drawText(text7c, xx7a, y7b, mTextheadParia2);

            String text7d = "Cantidad";
            page2.getCanvas().drawText(text7d, 274 + xx8, y7b, mTextheadParia2);

            String text7e = "Precio";
            page2.getCanvas().drawText(text7e, 352 + xx12, y7b, mTextheadParia2);

            String text7f = "SubTotal";
            page2.getCanvas().drawText(text7f, 442 + xx13, y7b, mTextheadParia2);

            // The column boundaries are 80 | 196 | 274 | 352 | 442 | 532. They must match the
            // vertical lines drawn at the end of this branch.
            int unitColumnWidth = 274 - 196; // Ancho de la columna Unidad
            int quantityColumnWidth = 352 - 274; // Ancho de la columna Cantidad
            int priceColumnWidth = 442 - 352; // Ancho de la columna Precio
            int subtotalColumnWidth = 532 - 442; // Ancho de la columna SubTotal

            String textBolsas = "bolsas";
            mTextfootParia.getTextBounds(textBolsas, 0, textBolsas.length(), rect);
            // Centres the text in the Unidad column. For example, text 35 wide gives (78-35)/2 +
            // 196 = 217.
            int xxBolsas = (unitColumnWidth - rect.width()) / 2 + 196;

            String textM3 = "m3";
            mTextfootParia.getTextBounds(textM3, 0, textM3.length(), rect);
            int xxM3 = (unitColumnWidth - rect.width()) / 2 + 196;

            String textL = "L";
            mTextfootParia.getTextBounds(textL, 0, textL.length(), rect);
            int xxL = (unitColumnWidth - rect.width()) / 2 + 196;

            // Each value is measured with the same paint it is drawn with, so the centring holds.
            // Changing one paint means changing both.
            String textCementQty = dfp.format(fincem);
            mTextfootParia.getTextBounds(textCementQty, 0, textCementQty.length(), rect);
            int xxCementQty = (quantityColumnWidth - rect.width()) / 2 + 274;

            String textSandQty = dfp.format(findar);
            mTextfootParia.getTextBounds(textSandQty, 0, textSandQty.length(), rect);
            int xxSandQty = (quantityColumnWidth - rect.width()) / 2 + 274;

            String textGravelQty = dfp.format(fingra);
            mTextfootParia.getTextBounds(textGravelQty, 0, textGravelQty.length(), rect);
            int xxGravelQty = (quantityColumnWidth - rect.width()) / 2 + 274;

            String textWaterQty = dfp.format(findagu);
            mTextfootParia.getTextBounds(textWaterQty, 0, textWaterQty.length(), rect);
            int xxWaterQty = (quantityColumnWidth - rect.width()) / 2 + 274;

            // Prices and subtotals are copied as the TextViews display them and are not recomputed
            // here.
            String textPrice1 = rp1.getText().toString();
            mTextfootParia.getTextBounds(textPrice1, 0, textPrice1.length(), rect);
            int xxPrice1 = (priceColumnWidth - rect.width()) / 2 + 352;

            String textPrice2 = rp2.getText().toString();
            mTextfootParia.getTextBounds(textPrice2, 0, textPrice2.length(), rect);
            int xxPrice2 = (priceColumnWidth - rect.width()) / 2 + 352;

            String textPrice3 = rp3.getText().toString();
            mTextfootParia.getTextBounds(textPrice3, 0, textPrice3.length(), rect);
            int xxPrice3 = (priceColumnWidth - rect.width()) / 2 + 352;

            String textPrice4 = rp4.getText().toString();
            mTextfootParia.getTextBounds(textPrice4, 0, textPrice4.length(), rect);
            int xxPrice4 = (priceColumnWidth - rect.width()) / 2 + 352;

            String textSubtotal1 = rs1.getText().toString();
            mTextfootParia.getTextBounds(textSubtotal1, 0, textSubtotal1.length(), rect);
            int xxSubtotal1 = (subtotalColumnWidth - rect.width()) / 2 + 442;

            String textSubtotal2 = rs2.getText().toString();
            mTextfootParia.getTextBounds(textSubtotal2, 0, textSubtotal2.length(), rect);
            int xxSubtotal2 = (subtotalColumnWidth - rect.width()) / 2 + 442;

            String textSubtotal3 = rs3.getText().toString();
            mTextfootParia.getTextBounds(textSubtotal3, 0, textSubtotal3.length(), rect);
            int xxSubtotal3 = (subtotalColumnWidth - rect.width()) / 2 + 442;

            String textSubtotal4 = rs4.getText().toString();
            mTextfootParia.getTextBounds(textSubtotal4, 0, textSubtotal4.length(), rect);
            int xxSubtotal4 = (subtotalColumnWidth - rect.width()) / 2 + 442;

            String textTotal = total.getText().toString();
            // TOTAL is measured with the bold header paint because it is drawn with that paint.
            mTextheadParia2.getTextBounds(textTotal, 0, textTotal.length(), rect);
            int xxTotal = (subtotalColumnWidth - rect.width()) / 2 + 442;

            String text10 = "Cemento";
            float x10 = 82;
            float y10 = 381;
            page2.getCanvas().drawText(text10, x10, y10, mTextfootParia);

            String text10a = "Arena";
            float x10a = 82;
            float y10a = 401;
            page2.getCanvas().drawText(text10a, x10a, y10a, mTextfootParia);

            String text10b = "Grava";
            float x10b = 82;
            float y10b = 421;
            page2.getCanvas().drawText(text10b, x10b, y10b, mTextfootParia);

            String text10c = "Agua";
            float x10c = 82;
            float y10c = 441;
            page2.getCanvas().drawText(text10c, x10c, y10c, mTextfootParia);

            String text10d = "TOTAL";
            float x10d = xx18;
            float y10d = 461;
            page2.getCanvas().drawText(text10d, x10d, y10d, mTextheadParia2);

            // Row baselines run from 381 to 441 in steps of 20. Each sits 14 below its row's top
            // line, which runs from 367 to 427.
            page2.getCanvas().drawText(textBolsas, xxBolsas, 381, mTextfootParia);
            page2.getCanvas().drawText(textM3, xxM3, 401, mTextfootParia);
            page2.getCanvas().drawText(textM3, xxM3, 421, mTextfootParia);
            page2.getCanvas().drawText(textL, xxL, 441, mTextfootParia);

            page2.getCanvas().drawText(textCementQty, xxCementQty, 381, mTextfootParia);
            page2.getCanvas().drawText(textSandQty, xxSandQty, 401, mTextfootParia);
            page2.getCanvas().drawText(textGravelQty, xxGravelQty, 421, mTextfootParia);
            page2.getCanvas().drawText(textWaterQty, xxWaterQty, 441, mTextfootParia);

            page2.getCanvas().drawText(textPrice1, xxPrice1, 381, mTextfootParia);
            page2.getCanvas().drawText(textPrice2, xxPrice2, 401, mTextfootParia);
            page2.getCanvas().drawText(textPrice3, xxPrice3, 421, mTextfootParia);
            page2.getCanvas().drawText(textPrice4, xxPrice4, 441, mTextfootParia);

            page2.getCanvas().drawText(textSubtotal1, xxSubtotal1, 381, mTextfootParia);
            page2.getCanvas().drawText(textSubtotal2, xxSubtotal2, 401, mTextfootParia);
            page2.getCanvas().drawText(textSubtotal3, xxSubtotal3, 421, mTextfootParia);
            page2.getCanvas().drawText(textSubtotal4, xxSubtotal4, 441, mTextfootParia);

            page2.getCanvas().drawText(textTotal, xxTotal, 461, mTextheadParia2);

            String text9b = "2/2";
            float x9b = xx1;
            float y9b = 760;
            page2.getCanvas().drawText(text9b, x9b, y9b, mTextfootParia2);

            // Dibuja las líneas de la tabla en la segunda página
            // Horizontal lines
            page2.getCanvas().drawLine(80, 322, 532, 322, mPaintLine); // First row title
            // The row lines are 20 apart, from 367 to 467. Moving any row means shifting the
            // matching text baselines by the same amount.
            page2.getCanvas().drawLine(80, 347, 532, 347, mPaintLine); // Header row
            page2.getCanvas().drawLine(80, 367, 532, 367, mPaintLine); // Row 1 (Cemento)
            page2.getCanvas().drawLine(80, 387, 532, 387, mPaintLine); // Row 2 (Arena)
            page2.getCanvas().drawLine(80, 407, 532, 407, mPaintLine); // Row 3 (Grava)
            page2.getCanvas().drawLine(80, 427, 532, 427, mPaintLine); // Row 4 (Agua)
            page2.getCanvas().drawLine(80, 447, 532, 447, mPaintLine); // Row 5 (TOTAL)
            page2.getCanvas().drawLine(80, 467, 532, 467, mPaintLine); // Bottom line

            // Vertical lines
            page2.getCanvas().drawLine(80, 322, 80, 467, mPaintLine); // Leftmost line
            page2.getCanvas().drawLine(532, 322, 532, 467, mPaintLine); // Rightmost line
            // The inner dividers stop above the TOTAL row, so TOTAL reads as one cell from 80 to
            // 442.
            page2.getCanvas().drawLine(196, 347, 196, 445, mPaintLine); // After "Material"
            page2.getCanvas().drawLine(274, 347, 274, 445, mPaintLine); // After "Unidad"
            page2.getCanvas().drawLine(352, 347, 352, 445, mPaintLine); // After "Cantidad"
            // Only this divider runs through the TOTAL row, to box the total value in the SubTotal
            // column.
            page2.getCanvas().drawLine(442, 347, 442, 467, mPaintLine); // After "Precio"

            // Finaliza la segunda hoja
            document.finishPage(page2);
        } else {
            // In this branch one waste percentage, des0, is folded into voltot, so the material
            // lines below carry no waste factor.
            String text7 = "Radio exterior (Re): " + dfp.format(dsa) + " m";
            float x7 = 80;
            float y7 = 364;
            page.getCanvas().drawText(text7, x7, y7, mTextbodyParia);

            String text8 = "Radio interior (Ri): " + dfp.format(dsb) + " m";
            float x8 = 80;
            float y8 = 386;
            page.getCanvas().drawText(text8, x8, y8, mTextbodyParia);

            // Round value to 2 decimal places
            double roundedValue = Math.round(dsh * 100.0) / 100.0;
            String text9 = "Altura (H): " + roundedValue + " m";
            float x9 = 80;
            float y9 = 408;
            page.getCanvas().drawText(text9, x9, y9, mTextbodyParia);

            String text10 = "Peso bolsa de cemento: " + pesobolsa.getSelectedItem().toString() + "  |  Cantidad de elementos: " + dfp.format(dcanti);
            float x10 = 80;
            float y10 = 430;
            page.getCanvas().drawText(text10, x10, y10, mTextbodyParia);

            String text10a = "Desperdicio: " + dfp.format(des0) + "%";
            float x10a = 80;
            float y10a = 452;
            page.getCanvas().drawText(text10a, x10a, y10a, mTextbodyParia);

            String text11 = "RESULTADOS:";
            float x11 = 80;
            float y11 = 477;
            page.getCanvas().drawText(text11, x11, y11, mTextheadParia);

            String text12 = "Volumen de concreto = [(área 1-área 2) (H)] (cantidad de elementos) (desperdicio)";
            float x12 = 80;
            float y12 = 497;
            page.getCanvas().drawText(text12, x12, y12, mTextbodyParia);

            String text13 = "---> π = 3.1415926";
            float x13 = 187;
            float y13 = 526;
            page.getCanvas().drawText(text13, x13, y13, mTextbodyParia);

            String text13a = "Área 1 = [π(Re)²]";
            float x13a = 80;
            float y13a = 519;
            page.getCanvas().drawText(text13a, x13a, y13a, mTextbodyParia);

            String text13b = "Área 2 = [π(Ri)²]";
            float x13b = 80;
            float y13b = 534;
            page.getCanvas().drawText(text13b, x13b, y13b, mTextbodyParia);

            String text14 = "Área 1 = [π(" + dfp.format(dsa) + ")²] = " + dfp.format(area1) + " m²";
            float x14 = 80;
            float y14 = 556;
            page.getCanvas().drawText(text14, x14, y14, mTextbodyParia);

            String text14a = "Área 2 = [π(" + dfp.format(dsb) + ")²] = " + dfp.format(area2) + " m²";
            float x14a = 80;
            float y14a = 571;
            page.getCanvas().drawText(text14a, x14a, y14a, mTextbodyParia);

            // voltot here already includes waste. For example, (0.5 m² × 2 m) × 3 × (10/100 + 1) =
            // 3.3 m³.
            String text14b = "Volumen de concreto = [(" + dfp.format(area1) + " m²-" + dfp.format(area2) + " m²) (" + dfp.format(dsh) + " m)] (" + dfp.format(dcanti) + ") ((" + dfp.format(des0) + "/100)+1) = " + dfp.format(voltot) + " m\u00B3";
            float x14b = 80;
            float y14b = 593;
            page.getCanvas().drawText(text14b, x14b, y14b, mTextbodyParia);

            String text14c = "Cantidad de materiales para 1 m³ de concreto " + resistencia.getSelectedItem().toString() + " según";
            float x14c = 80;
            float y14c = 618;
            page.getCanvas().drawText(text14c, x14c, y14c, mTextheadParia);

            String text14d = "dosificación de concreto (factores):";
            float x14d = 80;
            float y14d = 633;
            page.getCanvas().drawText(text14d, x14d, y14d, mTextheadParia);

            String text14e = "Factor cemento: " + dfp.format(fcem) + " kg/m³  ---> Bolsas/m3 = (" + dfp.format(fcem) + "kg/" + dfp.format(pesob) + "kg) = " + dfp.format(bpmc);
            float x14e = 80;
            float y14e = 653;
            page.getCanvas().drawText(text14e, x14e, y14e, mTextbodyParia);

            String text14f = "Factor arena: " + far + " m³/m³";
            float x14f = 80;
            float y14f = 675;
            page.getCanvas().drawText(text14f, x14f, y14f, mTextbodyParia);

            String text14g = "Factor grava: " + fgrav + " m³/m³";
            float x14g = 80;
            float y14g = 697;
            page.getCanvas().drawText(text14g, x14g, y14g, mTextbodyParia);

            String text14h = "Factor agua: " + dfp.format(fagua) + " L/m³";
            float x14h = 80;
            float y14h = 719;
            page.getCanvas().drawText(text14h, x14h, y14h, mTextbodyParia);

            String text15 = "1/2";
            float x15 = xx1;
            float y15 = 760;
            page.getCanvas().drawText(text15, x15, y15, mTextfootParia2);

            // Finaliza la primera hoja
            document.finishPage(page);

            // Crear la segunda hoja
            PdfDocument.PageInfo pageInfo2 = new PdfDocument.PageInfo.Builder(612, 791, 1).create();
            // The first page must be finished before this page starts, because only one page may
            // be open at a time.
            PdfDocument.Page page2 = document.startPage(pageInfo2);

            String text6b = "ColSat " + fechamin2;
            float x6b = 430;
            float y6b = 25;
            page2.getCanvas().drawText(text6b, x6b, y6b, mTextbodyParia2);

            String text7a = "Cantidad total de materiales = (volumen de concreto) (f. de material)";
            float x7a = 80;
            float y7a = 70;
            page2.getCanvas().drawText(text7a, x7a, y7a, mTextheadParia);

            // No waste factor appears here because des0 is already included in voltot.
            String text8a = "Cemento = (" + dfp.format(voltot) + " m³) (" + dfp.format(bpmc) + " bolsas/m³) = " + dfp.format(fincem) + " bolsas";
            float x8a = 80;
            float y8a = 90;
            page2.getCanvas().drawText(text8a, x8a, y8a, mTextbodyParia);

            String text9a = "Arena = (" + dfp.format(voltot) + " m³) (" + far + " m³/m³) = " + dfp.format(findar) + " m³";
            float x9a = 80;
            float y9a = 112;
            page2.getCanvas().drawText(text9a, x9a, y9a, mTextbodyParia);

            String text10b = "Grava = (" + dfp.format(voltot) + " m³) (" + fgrav + " m³/m³) = " + dfp.format(fingra) + " m³";
            float x10b = 80;
            float y10b = 134;
            page2.getCanvas().drawText(text10b, x10b, y10b, mTextbodyParia);

            String text11a = "Agua = (" + dfp.format(voltot) + " m³) (" + dfp.format(fagua) + " L/m³) = " + dfp.format(findagu) + " L";
            float x11a = 80;
            float y11a = 156;
            page2.getCanvas().drawText(text11a, x11a, y11a, mTextbodyParia);

            // This table is the same as in the other branch but 126 points higher (322 - 196). All
            // its y values must shift together.
            page2.getCanvas().drawText(textot1, xx1a + 80, 212, mTextTitleParia2);

            String text7b = "Material";
            float x7b = 82;     // 82 es el margen izquierdo
            float y7b = 235;
            page2.getCanvas().drawText(text7b, x7b, y7b, mTextheadParia2);

            String text7c = "Unidad";
            page2.getCanvas().drawText(text7c, xx7a, y7b, mTextheadParia2);

            String text7d = "Cantidad";
            page2.getCanvas().drawText(text7d, 274 + xx8, y7b, mTextheadParia2);

            String text7e = "Precio";
            page2.getCanvas().drawText(text7e, 352 + xx12, y7b, mTextheadParia2);

            String text7f = "SubTotal";
            page2.getCanvas().drawText(text7f, 442 + xx13, y7b, mTextheadParia2);

            int unitColumnWidth = 274 - 196; // Ancho de la columna Unidad
            int quantityColumnWidth = 352 - 274; // Ancho de la columna Cantidad
            int priceColumnWidth = 442 - 352; // Ancho de la columna Precio
            int subtotalColumnWidth = 532 - 442; // Ancho de la columna SubTotal

            String textBolsas = "bolsas";
            mTextfootParia.getTextBounds(textBolsas, 0, textBolsas.length(), rect);
            int xxBolsas = (unitColumnWidth - rect.width()) / 2 + 196;

            String textM3 = "m3";
            mTextfootParia.getTextBounds(textM3, 0, textM3.length(), rect);
            int xxM3 = (unitColumnWidth - rect.width()) / 2 + 196;

            String textL = "L";
            mTextfootParia.getTextBounds(textL, 0, textL.length(), rect);
            int xxL = (unitColumnWidth - rect.width()) / 2 + 196;

            String textCementQty = dfp.format(fincem);
            mTextfootParia.getTextBounds(textCementQty, 0, textCementQty.length(), rect);
            int xxCementQty = (quantityColumnWidth - rect.width()) / 2 + 274;

            String textSandQty = dfp.format(findar);
            mTextfootParia.getTextBounds(textSandQty, 0, textSandQty.length(), rect);
            int xxSandQty = (quantityColumnWidth - rect.width()) / 2 + 274;

            String textGravelQty = dfp.format(fingra);
            mTextfootParia.getTextBounds(textGravelQty, 0, textGravelQty.length(), rect);
            int xxGravelQty = (quantityColumnWidth - rect.width()) / 2 + 274;

            String textWaterQty = dfp.format(findagu);
            mTextfootParia.getTextBounds(textWaterQty, 0, textWaterQty.length(), rect);
            int xxWaterQty = (quantityColumnWidth - rect.width()) / 2 + 274;

            String textPrice1 = rp1.getText().toString();
            mTextfootParia.getTextBounds(textPrice1, 0, textPrice1.length(), rect);
            int xxPrice1 = (priceColumnWidth - rect.width()) / 2 + 352;

            String textPrice2 = rp2.getText().toString();
            mTextfootParia.getTextBounds(textPrice2, 0, textPrice2.length(), rect);
            int xxPrice2 = (priceColumnWidth - rect.width()) / 2 + 352;

            String textPrice3 = rp3.getText().toString();
            mTextfootParia.getTextBounds(textPrice3, 0, textPrice3.length(), rect);
            int xxPrice3 = (priceColumnWidth - rect.width()) / 2 + 352;

            String textPrice4 = rp4.getText().toString();
            mTextfootParia.getTextBounds(textPrice4, 0, textPrice4.length(), rect);
            int xxPrice4 = (priceColumnWidth - rect.width()) / 2 + 352;

            String textSubtotal1 = rs1.getText().toString();
            mTextfootParia.getTextBounds(textSubtotal1, 0, textSubtotal1.length(), rect);
            int xxSubtotal1 = (subtotalColumnWidth - rect.width()) / 2 + 442;

            String textSubtotal2 = rs2.getText().toString();
            mTextfootParia.getTextBounds(textSubtotal2, 0, textSubtotal2.length(), rect);
            int xxSubtotal2 = (subtotalColumnWidth - rect.width()) / 2 + 442;

            String textSubtotal3 = rs3.getText().toString();
            mTextfootParia.getTextBounds(textSubtotal3, 0, textSubtotal3.length(), rect);
            int xxSubtotal3 = (subtotalColumnWidth - rect.width()) / 2 + 442;

            String textSubtotal4 = rs4.getText().toString();
            mTextfootParia.getTextBounds(textSubtotal4, 0, textSubtotal4.length(), rect);
            int xxSubtotal4 = (subtotalColumnWidth - rect.width()) / 2 + 442;

            String textTotal = total.getText().toString();
            mTextheadParia2.getTextBounds(textTotal, 0, textTotal.length(), rect);
            int xxTotal = (subtotalColumnWidth - rect.width()) / 2 + 442;

            String text20 = "Cemento";
            float x20 = 82;
            float y20 = 255;
            page2.getCanvas().drawText(text20, x20, y20, mTextfootParia);

            String text21 = "Arena";
            float x21 = 82;
            float y21 = 275;
            page2.getCanvas().drawText(text21, x21, y21, mTextfootParia);

            String text22 = "Grava";
            float x22 = 82;
            float y22 = 295;
            page2.getCanvas().drawText(text22, x22, y22, mTextfootParia);

            String text23 = "Agua";
            float x23 = 82;
            float y23 = 315;
            page2.getCanvas().drawText(text23, x23, y23, mTextfootParia);

            String text24 = "TOTAL";
            float x24 = xx18;
            // The TOTAL row in this branch runs from 321 to 343, which is 22 high, not the 20 used
            // in the other branch.
            float y24 = 337;
            page2.getCanvas().drawText(text24, x24, y24, mTextheadParia2);

            page2.getCanvas().drawText(textBolsas, xxBolsas, 255, mTextfootParia);
            page2.getCanvas().drawText(textM3, xxM3, 275, mTextfootParia);
            page2.getCanvas().drawText(textM3, xxM3, 295, mTextfootParia);
            page2.getCanvas().drawText(textL, xxL, 315, mTextfootParia);

            page2.getCanvas().drawText(textCementQty, xxCementQty, 255, mTextfootParia);
            page2.getCanvas().drawText(textSandQty, xxSandQty, 275, mTextfootParia);
            page2.getCanvas().drawText(textGravelQty, xxGravelQty, 295, mTextfootParia);
            page2.getCanvas().drawText(textWaterQty, xxWaterQty, 315, mTextfootParia);

            page2.getCanvas().drawText(textPrice1, xxPrice1, 255, mTextfootParia);
            page2.getCanvas().drawText(textPrice2, xxPrice2, 275, mTextfootParia);
            page2.getCanvas().drawText(textPrice3, xxPrice3, 295, mTextfootParia);
            page2.getCanvas().drawText(textPrice4, xxPrice4, 315, mTextfootParia);

            page2.getCanvas().drawText(textSubtotal1, xxSubtotal1, 255, mTextfootParia);
            page2.getCanvas().drawText(textSubtotal2, xxSubtotal2, 275, mTextfootParia);
            page2.getCanvas().drawText(textSubtotal3, xxSubtotal3, 295, mTextfootParia);
            page2.getCanvas().drawText(textSubtotal4, xxSubtotal4, 315, mTextfootParia);

            page2.getCanvas().drawText(textTotal, xxTotal, 337, mTextheadParia2);

            String text9b = "2/2";
            float x9b = xx1;
            float y9b = 760;
            page2.getCanvas().drawText(text9b, x9b, y9b, mTextfootParia2);


            // Dibuja las líneas de la tabla en la segunda página
            // Horizontal lines
            page2.getCanvas().drawLine(80, 196, 532, 196, mPaintLine); // First row title
            // The row lines sit at 221, then 241 to 321 in steps of 20, then the bottom line at
            // 343. They pair with the text baselines from 235 to 337.
            page2.getCanvas().drawLine(80, 221, 532, 221, mPaintLine); // Header row
            page2.getCanvas().drawLine(80, 241, 532, 241, mPaintLine); // Row 1 (Cemento)
            page2.getCanvas().drawLine(80, 261, 532, 261, mPaintLine); // Row 2 (Arena)
            page2.getCanvas().drawLine(80, 281, 532, 281, mPaintLine); // Row 3 (Grava)
            page2.getCanvas().drawLine(80, 301, 532, 301, mPaintLine); // Row 4 (Agua)
            page2.getCanvas().drawLine(80, 321, 532, 321, mPaintLine); // Row 5 (TOTAL)
            page2.getCanvas().drawLine(80, 343, 532, 343, mPaintLine); // Bottom line

            // Vertical lines
            page2.getCanvas().drawLine(80, 196, 80, 343, mPaintLine); // Leftmost line
            page2.getCanvas().drawLine(532, 196, 532, 343, mPaintLine); // Rightmost line
            // The inner dividers end at 321, so the TOTAL row stays one cell up to x = 442.
            page2.getCanvas().drawLine(196, 221, 196, 321, mPaintLine); // After "Material"
            page2.getCanvas().drawLine(274, 221, 274, 321, mPaintLine); // After "Unidad"
            page2.getCanvas().drawLine(352, 221, 352, 321, mPaintLine); // After "Cantidad"
            page2.getCanvas().drawLine(442, 221, 442, 343, mPaintLine); // After "Precio"

            // Finaliza la segunda hoja
            document.finishPage(page2);
        }

        File filePath = new File(Environment.getExternalStorageDirectory(), "Reporte.pdf");

        try {
            // writeTo needs every page to be finished first. PdfDocument throws
            // IllegalStateException if a page is still open.
            try (FileOutputStream fos = new FileOutputStream(file)) {
                document.writeTo(fos);
            }
            // The viewer starts only after the write has returned without an exception.
            startActivity(new Intent(getActivity(), VerPDF.class));
            contar();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This line is reached after both a successful write and a caught failure. An exception
        // thrown earlier, outside the try, skips it.
        document.close();
        pdfDocument.close();
    }

    /**
     * Builds a two-page PDF report for a trapezoid-section element from fields that must already
     * be filled: the dimensions, factors, waste percentages, dfp and nomdoc. When tipdes is at
     * position 1, a separate waste percentage per material is applied to each quantity. At any
     * other position, one waste percentage des0 is applied to the volume instead.
     */
    public void pdfmedtrap() throws IOException, DocumentException
    {
        new DecimalFormat("0.00");
        //Crear .pdf
        String toPath = "/ColsatFiles/Cálculos"; //ruta de carpeta
        String folderPath= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS+toPath) .toString();//ruta del archivo
        file = new File(folderPath, nomdoc);//Crear el archivo en la ruta escogida con el nombre
        File folder = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS  + "/ColsatFiles/Cálculos"); //Se crea carpeta en caso de que no exista
        // The folder must exist before the FileOutputStream is opened further down. The result of
        // mkdirs is not checked here.
        if(!folder.exists())
            folder.mkdirs();
        PdfDocument documento = new PdfDocument(); //Objeto de pdf
        PdfDocument documento2 = new PdfDocument();

        // Pages are 612 wide and 791 tall in PDF points, and every x and y below is in that space.
        // The table spans x 80 to 532, which leaves 80 points on each side (612 - 532 = 80).
        PdfDocument.PageInfo pages1= new PdfDocument.PageInfo.Builder(612,791,1).create();
        PdfDocument.Page page22= documento.startPage(pages1);
        Paint mp2= new Paint();
        Paint mp3= new Paint();
        Paint mp4= new Paint();
        Paint mp5= new Paint();
        Paint mp6= new Paint();
        Paint mp7= new Paint();
        Paint mp8= new Paint();
        Paint mp9= new Paint();
        Paint mp10= new Paint();
        Paint mp11= new Paint();
        p= new Paint();
        p.setColor(Color.RED);
        p.setTextSize(20);

        // getActivity() is null if the fragment is not attached, so this must only run while it is
        // attached.
        Bitmap grafico= BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.trapec2); //Cargar imagen existente en R.drawable al bitmap grafico
        // The width keeps the aspect ratio at a height of 200. For example, a 400x300 image
        // becomes 266x200 after the int cast. It is drawn at y 83, so its bottom sits at 283,
        // above the "Datos:" line at 300.
        Bitmap bitmap = Bitmap.createScaledBitmap(grafico, (int)(grafico.getWidth()* 1.0f/grafico.getHeight()*200), 200, false); //Escalar la imagen a 200 de alto conservando la proporción
        String voltotstr=  "Volumen de concreto = ("+dfp.format(dsa)+" m)"+" ("+dfp.format(dsb)+" m)"+" ("+dfp.format(dsh)+" m)"+" ("+dfp.format(dcanti)+") = "+dfp.format(voltot)+" m³";

        Typeface medium=Typeface.create(Typeface.SERIF,Typeface.NORMAL);
        Typeface bold=Typeface.create(Typeface.SERIF,Typeface.BOLD);
        Typeface italicX=Typeface.create(Typeface.SERIF,Typeface.ITALIC);

        mp2.setTypeface(bold);
        mp4.setTypeface(bold);
        mp4.setTextSize(14);
        mp5.setTypeface(bold);
        mp5.setTextSize(12);
        mp5.setTypeface(bold);
        mp7.setTypeface(bold);
        mp7.setTextSize(13);
        mp7.setTypeface(bold);
        mp3.setTypeface(bold);
        mp8.setTypeface(italicX);
        mp8.setTextSize(12);
        mp9.setTypeface(italicX);
        mp9.setTextSize(11);
        mp9.setColor(Color.GRAY);
        mp10.setTypeface(medium);
        mp10.setTextSize(13);
        mp11.setTypeface(medium);
        mp11.setTextSize(10);
        mp11.setColor(Color.GRAY);

        //firstpage
        mp2.setTextSize(12); //Tamaño de texto

        Integer spinnerpos=tipdes.getSelectedItemPosition();

        // This one Rect is reused for every measurement. Each getTextBounds call overwrites it, so
        // each position must be computed right after its own measurement and before the next call.
        Rect bounds= new Rect();
        mp2.getTextBounds(("TABLA DE RESULTADOS Y COSTO DE MATERIALES"),0,"TABLA DE RESULTADOS Y COSTO DE MATERIALES".length(),bounds);
        int cx= page22.getCanvas().getWidth();
        // 612 / 2 = 306. The page numbers start at this x rather than being centred on it.
        int posx2 = (cx/2);
        // Centres the table title over the 452-point table width (532 - 80). posx is an offset
        // that has 80 added when drawn.
        mp4.getTextBounds(("TABLA DE RESULTADOS Y COSTO DE MATERIALES"),0,"TABLA DE RESULTADOS Y COSTO DE MATERIALES".length(),bounds);
        int tet=532-80;
        int posx = (tet-bounds.width())/2;
        mp7.getTextBounds(("Unidad"),0,"Unidad".length(),bounds);
        // The Unidad column runs from x 196 to 274, 78 points wide. pos2 already includes the 196
        // column start, but pos3, posx7 and posx4 are offsets that get their column start added
        // when drawn.
        int te=274-196;
        int pos2 = 196+(te-bounds.width())/2;
        mp7.getTextBounds(("Cantidad"),0,"Cantidad".length(),bounds);
        int tet2=352-274;
        int pos3 = (tet2-bounds.width())/2;
        mp7.getTextBounds(("Precio"),0,"Precio".length(),bounds);
        int te3=442-352;
        int posx7 = (te3-bounds.width())/2;
        mp7.getTextBounds(("Cantidad"),0,"Cantidad".length(),bounds);
        int tet4=442-(352);
        // This is 90 points, the same width as the SubTotal column (532 - 442).
        int posx4 = (tet4-bounds.width())/2;
        mp7.getTextBounds(("TOTAL"),0,"TOTAL".length(),bounds);
        int tet5=374;
        // Centres TOTAL within the 374-point span from x 80 to 454.
        int posx5 = (tet5-bounds.width())/2+80;

        page22.getCanvas().drawText("ColSat "+fechamin2,430,25,mp9);
        page22.getCanvas().drawText("CÁLCULO DE MATERIALES PARA ELEMENTOS DE CONCRETO",80,70,mp4);
        page22.getCanvas().drawBitmap(bitmap, 80, 83, null);// Grafico del elemento
        page22.getCanvas().drawText("Datos:",80,300,mp5);
        page22.getCanvas().drawText("Nombre del elemento: "+nmf,80,320,mp8);
        // getSelectedItem() returns null when a Spinner has no selection, so both spinners need a
        // selection before this runs.
        page22.getCanvas().drawText("Resistencia del concreto: "+resistencia.getSelectedItem().toString()+" --> "+textrel.getText().toString(),80,342,mp8);

        if(spinnerpos.equals(1))
        {
            elemento.getSelectedItemPosition();
            page22.getCanvas().drawText("Base grande (a): "+dfp.format(dsa)+" m",80,364,mp8);
            page22.getCanvas().drawText("Base pequeña (b): "+dfp.format(dsb)+" m",80,386,mp8);
            page22.getCanvas().drawText("Altura (h): "+dfp.format(dst)+" m",80,408,mp8);
            // This is rounded to two places for display only, so 2.346 shows as 2.35. voltot is
            // not recomputed from it, so the printed product can differ slightly from the shown
            // result.
            double roundedLength=Math.round(dsh * 100.0)/ 100.0;
            page22.getCanvas().drawText("Longitud (L): "+dfp.format(roundedLength)+" m",80,430,mp8);
            page22.getCanvas().drawText("Peso bolsa de cemento: "+pesobolsa.getSelectedItem().toString()+"  |  Cantidad de elementos: "+dfp.format(dcanti),80,452,mp8);
            page22.getCanvas().drawText("Desperdicio de materiales:",80,477,mp5);
            page22.getCanvas().drawText("Cemento: "+dfp.format(des1)+"%",80,497,mp8);
            page22.getCanvas().drawText("Arena: "+dfp.format(des2)+"%",80,519,mp8);
            page22.getCanvas().drawText("Grava: "+dfp.format(des3)+"%",80,541,mp8);
            page22.getCanvas().drawText("Agua: "+dfp.format(des4)+"%",80,563,mp8);
            page22.getCanvas().drawText("RESULTADOS:",80,588,mp5);
            page22.getCanvas().drawText("Volumen de concreto = [(área transversal) (L)] (cantidad de elementos)",80,608,mp8);// Fórmula - voltot
            page22.getCanvas().drawText("Área transversal = {[(a+b)/2] (h)}",80,630,mp8);
            page22.getCanvas().drawText("Área transversal = {[("+dfp.format(dsa)+" m+"+dfp.format(dsb)+" m)/2] ("+dfp.format(dst)+" m}"+" = "+dfp.format(atrans)+" m²",80,645,mp8);
            page22.getCanvas().drawText("Volumen de concreto = [("+dfp.format(atrans)+" m²) ("+dfp.format(roundedLength)+" m)] ("+dfp.format(dcanti)+") = "+dfp.format(voltot)+" m"+"³",80,667,mp8);
            page22.getCanvas().drawText("1/2",posx2,760,mp11);// Numero de pagina
            // PdfDocument allows only one open page, so this page must be finished before
            // startPage is called for the next one, or startPage throws IllegalStateException.
            documento.finishPage(page22);
            PdfDocument.PageInfo pages2= new PdfDocument.PageInfo.Builder(612,791,1).create();
            PdfDocument.Page page2= documento.startPage(pages2);
            //secondpage
            page2.getCanvas().drawText("ColSat "+fechamin2,430,25,mp9);
            page2.getCanvas().drawText("Cantidad de materiales para 1 m³ de concreto "+resistencia.getSelectedItem().toString()+" según",80,70,mp5);
            page2.getCanvas().drawText("dosificación de concreto (factores):",80,85,mp5);
            // The text presents bpmc as fcem / pesob. For example, 350 kg and 50 kg gives 7.00
            // bags per m³. fcem, fagua and pesob must not be null for dfp to format them.
            page2.getCanvas().drawText("Factor cemento: "+ dfp.format(fcem)+" kg/m³  ---> Bolsas/m3 = ("+dfp.format(fcem)+"kg/"+dfp.format(pesob)+"kg) = "+dfp.format(bpmc),80,105,mp8);
            // far and fgrav are concatenated without dfp, so they print with Double.toString: 0.5
            // prints as "0.5", not "0.50".
            page2.getCanvas().drawText("Factor arena: "+far+" m³/m³",80,127,mp8);
            page2.getCanvas().drawText("Factor grava: "+fgrav+" m³/m³",80,149,mp8);
            page2.getCanvas().drawText("Factor agua: "+dfp.format(fagua)+" L/m³",80,171,mp8);
            page2.getCanvas().drawText("Cantidad total de materiales = (volumen de concreto) (f. de material) (f. de",80,196,mp5);
            page2.getCanvas().drawText("desperdicio)",80,211,mp5);
            // With the per-material waste, 2.00 m³ × 7.00 bags/m³ × (5/100 + 1) = 14.70 bags.
            page2.getCanvas().drawText("Cemento = ("+dfp.format(voltot)+" m³)"+" ("+dfp.format(bpmc)+" bolsas/m³) (("+dfp.format(des1)+"/100)+1) = "+dfp.format(fincem)+" bolsas",80,231,mp8);
            page2.getCanvas().drawText("Arena = ("+dfp.format(voltot)+" m³)"+" ("+far+" m³/m³) (("+dfp.format(des2)+"/100)+1) = "+dfp.format(findar)+" m³",80,253,mp8);
            page2.getCanvas().drawText("Grava = ("+dfp.format(voltot)+" m³)"+" ("+fgrav+" m³/m³) (("+dfp.format(des3)+"/100)+1) = "+dfp.format(fingra)+" m³",80,275,mp8);
            page2.getCanvas().drawText("Agua = ("+dfp.format(voltot)+" m³)"+" ("+dfp.format(fagua)+" L/m³) (("+dfp.format(des4)+"/100)+1) = "+dfp.format(findagu)+" L",80,297,mp8);
            page2.getCanvas().drawText("TABLA DE RESULTADOS Y COSTO DE MATERIALES",80+posx,338,mp4);
            page2.getCanvas().drawText("Material",82,361,mp7);
            page2.getCanvas().drawText("Unidad",pos2,361,mp7);
            page2.getCanvas().drawText("Cantidad",pos3+274,361,mp7);
            page2.getCanvas().drawText("Precio",posx7+352,361,mp7);
            page2.getCanvas().drawText("SubTotal",posx4+442,361,mp7);
            // The units are centred in the 78-point Unidad column. pos4, pos5 and pos6 are offsets
            // that get 196 added when drawn.
            mp10.getTextBounds("bolsas",0,6,bounds);
            int te4=274-196;
            int pos4 = (te4-bounds.width())/2;
            mp10.getTextBounds("m3",0,2,bounds);
            int te5=274-196;
            int pos5 = (te5-bounds.width())/2;
            mp10.getTextBounds("L",0,1,bounds);
            int te6=274-196;
            int pos6 = (te6-bounds.width())/2;

            String fincem1= dfp.format(fincem);
            mp10.getTextBounds(fincem1,0,fincem1.length(),bounds);
            int te7=352-274;
            int pos7 = (te7-bounds.width())/2;
            String findar1= dfp.format(findar);
            mp10.getTextBounds(findar1,0,findar1.length(),bounds);
            int te8=352-274;
            int pos8 = (te8-bounds.width())/2;
            String fingra1 = dfp.format(fingra);
            mp10.getTextBounds(fingra1,0,fingra1.length(),bounds);
            int te9=352-274;
            int pos9 = (te9-bounds.width())/2;
            String findagu1= dfp.format(findagu);
            mp10.getTextBounds(findagu1,0,findagu1.length(),bounds);
            int te10=352-274;
            int pos10 = (te10-bounds.width())/2;
            // Precios
            String pri1 = rp1.getText().toString();
            mp10.getTextBounds(pri1,0,pri1.length(),bounds);
            int te11= 442-352;
            int pos11 = 352+(te11-bounds.width())/2;
            String pri2 = rp2.getText().toString();
            mp10.getTextBounds(pri2,0,pri2.length(),bounds);
            int te12= 442-352;
            int pos12 = 352+(te12-bounds.width())/2;
            String pri3 = rp3.getText().toString();
            mp10.getTextBounds(pri3,0,pri3.length(),bounds);
            int te13= 442-352;
            int pos13 = 352+(te13-bounds.width())/2;
            String pri4 = rp4.getText().toString();
            mp10.getTextBounds(pri4,0,pri4.length(),bounds);
            int te14= 442-352;
            int pos14 = 352+(te14-bounds.width())/2;
            //Subtotales
            String sub1 = rs1.getText().toString();
            mp10.getTextBounds(sub1,0,sub1.length(),bounds);
            int te15 = 532-442;
            int pos15 = 442+(te15-bounds.width())/2;
            String sub2 = rs2.getText().toString();
            mp10.getTextBounds(sub2,0,sub2.length(),bounds);
            int te16 = 532-442;
            int pos16 = 442+(te16-bounds.width())/2;
            String sub3 = rs3.getText().toString();
            mp10.getTextBounds(sub3,0,sub3.length(),bounds);
            int te17 = 532-442;
            int pos17 = 442+(te17-bounds.width())/2;
            String sub4 = rs4.getText().toString();
            mp10.getTextBounds(sub4,0,sub4.length(),bounds);
            int te18 = 532-442;
            int pos18 = 442+(te18-bounds.width())/2;
            //Total
            String tot1 = total.getText().toString();
            // This is measured with mp7 because the total is drawn in the bold 13-point paint, and
            // the width must match the paint that draws it.
            mp7.getTextBounds(tot1,0,tot1.length(),bounds);
            int te19 = 532-442;
            int pos19 = 442+(te19-bounds.width())/2;
            page2.getCanvas().drawText("Cemento",82,381,mp10);
            page2.getCanvas().drawText("Arena",82,401,mp10);
            page2.getCanvas().drawText("Grava",82,421,mp10);
            page2.getCanvas().drawText("Agua",82,441,mp10);
            page2.getCanvas().drawText("TOTAL",posx5,461,mp7);
            // Unidades
            page2.getCanvas().drawText("bolsas",pos4+196,381,mp10);
            page2.getCanvas().drawText("m3",pos5+196,401,mp10);
            // Both m3 rows reuse pos5 because they draw the same text.
            page2.getCanvas().drawText("m3",pos5+196,421,mp10);
            page2.getCanvas().drawText("L",pos6+196,441,mp10);
            // Cantidad
            page2.getCanvas().drawText(fincem1,pos7+274,381,mp10);
            page2.getCanvas().drawText(findar1,pos8+274,401,mp10);
            page2.getCanvas().drawText(fingra1,pos9+274,421,mp10);
            page2.getCanvas().drawText(findagu1,pos10+274,441,mp10);
            // Precios
            page2.getCanvas().drawText(pri1,pos11,381,mp10);
            page2.getCanvas().drawText(pri2,pos12,401,mp10);
            page2.getCanvas().drawText(pri3,pos13,421,mp10);
            page2.getCanvas().drawText(pri4,pos14,441,mp10);
            // Subtotales
            page2.getCanvas().drawText(sub1,pos15,381,mp10);
            page2.getCanvas().drawText(sub2,pos16,401,mp10);
            page2.getCanvas().drawText(sub3,pos17,421,mp10);
            page2.getCanvas().drawText(sub4,pos18,441,mp10);
            // Total
            page2.getCanvas().drawText(tot1,pos19,461,mp7);
            page2.getCanvas().drawText("2/2",posx2,760,mp11);
            //Lineas
            page2.getCanvas().drawLine(80,322,532,322,mp6);// Primera horizontal -> (X1,Y1,X2,Y2)
            page2.getCanvas().drawLine(80,347,532,347,mp6);//Segunda horizontal -> (X1,Y1,X2,Y2)
            // Rows are 20 points apart, and each text baseline sits 6 points above the line below
            // it.
            page2.getCanvas().drawLine(80,367,532,367,mp6);
            page2.getCanvas().drawLine(80,387,532,387,mp6);
            page2.getCanvas().drawLine(80,407,532,407,mp6);
            page2.getCanvas().drawLine(80,427,532,427,mp6);
            page2.getCanvas().drawLine(80,447,532,447,mp6);
            page2.getCanvas().drawLine(80,467,532,467,mp6);

            page2.getCanvas().drawLine(80,322,80,467,mp6);//Primera vertical -> (X1,Y1,X2,Y2)
            page2.getCanvas().drawLine(532,322,532,467,mp6);
            // The inner verticals stop at 445, just above the 447 line, so the TOTAL row has no
            // cell borders between x 80 and 442.
            page2.getCanvas().drawLine(196,347,196,445,mp6);
            page2.getCanvas().drawLine(274,347,274,445,mp6);
            page2.getCanvas().drawLine(352,347,352,445,mp6);
            // This divider runs the full height, so it separates the total value from the TOTAL
            // label.
            page2.getCanvas().drawLine(442,347,442,467,mp6);

            documento.finishPage(page2);
        }
        else
        {

            //firstpage
            page22.getCanvas().drawText("Base grande (a): "+dfp.format(dsa)+" m",80,364,mp8);
            page22.getCanvas().drawText("Base pequeña (b): "+dfp.format(dsb)+" m",80,386,mp8);
            page22.getCanvas().drawText("Altura (h): "+dfp.format(dst)+" m",80,408,mp8);
            double roundedLength=Math.round(dsh * 100.0)/ 100.0;
            page22.getCanvas().drawText("Longitud (L): "+dfp.format(roundedLength)+" m",80,430,mp8);
            page22.getCanvas().drawText("Peso bolsa de cemento: "+pesobolsa.getSelectedItem().toString()+"  |  Cantidad de elementos: "+dfp.format(dcanti),80,452,mp8);
            page22.getCanvas().drawText("Desperdicio: "+dfp.format(des0)+"%",80,474,mp8);
            page22.getCanvas().drawText("RESULTADOS:",80,499,mp5);
            page22.getCanvas().drawText("Volumen de concreto = [(área transversal) (L)] (cantidad de elementos) (desperdicio)",80,519,mp8);
            page22.getCanvas().drawText("Área transversal = {[(a+b)/2] (h)}",80,541,mp8);
            page22.getCanvas().drawText("Área transversal = {[("+dfp.format(dsa)+" m+"+dfp.format(dsb)+" m)/2] ("+dfp.format(dst)+" m}"+" = "+dfp.format(atrans)+" m²",80,556,mp8);
            // For example, 0.50 m² × 2.00 m × 3 × (10/100 + 1) = 3.30 m³.
            page22.getCanvas().drawText("Volumen de concreto = [("+dfp.format(atrans)+" m²) ("+dfp.format(roundedLength)+" m)] ("+dfp.format(dcanti)+") (("+dfp.format(des0)+"/100)+1) = "+dfp.format(voltot)+" m"+"³",80,578,mp8);
            page22.getCanvas().drawText("Cantidad de materiales para 1 m³ de concreto "+resistencia.getSelectedItem().toString()+" según",80,603,mp5);
            page22.getCanvas().drawText("dosificación de concreto (factores):",80,618,mp5);
            page22.getCanvas().drawText("Factor cemento: "+ dfp.format(fcem)+" kg/m³  ---> Bolsas/m3 = ("+dfp.format(fcem)+"kg/"+dfp.format(pesob)+"kg) = "+dfp.format(bpmc),80,638,mp8);
            page22.getCanvas().drawText("Factor arena: "+far+" m³/m³",80,660,mp8);
            page22.getCanvas().drawText("Factor grava: "+fgrav+" m³/m³",80,682,mp8);
            page22.getCanvas().drawText("Factor agua: "+dfp.format(fagua)+" L/m³",80,704,mp8);
            page22.getCanvas().drawText("1/2",posx2,760,mp11);
            documento.finishPage(page22);
            // The first page must be finished above before this page is started, for the same
            // single-open-page rule.
            PdfDocument.PageInfo pages2= new PdfDocument.PageInfo.Builder(612,791,1).create();
            PdfDocument.Page page2= documento.startPage(pages2);
            //secondpage
            page2.getCanvas().drawText("ColSat "+fechamin2,430,25,mp9);
            page2.getCanvas().drawText("Cantidad total de materiales = (volumen de concreto) (f. de material)",80,70,mp5);
            page2.getCanvas().drawText("Cemento = ("+dfp.format(voltot)+" m³)"+" ("+dfp.format(bpmc)+" bolsas/m³) = "+dfp.format(fincem)+" bolsas",80,90,mp8);
            page2.getCanvas().drawText("Arena = ("+dfp.format(voltot)+" m³)"+" ("+far+" m³/m³) = "+dfp.format(findar)+" m³",80,112,mp8);
            page2.getCanvas().drawText("Grava = ("+dfp.format(voltot)+" m³)"+" ("+fgrav+" m³/m³) = "+dfp.format(fingra)+" m³",80,134,mp8);
            page2.getCanvas().drawText("Agua = ("+dfp.format(voltot)+" m³)"+" ("+dfp.format(fagua)+" L/m³) = "+dfp.format(findagu)+" L",80,156,mp8);
            page2.getCanvas().drawText("TABLA DE RESULTADOS Y COSTO DE MATERIALES",80+posx,212,mp4);
            page2.getCanvas().drawText("Material",82,235,mp7);
            page2.getCanvas().drawText("Unidad",pos2,235,mp7);
            page2.getCanvas().drawText("Cantidad",pos3+274,235,mp7);
            page2.getCanvas().drawText("Precio",posx7+352,235,mp7);
            page2.getCanvas().drawText("SubTotal",posx4+442,235,mp7);
            mp10.getTextBounds("bolsas",0,6,bounds);
            int te4=274-196;
            int pos4 = (te4-bounds.width())/2;
            mp10.getTextBounds("m3",0,2,bounds);
            int te5=274-196;
            int pos5 = (te5-bounds.width())/2;
            mp10.getTextBounds("L",0,1,bounds);
            int te6=274-196;
            int pos6 = (te6-bounds.width())/2;

            String fincem1= dfp.format(fincem);
            mp10.getTextBounds(fincem1,0,fincem1.length(),bounds);
            int te7=352-274;
            int pos7 = (te7-bounds.width())/2;
            String findar1= dfp.format(findar);
            mp10.getTextBounds(findar1,0,findar1.length(),bounds);
            int te8=352-274;
            int pos8 = (te8-bounds.width())/2;
            String fingra1 = dfp.format(fingra);
            mp10.getTextBounds(fingra1,0,fingra1.length(),bounds);
            int te9=352-274;
            int pos9 = (te9-bounds.width())/2;
            String findagu1= dfp.format(findagu);
            mp10.getTextBounds(findagu1,0,findagu1.length(),bounds);
            int te10=352-274;
            int pos10 = (te10-bounds.width())/2;
            // Precios
            String pri1 = rp1.getText().toString();
            mp10.getTextBounds(pri1,0,pri1.length(),bounds);
            int te11= 442-352;
            int pos11 = 352+(te11-bounds.width())/2;
            String pri2 = rp2.getText().toString();
            mp10.getTextBounds(pri2,0,pri2.length(),bounds);
            int te12= 442-352;
            int pos12 = 352+(te12-bounds.width())/2;
            String pri3 = rp3.getText().toString();
            mp10.getTextBounds(pri3,0,pri3.length(),bounds);
            int te13= 442-352;
            int pos13 = 352+(te13-bounds.width())/2;
            String pri4 = rp4.getText().toString();
            mp10.getTextBounds(pri4,0,pri4.length(),bounds);
            int te14= 442-352;
            int pos14 = 352+(te14-bounds.width())/2;
            //Subtotales
            String sub1 = rs1.getText().toString();
            mp10.getTextBounds(sub1,0,sub1.length(),bounds);
            int te15 = 532-442;
            int pos15 = 442+(te15-bounds.width())/2;
            String sub2 = rs2.getText().toString();
            mp10.getTextBounds(sub2,0,sub2.length(),bounds);
            int te16 = 532-442;
            int pos16 = 442+(te16-bounds.width())/2;
            String sub3 = rs3.getText().toString();
            mp10.getTextBounds(sub3,0,sub3.length(),bounds);
            int te17 = 532-442;
            int pos17 = 442+(te17-bounds.width())/2;
            String sub4 = rs4.getText().toString();
            mp10.getTextBounds(sub4,0,sub4.length(),bounds);
            int te18 = 532-442;
            int pos18 = 442+(te18-bounds.width())/2;
            //Total
            String tot1 = total.getText().toString();
            mp7.getTextBounds(tot1,0,tot1.length(),bounds);
            int te19 = 532-442;
            int pos19 = 442+(te19-bounds.width())/2;
            page2.getCanvas().drawText("Cemento",82,255,mp10);
            page2.getCanvas().drawText("Arena",82,275,mp10);
            page2.getCanvas().drawText("Grava",82,295,mp10);
            page2.getCanvas().drawText("Agua",82,315,mp10);
            page2.getCanvas().drawText("TOTAL",posx5,337,mp7);
            // Unidades
            page2.getCanvas().drawText("bolsas",pos4+196,255,mp10);
            page2.getCanvas().drawText("m3",pos5+196,275,mp10);
            page2.getCanvas().drawText("m3",pos5+196,295,mp10);
            page2.getCanvas().drawText("L",pos6+196,315,mp10);
            // Cantidad
            page2.getCanvas().drawText(fincem1,pos7+274,255,mp10);
            page2.getCanvas().drawText(findar1,pos8+274,275,mp10);
            page2.getCanvas().drawText(fingra1,pos9+274,295,mp10);
            page2.getCanvas().drawText(findagu1,pos10+274,315,mp10);
            // Precios
            page2.getCanvas().drawText(pri1,pos11,255,mp10);
            page2.getCanvas().drawText(pri2,pos12,275,mp10);
            page2.getCanvas().drawText(pri3,pos13,295,mp10);
            page2.getCanvas().drawText(pri4,pos14,315,mp10);
            // Subtotales
            page2.getCanvas().drawText(sub1,pos15,255,mp10);
            page2.getCanvas().drawText(sub2,pos16,275,mp10);
            page2.getCanvas().drawText(sub3,pos17,295,mp10);
            page2.getCanvas().drawText(sub4,pos18,315,mp10);
            // Total
            page2.getCanvas().drawText(tot1,pos19,337,mp7);
            page2.getCanvas().drawText("2/2",posx2,760,mp11);
            //Lineas
            page2.getCanvas().drawLine(80,196,532,196,mp6);// Primera horizontal -> (X1,Y1,X2,Y2)
            page2.getCanvas().drawLine(80,221,532,221,mp6);//Segunda horizontal -> (X1,Y1,X2,Y2)
            page2.getCanvas().drawLine(80,241,532,241,mp6);
            page2.getCanvas().drawLine(80,261,532,261,mp6);
            page2.getCanvas().drawLine(80,281,532,281,mp6);
            page2.getCanvas().drawLine(80,301,532,301,mp6);
            page2.getCanvas().drawLine(80,321,532,321,mp6);
            page2.getCanvas().drawLine(80,343,532,343,mp6);

            page2.getCanvas().drawLine(80,196,80,343,mp6);//Primera vertical -> (X1,Y1,X2,Y2)
            page2.getCanvas().drawLine(532,196,532,343,mp6);
            // These verticals stop at 321, the line just above the TOTAL row, so that row stays
            // undivided up to x 442.
            page2.getCanvas().drawLine(196,221,196,321,mp6);
            page2.getCanvas().drawLine(274,221,274,321,mp6);
            page2.getCanvas().drawLine(352,221,352,321,mp6);
            page2.getCanvas().drawLine(442,221,442,343,mp6);

            documento.finishPage(page2);
        }
        new File(Environment.getExternalStorageDirectory(), "Coca.pdf");
        try
        {
            // The whole document is written before the viewer activity starts. Any failure here,
            // including FileOutputStream failing because the folder could not be created, lands in
            // the catch. Then only a stack trace is printed, and startActivity and contar() do not
            // run.
            try (FileOutputStream fos = new FileOutputStream(file)) {
                documento.writeTo(fos);
            }
            startActivity(new Intent(getActivity(), VerPDF.class));//Se abre la clase que despliega el pdf
            contar();
        }catch (Exception e){e.printStackTrace();}

        // This runs whether or not writing succeeded, because the catch above does not rethrow. It
        // must stay after writeTo, since a closed document cannot be written.
        documento.close();
        documento2.close();
    }

    public void pdfvolcon() throws IOException, DocumentException {

        DecimalFormat d2 = new DecimalFormat("0.00");

        // Output goes to Downloads/ColsatFiles/Cálculos under the name in nomdoc. The folder is
        // created before writing so the stream can open the file.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColsatFiles/Cálculos").toString();
        file = new File(path, nomdoc);
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColsatFiles/Cálculos");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // Creacion del PDF Por primera vez
        PdfDocument pdfDocument = new PdfDocument();
        PdfDocument pdfDocument2 = new PdfDocument();

        PdfDocument.Page page1 = pdfDocument.startPage(new PdfDocument.PageInfo.Builder(612, 791, 1).create());
        Paint pintxtsoli = new Paint();
        Paint titlePaint = new Paint();
        Paint subtitlePaint = new Paint();
        Paint tableHeaderPaint = new Paint();
        Paint dataPaint = new Paint();
        Paint linePaint = new Paint();
        Paint boldPaint = new Paint();
        Paint dataValuePaint = new Paint();
        Paint headerInfoPaint = new Paint();
        Paint footerPaint = new Paint();

        p = new Paint();
        p.setColor(Color.RED);
        p.setTextSize(20);

        // getActivity() is null when the fragment is detached, so this method must only run while
        // the fragment is attached.
        Bitmap bitvigision = BitmapFactory.decodeResource(this.getActivity().getResources(), R.drawable.concreto2);
        float aspectRatnomi1 = (float) bitvigision.getWidth() / bitvigision.getHeight();
        // The value named as a height is passed as the width. The height stays fixed at 200 and
        // the width follows the source ratio, so a 400×300 image gives 200 × 1.333 = 266 points
        // wide.
        int newHeight2 = (int) (200 * aspectRatnomi1); // Proporción constante
        Bitmap scaledBitmap2 = Bitmap.createScaledBitmap(bitvigision, newHeight2, 200, false);

        String Volumenconcretot = "Volumen de concreto = (" + dfp.format(dsa) + " m) (" + dfp.format(dsb) + " m) (" + dfp.format(dsh) + " m) (" + dfp.format(dcanti) + ") = " + dfp.format(voltot) + " m\u00B3";

        Typeface boldTypeface = Typeface.create(Typeface.SERIF, Typeface.BOLD);
        Typeface italicTypeface = Typeface.create(Typeface.SERIF, Typeface.ITALIC);
        Typeface regularTypeface = Typeface.create(Typeface.SERIF, Typeface.NORMAL);

        pintxtsoli.setTypeface(boldTypeface);
        titlePaint.setTypeface(boldTypeface);
        titlePaint.setTextSize(14);
        subtitlePaint.setTypeface(boldTypeface);
        subtitlePaint.setTextSize(12);
        subtitlePaint.setTypeface(boldTypeface);
        tableHeaderPaint.setTypeface(boldTypeface);
        tableHeaderPaint.setTextSize(13);
        tableHeaderPaint.setTypeface(boldTypeface);
        boldPaint.setTypeface(boldTypeface);
        dataPaint.setTypeface(italicTypeface);
        dataPaint.setTextSize(12);
        headerInfoPaint.setTypeface(italicTypeface);
        headerInfoPaint.setTextSize(11);
        headerInfoPaint.setColor(Color.GRAY);
        dataValuePaint.setTypeface(regularTypeface);
        dataValuePaint.setTextSize(13);
        footerPaint.setTypeface(regularTypeface);
        footerPaint.setTextSize(10);
        footerPaint.setColor(Color.GRAY);
        pintxtsoli.setTextSize(12);

        Integer selectedSubtitle = tipdes.getSelectedItemPosition();
        Rect bounds = new Rect();

        pintxtsoli.getTextBounds("TABLA DE RESULTADOS Y COSTO DE MATERIALES", 0, "TABLA DE RESULTADOS Y COSTO DE MATERIALES".length(), bounds);
        // This is half the canvas width, 306 on this page. Paint aligns left by default, so the
        // page number starts at that x rather than being centred on it.
        int centeredTextX = page1.getCanvas().getWidth() / 2;

        titlePaint.getTextBounds("TABLA DE RESULTADOS Y COSTO DE MATERIALES", 0, "TABLA DE RESULTADOS Y COSTO DE MATERIALES".length(), bounds);
        // The table spans x 80 to 532. On the 612-wide page that leaves 80 points each side,
        // matching the border lines drawn at x 80 and 532.
        int tableWidth = 532 - 80;
        // This centres the title between the table edges: x = 80 + (452 − text width) / 2. A
        // 300-point title starts at 80 + 76 = 156.
        int centeredXPos = 80 + (tableWidth - bounds.width()) / 2;

        // Column edges 196, 274, 352, 442 and 532 must match the vertical lines drawn at the end
        // of the method. Changing one without the other misaligns the centred text.
        int column1Width = 274 - 196;
        tableHeaderPaint.getTextBounds("Unidad", 0, "Unidad".length(), bounds);
        int columnaunidadx = 196 + (column1Width - bounds.width()) / 2;

        int column2Width = 352 - 274;
        tableHeaderPaint.getTextBounds("Cantidad", 0, "Cantidad".length(), bounds);
        int columnacantidadx = 274 + (column2Width - bounds.width()) / 2;

        int column3Width = 442 - 352;
        tableHeaderPaint.getTextBounds("Precio", 0, "Precio".length(), bounds);
        int columnapreciox = 352 + (column3Width - bounds.width()) / 2;

        int column4Width = 532 - 442;
        tableHeaderPaint.getTextBounds("SubTotal", 0, "SubTotal".length(), bounds);
        int columnatotalx = 442 + (column4Width - bounds.width()) / 2;

        int textWidthBoundsTotal = 374;
        tableHeaderPaint.getTextBounds("TOTAL", 0, "TOTAL".length(), bounds);
        // TOTAL is centred in a 374-point span starting at x 80, not within one of the five
        // columns.
        int centeredTextXPosTotal = 80 + (textWidthBoundsTotal - bounds.width()) / 2;

        page1.getCanvas().drawText("ColSat " + fechamin2, 430, 25, headerInfoPaint);
        page1.getCanvas().drawText("CÁLCULO DE MATERIALES PARA ELEMENTOS DE CONCRETO", 80, 70, titlePaint);
        page1.getCanvas().drawBitmap(scaledBitmap2, 80, 83, null);
        page1.getCanvas().drawText("Datos:", 80, 300, subtitlePaint);
        page1.getCanvas().drawText("Nombre del elemento: " + nmf, 80, 320, dataPaint);
        // The spinners need a selected item here, because getSelectedItem() returns null on an
        // empty spinner and toString() would then fail.
        page1.getCanvas().drawText("Resistencia del concreto: " + resistencia.getSelectedItem().toString() + " --> " + textrel.getText().toString(), 80, 342, dataPaint);
        page1.getCanvas().drawText("Volumen de concreto: " + dfp.format(voltot) + " m\u00B3  |  Peso bolsa de cemento: " + pesobolsa.getSelectedItem().toString(), 80, 364, dataPaint);
        page1.getCanvas().drawText("Desperdicio de materiales:", 80, 389, subtitlePaint);
        page1.getCanvas().drawText("Cemento: " + dfp.format(des1) + "%", 80, 409, dataPaint);
        page1.getCanvas().drawText("Arena: " + dfp.format(des2) + "%", 80, 431, dataPaint);
        page1.getCanvas().drawText("Grava: " + dfp.format(des3) + "%", 80, 453, dataPaint);
        page1.getCanvas().drawText("Agua: " + dfp.format(des4) + "%", 80, 475, dataPaint);
        page1.getCanvas().drawText("Cantidad de materiales para 1 m\u00B3 de concreto " + resistencia.getSelectedItem().toString() + " según", 80, 500, subtitlePaint);
        page1.getCanvas().drawText("dosificación de concreto (factores):", 80, 515, subtitlePaint);
        // bpmc is shown as fcem / pesob; 350 kg over a 50 kg bag gives 7 bags per m³.
        page1.getCanvas().drawText("Factor cemento: " + dfp.format(fcem) + " kg/m\u00B3  ---> Bolsas/m3 = (" + dfp.format(fcem) + "kg/" + dfp.format(pesob) + "kg) = " + dfp.format(bpmc), 80, 535, dataPaint);
        // far and fgrav are concatenated directly instead of through dfp. They appear with full
        // Double precision, and as "null" if unset.
        page1.getCanvas().drawText("Factor arena: " + far + " m\u00B3/m\u00B3", 80, 557, dataPaint);
        page1.getCanvas().drawText("Factor grava: " + fgrav + " m\u00B3/m\u00B3", 80, 579, dataPaint);
        page1.getCanvas().drawText("Factor agua: " + dfp.format(fagua) + " L/m\u00B3", 80, 601, dataPaint);
        page1.getCanvas().drawText("1/2", centeredTextX, 760, footerPaint);
        pdfDocument.finishPage(page1);

        // PdfDocument allows only one open page at a time, so page1 must be finished before this
        // page starts.
        PdfDocument.Page page2 = pdfDocument.startPage(new PdfDocument.PageInfo.Builder(612, 791, 1).create());
        page2.getCanvas().drawText("ColSat " + fechamin2, 430, 25, headerInfoPaint);
        page2.getCanvas().drawText("Cantidad total de materiales = (volumen de concreto) (f. de material) (f. de", 80, 70, subtitlePaint);
        page2.getCanvas().drawText("desperdicio)", 80, 85, subtitlePaint);
        // The quantities printed are the stored fincem, findar, fingra and findagu, not recomputed
        // here. They match the shown formula only if the caller computed them as volume × factor ×
        // (waste/100 + 1), for example 2 m³ × 7 bags × 1.05 = 14.7 bags.
        page2.getCanvas().drawText("Cemento = (" + dfp.format(voltot) + " m\u00B3) (" + dfp.format(bpmc) + " bolsas/m\u00B3) ((" + dfp.format(des1) + "/100)+1) = " + dfp.format(fincem) + " bolsas", 80, 105, dataPaint);
        page2.getCanvas().drawText("Arena = (" + dfp.format(voltot) + " m\u00B3) (" + far + " m\u00B3/m\u00B3) ((" + dfp.format(des2) + "/100)+1) = " + dfp.format(findar) + " m\u00B3", 80, 127, dataPaint);
        page2.getCanvas().drawText("Grava = (" + dfp.format(voltot) + " m\u00B3) (" + fgrav + " m\u00B3/m\u00B3) ((" + dfp.format(des3) + "/100)+1) = " + dfp.format(fingra) + " m\u00B3", 80, 149, dataPaint);
        page2.getCanvas().drawText("Agua = (" + dfp.format(voltot) + " m\u00B3) (" + dfp.format(fagua) + " L/m\u00B3) ((" + dfp.format(des4) + "/100)+1) = " + dfp.format(findagu) + " L", 80, 171, dataPaint);
        // The title baseline at y 212 places it between the table's top border at 196 and the
        // header line at 221.
        page2.getCanvas().drawText("TABLA DE RESULTADOS Y COSTO DE MATERIALES", centeredXPos, 212, titlePaint);
        page2.getCanvas().drawText("Material", 82, 235, tableHeaderPaint);
        page2.getCanvas().drawText("Unidad", columnaunidadx, 235, tableHeaderPaint);
        page2.getCanvas().drawText("Cantidad", columnacantidadx, 235, tableHeaderPaint);
        page2.getCanvas().drawText("Precio", columnapreciox, 235, tableHeaderPaint);
        page2.getCanvas().drawText("SubTotal", columnatotalx, 235, tableHeaderPaint);
        page2.getCanvas().drawText("Cemento", 82, 255, dataValuePaint);
        page2.getCanvas().drawText("Arena", 82, 275, dataValuePaint);
        page2.getCanvas().drawText("Grava", 82, 295, dataValuePaint);
        page2.getCanvas().drawText("Agua", 82, 315, dataValuePaint);
        page2.getCanvas().drawText("TOTAL", centeredTextXPosTotal, 337, tableHeaderPaint);

        // Each cell is measured with the same paint that draws it, because the bounds depend on
        // typeface and size. The shared bounds rect is overwritten by every measurement, so each
        // width must be read before the next call.
        dataValuePaint.getTextBounds("bolsas", 0, "bolsas".length(), bounds);
        int bolsascentrado = 196 + (column1Width - bounds.width()) / 2;
        page2.getCanvas().drawText("bolsas", bolsascentrado, 255, dataValuePaint);

        dataValuePaint.getTextBounds("m3", 0, "m3".length(), bounds);
        int m3centrado = 196 + (column1Width - bounds.width()) / 2;
        page2.getCanvas().drawText("m3", m3centrado, 275, dataValuePaint);
        page2.getCanvas().drawText("m3", m3centrado, 295, dataValuePaint);

        dataValuePaint.getTextBounds("L", 0, "L".length(), bounds);
        int Lcentrado = 196 + (column1Width - bounds.width()) / 2;
        page2.getCanvas().drawText("L", Lcentrado, 315, dataValuePaint);

        dataValuePaint.getTextBounds(dfp.format(fincem), 0, String.valueOf(dfp.format(fincem)).length(), bounds);
        int fincemcentrado = 274 + (column2Width - bounds.width()) / 2;
        page2.getCanvas().drawText(dfp.format(fincem), fincemcentrado, 255, dataValuePaint);

        dataValuePaint.getTextBounds(dfp.format(findar), 0, String.valueOf(dfp.format(findar)).length(), bounds);
        int fincemarenacentrado = 274 + (column2Width - bounds.width()) / 2;
        page2.getCanvas().drawText(dfp.format(findar), fincemarenacentrado, 275, dataValuePaint);

        dataValuePaint.getTextBounds(dfp.format(fingra), 0, String.valueOf(dfp.format(fingra)).length(), bounds);
        int fincemgravacentrado = 274 + (column2Width - bounds.width()) / 2;
        page2.getCanvas().drawText(dfp.format(fingra), fincemgravacentrado, 295, dataValuePaint);

        dataValuePaint.getTextBounds(dfp.format(findagu), 0, String.valueOf(dfp.format(findagu)).length(), bounds);
        int fincemaguacentrado = 274 + (column2Width - bounds.width()) / 2;
        page2.getCanvas().drawText(dfp.format(findagu), fincemaguacentrado, 315, dataValuePaint);

        String priceTextc = rp1.getText().toString();
        dataValuePaint.getTextBounds(priceTextc, 0, priceTextc.length(), bounds);
        int pricecentradoc = 352 + (column3Width - bounds.width()) / 2;
        page2.getCanvas().drawText(priceTextc, pricecentradoc, 255, dataValuePaint);

        String priceTextarena = rp2.getText().toString();
        dataValuePaint.getTextBounds(priceTextarena, 0, priceTextarena.length(), bounds);
        int pricecentradoarena = 352 + (column3Width - bounds.width()) / 2;
        page2.getCanvas().drawText(priceTextarena, pricecentradoarena, 275, dataValuePaint);

        String priceTextgrava = rp3.getText().toString();
        dataValuePaint.getTextBounds(priceTextgrava, 0, priceTextgrava.length(), bounds);
        int pricecentradograva = 352 + (column3Width - bounds.width()) / 2;
        page2.getCanvas().drawText(priceTextgrava, pricecentradograva, 295, dataValuePaint);

        String priceTextagua = rp4.getText().toString();
        dataValuePaint.getTextBounds(priceTextagua, 0, priceTextagua.length(), bounds);
        int pricecentradoagua = 352 + (column3Width - bounds.width()) / 2;
        page2.getCanvas().drawText(priceTextagua, pricecentradoagua, 315, dataValuePaint);

        String subtotalText1 = rs1.getText().toString();
        dataValuePaint.getTextBounds(subtotalText1, 0, subtotalText1.length(), bounds);
        int subtotalcentrado1 = 442 + (column4Width - bounds.width()) / 2;
        page2.getCanvas().drawText(subtotalText1, subtotalcentrado1, 255, dataValuePaint);

        String subtotalText2 = rs2.getText().toString();
        dataValuePaint.getTextBounds(subtotalText2, 0, subtotalText2.length(), bounds);
        int subtotalcentrado2 = 442 + (column4Width - bounds.width()) / 2;
        page2.getCanvas().drawText(subtotalText2, subtotalcentrado2, 275, dataValuePaint);

        String subtotalText3 = rs3.getText().toString();
        dataValuePaint.getTextBounds(subtotalText3, 0, subtotalText3.length(), bounds);
        int subtotalcentrado3 = 442 + (column4Width - bounds.width()) / 2;
        page2.getCanvas().drawText(subtotalText3, subtotalcentrado3, 295, dataValuePaint);

        String subtotalText4 = rs4.getText().toString();
        dataValuePaint.getTextBounds(subtotalText4, 0, subtotalText4.length(), bounds);
        int subtotalcentrado4 = 442 + (column4Width - bounds.width()) / 2;
        page2.getCanvas().drawText(subtotalText4, subtotalcentrado4, 315, dataValuePaint);

        String TOTALTOTAL = total.getText().toString();
        // The total is measured with tableHeaderPaint because it is drawn in that bold, larger
        // paint rather than dataValuePaint.
        tableHeaderPaint.getTextBounds(TOTALTOTAL, 0, TOTALTOTAL.length(), bounds);
        int totalcentrado = 442 + (column4Width - bounds.width()) / 2;
        page2.getCanvas().drawText(TOTALTOTAL, totalcentrado, 337, tableHeaderPaint);

        page2.getCanvas().drawText("2/2", centeredTextX, 760, footerPaint);

        page2.getCanvas().drawLine(80, 196, 532, 196, linePaint);
        page2.getCanvas().drawLine(80, 221, 532, 221, linePaint);
        page2.getCanvas().drawLine(80, 241, 532, 241, linePaint);
        page2.getCanvas().drawLine(80, 261, 532, 261, linePaint);
        page2.getCanvas().drawLine(80, 281, 532, 281, linePaint);
        page2.getCanvas().drawLine(80, 301, 532, 301, linePaint);
        page2.getCanvas().drawLine(80, 321, 532, 321, linePaint);
        page2.getCanvas().drawLine(80, 343, 532, 343, linePaint);

        page2.getCanvas().drawLine(80, 196, 80, 343, linePaint);
        page2.getCanvas().drawLine(532, 196, 532, 343, linePaint);
        // Inner column lines stop at 321, leaving the TOTAL label row open. Only the line at 442
        // continues to 343 to box the total value.
        page2.getCanvas().drawLine(196, 221, 196, 321, linePaint);
        page2.getCanvas().drawLine(274, 221, 274, 321, linePaint);
        page2.getCanvas().drawLine(352, 221, 352, 321, linePaint);
        page2.getCanvas().drawLine(442, 221, 442, 343, linePaint);
        pdfDocument.finishPage(page2);

        File Folder = new File(Environment.getExternalStorageDirectory(), "Coca.pdf");

        try {
            // FileOutputStream truncates an existing file of the same name, so a repeated name
            // replaces the earlier PDF.
            try (FileOutputStream fos = new FileOutputStream(file)) {
                pdfDocument.writeTo(fos);
            }
            // The viewer opens and contar() runs only after writeTo returns. If any step throws,
            // the rest is skipped and only a stack trace is printed.
            Intent intent = new Intent(getActivity(), VerPDF.class);
            startActivity(intent);
            contar();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The document is closed whether or not writing succeeded, which releases the pages held
        // in memory.
        pdfDocument.close();
        pdfDocument2.close();
    }

    /**
     * Builds a one-sheet "Datos" workbook and writes it to Downloads/ColsatFiles/Cálculos/nomdoc.
     * It then opens a share chooser for the file. Parsing errors in the input fields escape as
     * runtime exceptions. A write failure is only reported with a toast.
     */
    private void librodc() throws IOException {
        Toast.makeText(getActivity(), "Por favor espere", Toast.LENGTH_SHORT).show();
        // Carpeta pública de descargas para los archivos de cálculo
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS+"/ColsatFiles/Cálculos").toString());
        // nomdoc is used as the file name unchanged, so it must carry its own extension. An
        // existing file with the same name is overwritten.
        filex = new File(folder, nomdoc);
        // Check if the output directory exists, create it if necessary
        File outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColsatFiles/Cálculos");
        // The directory must exist before FileOutputStream opens filex inside it. It is the same
        // path as folder above.
        if (!outputDir.exists()) {
            outputDir.mkdirs();
        }
        XSSFWorkbook workbook = new XSSFWorkbook();
        XSSFSheet firstsheet = workbook.createSheet("Datos");

        // Prepares rows 1 to 25, which covers everything down to the TOTAL row at index 25.
        for (int r = 1; r <= 25; r++) {
            Row row = firstsheet.getRow(r);
            if (row == null) {
                row = firstsheet.createRow(r);
            }
            row.setHeightInPoints(17.0F); // Altura de la fila en puntos
        }
        // Widths are in 1/256 of a character: 7680 gives 30 characters for the label column.
        // 3783.68 rounds to 3784, about 14.8 characters. Math.round of a double returns long,
        // hence the cast.
        firstsheet.setColumnWidth(2, Math.round(7680.0F));
        firstsheet.setColumnWidth(3, (int) Math.round(3783.68));
        firstsheet.setColumnWidth(4, (int) Math.round(3783.68));
        firstsheet.setColumnWidth(5, (int) Math.round(3783.68));
        firstsheet.setColumnWidth(6, (int) Math.round(3783.68));

        CellStyle allCellStylenpartrd = workbook.createCellStyle();
        Font gridfornpartrd = workbook.createFont();
        gridfornpartrd.setFontName("Cambria");
        gridfornpartrd.setFontHeightInPoints((short) 12);
        allCellStylenpartrd.setFont(gridfornpartrd);

        for (int i = 1; i <= 25; i++) {
            Row row = firstsheet.getRow(i);
            if (row == null) {
                row = firstsheet.createRow(i);

            }
            for (int d = 1;d<=7;d++){
                Cell cell1 = row.getCell(d);
                if(cell1 == null){
                    cell1 = row.createCell(d);
                }
                cell1.setCellStyle(allCellStylenpartrd);
            }
        }

        CellStyle headerStyle1 = workbook.createCellStyle();
        Font headerFont1 = workbook.createFont();
        headerFont1.setFontHeightInPoints((short) 12); // Tamaño de fuente en puntos
        headerFont1.setBold(true); // Hacer la fuente en negrita
        headerFont1.setFontName("Cambria"); // fuente de la celda
        headerStyle1.setFont(headerFont1);
        headerStyle1.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
        headerStyle1.setAlignment(HorizontalAlignment.LEFT); // Alinear a la izquierda
        headerStyle1.setVerticalAlignment(VerticalAlignment.CENTER); // Centrar vertical

        CellStyle valueStylebol = workbook.createCellStyle();
        Font valueFontbol = workbook.createFont();
        valueFontbol.setFontHeightInPoints((short) 12);
        valueFontbol.setBold(true);
        valueFontbol.setFontName("Cambria"); // fuente de la celda
        valueFontbol.setColor(IndexedColors.BLUE.getIndex());
        valueStylebol.setFont(valueFontbol);
        valueStylebol.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
        valueStylebol.setAlignment(HorizontalAlignment.LEFT);
        valueStylebol.setVerticalAlignment(VerticalAlignment.CENTER);

        CellStyle headerStyle = workbook.createCellStyle();
        Font headerFont = workbook.createFont();
        headerFont.setFontHeightInPoints((short) 12); // Tamaño de fuente en puntos
        headerStyle.setFont(headerFont);
        // Fonts are shared objects. These calls change headerFont1, which already belongs to
        // headerStyle1, and headerStyle then takes headerFont1 in place of headerFont.
        headerFont1.setBold(true); // Hacer la fuente en negrita
        headerFont1.setFontName("Cambria"); // fuente de la celda
        headerStyle.setFont(headerFont1);
        headerStyle.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
        headerStyle.setAlignment(HorizontalAlignment.CENTER); // Centrar horizontalmente
        headerStyle.setVerticalAlignment(VerticalAlignment.CENTER); // Centrar vertical

        CellStyle headerValueStyle = workbook.createCellStyle();
        Font headerValueFont = workbook.createFont();
        headerValueFont.setFontHeightInPoints((short) 12); // Tamaño de fuente en puntos
        headerValueFont.setBold(true); // Hacer la fuente en negrita
        headerValueFont.setFontName("Cambria"); // fuente de la celda
        headerValueFont.setColor(IndexedColors.BLUE.getIndex());
        headerValueStyle.setFont(headerValueFont);
        headerValueStyle.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
        headerValueStyle.setAlignment(HorizontalAlignment.CENTER); // Centrar horizontalmente
        headerValueStyle.setVerticalAlignment(VerticalAlignment.CENTER);

        CellStyle valueStyle = workbook.createCellStyle();
        Font valueFont = workbook.createFont();
        valueFont.setFontHeightInPoints((short) 12);
        valueFont.setFontName("Cambria"); // fuente de la celda
        valueStyle.setFont(valueFont);
        valueStyle.setAlignment(HorizontalAlignment.LEFT); // Alinear a la izquierda
        valueStyle.setVerticalAlignment(VerticalAlignment.CENTER);

        CellStyle valuetotStyle = workbook.createCellStyle();
        valuetotStyle.setFont(valueFont);
        headerFont.setFontHeightInPoints((short) 12);
        headerFont.setFontName("Cambria"); // fuente de la celda
        valuetotStyle.setFont(headerFont);
        valuetotStyle.setAlignment(HorizontalAlignment.CENTER); // Centrar horizontalmente
        valuetotStyle.setVerticalAlignment(VerticalAlignment.CENTER);

        // Primero, obtienes una fila para donde quieres que empiece el texto.
        int unmeri = 1;
        // In a merged region only the top-left cell's value is shown. The loop writes the title
        // and style into every cell of columns 2 to 6 so the whole merged area gets the same
        // style.
        CellRangeAddress region = new CellRangeAddress(unmeri, unmeri, 2, 6);
        firstsheet.addMergedRegion(region);

        // Obtener el rango fusionado
        CellRangeAddress mergedRange = new CellRangeAddress(unmeri, unmeri, 2, 6);

        for (int R = mergedRange.getFirstRow(); R <= mergedRange.getLastRow(); R++) {
            Row row = firstsheet.getRow(R);
            if (row == null) {
                row = firstsheet.createRow(R);
            }
            for (int C = mergedRange.getFirstColumn(); C <= mergedRange.getLastColumn(); C++) {
                // createCell replaces the cell given the Cambria style in the loop above. The
                // style is set again right after.
                Cell cell = row.createCell(C);
                cell.setCellValue("CÁLCULO DE MATERIALES PARA ELEMENTOS DE CONCRETO"); // Establecer el valor de la celda
                cell.setCellStyle(headerValueStyle); // Aplicar el estilo a la celda
            }
        }
        String[] headers1 = {
                "Nombre del elemento:",
                "Resistencia del concreto:",
                "Proporción volumétrica:",
                "Medidas del elemento:",
                "Peso de bolsa de cemento:",
                "Cantidad de elementos:" ,
                "Desperdicio de concreto:"
        };


        for (int i = 0; i < headers1.length; i++) {
            // createRow starts a fresh row in place of the one prepared in the loops above, so the
            // Cambria style given to columns 1 to 7 is dropped on rows 2 to 8. Labels go in column
            // 2, and their order must match the value rows 2 to 8 written below.
            Row header_activi = firstsheet.createRow(2 + i);
            Cell telcolca = header_activi.createCell(2);
            telcolca.setCellValue(headers1[i]);
            telcolca.setCellStyle(headerStyle1);
        }
        firstsheet.addMergedRegion(new CellRangeAddress(2, 2, 3, 6));
        // Row 2 was just created by the label loop, so getRow returns it. The null check only
        // covers a change to that loop.
        Row valueRow = firstsheet.getRow(2);
        if (valueRow == null) {
            valueRow = firstsheet.createRow(2);
        }
        Cell valueCell = valueRow.createCell(3);
        valueCell.setCellValue(nmf);
        valueCell.setCellStyle(valueStyle);

        firstsheet.addMergedRegion(new CellRangeAddress(3, 3, 3, 6));
        Row valueRow1 = firstsheet.getRow(3);
        if (valueRow1 == null) {
            valueRow1 = firstsheet.createRow(3);
        }
        Cell valueCell1 = valueRow1.createCell(3);
        valueCell1.setCellValue(resistencia.getSelectedItem().toString());
        valueCell1.setCellStyle(valueStyle);

        firstsheet.addMergedRegion(new CellRangeAddress(4, 4, 3, 6));
        Row valueRow2 = firstsheet.getRow(4);
        if (valueRow2 == null) {
            valueRow2 = firstsheet.createRow(4);
        }

        Cell valueCell2 = valueRow2.createCell(3);
        valueCell2.setCellValue(strelac);
        valueCell2.setCellStyle(valueStyle);

        firstsheet.addMergedRegion(new CellRangeAddress(5, 5, 3, 6));
        Row valueRow3 = firstsheet.getRow(5);
        if (valueRow3 == null) {
            valueRow3 = firstsheet.createRow(5);
        }
        Cell valueCell3 = valueRow3.createCell(3);
        // Positions 0 to 6 of elemento pick the dimension labels. Position 6 also reads medtrap
        // for h. Any other position leaves this cell without a value, though it still gets its
        // style.
        if (elemento.getSelectedItemPosition() == 0) {
            valueCell3.setCellValue("a = " + med1.getText().toString() + " m"+", b = "+ med2.getText().toString()+
                    " m"+", H = "+ med3.getText().toString()+ " m");
        }
        if (elemento.getSelectedItemPosition() == 1) {
            valueCell3.setCellValue("D = " + med1.getText().toString() + " m"+", H = "+med2.getText().toString()+ " m");
        }
        if (elemento.getSelectedItemPosition()==2){
            valueCell3.setCellValue("b = " + med1.getText().toString() + " m"+", h = "+ med2.getText().toString()+ " m"+", L = "+ med3.getText().toString()+ " m");
        }
        if (elemento.getSelectedItemPosition() == 3) {
            valueCell3.setCellValue("a = " + med1.getText().toString() + " m"+", b = "+ med2.getText().toString()+
                    " m"+", e = "+ med3.getText().toString()+" m");
        }
        if (elemento.getSelectedItemPosition() == 4) {
            valueCell3.setCellValue("D = " + med1.getText().toString() + " m"+", e = "+ med2.getText().toString()+" m");
        }
        if (elemento.getSelectedItemPosition() == 5) {
            valueCell3.setCellValue("Re = " + med1.getText().toString() + " m, "+"Ri = " + med2.getText().toString()+" m, "+
                    "H = "+med3.getText().toString() +" m");
        }
        if (elemento.getSelectedItemPosition() == 6) {
            valueCell3.setCellValue("a = " + med1.getText().toString() + " m, "+"b = " + med2.getText().toString()+" m, "+
                    "h = "+medtrap.getText().toString() +" m, "+"L = "+med3.getText().toString() +" m");
        }
        valueCell3.setCellStyle(valueStyle);

        firstsheet.addMergedRegion(new CellRangeAddress(6, 6, 3, 6));
        Row valueRow4 = firstsheet.getRow(6);
        if (valueRow4 == null) {
            valueRow4 = firstsheet.createRow(6);
        }
        Cell valueCell4 = valueRow4.createCell(3);
        valueCell4.setCellValue(pesobolsa.getSelectedItem().toString());
        valueCell4.setCellStyle(valueStyle);

        firstsheet.addMergedRegion(new CellRangeAddress(7, 7, 3, 6));
        Row valueRow5 = firstsheet.getRow(7);
        if (valueRow5 == null) {
            valueRow5 = firstsheet.createRow(7);
        }
        Cell valueCell5 = valueRow5.createCell(3);
        // Integer.valueOf throws NumberFormatException on empty or decimal text, e.g. "2.5". The
        // count is stored as a number here.
        valueCell5.setCellValue((Integer.valueOf(canelemen.getText().toString())));
        valueCell5.setCellStyle(valueStyle);

        firstsheet.addMergedRegion(new CellRangeAddress(8, 8, 3, 6));
        Row valueRow6 = firstsheet.getRow(8);
        if (valueRow6 == null) {
            valueRow6 = firstsheet.createRow(8);
        }
        Cell valueCell6 = valueRow6.createCell(3);
        // The waste percentage is stored as text with " %", as typed (e.g. "4.5 %"), so it cannot
        // be used in formulas.
        valueCell6.setCellValue(desvol.getText().toString()+" %");
        valueCell6.setCellStyle(valueStyle);

        String[] headers2 = {
                "Desperdicio de materiales:"
        };

        for (int d = 0; d < headers2.length; d++) {
            Row rowfa = firstsheet.getRow(10);
            if(rowfa == null){
                rowfa = firstsheet.createRow(10);
            }
            Cell cellt1 = rowfa.createCell(2);
            cellt1.setCellValue(headers2[d]);
            cellt1.setCellStyle(valueStylebol);
        }

        String[] headers14 = {
                "Cemento:",
                "Arena:",
                "Grava:",
                "Agua:"
        };

        String[] headers13 = {
                "N/A",
                "N/A",
                "N/A",
                "N/A"
        };

        // Rows 11 to 14 list the four materials with "N/A" in column 3. The order matches headers8
        // below.
        for (int d = 0; d < headers14.length; d++) {
            Row rowfa = firstsheet.createRow(11 + d);
            Cell phec = rowfa.createCell(2);
            phec.setCellValue(headers14[d]);
            phec.setCellStyle(headerStyle1);

            Cell col4 = rowfa.createCell(3);
            col4.setCellValue(headers13[d]);
            col4.setCellStyle(valueStyle);
        }


        String[] headers5 = {
                "Resultados parciales:"
        };

        for (int d = 0; d < headers5.length; d++) {
            Row rowfa = firstsheet.getRow(16);
            if(rowfa == null){
                rowfa = firstsheet.createRow(16);
            }
            Cell cellt1 = rowfa.createCell(2);
            cellt1.setCellValue(headers5[d]);
            cellt1.setCellStyle(valueStylebol);
        }

        Row rowld = firstsheet.getRow(17);
        if (rowld == null) {
            rowld = firstsheet.createRow(17);
        }
        Cell phe = rowld.createCell(2);
        phe.setCellValue("Volumen de concreto:");
        phe.setCellStyle(headerStyle1);

        Cell col1 = rowld.createCell(3);
        // The volume is written as formatted text through dfp2 with the m³ sign, not as a number.
        col1.setCellValue(dfp2.format(voltot)+" m\u00B3");
        col1.setCellStyle(valueStyle);

        // Row 18 stays empty as a gap between the partial results and the results table.
        int filaABajar = 19;
        firstsheet.addMergedRegion(new CellRangeAddress(filaABajar, filaABajar, 2, 6));
        // Obtener el rango fusionado
        CellRangeAddress mergedRange1 = new CellRangeAddress(filaABajar, filaABajar, 2, 6);

        for (int R = mergedRange1.getFirstRow(); R <= mergedRange1.getLastRow(); R++) {
            Row row = firstsheet.getRow(R);
            if (row == null) {
                row = firstsheet.createRow(R);
            }
            for (int C = mergedRange1.getFirstColumn(); C <= mergedRange1.getLastColumn(); C++) {
                Cell cellsaI = row.createCell(C);
                cellsaI.setCellValue("TABLA DE RESULTADOS Y COSTO DE MATERIALES");
                CellStyle cellStyle1 = workbook.createCellStyle();
                Font font1 = workbook.createFont();
                font1.setFontHeightInPoints((short) 12); // Tamaño de fuente en puntos
                font1.setBold(true); // Hacer la fuente en negrita
                font1.setColor(IndexedColors.BLUE.getIndex());
                font1.setFontName("Cambria"); // fuente de la celda
                cellStyle1.setFont(font1);
                cellStyle1.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
                cellStyle1.setAlignment(HorizontalAlignment.CENTER);
                cellStyle1.setVerticalAlignment(VerticalAlignment.CENTER);
                cellStyle1.setBorderTop(BorderStyle.THIN);
                cellStyle1.setBorderBottom(BorderStyle.THIN);
                cellStyle1.setBorderLeft(BorderStyle.THIN);
                cellStyle1.setBorderRight(BorderStyle.THIN);
                cellsaI.setCellStyle(cellStyle1);
            }
        }

        int filaABajar1 = 20;


        String[] headers6 = {"Material"};
        String[] headers7 = {"Unidad", "Cantidad", "Precio", "Subtotal"};

        // Row 20 holds the table header: "Material" in column 2, then Unidad, Cantidad, Precio and
        // Subtotal in columns 3 to 6.
        Row rowin = firstsheet.createRow(filaABajar1);
        Cell cellin = rowin.createCell(2);
        cellin.setCellValue(headers6[0]);

        cellin.setCellValue(headers6[0]);
        CellStyle cellStyle12 = workbook.createCellStyle();
        Font font12 = workbook.createFont();
        font12.setFontHeightInPoints((short) 12); // Tamaño de fuente en puntos
        font12.setBold(true); // Hacer la fuente en negrita
        font12.setFontName("Cambria"); // fuente de la celda
        cellStyle12.setFont(font12);
        cellStyle12.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
        cellStyle12.setAlignment(HorizontalAlignment.LEFT);
        cellStyle12.setVerticalAlignment(VerticalAlignment.CENTER);
        cellStyle12.setBorderTop(BorderStyle.THIN);
        cellStyle12.setBorderBottom(BorderStyle.THIN);
        cellStyle12.setBorderLeft(BorderStyle.THIN);
        cellStyle12.setBorderRight(BorderStyle.THIN);
        cellin.setCellStyle(cellStyle12);
        // Insertar fila en las celdas de la fila 21
        CellStyle cellStyle123 = workbook.createCellStyle();
        Font font123 = workbook.createFont();
        font123.setFontHeightInPoints((short) 12); // Tamaño de fuente en puntos
        font123.setBold(true); // Hacer la fuente en negrita
        font123.setFontName("Cambria"); // fuente de la celda
        cellStyle123.setFont(font123);
        cellStyle123.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
        cellStyle123.setAlignment(HorizontalAlignment.CENTER);
        cellStyle123.setVerticalAlignment(VerticalAlignment.CENTER);
        cellStyle123.setBorderTop(BorderStyle.THIN);
        cellStyle123.setBorderBottom(BorderStyle.THIN);
        cellStyle123.setBorderLeft(BorderStyle.THIN);
        cellStyle123.setBorderRight(BorderStyle.THIN);

        for (int d = 0; d < headers7.length; d++) {
            Cell cellft = rowin.createCell(3 + d);
            cellft.setCellValue(headers7[d]);
            cellft.setCellValue(headers7[d]);
            cellft.setCellStyle(cellStyle123);
        }


        String [] headers8 = {"Cemento","Arena","Grava","Agua"};

        String[] headers10 = {""+"bolsa"+"",
                ""+"m\u00B3"+"",""+"m\u00B3"+"",""+"L"+""};

        // The order must match headers8, headers10 and the price switch below: cement in bags,
        // sand and gravel in m³, water in L. These are written as raw doubles, because the
        // subtotal formula needs numeric cells in column E.
        double[] headers11 = {
                fincem,
                findar,
                fingra,
                findagu
        };

        for (int i = 0; i < 4; i++) {
            // Material rows 21 to 24 are created fresh, one per entry of headers8. The price and
            // subtotal loops rely on getRow finding them.
            Row row100 = firstsheet.createRow(filaABajar1 + 1 + i);
            // Primera columna: Materiales
            Cell cell111 = row100.createCell(2);
            cell111.setCellValue(headers8[i]);
            // A new style is created for every cell in this loop. All of them share valueFont, so
            // changing that font changes every cell that uses it.
            CellStyle cellStyleb23 = workbook.createCellStyle();
            cellStyleb23.setBorderTop(BorderStyle.THIN);
            cellStyleb23.setBorderBottom(BorderStyle.THIN);
            cellStyleb23.setBorderLeft(BorderStyle.THIN);
            cellStyleb23.setBorderRight(BorderStyle.THIN);
            cellStyleb23.setAlignment(HorizontalAlignment.LEFT);
            cellStyleb23.setVerticalAlignment(VerticalAlignment.CENTER);
            cellStyleb23.setFont(valueFont);
            cell111.setCellStyle(cellStyleb23);

            // Segunda columna: Unidades
            Cell cell222 = row100.createCell(3);
            cell222.setCellValue(headers10[i]);
            CellStyle cellStyleb123 = workbook.createCellStyle();
            cellStyleb123.setBorderTop(BorderStyle.THIN);
            cellStyleb123.setBorderBottom(BorderStyle.THIN);
            cellStyleb123.setBorderLeft(BorderStyle.THIN);
            cellStyleb123.setBorderRight(BorderStyle.THIN);
            cellStyleb123.setAlignment(HorizontalAlignment.CENTER);
            cellStyleb123.setVerticalAlignment(VerticalAlignment.CENTER);
            cellStyleb123.setFont(valueFont);
            cell222.setCellStyle(cellStyleb123);

            // Tercera columna: Cantidad
            Cell cell333 = row100.createCell(4);
            cell333.setCellValue(headers11[i]);
            CellStyle cellStyleb13 = workbook.createCellStyle();
            cellStyleb13.setBorderTop(BorderStyle.THIN);
            cellStyleb13.setBorderBottom(BorderStyle.THIN);
            cellStyleb13.setBorderLeft(BorderStyle.THIN);
            cellStyleb13.setBorderRight(BorderStyle.THIN);
            cellStyleb13.setAlignment(HorizontalAlignment.CENTER);
            cellStyleb13.setVerticalAlignment(VerticalAlignment.CENTER);
            cellStyleb13.setFont(valueFont);
            cell333.setCellStyle(cellStyleb13);

        }

        // Currency.getInstance throws IllegalArgumentException when the default locale has no
        // supported country. Its symbol is put in front of every money format in the sheet.
        Currency currency = Currency.getInstance(Locale.getDefault());
        String currencySymbol = currency.getSymbol();
        // Precios redondeados a dos decimales
        double preciococir1 = Math.round(Double.valueOf(precem.getText().toString()) * 100.0) / 100.0;
        double preciococir2 = Math.round(Double.valueOf(prear.getText().toString()) * 100.0) / 100.0;
        double preciococir3 = Math.round(Double.valueOf(pregrav.getText().toString()) * 100.0) / 100.0;
        double preciococir4 = Math.round(Double.valueOf(preagu.getText().toString()) * 100.0) / 100.0;

        for (int i = 0; i < 4; i++) {
            // Never null here, because the quantity loop above created rows 21 to 24.
            Row row1 = firstsheet.getRow(filaABajar1 + 1 + i);
            Cell ocpq2 = row1.createCell(5);
            switch (i) {
                case 0:
                    ocpq2.setCellValue(preciococir1); // Establecer el valor numérico
                    break;
                case 1:
                    ocpq2.setCellValue(preciococir2); // Establecer el valor numérico
                    break;
                case 2:
                    ocpq2.setCellValue(preciococir3); // Establecer el valor numérico
                    break;
                case 3:
                    ocpq2.setCellValue(preciococir4); // Establecer el valor numérico
                    break;
                default:
                    break;
            }
            CellStyle cellStyleocpq = workbook.createCellStyle();
            cellStyleocpq.setBorderTop(BorderStyle.THIN);
            cellStyleocpq.setBorderBottom(BorderStyle.THIN);
            cellStyleocpq.setBorderLeft(BorderStyle.THIN);
            cellStyleocpq.setBorderRight(BorderStyle.THIN);
            cellStyleocpq.setAlignment(HorizontalAlignment.CENTER);
            cellStyleocpq.setVerticalAlignment(VerticalAlignment.CENTER);
            cellStyleocpq.setFont(valueFont);
            DataFormat dataFormatocpq = workbook.createDataFormat();
            // Columns F and G and the total share this pattern, so a price and its subtotal show
            // the same currency symbol and two decimals.
            cellStyleocpq.setDataFormat(dataFormatocpq.getFormat(currencySymbol + "#,##0.00"));
            ocpq2.setCellStyle(cellStyleocpq);
        }
        for (int i = 0; i < 4; i++) {
            Row row1 = firstsheet.getRow(filaABajar1 + 1 + i);
            Cell ocpq3 = row1.createCell(6);
            // POI row indexes start at 0 but A1 references start at 1, hence the +2. For i = 0 the
            // row index is 21 and the formula reads "E22*F22": quantity times price of the same
            // material row.
            ocpq3.setCellFormula("E"+(filaABajar1 + 2 + i)+"*F"+(filaABajar1 + 2 + i));
            CellStyle cellStyleoeu9 = workbook.createCellStyle();
            cellStyleoeu9.setBorderTop(BorderStyle.THIN);
            cellStyleoeu9.setBorderBottom(BorderStyle.THIN);
            cellStyleoeu9.setBorderLeft(BorderStyle.THIN);
            cellStyleoeu9.setBorderRight(BorderStyle.THIN);
            cellStyleoeu9.setAlignment(HorizontalAlignment.CENTER);
            cellStyleoeu9.setVerticalAlignment(VerticalAlignment.CENTER);

            DataFormat dataFormatoeu9 = workbook.createDataFormat();
            cellStyleoeu9.setDataFormat(dataFormatoeu9.getFormat(currencySymbol + "#,##0.00"));
            cellStyleoeu9.setFont(valueFont);
            ocpq3.setCellStyle(cellStyleoeu9);
        }

        // The TOTAL row comes right after the four material rows (21 to 24), so with filaABajar1 =
        // 20 it is row 25, the last row prepared by the first loops.
        int rowNumber = filaABajar1+5;
        CellRangeAddress region5 = new CellRangeAddress(rowNumber, rowNumber, 2, 5);
        firstsheet.addMergedRegion(region5);

        CellRangeAddress mergedRange2 = new CellRangeAddress(rowNumber, rowNumber, 2, 5);
        for (int R = mergedRange2.getFirstRow(); R <= mergedRange2.getLastRow(); R++) {
            Row row = firstsheet.getRow(R);
            if (row == null) {
                row = firstsheet.createRow(R);
            }
            for (int C = mergedRange2.getFirstColumn(); C <= mergedRange2.getLastColumn(); C++) {
                Cell cell1 = row.createCell(C);
                cell1.setCellValue("TOTAL");
                cell1.setCellStyle(cellStyle123);
            }
        }

        // Agregar suma de los subtotales
        Row sumRow = firstsheet.getRow(filaABajar1+5);
        if (sumRow == null) {
            sumRow = firstsheet.createRow(filaABajar1+5);
        }
        Cell sumCell = sumRow.createCell(6);
        // Sums the four subtotals in rows 21 to 24 (indexes), which are rows 22 to 25 in A1 terms:
        // "SUM(G22:G25)" when filaABajar1 is 20. It must move together with the material loop if
        // rows are added.
        sumCell.setCellFormula("SUM(G"+(filaABajar1+2)+":G"+(filaABajar1+5)+")");

        // Configurar estilo de la celda del total
        CellStyle sumCellStyle = workbook.createCellStyle();
        Font font3 = workbook.createFont();
        font3.setBold(true);
        font3.setFontName("Cambria");
        font3.setFontHeightInPoints((short) 12); // Tamaño de fuente 12
        font123.setBold(true);
        font123.setFontName("Cambria");
        sumCellStyle.setFont(font3);
        sumCellStyle.setBorderTop(BorderStyle.THIN);
        sumCellStyle.setBorderBottom(BorderStyle.THIN);
        sumCellStyle.setBorderLeft(BorderStyle.THIN);
        sumCellStyle.setBorderRight(BorderStyle.THIN);
        sumCellStyle.setAlignment(HorizontalAlignment.CENTER);
        sumCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        DataFormat dataFormatsco = workbook.createDataFormat();
        sumCellStyle.setDataFormat(dataFormatsco.getFormat(currencySymbol + "#,##0.00"));
        sumCell.setCellStyle(sumCellStyle);

        // Insertar imagen
        // Definir una variable para almacenar el recurso de imagen
        Bitmap bitmapcorect;

        // Asignar el recurso de imagen utilizando un bloque if-else
        if (elemento.getSelectedItemPosition() == 0) {
            // Position 0 gets its own drawing. For other positions this stays null and the later
            // steps replace it.
            bitmapcorect = BitmapFactory.decodeResource(getResources(), R.drawable.corect);
        } else {
            bitmapcorect = null; // O establecer un valor por defecto
        }
        Bitmap bitmapcocir;
        if (elemento.getSelectedItemPosition() == 1) {
            bitmapcocir = BitmapFactory.decodeResource(getResources(), R.drawable.cocir);
        } else {
            bitmapcocir = bitmapcorect;
        }

        Bitmap bitmapviga;
        if (elemento.getSelectedItemPosition() == 2) {
            bitmapviga = BitmapFactory.decodeResource(getResources(), R.drawable.viga);
        } else {
            bitmapviga = bitmapcocir;
        }

        Bitmap bitmaplosarec;
        if (elemento.getSelectedItemPosition() == 3) {
            bitmaplosarec = BitmapFactory.decodeResource(getResources(), R.drawable.losarect);
        } else {
            bitmaplosarec = bitmapviga;
        }

        Bitmap bitmaplosacir;
        if (elemento.getSelectedItemPosition() == 4) {
            bitmaplosacir = BitmapFactory.decodeResource(getResources(), R.drawable.locir);
        } else {
            bitmaplosacir = bitmaplosarec;
        }

        Bitmap bitmapcilin;
        if (elemento.getSelectedItemPosition() == 5) {
            bitmapcilin = BitmapFactory.decodeResource(getResources(), R.drawable.cilin);
        } else {
            bitmapcilin = bitmaplosacir;
        }

        Bitmap bitmaptr;
        // Each step of this chain keeps the bitmap from the step before unless its own position
        // matches. So bitmaptr ends up holding the drawing for positions 0 to 6, or null for any
        // other position. Only one resource is decoded.
        if (elemento.getSelectedItemPosition() == 6) {
            bitmaptr = BitmapFactory.decodeResource(getResources(), R.drawable.trapec);
        } else {
            bitmaptr = bitmapcilin;
        }

        byte[] matImageBytes = bitmapToByteArray(bitmaptr); // Convierte el Bitmap a byte array
        // The bytes are registered as PNG, so bitmapToByteArray must return PNG-encoded data for
        // the picture to display.
        int pictureIdx = workbook.addPicture(matImageBytes, Workbook.PICTURE_TYPE_PNG);

        CreationHelper helper = workbook.getCreationHelper();
        Drawing<?> drawing = firstsheet.createDrawingPatriarch();
        XSSFClientAnchor anchor = (XSSFClientAnchor) helper.createClientAnchor();

        // Establecer las coordenadas de las celdas para la imagen
        anchor.setCol1(4);
        anchor.setRow1(9);
        anchor.setCol2(7);
        anchor.setRow2(18);
        drawing.createPicture(anchor, pictureIdx);


        // Save the workbook to a file
        try {
            // The stream is opened only after all sheet content is built, so a parsing failure
            // above never leaves a partial file.
            FileOutputStream fileOut = new FileOutputStream(filex);
            workbook.write(fileOut);
            fileOut.close();

            // The authority must match the FileProvider declared for this package with the
            // ".provider" suffix. getUriForFile throws IllegalArgumentException for a file outside
            // the provider's configured paths, and the IOException catch does not handle that.
            Uri filexUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider",
                    filex);

            // Create a share intent
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            // Lets the app that receives the content URI read the file without storage permission
            // of its own.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_STREAM, filexUri);

            // Share the file
            startActivity(Intent.createChooser(shareIntent, "Share the file ..."));
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Error al crear el archivo XLSX.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Positions are zero-based POI indices, so Excel row = index + 1 and column 2 = C. The layout
     * is: title on row 1, inputs on rows 2–7, waste on rows 10–13, concrete volume on row 16, the
     * results table on rows 18–24, and the picture over E9:G17. Integer fields throw
     * NumberFormatException out of this method on empty or non-integer text. Only the IOException
     * from writing is caught.
     */
    private void librodm() throws IOException {

        Toast.makeText(getActivity(), "Por favor espere", Toast.LENGTH_SHORT).show();

        Toast.makeText(getActivity(), "Por favor espere", Toast.LENGTH_SHORT).show();

        // nomdoc is the file name inside this folder. new File throws NullPointerException if it
        // is null.
        final String folderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColsatFiles/Cálculos").toString();

        filex = new File(folderPath, nomdoc);

        // The folder must exist before FileOutputStream opens filex below. Otherwise opening fails
        // with an IOException and only the error toast appears.
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColsatFiles/Cálculos");
        if (!folder.exists()) {
            folder.mkdirs();
        }

        XSSFWorkbook workbook = new XSSFWorkbook();
        XSSFSheet sheet = workbook.createSheet("Datos");

        //Set row heights
        for (int rowIndex = 1; rowIndex <= 25; rowIndex++) {
            // Rows 1–25 cover Excel rows 2–26, which is the whole layout down to the TOTAL row at
            // index 24.
            Row row = sheet.getRow(rowIndex);
            if (row == null) {
                row = sheet.createRow(rowIndex);
            }
            row.setHeightInPoints(17f);
        }

        // Widths are in 1/256 of a character. 7680 = 30 × 256 gives column C 30 characters for the
        // labels. 3783.68 rounds to 3784, about 14.8 characters, for D–G. Math.round(double)
        // returns long, hence the int casts.
        sheet.setColumnWidth(2, Math.round(7680));
        sheet.setColumnWidth(3, (int) Math.round(3783.68));
        sheet.setColumnWidth(4, (int) Math.round(3783.68));
        sheet.setColumnWidth(5, (int) Math.round(3783.68));
        sheet.setColumnWidth(6, (int) Math.round(3783.68));

        CellStyle fs = workbook.createCellStyle();
        Font font = workbook.createFont();
        font.setFontName("Cambria"); // Cambiar por el nombre deseado
        font.setFontHeightInPoints((short) 12);
        fs.setFont(font);

        // Default Cambria 12 style for B2:H26. Cells created again later with createCell are new
        // cells and need their own style.
        for (int rowIndex = 1; rowIndex <= 25; rowIndex++) {
            Row row = sheet.getRow(rowIndex);
            if (row == null) {
                row = sheet.createRow(rowIndex);
            }
            for (int colIndex = 1; colIndex <= 7; colIndex++) {
                Cell cell = row.getCell(colIndex);
                if (cell == null) {
                    cell = row.createCell(colIndex);
                }
                cell.setCellStyle(fs);
            }
        }

        //Labels Style
        CellStyle fs2 = workbook.createCellStyle();
        Font font2 = workbook.createFont();
        font2.setFontHeightInPoints((short) 12);
        font2.setBold(true);
        font2.setFontName("Cambria"); // Cambiar por el nombre deseado
        fs2.setFont(font2);
        fs2.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
        fs2.setAlignment(HorizontalAlignment.LEFT);
        fs2.setVerticalAlignment(VerticalAlignment.CENTER);

        //Sub titles style
        CellStyle stst = workbook.createCellStyle();
        Font fontst = workbook.createFont();
        fontst.setFontHeightInPoints((short) 12);
        fontst.setBold(true);
        fontst.setFontName("Cambria"); // Cambiar por el nombre deseado
        fontst.setColor(IndexedColors.BLUE.getIndex());
        stst.setFont(fontst);
        stst.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
        stst.setAlignment(HorizontalAlignment.LEFT);
        stst.setVerticalAlignment(VerticalAlignment.CENTER);

        //Table Titles style
        CellStyle fs3 = workbook.createCellStyle();
        Font font3 = workbook.createFont();
        font3.setFontHeightInPoints((short) 12);
        fs3.setFont(font3);
        // fs3 ends up with font2, the same Font object as fs2, so later edits to font2 change both
        // styles.
        font2.setBold(true);
        font2.setFontName("Cambria"); // Cambiar por el nombre deseado
        fs3.setFont(font2);
        fs3.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
        fs3.setAlignment(HorizontalAlignment.CENTER);
        fs3.setVerticalAlignment(VerticalAlignment.CENTER);

        //Main title style
        CellStyle fssub = workbook.createCellStyle();
        Font fonts = workbook.createFont();
        fonts.setColor(IndexedColors.BLUE.getIndex());
        fonts.setFontHeightInPoints((short) 12);
        fonts.setBold(true);
        fonts.setFontName("Cambria"); // Cambiar por el nombre deseado
        fssub.setFont(fonts);
        fssub.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
        fssub.setAlignment(HorizontalAlignment.CENTER);
        fssub.setVerticalAlignment(VerticalAlignment.CENTER);

        //Values style
        CellStyle fs4 = workbook.createCellStyle();
        Font font5 = workbook.createFont();
        font5.setFontHeightInPoints((short) 12);
        font5.setFontName("Cambria"); // Cambiar por el nombre deseado
        fs4.setFont(font5);
        fs4.setAlignment(HorizontalAlignment.LEFT);
        fs4.setVerticalAlignment(VerticalAlignment.CENTER);

        //Values style 2
        CellStyle fs5 = workbook.createCellStyle();
        fs5.setFont(font5);
        font3.setFontHeightInPoints((short) 12);
        font3.setFontName("Cambria"); // Cambiar por el nombre deseado
        fs5.setFont(font3);
        fs5.setAlignment(HorizontalAlignment.CENTER);
        fs5.setVerticalAlignment(VerticalAlignment.CENTER);

        // Título principal combinado de la 3ra a la 7ma columna
        sheet.addMergedRegion(new CellRangeAddress(1, 1, 2, 6));
        // Excel shows only the top-left value of a merged range. Writing and styling every cell of
        // C2:G2 lets the style cover the whole merged area.
        CellRangeAddress cellRangeAddress = new CellRangeAddress(1, 1, 2, 6);
        for (int rowIndex = cellRangeAddress.getFirstRow(); rowIndex <= cellRangeAddress.getLastRow(); rowIndex++) {
            Row row = sheet.getRow(rowIndex);
            if (row == null) {
                row = sheet.createRow(rowIndex);
            }
            for (int colIndex = cellRangeAddress.getFirstColumn(); colIndex <= cellRangeAddress.getLastColumn(); colIndex++) {
                Cell cell = row.createCell(colIndex);
                cell.setCellValue("CÁLCULO DE MATERIALES PARA ELEMENTOS DE CONCRETO");
                cell.setCellStyle(fssub);
            }
        }

        // names[i] goes to column C of row i + 2, so this order must match the value rows 2–7
        // filled below.
        String[] names = {"Nombre del elemento:", "Resistencia del concreto:", "Proporción volumétrica:", "Medidas del elemento:", "Peso de bolsa de cemento:", "Cantidad de elementos:"};
        for (int i = 0; i < 6; i++) {
            Row row = sheet.createRow(i + 2);
            Cell cell = row.createCell(2);
            cell.setCellValue(names[i]);
            cell.setCellStyle(fs2);
        }

        sheet.addMergedRegion(new CellRangeAddress(2, 2, 3, 6));

        // Obtener la celda combinada y escribir el texto
        Row row = sheet.getRow(2);
        if (row == null) {
            row = sheet.createRow(2);
        }
        // Values go in column D, the first cell of each D:G merge, because only that cell is
        // shown.
        Cell cell = row.createCell(3);
        cell.setCellValue(nmf);
        cell.setCellStyle(fs4);

        sheet.addMergedRegion(new CellRangeAddress(3, 3, 3, 6));

        // Obtener la celda combinada y escribir el texto
        Row row2 = sheet.getRow(3);
        if (row2 == null) {
            row2 = sheet.createRow(3);
        }
        Cell cell2 = row2.createCell(3);
        cell2.setCellValue(resistencia.getSelectedItem().toString());
        cell2.setCellStyle(fs4);

        sheet.addMergedRegion(new CellRangeAddress(4, 4, 3, 6));

        // Obtener la celda combinada y escribir el texto
        Row row3 = sheet.getRow(4);
        if (row3 == null) {
            row3 = sheet.createRow(4);
        }
        Cell cell3 = row3.createCell(3);
        cell3.setCellValue(strelac);
        cell3.setCellStyle(fs4);

        sheet.addMergedRegion(new CellRangeAddress(5, 5, 3, 6));

        // Obtener la celda combinada y escribir el texto
        Row row4 = sheet.getRow(5);
        if (row4 == null) {
            row4 = sheet.createRow(5);
        }
        Cell cell4 = row4.createCell(3);

        // The spinner position selects which measures are printed. Positions 1 and 4 use only med1
        // and med2, and position 6 reads medtrap as h and med3 as L. The text is copied as typed,
        // not parsed. A position outside 0–6 leaves the cell empty.
        if (elemento.getSelectedItemPosition() == 0) {
            cell4.setCellValue("a = " + med1.getText().toString() + " m, b = " + med2.getText().toString() + " m, H = " + med3.getText().toString() + " m");
        }
        if (elemento.getSelectedItemPosition() == 1) {
            cell4.setCellValue("D = " + med1.getText().toString() + " m, H = " + med2.getText().toString() + " m");
        }
        if (elemento.getSelectedItemPosition() == 2) {
            cell4.setCellValue("b = " + med1.getText().toString() + " m, h = " + med2.getText().toString() + " m, L = " + med3.getText().toString() + " m");
        }
        if (elemento.getSelectedItemPosition() == 3) {
            cell4.setCellValue("a = " + med1.getText().toString() + " m, b = " + med2.getText().toString() + " m, e = " + med3.getText().toString() + " m");
        }
        if (elemento.getSelectedItemPosition() == 4) {
            cell4.setCellValue("D = " + med1.getText().toString() + " m, e = " + med2.getText().toString() + " m");
        }
        if (elemento.getSelectedItemPosition() == 5) {
            cell4.setCellValue("Re = " + med1.getText().toString() + " m, Ri = " + med2.getText().toString() + " m, H = " + med3.getText().toString() + " m");
        }
        if (elemento.getSelectedItemPosition() == 6) {
            cell4.setCellValue("a = " + med1.getText().toString() + " m, b = " + med2.getText().toString() + " m, h = " + medtrap.getText().toString() + " m, L = " + med3.getText().toString() + " m");
        }
        cell4.setCellStyle(fs4);

        sheet.addMergedRegion(new CellRangeAddress(6, 6, 3, 6));

        // Obtener la celda combinada y escribir el texto
        Row row5 = sheet.getRow(6);
        if (row5 == null) {
            row5 = sheet.createRow(6);
        }

        Cell cell5 = row5.createCell(3);
        cell5.setCellValue(pesobolsa.getSelectedItem().toString());
        cell5.setCellStyle(fs4);

        sheet.addMergedRegion(new CellRangeAddress(7, 7, 3, 6));

        // Obtener la celda combinada y escribir el texto
        Row row6 = sheet.getRow(7);
        if (row6 == null) {
            row6 = sheet.createRow(7);
        }

        Cell cell6 = row6.createCell(3);
        // Written as a number, so canelemen must hold an integer; "2.5" or empty text throws
        // NumberFormatException.
        cell6.setCellValue(Integer.valueOf(canelemen.getText().toString()));
        cell6.setCellStyle(fs4);

        //*****************DATOS SECUNDARIOS**************
        //TITULO
        Row row7 = sheet.getRow(9);
        if (row7 == null) {
            row7 = sheet.createRow(9);
        }

        Cell cell7 = row7.createCell(2);
        cell7.setCellValue("Desperdicio de materiales:");
        cell7.setCellStyle(stst);

        String[] names2 = {"Cemento:", "Arena:", "Grava:", "Agua:"};
        // Each waste value is written as typed, as text, e.g. "5" becomes "5 %".
        String[] cant = {descem.getText().toString() + " %", desar.getText().toString() + " %", desgra.getText().toString() + " %", desagu.getText().toString() + " %"};

        for (int i = 0; i < 4; i++) {
            // Rows 10–13 (Excel 11–14) hold each waste percentage beside its material name.
            Row row1 = sheet.createRow(i + 10);
            Cell cell8 = row1.createCell(2);
            cell8.setCellValue(names2[i]);
            cell8.setCellStyle(fs2);

            Cell cellc81 = row1.createCell(3);
            cellc81.setCellValue(cant[i]);
            cellc81.setCellStyle(fs4);
        }

        //*****************RESULTADOS PARCIALES**************
        //TITULO
        Row row8 = sheet.getRow(15);
        if (row8 == null) {
            row8 = sheet.createRow(15);
        }
        Cell cell10 = row8.createCell(2);
        cell10.setCellValue("Resultados parciales:");
        cell10.setCellStyle(stst);

        Row row9 = sheet.getRow(16);
        if (row9 == null) {
            row9 = sheet.createRow(16);
        }
        Cell cell11 = row9.createCell(2);
        cell11.setCellValue("Volumen de concreto:");
        cell11.setCellStyle(fs2);

        Cell cell11a = row9.createCell(3);
        // Stored as text through dfp2, so the spreadsheet cannot compute with this value.
        cell11a.setCellValue(dfp2.format(voltot) + " m\u00B3");
        cell11a.setCellStyle(fs4);

        //**************RESULTADOS****************
        sheet.addMergedRegion(new CellRangeAddress(18, 18, 2, 6));

        // Obtener la celda combinada y escribir el texto
        CellRangeAddress cellRangeAddress1 = new CellRangeAddress(18, 18, 2, 6);
        // Borders on every cell of C19:G19 draw the box around the whole merged title.
        for (int rowIndex = cellRangeAddress1.getFirstRow(); rowIndex <= cellRangeAddress1.getLastRow(); rowIndex++) {
            Row row0 = sheet.getRow(rowIndex);
            if (row0 == null) {
                row0 = sheet.createRow(rowIndex);
            }
            for (int colIndex = cellRangeAddress1.getFirstColumn(); colIndex <= cellRangeAddress1.getLastColumn(); colIndex++) {
                Cell cell0 = row0.createCell(colIndex);
                cell0.setCellValue("TABLA DE RESULTADOS Y COSTO DE MATERIALES");
                CellStyle cellStyle2 = workbook.createCellStyle();

                // Define la negrita y el tamaño de fuente en el estilo de celda
                Font font1 = workbook.createFont();
                font1.setFontHeightInPoints((short) 12);
                font1.setBold(true);
                font1.setColor(IndexedColors.BLUE.getIndex());
                font1.setFontName("Cambria"); // Cambiar por el nombre deseado
                cellStyle2.setFont(font1);

                // Define el color de fondo y alinea el texto al centro
                cellStyle2.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
                cellStyle2.setAlignment(HorizontalAlignment.CENTER);
                cellStyle2.setVerticalAlignment(VerticalAlignment.CENTER);
                cellStyle2.setBorderTop(BorderStyle.THIN);
                cellStyle2.setBorderBottom(BorderStyle.THIN);
                cellStyle2.setBorderLeft(BorderStyle.THIN);
                cellStyle2.setBorderRight(BorderStyle.THIN);

                // Establece el estilo en la celda
                cell0.setCellStyle(cellStyle2);
            }
        }

        String[] titles = {"Material"};
        String[] titles2 = {"Unidad", "Cantidad", "Precio", "Subtotal"};

        // Header row index 19 (Excel 20) has "Material" in C, then Unidad, Cantidad, Precio and
        // Subtotal in D–G.
        Row row10 = sheet.createRow(19);

        Cell cell12 = row10.createCell(2);
        cell12.setCellValue(titles[0]);
        cell12.setCellValue(titles[0]);
        CellStyle cellStyle = workbook.createCellStyle();

        // Define la negrita y el tamaño de fuente en el estilo de celda
        Font font1 = workbook.createFont();
        font1.setFontHeightInPoints((short) 12);
        font1.setBold(true);
        font1.setFontName("Cambria"); // Cambiar por el nombre deseado
        cellStyle.setFont(font1);

        // Define el color de fondo y alinea el texto a la izquierda
        cellStyle.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
        cellStyle.setAlignment(HorizontalAlignment.LEFT);
        cellStyle.setVerticalAlignment(VerticalAlignment.CENTER);

        cellStyle.setBorderTop(BorderStyle.THIN); // Borde superior
        cellStyle.setBorderBottom(BorderStyle.THIN); // Borde inferior
        cellStyle.setBorderLeft(BorderStyle.THIN); // Borde izquierdo
        cellStyle.setBorderRight(BorderStyle.THIN); // Borde derecho

        // Establece el estilo en la celda
        cell12.setCellStyle(cellStyle);

        // Encabezados de la tabla
        CellStyle cellStyle2 = workbook.createCellStyle();
        Font font11 = workbook.createFont();
        font11.setFontHeightInPoints((short) 12);
        font11.setBold(true);
        font11.setFontName("Cambria"); // Cambiar por el nombre deseado
        cellStyle2.setFont(font11);
        cellStyle2.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
        cellStyle2.setAlignment(HorizontalAlignment.CENTER);
        cellStyle2.setVerticalAlignment(VerticalAlignment.CENTER);

        cellStyle2.setBorderTop(BorderStyle.THIN); // Borde superior
        cellStyle2.setBorderBottom(BorderStyle.THIN); // Borde inferior
        cellStyle2.setBorderLeft(BorderStyle.THIN); // Borde izquierdo
        cellStyle2.setBorderRight(BorderStyle.THIN); // Borde derecho

        // Crear celdas de la 4ta a la 7ma columna (índices 3 a 6)
        for (int i = 0; i < 4; i++) {
            Cell cell13 = row10.createCell(i + 3);
            cell13.setCellValue(titles2[i]);
            cell13.setCellValue(titles2[i]);
            cell13.setCellStyle(cellStyle2);
        }

        String[] names3 = {"Cemento", "Arena", "Grava", "Agua"};

        // Material rows are indices 20–23 (Excel 21–24). names3, names4, names5 and names6 must
        // keep the same order: Cemento, Arena, Grava, Agua.
        for (int i = 0; i < 4; i++) {
            Row row1 = sheet.createRow(i + 20);
            Cell cell14 = row1.createCell(2);
            cell14.setCellValue(names3[i]);

            CellStyle cellStylet = workbook.createCellStyle();

            cellStylet.setBorderTop(BorderStyle.THIN); // Borde superior
            cellStylet.setBorderBottom(BorderStyle.THIN); // Borde inferior
            cellStylet.setBorderLeft(BorderStyle.THIN); // Borde izquierdo
            cellStylet.setBorderRight(BorderStyle.THIN); // Borde derecho
            cellStylet.setAlignment(HorizontalAlignment.LEFT);
            cellStylet.setVerticalAlignment(VerticalAlignment.CENTER);
            cellStylet.setFont(font5);
            cell14.setCellStyle(cellStylet);
        }

        String[] names4 = {"bolsa", "m\u00B3", "m\u00B3", "L"};

        for (int i = 0; i < 4; i++) {
            Row row1 = sheet.getRow(i + 20);
            Cell cell15 = row1.createCell(3);
            cell15.setCellValue(names4[i]);

            CellStyle style2 = workbook.createCellStyle();
            style2.setBorderTop(BorderStyle.THIN); // Borde superior
            style2.setBorderBottom(BorderStyle.THIN); // Borde inferior
            style2.setBorderLeft(BorderStyle.THIN); // Borde izquierdo
            style2.setBorderRight(BorderStyle.THIN); // Borde derecho
            style2.setAlignment(HorizontalAlignment.CENTER);
            style2.setVerticalAlignment(VerticalAlignment.CENTER);
            style2.setFont(font5);
            cell15.setCellStyle(style2);
        }

        // Quantities are stored unrounded as numbers, so the Subtotal formula multiplies full
        // values.
        double[] names5 = {fincem, findar, fingra, findagu};

        for (int i = 0; i < 4; i++) {
            Row row1 = sheet.getRow(i + 20);
            Cell cell16 = row1.createCell(4);
            cell16.setCellValue(names5[i]);

            CellStyle style3 = workbook.createCellStyle();
            style3.setBorderTop(BorderStyle.THIN); // Borde superior
            style3.setBorderBottom(BorderStyle.THIN); // Borde inferior
            style3.setBorderLeft(BorderStyle.THIN); // Borde izquierdo
            style3.setBorderRight(BorderStyle.THIN); // Borde derecho
            style3.setFont(font5);
            style3.setAlignment(HorizontalAlignment.CENTER);
            style3.setVerticalAlignment(VerticalAlignment.CENTER);
            cell16.setCellStyle(style3);
        }

        // Symbol of the default locale's currency. Currency.getInstance throws
        // IllegalArgumentException when that locale has no supported country.
        String simboloMoneda = Currency.getInstance(Locale.getDefault()).getSymbol();
        double cem = Double.valueOf(precem.getText().toString());
        double ar = Double.valueOf(prear.getText().toString());
        double grav = Double.valueOf(pregrav.getText().toString());
        double agu = Double.valueOf(preagu.getText().toString());
        // Prices are rounded to cents before storing, e.g. 12.3456 becomes 12.35, and the
        // subtotals use these rounded prices.
        double[] names6 = {Math.round(cem * 100) / 100.0, Math.round(ar * 100) / 100.0, Math.round(grav * 100) / 100.0, Math.round(agu * 100) / 100.0};

        for (int i = 0; i < 4; i++) {
            Row row1 = sheet.getRow(i + 20);
            Cell cell17 = row1.createCell(5);
            cell17.setCellValue(names6[i]);

            CellStyle style4 = workbook.createCellStyle();
            style4.setBorderTop(BorderStyle.THIN); // Borde superior
            style4.setBorderBottom(BorderStyle.THIN); // Borde inferior
            style4.setBorderLeft(BorderStyle.THIN); // Borde izquierdo
            style4.setBorderRight(BorderStyle.THIN); // Borde derecho
            style4.setAlignment(HorizontalAlignment.CENTER);
            style4.setVerticalAlignment(VerticalAlignment.CENTER);
            style4.setFont(font5);

            // Crea un formato personalizado que incluye el signo de la moneda local
            DataFormat df = workbook.createDataFormat();
            // getFormat returns the existing index for a string already registered, so all passes
            // share one format. With "$" as the symbol, 1234.5 shows as $1,234.50.
            String formatString = simboloMoneda + "#,##0.00"; // Formato de moneda local
            short format = df.getFormat(formatString);

            // Aplica el formato personalizado a las celdas que desees
            style4.setDataFormat(format);
            cell17.setCellStyle(style4);
        }

        for (int i = 0; i < 4; i++) {
            Row row1 = sheet.getRow(i + 20);
            Cell cell18 = row1.createCell(6);
            // Row index i + 20 is Excel row i + 21, so for i = 0 the formula is E21*F21, quantity
            // times price. Only the formula is stored; the value is computed when the file is
            // opened in a spreadsheet app.
            cell18.setCellFormula("E" + (i + 21) + "*F" + (i + 21));

            CellStyle style5 = workbook.createCellStyle();
            style5.setBorderTop(BorderStyle.THIN); // Borde superior
            style5.setBorderBottom(BorderStyle.THIN); // Borde inferior
            style5.setBorderLeft(BorderStyle.THIN); // Borde izquierdo
            style5.setBorderRight(BorderStyle.THIN); // Borde derecho
            style5.setAlignment(HorizontalAlignment.CENTER);
            style5.setVerticalAlignment(VerticalAlignment.CENTER);

            // Crea un formato personalizado que incluye el signo de la moneda local
            DataFormat df = workbook.createDataFormat();
            String formatString = simboloMoneda + "#,##0.00"; // Formato de moneda local
            short format = df.getFormat(formatString);

            // Aplica el formato personalizado a las celdas que desees
            style5.setDataFormat(format);
            style5.setFont(font5);
            cell18.setCellStyle(style5);
        }

        // Combinar celdas de la fila del total
        sheet.addMergedRegion(new CellRangeAddress(24, 24, 2, 5)); // Rango de celdas combinadas

        // Establecer el texto y el estilo en la celda combinada
        CellRangeAddress cellRangeAddresst = new CellRangeAddress(24, 24, 2, 5);
        // The TOTAL label spans C25:F25. It reuses the header style on each cell so the border
        // surrounds the whole merge.
        for (int rowIndex = cellRangeAddresst.getFirstRow(); rowIndex <= cellRangeAddresst.getLastRow(); rowIndex++) {
            Row rowT = sheet.getRow(rowIndex);
            if (rowT == null) {
                rowT = sheet.createRow(rowIndex);
            }
            for (int colIndex = cellRangeAddresst.getFirstColumn(); colIndex <= cellRangeAddresst.getLastColumn(); colIndex++) {
                Cell cellT = rowT.createCell(colIndex);
                cellT.setCellValue("TOTAL");
                cellT.setCellStyle(cellStyle2);
            }
        }

        CellStyle styleT = workbook.createCellStyle();
        // Establecer valor y estilo para la celda G25 (total)
        Row rowG24 = sheet.getRow(24);
        if (rowG24 == null) {
            rowG24 = sheet.createRow(24);
        }
        Cell cellG24 = rowG24.createCell(6); // Columna G (índice 6)
        // G21:G24 are the four subtotal rows (indices 20–23). Adding a material row means widening
        // this range.
        String formula = "SUM(G21:G24)"; // Suma de los subtotales
        cellG24.setCellFormula(formula);

        Font font7 = workbook.createFont();
        font7.setBold(true);
        font7.setFontName("Cambria");
        font7.setFontHeightInPoints((short) 12);
        font11.setBold(true);
        font11.setFontName("Cambria");

        styleT.setFont(font7);
        styleT.setBorderTop(BorderStyle.THIN); // Borde superior
        styleT.setBorderBottom(BorderStyle.THIN); // Borde inferior
        styleT.setBorderLeft(BorderStyle.THIN); // Borde izquierdo
        styleT.setBorderRight(BorderStyle.THIN); // Borde derecho
        styleT.setAlignment(HorizontalAlignment.CENTER);
        styleT.setVerticalAlignment(VerticalAlignment.CENTER);

        // Crea un formato personalizado que incluye el signo de la moneda local
        DataFormat df = workbook.createDataFormat();
        String formatString = simboloMoneda + "#,##0.00"; // Formato de moneda local
        short format = df.getFormat(formatString);

// Aplica el formato personalizado a las celdas que desees
        styleT.setDataFormat(format);

        // Aplica el estilo a la celda
        cellG24.setCellStyle(styleT);

        // Same position mapping as the measures text above. A position outside 0–6 leaves img
        // null.
        Bitmap img = null;

        if (elemento.getSelectedItemPosition() == 0) {
            img = BitmapFactory.decodeResource(getResources(), R.drawable.corect);
        }
        if (elemento.getSelectedItemPosition() == 1) {
            img = BitmapFactory.decodeResource(getResources(), R.drawable.cocir);
        }
        if (elemento.getSelectedItemPosition() == 2) {
            img = BitmapFactory.decodeResource(getResources(), R.drawable.viga);
        }
        if (elemento.getSelectedItemPosition() == 3) {
            img = BitmapFactory.decodeResource(getResources(), R.drawable.losarect);
        }
        if (elemento.getSelectedItemPosition() == 4) {
            img = BitmapFactory.decodeResource(getResources(), R.drawable.locir);
        }
        if (elemento.getSelectedItemPosition() == 5) {
            img = BitmapFactory.decodeResource(getResources(), R.drawable.cilin);
        }
        if (elemento.getSelectedItemPosition() == 6) {
            img = BitmapFactory.decodeResource(getResources(), R.drawable.trapec);
        }
        // The bytes are registered as PNG, so bitmapToByteArray must produce PNG data.
        byte[] bitmapdata = bitmapToByteArray(img);
        int pictureIdx = workbook.addPicture(bitmapdata, Workbook.PICTURE_TYPE_PNG);

        CreationHelper helper = workbook.getCreationHelper();
        Drawing drawing = sheet.createDrawingPatriarch();

        XSSFClientAnchor anchor2 = (XSSFClientAnchor) helper.createClientAnchor();
        // The anchor runs from column E at row index 8 to the start of column H at row index 17.
        // The picture covers E9:G17, beside the waste and partial results, which use only C and D.
        anchor2.setCol1(4);
        anchor2.setRow1(8);
        anchor2.setCol2(7);
        anchor2.setRow2(17);

        drawing.createPicture(anchor2, pictureIdx);

        try {
            FileOutputStream fileOut = new FileOutputStream(filex);
            workbook.write(fileOut);
            fileOut.close();

            // The authority must match a FileProvider declared for this package whose paths
            // include this folder. Otherwise getUriForFile throws IllegalArgumentException, which
            // the IOException catch does not handle.
            Uri fileUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", filex);

            // Configurar el Intent para compartir el archivo XLSX
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            // Lets the receiving app read the content URI without its own storage permission.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
            startActivity(Intent.createChooser(intent, "Share the file ..."));

        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Error al crear el archivo XLSX.", Toast.LENGTH_SHORT).show();
        }

    }



    /**
     * Writes the sheet "Datos" to Downloads/ColsatFiles/Cálculos/<nomdoc> and opens a share
     * chooser. Only IOException is caught inside; parse failures from the text fields and an empty
     * spinner propagate out of this method unchecked.
     */
    private void librovc() throws IOException {

        Toast.makeText(getActivity(), "Por favor espere", Toast.LENGTH_SHORT).show();
        Toast.makeText(getActivity(), "Por favor espere", Toast.LENGTH_SHORT).show();

        // Obtener el directorio de almacenamiento en la carpeta ColsatFiles
        String destinationPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColsatFiles/Cálculos").toString();
        // FileOutputStream truncates an existing file, so a repeated nomdoc overwrites the earlier
        // report.
        filex = new File(destinationPath, nomdoc);

        // Obtener el directorio de almacenamiento en la carpeta ColsatFiles
        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColsatFiles/Cálculos");
        // Verificar si la carpeta ColsatFiles existe, si no, crearla
        if (!directory.exists()) {
            // Must run before the FileOutputStream below; a missing folder makes the open fail and
            // ends in the error toast.
            directory.mkdirs();
        }


        // Crear un nuevo libro de trabajo
        XSSFWorkbook workbook = new XSSFWorkbook();
        XSSFSheet sheet = workbook.createSheet("Datos");

        // Establecer el alto de las filas desde la fila 2 hasta la fila 26
        for (int i = 1; i <= 25; i++) {
            // POI row indices are zero-based, so 1..25 are sheet rows 2..26.
            Row row = sheet.getRow(i);
            if (row == null) {
                row = sheet.createRow(i);
            }
            row.setHeightInPoints(17f);
        }

        // Establecer el ancho de las columnas
        sheet.setColumnWidth(2, Math.round(280 * 27.429f));
        for (int i = 3; i <= 6; i++) { // Columnas D a G
            // Widths are in 1/256 of a character: 3783.68 rounds to 3784, about 14.8 characters,
            // and 280 * 27.429 rounds to 7680, 30 characters, for column C.
            sheet.setColumnWidth(i, (int) Math.round(3783.68));
        }

        // Crear un estilo y establecer la fuente
        CellStyle weekStyle = workbook.createCellStyle();
        Font weekFont = workbook.createFont();
        weekFont.setFontName("Cambria");
        weekFont.setFontHeightInPoints((short) 12);
        weekStyle.setFont(weekFont);
        // Aplicar el estilo a todas las celdas desde B2 hasta H26
        for (int i = 1; i <= 25; i++) {
            Row row = sheet.getRow(i);
            if (row == null) {
                row = sheet.createRow(i);
            }
            // Columns B..H (indices 1..7).
            for (int j = 1; j <= 7; j++) {
                Cell cell = row.getCell(j);
                if (cell == null) {
                    cell = row.createCell(j);
                }
                cell.setCellStyle(weekStyle);
            }
        }




        // Estilo para etiquetas
        CellStyle labelStyle = workbook.createCellStyle();
        Font labelFont = workbook.createFont();
        labelFont.setFontHeightInPoints((short) 12); // Establecer tamaño de fuente a 12
        labelFont.setBold(true);
        labelFont.setFontName("Cambria");
        labelStyle.setFont(labelFont);
        labelStyle.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex()); // 25% gris
        labelStyle.setAlignment(HorizontalAlignment.LEFT); // Alineación horizontal a la izquierda
        labelStyle.setVerticalAlignment(VerticalAlignment.CENTER); // Alineación vertical centrada

        // Estilo para etiquetas
        CellStyle subStyle = workbook.createCellStyle();
        Font subFont = workbook.createFont();
        subFont.setFontHeightInPoints((short) 12); // Establecer tamaño de fuente a 12
        subFont.setBold(true);
        subFont.setFontName("Cambria");
        subFont.setColor(IndexedColors.BLUE.getIndex()); // Color azul
        subStyle.setFont(subFont);
        subStyle.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex()); // 25% gris
        subStyle.setAlignment(HorizontalAlignment.LEFT); // Alineación horizontal a la izquierda
        subStyle.setVerticalAlignment(VerticalAlignment.CENTER); // Alineación vertical centrada


        // Estilo para las celdas
        CellStyle gtStyle = workbook.createCellStyle();
        Font gtFont = workbook.createFont();
        gtFont.setFontHeightInPoints((short) 12); // Establecer tamaño de fuente a 12
        gtStyle.setFont(gtFont);
        labelFont.setBold(true);
        labelFont.setFontName("Cambria");
        gtStyle.setFont(labelFont);
        gtStyle.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex()); // 25% gris
        gtStyle.setAlignment(HorizontalAlignment.CENTER); // Alineación horizontal centrada
        gtStyle.setVerticalAlignment(VerticalAlignment.CENTER); // Alineación vertical centrada;




        // Estilo para etiquetas
        CellStyle title = workbook.createCellStyle();
        Font titlefont = workbook.createFont();
        titlefont.setColor(IndexedColors.BLUE.getIndex());
        titlefont.setFontHeightInPoints((short) 12); // Establecer tamaño de fuente a 12
        titlefont.setBold(true);
        titlefont.setFontName("Cambria");
        title.setFont(titlefont);
        title.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex()); // 25% gris
         title.setAlignment(HorizontalAlignment.CENTER); // Alineación horizontal centrada
        title.setVerticalAlignment(VerticalAlignment.CENTER); // Alineación vertical centrada







        // Estilo para valores
        CellStyle valueStyle = workbook.createCellStyle();
        Font valueFont = workbook.createFont();
        valueFont.setFontHeightInPoints((short) 12); // Establecer tamaño de fuente a 12
        valueFont.setFontName("Cambria");
        valueStyle.setFont(valueFont);
        valueStyle.setAlignment(HorizontalAlignment.LEFT); // Alineación horizontal a la izquierda
        valueStyle.setVerticalAlignment(VerticalAlignment.CENTER); // Alineación vertical centrada

        CellStyle tableStyle = workbook.createCellStyle();
        tableStyle.setFont(valueFont);
        gtFont.setFontHeightInPoints((short) 12);
        gtFont.setFontName("Cambria");
        tableStyle.setFont(gtFont);
        tableStyle.setAlignment(HorizontalAlignment.CENTER); // Alineación horizontal centrada
        tableStyle.setVerticalAlignment(VerticalAlignment.CENTER); // Alineación vertical centrada


        // Fusionar celdas C2 a G2
        sheet.addMergedRegion(new CellRangeAddress(1, 1, 2, 6));

        // Aplicar el estilo de títulos a la celda fusionada y añadir el texto
        CellRangeAddress cellRangeAddress = new CellRangeAddress(1, 1, 2, 6);
        // After merging, only the top-left cell (C2) shows its value; the other cells are written
        // too so the whole merged area carries the title style.
        for (int i = cellRangeAddress.getFirstRow(); i <= cellRangeAddress.getLastRow(); i++) {
            Row row = sheet.getRow(i);
            if (row == null) {
                row = sheet.createRow(i);
            }
            for (int j = cellRangeAddress.getFirstColumn(); j <= cellRangeAddress.getLastColumn(); j++) {
                Cell cell = row.createCell(j);
                cell.setCellValue("CÁLCULO DE MATERIALES PARA ELEMENTOS DE CONCRETO"); // Establecer el texto
                cell.setCellStyle(title); // Aplicar el estilo al título
            }
        }


        // Etiquetas de las filas de la tabla de detalles
        String[] labels = {"Nombre del elemento:", "Resistencia del concreto:", "Proporción volumétrica:", "Volumen de concreto:", "Peso de bolsa de cemento:"};
        for (int i = 0; i < labels.length; i++) {
            // createRow replaces any row already at the index, so rows 3–7 lose the height and
            // base style set above; row-level settings for them must come after this loop.
            Row row = sheet.createRow(i + 2); // Empezar en la fila 3
            Cell cell = row.createCell(2); // Columna C
            cell.setCellValue(labels[i]);
            cell.setCellStyle(labelStyle);
        }

        // Nombre del elemento
        sheet.addMergedRegion(new CellRangeAddress(2, 2, 3, 6));
        // Returns the row made in the label loop, so the label in column C stays beside this
        // value.
        Row row2 = sheet.getRow(2);
        if (row2 == null) {
            row2 = sheet.createRow(2);
        }
        Cell desdensi = row2.createCell(3);
        desdensi.setCellValue(nmf);
        desdensi.setCellStyle(valueStyle);

        // Resistencia del concreto
        sheet.addMergedRegion(new CellRangeAddress(3, 3, 3, 6));
        Row row3 = sheet.getRow(3);
        if (row3 == null) {
            row3 = sheet.createRow(3);
        }
        Cell densidadcemento = row3.createCell(3);
        // getSelectedItem returns null when the spinner has no selection, and toString then throws
        // NullPointerException.
        densidadcemento.setCellValue(resistencia.getSelectedItem().toString());
        densidadcemento.setCellStyle(valueStyle);


        // Proporción volumétrica
        sheet.addMergedRegion(new CellRangeAddress(4, 4, 3, 6));
        Row row4 = sheet.getRow(4);
        if (row4 == null) {
            row4 = sheet.createRow(4);
        }
        Cell isarena = row4.createCell(3);
        isarena.setCellValue(strelac);
        isarena.setCellStyle(valueStyle);

        // Volumen de concreto
        sheet.addMergedRegion(new CellRangeAddress(5, 5, 3, 6));
        Row row5 = sheet.getRow(5);
        if (row5 == null) {
            row5 = sheet.createRow(5);
        }
        Cell vol = row5.createCell(3);
        // Raw text, not parsed; an empty field yields just " m³".
        vol.setCellValue(volucon.getText().toString() + " m³");
        vol.setCellStyle(valueStyle);

        // Peso de bolsa de cemento
        sheet.addMergedRegion(new CellRangeAddress(6, 6, 3, 6));
        Row row6 = sheet.getRow(6);
        if (row6 == null) {
            row6 = sheet.createRow(6);
        }
        Cell bolsa = row6.createCell(3);
        bolsa.setCellValue(pesobolsa.getSelectedItem().toString());
        bolsa.setCellStyle(valueStyle);



        // Etiquetas de las filas de la tabla de detalles
        Row rowtit = sheet.getRow(8);
        if (rowtit == null) {
            rowtit = sheet.createRow(8);
        }
        Cell a2b2 = rowtit.createCell(2);
        a2b2.setCellValue("Desperdicio de materiales:");
        a2b2.setCellStyle(subStyle);


        String[] labels2 = {"Cemento:", "Arena:", "Grava:", "Agua:"};
        // The waste values as typed, decimals included (e.g. "5.5").
        String[] values = {
                descem.getText().toString(),
                desar.getText().toString(),
                desgra.getText().toString(),
                desagu.getText().toString()
        };

        for (int i = 0; i < labels2.length; i++) {
            // Sheet rows 10–13; recreated here, replacing the rows made earlier.
            Row row = sheet.createRow(i+9); // Empezar en la fila 10
            Cell cell1 = row.createCell(2); // Columna C
            cell1.setCellValue(labels2[i]);
            cell1.setCellStyle(labelStyle);

            Cell cell2 = row.createCell(3); // Columna D
            // Stored as text (e.g. "10 %"), not as a number, so the sheet cannot calculate with
            // it.
            cell2.setCellValue(values[i] + " %");
            cell2.setCellStyle(valueStyle);
        }

        // Aplicar el estilo a la celda fusionada y añadir el texto
        // Merge cells C15 to G15
        sheet.addMergedRegion(new CellRangeAddress(14,14,2, 6));

        // Merged cell style
        CellRangeAddress cellRangeAddress2 = new CellRangeAddress(14,14,2,6);
        // Same pattern as the title above: only C15 displays the text; each cell gets its own
        // bordered style so the borders run along the whole merged area.
        for (int i = cellRangeAddress2.getFirstRow(); i <= cellRangeAddress2.getLastRow(); i++) {
            Row rowi = sheet.getRow(i);
            if (rowi == null) {
                rowi = sheet.createRow(i);
            }
            for (int j = cellRangeAddress2.getFirstColumn(); j <= cellRangeAddress2.getLastColumn(); j++) {
                Cell cell = rowi.createCell(j);
                cell.setCellValue("TABLA DE RESULTADOS Y COSTO DE MATERIALES");

                // Create a new style for this cell specifically
                CellStyle tit2 = workbook.createCellStyle(); // Directly use the workbook instance

                Font tit22 = workbook.createFont(); // Directly use the workbook instance
                tit22.setFontHeightInPoints((short) 12);
                tit22.setBold(true);
                tit22.setColor(IndexedColors.BLUE.getIndex());
                tit22.setFontName("Cambria");
                tit2.setFont(tit22);
                tit2.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
                tit2.setAlignment(HorizontalAlignment.CENTER);
                tit2.setVerticalAlignment(VerticalAlignment.CENTER);
                tit2.setBorderTop(BorderStyle.THIN);
                tit2.setBorderBottom(BorderStyle.THIN);
                tit2.setBorderLeft(BorderStyle.THIN);
                tit2.setBorderRight(BorderStyle.THIN);

                // Apply the style to the cell
                cell.setCellStyle(tit2);
            }
        }




        // Estilo para la cabecera "Material"
        String[] headers = {"Material"};
        String[] subHeaders = {"Unidad", "Cantidad", "Precio", "Subtotal"};
        // Sheet row 16 holds the header: "Material" in C, then Unidad..Subtotal in D..G.
        Row row7 = sheet.createRow(15);
        Cell materialCell = row7.createCell(2);
        materialCell.setCellValue(headers[0]);
        materialCell.setCellValue(headers[0]);
        CellStyle materialStyle = workbook.createCellStyle();
        Font materialFont = workbook.createFont();
        materialFont.setFontHeightInPoints((short) 12);
        materialFont.setBold(true);
        materialFont.setFontName("Cambria");
        materialStyle.setFont(materialFont);
        materialStyle.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
        materialStyle.setAlignment(HorizontalAlignment.LEFT);
        materialStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        materialStyle.setBorderTop(BorderStyle.THIN);
        materialStyle.setBorderBottom(BorderStyle.THIN);
        materialStyle.setBorderLeft(BorderStyle.THIN);
        materialStyle.setBorderRight(BorderStyle.THIN);
        materialCell.setCellStyle(materialStyle);

        // Estilo de las celdas de subencabezados
        CellStyle subHeaderStyle = workbook.createCellStyle();
        Font subHeaderFont = workbook.createFont();
        subHeaderFont.setFontHeightInPoints((short) 12);
        subHeaderFont.setBold(true);
        subHeaderFont.setFontName("Cambria");
        subHeaderStyle.setFont(subHeaderFont);
        subHeaderStyle.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
        subHeaderStyle.setAlignment(HorizontalAlignment.CENTER); // Alineación horizontal centrada
        subHeaderStyle.setVerticalAlignment(VerticalAlignment.CENTER); // Alineación vertical centrada
        subHeaderStyle.setBorderTop(BorderStyle.THIN);
        subHeaderStyle.setBorderBottom(BorderStyle.THIN);
        subHeaderStyle.setBorderLeft(BorderStyle.THIN);
        subHeaderStyle.setBorderRight(BorderStyle.THIN);

        // Aplicar el estilo a las celdas de subencabezados
        for (int i = 0; i < subHeaders.length; i++) {
            Cell subHeaderCell = row7.createCell(i + 3);
            subHeaderCell.setCellValue(subHeaders[i]);
            subHeaderCell.setCellValue(subHeaders[i]);
            subHeaderCell.setCellStyle(subHeaderStyle);
        }

        // Crear la columna de materiales a partir de la fila 17
        String[] materials = {"Cemento", "Arena", "Grava", "Agua"};

        for (int i = 0; i < materials.length; i++) {
            // These rows (sheet 17–20) must exist before the unit, quantity, price and subtotal
            // loops, which use getRow and would get null otherwise.
            Row rowe = sheet.createRow(i + 16); // Crear filas a partir de la fila 17 (índice 16)
            Cell materialNameCell = rowe.createCell(2); // Columna C (índice 2)
            materialNameCell.setCellValue(materials[i]);

            // Estilo para las celdas de nombres de materiales
            CellStyle materialNameStyle = workbook.createCellStyle();
            materialNameStyle.setBorderTop(BorderStyle.THIN);
            materialNameStyle.setBorderBottom(BorderStyle.THIN);
            materialNameStyle.setBorderLeft(BorderStyle.THIN);
            materialNameStyle.setBorderRight(BorderStyle.THIN);
            materialNameStyle.setAlignment(HorizontalAlignment.LEFT); // Alineación horizontal a la izquierda
            materialNameStyle.setVerticalAlignment(VerticalAlignment.CENTER); // Alineación vertical centrada
            materialNameStyle.setFont(valueFont); // Aplicar la fuente de valueStyle
            materialNameCell.setCellStyle(materialNameStyle);
        }

        // Crear los valores en la columna de unidades
        String[] unidades = {"bolsa", "m³", "m³", "L"};
        for (int i = 0; i < materials.length; i++) {
            // Relies on the rows created in the materials loop above.
            Row rowwd = sheet.getRow(i + 16); // Obtener filas existentes a partir de la fila 17 (índice 16)
            Cell unidadCell = rowwd.createCell(3); // Columna D (índice 3)
            unidadCell.setCellValue(unidades[i]);

            // Estilo para las celdas de unidades
            CellStyle unidadStyle = workbook.createCellStyle();
            unidadStyle.setBorderTop(BorderStyle.THIN);
            unidadStyle.setBorderBottom(BorderStyle.THIN);
            unidadStyle.setBorderLeft(BorderStyle.THIN);
            unidadStyle.setBorderRight(BorderStyle.THIN);
            unidadStyle.setAlignment(HorizontalAlignment.CENTER); // Alineación horizontal centrada
            unidadStyle.setVerticalAlignment(VerticalAlignment.CENTER); // Alineación vertical centrada
            unidadStyle.setFont(valueFont); // Aplicar la fuente de valueStyle
            unidadCell.setCellStyle(unidadStyle);
        }

        // Order must match materials; the subtotal formulas pair E and F by row.
        double[] cantidades = {fincem, findar, fingra, findagu};

        for (int i = 0; i < materials.length; i++) {
            Row rowq = sheet.getRow(i + 16); // Obtener filas existentes a partir de la fila 17 (índice 16)
            Cell cantidadCell = rowq.createCell(4); // Columna E (índice 4)
            // Written unrounded and with no data format, so the sheet shows them in General
            // format.
            cantidadCell.setCellValue(cantidades[i]); // Establecer cantidades con formato decimal

            // Estilo para las celdas de cantidades
            CellStyle cantidadStyle = workbook.createCellStyle();
            cantidadStyle.setBorderTop(BorderStyle.THIN);
            cantidadStyle.setBorderBottom(BorderStyle.THIN);
            cantidadStyle.setBorderLeft(BorderStyle.THIN);
            cantidadStyle.setBorderRight(BorderStyle.THIN);
            cantidadStyle.setAlignment(HorizontalAlignment.CENTER); // Alineación horizontal centrada
            cantidadStyle.setVerticalAlignment(VerticalAlignment.CENTER); // Alineación vertical centrada
            cantidadStyle.setFont(valueFont); // Aplicar la fuente de valueStyle
            cantidadCell.setCellStyle(cantidadStyle);
        }


        // Currency.getInstance throws IllegalArgumentException when the default locale has no
        // supported country, e.g. a language-only locale.
        String localCurrencySymbol = Currency.getInstance(Locale.getDefault()).getSymbol();
        // Double.valueOf accepts only "." as the decimal mark; empty text or "12,5" throws
        // NumberFormatException, which this method does not catch.
        double prececemdoub = Double.valueOf(precem.getText().toString());
        double precardoub = Double.valueOf(prear.getText().toString());
        double pregravdoub = Double.valueOf(pregrav.getText().toString());
        double preagudoub = Double.valueOf(preagu.getText().toString());


        // Redondear los precios a dos decimales
        prececemdoub = Math.round(prececemdoub * 100.0) / 100.0;
        // Rounds to two decimals: 12.3456 * 100 = 1234.56, rounds to 1235, and divided by 100
        // gives 12.35.
        precardoub = Math.round(precardoub * 100.0) / 100.0 ;
        pregravdoub = Math.round(pregravdoub * 100.0) / 100.0;
        preagudoub = Math.round(preagudoub * 100.0) / 100.0;
        // Same order as materials and cantidades.
        double[] precios= {prececemdoub,precardoub,pregravdoub,preagudoub};

        for (int i = 0; i < materials.length; i++) {
            Row row8 = sheet.getRow(i + 16); // Obtener filas existentes a partir de la fila 17 (índice 16)
            Cell precioCell = row8.createCell(5); // Columna F (índice 5)
            precioCell.setCellValue(precios[i]); // Establecer precios con formato decimal

            // Estilo para las celdas de precios
            CellStyle precioStyle = workbook.createCellStyle();
            precioStyle.setBorderTop(BorderStyle.THIN);
            precioStyle.setBorderBottom(BorderStyle.THIN);
            precioStyle.setBorderLeft(BorderStyle.THIN);
            precioStyle.setBorderRight(BorderStyle.THIN);
            precioStyle.setAlignment(HorizontalAlignment.CENTER); // Alineación horizontal centrada
            precioStyle.setVerticalAlignment(VerticalAlignment.CENTER); // Alineación vertical centrada
            precioStyle.setFont(valueFont); // Aplicar la fuente de valueStyle

            // Definir el formato de celda con el símbolo de la moneda del sistema
            DataFormat precioFormat = workbook.createDataFormat();
            // With "$" as the symbol this format is "$#,##0.00", so 1234.5 displays as $1,234.50;
            // getFormat reuses the same index for an identical format string.
            precioStyle.setDataFormat(precioFormat.getFormat(localCurrencySymbol + "#,##0.00"));
            precioCell.setCellStyle(precioStyle);
        }

        for (int i = 0; i < materials.length; i++) {
            Row row9 = sheet.getRow(i + 16); // Obtener filas existentes a partir de la fila 17 (índice 16)
            Cell subtotalCell = row9.createCell(6); // Columna G (índice 6)
            // POI row i + 16 is sheet row i + 17, so i = 0 gives "E17*F17". Only the formula is
            // stored; no result is computed here.
            String formula = "E" + (i + 17) + "*F" + (i + 17); // Fórmula para el subtotal (Cantidad * Precio)
            subtotalCell.setCellFormula(formula);

            // Estilo para las celdas de subtotales con formato de moneda local
            CellStyle subtotalStyle = workbook.createCellStyle();
            subtotalStyle.setBorderTop(BorderStyle.THIN);
            subtotalStyle.setBorderBottom(BorderStyle.THIN);
            subtotalStyle.setBorderLeft(BorderStyle.THIN);
            subtotalStyle.setBorderRight(BorderStyle.THIN);
            subtotalStyle.setAlignment(HorizontalAlignment.CENTER); // Alineación horizontal centrada
            subtotalStyle.setVerticalAlignment(VerticalAlignment.CENTER); // Alineación vertical centrada
            DataFormat subtotalFormat = workbook.createDataFormat();
            subtotalStyle.setDataFormat(subtotalFormat.getFormat(localCurrencySymbol + "#,##0.00")); // Formato con dos decimales y símbolo de moneda
            subtotalStyle.setFont(valueFont); // Aplicar la fuente de valueStyle
            subtotalCell.setCellStyle(subtotalStyle);
        }

        // Fila adicional para el total
        int totalRowIndex = 20;

        // Colocar la palabra "TOTAL" fusionando celdas C a F
        sheet.addMergedRegion(new CellRangeAddress(totalRowIndex, totalRowIndex, 2, 5));

        // Row index 20 is sheet row 21, right below the last material row; "TOTAL" is written into
        // C21:F21 so every merged cell gets the bordered style.
        CellRangeAddress cellRangeAddress4 = new CellRangeAddress(totalRowIndex,totalRowIndex,2,5);
        for (int i = cellRangeAddress4.getFirstRow(); i <= cellRangeAddress4.getLastRow(); i++) {
            Row rowx = sheet.getRow(i);
            if (rowx == null) {
                rowx = sheet.createRow(i);
            }
            for (int j = cellRangeAddress4.getFirstColumn(); j <= cellRangeAddress4.getLastColumn(); j++) {
                Cell cell = rowx.createCell(j);
                cell.setCellValue("TOTAL");
                cell.setCellStyle(subHeaderStyle);
            }
        }

        // Colocar la suma de los subtotales en la columna G
        Row totalRowTotals = sheet.getRow(totalRowIndex);
        if (totalRowTotals == null) {
            totalRowTotals = sheet.createRow(totalRowIndex);
        }

        Cell totalValueCell = totalRowTotals.createCell(6); // Columna G
        // Tied to four materials starting at sheet row 17; adding a material means changing this
        // range and totalRowIndex together.
        String sumFormula = "SUM(G17:G20)"; // Suma de los subtotales en las filas 17 a 20
        totalValueCell.setCellFormula(sumFormula);

        // Estilo para la celda de suma total
        CellStyle totalValueStyle = workbook.createCellStyle();
        Font subTotalValueFont = workbook.createFont();
        subTotalValueFont.setBold(true);

        subTotalValueFont.setFontName("Cambria");
        subTotalValueFont.setFontHeightInPoints((short) 12); // Tamaño de la fuente

        subHeaderFont.setBold(true);
        subHeaderFont.setFontName("Cambria");

        totalValueStyle.setFont(subTotalValueFont);

        totalValueStyle.setBorderTop(BorderStyle.THIN);
        totalValueStyle.setBorderBottom(BorderStyle.THIN);
        totalValueStyle.setBorderLeft(BorderStyle.THIN);
        totalValueStyle.setBorderRight(BorderStyle.THIN);
        totalValueStyle.setAlignment(HorizontalAlignment.CENTER); // Alineación horizontal centrada
        totalValueStyle.setVerticalAlignment(VerticalAlignment.CENTER); // Alineación vertical centrada

        // Obtener formato de moneda local
        DataFormat totalValueFormat = workbook.createDataFormat();
        totalValueStyle.setDataFormat(totalValueFormat.getFormat(localCurrencySymbol + "#,##0.00"));

        totalValueCell.setCellStyle(totalValueStyle);



        try {
            FileOutputStream outputStream = new FileOutputStream(filex);
            workbook.write(outputStream);
            outputStream.close();

            // Compartir el archivo
            Uri xlsxUri = FileProvider.getUriForFile(
                    getActivity(),
                    getActivity().getPackageName() + ".provider",
                   filex);

            // The URI above needs a FileProvider declared with authority "<package>.provider"
            // whose paths cover this folder; otherwise getUriForFile throws
            // IllegalArgumentException, which the catch below does not handle.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            // The receiving app gets read access only to this content URI, through this grant.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_STREAM, xlsxUri);

            startActivity(Intent.createChooser(shareIntent, "Share the file ..."));

        } catch (IOException e) {
            // Reached for write failures, including a folder that could not be created; the toast
            // is the only feedback to the user.
            e.printStackTrace();
            Toast.makeText(getActivity(), "Error al crear el archivo XLSX.", Toast.LENGTH_SHORT).show();
        }
    }





    private byte[] bitmapToByteArray(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }


    /**
     * Calendar.MONTH is zero-based (January = 0), hence the + 1 below, which gives 1..12.
     */
    private String getTodaysDate()
    {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        month = month + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        return makeDateString(day, month, year);
    }

    /**
     * Only the month is zero-padded: day 5 of March gives "5/03/" followed by the year.
     */
    private String makeDateString(int day, int month, int year)
    {
        return day + "/" +  getMonthFormat(month) + "/" + year;
    }



   /**
    * Resets the on-screen results to zero and valrep to 0; these labels use a literal "$", while
    * the spreadsheet uses the locale's currency symbol.
    */
   private void  limp ()
   {
       volfin.setText("Volumen de concreto: 0.00 m³");
       rc1.setText("0.00");
       rc2.setText("0.00");
       rc3.setText("0.00");
       rc4.setText("0.00");
       rs1.setText("$0.00");
       rs2.setText("$0.00");
       rs3.setText("$0.00");
       rs4.setText("$0.00");
       total.setText("$0.00");
       valrep=0;
   }

    private void contar() {
        if (  presu.equals("no") && presd.equals("no") && prest.equals("no") && prean.equals("no")) {
            HashMap<String, Integer> materialCount = new HashMap<>();
        }
    }



    /**
     * Maps 1..12 to two-digit strings "01".."12"; getTodaysDate only passes values in that range.
     */
    private String getMonthFormat(int month)
    {
        if(month == 1)
            return "01";
        if(month == 2)
            return "02";
        if(month == 3)
            return "03";
        if(month == 4)
            return "04";
        if(month == 5)
            return "05";
        if(month == 6)
            return "06";
        if(month == 7)
            return "07";
        if(month == 8)
            return "08";
        if(month == 9)
            return "09";
        if(month == 10)
            return "10";
        if(month == 11)
            return "11";
        if(month == 12)
            return "12";

        //default should never happen
        return "JAN";
    }

}
