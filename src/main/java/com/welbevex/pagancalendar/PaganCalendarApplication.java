/*
 * Holds process-wide state for the activities: two serif typefaces built once, the hemisphere
 * choice persisted in a private SharedPreferences file, and the instants of the four seasonal
 * turning points of the current year. The font and hemisphere getters depend on onCreate having
 * run. Each season date is a degree-four polynomial in millennia since 2000, evaluated on every
 * call for the current calendar year, then shifted from Julian Day to epoch milliseconds.
 */
package com.welbevex.pagancalendar;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Typeface;

import java.util.Calendar;

/**
 * Application dell'app: font condivisi, emisfero scelto dall'utente e date di equinozi e solstizi
 * dell'anno corrente.
 */
public class PaganCalendarApplication extends Application {

    private static final String PREFERENZE = "preferenze";
    private static final String EMISFERO = "emisfero";

    private Typeface fontPrincipale;
    private Typeface fontSecondario;
    private SharedPreferences preferenze;

    @Override
    public void onCreate() {
        super.onCreate();
        fontPrincipale = Typeface.create(Typeface.SERIF, Typeface.BOLD);
        fontSecondario = Typeface.SERIF;
        preferenze = getSharedPreferences(PREFERENZE, MODE_PRIVATE);
    }

    public Typeface getFontPrincipale() {
        return fontPrincipale;
    }

    public Typeface getFontSecondario() {
        return fontSecondario;
    }

    /**
     * true = emisfero sud, false = emisfero nord
     */
    public boolean getEmisfero() {
        // Reads storage on every call, so a value saved through another instance is seen; false
        // (north) when nothing has been saved.
        return preferenze.getBoolean(EMISFERO, false);
    }

    public void setEmisfero(boolean emisfero) {
        // apply writes to disk asynchronously, while the in-memory value changes at once.
        preferenze.edit().putBoolean(EMISFERO, emisfero).apply();
    }

    /* Equinozi e solstizi medi dell'anno corrente (Meeus, Astronomical Algorithms, cap. 27) */
    public long getOstaraDate() {
        return getDataStagione(2451623.80984, 365242.37404, 0.05169, -0.00411, -0.00057);
    }

    public long getLithaDate() {
        return getDataStagione(2451716.56767, 365241.62603, 0.00325, 0.00888, -0.00030);
    }

    public long getMabonDate() {
        return getDataStagione(2451810.21715, 365242.01767, -0.11575, 0.00337, 0.00078);
    }

    public long getYuleDate() {
        return getDataStagione(2451900.05952, 365242.74049, -0.06223, -0.00823, 0.00032);
    }

    /**
     * Giorno giuliano del polinomio per l'anno corrente, convertito in millisecondi epoch
     */
    private long getDataStagione(double a, double b, double c, double d, double e) {
        // Millennia since 2000, from the year in the default time zone: 2000 gives 0, 2001 gives
        // 0.001.
        double y = (Calendar.getInstance().get(Calendar.YEAR) - 2000) / 1000.0;
        // Horner form of a + b·y + c·y² + d·y³ + e·y⁴; at y = 0.001 the b term adds about 365.24
        // days, one year.
        double giornoGiuliano = a + y * (b + y * (c + y * (d + y * e)));
        // 2440587.5 is the Julian Day of the Unix epoch and 86400000 the milliseconds in a day;
        // for Ostara at y = 0, 2451623.80984 − 2440587.5 = 11036.30984 days, about 953,537,170,176
        // ms. The result is a UTC instant, so its calendar day depends on the zone used to read
        // it.
        return Math.round((giornoGiuliano - 2440587.5) * 86400000L);
    }
}
