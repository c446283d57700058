/*
 * Builds by hand a version-1 database file with one festa row and one note, marks it as version 1
 * and closes it, then opens it through DbClass. The old row must come back as the 2017 event with
 * its note, and asking for 2018 must yield a new event. The second test saves the same bitmap
 * twice for one event, deletes the second copy and reads the event back to check that only the
 * first remains.
 */
package com.welbevex.pagancalendar.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import com.welbevex.pagancalendar.FestDetailActivityTest;
import com.welbevex.pagancalendar.data.Evento;
import com.welbevex.pagancalendar.data.Festivita;
import com.welbevex.pagancalendar.data.Immagine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

/**
 * Un database della versione 1 (festa senza anno) aperto dalla versione 2.
 */
@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {

    @Test
    public void laVersione1OttieneLAnno2017ETieneLeSueRighe() {
        Context context = RuntimeEnvironment.getApplication();
        Festivita festa = FestDetailActivityTest.festa(1);

        // The file name must be the one DbClass opens; otherwise DbClass would start from an empty
        // database and never see these rows.
        SQLiteDatabase v1 = context.openOrCreateDatabase("DBPAGANCALENDAR.db", Context.MODE_PRIVATE, null);
        // No year column here; with autoincrement the only festa row gets idevento 1.
        v1.execSQL("create table festa (idevento integer primary key autoincrement, idfesta int default 0, idcategoria int default 0);");
        v1.execSQL("create table immagini (idtableimmagini integer primary key autoincrement, idevento int default 0, immagineevento BLOB);");
        v1.execSQL("create table note (idtablenote integer primary key autoincrement, idevento int default 0, nota text not null);");
        v1.execSQL("insert into festa (idfesta, idcategoria) values (?, ?)",
                new Object[]{festa.getId(), festa.getCategoria().getId()});
        // The note points at idevento 1, the id the festa row above received.
        v1.execSQL("insert into note (idevento, nota) values (?, ?)", new Object[]{1, "Nota della versione 1"});
        // The version is stored in the file itself (SQLite user_version), and the handle is closed
        // before DbClass opens the same file.
        v1.setVersion(1);
        v1.close();

        DbClass db = new DbClass(context);
        Evento evento2017 = db.getEvento(festa, 2017);
        assertEquals(1, evento2017.getIdEvento());
        assertEquals("Nota della versione 1", evento2017.getNota());

        // There is no 2018 row, so the event gets id 2, the next after the migrated row, and has
        // no note.
        Evento evento2018 = db.getEvento(festa, 2018);
        assertEquals(2, evento2018.getIdEvento());
        assertNull(evento2018.getNota());
    }

    /** La seconda foto di un evento restituisce il suo id, e eliminarla lascia la prima */
    @Test
    public void ogniFotoSalvataRestituisceIlSuoId() {
        DbClass db = new DbClass(RuntimeEnvironment.getApplication());
        Evento evento = db.getEvento(FestDetailActivityTest.festa(1), 2018);
        // A tiny 4 by 3 bitmap: its content is irrelevant, and saving it twice shows that only the
        // returned ids tell the two rows apart.
        Bitmap foto = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);

        Immagine prima = db.setImmaginiEvento(foto, evento);
        Immagine seconda = db.setImmaginiEvento(foto, evento);
        assertNotEquals(prima.getId(), seconda.getId());

        db.deleteImmagine(seconda.getId());
        // Read back from the database, not from the in-memory event, so the check sees what the
        // delete really left.
        List<Immagine> rimaste = db.getEvento(FestDetailActivityTest.festa(1), 2018).getImmagini();
        assertEquals(1, rimaste.size());
        assertEquals(prima.getId(), rimaste.get(0).getId());
    }
}
