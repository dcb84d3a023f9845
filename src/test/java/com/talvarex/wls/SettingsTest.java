/*
 * Robolectric tests of first start and of the Settings screen. Each test begins with empty
 * preferences, so Edit finds no company name, finishes and starts Settings. Values saved there are
 * then read by a fresh Settings and by a new Edit. That Edit's Satz spinner, technician
 * suggestions and mail CC list must reflect them.
 */
package com.talvarex.wls;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** First start and the Settings screen whose values Edit uses. */
public class SettingsTest extends WlsTestCase {

	@Before
	public void firstStart() {
		prefs.edit().clear().commit();
	}

	@Test
	public void firstStartWithoutCompanyNameGoesToSettings() {
		Edit edit = startEdit();

		assertTrue(edit.isFinishing());
		Intent next = shadowOf(edit).getNextStartedActivity();
		assertEquals(Settings.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void savedSettingsAreUsedByTheNextEditStart() {
		Settings settings = startFrom(startEdit(), Settings.class);
		type(settings, R.id.editName, "Kranbau GmbH");
		type(settings, R.id.editMailcc, "buero@kranbau.de,chef@kranbau.de");
		type(settings, R.id.editMonteur, "Hans Weber,Piet Smit");
		type(settings, R.id.editSatz, "Satz A#Satz B#Satz C");
		click(settings, R.id.saveSettings);

		assertTrue(settings.isFinishing());
		// Settings never writes procode, and the empty header field removes Header instead of
		// storing an empty path.
		assertFalse(prefs.contains(Edit.procode));
		assertFalse(prefs.contains(Edit.Header));
		Settings again = Robolectric.buildActivity(Settings.class).setup().get();
		assertEquals("Kranbau GmbH", ((EditText) again.findViewById(R.id.editName)).getText().toString());

		Edit edit = startEdit();
		// With a company name stored, Edit stays open instead of redirecting to Settings.
		assertFalse(edit.isFinishing());
		assertEquals(3, ((Spinner) edit.findViewById(R.id.spinnersatz)).getCount());
		assertEquals("Piet Smit", ((AutoCompleteTextView) edit.findViewById(R.id.editText1)).getAdapter().getItem(1));

		// mail without a signature: go on without it, work finished
		click(edit, R.id.mail);
		answer(DialogInterface.BUTTON_POSITIVE);
		answer(DialogInterface.BUTTON_POSITIVE);
		// The CC array is split from the comma list typed in Settings.
		Intent mail = shadowOf(edit).getNextStartedActivityForResult().intent;
		assertArrayEquals(new String[] { "buero@kranbau.de", "chef@kranbau.de" },
				mail.getStringArrayExtra(Intent.EXTRA_CC));
	}
}
