/*
 * Binds a list of Festivita to list rows showing the formatted date, the name, the category icon
 * and a background that depends on the category. The fonts come from the application object. Rows
 * are recycled through a ViewHolder stored as the view's tag: getView inflates only when no
 * convertView is supplied, and otherwise rebinds every field.
 */
package com.welbevex.pagancalendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbevex.pagancalendar.data.Categoria;
import com.welbevex.pagancalendar.data.Festivita;

import java.util.List;

public class FestivitaAdapter extends BaseAdapter {

    private Context context;
    private List<Festivita> listaFeste;
    /**
     * clickable is only stored; getView does not read it.
     */
    private boolean clickable;
    /**
     * Source of the two typefaces applied to each row.
     */
    private PaganCalendarApplication app;

    public FestivitaAdapter(Context context, List<Festivita> listaFeste, boolean clickable,PaganCalendarApplication app){
        this.context=context;
        this.listaFeste = listaFeste;
        this.clickable = clickable;
        this.app=app;
    }

    @Override
    public int getCount() {
        return listaFeste.size();
    }

    @Override
    public Object getItem(int position) {
        return listaFeste.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row's position, not any property of the festival.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        View view;

        if(convertView == null){
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing the parent with attachToRoot false gives the row the layout parameters from
            // its layout file without adding it to the parent here; the ListView adds it itself.
            view = inflater.inflate(R.layout.singolo_elemento_lista_feste,parent,false);
            holder.dataFesta =(TextView)view.findViewById(R.id.data_festa);
            holder.festa =(TextView)view.findViewById(R.id.festa);
            holder.iconaFesta =(ImageView)view.findViewById(R.id.icona_festa);
            holder.avantiSezione =(ImageView)view.findViewById(R.id.avanti_sezione);
            holder.layoutFesta =(LinearLayout)view.findViewById(R.id.layout_festa);
            view.setTag(holder);
        }else{
            view = convertView;
            holder=(ViewHolder) view.getTag();
        }
        holder.dataFesta.setText(listaFeste.get(position).getDataFormattata());
        holder.festa.setText(listaFeste.get(position).getNomeFestivita());
        holder.iconaFesta.setImageResource(listaFeste.get(position).getCategoria().getIcona());
        // The background resource is picked by Categoria.gestioneBackground from the category id,
        // while the icon comes from the category object itself.
        holder.layoutFesta.setBackgroundResource(Categoria.gestioneBackground(listaFeste.get(position).getCategoria().getId()));
        holder.dataFesta.setTypeface(app.getFontPrincipale());
        holder.festa.setTypeface(app.getFontSecondario());
        holder.avantiSezione.setImageResource(R.drawable.avanti);

        return view;
    }


    private class ViewHolder {
        TextView dataFesta;
        TextView festa;
        ImageView iconaFesta;
        ImageView avantiSezione;
        LinearLayout layoutFesta;

    }
}
