package com.vellarel.colsat.Fragments;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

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
    private SharedPreferences settings;
    private SharedPreferences sett2;
    private SharedPreferences sett3;
    Spinner uniagua, uniare,unicemen, unigrava, univol,resistencia,pesobolsa,tipdes, unid1, unid2,unid3,moneda;
    EditText preagu, prear, precem,  pregrav,desagu, desar, descem, desgra, desvol, volucon,rcemento, rcarena, rcgrava,volumenseco, med1, med2, med3;
    EditText canelemen,medtrap;
    TextView volfin,ruag,ruar,rugrav,titmed,total,rs1,rs2,rs3,rs4,meduno,medtres,medos;
    TextView textrel,rc1,rc2,rc3,rc4,rp1,rp2,rp3,rp4;
     String sepde,carga,stvolcon, usuario, prean,prag,prc,prest,presu,presd,pra,ps,prg,valmod ;
    Integer uag,uar,ugra,uv,um,ipbol,cp,velement,valrep,vel;
    Integer ib, pb,idp;
    double cagua,varena,vgrav,atrans,area,area1,area2,vdc,finbolcem,fincem,findagu,findar,fingra,bpmc,canbol,dcanti,des0,des1,des2,des3,des4,dsa,dsb,dsh,dst,voltot;
    float vtot;
    Double fp1, fp2,fagua,fcem,far,fgrav,comple1, comple2, counter1, counter2, pesob, nombreDeUsuario,nombreDeUsuario2,fp3,fp4,dag,dar,dcm,dv,dgr;
    DecimalFormat cuadec,dfp,dfp2,tredc,dodec,dodef;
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

}
