/*
 * Drives each category screen the way a user does: a MainActivity is set up, its entry clicked,
 * and the started intent used to build CategoryActivity. The screen is compared with the category
 * list recomputed from the same activity: the next future feast in the top box with its day/hour
 * countdown, up to five following feasts in the list, and clicks that open FestDetailActivity.
 * Search is checked for its three-letter threshold, case-insensitive matching over the whole
 * category, and the two-step clear button.
 */
package com.welbevex.pagancalendar;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welbevex.pagancalendar.data.Festivita;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * La schermata di una categoria, aperta dalla schermata iniziale come fa l'utente.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    /**
     * Same order as the entries wired in MainActivity; index i here must match case i in lista.
     */
    static final int[] VOCI = {R.id.voce_compleanni, R.id.voce_alberi, R.id.voce_roma,
            R.id.voce_altro, R.id.voce_sabbath, R.id.voce_ellenic};

    /** Tocca la voce della schermata iniziale e apre la CategoryActivity che essa avvia */
    static CategoryActivity apriCategoria(int voce) {
        // setup() runs create, start and resume, so the click listeners exist before performClick.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(voce).performClick();
        // Takes the intent the click started, removing it from Robolectric's queue, so the new
        // activity receives the same Categoria extra.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
    }

    /**
     * Maps a VOCI index to the list getter of that category; both orders must stay aligned.
     */
    private static List<Festivita> lista(CategoryActivity activity, int i) {
        switch (i) {
            case 0: return activity.getListFestivitaBirthday();
            case 1: return activity.getListFestivitaCelticTree();
            case 2: return activity.getListLudiRomani();
            case 3: return activity.getListFeste();
            case 4: return activity.getListSabbath();
            default: return activity.getListEllenic();
        }
    }

    private static String testo(CategoryActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** La festa che l'ultima activity avviata ha ricevuto, che deve essere FestDetailActivity */
    static Festivita festaAperta(CategoryActivity activity) {
        // Consumes the next started intent; if the click started nothing, intent is null and the
        // call errors out.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FestDetailActivity.class.getName(), intent.getComponent().getClassName());
        return (Festivita) intent.getSerializableExtra(BaseActivity.BUNDLE_FESTIVITY);
    }

    @Test
    public void ogniCategoriaMostraLaProssimaFestaELeSeguenti() {
        for (int i = 0; i < VOCI.length; i++) {
            CategoryActivity activity = apriCategoria(VOCI[i]);
            // Strict comparison below: a feast at exactly this instant counts as past.
            long adesso = System.currentTimeMillis();
            List<Festivita> future = new ArrayList<>();
            // Keeps list order, so future.get(0) is taken as the next feast on the assumption that
            // the list is in date order.
            for (Festivita festa : lista(activity, i)) {
                if (festa.getDataFestivita() > adesso) {
                    future.add(festa);
                }
            }
            ListView lista = (ListView) activity.findViewById(R.id.lista_festivita);
            View box = activity.findViewById(R.id.layout_prossima_festa);
            View noFeste = activity.findViewById(R.id.no_feste);

            // With no future feast only the empty message shows, and the remaining checks are
            // skipped for that category.
            if (future.isEmpty()) {
                assertEquals(View.VISIBLE, noFeste.getVisibility());
                assertEquals(View.GONE, box.getVisibility());
                assertEquals(View.GONE, lista.getVisibility());
                continue;
            }
            Festivita prossima = future.get(0);
            assertEquals(View.GONE, noFeste.getVisibility());
            assertEquals(View.VISIBLE, box.getVisibility());
            assertEquals(prossima.getNomeFestivita(), testo(activity, R.id.festa));
            assertEquals(prossima.getDataFormattata().toString(), testo(activity, R.id.data_festa));

            // Il countdown tronca giorni e ore. Le date prendono secondi e millisecondi dall'ora in
            // cui la lista e' fatta, e l'activity l'ha fatta prima del test: a meno di un minuto, il
            // tempo che manca sta tra le ore mostrate e l'ora dopo
            String[] giorni = testo(activity, R.id.countdown_giorni).split(" ");
            String[] ore = testo(activity, R.id.countdown_ore).split(" ");
            // Each countdown text is a number, a space and a word; the word must be singular
            // exactly when the number is 1.
            long g = Long.parseLong(giorni[0]), o = Long.parseLong(ore[0]);
            assertEquals(activity.getString(g == 1 ? R.string.giorno : R.string.giorni), giorni[1]);
            assertEquals(activity.getString(o == 1 ? R.string.ora : R.string.ore), ore[1]);
            // Example: 2 days 5 hours gives mostrate = 53 h = 190,800,000 ms; the remaining time
            // must then lie between 190,740,000 and 194,460,000 ms, and hours must stay below 24.
            long mancano = prossima.getDataFestivita() - adesso, mostrate = (g * 24 + o) * 3600000;
            assertTrue(o < 24 && mancano > mostrate - 60000 && mancano < mostrate + 3600000 + 60000);

            // Rows after the next feast, capped at five: three future feasts give two rows; one
            // gives none, and the title switches to no_altre_mese_feste.
            int seguenti = Math.min(5, future.size() - 1);
            assertEquals(seguenti, lista.getAdapter().getCount());
            for (int j = 0; j < seguenti; j++) {
                assertEquals(future.get(j + 1).getNomeFestivita(), ((Festivita) lista.getAdapter().getItem(j)).getNomeFestivita());
            }
            assertEquals(activity.getString(seguenti == 0 ? R.string.no_altre_mese_feste : R.string.mese_feste),
                    testo(activity, R.id.tipo_feste));

            // Il box della prossima festa e ogni riga aprono il dettaglio di quella festa
            box.performClick();
            assertEquals(prossima.getNomeFestivita(), festaAperta(activity).getNomeFestivita());
            for (int j = 0; j < seguenti; j++) {
                // Fires the list's item listener at position j with a null view; row j must open
                // future.get(j + 1).
                lista.performItemClick(null, j, j);
                assertEquals(future.get(j + 1).getNomeFestivita(), festaAperta(activity).getNomeFestivita());
            }
        }
    }

    /** La ricerca mostra la lista anche dove non ci sono feste dopo la prossima */
    @Test
    public void laRicercaMostraLaListaInOgniCategoria() {
        for (int i = 0; i < VOCI.length; i++) {
            CategoryActivity activity = apriCategoria(VOCI[i]);
            // First feast of the whole list, past or future, so the search has to reach feasts the
            // normal list may not show.
            Festivita prima = lista(activity, i).get(0);
            ListView lista = (ListView) activity.findViewById(R.id.lista_festivita);

            activity.findViewById(R.id.cerca).performClick();
            ((EditText) activity.findViewById(R.id.edit_cerca)).setText(prima.getNomeFestivita());
            // The list becomes visible even in categories whose default view hides it.
            assertEquals(View.VISIBLE, lista.getVisibility());
            assertEquals(prima.getNomeFestivita(), ((Festivita) lista.getAdapter().getItem(0)).getNomeFestivita());
        }
    }

    /** La ricerca per nome in una categoria */
    @Test
    public void ricercaPerNome() {
        CategoryActivity activity = apriCategoria(R.id.voce_alberi);
        View box = activity.findViewById(R.id.layout_cerca);
        EditText cerca = (EditText) activity.findViewById(R.id.edit_cerca);
        ListView lista = (ListView) activity.findViewById(R.id.lista_festivita);
        String titolo = testo(activity, R.id.tipo_feste);
        int righe = lista.getAdapter().getCount();

        assertEquals(View.GONE, box.getVisibility());
        activity.findViewById(R.id.cerca).performClick();
        assertEquals(View.VISIBLE, box.getVisibility());

        // meno di tre lettere non cambiano la lista
        cerca.setText("RO");
        assertEquals(righe, lista.getAdapter().getCount());
        assertEquals(titolo, testo(activity, R.id.tipo_feste));

        // tutta la categoria, senza distinguere maiuscole e minuscole
        cerca.setText("ROW");
        // Matches two entries regardless of case and date, and the title switches to cerca_feste.
        assertEquals(activity.getString(R.string.cerca_feste), testo(activity, R.id.tipo_feste));
        assertEquals(2, lista.getAdapter().getCount());
        assertEquals(activity.getString(R.string.celtictree1), ((Festivita) lista.getAdapter().getItem(0)).getNomeFestivita());
        assertEquals(activity.getString(R.string.celtictree2), ((Festivita) lista.getAdapter().getItem(1)).getNomeFestivita());
        // Clicks follow the filtered rows: position 1 opens celtictree2, not the second row of the
        // unfiltered list.
        lista.performItemClick(null, 1, 1);
        assertEquals(activity.getString(R.string.celtictree2), festaAperta(activity).getNomeFestivita());

        cerca.setText("xyz");
        assertEquals(0, lista.getAdapter().getCount());
        // No match: an empty list and a title made of cerca_feste, a blank line and
        // cerca_no_feste.
        assertEquals(activity.getString(R.string.cerca_feste) + "\n\n" + activity.getString(R.string.cerca_no_feste),
                testo(activity, R.id.tipo_feste));

        // la X prima svuota il testo e riporta la lista di partenza, poi chiude il box
        activity.findViewById(R.id.delete_cerca).performClick();
        assertEquals("", cerca.getText().toString());
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals(titolo, testo(activity, R.id.tipo_feste));
        assertEquals(righe, lista.getAdapter().getCount());
        // Second press, with the text already empty, hides the box.
        activity.findViewById(R.id.delete_cerca).performClick();
        assertEquals(View.GONE, box.getVisibility());

        // l'icona di ricerca chiude il box e svuota il testo
        activity.findViewById(R.id.cerca).performClick();
        cerca.setText("ash");
        // A second press of the search icon closes: box hidden, text cleared and the starting list
        // back.
        activity.findViewById(R.id.cerca).performClick();
        assertEquals(View.GONE, box.getVisibility());
        assertEquals("", cerca.getText().toString());
        assertEquals(righe, lista.getAdapter().getCount());
    }
}
