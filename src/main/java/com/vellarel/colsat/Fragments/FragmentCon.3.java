package com.vellarel.colsat.Fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.vellarel.colsat.Planes;
import com.vellarel.colsat.R;
import com.google.firebase.firestore.FirebaseFirestore;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class FragmentCon extends Fragment{
    Spinner tipdes;
    EditText med1,med2,med3,desvol,descem,desar,desgra,desagu,precem, prear, pregrav, preagu, medtrap, volucon,canelemen;
    TextView rs1, rs2,rs3, rs4,rp1,rp2,rp3,rp4,total,rc1,rc2,rc3,rc4,volfin;
    String presd, presu,prest,prean;
    String sa,sb,sh,strap,stvolcon,scanti;
    Double fcem, far, fgrav, fagua,counter1,fp1,fp2,fp3,fp4;
    Integer uag;
    double dsa, dsb, dsh,dcanti,area,area1,area2,dst,atrans,voltot,fingra,findar,fincem,bpmc,des0;
    double des1,des2,des3,des4,vgrav,varena,findagu;
    private SharedPreferences settings;
    float vtot;
    Integer valrep, idp,velement;
    FirebaseFirestore mFirestore;
    String usuario, prc,pra, prg,prag;
    DecimalFormat dfp;
    DecimalFormat dfp2;
    Spinner pesobolsa;
    Double pesob;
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
                map.put("concalc", (counter1 + 1.0));
                mFirestore.collection("Usuarios")
                        .document(usuario).collection("Params").document("Contadores")
                        .update(map);
            }
            //al final del método automaticamente llama otro para guardar las preferencias
            guardarpreferencias();
        }catch(Exception e){
        }
    }
}
