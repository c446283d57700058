package com.welbevex.pagancalendar.data;

import android.graphics.Bitmap;

/**
 * Classe di supporto che rappresenta una foto salvata di un evento
 */
public class Immagine {

    /**
     * Both fields stay 0 and null until their setters run.
     */
    private int id;
    private Bitmap img;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Bitmap getImg() {
        return img;
    }

    public void setImg(Bitmap img) {
        this.img = img;
    }
}
