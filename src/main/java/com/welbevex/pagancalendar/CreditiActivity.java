/*
 * Credits screen that picks a day or night background and status-bar color once in onCreate, wires
 * the back button, and opens a mail chooser from the contact row. It extends AppCompatActivity
 * directly, so it repeats the hour test and bar-color code of BaseActivity instead of inheriting
 * them. Unlike CategoryActivity, nothing recomputes the look on resume.
 */
package com.welbevex.pagancalendar;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

public class CreditiActivity extends AppCompatActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crediti);

		PaganCalendarApplication app = (PaganCalendarApplication)getApplication();

		TextView titleApp = (TextView) findViewById(R.id.title_app);
        TextView subtitleApp = (TextView) findViewById(R.id.subtitle_app);
        TextView kemoniaName = (TextView) findViewById(R.id.kemonia_name);
        TextView mail = (TextView) findViewById(R.id.mail);
        TextView noi = (TextView) findViewById(R.id.noi);
        TextView suggestus = (TextView) findViewById(R.id.suggestus);

		LinearLayout mainLayout = (LinearLayout)findViewById(R.id.sfondo_crediti);

		titleApp.setTypeface(app.getFontPrincipale());
		subtitleApp.setTypeface(app.getFontSecondario());

		Calendar calendar = Calendar.getInstance();
		// Same window as BaseActivity, with hours 7 through 18 as day. At night the mail icon and
		// four text views also turn white, while by day they keep their layout colors.
		if(calendar.get(Calendar.HOUR_OF_DAY) < 19 && calendar.get(Calendar.HOUR_OF_DAY) > 6) {
			mainLayout.setBackgroundResource(R.drawable.sfondo_diurno_nofooter);
			setBarColor(ContextCompat.getColor(getApplicationContext(), R.color.bar_color_diurno));
		}
		else {
			mainLayout.setBackgroundResource(R.drawable.sfondo_notturno_nofooter);
			setBarColor(ContextCompat.getColor(getApplicationContext(), R.color.bar_color_notturno));

            ImageView mailicon = (ImageView) findViewById(R.id.mail_icon);

            mailicon.setColorFilter(Color.WHITE);

            kemoniaName.setTextColor(Color.WHITE);
            mail.setTextColor(Color.WHITE);
            noi.setTextColor(Color.WHITE);
            suggestus.setTextColor(Color.WHITE);
		}

		findViewById(R.id.indietro).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		findViewById(R.id.mail_linear).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mail = new Intent(Intent.ACTION_SEND);
				// The message/rfc822 type limits the chooser to apps that accept that MIME type,
				// and subject and body start empty for the user to fill.
				mail.setType("message/rfc822");
				mail.putExtra(Intent.EXTRA_EMAIL, new String[]{"info@mail.example"});
				mail.putExtra(Intent.EXTRA_SUBJECT, "");
				mail.putExtra(Intent.EXTRA_TEXT, "");
				// If no app can handle the intent, the exception is caught and the tap does
				// nothing.
				try{
					startActivity(Intent.createChooser(mail,"Send mail..."));
				}
				catch(ActivityNotFoundException e){}
			}
		});

	}

	@TargetApi(21)
	public void setBarColor(int barColor){
		// Only API 21 and later can set the status-bar color; older devices keep the theme's
		// color.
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
}
