package com.welbevex.pagancalendar.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.welbevex.pagancalendar.data.Evento;
import com.welbevex.pagancalendar.data.Festivita;
import com.welbevex.pagancalendar.data.Immagine;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class DbClass {

    //Database
    private DbHelper dbHelper;
    /**
     * One writable handle opened in the constructor and shared by every method; nothing here
     * closes it.
     */
    private SQLiteDatabase sqlDb;

    //Nomi delle tabelle
    private static final String TABELLANOTE="note";
    private static final String TABELLAIMMAGINI="immagini";
    private static final String TABELLAFESTA="festa";

    //TABELLA NOTE
    private static final String NOTA="nota";

    //TABELLA IMMAGINI
    private static final String IMMAGINIEVENTO="immagineevento";
    private static final String IDTABELLAIMMAGINI="idtableimmagini";

    //TABELLA EVENTO
    private static final String ANNO="anno";

    //TABELLE CONDIVISE
    private static final String IDEVENTO="idevento";
    private static final String IDCATEGORIA="idcategoria";
    private static final String IDFESTA="idfesta";


    public DbClass(Context context){
        this.dbHelper = new DbHelper(context);
        open();
    }

    private void open(){

        // Fetches the database only once, so later calls reuse the same handle.
        if (sqlDb == null) {
            sqlDb = dbHelper.getWritableDatabase();
        }
    }


    //SETTO BITMAP IN DB
    public Immagine setImmaginiEvento(Bitmap image, Evento evento){
        ContentValues contentValues= new ContentValues();
        contentValues.put(IDEVENTO, evento.getIdEvento());
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect; the stored bytes decode
        // back to the same pixels.
        image.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();

        contentValues.put(IMMAGINIEVENTO, byteArray);
        sqlDb.insert(TABELLAIMMAGINI,null,contentValues);

        Immagine tmp = new Immagine();
        // Ordering by id descending with limit 1 returns the newest image row for this event, the
        // one just inserted.
        String query="select "+IDTABELLAIMMAGINI+", "+IMMAGINIEVENTO+" from "+TABELLAIMMAGINI+" where "+IDEVENTO+" = "+evento.getIdEvento()+" order by "+IDTABELLAIMMAGINI+" desc limit 1";
        Cursor cl =sqlDb.rawQuery(query,null);
        // The row just inserted for this event is present, so the first row holds its new id.
        cl.moveToFirst();
        tmp.setId(cl.getInt(cl.getColumnIndex(IDTABELLAIMMAGINI)));
        cl.close();
        // The returned Immagine keeps the caller's Bitmap rather than decoding the stored bytes
        // again.
        tmp.setImg(image);

        return tmp;

    }

    //SETTO NOTA IN DB
    public void setNota(Evento evento){
        ContentValues contentValues= new ContentValues();
        contentValues.put(IDEVENTO, evento.getIdEvento());
        // Each call inserts a new note row rather than replacing the old one; getNotaEvento then
        // returns the last row read.
        contentValues.put(NOTA, evento.getNota());
        sqlDb.insert(TABELLANOTE,null,contentValues);
    }

    //blocco x entrare nell'evento della festa
    public Evento getEvento(Festivita festa, int anno){
        // The festivity must have a category, because its id is read on the next line; without one
        // getCategoria() returns null and the call throws.
        Evento tmp = new Evento(festa.getId(), festa.getNomeFestivita(), festa.getDataFestivita(), festa.getCategoria());
        tmp.setAnno(anno);
        String query="select "+IDEVENTO+" from "+TABELLAFESTA+" where "+IDFESTA+" = "+festa.getId()+" and "+IDCATEGORIA+" = "+festa.getCategoria().getId()+" and "+ANNO+" = "+anno;
        Cursor c =sqlDb.rawQuery(query,null);
        c.moveToFirst();
        int idEvento;
        // No festa row for this festivity, category and year yet, so one is created and its
        // generated event id is used.
        if(c.getCount()==0) {
            idEvento = setFesta(festa,anno);
            Log.i("DB","IDEVENTO: "+idEvento);
        } else {
            idEvento = c.getInt(c.getColumnIndex(IDEVENTO));
        }
        c.close();
        tmp.setIdEvento(idEvento);
        List<Immagine> listaImg = getImmagini(idEvento);
        tmp.setImmagini(listaImg);
        String nota = getNotaEvento(idEvento);
        tmp.setNota(nota);
        return tmp;
    }

    public void deleteImmagine(long id) {

        String whereClause = IDTABELLAIMMAGINI+"='"+id+"'";
        sqlDb.delete(TABELLAIMMAGINI,whereClause,null);
    }

    //PRENDE LE IMMAGINI DAL DB
    private List<Immagine> getImmagini(int idEvento) {
        // Rows whose blob column is null are skipped, so the list can be shorter than the number
        // of rows.
        List<Immagine> listaImmagini = new ArrayList();
        String query="select "+IDTABELLAIMMAGINI+", "+IMMAGINIEVENTO+" from "+TABELLAIMMAGINI+" where "+IDEVENTO+" = "+idEvento;
        Cursor c =sqlDb.rawQuery(query,null);
        while (c.moveToNext()){
            if(!c.isNull(c.getColumnIndex(IMMAGINIEVENTO))) {
                Immagine tmp = new Immagine();

                tmp.setId(c.getInt(c.getColumnIndex(IDTABELLAIMMAGINI)));
                byte[] data =c.getBlob(c.getColumnIndex(IMMAGINIEVENTO));
                // BitmapFactory returns null for bytes it cannot decode, and that null is still
                // added to the list.
                tmp.setImg(BitmapFactory.decodeByteArray(data,0,data.length));
                listaImmagini.add(tmp);
            }
        }
        c.close();
        return listaImmagini;
    }

    //PREND LE NOTE DAL DB
    private String getNotaEvento(int idEvento) {
        // Stays null when the event has no note rows; with several rows, the value from the last
        // row returned wins.
        String nota = null;
        String query="select "+NOTA+" from "+TABELLANOTE+" where "+IDEVENTO+" = "+idEvento;
        Cursor c =sqlDb.rawQuery(query,null);
        while (c.moveToNext()){
            nota = c.getString(c.getColumnIndex(NOTA));
        }
        c.close();
        return nota;
    }
    private int getIdEvento(int idFesta, int idCategoria, int anno){
        String query = "select "+IDEVENTO+" from "+TABELLAFESTA+" where "+IDFESTA+" = "+idFesta+" and "+IDCATEGORIA+" = "+idCategoria+" and "+ANNO+" = "+anno;
        Cursor c =sqlDb.rawQuery(query,null);
        // Assumes a matching row exists; setFesta calls this right after inserting one, so at
        // least one is present.
        c.moveToNext();
        Log.i("DB","c count"+c.getCount());
        int idEvento = c.getInt(c.getColumnIndex(IDEVENTO));
        c.close();
        return idEvento;
    }

    private int setFesta(Festivita festa, int anno) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(IDFESTA, festa.getId());
        contentValues.put(IDCATEGORIA, festa.getCategoria().getId());
        contentValues.put(ANNO, anno);
        sqlDb.insert(TABELLAFESTA,null,contentValues);
        // Reads the generated event id back with a query on festivity, category and year instead
        // of using the insert's return value.
        return getIdEvento(festa.getId(),festa.getCategoria().getId(),anno);

    }

}
