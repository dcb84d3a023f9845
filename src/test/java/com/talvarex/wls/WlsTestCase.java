package com.talvarex.wls;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** Starts the app's activities as the launcher and Edit do, and drives them through their views. */
@RunWith(RobolectricTestRunner.class)
public abstract class WlsTestCase {

	// FileProvider keeps its roots across tests, so external storage stays one new folder a run.
	private static Path storage;
	Context context;
	SharedPreferences prefs;

	@Before
	public void resetApp() throws IOException {
		if (storage == null) {
			storage = Files.createTempDirectory("wls-storage");
		}
		ShadowEnvironment.setExternalStorageDirectory(storage);
		context = RuntimeEnvironment.getApplication();
		prefs = context.getSharedPreferences(Edit.MyPREFERENCES, Context.MODE_PRIVATE);
		// Edit keeps the signer and the Pro flag in static fields that outlive an activity.
		Edit.Signname = "";
		Edit.Mail = null;
		Edit.prokey = 0;
		prefs.edit().putString(Edit.Name, "Kranbau GmbH").putString(Edit.Mailcc, "").commit();
	}

	/** Edit as the launcher starts it, with the given extras. */
	Edit startEdit(Intent extras) {
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (extras != null) {
			launch.putExtras(extras);
		}
		return Robolectric.buildActivity(Edit.class, launch).setup().get();
	}

	Edit startEdit() {
		return startEdit(null);
	}

	<T extends Activity> T startFrom(Activity caller, Class<T> type) {
		return Robolectric.buildActivity(type, shadowOf(caller).getNextStartedActivity()).setup().get();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static AlertDialog alert() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static void answer(int button) {
		alert().getButton(button).performClick();
		idle();
	}

	/** Sets a time through the quarter-hour picker of a time button. */
	static void pickTime(Edit edit, int button, int hour, int minute) {
		click(edit, button);
		TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof Edit.CustomTimePickerDialog);
		dialog.updateTime(hour, minute);
		answer(DialogInterface.BUTTON_POSITIVE);
	}

	/** The customer draws two strokes in CaptureSignature, enters name and mail and saves. */
	CaptureSignature.Signature sign(Edit edit, String name, String mail) {
		click(edit, R.id.signature);
		CaptureSignature capture = startFrom(edit, CaptureSignature.class);
		CaptureSignature.Signature pad = (CaptureSignature.Signature) ((FrameLayout) capture.findViewById(R.id.signArea)).getChildAt(0);
		stroke(pad, 10, 10, 200, 120);
		stroke(pad, 10, 120, 200, 10);
		type(capture, R.id.signName, name);
		type(capture, R.id.signMail, mail);
		click(capture, R.id.signSave);
		returnResult(edit, capture);
		return pad;
	}

	/** Hands what the started activity set back to its caller's onActivityResult. */
	static void returnResult(Activity caller, Activity callee) {
		shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(),
				shadowOf(callee).getResultIntent());
		idle();
	}

	private static void stroke(View pad, float x1, float y1, float x2, float y2) {
		long t = SystemClock.uptimeMillis();
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x2, y2, 0));
	}

	/** The rows of the helper's own database, oldest first. */
	List<ContentValues> rows() {
		try (SQLiteDatabase db = new DB_OpenHelper(context).getReadableDatabase();
				Cursor cursor = db.query(DB_OpenHelper.TABLE_NOTE, null, null, null, null, null, DB_OpenHelper.COLUMN_NOTE_ID)) {
			List<ContentValues> rows = new ArrayList<>();
			while (cursor.moveToNext()) {
				ContentValues row = new ContentValues();
				DatabaseUtils.cursorRowToContentValues(cursor, row);
				rows.add(row);
			}
			return rows;
		}
	}
}
