package com.talvarex.wls;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows and stores the values Edit reads from its preferences file, under Edit's keys: company
 * name, mail CC list, header and footer image paths, technicians and Satz items.
 */
public class Settings extends AppCompatActivity {

	SharedPreferences sharedpreferences;
	EditText textName;
	EditText textMailcc;
	EditText textHeader;
	EditText textFooter;
	EditText textMonteur;
	EditText textSatz;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		sharedpreferences = getSharedPreferences(Edit.MyPREFERENCES, Context.MODE_PRIVATE);
		textName = findViewById(R.id.editName);
		textMailcc = findViewById(R.id.editMailcc);
		textHeader = findViewById(R.id.editHeader);
		textFooter = findViewById(R.id.editFooter);
		textMonteur = findViewById(R.id.editMonteur);
		textSatz = findViewById(R.id.editSatz);
		textName.setText(sharedpreferences.getString(Edit.Name, ""));
		textMailcc.setText(sharedpreferences.getString(Edit.Mailcc, ""));
		textHeader.setText(sharedpreferences.getString(Edit.Header, ""));
		textFooter.setText(sharedpreferences.getString(Edit.Footer, ""));
		textMonteur.setText(sharedpreferences.getString(Edit.Monteur, ""));
		textSatz.setText(sharedpreferences.getString(Edit.Satz, ""));
	}

	public void buttonSaveClicked(View v) {
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putString(Edit.Name, textName.getText().toString());
		editor.putString(Edit.Mailcc, textMailcc.getText().toString());
		editor.putString(Edit.Monteur, textMonteur.getText().toString());
		editor.putString(Edit.Satz, textSatz.getText().toString());
		// An empty field removes the stored path, so Edit goes back to the blanco drawable.
		putPath(editor, Edit.Header, textHeader);
		putPath(editor, Edit.Footer, textFooter);
		editor.commit();
		finish();
	}

	private void putPath(SharedPreferences.Editor editor, String key, EditText field) {
		String path = field.getText().toString();
		if (path.equals("")) {
			editor.remove(key);
		} else {
			editor.putString(key, path);
		}
	}
}
