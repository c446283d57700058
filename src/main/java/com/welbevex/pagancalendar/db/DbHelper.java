package com.welbevex.pagancalendar.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Classe DbHelper per centralizzare la gestione del database
 */
public class DbHelper extends SQLiteOpenHelper {

    //Versione attuale del Database
    private static int DB_VERSIONE=2;

    //Nome del database
    private static String NOME_DB="DBPAGANCALENDAR.db";

    /**
     *Costruttore della classe
     *incamera come parametro un contesto
     */
    public DbHelper(Context context) {
        // Raising DB_VERSIONE makes the framework call onUpgrade on existing installs.
        super(context, NOME_DB, null, DB_VERSIONE);
    }

    /**
     * La costruzione del database avviene al primo avvio
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // idevento is the key that immagini and note rows point to through their own idevento
        // column.
        sqLiteDatabase.execSQL("create table " + "festa" +
                " (" +"idevento"+" integer primary key autoincrement," +
                "idfesta int default 0," +
                "idcategoria int default 0," +
                "anno int default 2017" +
                ");");
        sqLiteDatabase.execSQL("create table " + "immagini" +
                " (" +"idtableimmagini"+" integer primary key autoincrement," +
                "idevento int default 0," +
                "immagineevento BLOB" +
                ");");
        sqLiteDatabase.execSQL("create table " + "note" +
                " (" +"idtablenote"+" integer primary key autoincrement," +
                "idevento int default 0," +
                "nota text not null" +
                ");");
    }

    /**
     * Gestione dell'aggiornamento del Database
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        //La versione deve essere maggiore
        if(newVersion>oldVersion){
            //Nella  versione 1 non esisteva il parametro anno
            //Quindi aggiorno la versione
            switch(oldVersion){
                // Only version 1 lacked the anno column; existing rows take the default year 2017,
                // matching new tables.
                case 1:{
                    sqLiteDatabase.execSQL("ALTER TABLE festa ADD COLUMN anno " +
                            "int default 2017;");
                    // Any future version step must be added as a further case here, since fresh
                    // installs only run onCreate.
                    break;
                }
            }
        }
    }
}
