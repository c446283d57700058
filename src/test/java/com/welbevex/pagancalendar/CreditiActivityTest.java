/*
 * Tests the credits screen: the mail entry starts a chooser wrapping an email send intent, and the
 * text colours turn white at night. The night test replaces the JVM-wide default time zone, so the
 * original zone is captured when the test instance is created and restored after each test.
 */
package com.welbevex.pagancalendar;

import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * I crediti, la mail e i colori di notte.
 */
@RunWith(RobolectricTestRunner.class)
public class CreditiActivityTest {

    /**
     * Captured per test instance, before any test body changes it.
     */
    private final TimeZone fusoOriginale = TimeZone.getDefault();

    @After
    public void ripristinaFuso() {
        // Without this, later tests in the same JVM would see the altered zone and compute other
        // hours and dates.
        TimeZone.setDefault(fusoOriginale);
    }

    @Test
    public void laMailApreUnaSceltaPerInfo() {
        CreditiActivity activity = Robolectric.buildActivity(CreditiActivity.class).setup().get();
        activity.findViewById(R.id.mail_linear).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The actual send intent travels inside the chooser as EXTRA_INTENT; the rfc822 type
        // targets mail apps, and exactly one recipient is expected.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"info@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void diNotteITestiSonoBianchi() {
        int[] testi = {R.id.kemonia_name, R.id.mail, R.id.noi, R.id.suggestus};
        for (int ora : new int[]{10, 22}) {
            // The zone from MainActivityTest.fusoConOra is set before building the activity, and a
            // fresh activity is built for each hour, so colours are chosen under that zone.
            TimeZone.setDefault(MainActivityTest.fusoConOra(ora));
            CreditiActivity activity = Robolectric.buildActivity(CreditiActivity.class).setup().get();
            for (int id : testi) {
                boolean bianco = ((TextView) activity.findViewById(id)).getCurrentTextColor() == Color.WHITE;
                // All four texts are white at 22 and none is white at 10.
                assertTrue(ora == 22 ? bianco : !bianco);
            }
        }
    }
}
