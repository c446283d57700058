/*
 * Builds the six fixed categories and applies the time-of-day look for the activities that use it.
 * Each category getter creates a new Categoria with an id from 0 to 5, a localized name, a
 * resolved color and an icon. setViewDayNight picks the backgrounds and stores the matching
 * status-bar color in barColor. A caller then passes that value to setBarColor, so the two calls
 * must come in that order.
 */
package com.welbevex.pagancalendar;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.welbevex.pagancalendar.data.Categoria;

import java.util.Calendar;

public class BaseActivity extends AppCompatActivity {

    /* Costanti Intent */
    public static final String BUNDLE_CATEGORY = "bundle.category";
    public static final String BUNDLE_FESTIVITY = "bundle.festivity";

    /**
     * Status-bar color chosen by the last setViewDayNight call; it stays 0 until that method runs,
     * so read it only afterwards.
     */
    public int barColor;

    public PaganCalendarApplication getApp() {
        return (PaganCalendarApplication) this.getApplication();
    }

    /**
     * These ids must stay in step with the switch in CategoryActivity.onCreate, which maps 0 to
     * the birthday list and so on up to 5.
     */
    public Categoria getCompleanni() {
        return new Categoria(0, getString(R.string.birthdays), ContextCompat.getColor(this, R.color.birthday), R.drawable.icona_birthday);
    }

    public Categoria getAlberi() {
        return new Categoria(1, getString(R.string.celtic_tree), ContextCompat.getColor(this, R.color.celtictree), R.drawable.icona_celtictree);
    }

    public Categoria getRoma() {
        return new Categoria(2, getString(R.string.festival), ContextCompat.getColor(this, R.color.festival), R.drawable.icona_festival);
    }

    public Categoria getAltro() {
        return new Categoria(3, getString(R.string.other_festivity), ContextCompat.getColor(this, R.color.other_fest), R.drawable.icona_other_fest);
    }

    public Categoria getSabbath() {
        return new Categoria(4, getString(R.string.sabbath), ContextCompat.getColor(this, R.color.sabbath_color), R.drawable.icona_sabbath);
    }

    public Categoria getEllenic() {
        return new Categoria(5, getString(R.string.ellenic), ContextCompat.getColor(this, R.color.ellenic_color), R.drawable.icona_ellenic);
    }

    @TargetApi(21)
    public void setBarColor(int barColor) {
        // Window.setStatusBarColor exists only from API 21, so on older devices this method does
        // nothing and the theme's bar color stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color:
            window.setStatusBarColor(barColor);
        }
    }

    /**
     * Cambia le immagini di sfondo e del footer della view se è giorno o notte
     */
    public void setViewDayNight(RelativeLayout layoutContenitore, RelativeLayout footer){
        // Reads the local time at call time; hours 7 through 18 count as day, so 18:59 gives day
        // while 19:00 and 06:30 give night.
        Calendar calendar = Calendar.getInstance();
        if(calendar.get(Calendar.HOUR_OF_DAY) < 19 && calendar.get(Calendar.HOUR_OF_DAY) > 6) {
            layoutContenitore.setBackgroundResource(R.drawable.sfondo_diurno_nofooter);
            // Footer is null when the one-argument overload is used, and then only the container
            // background changes.
            if(footer != null) {
                footer.setBackgroundResource(R.drawable.footer_diurno);
            }
            this.barColor = ContextCompat.getColor(getApplicationContext(), R.color.bar_color_diurno);
        }
        else {
            layoutContenitore.setBackgroundResource(R.drawable.sfondo_notturno_nofooter);
            if(footer != null) {
                footer.setBackgroundResource(R.drawable.footer_notturno);
            }
            this.barColor = ContextCompat.getColor(getApplicationContext(), R.color.bar_color_notturno);
        }
    }

    /**
     * Cambia l'immagine di sfondo della view se è giorno o notte
     */
    public void setViewDayNight(RelativeLayout layoutContenitore){
        setViewDayNight(layoutContenitore, null);
    }
}
