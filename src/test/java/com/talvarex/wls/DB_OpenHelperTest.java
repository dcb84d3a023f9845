/*
 * Robolectric tests of how Edit writes reports through DB_OpenHelper. fill() sets every form field
 * to known values, the save button stores them, and rows() reads the table back so each column can
 * be compared with the input. A second Edit, opened with a Note rebuilt from the stored row,
 * checks that the fields are restored. It also checks that saving updates or inserts, depending on
 * whether the date changed. A missing date or technician must block saving.
 */
package com.talvarex.wls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.ContentValues;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Saving a new report and editing a stored one, through Edit's save button. */
public class DB_OpenHelperTest extends WlsTestCase {

	@Before
	public void storeSatzItems() {
		// With two Satz items, the last one that fill() selects sits at position 1, which Dan3
		// must then hold.
		prefs.edit().putString(Edit.Satz, "Satz A#Satz B").commit();
	}

	@Test
	public void saveStoresEveryFieldAndFinishesWithRefresh() {
		Edit edit = startEdit();
		fill(edit, "3-12-2026", "Hans Weber");
		click(edit, R.id.save);

		assertTrue(edit.isFinishing());
		assertTrue(shadowOf(edit).getResultIntent().getBooleanExtra("needRefresh", false));
		List<ContentValues> rows = rows();
		assertEquals(1, rows.size());
		ContentValues row = rows.get(0);
		assertEquals("3-12-2026", row.getAsString("Dat1"));
		// Title repeats the technician and Content the commission number, as the matching Txt1 and
		// Txt2 asserts show.
		assertEquals("Hans Weber", row.getAsString("Title"));
		assertEquals("Hans Weber", row.getAsString("Txt1"));
		assertEquals("K-17", row.getAsString("Content"));
		assertEquals("K-17", row.getAsString("Txt2"));
		assertEquals("R-4", row.getAsString("Txt3"));
		assertEquals("Stadtwerke", row.getAsString("Txt4"));
		assertEquals("Bremen", row.getAsString("Txt5"));
		assertEquals("Kran gewartet", row.getAsString("Txt6"));
		assertEquals("2 Bolzen", row.getAsString("Txt7"));
		assertEquals("7:15", row.getAsString("Tim1"));
		// Tim2 and Tim9 were never picked, so they hold the buttons' labels rather than times.
		// Unt1 is empty because nobody signed.
		assertEquals("Ende", row.getAsString("Tim2"));
		assertEquals("Pause", row.getAsString("Tim9"));
		assertEquals("12.5", row.getAsString("Km1"));
		assertEquals("7", row.getAsString("Km2"));
		// Dan1 to Dan4 are the positions fill() selects: spinnerab 2, spinnerzur 1, the last of
		// two Satz items 1, and spinnerLand 3.
		assertEquals("2", row.getAsString("Dan1"));
		assertEquals("1", row.getAsString("Dan2"));
		assertEquals("1", row.getAsString("Dan3"));
		assertEquals("3", row.getAsString("Dan4"));
		assertEquals("", row.getAsString("Unt1"));
		assertEquals("H3", row.getAsString("WLHa"));
		assertEquals("S-9", row.getAsString("WLSy"));
	}

	@Test
	public void editingUpdatesTheRowUnlessTheDateChanged() {
		Edit first = startEdit();
		fill(first, "3-12-2026", "Hans Weber");
		click(first, R.id.save);

		Edit edit = startEdit(noteExtra());
		assertEquals("K-17", ((EditText) edit.findViewById(R.id.editText2)).getText().toString());
		assertEquals("7:15", ((Button) edit.findViewById(R.id.buttonTime1)).getText().toString());
		// Reopening restores the spinner positions from the Dan columns, so ab returns at 2 and
		// Satz at 1.
		assertEquals(2, ((Spinner) edit.findViewById(R.id.spinnerab)).getSelectedItemPosition());
		assertEquals(1, ((Spinner) edit.findViewById(R.id.spinnersatz)).getSelectedItemPosition());
		type(edit, R.id.editText6, "Kran repariert");
		click(edit, R.id.save);

		List<ContentValues> rows = rows();
		assertEquals(1, rows.size());
		assertEquals("Kran repariert", rows.get(0).getAsString("Txt6"));
		assertEquals("1", rows.get(0).getAsString("Dan3"));

		// The same note with another date must leave the first row untouched and add a second row
		// after it.
		edit = startEdit(noteExtra());
		((Button) edit.findViewById(R.id.buttonSelectDate)).setText("4-12-2026");
		type(edit, R.id.editText6, "Abnahme");
		click(edit, R.id.save);

		rows = rows();
		assertEquals(2, rows.size());
		assertEquals("3-12-2026", rows.get(0).getAsString("Dat1"));
		assertEquals("Kran repariert", rows.get(0).getAsString("Txt6"));
		assertEquals("4-12-2026", rows.get(1).getAsString("Dat1"));
		assertEquals("Abnahme", rows.get(1).getAsString("Txt6"));
	}

