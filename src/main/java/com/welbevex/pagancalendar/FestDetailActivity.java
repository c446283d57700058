/*
 * Shows one festival received through the intent and keeps a note and up to five photos for it in
 * DbClass, separately for each year. The anno TextView holds the selected year: it starts at the
 * current year and DialogAnno changes it. The loads, the refreshes and the year checkmark read the
 * year back by parsing that text. evento is the record for that year and is saved on every note
 * edit, while immagini holds its photos and is replaced by refreshImages; the slot listeners and
 * DialogElimina index into it. Adding a photo runs through a storage permission request, the
 * system picker, onActivityResult scaling and storing it, and a refresh.
 */
package com.welbevex.pagancalendar;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welbevex.pagancalendar.data.Evento;
import com.welbevex.pagancalendar.data.Festivita;
import com.welbevex.pagancalendar.data.Immagine;
import com.welbevex.pagancalendar.db.DbClass;
import com.welbevex.pagancalendar.permission.PermissionManager;
import com.welbevex.pagancalendar.permission.PermissionRequestRunnable;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FestDetailActivity extends BaseActivity {

    private List<Immagine> immagini;
    private Festivita festivita = null;
    private ImageView img1,img2,img3,img4,img5;
    private ImageView imageViews[];
    /**
     * Request code passed to startActivityForResult and checked in onActivityResult to recognise
     * the picker's answer.
     */
    private int PICK_IMAGE_REQUEST = 1;
    private EditText noteEvent;
    private DbClass db;
    private TextView anno;
    /**
     * Record for the festival in the year currently shown; replaced when another year is picked,
     * and the target of note saves and new photos.
     */
    private Evento evento;
    private PermissionManager permissionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fest_detail);
        // The festival comes in the intent extra BUNDLE_FESTIVITY; the code below assumes it is
        // present.
        festivita = (Festivita)getIntent().getSerializableExtra(BUNDLE_FESTIVITY);


        permissionManager =new PermissionManager(this);
        LinearLayout layoutFesta = (LinearLayout)findViewById(R.id.header);
        View linear = findViewById(R.id.linear_subtitle);
        TextView festaTitle = (TextView) findViewById(R.id.title_app);
        TextView festaData = (TextView) findViewById(R.id.subtitle_app);
        TextView festaDescrizione = (TextView) findViewById(R.id.festa_descrizione);
        anno = (TextView) findViewById(R.id.anno);
        View indietro = findViewById(R.id.indietro);
        View calendar = findViewById(R.id.add_calendar);
        img1 = (ImageView)findViewById(R.id.img1);
        img2 = (ImageView)findViewById(R.id.img2);
        img3 = (ImageView)findViewById(R.id.img3);
        img4 = (ImageView)findViewById(R.id.img4);
        img5 = (ImageView)findViewById(R.id.img5);
        noteEvent =(EditText)findViewById(R.id.note_event);
        imageViews = new ImageView[]{img1,img2,img3,img4,img5};
        // Uses the default locale, so the abbreviated weekday and month names follow the device
        // language.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE dd MMM");
        festaTitle.setText(festivita.getNomeFestivita());
        festaData.setText(sdf.format(festivita.getDataFestivita()));
        // The current year is the first selection; later the year is read back by parsing this
        // text.
        anno.setText(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
        festaDescrizione.setText(festivita.getDescrizione());

        if(TextUtils.isEmpty(festivita.getDescrizione()))
            festaDescrizione.setVisibility(View.GONE);
        else
            festaDescrizione.setVisibility(View.VISIBLE);

        festaTitle.setTypeface(getApp().getFontPrincipale());
        festaData.setTypeface(getApp().getFontSecondario());
        anno.setTypeface(getApp().getFontSecondario());
        festaDescrizione.setTypeface(getApp().getFontSecondario());
        // The category colour is passed to setBarColor and fills the header and the subtitle
        // strip.
        setBarColor(festivita.getCategoria().getColore());
        layoutFesta.setBackgroundColor(festivita.getCategoria().getColore());
        linear.setBackgroundColor(festivita.getCategoria().getColore());
        db = new DbClass(getApplicationContext());
        //Get the object "evento" for the specified festivita
        // and year
        evento = db.getEvento(festivita,Integer.parseInt(anno.getText().toString()));
        // The note is loaded before the TextWatcher is attached further down, so filling the field
        // here does not write it back to the database.
        noteEvent.setText(evento.getNota());

        // Settings dimension for imageview
        for (int i=0;i<imageViews.length;++i){
            // Fixed 220 by 220 pixel sizes replace whatever size the layout gave the five image
            // views.
            imageViews[i].setLayoutParams(new LinearLayout.LayoutParams(220,220));
            final int imagePosition =i;
            //upload and set picture if null
            imageViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A tap only acts on a slot past the last stored photo, and taps on filled
                    // slots do nothing. immagini is filled by refreshImages before any tap can
                    // arrive. With two photos, slots 2, 3 and 4 open the picker once
                    // READ_EXTERNAL_STORAGE is granted.
                    if(imagePosition > immagini.size()-1)
                        permissionManager.execPermissionAction(new PermissionRequestRunnable() {
                            @Override
                            public void run() {
                                addPhotoClick();
                            }
                            @Override
                            public void permissionDenied() {
                                super.permissionDenied();
                                Toast.makeText(FestDetailActivity.this, getResources().getString(R.string.required_permission), Toast.LENGTH_SHORT).show();
                            }
                        }, Manifest.permission.READ_EXTERNAL_STORAGE);
                }
            });

            imageViews[i].setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press on a slot that holds a photo asks for confirmation before
                    // deleting it; returning false leaves the event unconsumed.
                    if(imagePosition<immagini.size())
                        new DialogElimina(FestDetailActivity.this,imagePosition).show();
                    return false;
                }
            });
        }
        /*Visualizzo le immagini nei rispettivi ImageView*/
        refreshImages(Integer.parseInt(anno.getText().toString()));

        anno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The year dialog lists 2017 up to the current year, so a device clock set before
                // 2017 would give an empty list; a toast asking to correct the date is shown
                // instead.
                if(Calendar.getInstance().get(Calendar.YEAR)<2017)
                    Toast.makeText(FestDetailActivity.this,getResources().getString(R.string.correggi_data),Toast.LENGTH_SHORT).show();

                else
                    new DialogAnno().show();
            }
        });

        indietro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_EDIT);
                intent.setType("vnd.android.cursor.item/event");
                // The festival date is used as a millisecond timestamp: the event starts then,
                // spans the whole day and repeats yearly. Its end is one hour later, since
                // 1000*60*60 is 3,600,000 ms.
                intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, festivita.getDataFestivita());
                intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true);
                intent.putExtra(CalendarContract.Events.RRULE, "FREQ=YEARLY");
                intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, festivita.getDataFestivita()+(1000*60*60));
                intent.putExtra(CalendarContract.Events.TITLE, festivita.getNomeFestivita());
                startActivity(intent);
            }
        });

        noteEvent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            //After each text change update the event note
            @Override
            public void afterTextChanged(Editable s) {
                // Every keystroke saves the whole note for the current evento. Calls to setText
                // made after this watcher is attached, as in DialogAnno, also arrive here and
                // write the loaded note back.
                evento.setNota(noteEvent.getText().toString());
                db.setNota(evento);
            }
        });


    }

    //Apre il selettore di immagini, il risultato arriva in onActivityResult
    private void addPhotoClick(){
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent,"Select Picture"), PICK_IMAGE_REQUEST);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the picker's own request code with a successful result and a content URI is
        // handled; cancelling the picker leaves everything unchanged.
        if(requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null )
        {
            Uri uri = data.getData();

            try {
                Bitmap scaledBitmap;
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);

                double height = bitmap.getHeight();
                double width = bitmap.getWidth();
                double desiredWidth = 512;
                // Scales to 512 pixels wide and keeps the aspect ratio: a 2048 by 1536 image gives
                // a factor of 0.25 and a height of 384, and a narrower image is scaled up the same
                // way.
                double factor = desiredWidth / width ; // aspect ratio
                int scaledHeight = (int) (height * factor);


                //new bitmap
                scaledBitmap = Bitmap.createScaledBitmap(bitmap,512, scaledHeight,true);
                // The photo is attached to evento, the record of the selected year, and the slots
                // are then redrawn from the database for that same year.
                db.setImmaginiEvento(scaledBitmap,evento);
                refreshImages(Integer.parseInt(anno.getText().toString()));

            } catch (IOException e) {
                // A failed read only logs and shows a toast; nothing is stored.
                e.printStackTrace();
                Toast.makeText(FestDetailActivity.this, getResources().getString(R.string.immagine_non_letta), Toast.LENGTH_SHORT).show();
            }
        }
    }
    //La risposta alla richiesta di autorizzazione passa al PermissionManager
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets the PermissionManager that made the request in the slot tap
        // handle the answer.
        permissionManager.handlePermissionResult(requestCode, permissions, grantResults);
    }

    /**
     * annoEvento is the year; resets every slot to the polaroid placeholder, then fills slots with stored
     * images in order.
     */
    private void refreshImages(int annoEvento){
        // Reads a fresh Evento for the given year instead of using the evento field, and replaces
        // immagini, which slot taps and DialogElimina index into.
        Evento eventoAnno = db.getEvento(festivita, annoEvento);
        immagini = eventoAnno.getImmagini();

        for(int i = 0;i<imageViews.length;++i){
            imageViews[i].setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.polaroid));
            imageViews[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageViews[i].invalidate();
        }

        if(!immagini.isEmpty()){
            for(int i =0;i<immagini.size();++i){

                // Photos fill the slots in list order from slot 0; an entry whose bitmap is null
                // keeps the placeholder.
                imageViews[i].setImageBitmap(immagini.get(i).getImg()!=null ? immagini.get(i).getImg() : BitmapFactory.decodeResource(getResources(), R.drawable.polaroid));
                imageViews[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageViews[i].invalidate();
            }
        }
    }

    /**
     * Confirmation dialog for deleting the photo in one slot; position is that slot's index into
     * immagini.
     */
    private class DialogElimina extends Dialog{
        private int position;

        public DialogElimina(Context context, int position) {
            super(context);
            this.position = position;
        }
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_elimina);
            TextView no = (TextView)findViewById(R.id.no_dialog);
            TextView si = (TextView)findViewById(R.id.si_dialog);
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            si.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!immagini.isEmpty()){
                        // Deletes by the stored image's id, then the refresh packs the remaining
                        // photos into the first slots: deleting slot 1 of three photos moves the
                        // former slot 2 photo into slot 1.
                        db.deleteImmagine(immagini.get(position).getId());
                    }
                    refreshImages(Integer.parseInt(anno.getText().toString()));
                    dismiss();

                }
            });
        }
    }

    /**
     * Year picker shown near the top of the screen; choosing a year reloads the note and the
     * photos for that year.
     */
    private class DialogAnno extends Dialog{

        private List<Integer> anni;

        private DialogAnno() {
            super(FestDetailActivity.this);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_anno);

            WindowManager.LayoutParams wmlp = getWindow().getAttributes();

            wmlp.gravity = Gravity.TOP;
            // A vertical margin of 0.1 moves the dialog down from the top by a tenth of the screen
            // height.
            wmlp.verticalMargin=0.1f;
            anni=new ArrayList<>();

            // Years from 2017 through the current year inclusive, so the list holds the current
            // year minus 2016 entries.
            for(int i=2017; i <= Calendar.getInstance().get(Calendar.YEAR);++i)
                anni.add(i);

            LinearLayout background =(LinearLayout)findViewById(R.id.background_dialog_anno);
            ListView listAnni=(ListView)findViewById(R.id.list_anno);
            background.setBackgroundColor(festivita.getCategoria().getColore());
            listAnni.setAdapter(new AnnoAdapter(anni));

            listAnni.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    anno.setText(String.valueOf(anni.get(position)));
                    // evento is replaced before noteEvent.setText because setText triggers the
                    // TextWatcher, which saves the text into evento. In the other order the new
                    // year's note would be written into the previous year's record.
                    evento = db.getEvento(festivita, anni.get(position));
                    //Setto a seconda dell'anno selezionato il testo delle note
                    noteEvent.setText(evento.getNota());
                    refreshImages(anni.get(position));
                    dismiss();
                }
            });
        }
    }

    /**
     * Lists the selectable years and marks the one currently shown in anno with a check.
     */
    private class AnnoAdapter extends BaseAdapter{

        private List<Integer> anni;


        private AnnoAdapter(List<Integer> anni){
            this.anni = anni;
        }

        @Override
        public int getCount() {
            return anni.size();
        }

        @Override
        public Object getItem(int position) {
            return anni.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            View view;

            if(convertView == null){
                holder = new ViewHolder();
                // A new row is inflated and its views are cached in a ViewHolder set as its tag;
                // recycled rows reuse that holder.
                view = LayoutInflater.from(FestDetailActivity.this).inflate(R.layout.singolo_anno, null);
                holder.anno =(TextView)view.findViewById(R.id.anno);
                holder.spuntaAnno = (ImageView)view.findViewById(R.id.spunta_anno);
                view.setTag(holder);
            }else{
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            holder.anno.setTypeface(getApp().getFontSecondario());
            holder.anno.setText(String.valueOf(anni.get(position)));

            // The Integer is unboxed, so == compares year values. Only the row matching anno's
            // text shows the check, and every other row hides it, so a recycled row keeps no old
            // mark.
            if(anni.get(position) == Integer.parseInt(anno.getText().toString()))
                holder.spuntaAnno.setVisibility(View.VISIBLE);
            else
                holder.spuntaAnno.setVisibility(View.INVISIBLE);

            return view;
        }

        private class ViewHolder {
            TextView anno;
            ImageView spuntaAnno;
        }

    }
}
