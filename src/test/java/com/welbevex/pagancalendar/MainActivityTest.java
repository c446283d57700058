/*
 * Robolectric tests of the start screen: one test opens each of the six category entries, then the
 * moon phases and credits entries, and checks which activity each click starts, what category
 * travels with it and that its back arrow finishes it. The other test fakes the time of day
 * through the default time zone and checks the status bar color. The default zone is saved when
 * the instance is built and restored after every test, so a zone set in one test never reaches the
 * next.
 */
package com.welbevex.pagancalendar;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.welbevex.pagancalendar.data.Categoria;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * La schermata iniziale apre le sei categorie, le fasi lunari e i crediti, e la freccia
 * indietro di ogni schermata la chiude.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Read when JUnit builds the instance, before any test body changes the default.
     */
    private final TimeZone fusoOriginale = TimeZone.getDefault();

    @After
    public void ripristinaFuso() {
        TimeZone.setDefault(fusoOriginale);
    }

    /** Un fuso orario in cui adesso sono le ore indicate */
    static TimeZone fusoConOra(int ora) {
        // The offset is the wanted hour minus the current UTC hour, in milliseconds: with UTC at
        // 14 and ora 10 it is -4 hours, so the clock in that zone reads 10.
        int oraUtc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        return new SimpleTimeZone((ora - oraUtc) * 3600000, "ore" + ora);
    }

    /**
     * Clicks the entry, takes the intent that the click started from the shadow, checks its target
     * class, then builds that activity with the same intent so its extras reach it.
     */
    private static <T extends Activity> T apri(MainActivity main, int voce, Class<T> attesa) {
        main.findViewById(voce).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(attesa.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(attesa, intent).setup().get();
    }

    private static void indietro(Activity activity) {
        activity.findViewById(R.id.indietro).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leVociApronoLeSchermateEIndietroLeChiude() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The order must match CategoryActivityTest.VOCI, and position i is also the expected
        // category id, so ids run 0 to 5 in this order.
        Categoria[] categorie = {main.getCompleanni(), main.getAlberi(), main.getRoma(), main.getAltro(),
                main.getSabbath(), main.getEllenic()};

        for (int i = 0; i < categorie.length; i++) {
            TextView voce = (TextView) main.findViewById(CategoryActivityTest.VOCI[i]);
            assertEquals(categorie[i].getNome(), voce.getText().toString());
            CategoryActivity categoria = apri(main, CategoryActivityTest.VOCI[i], CategoryActivity.class);
            Categoria ricevuta = (Categoria) categoria.getIntent().getSerializableExtra(BaseActivity.BUNDLE_CATEGORY);
            assertEquals(i, ricevuta.getId());
            assertEquals(categorie[i].getNome(), ((TextView) categoria.findViewById(R.id.subtitle_app)).getText().toString());
            indietro(categoria);
        }
        // The same main activity is reused, so each click's intent is taken in turn from its
        // started-activity queue.
        indietro(apri(main, R.id.voce_fasi_lunari, FasiLunariActivity.class));
        indietro(apri(main, R.id.voce_crediti, CreditiActivity.class));
    }

    @Test
    public void aspettoDiGiornoEDiNotte() {
        // Each pair is an hour and the color resource expected at that hour: 10 is daytime, 22 is
        // night.
        int[][] casi = {{10, R.color.bar_color_diurno}, {22, R.color.bar_color_notturno}};
        for (int[] caso : casi) {
            // Set before the activity is built, so the activity is created while the current hour
            // in the default zone is the one under test.
            TimeZone.setDefault(fusoConOra(caso[0]));
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertEquals(ContextCompat.getColor(main, caso[1]), main.getWindow().getStatusBarColor());
        }
    }
}
