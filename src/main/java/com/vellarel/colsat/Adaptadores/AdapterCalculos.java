/*
 * Shows a list of Calculos entries in a RecyclerView, one listado_calculos row per entry with a
 * name, a birth date text and an image. Each row view gets the adapter itself as its click
 * handler, and onClick passes the tapped view on to the listener last stored by
 * SetOnClickListener, so callers get row clicks without touching the holders. Row backgrounds
 * alternate by each entry's own item number, not its adapter position.
 */
package com.vellarel.colsat.Adaptadores;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellarel.colsat.Entidades.Calculos;
import com.vellarel.colsat.R;

import java.util.ArrayList;

public class AdapterCalculos extends RecyclerView.Adapter<AdapterCalculos.ViewHolder> implements View.OnClickListener {

    LayoutInflater inflater;
    /**
     * The caller's list itself is kept, so getItemCount and onBindViewHolder read whatever it
     * holds when they run.
     */
    ArrayList<Calculos> model;

    private View.OnClickListener listener;

    public AdapterCalculos(Context context, ArrayList<Calculos> model) {
        this.inflater = LayoutInflater.from(context);
        this.model = model;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.listado_calculos, parent, false);
        // Registering once per inflated row also covers recycled rows, since RecyclerView reuses
        // these views for later positions.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    /**
     * May be called before or after rows exist, because onClick reads the field only when a tap
     * happens.
     */
    public void SetOnClickListener(View.OnClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(AdapterCalculos.ViewHolder holder, int position) {
        final String nombres = model.get(position).getNombre();
        final String fechanac = model.get(position).getFechanacimiento();
        final int imagen = model.get(position).getImagenid();
        final int total = model.size();
        final Integer posicion = model.get(position).getItem();
        holder.nombres.setText(nombres);
        holder.fechanacimiento.setText(fechanac);
        holder.imagen.setImageResource(imagen);
        // An entry with item 4 gets the even background and one with item 7 the odd one; a
        // negative odd value gives remainder -1 and also takes the odd branch.
        if (posicion % 2 == 0){
            holder.relativeLayout.setBackgroundResource(R.drawable.efectoclick_recyclerviewpar);
        } else {
           holder.relativeLayout.setBackgroundResource(R.drawable.efectoclick_recyclerviewimpar);
        }
    }

    //Cantidad de elementos que muestra en el recyclerview
    @Override
    public int getItemCount() {
        return model.size();
    }


    @Override
    public void onClick(View view) {
        // With no listener stored, taps are ignored.
        if (listener!= null){
            listener.onClick(view);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout relativeLayout;
        TextView nombres, fechanacimiento;
        ImageView imagen;

        public ViewHolder(View itemView) {
            super(itemView);

            nombres = (TextView) itemView.findViewById(R.id.nombre_persona);
            fechanacimiento = (TextView) itemView.findViewById(R.id.fecha_nacimiento);
            imagen = (ImageView) itemView.findViewById(R.id.imagen_persona);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.relative);

        }
    }
}
