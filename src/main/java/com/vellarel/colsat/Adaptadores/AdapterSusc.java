package com.vellarel.colsat.Adaptadores;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.vellarel.colsat.Entidades.Suscrip;
import com.vellarel.colsat.R;
import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AdapterSusc extends FirestoreRecyclerAdapter<Suscrip,AdapterSusc.ViewHolder> {
    Activity activity;


    AlertDialog dialog;

    FirebaseFirestore mFirestore;
    /**
     * Progress dialog shared by every row's delete action; the delayed runnable creates it and the
     * delete listeners dismiss it, so it refers to whichever dialog was created last.
     */
    ProgressDialog progressd,dprogressd;

    //variables para facturacion
    String usuario,stnumso,presu,prest,presd,prean,fprox;
    Double numsocios,denumsoc;
    double amapa,atierra,dmperikm,perikm,dperikm,mperikm,farman, dlmapa,lmapa,dltierra,ltierra;
    double tarman;
    double ftarman;
    double varaf;
    double mvaraf;
     String valprelev;
    private String idcliente;
    private SharedPreferences settings;

    private String stoar;
    private String stotaldev;
    private String stefectivo;
    private String stahorrot;
    private Object AdapterCuotasInac;
    /**
     * Starts at -1, which no item count can equal, so the first bind always shows the count.
     */
    private long totalMostrado = -1;

    ArrayAdapter<String> nombresadapter;
    Spinner sppr;

    public AdapterSusc(FirestoreRecyclerOptions<Suscrip> options, Activity activity) {
        super(options);
        this.activity=activity;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull Suscrip model) {
        //RECUPERAR PREEFRENCIAS COMPARTIDAS, CODIGOS DE AGENTE Y SUCURSLA,
        settings = activity.getApplicationContext().getSharedPreferences(activity.getString(R.string.app_name), 0);
        // Preferences are stored under the app name with mode 0 (private), and missing keys become
        // empty strings; they are reread into the fields on every bind, not once per adapter.
        usuario=settings.getString("email","");
        presu=settings.getString("subu","");
        presd=settings.getString("subd","");
        prest=settings.getString("subt","");
        prean=settings.getString("suban","");

        //DETERMINANDO EL SIMBOLO DE USO PARA MILES DEPENDIENTE DEL DISPOSITIVO//
        Locale.setDefault(new Locale("es","SV"));
        // The separator is read after the default has been set to es-SV, so it follows that locale
        // rather than the device's own setting.
        String pon=Character.toString(DecimalFormatSymbols.getInstance().getDecimalSeparator());
        DecimalFormat df;
        if(pon.equals("."))
        {
            df= new DecimalFormat("###,###.##");
        }
        else
        {
            df= new DecimalFormat("###,###.##");
        }

        mFirestore = FirebaseFirestore.getInstance();


        //OBTENER ID DEL DOCUMENTO

        DocumentSnapshot ds=getSnapshots().getSnapshot(position);

        // The snapshot is taken from the live list at this position; ds and correo are captured by
        // the click listeners below, so a delete acts on the document this row was bound to.
        final String id=ds.getId();
        // getItemCount is the number of snapshots the adapter currently holds, not a total on the
        // server.
        long pos1=this.getItemCount();

        String totalRegistros = String.valueOf(pos1);
        // Shown only when the item count differs from the last count shown, not on every bind.
        if (pos1 != totalMostrado) {
            totalMostrado = pos1;
            Toast.makeText(activity.getApplicationContext(),totalRegistros,Toast.LENGTH_SHORT).show();
        }


        final String correo=model.getCorreo();
        String nombre=model.getNombre();
        String fecha=model.getFecha();
        String hora=model.getHora();
        String estado=model.getEstado();
        String activo=model.getActivo();

        int calibre=Color.parseColor("#ABDFB7");
        int calcac=Color.parseColor("#F3996F");
        // Only the exact lowercase value cancelado gets the orange background and the delete
        // button; estado must be non-null, or equals throws NullPointerException.
        if(estado.equals("cancelado")){
            holder.linearlayout.setBackgroundColor(calcac);
            holder.eliminar.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.linearlayout.setBackgroundColor(calibre);
            holder.eliminar.setVisibility(View.GONE);
        }
        holder.tvcorreo.setText(correo);
        holder.tvnombre.setText(nombre);
        holder.tvfecha.setText(fecha);
        holder.tvhora.setText(hora);
        holder.tvest.setText(estado);
        holder.tvact.setText(activo);

            // A new listener replaces the old one on every bind, so a recycled holder always acts
            // on its current document.
            holder.eliminar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{


                        //CONECTANDO
                        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

                        // getActiveNetworkInfo returns null when there is no network at all, so
                        // both cases stop here before any dialog opens.
                        if (activeNetwork == null ||! activeNetwork.isConnected())
                        {
                            Toast.makeText(v.getContext(), "Para continuar debe tener una conexión a internet", Toast.LENGTH_SHORT).show();
                            return;
                        }


                        // The platform AlertDialog is used here, not the androidx one held in the
                        // dialog field; it cannot be cancelled from outside, so it closes only
                        // through cancelar or a successful delete.
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(v.getContext());
                        LayoutInflater inflater = activity.getLayoutInflater();
                        View dialogView=inflater.inflate(R.layout.dialogo_elmed,null);
                        builder.setView(dialogView);
                        builder.setCancelable(false);
                        final android.app.AlertDialog edialogo=builder.create();
                        edialogo.show();
                        Button aceptar=(Button)dialogView.findViewById(R.id.aceptar);
                        Button cancelar=(Button)dialogView.findViewById(R.id.cancelar);
                        TextView txttitulo=(TextView)dialogView.findViewById(R.id.txtit);
                        TextView textel=(TextView)dialogView.findViewById(R.id.textel);

                        txttitulo.setText("ELIMINAR SUSCRIPTOR");
                        textel.setText("¿Está seguro que desea eliminar esta suscriptor?");

                        aceptar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Handler handler = new Handler();
                                final Runnable mostrarProgreso = new Runnable() {
                                    public void run() {
                                        // The progress dialog appears only if the confirmation
                                        // dialog is still open and no progress dialog is already
                                        // showing, so a second tap does not stack another one.
                                        if (edialogo.isShowing() && (progressd == null || !progressd.isShowing())){
                                            //ICIAAR BARRA DE PROGRESO
                                            progressd = new ProgressDialog(v.getContext());
                                            progressd.setTitle("Procesando...");
                                            progressd.setMessage("Espere mientras se estabiliza su conexión a internet.");
                                            progressd.getWindow();
                                            progressd.setCancelable(false);
                                            progressd.show();
                                        }
                                    }
                                };
                                handler.postDelayed(mostrarProgreso, 500);
                                //ELIMINAR LA SUSCRIPCION ANUAL DEL SUSCRIPTOR//
                                mFirestore.collection("Suscriptores").document(correo).collection(correo).document("todoanual")
                                        .delete()
                                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                                            @Override
                                            public void onSuccess(Void unused) {
                                                // Removing the pending runnable stops the progress
                                                // dialog from appearing after the reply has already
                                                // arrived.
                                                handler.removeCallbacks(mostrarProgreso);
                                                if(progressd!=null)
                                                {
                                                    progressd.dismiss();
                                                }
                                                //eliminando el estado de la suscripcion de esta fila (Anual en SCS1, TodoMes en SCS2)
                                                ds.getReference().delete()
                                                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                            @Override
                                                            public void onSuccess(Void aVoid) {
                                                                // The confirmation dialog is dismissed only after
                                                                // both deletes have succeeded; once the row's
                                                                // document is gone, the Firestore adapter drops the
                                                                // row from the list.
                                                                edialogo.dismiss();
                                                                Toast.makeText(activity, "Hecho", Toast.LENGTH_SHORT).show();
                                                            }
                                                        }).addOnFailureListener(new OnFailureListener() {
                                                            @Override
                                                            public void onFailure(@NonNull Exception e) {
                                                                Toast.makeText(activity, "Error al eliminar medición", Toast.LENGTH_SHORT).show();
                                                            }
                                                        });


                                            }

                                        }).addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {
                                        // When the first delete fails, the row's document is left
                                        // untouched and only the progress dialog is dismissed.
                                        handler.removeCallbacks(mostrarProgreso);
                                        if(progressd!=null)
                                        {
                                            progressd.dismiss();
                                        }
                                        Toast.makeText(activity, "Error al eliminar medición", Toast.LENGTH_SHORT).show();
                                    }
                                });

                            }
                        });
                        cancelar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                edialogo.dismiss();

                            }
                        });
                    }
                    catch (ActivityNotFoundException e)
                    {
                        // Only ActivityNotFoundException is caught here; any other exception
                        // thrown while building the dialog propagates.
                        Toast.makeText(v.getContext(), "Error al eliminar medición", Toast.LENGTH_SHORT).show();

                    }
                }
            });

        holder.email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    String fechaFormateada = null, fpago = null;
                    // The pattern is all digits, so the es-SV default locale does not change the
                    // text; the same formatter parses the stored dates and formats the computed
                    // ones.
                    SimpleDateFormat formatoFecha = new SimpleDateFormat("dd/MM/yyyy");
                    Calendar calendario;
                    Date fecharegistro;
                    Date fechaHoy;


                    try {
                        //RECUPERAR FECHA ACTUAL
                        String fechaActual = formatoFecha.format(Calendar.getInstance().getTime());
                        fechaHoy = formatoFecha.parse(fechaActual);

                        //OBTENER FECHA DE RGISTRO USUARIO
                        String fechasuscrip = holder.tvfecha.getText().toString();
                        // The registration date comes from the text set from model.getFecha during
                        // binding, so it must be in dd/MM/yyyy form. If parsing fails,
                        // fechaFormateada and fpago stay null and the mail text shows null for
                        // both dates.
                        fecharegistro = formatoFecha.parse(fechasuscrip);
                        // Obtener las fechas curr y cuota y obtener su diferencia para sumar al añio y generar la proxima actualizacion

                        //OBTENER AÑO ACTUAL
                        final Calendar c = Calendar.getInstance();
                        int añoActual = c.get(Calendar.YEAR);
                        //AÑO ACTUAL GUARDADO EN VARIABLE AÑOACTUAL

                        //AÑO DE REGISTRO DEL USUARIO PARA COMPARAR //
                        Calendar fre = Calendar.getInstance();
                        fre.setTime(fecharegistro);
                        int añoreg = fre.get(Calendar.YEAR);
                        //GUARDADO EN AÑOREG


                        int difaño=añoActual-añoreg;


                        //AGREGAR AÑO AL CURSOR
                        calendario = Calendar.getInstance();
                        calendario.setTime(fecharegistro);
                        // Calendar.add clamps the day to the month's length, so a 29 February
                        // registration becomes 28 February in a non-leap year.
                        calendario.add(Calendar.YEAR,difaño);
                        //DETREMINAR LA PROXIMA ACT PARA EL USUARIO DEPENDIENDO DE SU REGISTRO

                        //FORMATEAR FECHA AL FORMATO ADECUADO
                        fechaFormateada = formatoFecha.format(calendario.getTime());

                        //FECHA DE VENCIMIENTO: FECHA DE RENOVACION MAS 14 DIAS

                        Calendar cpago = Calendar.getInstance();
                        cpago.setTime(fecharegistro);
                        cpago.add(Calendar.YEAR,difaño);
                        // The due date is always 14 days after this year's renewal date; adding
                        // DATE rolls over into the next month or year when needed.
                        cpago.add(Calendar.DATE,14);

                        fpago=formatoFecha.format(cpago.getTime());

                    }
                    catch (ParseException e)
                    {
                        e.printStackTrace();
                    }






                    // ACTION_SENDTO with a bare mailto: URI limits the chooser to mail apps; the
                    // recipient comes from the row's correo text, not from the model.
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:"));
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[] {holder.tvcorreo.getText().toString()});
                    intent.putExtra(Intent.EXTRA_SUBJECT,"Renovación iSat - Suscripción ANUAL");
                    intent.putExtra(Intent.EXTRA_TEXT,"Estimado suscriptor, " + holder.tvnombre.getText().toString() + ":\n \n" + "Esperamos que este mensaje te encuentre bien. En iSat, agradecemos tu continua confianza y apoyo como suscriptor de nuestra aplicación.\n " +
                            "\nQueremos recordarte amablemente que tu suscripción a iSat está pendiente de renovación, y queremos asegurarnos de que continúes disfrutando de nuestro servicio sin interrupciones. " +
                            "Para ello es necesario contar un un medio de pago asociado a Google Play, con fondos suficientes para efectuar la renovación.\n\nDetalles de la Suscripción:\n" +
                            "•\tTipo de Suscripción: PLAN TODO EN UNO - ANUAL\n" +
                            "•\tFecha programada para renovación: " + fechaFormateada +
                            "\n•\tFecha de Vencimiento: " + fpago +
                            "\n•\tPrecio: $14.99\n\n" +
                            "\t¡Gracias por elegir iSat!\n\n" +
                            "\tAtentamente:\n" +
                            "\tEquipo de iSat\n");
                    // If no app can handle the intent, startActivity throws
                    // ActivityNotFoundException; the empty catch below swallows it, so the tap
                    // does nothing visible.
                    activity.startActivity(intent);
                }
                catch (Exception e)
                {


                }
            }
        });


    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.datosusc, parent,false);
        // Setting the default locale changes it for the whole process, so every formatter created
        // afterwards, including those in onBindViewHolder, uses es-SV.
        Locale.setDefault(new Locale("es","SV"));
        return new ViewHolder(view);
    }

    /**
     * Looks up each row's views once, when the row is inflated, so onBindViewHolder can fill
     * recycled rows without searching the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvcorreo,tvnombre,tvfecha,tvhora,tvest,tvact;
        TableRow tb1,tb2,tb3,tb4,tb5,tb6;
        LinearLayout linearlayout;
        FloatingActionsMenu floatingActionsMenu;


        FloatingActionButton email,eliminar;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            linearlayout=itemView.findViewById(R.id.idlin);
            tvcorreo=itemView.findViewById(R.id.tvcorreo);
            tvnombre=itemView.findViewById(R.id.tvnombre);
            tvfecha=itemView.findViewById(R.id.tvfecha);
            tvhora=itemView.findViewById(R.id.tvhora);
            tvest=itemView.findViewById(R.id.tvest);
            tvact=itemView.findViewById(R.id.tvact);

            floatingActionsMenu=(FloatingActionsMenu)itemView.findViewById(R.id.grupoFa);
            email=itemView.findViewById(R.id.fabmail);
            eliminar=itemView.findViewById(R.id.fabeliminar);
        }

    }
}
