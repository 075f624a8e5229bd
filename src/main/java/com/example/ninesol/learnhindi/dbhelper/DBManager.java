/*
 * Installs a prebuilt SQLite database from the app's assets and answers the app's lookups against
 * it. createDataBase must run before any query: it copies the asset file to the app's database
 * path when no database opens there, or when the version kept in shared preferences is 1 or less,
 * and then stores 2 so later launches skip the copy. Each query method gets a handle from the
 * shared SQLiteOpenHelper, reads a cursor into model objects, lists or arrays, and closes both
 * cursor and database before returning. Category and title lookups read hindiDB and hindiTitles,
 * while dictionary, suggestion and favorite methods read or update hindi_dictionary.
 */
package com.example.ninesol.learnhindi.dbhelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.ninesol.learnhindi.datamodel.DictionaryData;
import com.example.ninesol.learnhindi.datamodel.HindiDataModel;
import com.example.ninesol.learnhindi.datamodel.HindiTitleDataModel;
import com.example.ninesol.learnhindi.preferences.SettingsSharedPref;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

@SuppressLint("SimpleDateFormat")
public class DBManager {

	// Database Fields
	private String TBL_HINDIDB = "hindiDB";
	/**
	 * Title table with one row per English name, giving its Hindi form and transliteration.
	 */
	private String TBL_HINDITITLES = "hindiTitles";
	/**
	 * Key column of hindi_dictionary; the record and favorite queries parse it into the model id,
	 * and setFavorite and getDailyWord match on it.
	 */
	public static final String FLD_ID = "_id";
    public static final String	FLD_CATEGORY	=	"category";
    public static final String	FLD_SUBCATEGORY	=	"subcategory";
    public static final String	FLD_CONTENT		=	"content";
    public static final String	FLD_FAV			=	"favorite";
	public static final String	FLD_QUESTION	=	"question";
	public static final String	FLD_OPT1		=	"opt1";
	public static final String	FLD_OPT2		=	"opt2";
	public static final String	FLD_OPT3		=	"opt3";
	public static final String	FLD_OPT4		=	"opt4";
	public static final String	FLD_ANSWER		=	"answer";

	// Database Data
	private static final String DATABASE_NAME = "LearnHindiDB";
	/**
	 * Passed to the helper, whose onUpgrade is empty, so whether the asset copy is refreshed
	 * depends on the value kept in preferences, not on this number alone.
	 */
	private static final int DATABASE_VERSION = 1;

	/**
	 * Shared by every query method; each one opens and closes its own handle through it.
	 */
	private DatabaseHelper DBHelper;
	/**
	 * Set only by open(); the query methods declare their own local db and do not read this field.
	 */
	private SQLiteDatabase db;

	private final Context context;

	/**
	 * Both callbacks are empty, so the tables exist only after copyDataBase has written the asset
	 * file to the database path; the helper supplies only the name and version.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	public DBManager(Context context) {
		this.context = context;
		DBHelper = new DatabaseHelper(context);
	}

	/**
	 * Returns this so a caller can chain open() onto the constructor.
	 */
	public DBManager open() throws SQLException {
		db = DBHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		DBHelper.close();
	}

	/**
	 * Example: on first install no file opens, so the empty file is created, overwritten by the
	 * asset and version 2 is stored. On the next launch the stored value is 2, so neither branch
	 * copies. If the file exists but the stored value is 0 or 1, the asset is copied again and
	 * replaces the file, including any favorite flags written into it.
	 */
	public void createDataBase() throws IOException {
        new SettingsSharedPref(context);
		boolean dbExist = checkDataBase();

		int version_old = SettingsSharedPref.chkDbVersion();
		int version_new = DATABASE_VERSION;

		if (dbExist) {
			// Database already exists; refresh it from the assets if the stored version is old
			if (version_old <= 1) {
				copyDataBase();
				// Update the version value
				SettingsSharedPref.setDbVersion(2);
			} else if (version_new > version_old) {
				// Update the version value
				SettingsSharedPref.setDbVersion(2);
			}

		} else {
			// Opening through the helper creates an empty database file and its directory at the
			// path, so the FileOutputStream in copyDataBase has a place to write.
			this.DBHelper.getReadableDatabase();

			try {
				copyDataBase();

				// Update to the current DB version (so that it will not copy
				// next time...)
				SettingsSharedPref.setDbVersion(2);
			} catch (IOException e) {
				// On first install a copy failure becomes an unchecked Error, whereas in the
				// refresh branch above the IOException propagates to the caller unchanged.
				throw new Error("Error copying database");
			}
		}

	}

