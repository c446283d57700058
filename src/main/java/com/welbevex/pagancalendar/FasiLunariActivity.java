/*
 * Shows today's moon phase. onCreate computes a suncalc MoonIllumination for the current date in
 * the device's default time zone. moonPhase turns its phase angle and rounded lit percentage into
 * a phase name, and through setLunaLocale it also picks one of eight moon images. The hemisphere
 * flag lives on the application object through getApp(), so the choice is read back on later
 * visits; when it is true the moon image is turned 180 degrees and the southern icon and label are
 * shown. The hemisphere button only flips that flag and redraws from the illumination already
 * computed.
 */
package com.welbevex.pagancalendar;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.TimeZone;

import org.shredzone.commons.suncalc.MoonIllumination;

public class FasiLunariActivity extends BaseActivity {

    private static final String LOG_TAG = "FasiLunariActivity";
    private TextView faseLunare;
    private TextView emisferoTesto;
    private ImageView luna,emisferoButton;
    /**
     * Assigned in onCreate after the hemisphere listener is registered; the listener can still
     * read it because clicks are only delivered after onCreate returns, and the value is never
     * recomputed while the screen is open.
     */
    private MoonIllumination moonIllumination;
    private Calendar calendarMoon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fasi_lunari);
        final TextView title = (TextView)findViewById(R.id.title_app);
        TextView subtitle = (TextView) findViewById(R.id.subtitle_app);
        title.setTypeface(getApp().getFontPrincipale());
        subtitle.setTypeface(getApp().getFontSecondario());
        faseLunare =(TextView) findViewById(R.id.testo_fase_lunare);
        //icona luna con immagine delle fasi lunari
        luna =(ImageView)findViewById(R.id.moon);
        //info di tipo emisferico
        emisferoTesto =(TextView) findViewById(R.id.emisfero_testo);
        //bottone che decide se la luna è vista dall'emisfero nord o sud
        emisferoButton =(ImageView)findViewById(R.id.emisfero_button);

        faseLunare.setTypeface(getApp().getFontPrincipale());
        emisferoTesto.setTypeface(getApp().getFontPrincipale());
        //Calendar con la data corrente
        calendarMoon = Calendar.getInstance();


        // Restores the stored hemisphere before anything is drawn: true turns the moon image
        // upside down, false leaves it upright.
        if (getApp().getEmisfero())
            luna.setRotation(180);
        else
            luna.setRotation(0);

        emisferoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the current flag, sets the rotation for the opposite hemisphere, then
                // stores the inverted flag, so every later getEmisfero() call in this handler
                // already sees the new value.
                boolean emisferoSud =getApp().getEmisfero();
                if (!emisferoSud)
                    luna.setRotation(180);
                else
                    luna.setRotation(0);
                getApp().setEmisfero(!emisferoSud);

                // Rebuilds the phase text from the same illumination, which also reapplies the
                // moon image through setLunaLocale; the rotation set above survives because only
                // the image resource changes.
                faseLunare.setText(moonPhase(moonIllumination.getPhase(),Math.round(moonIllumination.getFraction()*100)));
                emisferoButton.setImageResource((getApp().getEmisfero()) ? R.drawable.emisfero_sud : R.drawable.emisfero_nord);
                emisferoTesto.setText(getResources().getString(R.string.emisfero) + " " + ((getApp().getEmisfero()) ? getResources().getString(R.string.sud) : getResources().getString(R.string.nord)));
                // The lit fraction from 0 to 1 becomes a whole percentage, e.g. 0.374 gives 37.4,
                // rounded to 37 and shown as 37%.
                emisferoTesto.append("\n" + getString(R.string.visibilita,Math.round(moonIllumination.getFraction()*100)+"%"));
            }
        });

        //utilizzo la libreria esterna suncalc per ottenere la fase lunare corrente con relative informazioni
        moonIllumination = MoonIllumination.compute()
                .on(calendarMoon)
                .timezone(TimeZone.getDefault().getID())
                .execute();

        faseLunare.setText(moonPhase(moonIllumination.getPhase(),Math.round(moonIllumination.getFraction()*100)));
        emisferoButton.setImageResource((getApp().getEmisfero()) ? R.drawable.emisfero_sud : R.drawable.emisfero_nord);
        emisferoTesto.setText(getResources().getString(R.string.emisfero) + " " + ((getApp().getEmisfero()) ? getResources().getString(R.string.sud) : getResources().getString(R.string.nord)));
        emisferoTesto.append("\n" + getString(R.string.visibilita,Math.round(moonIllumination.getFraction()*100)+"%"));

        findViewById(R.id.indietro).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * Decides first by lit percentage and then by phase angle: 100 always means full moon and 0
     * new moon whatever the angle; otherwise the angle band and a percentage window choose between
     * crescent, quarter and gibbous. level arrives already rounded, so a fraction of 0.996 becomes
     * 100 and counts as full moon. For example phase -120 with level 30 gives falce crescente and
     * image 1, while phase 60 with level 48 falls in the 45 to 52 window and gives ultimo quarto
     * and image 6. Only an angle matching no band, such as one outside -180 to 180, reaches the
     * empty string.
     */
    private String moonPhase(double phase, double level) {
        //phase è compreso tra -180 e 180, level è invece compreso tra 0 e 100
        if(level == 100){
            setLunaLocale(4);
            return getString(R.string.luna_piena);
        }
        else if(level == 0){
            setLunaLocale(0);
            return getString(R.string.luna_nuova);
        }
        else if(phase>= -180 && phase<-90){
            if(level>=5 && level<=49){
                setLunaLocale(1);
                return getString(R.string.falce_crescente);
            }else{
                if(level==50){
                    setLunaLocale(2);
                    return getString(R.string.primo_quarto);
                }
                return getString(R.string.luna_nuova);
            }
        }
        else if(phase>= -90 && phase<0){
            if(level>=45 && level<=51){
                setLunaLocale(2);
                return getString(R.string.primo_quarto);
            }else{
                setLunaLocale(3);
                return getString(R.string.luna_crescente);
            }
        }
        else if(phase == 0){
            // An angle of exactly 0 with a level other than 0 or 100 is still treated as full
            // moon.
            setLunaLocale(4);
            return getString(R.string.luna_piena);
        }

        else if(phase >0 && phase<90){
            if(level>=45 && level<=52){
                setLunaLocale(6);
                return getString(R.string.ultimo_quarto);
            }else{
                setLunaLocale(5);
                return getString(R.string.luna_calante);
            }
        }
        else if(phase>=90 && phase<=180){
            if(level>=45 && level<=55){
                setLunaLocale(6);
                return getString(R.string.ultimo_quarto);
            }
            if(level == 0 ){
                setLunaLocale(0);
                return getString(R.string.luna_nuova);
            }else{
                setLunaLocale(7);
                return getString(R.string.falce_calante);
            }
        }
        return "";
    }

    /**
     * Maps the index 0 to 7 chosen in moonPhase onto the luna0 to luna7 drawables; any other index
     * leaves the current image in place.
     */
    private void setLunaLocale(int fase){

        switch (fase){

            case 0: luna.setImageResource(R.drawable.luna0); break;
            case 1: luna.setImageResource(R.drawable.luna1); break;
            case 2: luna.setImageResource(R.drawable.luna2); break;
            case 3: luna.setImageResource(R.drawable.luna3); break;
            case 4: luna.setImageResource(R.drawable.luna4); break;
            case 5: luna.setImageResource(R.drawable.luna5); break;
            case 6: luna.setImageResource(R.drawable.luna6); break;
            case 7: luna.setImageResource(R.drawable.luna7); break;

        }

    }
}
