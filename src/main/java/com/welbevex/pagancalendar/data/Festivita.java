/*
 * Holds one festivity's id, name, date in epoch milliseconds, category and description, and builds
 * a four-line date label for display. The name is only exposed once a category is attached: until
 * then its getter returns an empty string. getDataFormattata turns the stored milliseconds into
 * weekday, day, month and year lines in the device's default locale and time zone, capitalising
 * the weekday and month and tripling the size of the day number.
 */
package com.welbevex.pagancalendar.data;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 *  Classe di supporto che rapprenseta le singole festìivitàdi ogni categoria
 */
public class Festivita implements Serializable{

    private int id;
    private String nomeFestivita, descrizione;
    private long dataFestivita;
    private Categoria categoria;

    public Festivita(int _id, String _nome, long _data, Categoria _categoria, String _descrizione){
        id = 0;
        nomeFestivita = "";
        dataFestivita = 0;
        descrizione = "";
        categoria = null;

        setId(_id);
        setNomeFestivita(_nome);
        setDataFestivita(_data);
        setCategoria(_categoria);
        setDescrizione(_descrizione);

    }

    public Festivita(int _id, String _nome, long _data, Categoria _categoria){
        // Delegates to the full constructor, so a festivity built without a description holds an
        // empty string, not null.
        this(_id, _nome, _data, _categoria, "");
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNomeFestivita() {

        // The stored name is hidden while no category is set, even when the constructor received
        // one; setCategoria makes it visible again.
        if(categoria == null) {
            return "";
        }

        return nomeFestivita;
    }

    public void setNomeFestivita(String nomeFestivita) {
        this.nomeFestivita = nomeFestivita;
    }

    public long getDataFestivita() {
        return dataFestivita;
    }

    public void setDataFestivita(long dataFestivita) {
        this.dataFestivita = dataFestivita;
    }

    public String getDescrizione() {
        return descrizione;
    }

    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }

    public SpannableStringBuilder getDataFormattata(){

        // Zero means no date is set, so callers get null instead of a label and must check for it.
        if(dataFestivita == 0)
            return null;


        Calendar calendario = Calendar.getInstance();
        calendario.setTimeInMillis(dataFestivita);


        // The abbreviation follows the default locale, so its length varies: for example "Mon" in
        // English or "lun." in Italian.
        SimpleDateFormat formatter = new SimpleDateFormat("EEE");
        String dayOfTheWeek = formatter.format(calendario.getTime());
        // Only the first character is upper-cased, so "lun." becomes "Lun."; an empty abbreviation
        // would make substring throw.
        dayOfTheWeek = dayOfTheWeek.substring(0, 1).toUpperCase() + dayOfTheWeek.substring(1);

        String day = Integer.toString(calendario.get(Calendar.DAY_OF_MONTH));

        formatter = new SimpleDateFormat("MMM");
        String month = formatter.format(calendario.getTime());
        month = month.substring(0, 1).toUpperCase() + month.substring(1);

        String year = Integer.toString(calendario.get(Calendar.YEAR));

        String result = dayOfTheWeek + "\n" + day + "\n" + month + "\n" + year;

        SpannableStringBuilder str = new SpannableStringBuilder(result);

        // The day line starts after the weekday plus its newline: offset 4 for "Mon", 5 for a
        // weekday abbreviated with a dot, as in "lun.".
        int dayBegin = dayOfTheWeek.length() + 1,
                dayEnd = dayBegin;

        // The end offset is exclusive: for weekday "Mon" and day "12", the span covers offsets 4
        // to 6, just the two digits.
        dayEnd += day.length();

        // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of the day number from
        // taking the triple size.
        str.setSpan(new RelativeSizeSpan(3f), dayBegin, dayEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return str;
    }

    public Categoria getCategoria() {
        return categoria;
    }

    public void setCategoria(Categoria categoria) {
        this.categoria = categoria;
    }

}
