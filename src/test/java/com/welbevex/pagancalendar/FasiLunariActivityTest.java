/*
 * Tests the moon screen against suncalc's MoonIllumination for the current moment, and the
 * hemisphere toggle, which rotates the moon image by 180 degrees and persists through
 * PaganCalendarApplication. A second application instance attached to the same base context stands
 * in for a restart and reads the saved choice. A table test calls the screen's moonPhase through
 * reflection with angle and visible-percent pairs, checking both the returned name and the image
 * it leaves on the moon view.
 */
package com.welbevex.pagancalendar;

import android.app.Application;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.shredzone.commons.suncalc.MoonIllumination;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * La fase lunare di oggi e l'emisfero, che resta scelto dopo un riavvio.
 */
@RunWith(RobolectricTestRunner.class)
public class FasiLunariActivityTest {

    /**
     * getDeclaredMethod finds the method whatever its access, and setAccessible lets invoke call
     * it from outside the class; the result is the phase name it returns.
     */
    private static String fase(FasiLunariActivity activity, double phase, double level) throws Exception {
        Method moonPhase = FasiLunariActivity.class.getDeclaredMethod("moonPhase", double.class, double.class);
        moonPhase.setAccessible(true);
        return (String) moonPhase.invoke(activity, phase, level);
    }

    private static int immagine(FasiLunariActivity activity, int id) {
        // Resource id the drawable was created from, as recorded by its Robolectric shadow; it
        // tells which image is shown.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String testo(FasiLunariActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void faseDiOggiEdEmisferoCheResta() throws Exception {
        FasiLunariActivity activity = Robolectric.buildActivity(FasiLunariActivity.class).setup().get();
        MoonIllumination luna = MoonIllumination.compute().on(Calendar.getInstance())
                .timezone(TimeZone.getDefault().getID()).execute();
        // Visible percent rounded to a whole number, the value the screen is expected to show,
        // e.g. fraction 0.376 gives 38.
        long visibile = Math.round(luna.getFraction() * 100);
        String testoFase = testo(activity, R.id.testo_fase_lunare);
        // The shown name must equal what moonPhase returns for today's angle and percent; this
        // checks the inputs, while regolaDelleFasi checks the rule.
        assertEquals(fase(activity, luna.getPhase(), visibile), testoFase);
        assertEquals(activity.getString(R.string.emisfero) + " " + activity.getString(R.string.nord) + "\n"
                + activity.getString(R.string.visibilita, visibile + "%"), testo(activity, R.id.emisfero_testo));
        // North is the default: no rotation and the north button image.
        assertEquals(0f, activity.findViewById(R.id.moon).getRotation(), 0f);
        assertEquals(R.drawable.emisfero_nord, immagine(activity, R.id.emisfero_button));

        activity.findViewById(R.id.emisfero_button).performClick();
        assertEquals(180f, activity.findViewById(R.id.moon).getRotation(), 0f);
        assertEquals(R.drawable.emisfero_sud, immagine(activity, R.id.emisfero_button));
        assertTrue(testo(activity, R.id.emisfero_testo).startsWith(activity.getString(R.string.emisfero) + " " + activity.getString(R.string.sud)));
        // Switching hemisphere rotates the image only; the phase name stays the same.
        assertEquals(testoFase, testo(activity, R.id.testo_fase_lunare));

        // un riavvio: una nuova PaganCalendarApplication legge la scelta salvata
        PaganCalendarApplication riavvio = new PaganCalendarApplication();
        // Application.attach gives the new instance a base context so getSharedPreferences works;
        // onCreate then opens the same preferences file name.
        ReflectionHelpers.callInstanceMethod(Application.class, riavvio, "attach",
                ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        riavvio.onCreate();
        assertTrue(riavvio.getEmisfero());
        // A newly built activity reads the saved choice and starts rotated.
        assertEquals(180f, Robolectric.buildActivity(FasiLunariActivity.class).setup().get().findViewById(R.id.moon).getRotation(), 0f);

        activity.findViewById(R.id.emisfero_button).performClick();
        assertEquals(0f, activity.findViewById(R.id.moon).getRotation(), 0f);
        // Reads false because getEmisfero queries the preferences on each call instead of keeping
        // a value read in onCreate.
        assertFalse(riavvio.getEmisfero());
    }

    @Test
    public void regolaDelleFasi() throws Exception {
        FasiLunariActivity activity = Robolectric.buildActivity(FasiLunariActivity.class).setup().get();
        // Each row: angle, percent, expected name, expected image. Negative angles give waxing
        // names and positive ones waning; percent near 0 or 100 gives new or full moon, around
        // half gives a quarter, with 48 and 53 still counted as quarters.
        Object[][] casi = {
                {-100.0, 100.0, R.string.luna_piena, R.drawable.luna4},
                {170.0, 0.0, R.string.luna_nuova, R.drawable.luna0},
                {-135.0, 20.0, R.string.falce_crescente, R.drawable.luna1},
                {-135.0, 50.0, R.string.primo_quarto, R.drawable.luna2},
                {-45.0, 48.0, R.string.primo_quarto, R.drawable.luna2},
                {-45.0, 75.0, R.string.luna_crescente, R.drawable.luna3},
                {0.0, 99.0, R.string.luna_piena, R.drawable.luna4},
                {45.0, 75.0, R.string.luna_calante, R.drawable.luna5},
                {45.0, 50.0, R.string.ultimo_quarto, R.drawable.luna6},
                {135.0, 53.0, R.string.ultimo_quarto, R.drawable.luna6},
                {135.0, 20.0, R.string.falce_calante, R.drawable.luna7},
        };
        for (Object[] caso : casi) {
            assertEquals(activity.getString((Integer) caso[2]), fase(activity, (Double) caso[0], (Double) caso[1]));
            // moonPhase also sets the moon image, so the view must show the row's drawable right
            // after the call.
            assertEquals(caso[3], immagine(activity, R.id.moon));
        }
    }
}