	/**
	 * Checks if database exists or not
	 * 
	 * @return true if exists, otherwise false.
	 */
	private boolean checkDataBase() {

		// Stays null if the open below throws, and that null is what the method reports as "no
		// database".
		SQLiteDatabase checkDB = null;

		try {
			// A missing or unreadable file makes openDatabase throw SQLiteException, which the
			// empty catch turns into a false result.
			String myPath = context.getDatabasePath(DATABASE_NAME).getPath();
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);
		}

		catch (SQLiteException e) {
		}

		if (checkDB != null) {

			checkDB.close();

		}

		return checkDB != null ? true : false;
	}

	/**
	 * Reads the asset stored under the same name as the database and overwrites the file at the
	 * database path.
	 */
	public void copyDataBase() throws IOException {

		// Path to the just created empty DB
		String outFileName = context.getDatabasePath(DATABASE_NAME).getPath();

		// Open the local DB as the input stream
		InputStream myInput = context.getAssets().open(DATABASE_NAME);
		try {
			// Open the empty DB as the output stream
			OutputStream myOutput = new FileOutputStream(outFileName);
			try {
				// transfer bytes from the input file to the output file
				byte[] buffer = new byte[1024];
				// read returns -1 at end of stream, which ends the loop; each chunk is at most
				// 1024 bytes.
				int length;
				while ((length = myInput.read(buffer)) > 0) {
					myOutput.write(buffer, 0, length);
				}
				myOutput.flush();
			} finally {
				// Close the streams
				myOutput.close();
			}
		} finally {
			myInput.close();
		}
	}

	/**
	 * Reads distinct Category values, then copies them into a new list, adding "Dictionary" just
	 * before each "Phrases". Example: [Greetings, Phrases, Numbers] becomes [Greetings,
	 * Dictionary, Phrases, Numbers].
	 */
	public ArrayList<String> getCategories(){
		SQLiteDatabase db = DBHelper.getReadableDatabase();
		String selectQuery = "select distinct Category from "+TBL_HINDIDB;

		Cursor c = db.rawQuery(selectQuery, null);

		ArrayList<String> categories = new ArrayList<String>();
		if (c != null && c.moveToFirst()) {
			do {
				categories.add(c.getString(c.getColumnIndex("Category")));
			}while (c.moveToNext());
		}
		c.close();
		db.close();
		ArrayList<String> returnCategories = new ArrayList<String>();
		for(int i=0; i<categories.size(); i++){
			if(categories.get(i).equals("Phrases")) {
                returnCategories.add("Dictionary");
            }
			returnCategories.add(categories.get(i));
		}
		categories.clear();
		return returnCategories;
	}


	/**
	 * Each matching row overwrites the same model, so the last row wins. With no match the model
	 * is returned with its fields unset, not null.
	 */
	public HindiTitleDataModel getHindiCategories(String key){
		String selectQuery = "select * from "+TBL_HINDITITLES+" where English=?";
		SQLiteDatabase db = DBHelper.getReadableDatabase();

		Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(key)});

		HindiTitleDataModel model = new HindiTitleDataModel();
		if (c != null && c.moveToFirst()) {
			do {
				model.setHindi(c.getString(c.getColumnIndex("Hindi")));
				model.setTransliteration(c.getString(c.getColumnIndex("Transliteration")));
			}while (c.moveToNext());
		}
		c.close();
		db.close();
		return model;
	}

	/**
	 * Returns the distinct sub categories of one category, in the order SQLite yields them; an
	 * unknown category gives an empty list.
	 */
	public ArrayList<String> getSubCategories(String category){

		String selectQuery = "select distinct Sub_Category from "+TBL_HINDIDB+" where "+"Category=?";
		SQLiteDatabase db = DBHelper.getReadableDatabase();

		Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(category)});

		ArrayList<String> subCategory = new ArrayList<String>();
		if (c != null && c.moveToFirst()) {
			do {
				subCategory.add(c.getString(c.getColumnIndex("Sub_Category")));
			}while (c.moveToNext());
		}
		c.close();
		db.close();
		return subCategory;
	}


	/**
	 * Runs the same English lookup on hindiTitles as getHindiCategories, with the same
	 * last-row-wins and empty-model behaviour.
	 */
	public HindiTitleDataModel getHindiSubCategories(String key){
		String selectQuery = "select * from "+TBL_HINDITITLES+" where English=?";
		SQLiteDatabase db = DBHelper.getReadableDatabase();

		Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(key)});

		HindiTitleDataModel model = new HindiTitleDataModel();
		if (c != null && c.moveToFirst()) {
			do {
                model.setHindi(c.getString(c.getColumnIndex("Hindi")));
                model.setTransliteration(c.getString(c.getColumnIndex("Transliteration")));
			}while (c.moveToNext());
		}
		c.close();
		db.close();
		return model;
	}

	/**
	 * The argument is matched against Sub_Category, not Category.
	 */
	public ArrayList<HindiDataModel> getHindiData(String category){
		String selectQuery = "select * from "+TBL_HINDIDB+" where Sub_Category=?";
		SQLiteDatabase db = DBHelper.getReadableDatabase();

		Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(category)});

		ArrayList<HindiDataModel> HindiData = new ArrayList<HindiDataModel>();
		if (c != null && c.moveToFirst()) {
			do {
				HindiDataModel model = new HindiDataModel();
				// The Index column is parsed with Integer.parseInt, so a value that is not an
				// integer throws NumberFormatException.
				model.setId(Integer.parseInt((c.getString(c.getColumnIndex("Index")))));
				model.setCategory(c.getString(c.getColumnIndex("Category")));
				model.setEnglish(c.getString(c.getColumnIndex("English")));
				model.setHindi(c.getString(c.getColumnIndex("Hindi")));
				model.setTransliteration(c.getString(c.getColumnIndex("Transliteration")));
                model.setSubCategory(c.getString(c.getColumnIndex("Sub_Category")));
                // Skip the row that only holds the title of the sub category
                if(!model.getEnglish().equals(category)){
                    HindiData.add(model);
                }
			}while (c.moveToNext());
		}
		c.close();
		db.close();
		return HindiData;
	}



	/**
	 * Prefix search on the word column: "ab" is bound as "ab%", and an empty query matches every
	 * row. A % or _ inside the query also acts as a LIKE wildcard.
	 */
	public ArrayList<DictionaryData> getEnglishWord(String query){
		String selectQuery = "SELECT * FROM hindi_dictionary WHERE word LIKE ?";
		SQLiteDatabase db = DBHelper.getReadableDatabase();

		Cursor c = db.rawQuery(selectQuery, new String[]{query + "%"});
		ArrayList<DictionaryData> HindiData = new ArrayList<DictionaryData>();
		if (c != null && c.moveToFirst()) {
			do {
				DictionaryData model = new DictionaryData();
				model.setId(Integer.parseInt(c.getString(c.getColumnIndex(FLD_ID))));
				model.setWord(c.getString(c.getColumnIndex("word")));
				model.setHint(c.getString(c.getColumnIndex("hint")));
				model.setFavorite(Integer.parseInt(c.getString(c.getColumnIndex("favorite"))));
				HindiData.add(model);
			}while (c.moveToNext());
		}
		c.close();
		db.close();
		return HindiData;
	}

	/**
	 * The array is sized from the cursor's row count before moving, so each slot gets one word in
	 * cursor order.
	 */
	public String[] getEnglishSuggestion(){
		String selectQuery = "select word from hindi_dictionary";
		SQLiteDatabase db = DBHelper.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, null);

        String[] English_Words = new String[c.getCount()];
        int count = 0;
		if (c != null && c.moveToFirst()) {
			do {
				English_Words[count] = c.getString(c.getColumnIndex("word"));
				count++;
			}while (c.moveToNext());
		}
		c.close();
		db.close();
		return English_Words;
	}

	/**
	 * Returns the Hindi column of every hindiDB row whose sub category is Alphabets, one array
	 * slot per row.
	 */
	public String[] getHindiAlphabets(){
		String selectQuery = "select hindi from hindiDB where Sub_Category='Alphabets'";
		SQLiteDatabase db = DBHelper.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, null);

		String[] Hindi_Alphabets = new String[c.getCount()];
		int count = 0;
		if (c != null && c.moveToFirst()) {
			do {
				Hindi_Alphabets[count] = c.getString(c.getColumnIndex("Hindi"));
				count++;
			}while (c.moveToNext());
		}
		c.close();
		db.close();
		return Hindi_Alphabets;
	}

	/**
	 * Works like getEnglishWord, but the prefix is matched against the hint column.
	 */
	public ArrayList<DictionaryData> getHindiWord(String query){
		String selectQuery = "SELECT * FROM hindi_dictionary WHERE hint LIKE ?";
		SQLiteDatabase db = DBHelper.getReadableDatabase();

		Cursor c = db.rawQuery(selectQuery, new String[]{query + "%"});
		ArrayList<DictionaryData> HindiData = new ArrayList<DictionaryData>();
		if (c != null && c.moveToFirst()) {
			do {
				DictionaryData model = new DictionaryData();
				model.setId(Integer.parseInt(c.getString(c.getColumnIndex(FLD_ID))));
				model.setWord(c.getString(c.getColumnIndex("word")));
				model.setHint(c.getString(c.getColumnIndex("hint")));
				model.setFavorite(Integer.parseInt(c.getString(c.getColumnIndex("favorite"))));
				HindiData.add(model);
			}while (c.moveToNext());
		}
		c.close();
		db.close();
		return HindiData;
	}

	/**
	 * Like getEnglishSuggestion, this builds one array slot per row, but it reads the hint column.
	 */
	public String[] getHindiSuggestion(){
		String selectQuery = "select hint from hindi_dictionary";
		SQLiteDatabase db = DBHelper.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, null);

		String[] Hindi_Hints = new String[c.getCount()];
		int count = 0;
		if (c != null && c.moveToFirst()) {
			do {
				Hindi_Hints[count] = c.getString(c.getColumnIndex("hint"));
				count++;
			}while (c.moveToNext());
		}
		c.close();
		db.close();
		return Hindi_Hints;
	}

	/**
	 * Exact match on word. It returns null when no row matches and the last row when several
	 * match, because the same model is refilled each time.
	 */
	public DictionaryData getRecordEnglish(String searchText){
		String selectQuery = "select * from hindi_dictionary where word=?";
		SQLiteDatabase db = DBHelper.getReadableDatabase();
		DictionaryData recordModel = null;
		Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(searchText)});
		DictionaryData model = new DictionaryData();
		if (c != null && c.moveToFirst()) {
			do {
				model.setId(Integer.parseInt(c.getString(c.getColumnIndex(FLD_ID))));
				model.setWord(c.getString(c.getColumnIndex("word")));
				model.setHint(c.getString(c.getColumnIndex("hint")));
				model.setFavorite(Integer.parseInt(c.getString(c.getColumnIndex("favorite"))));
				recordModel = model;
			}while (c.moveToNext());
		}
		c.close();
		db.close();
		return recordModel;
	}

	/**
	 * Exact match on hint, returning null on no match and the last row on several, as in
	 * getRecordEnglish.
	 */
	public DictionaryData getRecordHindi(String searchText){
		String selectQuery = "select * from hindi_dictionary where hint=?";
		SQLiteDatabase db = DBHelper.getReadableDatabase();
		DictionaryData recordModel = null;

		Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(searchText)});

		DictionaryData model = new DictionaryData();
		if (c != null && c.moveToFirst()) {
			do {
				model.setId(Integer.parseInt(c.getString(c.getColumnIndex(FLD_ID))));
				model.setWord(c.getString(c.getColumnIndex("word")));
				model.setHint(c.getString(c.getColumnIndex("hint")));
				model.setFavorite(Integer.parseInt(c.getString(c.getColumnIndex("favorite"))));
				recordModel = model;
			}while (c.moveToNext());
		}
		c.close();
		db.close();
		return recordModel;
	}

	/**
	 * Writes the model's favorite value to the row with the model's id. Both values are ints, so
	 * the concatenated SQL holds only digits. Example: favorite 2 makes the row appear in
	 * getFavoritesHindi, and 1 makes it appear in getFavorites.
	 */
	public void setFavorite(DictionaryData model){
		int isFavorite = model.getFavorite();
		int id = model.getId();
		String getRecord = "UPDATE hindi_dictionary SET favorite='"+isFavorite+"' WHERE _id='"+id+"'";
		SQLiteDatabase database = DBHelper.getWritableDatabase();
		database.execSQL(getRecord);
		database.close();
	}

	/**
	 * Looks up one row by _id. With no match it returns an empty DictionaryData rather than null,
	 * unlike getRecordEnglish.
	 */
	public DictionaryData getDailyWord(int searchText){
		String selectQuery = "select * from hindi_dictionary where _id='"+searchText+"'";
		SQLiteDatabase db = DBHelper.getReadableDatabase();

		Cursor c = db.rawQuery(selectQuery, null);

		DictionaryData model = new DictionaryData();
		if (c != null && c.moveToFirst()) {
			do {
				model.setId(Integer.parseInt(c.getString(c.getColumnIndex(FLD_ID))));
				model.setWord(c.getString(c.getColumnIndex("word")));
				model.setHint(c.getString(c.getColumnIndex("hint")));
				model.setFavorite(Integer.parseInt(c.getString(c.getColumnIndex("favorite"))));
			}while (c.moveToNext());
		}
		c.close();
		db.close();
		return model;
	}

	/**
	 * Selects rows flagged 1 and marks each with setLanguage(true); getFavoritesHindi does the
	 * same for rows flagged 2 with false.
	 */
	public ArrayList<DictionaryData> getFavorites(){
		SQLiteDatabase db = DBHelper.getReadableDatabase();
		String selectQuery = "select * from hindi_dictionary where favorite='1'";

		Cursor c = db.rawQuery(selectQuery, null);

		ArrayList<DictionaryData> favorites = new ArrayList<DictionaryData>();
		if (c != null && c.moveToFirst()) {
			do {
				DictionaryData model = new DictionaryData();
				model.setId(Integer.parseInt(c.getString(c.getColumnIndex(FLD_ID))));
				model.setWord(c.getString(c.getColumnIndex("word")));
				model.setHint(c.getString(c.getColumnIndex("hint")));
				model.setFavorite(Integer.parseInt(c.getString(c.getColumnIndex("favorite"))));
				model.setLanguage(true);
				favorites.add(model);
			}while (c.moveToNext());
		}
		c.close();
		db.close();
		return favorites;
	}

	/**
	 * Rows flagged 1 are left out here, so each row appears in at most one of the two favorite
	 * lists.
	 */
	public ArrayList<DictionaryData> getFavoritesHindi(){
		SQLiteDatabase db = DBHelper.getReadableDatabase();
		String selectQuery = "select * from hindi_dictionary where favorite='2'";

		Cursor c = db.rawQuery(selectQuery, null);

		ArrayList<DictionaryData> favorites = new ArrayList<DictionaryData>();
		if (c != null && c.moveToFirst()) {
			do {
				DictionaryData model = new DictionaryData();
				model.setId(Integer.parseInt(c.getString(c.getColumnIndex(FLD_ID))));
				model.setWord(c.getString(c.getColumnIndex("word")));
				model.setHint(c.getString(c.getColumnIndex("hint")));
				model.setFavorite(Integer.parseInt(c.getString(c.getColumnIndex("favorite"))));
				model.setLanguage(false);
				favorites.add(model);
			}while (c.moveToNext());
		}
		c.close();
		db.close();
		return favorites;
	}



}
