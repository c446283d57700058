/*
 * Shows one category's upcoming festivities: a highlighted next-festivity box with a
 * days-and-hours countdown, a list of up to five later ones, and a name search over the whole
 * category. onCreate reads the Categoria from the intent, loads its full list by id, splits it
 * into the box entry and the list, and sets visibility and titles. The text watcher switches the
 * ListView between the default adapter and search results held in listaFesteCercate. The item
 * click handler reads whichever of those lists is on screen. onResume reapplies the day or night
 * look each time the screen returns.
 */
package com.welbevex.pagancalendar;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbevex.pagancalendar.data.Categoria;
import com.welbevex.pagancalendar.data.Festivita;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CategoryActivity extends BaseActivityFeste {

	/* Contiene le festivita' mostrate nella ListView*/
	private List<Festivita> listaFesteAdapter ;
	/* Contiene le festivita' complete della categoria selezionata */
	private List<Festivita> listaFesteCompleta;
	/* Contiene le festivita' cercate */
	private List<Festivita> listaFesteCercate;
	/* TextView del countdown */
	private TextView countDownGiorni;
	private TextView countDownOre;
	/* TextView del box "Prossima festa" */
	private TextView festaNome;
	private TextView festaDescrizione;
	private TextView dataFesta;
	/* lista festivita' della categoria */
	private ListView listViewFeste;
	/* LinearLayout del box "Prossima festa" */
	private LinearLayout layoutProssimaFesta;
	/* TextView che mostra se non ci sono feste */
	private TextView noFeste;
	/* EditText per cercare una festa */
	private EditText editCerca;
	/* RelativeLayout per il box di ricerca */
	private RelativeLayout layoutCerca;
	/* ImageView per cancellare il box di ricerca */
	private ImageView deleteCerca;
	/* TextView con il titolo della lista delle feste */
	private TextView tipoFeste;
	/* Titolo di default della lista delle feste */
	private String tipoFesteDefaultString;

	private static final String LOG_TAG = "CategoryActivity";

	private Categoria category;

	private RelativeLayout layoutContenitore;
	private RelativeLayout footer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category);
		category = (Categoria) getIntent().getSerializableExtra(BUNDLE_CATEGORY);

		layoutContenitore = (RelativeLayout) findViewById(R.id.layout_contenitore);
		footer = (RelativeLayout) findViewById(R.id.footer);
		countDownGiorni = (TextView) findViewById(R.id.countdown_giorni);
		countDownOre = (TextView) findViewById(R.id.countdown_ore);
		noFeste = (TextView) findViewById(R.id.no_feste);
		editCerca = (EditText) findViewById(R.id.edit_cerca);
		listViewFeste = (ListView) findViewById(R.id.lista_festivita);
		layoutCerca = (RelativeLayout) findViewById(R.id.layout_cerca);
		deleteCerca = (ImageView) findViewById(R.id.delete_cerca);
		tipoFeste = (TextView) findViewById(R.id.tipo_feste);
		layoutProssimaFesta = (LinearLayout) findViewById(R.id.layout_prossima_festa);
		festaNome = (TextView) findViewById(R.id.festa);
		festaDescrizione = (TextView) findViewById(R.id.festa_descrizione);
		dataFesta = (TextView) findViewById(R.id.data_festa);

		/* Imposto i font */
		countDownGiorni.setTypeface(getApp().getFontPrincipale());
		countDownOre.setTypeface(getApp().getFontPrincipale());
		noFeste.setTypeface(getApp().getFontSecondario());
		tipoFeste.setTypeface(getApp().getFontSecondario());

		layoutCerca.setVisibility(View.GONE);

		tipoFesteDefaultString = getResources().getString(R.string.mese_feste);

		/* bottone pulsante indietro */
		findViewById(R.id.indietro).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		/* ImageView pulsante cerca */
		findViewById(R.id.cerca).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hiding the box also clears the text, which fires the watcher with length 0 and
				// restores the default list.
				if(layoutCerca.getVisibility() == View.VISIBLE){
					layoutCerca.setVisibility(View.GONE);
					editCerca.getText().clear();
				}
				else{
					layoutCerca.setVisibility(View.VISIBLE);
				}
			}
		});

		deleteCerca.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//se il box di ricerca e' nascosto non faccio nulla
				if(layoutCerca.getVisibility() == View.GONE){
					return;
				}

				// The first tap empties the text, and a second tap on the now empty box hides it.
				if(editCerca.getText().length() > 0){
					editCerca.getText().clear();
				}
				else{
					layoutCerca.setVisibility(View.GONE);
				}
			}
		});

		/* Impedisco di andare a capo nella ricerca */
		editCerca.setSingleLine();

		/* Watcher che permette di capire se l'utente sta cercando del testo */
		editCerca.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// One or two characters change nothing, so the last results stay on screen; three
				// or more rerun the search, and an empty field restores the default title and
				// list.
				if(s.length() >= 3) {
					// Resetting the title before each search keeps the no-results line that
					// cercaFeste appends from piling up across keystrokes.
					tipoFeste.setText(getResources().getString(R.string.cerca_feste));
					cercaFeste();
				}
                else if(s.length() <= 0){
					if(listaFesteCercate != null) {
						listaFesteCercate.clear();
					}
					tipoFeste.setText(tipoFesteDefaultString);
					setDefaultFeste();
				}
			}

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

			public void afterTextChanged(Editable s) {
			}
		});

		TextView titleApp = (TextView) findViewById(R.id.title_app);
		TextView subtitleApp = (TextView) findViewById(R.id.subtitle_app);

		subtitleApp.setText(category.getNome());

		titleApp.setTypeface(getApp().getFontPrincipale());
		subtitleApp.setTypeface(getApp().getFontSecondario());

		// Ids 0 to 5 are the ones the category getters in BaseActivity give out, and each id
		// selects the matching list builder.
		switch (category.getId()) {
			case 0 :
				listaFesteCompleta = getListFestivitaBirthday();
				break;
			case 1 :
				listaFesteCompleta = getListFestivitaCelticTree();
				break;
			case 2 :
				listaFesteCompleta = getListLudiRomani();
				break;
			case 3 :
				listaFesteCompleta = getListFeste();
				break;
			case 4 :
				listaFesteCompleta = getListSabbath();
				break;
			case 5 :
				listaFesteCompleta = getListEllenic();
				break;
			default :
				break;
		}

		listaFesteAdapter = new ArrayList<Festivita>();

		// Walks the list in its stored order: the first entry dated after now goes to the box, and
		// the following future entries fill the list until it holds five. With eight future
		// entries, the first goes in the box, the next five in the list and the last two are
		// skipped; past entries are ignored.
		Festivita prossimaFesta = null;
        //Cerco la prossima festa nella lista
        for(int i=0; i<listaFesteCompleta.size(); i++){
			if(Calendar.getInstance().getTimeInMillis() < listaFesteCompleta.get(i).getDataFestivita()) {
                //La trovo: se è nulla quindi non ho ancora trovato la prossima festa
                if(prossimaFesta == null){
                    prossimaFesta = listaFesteCompleta.get(i);
					setProssimaFesta(prossimaFesta);
                }
                else{
                    //Aggiungo la festa
                    listaFesteAdapter.add(listaFesteCompleta.get(i));
                    //Porto l'adapter a 5 elementi
                    if(listaFesteAdapter.size() >= 5) {
						break;
					}
                }
            }
        }

		//controllo quali elementi visualizzare
		noFeste.setVisibility(listaFesteAdapter.isEmpty() && prossimaFesta == null ? View.VISIBLE : View.GONE);
		layoutProssimaFesta.setVisibility(prossimaFesta != null ? View.VISIBLE : View.GONE);
		listViewFeste.setVisibility(!listaFesteAdapter.isEmpty() ? View.VISIBLE : View.GONE);

		// A next festivity with no later ones switches the title to the no_altre_mese_feste text.
		tipoFesteDefaultString = (listaFesteAdapter.isEmpty() && prossimaFesta != null) ?
				getResources().getString(R.string.no_altre_mese_feste) :
				getResources().getString(R.string.mese_feste);

		tipoFeste.setText(tipoFesteDefaultString);

		setDefaultFeste();

		listViewFeste.setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
						Intent intent = new Intent(CategoryActivity.this, FestDetailActivity.class);
						// Uses the search results when any exist, so the tapped position indexes
						// the same list the adapter shows; otherwise it uses the default list.
						List<Festivita> listaFeste = (listaFesteCercate != null && !listaFesteCercate.isEmpty()) ? listaFesteCercate : listaFesteAdapter;
						intent.putExtra(BUNDLE_FESTIVITY, listaFeste.get(index));
						startActivity(intent);
					}
				}
		);
	}

	/**
	 * Imposta la lista delle feste di default
	 */
	private void setDefaultFeste(){
		// A new adapter is built on each call, which is also how the view swaps back from search
		// results.
		FestivitaAdapter adapter = new FestivitaAdapter(this, listaFesteAdapter, false, getApp());
		listViewFeste.setAdapter(adapter);
	}

	/**
	 * Imposta la lista delle feste da mostrare in base alla ricerca
	 */
	private void cercaFeste(){
		// There is nothing to search if the category list was never loaded.
		if(listaFesteCompleta == null){
			return;
		}

		if(listaFesteCercate == null){
			listaFesteCercate = new ArrayList<>();
		}
		else{
			listaFesteCercate.clear();
		}

		// Both the name and the field text are lower-cased, so matching is a case-insensitive
		// substring test, and the results are rebuilt from scratch on each call.
		for(Festivita festa : listaFesteCompleta){
			if(festa.getNomeFestivita().toLowerCase().contains(editCerca.getText().toString().toLowerCase())){
				listaFesteCercate.add(festa);
			}
		}

		//nessuna festa da mostrare
		if(listaFesteCercate.size() == 0){
			// Appends a second line to the title the watcher has just set.
			tipoFeste.append("\n\n" + getResources().getString(R.string.cerca_no_feste));
		}

		//imposto la lista in base ai risultati
		FestivitaAdapter adapter = new FestivitaAdapter(this, listaFesteCercate, false, getApp());
		listViewFeste.setAdapter(adapter);
		// Forced visible because onCreate may have hidden the list when no later festivities
		// existed.
		listViewFeste.setVisibility(View.VISIBLE);
	}

    private void setProssimaFesta(final Festivita festa) {
        // Splits the remaining time into whole days and leftover whole hours, dropping minutes.
        // For 106200 seconds left, d is 1, secondi drops to 19800 and h is 5, giving 1 day and 5
        // hours; the singular label is used only when the count equals exactly 1.
        long millis = festa.getDataFestivita() - Calendar.getInstance().getTimeInMillis();
        long secondi = millis / 1000;

        //giorni
        int d = (int)(secondi / (60 * 60 * 24));
        secondi -= (d * 60 * 60 * 24);

        //ore
        int h = (int)(secondi / (60 * 60));

        String giorni = Integer.toString(d) + " " + (d == 1? getResources().getString(R.string.giorno) : getResources().getString(R.string.giorni));
        String ore = Integer.toString(h) + " " + (h == 1? getResources().getString(R.string.ora) : getResources().getString(R.string.ore));

		SpannableStringBuilder giorniStringBuilder = new SpannableStringBuilder(giorni);
		RelativeSizeSpan relativeSizeSpani = new RelativeSizeSpan(1.5f);
		// Enlarges the digits before the space so that a number such as "12" or "120" stands out
		// from the unit word.
		giorniStringBuilder.setSpan(relativeSizeSpani, 0, giorni.indexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		SpannableStringBuilder oreStringBuilder = new SpannableStringBuilder(ore);
		RelativeSizeSpan relativeSizeSpanh = new RelativeSizeSpan(1.5f);
		oreStringBuilder.setSpan(relativeSizeSpanh, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		countDownGiorni.setText(giorniStringBuilder);
		countDownOre.setText(oreStringBuilder);

		// The box color is whatever Categoria.getColoreScuro returns for this category's id.
		layoutProssimaFesta.setBackgroundColor(Categoria.getColoreScuro(category.getId(), this));

		//Caricare il font
		festaNome.setTypeface(getApp().getFontSecondario());
		festaDescrizione.setTypeface(getApp().getFontSecondario());
		dataFesta.setTypeface(getApp().getFontPrincipale());

		//Impostare i campi
		dataFesta.setText(festa.getDataFormattata());
		festaNome.setText(festa.getNomeFestivita());

		festaDescrizione.setText(festa.getDescrizione());
        festaDescrizione.setVisibility(TextUtils.isEmpty(festa.getDescrizione()) ? View.GONE : View.VISIBLE);

        //Apre il dettaglio della festa
        layoutProssimaFesta.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CategoryActivity.this, FestDetailActivity.class);
				intent.putExtra(BUNDLE_FESTIVITY, festa);
				startActivity(intent);
			}
		});
    }

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the look follows the clock when the screen returns;
		// setViewDayNight must run first because it fills barColor.
		setViewDayNight(layoutContenitore, footer);
		setBarColor(barColor);
	}
}
