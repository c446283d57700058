/*
 * Extends Festivita with per-year user data: a database row id, the year, a note and a photo list.
 * The constructor sets only the inherited fields, so idEvento and anno stay 0 and nota and
 * immagini stay null until their setters run.
 */
package com.welbevex.pagancalendar.data;

import java.util.List;

/**
 * Una festività in un anno, con la nota e le foto dell'utente
 */
public class Evento extends Festivita {

    private int idEvento;
    private int anno;
    private String nota;
    private List<Immagine> immagini;

    public Evento(int _id, String _nome, long _data, Categoria _categoria) {
        super(_id, _nome, _data, _categoria);
    }

    public int getIdEvento() {
        return idEvento;
    }

    public void setIdEvento(int idEvento) {
        this.idEvento = idEvento;
    }

    public void setAnno(int anno) {
        this.anno = anno;
    }

    public String getNota() {
        return nota;
    }

    public void setNota(String nota) {
        this.nota = nota;
    }

    public List<Immagine> getImmagini() {
        return immagini;
    }

    public void setImmagini(List<Immagine> immagini) {
        this.immagini = immagini;
    }
}
