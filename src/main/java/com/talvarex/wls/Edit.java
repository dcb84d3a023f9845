/*
 * Screen for creating or editing one record with a date, text fields, nine time buttons, two Km
 * fields, four spinner choices, an optional signature and five extra WL fields, then saving it and
 * mailing a report. onCreate fills the widgets from the Note passed in the intent, or leaves them
 * empty for a new record. It also reads SharedPreferences for the company name, cc list, header
 * and footer images, the pro flag and the spinner and autocomplete lists. The picker buttons, the
 * signature activity and the send dialogs all feed Savedata, which writes the Note through
 * DB_OpenHelper. The mail path always runs Makepdf.send before sendEmail, because sendEmail
 * attaches the file named by Makepdf.SFILE; when the mail app returns, the screen closes. Many
 * widgets and values are public static fields, so each new Edit overwrites what the previous one
 * left there.
 */
package com.talvarex.wls;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Calendar;

/**
 * The static widget and signature fields are assigned in onCreate and onActivityResult. They stay
 * set after the activity closes, until the next Edit replaces them.
 */
public class Edit extends AppCompatActivity {

	/**
	 * Ids 0 to 9 belong to the date picker and the nine time pickers, and 10 to 12 to the alert
	 * dialogs; each id reaches onCreateDialog through showDialog.
	 */
	static final int DATE_DIALOG_ID = 0;
	static final int TIME1_DIALOG_ID = 1;
	static final int TIME2_DIALOG_ID = 2;
	static final int TIME3_DIALOG_ID = 3;
	static final int TIME4_DIALOG_ID = 4;
	static final int TIME5_DIALOG_ID = 5;
	static final int TIME6_DIALOG_ID = 6;
	static final int TIME7_DIALOG_ID = 7;
	static final int TIME8_DIALOG_ID = 8;
	static final int TIME9_DIALOG_ID = 9;
	private static final int DIALOG_ALERT = 10;
	private static final int DIALOG_ALERTEXIT = 11;
	private static final int DIALOG_ALERTSIGN = 12;
	/**
	 * Set to 1 when the send dialog is answered yes and to 2 when it is answered no, in both cases
	 * before Savedata runs.
	 */
	public static int sfertig;
	/**
	 * Name of the private preferences file; the constants after it are the keys read from that
	 * file.
	 */
	public static final String MyPREFERENCES = "MyPrefs";
	public static final String Name = "nameKey";
	public static final String Mailcc = "emailKey";
	public static final String Header = "headerKey";
	public static final String Footer = "footerKey";
	public static final String Taal = "taalKey";
	public static String Monteur = "monteurKey";
	public static String Satz = "satzKey";
	/**
	 * Path of the app cache directory, set in onCreate.
	 */
	public static String path;
	public static String procode = "proKey";
	/**
	 * Read from the proKey preference only when the key exists, otherwise it keeps its earlier
	 * static value, which starts at 0. A value of 1 shows the WL fields and skips the interstitial
	 * ad; 0 hides them and shows the ad when one is loaded.
	 */
	static int prokey;
	/**
	 * Request codes for startActivityForResult.
	 */
	public static final int SIGNATURE_ACTIVITY = 1;
	/**
	 * Request codes handled by onActivityResult; they are separate from the dialog ids even where
	 * the numbers match.
	 */
	public static final int MAIL_ACTIVITY = 2;
//Signature
	public static String Signname="";
	/**
	 * Signer mail returned by CaptureSignature.
	 */
	public static String Mail;
//Signature
	public static String textUnt1;
	public static String textUnt2;
	public static byte[] textUnt3;

	
	/**
	 * textTitle and textTxt1 are bound to the same view (editText1), as are textContent and
	 * textTxt2. Either name reads and writes the same text.
	 */
	public static EditText textTitle;
    public static EditText textContent;

    private final static int MODE_CREATE = 1;
	
	private final static int MODE_EDIT = 2;
	
	private int mode;  // for create mode / edit mode
	
	Note note;         // current editing note
	
	private boolean needRefresh;  // this flag identifies the updating of the data in Edit Activity, and is passed back to the calling activity when this activity is finished.
	
