/*
 * Builds the home screen: six category entries, each paired by index with a Categoria from the
 * inherited getters, plus entries for moon phases and credits. Clicking a category starts
 * CategoryActivity with the chosen Categoria as a Serializable extra under BUNDLE_CATEGORY; the
 * other two entries start their screens with no extras. The two layouts kept in fields are found
 * once in onCreate and recoloured in every onResume, so day/night colours refresh whenever the
 * screen comes back to the foreground.
 */
package com.welbevex.pagancalendar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbevex.pagancalendar.data.Categoria;

/**
 * Schermata iniziale: le sei categorie, le fasi lunari e i crediti.
 */
public class MainActivity extends BaseActivity {

    /**
     * Root and footer layouts kept for onResume, which recolours them; both are null until
     * onCreate has run.
     */
    private RelativeLayout layoutContenitore;
    private RelativeLayout footer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        layoutContenitore = (RelativeLayout) findViewById(R.id.layout_contenitore);
        footer = (RelativeLayout) findViewById(R.id.footer);

        TextView titleApp = (TextView) findViewById(R.id.title_app);
        titleApp.setTypeface(getApp().getFontPrincipale());

        /* Una voce per ogni categoria: apre CategoryActivity con la categoria scelta */
        Categoria[] categorie = {getCompleanni(), getAlberi(), getRoma(), getAltro(), getSabbath(), getEllenic()};
        // Parallel to categorie: index i links a view id to its category, so reordering one array
        // without the other attaches the wrong category to an entry; CategoryActivityTest relies
        // on this same order.
        int[] voci = {R.id.voce_compleanni, R.id.voce_alberi, R.id.voce_roma, R.id.voce_altro, R.id.voce_sabbath, R.id.voce_ellenic};
        for (int i = 0; i < voci.length; i++) {
            // A fresh final local on each pass lets every listener capture its own category rather
            // than the shared loop index.
            final Categoria categoria = categorie[i];
            TextView voce = (TextView) findViewById(voci[i]);
            voce.setText(categoria.getNome());
            // Icon drawn left of the text at its intrinsic size; the zeros leave the other three
            // sides empty.
            voce.setCompoundDrawablesWithIntrinsicBounds(categoria.getIcona(), 0, 0, 0);
            voce.setTypeface(getApp().getFontSecondario());
            voce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, CategoryActivity.class);
                    intent.putExtra(BUNDLE_CATEGORY, categoria);
                    startActivity(intent);
                }
            });
        }

        ((TextView) findViewById(R.id.voce_fasi_lunari)).setTypeface(getApp().getFontSecondario());
        ((TextView) findViewById(R.id.voce_crediti)).setTypeface(getApp().getFontSecondario());

        findViewById(R.id.voce_fasi_lunari).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, FasiLunariActivity.class));
            }
        });

        findViewById(R.id.voce_crediti).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, CreditiActivity.class));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeated on each resume rather than once in onCreate, so the colours follow the
        // day/night state when returning from another screen.
        setViewDayNight(layoutContenitore, footer);
        setBarColor(barColor);
    }
}
