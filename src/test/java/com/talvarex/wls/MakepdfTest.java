/*
 * Robolectric tests of the mail button from end to end. Edit saves the report, Makepdf writes a
 * PDF to Makepdf.SFILE, and Edit starts a send intent that attaches the PDF through a content
 * provider. report() builds a filled, signed form. finish() presses mail, answers the
 * work-finished question and returns the text of page 1, read with the com.lowagie reader. The
 * tests compare that text, the images in the PDF and the mail extras with the input.
 */
package com.talvarex.wls;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;

import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** Finish and mail: save, the PDF report and the mail that carries it. */
public class MakepdfTest extends WlsTestCase {

	@Test
	public void finishAndMailSendsThePdfToTheSigner() throws Exception {
		// Two comma-separated CC addresses, which must reach the mail as a two-element CC array.
		prefs.edit().putString(Edit.Mailcc, "buero@kranbau.de,chef@kranbau.de").commit();
		Edit edit = report("Satz A#Satz B#Satz C");
		String pdf = finish(edit, DialogInterface.BUTTON_POSITIVE);

		assertEquals(1, rows().size());
		// 9:30 comes from the time pick in report(), and 19.5 is Km1 12.5 plus Km2 7.
		for (String expected : new String[] { "Stundenverantwortung WLS", "Datum:", "3-12-2026", "Mitarbeiter:",
				"Hans Weber", "Kommission:", "K-17", "Rückmelde-Nr.:", "R-4", "Auftraggeber:", "Stadtwerke",
				"Einsatzort:", "Bremen", "Österreich", "Anreise ab Hotel", "Abfahrt zur Baustelle", "Normalstunden",
				"9:30", "12.5", "19.5", "Kran gewartet", "2 Bolzen", "Satz A", "Satz C", "Arbeit fertig : Ja", "Jan Jansen" }) {
			assertTrue(expected, pdf.contains(expected));
		}
		// Without a procode the WL row, whose first label is Halle, is left out.
		assertFalse(pdf.contains("Halle"));
		assertTrue(imageWidths().contains(12)); // the tick beside the selected Satz item
		// The PDF's Title metadata is the stored company name followed by " Stundenverantwortung".
		assertEquals("Kranbau GmbH Stundenverantwortung", new PdfReader(Makepdf.SFILE).getInfo().get("Title"));

		ShadowActivity.IntentForResult sent = shadowOf(edit).getNextStartedActivityForResult();
		assertEquals(Edit.MAIL_ACTIVITY, sent.requestCode);
		Intent mail = sent.intent;
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		// Only the signer's mail goes into To, while the CC list comes from the preference.
		assertArrayEquals(new String[] { "jan@kunde.nl" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertArrayEquals(new String[] { "buero@kranbau.de", "chef@kranbau.de" }, mail.getStringArrayExtra(Intent.EXTRA_CC));
		assertEquals("Stundenverantwortung Kranbau GmbH - Hans Weber - 3-12-2026", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		Uri attachment = mail.getParcelableExtra(Intent.EXTRA_STREAM);
		// The PDF is shared as a content URI from the app's provider. Querying that URI must
		// report the written file's name and size.
		assertEquals("content", attachment.getScheme());
		assertEquals("com.talvarex.wls.provider", attachment.getAuthority());
		File written = new File(Makepdf.SFILE);
		try (Cursor file = context.getContentResolver().query(attachment, null, null, null, null)) {
			file.moveToFirst();
			assertEquals(written.getName(), file.getString(file.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
			assertEquals(written.length(), file.getLong(file.getColumnIndexOrThrow(OpenableColumns.SIZE)));
		}

		// A result of code 0 with no data from the mail app still finishes Edit.
		shadowOf(edit).receiveResult(mail, 0, null);
		assertTrue(edit.isFinishing());
	}

	@Test
	public void workNotFinishedSaysNein() throws Exception {
		// Answering no still saves the report and prints Nein.
		String pdf = finish(report("Satz A#Satz B"), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(pdf.contains("Arbeit fertig : Nein"));
		assertEquals(1, rows().size());
	}

	@Test
	public void proUserGetsTheWlRow() throws Exception {
		// procode 1 shows the WL fields on the form, and the PDF prints their labels and values.
		prefs.edit().putInt(Edit.procode, 1).commit();
		Edit edit = report("Satz A#Satz B");
		assertEquals(View.VISIBLE, edit.findViewById(R.id.editTextWL1).getVisibility());
		type(edit, R.id.editTextWL1, "H3");
		type(edit, R.id.editTextWL2, "K-22");
		type(edit, R.id.editTextWL3, "ST-5");
		type(edit, R.id.editTextWL4, "M-8");
		type(edit, R.id.editTextWL5, "S-9");
		String pdf = finish(edit, DialogInterface.BUTTON_POSITIVE);

		for (String expected : new String[] { "Halle", "H3", "Kran-Nr.", "K-22", "Steuerung-Nr.", "ST-5", "Magnet-Nr.", "M-8",
				"System-Nr.", "S-9" }) {
			assertTrue(expected, pdf.contains(expected));
		}
	}

	@Test
	public void oneSatzItemStillMakesThePdf() throws Exception {
		String pdf = finish(report("Einzelsatz"), DialogInterface.BUTTON_POSITIVE);
		// With one item, the last item is position 0, and it still appears with its box text in
		// front.
		assertTrue(pdf.contains("[  ]Einzelsatz"));
	}

	@Test
	public void headerImageComesFromTheStoredPath() throws Exception {
		File header = new File("target/header.png");
		try (FileOutputStream out = new FileOutputStream(header)) {
			// A 300 by 100 PNG under target/, so its width can be found among the PDF's images.
			Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		prefs.edit().putString(Edit.Header, header.getAbsolutePath()).commit();
		finish(report("Satz A#Satz B"), DialogInterface.BUTTON_POSITIVE);
		assertTrue(imageWidths().contains(300));
	}

	@Test
	public void emptyOrCommaDistancesStillAddUp() throws Exception {
		Edit edit = report("Satz A#Satz B");
		type(edit, R.id.editKm1, "");
		// An empty Km1 adds nothing, and the comma in 7,5 is read as a decimal point, so the total
		// is 7.5.
		type(edit, R.id.editKm2, "7,5");
		assertTrue(finish(edit, DialogInterface.BUTTON_POSITIVE).contains("7.5"));
	}

	@Test
	public void longWorkAndMaterialTextsStayInTheirBoxes() throws Exception {
		Edit edit = report("Satz A#Satz B");
		type(edit, R.id.editText6, lines("Arbeit"));
		type(edit, R.id.editText7, lines("Material"));
		String pdf = finish(edit, DialogInterface.BUTTON_POSITIVE);
		assertTrue(pdf.contains("Arbeit 01") && pdf.contains("Arbeit 08") && !pdf.contains("Arbeit 09"));
		assertTrue(pdf.contains("Material 01") && pdf.contains("Material 04") && !pdf.contains("Material 05"));
	}

	@Test
	public void unwritableReportFolderShowsAToastAndMailsNothing() throws Exception {
		// A plain file named WLS in the storage root stands where the report folder would go.
		// Writing the PDF therefore fails, and no mail is started.
		Path storage = Files.createTempDirectory("wls-blocked");
		Files.createFile(storage.resolve("WLS"));
		ShadowEnvironment.setExternalStorageDirectory(storage);
		Edit edit = report("Satz A#Satz B");
		click(edit, R.id.mail);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("PDF konnte nicht geschrieben werden", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(edit).getNextStartedActivity());
	}

	private static String lines(String word) {
		StringBuilder text = new StringBuilder();
		for (int i = 1; i <= 12; i++) {
			text.append(String.format("%s %02d\n", word, i));
		}
		return text.toString();
	}

	/** The pixel widths of the images in the PDF written last. */
	private static List<Integer> imageWidths() throws Exception {
		PdfReader reader = new PdfReader(Makepdf.SFILE);
		List<Integer> widths = new ArrayList<>();
		// Object 0 of a cross-reference table is never a real object, so the walk starts at 1.
		// Images are the dictionaries whose Subtype is Image.
		for (int i = 1; i < reader.getXrefSize(); i++) {
			Object object = reader.getPdfObject(i);
			if (object instanceof PdfDictionary && PdfName.IMAGE.equals(((PdfDictionary) object).get(PdfName.SUBTYPE))) {
				widths.add(((PdfDictionary) object).getAsNumber(PdfName.WIDTH).intValue());
			}
		}
		return widths;
	}

	/** A filled, signed report: the last Satz item selected, the first times through the picker. */
	private Edit report(String satz) {
		prefs.edit().putString(Edit.Satz, satz).commit();
		Edit edit = startEdit();
		DB_OpenHelperTest.fill(edit, "3-12-2026", "Hans Weber");
		// Picking 9:30 on the first time button also fills the second, as EditTest shows.
		pickTime(edit, R.id.buttonTime1, 9, 30);
		sign(edit, "Jan Jansen", "jan@kunde.nl");
		return edit;
	}

	/** Mail button, then the answer to "work finished?"; returns the text of the PDF written. */
	private String finish(Edit edit, int answer) throws Exception {
		click(edit, R.id.mail);
		answer(answer);
		PdfReader reader = new PdfReader(Makepdf.SFILE);
		return new PdfTextExtractor(reader).getTextFromPage(1);
	}
}