	@Test
	public void saveWithoutDateOrTechnicianIsRefused() {
		Edit edit = startEdit();
		fill(edit, "", "Hans Weber");
		click(edit, R.id.save);
		assertEquals("Bitte Datum und Mitarbeiter eingeben", ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());

		// Resetting makes the next check see only a toast from this second refusal, not the
		// identical text left by the first.
		fill(edit, "3-12-2026", "");
		ShadowToast.reset();
		click(edit, R.id.save);
		assertEquals("Bitte Datum und Mitarbeiter eingeben", ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
		// Neither refused save may have left a row.
		assertEquals(0, rows().size());
	}

	/** Fills the form, with the last Satz item; the date button gets its text as its picker sets it. */
	static void fill(Edit edit, String date, String technician) {
		((Button) edit.findViewById(R.id.buttonSelectDate)).setText(date);
		type(edit, R.id.editText1, technician);
		type(edit, R.id.editText2, "K-17");
		type(edit, R.id.editText3, "R-4");
		type(edit, R.id.editText4, "Stadtwerke");
		type(edit, R.id.editText5, "Bremen");
		type(edit, R.id.editText6, "Kran gewartet");
		type(edit, R.id.editText7, "2 Bolzen");
		type(edit, R.id.editKm1, "12.5");
		type(edit, R.id.editKm2, "7");
		type(edit, R.id.editTextWL1, "H3");
		type(edit, R.id.editTextWL5, "S-9");
		((Button) edit.findViewById(R.id.buttonTime1)).setText("7:15");
		((Spinner) edit.findViewById(R.id.spinnerab)).setSelection(2);
		((Spinner) edit.findViewById(R.id.spinnerzur)).setSelection(1);
		// getCount() - 1 picks the last item for any list length, for example position 2 for three
		// items.
		Spinner satz = edit.findViewById(R.id.spinnersatz);
		satz.setSelection(satz.getCount() - 1);
		((Spinner) edit.findViewById(R.id.spinnerLand)).setSelection(3);
	}

	/** The first stored row as the Note that a caller hands to Edit in extra "note". */
	private Intent noteExtra() {
		// Expects rows() to list the first saved report first.
		ContentValues c = rows().get(0);
		// Arguments follow the column order of onCreate: id, Title, Content, Dat1, seven Txt, nine
		// Tim, two Km, four Dan as Integer, Unt1, Unt2, the Unt3 bytes, then the five WL columns.
		Note note = new Note(c.getAsInteger(DB_OpenHelper.COLUMN_NOTE_ID), c.getAsString("Title"), c.getAsString("Content"), c.getAsString("Dat1"),
				c.getAsString("Txt1"), c.getAsString("Txt2"), c.getAsString("Txt3"), c.getAsString("Txt4"), c.getAsString("Txt5"), c.getAsString("Txt6"), c.getAsString("Txt7"),
				c.getAsString("Tim1"), c.getAsString("Tim2"), c.getAsString("Tim3"), c.getAsString("Tim4"), c.getAsString("Tim5"), c.getAsString("Tim6"), c.getAsString("Tim7"), c.getAsString("Tim8"), c.getAsString("Tim9"),
				c.getAsString("Km1"), c.getAsString("Km2"), c.getAsInteger("Dan1"), c.getAsInteger("Dan2"), c.getAsInteger("Dan3"), c.getAsInteger("Dan4"),
				c.getAsString("Unt1"), c.getAsString("Unt2"), c.getAsByteArray("Unt3"),
				c.getAsString("WLHa"), c.getAsString("WLKr"), c.getAsString("WLSt"), c.getAsString("WLMa"), c.getAsString("WLSy"));
		// The stored id carried in this Note is what lets the later save update that row.
		return new Intent().putExtra("note", note);
	}
}
