/*
 * Robolectric tests of the round trip from Edit to CaptureSignature and back. They drive both
 * activities through the base class helpers and answer Edit's dialogs in the order they appear.
 * The tests check the preview image, the stored Unt1 to Unt3 columns, the cancel path, and that a
 * new report does not inherit an earlier signer.
 */
package com.talvarex.wls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The customer's signature, taken in CaptureSignature and carried by Edit. */
public class CaptureSignatureTest extends WlsTestCase {

	@Test
	public void signatureComesBackToEditAndIntoTheSavedNote() {
		Edit edit = startEdit();
		CaptureSignature.Signature pad = sign(edit, "Jan Jansen", "jan@kunde.nl");

		// Robolectric's default (legacy) graphics records each stroke drawn on the pad's bitmap
		// instead of painting its pixels.
		assertEquals(2, shadowOf(pad.bitmap).getDescription().split("Path ").length - 1);
		assertEquals("Unterschrift gespeichert", ShadowToast.getTextOfLatestToast());
		Bitmap shown = ((BitmapDrawable) ((ImageView) edit.findViewById(R.id.imageView2)).getDrawable()).getBitmap();
		assertEquals(pad.bitmap.getWidth(), shown.getWidth());
		assertEquals(pad.bitmap.getHeight(), shown.getHeight());

		click(edit, R.id.mail);
		assertEquals("Ist die Arbeit fertig?", shadowOf(alert()).getMessage().toString());

		answer(DialogInterface.BUTTON_POSITIVE);
		// The yes answer saves the report. The first row then carries the signer's name and mail,
		// and the Unt3 bytes decode to an image as wide as the pad.
		ContentValues row = rows().get(0);
		assertEquals("Jan Jansen", row.getAsString("Unt1"));
		assertEquals("jan@kunde.nl", row.getAsString("Unt2"));
		byte[] image = row.getAsByteArray("Unt3");
		assertEquals(pad.bitmap.getWidth(), BitmapFactory.decodeByteArray(image, 0, image.length).getWidth());
	}

	@Test
	public void cancelLeavesEditWithoutSignature() {
		Edit edit = startEdit();
		click(edit, R.id.signature);
		CaptureSignature capture = startFrom(edit, CaptureSignature.class);
		click(capture, R.id.signCancel);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(capture).getResultCode());
		// Hands the cancelled result to Edit. Edit must then leave the preview empty and, on mail,
		// warn that no signature exists.
		returnResult(edit, capture);

		assertNull(((ImageView) edit.findViewById(R.id.imageView2)).getDrawable());
		click(edit, R.id.mail);
		assertEquals("Keine Unterschrift", shadowOf(alert()).getTitle().toString());
	}

	@Test
	public void nextNewReportDoesNotKeepTheLastSigner() {
		sign(startEdit(), "Jan Jansen", "jan@kunde.nl");
		Edit next = startEdit();
		DB_OpenHelperTest.fill(next, "4-12-2026", "Hans Weber");
		click(next, R.id.mail);
		assertEquals("Keine Unterschrift", shadowOf(alert()).getTitle().toString());
		// The first yes goes on without a signature and the second marks the work finished. The
		// mail must then not be addressed to the previous signer.
		answer(DialogInterface.BUTTON_POSITIVE);
		answer(DialogInterface.BUTTON_POSITIVE);
		String[] to = shadowOf(next).getNextStartedActivityForResult().intent.getStringArrayExtra(Intent.EXTRA_EMAIL);
		assertFalse(Arrays.asList(to).contains("jan@kunde.nl"));
	}
}
