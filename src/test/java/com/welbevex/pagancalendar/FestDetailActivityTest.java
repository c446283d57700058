/*
 * Tests the feast detail screen opened with a Festivita under BUNDLE_FESTIVITY. Notes and photos
 * are read back through DbClass, keyed by feast and year, to prove the screen stores them as soon
 * as they change. Other tests cover the header in the category colour, the year dialog from 2017
 * to the current year, the calendar insert intent, the storage permission flow before the image
 * chooser, and saving a picked photo at half size and deleting it after confirmation.
 */
package com.welbevex.pagancalendar;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welbevex.pagancalendar.data.Festivita;
import com.welbevex.pagancalendar.db.DbClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Il dettaglio di una festa, aperto con la festa sotto BUNDLE_FESTIVITY come fa
 * CategoryActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class FestDetailActivityTest {

    /**
     * Current year at class load; every test compares against it.
     */
    private static final int ANNO = Calendar.getInstance().get(Calendar.YEAR);

    /** Una festa delle liste di BaseActivityFeste: 0 = compleanni, 1 = alberi celtici */
    public static Festivita festa(int categoria) {
        // Built without setup, since only the list getters are used. Index 3 of the birthdays and
        // 5 of the Celtic trees are fixed picks, so those lists need at least that many entries.
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).get();
        return categoria == 0 ? activity.getListFestivitaBirthday().get(3) : activity.getListFestivitaCelticTree().get(5);
    }

    private static FestDetailActivity apri(Festivita festa) {
        // Same extra key and type CategoryActivity uses, so the screen gets what it gets in the
        // app.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FestDetailActivity.class);
        intent.putExtra(BaseActivity.BUNDLE_FESTIVITY, festa);
        return Robolectric.buildActivity(FestDetailActivity.class, intent).setup().get();
    }

    private static String testo(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int foto(Festivita festa, int anno) {
        // Counts photos straight from the database, independent of what the screen shows.
        return new DbClass(RuntimeEnvironment.getApplication()).getEvento(festa, anno).getImmagini().size();
    }

    @Test
    public void mostraLaFestaConIlColoreDellaCategoria() {
        for (int categoria = 0; categoria < 2; categoria++) {
            Festivita festa = festa(categoria);
            FestDetailActivity activity = apri(festa);
            assertEquals(festa.getNomeFestivita(), testo(activity, R.id.title_app));
            // Formatted with the default locale and time zone, as the screen is expected to do.
            assertEquals(new SimpleDateFormat("EEE dd MMM").format(festa.getDataFestivita()), testo(activity, R.id.subtitle_app));
            assertEquals(String.valueOf(ANNO), testo(activity, R.id.anno));
            int colore = festa.getCategoria().getColore();
            // The category colour is a colour value, not a resource id: it must equal both the
            // header background and the status bar colour.
            assertEquals(colore, ((ColorDrawable) activity.findViewById(R.id.header).getBackground()).getColor());
            assertEquals(colore, activity.getWindow().getStatusBarColor());
            View descrizione = activity.findViewById(R.id.festa_descrizione);
            // Birthdays hide the description view; Celtic-tree feasts show their description.
            if (categoria == 0) {
                assertEquals(View.GONE, descrizione.getVisibility());
            } else {
                assertEquals(View.VISIBLE, descrizione.getVisibility());
                assertEquals(festa.getDescrizione(), testo(activity, R.id.festa_descrizione));
            }
            activity.findViewById(R.id.indietro).performClick();
            // The back button finishes the activity.
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void laNotaRestaPerFestaEAnno() {
        Festivita festa = festa(1);
        FestDetailActivity activity = apri(festa);
        ((EditText) activity.findViewById(R.id.note_event)).setText("Candele sul davanzale");
        // setText alone must save: a second activity for the same feast already shows the note,
        // with no pause or back press in between, while another feast has an empty note.
        assertEquals("Candele sul davanzale", testo(apri(festa), R.id.note_event));
        assertEquals("", testo(apri(festa(0)), R.id.note_event));

        // un altro anno dal dialogo dell'anno ha la sua nota
        activity = apri(festa);
        activity.findViewById(R.id.anno).performClick();
        Dialog dialogo = ShadowDialog.getLatestDialog();
        ListView anni = (ListView) dialogo.findViewById(R.id.list_anno);
        // One row per year from 2017 to ANNO inclusive, so 2017 is row 0 and the current year the
        // last row.
        assertEquals(ANNO - 2017 + 1, anni.getAdapter().getCount());
        assertEquals(2017, anni.getAdapter().getItem(0));
        for (int i = 0; i < anni.getAdapter().getCount(); i++) {
            View riga = anni.getAdapter().getView(i, null, anni);
            // Only the current year's row shows its check mark; the others are INVISIBLE, keeping
            // their space.
            assertEquals(i == ANNO - 2017 ? View.VISIBLE : View.INVISIBLE, riga.findViewById(R.id.spunta_anno).getVisibility());
        }
        // Row 0 selects 2017; the screen switches year and shows that year's empty note.
        anni.performItemClick(null, 0, 0);
        assertEquals("2017", testo(activity, R.id.anno));
        assertEquals("", testo(activity, R.id.note_event));
        ((EditText) activity.findViewById(R.id.note_event)).setText("Nota del 2017");
        // Notes are stored per feast and year: the 2017 note leaves the current-year note
        // unchanged.
        assertEquals("Nota del 2017", new DbClass(activity).getEvento(festa, 2017).getNota());
        assertEquals("Candele sul davanzale", new DbClass(activity).getEvento(festa, ANNO).getNota());
    }

    @Test
    public void aggiungeAlCalendario() {
        Festivita festa = festa(1);
        FestDetailActivity activity = apri(festa);
        activity.findViewById(R.id.add_calendar).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, intent.getAction());
        assertEquals("vnd.android.cursor.item/event", intent.getType());
        // Starts at the feast instant and ends one hour (3,600,000 ms) later, flagged all-day,
        // repeating yearly, with the feast name as title.
        assertEquals(festa.getDataFestivita(), intent.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals(festa.getDataFestivita() + 3600000, intent.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
        assertTrue(intent.getBooleanExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false));
        assertEquals("FREQ=YEARLY", intent.getStringExtra(CalendarContract.Events.RRULE));
        assertEquals(festa.getNomeFestivita(), intent.getStringExtra(CalendarContract.Events.TITLE));
    }

    /** Il selettore di immagini avviato dall'activity, o null */
    private static Intent selettore(FestDetailActivity activity) {
        // Each call removes the intent from Robolectric's queue, so a chooser already read is not
        // returned again.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // la richiesta di permesso del sistema e' anch'essa un'activity avviata: la salto
        while (chooser != null && !Intent.ACTION_CHOOSER.equals(chooser.getAction())) {
            chooser = shadowOf(activity).getNextStartedActivity();
        }
        // The queue ran out without a chooser.
        if (chooser == null) {
            return null;
        }
        // The chooser wraps an image GET_CONTENT intent under EXTRA_INTENT.
        Intent scelta = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, scelta.getAction());
        assertEquals("image/*", scelta.getType());
        return chooser;
    }

    @Test
    public void permessoChiestoConcessoONegato() {
        FestDetailActivity activity = apri(festa(1));
        // Without a granted permission the click only asks for READ_EXTERNAL_STORAGE; its request
        // code is kept to answer it below.
        activity.findViewById(R.id.img1).performClick();
        assertNull(selettore(activity));
        int richiesta = shadowOf(activity).getLastRequestedPermission().requestCode;
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // una risposta con un codice che nessuno ha chiesto non fa nulla
        activity.onRequestPermissionsResult(richiesta + 100, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull(selettore(activity));

        // Granted under the right code: the chooser opens with no further click.
        activity.onRequestPermissionsResult(richiesta, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(selettore(activity) != null);

        // The second slot asks again; a denial starts nothing and shows the required_permission
        // toast.
        activity.findViewById(R.id.img2).performClick();
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(selettore(activity));
        assertEquals(activity.getString(R.string.required_permission), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fotoScelteSalvateEliminate() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Festivita festa = festa(0);
        FestDetailActivity activity = apri(festa);
        ImageView img1 = (ImageView) activity.findViewById(R.id.img1);

        // con il permesso gia' concesso il selettore si apre subito
        img1.performClick();
        Intent chooser = selettore(activity);

        // Robolectric risponde a MediaStore.Images.Media.getBitmap con un'immagine delle misure
        // indicate per quell'uri
        Uri uri = Uri.parse("content://media/external/images/media/7");
        ShadowBitmapFactory.provideWidthAndHeightHints(uri, 1024, 768);
        // Delivered as the result of the chooser request; the screen loads the bitmap from the uri
        // and stores it.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));

        Bitmap salvata = new DbClass(activity).getEvento(festa, ANNO).getImmagini().get(0).getImg();
        // Stored halved on both sides, 1024×768 to 512×384, keeping the 4:3 ratio; the slot shows
        // the same reduced bitmap.
        assertEquals(512, salvata.getWidth());
        assertEquals(384, salvata.getHeight());
        assertEquals(512, ((BitmapDrawable) img1.getDrawable()).getBitmap().getWidth());

        // una foto piena ignora il tocco; la pressione lunga chiede: "no" la tiene, "si'" la elimina
        img1.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        img1.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.no_dialog).performClick();
        // Counted in the database for this feast and year, so keeping and deleting are checked
        // where the photo is stored.
        assertEquals(1, foto(festa, ANNO));
        img1.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.si_dialog).performClick();
        assertEquals(0, foto(festa, ANNO));
    }
}