	/**
	 * Spinners whose selected positions, not their texts, are stored in the note.
	 */
	public static Spinner textDan1;
	public static Spinner textDan2;
	public static Spinner textDan3;
	public static Spinner textDan4;
	public static Button textDat1;
	public static EditText textTxt1;
	public static EditText textTxt2;
	public static EditText textTxt3;
	public static EditText textTxt4;
	public static EditText textTxt5;
	public static EditText textTxt6;
	public static EditText textTxt7;
	public static EditText textKm1;
	public static EditText textKm2;
	public static Button buttonTim1;
	public static Button buttonTim2;
	public static Button buttonTim3;
	public static Button buttonTim4;
	public static Button buttonTim5;
	public static Button buttonTim6;
	public static Button buttonTim7;
	public static Button buttonTim8;
	public static Button buttonTim9;
	/**
	 * WL inputs, visible only when prokey is 1; their values are saved in either case.
	 */
	public static EditText textWLHa;
	public static EditText textWLKr;
	public static EditText textWLSt;
	public static EditText textWLMa;
	public static EditText textWLSy;
	SharedPreferences sharedpreferences;
	public static String firmaname;
	public static String mailcc;
	/**
	 * Last values picked in the date and time listeners.
	 */
	int year;
	int month;
	int day;
	int hour;
	int minute;
	String wlha="";
	String wlkr="";
    String wlst="";
    String wlma="";
    String wlsy="";
    /**
     * Text of the next time button, read by each time listener before it decides whether to fill
     * that button.
     */
    String stime2;
    String stime3;
    String stime4;
    String stime5;
    String stime6;
    String stime7;
    String stime8;
	/**
	 * Start values for the date and time pickers, taken from the clock once in onCreate.
	 */
	int mYear;
	int mMonth;
	int mDay;
	int mHour;
	int mMinute;
	/**
	 * Start time of the ninth picker, fixed at 0:00.
	 */
	int mHour1;
	int mMinute1;
	/**
	 * Last picked minute as two digits, for example 5 becomes "05".
	 */
	public static String minute2;
	Button btnSelectDate;
	Button btnSelectTime1;
	Button btnSelectTime2;
	Button btnSelectTime3;
	Button btnSelectTime4;
	Button btnSelectTime5;
	Button btnSelectTime6;
	Button btnSelectTime7;
	Button btnSelectTime8;
	Button btnSelectTime9;
	Bitmap bitmap;
	/**
	 * Header image and its PNG bytes, kept static and set again by each onCreate.
	 */
	static Bitmap bitmap1;
	static byte[] byteheader;
	Bitmap bitmap2;
	static byte[] bytefooter;
	/**
	 * PNG bytes of the vinkje drawable, built in onCreate.
	 */
	static byte[] bytevinkje;
	public static Resources resources;
	ImageView imageView2;
	ImageView imageView1;
	byte[] bytes;
	private String selectedImagePathHeader;
	private String selectedImagePathFooter;
	File pic;
	/**
	 * Entries of the Satz spinner, split from one preference string.
	 */
	static String[] listItemsSatz = { " " };
	String[] listItemsMont = { " " };
	InterstitialAd mInterstitialAd;
	AdView mAdView;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit);

		
		// One interstitial ad per screen, loaded at once so it may be ready when a report is sent.
		mInterstitialAd = new InterstitialAd(this);
	    mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	    mInterstitialAd.loadAd(new AdRequest.Builder().build());
	    
	    // When prokey is 0 and the ad was loaded, the send dialog only shows the ad; the mail goes
	    // out here after the ad closes. The next ad is requested first, then the report is built
	    // and mailed in that order.
	    mInterstitialAd.setAdListener(new AdListener() {
			
			@Override
			public void onAdClosed() {
				mInterstitialAd.loadAd(new AdRequest.Builder().build());
				Makepdf.send();
				sendEmail();
			}
		});

		// Kept static; sendEmail reads strings through it.
		resources = this.getResources();
        // editText1 and editText2 are each found twice under two names; see the field comments.
        textTitle = findViewById(R.id.editText1);
        textContent = findViewById(R.id.editText2);
        textDat1 = findViewById(R.id.buttonSelectDate);
        textTxt1 = findViewById(R.id.editText1);
        textTxt2 = findViewById(R.id.editText2);
        textTxt3 = findViewById(R.id.editText3);
        textTxt4 = findViewById(R.id.editText4);
        textTxt5 = findViewById(R.id.editText5);
        textTxt6 = findViewById(R.id.editText6);
        textTxt7 = findViewById(R.id.editText7);
        buttonTim1 = findViewById(R.id.buttonTime1);
        buttonTim2 = findViewById(R.id.buttonTime2);
        buttonTim3 = findViewById(R.id.buttonTime3);
        buttonTim4 = findViewById(R.id.buttonTime4);
        buttonTim5 = findViewById(R.id.buttonTime5);
        buttonTim6 = findViewById(R.id.buttonTime6);
        buttonTim7 = findViewById(R.id.buttonTime7);
        buttonTim8 = findViewById(R.id.buttonTime8);
        buttonTim9 = findViewById(R.id.buttonTime9);
        textKm1 = findViewById(R.id.editKm1);
        textKm2 = findViewById(R.id.editKm2);
        textDan1 = findViewById(R.id.spinnerab);
        textDan2 = findViewById(R.id.spinnerzur);
        textDan3 = findViewById(R.id.spinnersatz);
        textDan4 = findViewById(R.id.spinnerLand);
        // Signname and Mail are static and keep the last signature taken. Below, a new note clears
        // them and an edited note replaces them with its own values.
        textUnt1=Signname;
        textUnt2=Mail;
        textWLHa = findViewById(R.id.editTextWL1);
        textWLKr = findViewById(R.id.editTextWL2);
        textWLSt = findViewById(R.id.editTextWL3);
        textWLMa = findViewById(R.id.editTextWL4);
        textWLSy = findViewById(R.id.editTextWL5);
        TextView textView25 = findViewById(R.id.textView25);
        TextView textView26 = findViewById(R.id.textView26);
        TextView textView27 = findViewById(R.id.textView27);
        TextView textView28 = findViewById(R.id.textView28);
        TextView textView29 = findViewById(R.id.textView29);
        imageView2 = findViewById(R.id.imageView2);
        imageView1 = findViewById(R.id.imageView1);
        
        Intent intent = getIntent();
		// A null extra means a new record; otherwise the note is edited in place or saved as a new
		// one, as Savedata decides.
		note = (Note)intent.getSerializableExtra("note");  // get the note object passed by the caller
		// check whether this is an exist note
		if(note == null) {
			mode = MODE_CREATE;
			// The signature fields are static, so a new note clears the signer and the image left
			// by the note before.
			Signname = textUnt1 = "";
			Mail = textUnt2 = null;
			textUnt3=null;
			
		} else {
			mode = MODE_EDIT;
			// textTxt1 is set to the same view just below, so its text replaces this title.
			textTitle.setText(note.getNoteTitle());
			textContent.setText(note.getNoteContent());
			textDat1.setText(note.getNoteDat1());
			textTxt1.setText(note.getNoteTxt1());
			textTxt2.setText(note.getNoteTxt2());
			textTxt3.setText(note.getNoteTxt3());
			textTxt4.setText(note.getNoteTxt4());
			textTxt5.setText(note.getNoteTxt5());
			textTxt6.setText(note.getNoteTxt6());
			textTxt7.setText(note.getNoteTxt7());
			buttonTim1.setText(note.getNoteTim1());
			buttonTim2.setText(note.getNoteTim2());
			buttonTim3.setText(note.getNoteTim3());
			buttonTim4.setText(note.getNoteTim4());
			buttonTim5.setText(note.getNoteTim5());
			buttonTim6.setText(note.getNoteTim6());
			buttonTim7.setText(note.getNoteTim7());
			buttonTim8.setText(note.getNoteTim8());
			buttonTim9.setText(note.getNoteTim9());
			textKm1.setText(note.getNoteKm1());
			textKm2.setText(note.getNoteKm2());
			// Selections are positions in each spinner's entries. Dan3 is set further down, once
			// its adapter exists.
			textDan1.setSelection(note.getNoteDan1());
			textDan2.setSelection(note.getNoteDan2());
			textDan4.setSelection(note.getNoteDan4());
			// The note's signer becomes the static Signname, which Savedata stores, so a saved
			// signer survives an edit without a new signature.
			textUnt1 = note.getNoteUnt1();
			Signname = note.getNoteUnt1();
			textUnt2 = note.getNoteUnt2();
			textUnt3 = note.getNoteUnt3();
			textWLHa.setText(note.getNotewlha());
			textWLKr.setText(note.getNotewlkr());
			textWLSt.setText(note.getNotewlst());
			textWLMa.setText(note.getNotewlma());
			textWLSy.setText(note.getNotewlsy());
			
			// A note without stored signature bytes leaves imageView2 as the layout shows it.
			if (textUnt3 != null){
			bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(textUnt3));
			imageView2.setImageBitmap(bitmap);
			}
		}
		
	    sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
	    if (sharedpreferences.contains(procode)){
	    	
	    	// Default 0 is used only if the key exists but holds no int.
	    	prokey = sharedpreferences.getInt(procode,0);
	    }

		// INVISIBLE keeps the space of the WL fields and labels in the layout, whereas GONE would
		// remove it.
		if (prokey == 1) {

			textWLHa.setVisibility(View.VISIBLE);
			textWLKr.setVisibility(View.VISIBLE);
			textWLSt.setVisibility(View.VISIBLE);
			textWLMa.setVisibility(View.VISIBLE);
			textWLSy.setVisibility(View.VISIBLE);
			textView25.setVisibility(View.VISIBLE);
			textView26.setVisibility(View.VISIBLE);
			textView27.setVisibility(View.VISIBLE);
			textView28.setVisibility(View.VISIBLE);
			textView29.setVisibility(View.VISIBLE);
		}else {

			textWLHa.setVisibility(View.INVISIBLE);
			textWLKr.setVisibility(View.INVISIBLE);
			textWLSt.setVisibility(View.INVISIBLE);
			textWLMa.setVisibility(View.INVISIBLE);
			textWLSy.setVisibility(View.INVISIBLE);
			textView25.setVisibility(View.INVISIBLE);
			textView26.setVisibility(View.INVISIBLE);
			textView27.setVisibility(View.INVISIBLE);
			textView28.setVisibility(View.INVISIBLE);
			textView29.setVisibility(View.INVISIBLE);
		}


	    // Without a company name the Settings screen opens and this one finishes. onCreate still
	    // runs to its end after finish().
	    if (sharedpreferences.contains(Name)){
	    	firmaname = sharedpreferences.getString(Name, "");
	    } else {

			startActivity(new Intent(Edit.this, Settings.class));
			finish();
		}

	    // A comma-separated list, split into the CC addresses in sendEmail.
	    if (sharedpreferences.contains(Mailcc)){
	    	mailcc = sharedpreferences.getString(Mailcc, "");
	    }
	    
	    // The header comes from the image path saved in preferences, or from the blank drawable
	    // when no path is saved or its file can't be decoded. Its PNG bytes are kept in the static
	    // byteheader.
	    if (sharedpreferences.contains(Header)){
	    	// decodeFile returns null for a missing or unreadable file, so the blank drawable is
	    	// used instead.
	    	selectedImagePathHeader = sharedpreferences.getString(Header, "");
	        File f = new File(selectedImagePathHeader);
	        Bitmap  bit = BitmapFactory.decodeFile(f.getAbsolutePath());
	        bitmap1  = bit != null ? bit : BitmapFactory.decodeResource(getResources(),R.drawable.blanco);
	    } else {
	    	bitmap1 = BitmapFactory.decodeResource(getResources(),R.drawable.blanco);
	    }
	    // PNG is lossless, so the quality argument 100 has no effect on these bytes.
	    ByteArrayOutputStream streams7 = new ByteArrayOutputStream();
        bitmap1.compress(Bitmap.CompressFormat.PNG, 100, streams7);
        byteheader = streams7.toByteArray();
	    imageView1.setImageBitmap(bitmap1);
	    
	    // The footer is read in the same way as the header, but it is only stored as bytes and is
	    // not shown on screen.
	    if (sharedpreferences.contains(Footer)){
	    	selectedImagePathFooter = sharedpreferences.getString(Footer, "");
	        File f = new File(selectedImagePathFooter);
	        Bitmap  bit = BitmapFactory.decodeFile(f.getAbsolutePath());
	        bitmap2 = bit != null ? bit : BitmapFactory.decodeResource(getResources(),R.drawable.blanco);
	    } else {
	    	bitmap2 = BitmapFactory.decodeResource(getResources(),R.drawable.blanco);
	    }
	    ByteArrayOutputStream streams8 = new ByteArrayOutputStream();
	    bitmap2.compress(Bitmap.CompressFormat.PNG, 100, streams8);
	    bytefooter = streams8.toByteArray();
	   
	    
	    //One Check
	    Bitmap bit1 = BitmapFactory.decodeResource(getResources(),R.drawable.vinkje);
	    // Turns the vinkje drawable into PNG bytes once per onCreate.
	    ByteArrayOutputStream streams9 = new ByteArrayOutputStream();
        bit1.compress(Bitmap.CompressFormat.PNG, 100, streams9);
        bytevinkje  = streams9.toByteArray();
	    
	    // The cache directory path, kept in the static path field.
	    path =  getCacheDir().getPath();
	    
	    // The stored string is split on "#". An empty or missing preference gives one empty entry,
	    // so the spinner always has at least one item.
	    listItemsSatz = sharedpreferences.getString(Satz, "").split("#");
	    ArrayAdapter<String> adaptersatz = new ArrayAdapter<String>(this,
	            android.R.layout.simple_spinner_item, listItemsSatz);
	    adaptersatz.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    textDan3.setAdapter(adaptersatz);
	    // The Satz item of an edited note can be selected only once the spinner has its items.
	    if (mode == MODE_EDIT) {
	    	// Must follow setAdapter; before that, the spinner has no items to select.
	    	textDan3.setSelection(note.getNoteDan3());
	    }
	    
	    // Pickers open at the current date and time. Because showDialog keeps a dialog once it is
	    // created, later openings show the dialog as it was last left.
	    final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);
		mHour1 = 0;
		mMinute1 = 0;
		btnSelectDate  = findViewById(R.id.buttonSelectDate);
		btnSelectTime1  = findViewById(R.id.buttonTime1);
		btnSelectTime2  = findViewById(R.id.buttonTime2);
		btnSelectTime3  = findViewById(R.id.buttonTime3);
		btnSelectTime4  = findViewById(R.id.buttonTime4);
		btnSelectTime5  = findViewById(R.id.buttonTime5);
		btnSelectTime6  = findViewById(R.id.buttonTime6);
		btnSelectTime7  = findViewById(R.id.buttonTime7);
		btnSelectTime8  = findViewById(R.id.buttonTime8);
		btnSelectTime9  = findViewById(R.id.buttonTime9);
		// The date button shows the picked date and is saved as the note's date text.
		btnSelectDate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showDialog(DATE_DIALOG_ID);
				
			}
		});
		// Each time button opens its own picker id. The listener behind that id writes the time
		// into the button and may fill the next one.
		btnSelectTime1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showDialog(TIME1_DIALOG_ID);
				
			}
		});
		btnSelectTime2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showDialog(TIME2_DIALOG_ID);
				
			}
		});
		btnSelectTime3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showDialog(TIME3_DIALOG_ID);
				
			}
		});
		btnSelectTime4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showDialog(TIME4_DIALOG_ID);
				
			}
		});
		btnSelectTime5.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showDialog(TIME5_DIALOG_ID);
				
			}
		});
		btnSelectTime6.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showDialog(TIME6_DIALOG_ID);
				
			}
		});
		btnSelectTime7.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showDialog(TIME7_DIALOG_ID);
				
			}
		});
		btnSelectTime8.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showDialog(TIME8_DIALOG_ID);
				
			}
		});
		btnSelectTime9.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showDialog(TIME9_DIALOG_ID);
				
			}
		});
		// Starts CaptureSignature; its name, mail and image come back in onActivityResult under
		// SIGNATURE_ACTIVITY.
		Button signature = findViewById(R.id.signature);
        signature.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v){

            	Intent intent = new Intent(Edit.this,CaptureSignature.class);
				startActivityForResult(intent, SIGNATURE_ACTIVITY);
            }
        });
        // Unsigned records first get the no-signature question. Its yes button opens the same send
        // dialog that signed records get at once.
        Button mail = findViewById(R.id.mail);
        mail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v){

            	// textUnt1 is "" for a new record and after an edit whose note has an empty
            	// signer.
            	if (textUnt1.equals("")){
            		showDialog(DIALOG_ALERTSIGN);
            	} else{
            	showDialog(DIALOG_ALERT);
            	}
            }
        });

        // Names for the autocomplete on editText1, split on commas. An empty preference gives one
        // empty suggestion.
        listItemsMont = sharedpreferences.getString(Monteur, "").split(",");
	    ArrayAdapter<String> MontAdapter = new ArrayAdapter<String>(this,
				 android.R.layout.select_dialog_singlechoice, listItemsMont);
	    // The same view as textTitle and textTxt1, so a picked suggestion becomes the saved title.
	    AutoCompleteTextView actextView = findViewById(R.id.editText1);
	    actextView.setThreshold(1);//will start working from first character
	    actextView.setAdapter(MontAdapter);//setting the adapter data into the AutoCompleteTextView
	    // Showing the list on focus offers suggestions before anything is typed.
	    actextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                	actextView.showDropDown();
                }
            }
        });
	

	}
	
	private void requestNewInterstitial() {
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mInterstitialAd.loadAd(adRequest);
	  }
		
	/**
	 * Reads every widget and the static signature values, then adds or updates one note through
	 * DB_OpenHelper. Every path sets needRefresh, which finish hands back to the caller.
	 */
	private void Savedata(){

		DB_OpenHelper dbHelp = new DB_OpenHelper(this);
		String title = textTitle.getText().toString();
		String content = textContent.getText().toString(); 
		String noteDat1 = textDat1.getText().toString();
		String noteTxt1 = textTxt1.getText().toString();
		String noteTxt2 = textTxt2.getText().toString();
		String noteTxt3 = textTxt3.getText().toString();
		String noteTxt4 = textTxt4.getText().toString();
		String noteTxt5 = textTxt5.getText().toString();
		String noteTxt6 = textTxt6.getText().toString();
		String noteTxt7 = textTxt7.getText().toString();
		String noteTim1 = buttonTim1.getText().toString();
		String noteTim2 = buttonTim2.getText().toString();
		String noteTim3 = buttonTim3.getText().toString();
		String noteTim4 = buttonTim4.getText().toString();
		String noteTim5 = buttonTim5.getText().toString();
		String noteTim6 = buttonTim6.getText().toString();
		String noteTim7 = buttonTim7.getText().toString();
		String noteTim8 = buttonTim8.getText().toString();
		String noteTim9 = buttonTim9.getText().toString();
		String noteKm1 = textKm1.getText().toString();
		String noteKm2 = textKm2.getText().toString();
		// Only positions are stored; a changed preference list can point an old position at
		// another entry.
		Integer noteDan1 = textDan1.getSelectedItemPosition();
		Integer noteDan2 = textDan2.getSelectedItemPosition();
		Integer noteDan3 = textDan3.getSelectedItemPosition();
		Integer noteDan4 = textDan4.getSelectedItemPosition();
		// Signname is the value stored as signer; textUnt1 is used only for the unsigned check on
		// the mail button.
		String noteUnt1 = Signname;
		String noteUnt2 = textUnt2;
		byte[] noteUnt3 = textUnt3;
		wlha = textWLHa.getText().toString();
		wlkr = textWLKr.getText().toString();
		wlst = textWLSt.getText().toString();
		wlma = textWLMa.getText().toString();
		wlsy = textWLSy.getText().toString();
		
		// Runs after noteUnt3 was read, so it changes the static textUnt3 and not the value handed
		// to the note below. The blank image is encoded as JPEG here, unlike the PNG header bytes.
		if (Signname.equals("")){
			Bitmap bitst = BitmapFactory.decodeResource(getResources(), R.drawable.blanco);
	    	ByteArrayOutputStream streamst = new ByteArrayOutputStream();
	    	bitst.compress(Bitmap.CompressFormat.JPEG, 100, streamst);
	    	textUnt3 = streamst.toByteArray();
		}

		if(mode == MODE_CREATE) {  // if it is new created note
			note = new Note(title, content, noteDat1, noteTxt1, noteTxt2, noteTxt3, noteTxt4, noteTxt5, noteTxt6, noteTxt7, noteTim1, noteTim2, noteTim3, noteTim4, noteTim5, noteTim6, noteTim7, noteTim8, noteTim9, noteKm1, noteKm2, noteDan1, noteDan2, noteDan3, noteDan4, noteUnt1, noteUnt2, noteUnt3,wlha,wlkr,wlst,wlma,wlsy);
			dbHelp.addNote(note);
		} else {  // if it is already existed note
			// An edit keeps the same record only while the date text is unchanged. With a new
			// date, a new note is added, and the record loaded from the intent stays as it was.
			if(noteDat1.equals(note.getNoteDat1())){
				note.setNoteTitle(title); // use setters to change the values
				note.setNoteContent(content);
				note.setNoteDat1(noteDat1);
				note.setNoteTxt1(noteTxt1);
				note.setNoteTxt2(noteTxt2);
				note.setNoteTxt3(noteTxt3);
				note.setNoteTxt4(noteTxt4);
				note.setNoteTxt5(noteTxt5);
				note.setNoteTxt6(noteTxt6);
				note.setNoteTxt7(noteTxt7);
				note.setNoteTim1(noteTim1);
				note.setNoteTim2(noteTim2);
				note.setNoteTim3(noteTim3);
				note.setNoteTim4(noteTim4);
				note.setNoteTim5(noteTim5);
				note.setNoteTim6(noteTim6);
				note.setNoteTim7(noteTim7);
				note.setNoteTim8(noteTim8);
				note.setNoteTim9(noteTim9);
				note.setNoteKm1(noteKm1);
				note.setNoteKm2(noteKm2);
				note.setNoteDan1(noteDan1);
				note.setNoteDan2(noteDan2);
				note.setNoteDan3(noteDan3);
				note.setNoteDan4(noteDan4);
				note.setNoteUnt1(noteUnt1);
				note.setNoteUnt2(noteUnt2);
				note.setNoteUnt3(noteUnt3);
				note.setNotewlha(wlha);
				note.setNotewlkr(wlkr);
				note.setNotewlst(wlst);
				note.setNotewlma(wlma);
				note.setNotewlsy(wlsy);
				dbHelp.updateNote(note);


			} else {
				note = new Note(title, content, noteDat1, noteTxt1, noteTxt2, noteTxt3, noteTxt4, noteTxt5, noteTxt6, noteTxt7, noteTim1, noteTim2, noteTim3, noteTim4, noteTim5, noteTim6, noteTim7, noteTim8, noteTim9, noteKm1, noteKm2, noteDan1, noteDan2, noteDan3, noteDan4, noteUnt1, noteUnt2, noteUnt3,wlha,wlkr,wlst,wlma,wlsy);
				dbHelp.addNote(note);
			}
			
		}
		// indicate that we need to refresh the origin activity 
		needRefresh = true;
		
	}
	
	/**
	 * A record needs both a date and a title (editText1); if either is empty it only shows a toast
	 * and the screen stays open.
	 */
	public void buttonSaveClicked(View v) {
		if (textDat1.getText().toString().equals("") || textTxt1.getText().toString().equals("")) {
			 Toast.makeText(getApplicationContext(), R.string.ToastPlDaNa,
					 Toast.LENGTH_LONG).show();
		}else{
		Savedata();
		finish();
		}
	} 

	/**
	 * Every close goes through here, so the caller always gets RESULT_OK with needRefresh, which
	 * is false if nothing was saved.
	 */
	@Override
	public void finish() {
		//Pass the refresh flag back to the calling activity
		Intent data = new Intent();
		data.putExtra("needRefresh", needRefresh);
		setResult(RESULT_OK, data);
		
		super.finish();
	}
	
	/**
	 * Pickers returned here are kept by showDialog and reused on later clicks. The three alert ids
	 * show their own dialog and return the base result, so they are built and shown again on each
	 * showDialog call.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
        case DATE_DIALOG_ID:
        // Opens on the date taken in onCreate, not on the date already on the button.
        return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
        case TIME1_DIALOG_ID:
        	// Pickers one to eight use the 15-minute dialog and open at the time taken in
        	// onCreate; each has its own listener for its own button.
        	return new CustomTimePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, mTimeSetListener, mHour, mMinute,
    				DateFormat.is24HourFormat(this));
        case TIME2_DIALOG_ID:
        	return new CustomTimePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, mTimeSetListener2, mHour, mMinute,
    				DateFormat.is24HourFormat(this));
        case TIME3_DIALOG_ID:
        	return new CustomTimePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, mTimeSetListener3, mHour, mMinute,
    				DateFormat.is24HourFormat(this));
        case TIME4_DIALOG_ID:
        	return new CustomTimePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, mTimeSetListener4, mHour, mMinute,
    				DateFormat.is24HourFormat(this));
        case TIME5_DIALOG_ID:
        	return new CustomTimePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, mTimeSetListener5, mHour, mMinute,
    				DateFormat.is24HourFormat(this));
        case TIME6_DIALOG_ID:
        	return new CustomTimePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, mTimeSetListener6, mHour, mMinute,
    				DateFormat.is24HourFormat(this));
        case TIME7_DIALOG_ID:
        	return new CustomTimePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, mTimeSetListener7, mHour, mMinute,
    				DateFormat.is24HourFormat(this));
        case TIME8_DIALOG_ID:
        	return new CustomTimePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, mTimeSetListener8, mHour, mMinute,
    				DateFormat.is24HourFormat(this));
        case TIME9_DIALOG_ID:
        	// The ninth picker is a plain TimePickerDialog, so any minute can be picked, and it
        	// opens at 0:00.
        	return new TimePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, mTimeSetListener9, mHour1, mMinute1,
    				DateFormat.is24HourFormat(this));
        case DIALOG_ALERT:
		     
        	// Asks whether to send; both answers save the record, set sfertig and go on to the
        	// report and mail.
        	AlertDialog.Builder build = new AlertDialog.Builder(this);
       	 build.setMessage(R.string.DialogArFe);
       	 build.setCancelable(true);
       	 build.setPositiveButton(R.string.Ja, new OkOnClickListener());
       	 build.setNegativeButton(R.string.Nein, new CancelOnClickListener());
       	 AlertDialog alert = build.create();
       	 alert.show();
       	 return super.onCreateDialog(id);
        case DIALOG_ALERTEXIT:
		     
		        	AlertDialog.Builder build3 = new AlertDialog.Builder(this);
		       	 build3.setMessage(R.string.DialogExit);
		       	 build3.setCancelable(true);
		       	 build3.setPositiveButton(R.string.Ja, new exitOkOnClickListener());
		       	 build3.setNegativeButton(R.string.Nein, new exitCancelOnClickListener());
		       	 AlertDialog alert3 = build3.create();
		       	 alert3.show();
		       	 return super.onCreateDialog(id);
		    case DIALOG_ALERTSIGN:
				     
		        	AlertDialog.Builder build2 = new AlertDialog.Builder(this);
		        	build2.setTitle(R.string.DialogNoSing); 
		       	 	build2.setMessage(R.string.DialogNoSingSe);
		       	 	build2.setCancelable(true);
		       	 	build2.setPositiveButton(R.string.Ja, new signOkOnClickListener());
		       	 	build2.setNegativeButton(R.string.Nein, new signCancelOnClickListener());
		       	 AlertDialog alert2 = build2.create();
		       	 alert2.show();
		       	 return super.onCreateDialog(id);
    default:
    return null;
	}
	}
	
	/**
	 * Writes the date as day-month-year without zero padding. DatePicker months count from 0, so
	 * month 0 is written as 1.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener  =   new DatePickerDialog.OnDateSetListener() {


	@Override
	public void onDateSet(DatePicker view, int selectedYear,
	int selectedMonth, int selectedDay) {
	year = selectedYear;
	month = selectedMonth+1;
	day = selectedDay;
	btnSelectDate.setText(day+"-"+month+"-"+year);
    	
	  }
	};
	/**
	 * Writes the time as hour:minute with only the minute padded, for example 7 and 5 become
	 * "7:05". If button two is empty or still shows "Ende", it gets the same time.
	 */
	private TimePickerDialog.OnTimeSetListener mTimeSetListener= new TimePickerDialog.OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			hour = hourOfDay;
			Edit.this.minute = minute;
			minute2 = String.format("%02d", minute);
			btnSelectTime1.setText(""+hour+":"+ minute2);
			stime2 = btnSelectTime2.getText().toString();
			if (stime2.equals("")){
				btnSelectTime2.setText(""+hour+":"+ minute2);
			} else if (stime2.equals("Ende")){
				btnSelectTime2.setText(""+hour+":"+ minute2);
			}
		}
	};
	/**
	 * Same chaining as the first picker: button three is filled only while it is empty or shows
	 * "Abreise".
	 */
	private TimePickerDialog.OnTimeSetListener mTimeSetListener2= new TimePickerDialog.OnTimeSetListener() {
		
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			hour = hourOfDay;
			Edit.this.minute = minute;
			minute2 = String.format("%02d", minute);
			btnSelectTime2.setText(""+hour+":"+ minute2);
			stime3 = btnSelectTime3.getText().toString();
			if (stime3.equals("")){
				btnSelectTime3.setText(""+hour+":"+ minute2);
			} else if (stime3.equals("Abreise")){
				btnSelectTime3.setText(""+hour+":"+ minute2);
			}
		}
	};
	/**
	 * Button four is filled only while it is empty or shows "Ankunft".
	 */
	private TimePickerDialog.OnTimeSetListener mTimeSetListener3= new TimePickerDialog.OnTimeSetListener() {
		
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			hour = hourOfDay;
			Edit.this.minute = minute;
			minute2 = String.format("%02d", minute);
			btnSelectTime3.setText(""+hour+":"+ minute2);
			stime4 = btnSelectTime4.getText().toString();
			if (stime4.equals("")){
				btnSelectTime4.setText(""+hour+":"+ minute2);
			} else if (stime4.equals("Ankunft")){
				btnSelectTime4.setText(""+hour+":"+ minute2);
			}
		}
	};
	/**
	 * Button five is filled only while it is empty or shows "Anfang".
	 */
	private TimePickerDialog.OnTimeSetListener mTimeSetListener4= new TimePickerDialog.OnTimeSetListener() {
		
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			hour = hourOfDay;
			Edit.this.minute = minute;
			minute2 = String.format("%02d", minute);
			btnSelectTime4.setText(""+hour+":"+ minute2);
			stime5 = btnSelectTime5.getText().toString();
			if (stime5.equals("")){
				btnSelectTime5.setText(""+hour+":"+ minute2);
			} else if (stime5.equals("Anfang")){
				btnSelectTime5.setText(""+hour+":"+ minute2);
			}
		}
	};
	/**
	 * Button six is filled only while it is empty or shows "Ende".
	 */
	private TimePickerDialog.OnTimeSetListener mTimeSetListener5= new TimePickerDialog.OnTimeSetListener() {
		
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			hour = hourOfDay;
			Edit.this.minute = minute;
			minute2 = String.format("%02d", minute);
			btnSelectTime5.setText(""+hour+":"+ minute2);
			stime6 = btnSelectTime6.getText().toString();
			if (stime6.equals("")){
				btnSelectTime6.setText(""+hour+":"+ minute2);
			} else if (stime6.equals("Ende")){
				btnSelectTime6.setText(""+hour+":"+ minute2);
			}
		}
	};
	/**
	 * Button seven is filled only while it is empty or shows "Abreise".
	 */
	private TimePickerDialog.OnTimeSetListener mTimeSetListener6= new TimePickerDialog.OnTimeSetListener() {
		
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			hour = hourOfDay;
			Edit.this.minute = minute;
			minute2 = String.format("%02d", minute);
			btnSelectTime6.setText(""+hour+":"+ minute2);
			stime7 = btnSelectTime7.getText().toString();
			if (stime7.equals("")){
				btnSelectTime7.setText(""+hour+":"+ minute2);
			} else if (stime7.equals("Abreise")){
				btnSelectTime7.setText(""+hour+":"+ minute2);
			}
		}
	};
	/**
	 * Button eight is filled only while it is empty or shows "Ankunft".
	 */
	private TimePickerDialog.OnTimeSetListener mTimeSetListener7= new TimePickerDialog.OnTimeSetListener() {
		
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			hour = hourOfDay;
			Edit.this.minute = minute;
			minute2 = String.format("%02d", minute);
			btnSelectTime7.setText(""+hour+":"+ minute2);
			stime8 = btnSelectTime8.getText().toString();
			if (stime8.equals("")){
				btnSelectTime8.setText(""+hour+":"+ minute2);
			} else if (stime8.equals("Ankunft")){
				btnSelectTime8.setText(""+hour+":"+ minute2);
			}
		}
	};
	/**
	 * Writes only its own button; the chain stops here.
	 */
	private TimePickerDialog.OnTimeSetListener mTimeSetListener8= new TimePickerDialog.OnTimeSetListener() {
		
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			hour = hourOfDay;
			Edit.this.minute = minute;
			minute2 = String.format("%02d", minute);
			btnSelectTime8.setText(""+hour+":"+ minute2);
		}
	};
	
	/**
	 * Writes only the ninth button; its value comes from the plain picker without rounding.
	 */
	private TimePickerDialog.OnTimeSetListener mTimeSetListener9= new TimePickerDialog.OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			hour = hourOfDay;
			Edit.this.minute = minute;
			minute2 = String.format("%02d", minute);
			btnSelectTime9.setText(""+hour+":"+ minute2);
		}
	};
	
	
	 
    /**
     * Handles the two request codes: a signature result updates the static signer fields and the
     * preview, and the return from the mail app closes the screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	switch (requestCode) {
    	case SIGNATURE_ACTIVITY:
    	// A cancelled signature keeps the earlier signer, mail and image.
    	if (resultCode == RESULT_OK) {
    	Bundle bundle = data.getExtras();
    	String status  = bundle.getString("status");
    	Signname = bundle.getString("name");
    	textUnt1 = bundle.getString("name");
    	Mail = bundle.getString("mail");
    	textUnt2 = bundle.getString("mail");
    	   	
        // The same bytes become textUnt3, which Savedata stores, and the preview bitmap.
        bytes = bundle.getByteArray("bitmap");   
        
        textUnt3 = bytes;
        
        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        imageView2.setImageBitmap(bitmap);
        // The success toast shows only for status "done", in any letter case; the values above are
        // taken in all OK cases.
        if(status.equalsIgnoreCase("done")){
    		Toast toast = Toast.makeText(Edit.this, R.string.Toastsigsuc, Toast.LENGTH_SHORT);
    		toast.setGravity(Gravity.TOP, 105, 50);
    		toast.show();
        }

    	}
    	break;
    	case MAIL_ACTIVITY:
        	// Always true in this case, so the screen closes whatever the mail app returned.
        	if (requestCode == MAIL_ACTIVITY) {

        		finish();
        	}
    	}    
    }
    
    /**
     * Mails the report file named by Makepdf.SFILE to the signer's address, with the cc list from
     * preferences. The subject joins the report title, company name, record title and date text.
     */
    protected void sendEmail() {
        // Makepdf.send leaves SFILE null when it could not write the report: nothing is mailed.
        if (Makepdf.SFILE == null) {
            Toast.makeText(Edit.this, R.string.ToastNopdf, Toast.LENGTH_SHORT).show();
            return;
        }
        // A single recipient: the mail that came back with the signature or was stored with the
        // note.
        String[] TO = {textUnt2};
        // Each comma-separated part becomes one CC address, spaces included.
        String[] CC = mailcc.split(",");
        pic = new File(Makepdf.SFILE);
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.setType("text/plain");


        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_CC, CC);

        // Builds the subject and body from the text on screen at send time, which Savedata has
        // just stored.
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.Stundenverantwortung) + " "+ firmaname + " - "+ textTxt1.getText().toString() + " - "+ textDat1.getText().toString());			
        emailIntent.putExtra(Intent.EXTRA_TEXT, resources.getString(R.string.Stundenverantwortung) + " " + textTxt1.getText().toString());
        
         // the attachment
        if (Build.VERSION.SDK_INT >= 24){
            // From API 24 on, the file goes out through a FileProvider content URI with authority
            // package name + ".provider", which must match the provider declared for the app.
            // Older versions attach a plain file URI.
            emailIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(Edit.this, this.getApplicationContext().getPackageName() + ".provider", pic));
        }else{
        emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pic));
        }
        try {
            // Returning from the mail app reaches the MAIL_ACTIVITY branch in onActivityResult,
            // which closes this screen.
            startActivityForResult(emailIntent,MAIL_ACTIVITY);
            
        }catch (ActivityNotFoundException ex) {
            Toast.makeText(Edit.this,
                    R.string.ToastNomail, Toast.LENGTH_SHORT).show();
        }
        
	}
    
    /**
     * Yes in the send dialog: sets sfertig to 1 and saves first. Without prokey 1 and with an ad
     * loaded, only the ad is shown, and the ad listener builds and mails the report when it
     * closes. Otherwise the report is built and mailed at once.
     */
    private final class OkOnClickListener implements DialogInterface.OnClickListener {


        @Override
        public void onClick(DialogInterface dialog, int which) {
        sfertig = 1;
        Savedata();
        if (prokey == 0){
        if (mInterstitialAd.isLoaded()) {
			// the ad listener sends the mail once the ad is closed
			mInterstitialAd.show();
			} else {
        Makepdf.send();
        sendEmail();   	
			}
        }else{
        	Makepdf.send();
            sendEmail();
        }
	
        }
      }

      /**
       * No in the send dialog follows the same save, ad and mail path as yes, with sfertig set to
       * 2.
       */
      private final class CancelOnClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
        	sfertig = 2;
        	Savedata();
        	if (prokey == 0){
        	if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
				} else{
	        	Makepdf.send();
	            sendEmail();
				}
        	} else {
        		Makepdf.send();
                sendEmail();
        	}
            }
        }
	/**
	 * Closes the screen through finish, so the caller still gets the refresh flag.
	 */
	public final class exitOkOnClickListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
		
				finish();
			}

	}

	/**
	 * Leaves the dialog to close by itself and keeps the screen open.
	 */
	public final class exitCancelOnClickListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {

		}
	}
	
	/**
	 * Sending without a signature is allowed: yes goes on to the normal send dialog.
	 */
	private final class signOkOnClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
			showDialog(DIALOG_ALERT);
        }
    }

	private final class signCancelOnClickListener implements   DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }

	/**
	 * Back asks for confirmation first; closing goes through finish without saving, so needRefresh
	 * is returned unchanged.
	 */
	@Override
	public void onBackPressed() {
			new AlertDialog.Builder(this)
					.setTitle(R.string.DialogClose)
					.setMessage(R.string.DialogClosem)
					.setPositiveButton(R.string.Ja, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							finish();
						}
					})
                    .setNegativeButton(R.string.Nein, null)
					.show();

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	}

	/**
	 * Time picker that moves its minutes in steps of TIME_PICKER_INTERVAL. It is an inner class
	 * because it is built only from this activity.
	 */
	public class CustomTimePickerDialog extends TimePickerDialog {

		/**
		 * Step size in minutes; 60 must be a multiple of it for the wrap to 0 below to hold.
		 */
		private final int TIME_PICKER_INTERVAL = 15;
		/**
		 * Set while this dialog moves the minute itself, so the change event that move fires is
		 * ignored.
		 */
		private boolean mIgnoreEvent = false;

		public CustomTimePickerDialog(Context context, int themeResId, OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourView) {
			super(context, themeResId, listener, hourOfDay, minute, is24HourView);
		}

		/**
		 * Snaps any off-step minute to a step. A minute one above a step counts as stepping up and
		 * goes to the next step; any other off-step minute drops to the step below. Only the
		 * picker's minute changes; the hour is left as it is.
		 */
		@Override
		public void onTimeChanged(TimePicker view, int hourOfDay, int minuteOfHour) {
			if (mIgnoreEvent)
				return;
			if (minuteOfHour % TIME_PICKER_INTERVAL != 0) {
				int minuteFloor = minuteOfHour - (minuteOfHour % TIME_PICKER_INTERVAL);
				// Examples: 16 has floor 15 and is floor + 1, so it becomes 30. 14 has floor 0, so
				// it becomes 0. 59, reached by stepping down from 0, has floor 45 and becomes 45.
				minuteOfHour = minuteFloor + (minuteOfHour == minuteFloor + 1 ? TIME_PICKER_INTERVAL : 0);
				// 46 gives 45 + 15 = 60, which is shown as 0 in the same hour.
				if (minuteOfHour == 60) minuteOfHour = 0;
				// setCurrentMinute fires onTimeChanged again; the flag makes that nested call
				// return at once.
				mIgnoreEvent = true;
				view.setCurrentMinute(minuteOfHour);
				mIgnoreEvent = false;
			}
		}

	}

}
