/*
 * Robolectric tests of the Edit form on its own. They seed preferences, start Edit through the
 * base helpers, drive its pickers and keys, and read results back from button labels with text().
 * They cover the opening layout, the image fallbacks, the date and time pickers, the technician
 * suggestions and the back-key confirmation.
 */
package com.talvarex.wls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

/** The report form: its layout, pickers, suggestions and back key. */
public class EditTest extends WlsTestCase {

	@Test
	public void formOpensWithSatzItemsLogoAndHiddenWlFields() {
		prefs.edit().putString(Edit.Satz, "Satz A#Satz B#Satz C").commit();
		Edit edit = startEdit();

		assertFalse(edit.isFinishing());
		Spinner satz = edit.findViewById(R.id.spinnersatz);
		// Satz is split on '#', so three stored items give three spinner entries, with the second
		// at position 1.
		assertEquals(3, satz.getCount());
		assertEquals("Satz B", satz.getItemAtPosition(1));
		assertNotNull(((ImageView) edit.findViewById(R.id.imageView1)).getDrawable());
		// Here the WL fields and their labels start invisible; MakepdfTest shows them once procode
		// is 1.
		assertEquals(View.INVISIBLE, edit.findViewById(R.id.editTextWL1).getVisibility());
		assertEquals(View.INVISIBLE, edit.findViewById(R.id.textView29).getVisibility());
		assertEquals("", text(edit, R.id.buttonSelectDate));
	}

	@Test
	public void deletedHeaderAndFooterImagesFallBackToTheBlankLogo() {
		ShadowBitmapFactory.setAllowInvalidImageData(false); // a missing file decodes to null, as on a device
		prefs.edit().putString(Edit.Header, "target/deleted-header.png").putString(Edit.Footer, "target/deleted-footer.png").commit();
		Edit edit = startEdit();
		// Both stored paths name missing files, so header and footer fall back to the blank logo.
		// That logo is 40 pixels wide both in the shown image and in the static footer bytes.
		assertEquals(40, ((BitmapDrawable) ((ImageView) edit.findViewById(R.id.imageView1)).getDrawable()).getBitmap().getWidth());
		assertEquals(40, BitmapFactory.decodeByteArray(Edit.bytefooter, 0, Edit.bytefooter.length).getWidth());
	}

	@Test
	public void datePickerShowsDayMonthYearWithMonthFromOne() {
		Edit edit = startEdit();
		click(edit, R.id.buttonSelectDate);
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Picker months count from 0, so month 2 must appear as 3 in the day-month-year text.
		dialog.updateDate(2026, 2, 5);
		answer(DialogInterface.BUTTON_POSITIVE);

		assertEquals("5-3-2026", text(edit, R.id.buttonSelectDate));
	}

	@Test
	public void timePickersSnapToQuarterHoursAndPrefillTheNextButton() {
		Edit edit = startEdit();
		// 9:16 is shown as 9:30, and the next button, still showing its label, takes the same
		// time.
		pickTime(edit, R.id.buttonTime1, 9, 16);
		assertEquals("9:30", text(edit, R.id.buttonTime1));
		assertEquals("9:30", text(edit, R.id.buttonTime2));

		// button 2 now holds a time, not its label: it stays
		pickTime(edit, R.id.buttonTime1, 8, 14);
		assertEquals("8:00", text(edit, R.id.buttonTime1));
		assertEquals("9:30", text(edit, R.id.buttonTime2));

		// buttonTime4 and buttonTime5 pair up the same way as 1 and 2: a pick of 17:46 shows as
		// 17:00 on both.
		pickTime(edit, R.id.buttonTime4, 17, 46);
		assertEquals("17:00", text(edit, R.id.buttonTime4));
		assertEquals("17:00", text(edit, R.id.buttonTime5));
	}

	@Test
	public void pauseIsAPlainPickerFromMidnight() {
		Edit edit = startEdit();
		click(edit, R.id.buttonTime9);
		TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// The pause button opens a plain TimePickerDialog, so a minute such as 40 is kept as
		// picked.
		assertFalse(dialog instanceof Edit.CustomTimePickerDialog);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("0:00", text(edit, R.id.buttonTime9));

		dialog.updateTime(0, 40);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("0:40", text(edit, R.id.buttonTime9));
	}

	@Test
	public void technicianFieldSuggestsStoredNames() {
		prefs.edit().putString(Edit.Monteur, "Hans Weber,Piet Smit").commit();
		Edit edit = startEdit();
		AutoCompleteTextView technician = edit.findViewById(R.id.editText1);
		ListAdapter names = technician.getAdapter();

		assertEquals(2, names.getCount());
		assertEquals("Piet Smit", names.getItem(1));
		// A threshold of 1 lets suggestions appear after the first typed character.
		assertEquals(1, technician.getThreshold());
	}

	@Test
	public void backKeyAsksAndClosesOnlyOnJa() {
		Edit edit = startEdit();
		pressBack(edit);
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(edit.isFinishing());

		pressBack(edit);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(edit.isFinishing());
		assertEquals(0, rows().size());
	}

	/**
	 * Sends the down and up events of a real key press, then calls idle() so the confirmation
	 * dialog can be answered.
	 */
	private static void pressBack(Edit edit) {
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	/**
	 * Reads a button's label, which is where the pickers put their values.
	 */
	static String text(Edit edit, int id) {
		return ((Button) edit.findViewById(id)).getText().toString();
	}
}
