package com.welbevex.pagancalendar.data;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.welbevex.pagancalendar.R;

import java.io.Serializable;

/**
 * Classe di supporto che rappresenta una categoria di festività
 */
public class Categoria implements Serializable {

    /**
     * Category id, the key gestioneBackground switches on. The class is Serializable so a category
     * can travel in an intent extra.
     */
    private int id;
    private String nome;
    /**
     * Holds a color value itself, not a resource id, unlike what gestioneBackground returns.
     */
    private int colore;
    private int icona;

    public Categoria(int id, String nome, int colore, int icona) {
        this.id = id;
        this.nome = nome;
        this.colore = colore;
        this.icona = icona;
    }

    public int getId() {
        return id;
    }

    public String getNome() {
        return nome;
    }

    public int getColore() {
        return colore;
    }

    public int getIcona() {
        return icona;
    }

    /**
     * Sfondo della riga di una festività, per id della categoria (gli stessi di BaseActivity)
     */
    public static int gestioneBackground(int id) {
        switch (id) {
            case 0: return R.color.birthday_scuro;
            case 1: return R.color.celtictree_scuro;
            case 2: return R.color.festival_scuro;
            case 3: return R.color.other_fest_scuro;
            case 4: return R.color.sabbath_scuro;
            // Any id other than 0 to 4, negatives included, gets the ellenic color.
            default: return R.color.ellenic_scuro;
        }
    }

    /**
     * Tonalità scura del colore della categoria
     */
    public static int getColoreScuro(int id, Context context) {
        // Takes the category id, not a color resource id. The resource comes from
        // gestioneBackground.
        return ContextCompat.getColor(context, gestioneBackground(id));
    }
}
