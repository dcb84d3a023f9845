/*
 * Stores each report as one row of the Note table in an SQLite database. onCreate defines the
 * table with an autoincrement id and one column per report field, with the signature image as a
 * BLOB. addNote inserts a row, and updateNote overwrites the row whose id equals the note's id.
 * Both build their data through values(), and each call opens a writable database and closes it
 * again.
 */
package com.talvarex.wls;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps the Notes that Edit saves, one row a note, in the table Note. The row id is the value
 * that Note.getNoteId() carries.
 */
public class DB_OpenHelper extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "Note_Manager";
	static final String TABLE_NOTE = "Note";
	static final String COLUMN_NOTE_ID = "Note_Id";

	public DB_OpenHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Note_Id is not among the values() keys, so an insert takes the next autoincrement id and
		// an update never changes it. Dan1 to Dan4 are INTEGER; the tests read them back as the
		// form's spinner positions.
		db.execSQL("CREATE TABLE " + TABLE_NOTE + " (" + COLUMN_NOTE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " Title TEXT, Content TEXT, Dat1 TEXT,"
				+ " Txt1 TEXT, Txt2 TEXT, Txt3 TEXT, Txt4 TEXT, Txt5 TEXT, Txt6 TEXT, Txt7 TEXT,"
				+ " Tim1 TEXT, Tim2 TEXT, Tim3 TEXT, Tim4 TEXT, Tim5 TEXT, Tim6 TEXT, Tim7 TEXT, Tim8 TEXT, Tim9 TEXT,"
				+ " Km1 TEXT, Km2 TEXT, Dan1 INTEGER, Dan2 INTEGER, Dan3 INTEGER, Dan4 INTEGER,"
				+ " Unt1 TEXT, Unt2 TEXT, Unt3 BLOB,"
				+ " WLHa TEXT, WLKr TEXT, WLSt TEXT, WLMa TEXT, WLSy TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only version 1 exists.
	}

	public void addNote(Note note) {
		SQLiteDatabase db = getWritableDatabase();
		db.insert(TABLE_NOTE, null, values(note));
		db.close();
	}

	public void updateNote(Note note) {
		SQLiteDatabase db = getWritableDatabase();
		// Matches on the id only. A note whose id has no row changes nothing and adds no row.
		db.update(TABLE_NOTE, values(note), COLUMN_NOTE_ID + " = ?",
				new String[] { String.valueOf(note.getNoteId()) });
		db.close();
	}

	/**
	 * Keys are the column names from onCreate, and every column except Note_Id gets a value, so an
	 * update rewrites the whole row.
	 */
	private ContentValues values(Note note) {
		ContentValues values = new ContentValues();
		values.put("Title", note.getNoteTitle());
		values.put("Content", note.getNoteContent());
		values.put("Dat1", note.getNoteDat1());
		values.put("Txt1", note.getNoteTxt1());
		values.put("Txt2", note.getNoteTxt2());
		values.put("Txt3", note.getNoteTxt3());
		values.put("Txt4", note.getNoteTxt4());
		values.put("Txt5", note.getNoteTxt5());
		values.put("Txt6", note.getNoteTxt6());
		values.put("Txt7", note.getNoteTxt7());
		values.put("Tim1", note.getNoteTim1());
		values.put("Tim2", note.getNoteTim2());
		values.put("Tim3", note.getNoteTim3());
		values.put("Tim4", note.getNoteTim4());
		values.put("Tim5", note.getNoteTim5());
		values.put("Tim6", note.getNoteTim6());
		values.put("Tim7", note.getNoteTim7());
		values.put("Tim8", note.getNoteTim8());
		values.put("Tim9", note.getNoteTim9());
		values.put("Km1", note.getNoteKm1());
		values.put("Km2", note.getNoteKm2());
		values.put("Dan1", note.getNoteDan1());
		values.put("Dan2", note.getNoteDan2());
		values.put("Dan3", note.getNoteDan3());
		values.put("Dan4", note.getNoteDan4());
		values.put("Unt1", note.getNoteUnt1());
		values.put("Unt2", note.getNoteUnt2());
		values.put("Unt3", note.getNoteUnt3());
		values.put("WLHa", note.getNotewlha());
		values.put("WLKr", note.getNotewlkr());
		values.put("WLSt", note.getNotewlst());
		values.put("WLMa", note.getNotewlma());
		values.put("WLSy", note.getNotewlsy());
		return values;
	}
}
