/*
 * Checks the date-dependent lists that CategoryActivity inherits, on an activity that is
 * constructed but never started. The sabbat test switches the hemisphere through the application
 * and confirms that names change while four fixed positions keep the application's seasonal dates.
 * The other test finds two feasts by id, checks Thanksgiving's fourth-Thursday rule and the fixed
 * 27 November feast, and that the whole list is sorted by day of year.
 */
package com.welbevex.pagancalendar;

import com.welbevex.pagancalendar.data.Festivita;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Le date calcolate delle liste: i sabbat seguono l'emisfero e gli equinozi e solstizi
 * dell'anno; il Ringraziamento cade il quarto giovedi' di novembre.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityFesteTest {

    /**
     * Reads an epoch value in the default time zone, the same zone used for every comparison here.
     */
    private static Calendar data(long millis) {
        Calendar calendario = Calendar.getInstance();
        calendario.setTimeInMillis(millis);
        return calendario;
    }

    @Test
    public void iSabbatSeguonoEmisferoEStagioni() {
        // get() without setup() yields an instance whose lifecycle never ran; only getApp and the
        // list getters are called on it.
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).get();
        PaganCalendarApplication app = activity.getApp();
        int[] nord = {R.string.sabbath1, R.string.sabbath2, R.string.sabbath3, R.string.sabbath4, R.string.sabbath5,
                R.string.sabbath6, R.string.sabbath7, R.string.sabbath9, R.string.sabbath8};
        // Southern names for the same nine positions; sabbath10 appears only here and sabbath9
        // only in the northern list.
        int[] sud = {R.string.sabbath5, R.string.sabbath6, R.string.sabbath7, R.string.sabbath8, R.string.sabbath1,
                R.string.sabbath2, R.string.sabbath3, R.string.sabbath10, R.string.sabbath4};
        // posizione nella lista, data dell'app, mese, primo e ultimo giorno possibili
        long[][] stagioni = {{1, app.getOstaraDate(), Calendar.MARCH, 19, 21}, {3, app.getLithaDate(), Calendar.JUNE, 20, 22},
                {5, app.getMabonDate(), Calendar.SEPTEMBER, 21, 23}, {8, app.getYuleDate(), Calendar.DECEMBER, 20, 23}};
        int anno = Calendar.getInstance().get(Calendar.YEAR);

        // The preference is set before each getListSabbath call, since the expected names differ
        // per hemisphere on the same activity.
        for (boolean emisferoSud : new boolean[]{false, true}) {
            app.setEmisfero(emisferoSud);
            List<Festivita> lista = activity.getListSabbath();
            int[] nomi = emisferoSud ? sud : nord;
            assertEquals(nomi.length, lista.size());
            for (int i = 0; i < nomi.length; i++) {
                assertEquals(activity.getString(nomi[i]), lista.get(i).getNomeFestivita());
            }
            for (long[] stagione : stagioni) {
                Calendar festa = data(lista.get((int) stagione[0]).getDataFestivita());
                Calendar dellApp = data(stagione[1]);
                assertEquals(anno, festa.get(Calendar.YEAR));
                assertEquals(stagione[2], festa.get(Calendar.MONTH));
                // The feast's day must match the application's date read in the same zone, and
                // also fall inside the row's window, e.g. 19 to 21 March.
                assertEquals(dellApp.get(Calendar.DAY_OF_MONTH), festa.get(Calendar.DAY_OF_MONTH));
                assertTrue(festa.get(Calendar.DAY_OF_MONTH) >= stagione[3] && festa.get(Calendar.DAY_OF_MONTH) <= stagione[4]);
            }
        }
    }

    @Test
    public void ilRingraziamentoEIl27NovembreInOrdine() {
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).get();
        List<Festivita> lista = activity.getListFeste();
        Festivita ringraziamento = null, ventisette = null;
        for (Festivita festa : lista) {
            if (festa.getId() == 35) ringraziamento = festa;
            if (festa.getId() == 36) ventisette = festa;
        }
        assertEquals(activity.getString(R.string.otherfestivity24), ringraziamento.getNomeFestivita());
        assertEquals(activity.getString(R.string.otherfestivity36), ventisette.getNomeFestivita());

        Calendar giovedi = data(ringraziamento.getDataFestivita());
        assertEquals(Calendar.NOVEMBER, giovedi.get(Calendar.MONTH));
        assertEquals(Calendar.THURSDAY, giovedi.get(Calendar.DAY_OF_WEEK));
        // (day + 6) / 7 is the week ordinal of the day in its month: 22 and 28 give 4, 21 gives 3,
        // 29 gives 5, so 4 means the fourth Thursday.
        assertEquals(4, (giovedi.get(Calendar.DAY_OF_MONTH) + 6) / 7);
        assertEquals(27, data(ventisette.getDataFestivita()).get(Calendar.DAY_OF_MONTH));

        // tutta la lista e' in ordine di data
        for (int i = 1; i < lista.size(); i++) {
            // Neighbours must be non-decreasing by day of year; two feasts on the same day are
            // allowed.
            assertTrue(data(lista.get(i - 1).getDataFestivita()).get(Calendar.DAY_OF_YEAR)
                    <= data(lista.get(i).getDataFestivita()).get(Calendar.DAY_OF_YEAR));
        }
    }
}
