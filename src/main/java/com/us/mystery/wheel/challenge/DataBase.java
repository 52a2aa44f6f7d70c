/*
 * Wraps one SQLite file named BBDD. It holds question and answer tables, a score ranking, stored
 * levels, a sound flag, a click flag, an Online table, and topics with their items. A caller
 * builds it with a Context and calls open to fill the shared db handle; only then can it use the
 * insert and query methods, which all go through that one handle. DatabaseHelper creates most
 * tables when the file is first made and rebuilds several on a version change, while crear adds
 * the question and answer tables the helper never creates. Cursor-returning methods leave closing
 * to the caller; the single-value helpers close their own cursor in a finally block.
 */
package com.us.mystery.wheel.challenge;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DataBase {

	public static final String Pack = "Pack";
	public static final String Pregunta = "Pregunta";
	public static final String Pregunta_ROWID = "_id";
	public static final String NomPack = "nombrePack";
	public static final String dificultad = "dificultad";
	
	public static final String Respuesta_Preg_id = "idpregunta";
	public static final String Respuesta_desc = "respuesta";
	public static final String Respuesta_Booleano = "correcto";
	public static final String Respuesta_ROWID = "_id";
	
	public static final String Ranking_Nombre = "Nombre";
	public static final String Ranking_Puntos = "puntos";
	public static final String Ranking_id = "_id";
	
	public static final String Memory_level = "level";
	
	public static final String sound_id = "_id";
	public static final String sound_enabled = "enable";
	
	public static final String fb_id = "_id";
	public static final String fb_click = "clicked";
	
	private static final String TAG = "DBAdapter";

	private static final String DATABASE_NAME = "BBDD";
	private static final String DATABASE_TABLE = "Preguntas";
	private static final String DATABASE_TABLE2 = "Respuestas";
	private static final String TABLA_RANKING = "Ranking";
	private static final String TABLA_LEVEL = "Memory";
	private static final String TABLA_SOUND = "Sound";
	private static final String TABLA_FB = "FB";
	private static final String TABLA_ONLINE = "Online";
	private static final String id_online = "_id";
	private static final String win = "win";
	private static final String lose = "lose";
	private static final int DATABASE_VERSION = 4;

	private static final String DATABASE_CREATE = "create table IF not EXISTS Preguntas (_id integer primary key autoincrement," + "Pack integer not null," +	"nombrePack TEXT not null," + "Pregunta TEXT not null, dificultad integer);";
	private static final String DATABASE_CREATE_RESPUESTAS = "create table IF not EXISTS Respuestas (_id integer primary key autoincrement, idpregunta integer not null, correcto integer,respuesta TEXT not null);";
	private static final String DATABASE_CREATE_RANKING = "create table IF not EXISTS Ranking (_id integer primary key autoincrement, Nombre TEXT not null, puntos integer not null);";
	private static final String DATABASE_CREATE_MEMORYCARD = "create table IF not EXISTS Memory (_id integer primary key autoincrement, level integer not null);";
	private static final String DATABASE_SOUND = "create table IF not EXISTS Sound (_id integer primary key autoincrement, enable integer not null);";
	private static final String DATABASE_FB = "create table IF not EXISTS FB (_id integer primary key autoincrement, clicked integer not null);";
	private static final String DATABASE_CREATE_ONLINE = "create table IF not EXISTS Online (id_online integer primary key autoincrement, win integer,lose integer);";
	private static final String DATABASE_CREATE_TOPIC = "create table IF not EXISTS topic (id_ integer primary key autoincrement, name TEXT not null);";
	private static final String DATABASE_CREATE_TOPIC_ITEM = "create table IF not EXISTS topicItem (id_ integer primary key autoincrement, name TEXT not null,idTopic integer);";
	private static final String TABLA_TOPIC = "topic";
	private static final String TABLA_TOPIC_ITEM = "topicItem";
	public static final String topic_name = "name";
	public static final String topic_rowid = "id_";
	public static final String topic_item_name = "name";
	public static final String topic_item_rowid = "id_";
	public static final String topic_item_idtopic = "idTopic";
	private static final String level = "level";
	
	private final Context context; 

	private DatabaseHelper DBHelper;
	/**
	 * Shared writable handle used by every data method; it is null until open runs, and
	 * EliminarTablas closes it, so open must run again after that.
	 */
	private SQLiteDatabase db;
	
	/**
	 * Building the helper does not touch the file; SQLiteOpenHelper opens or creates it lazily on
	 * the first getWritableDatabase call in open.
	 */
	public DataBase(Context ctx) 
	{
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
	}

	/**
	 * On first run this triggers DatabaseHelper.onCreate, and on a version change onUpgrade,
	 * before the handle is stored; returning this lets construction and opening be chained.
	 */
	public DataBase open() throws SQLException 
	{
	
		db = DBHelper.getWritableDatabase();
		return this;
	}
	
	/**
	 * Closing the helper closes the database it opened, but db keeps that closed reference, so
	 * open must be called before any further use.
	 */
	public void close() 
	{
		DBHelper.close();
	}
	
	/**
	 * Preguntas and Respuestas are created only here and in EliminarTablas, never in
	 * DatabaseHelper.onCreate, so this must run after open and before any question or answer
	 * insert or query.
	 */
	public void crear ()
	{
		// Every statement uses IF NOT EXISTS, so calling this again leaves existing rows as they
		// are.
		db.execSQL(DATABASE_CREATE);
		db.execSQL(DATABASE_CREATE_RESPUESTAS);
		db.execSQL(DATABASE_CREATE_ONLINE);
	}
	
	public long setRanking(String nombre,int puntos)                        
	{
		ContentValues initialValues = new ContentValues();
		initialValues.put(Ranking_Nombre, nombre);
		initialValues.put(Ranking_Puntos, puntos);
		// Returns the new row id, or -1 when the insert fails, as SQLiteDatabase.insert does.
		return db.insert(TABLA_RANKING, null, initialValues);		
	}
	
	public Cursor getRanking() throws SQLException 
	{
		// DISTINCT over name and points merges identical name and score pairs, and rows come
		// highest score first.
		Cursor mCursor = db.query(true, TABLA_RANKING, new String[] {Ranking_Nombre, Ranking_Puntos},null,null, null, null, Ranking_Puntos + " DESC", null);
		return mCursor;
	}
	
	//Topic
	
	public long insertTopic(String topic)                        
	{
		ContentValues initialValues = new ContentValues();
		initialValues.put(topic_name, topic);
		return db.insert(TABLA_TOPIC, null, initialValues);		
	}
	
	
	//Topic
	
	public long insertTopicItem(String item, int topic_id)                        
	{
		ContentValues initialValues = new ContentValues();
		initialValues.put(topic_item_name, item);
		initialValues.put(topic_item_idtopic, topic_id);
		return db.insert(TABLA_TOPIC_ITEM, null, initialValues);		
	}
	
	public Cursor getTopicItems(int topic_id) throws SQLException {
		Cursor mCursor = null;
		// The integer is joined into the WHERE text, so topic_id 7 gives the clause (idTopic=7).
		String Where = "("+DataBase.topic_item_idtopic+"="+topic_id+")";
		mCursor = db.query(true, TABLA_TOPIC_ITEM, new String[] {topic_item_name}, Where, null, null, null, null, null);
		return mCursor;
	}
	
	public Cursor getTopics() {
		Cursor mCursor = null;
		mCursor = db.query(true, TABLA_TOPIC, new String[] {topic_name,topic_rowid}, null, null, null, null, null, null);
		return mCursor;
	}
	
	public Cursor getTopicId (String topic_name) throws SQLException {
		Cursor mCursor = null;
		String Where = "("+DataBase.topic_name+"=?)";
		// A null name leaves the parameter unbound, so it compares against NULL and matches nothing
		String[] whereArgs = topic_name == null ? null : new String[] {topic_name};
		mCursor = db.query(true, TABLA_TOPIC, new String[] {topic_rowid}, Where, whereArgs, null, null, null, null);
		return mCursor;
	}
	
	public Cursor getTopicName (int topic_rowid_) throws SQLException {
		Cursor mCursor = null;
		String Where = "("+DataBase.topic_rowid+"="+topic_rowid_+")";
		mCursor = db.query(true, TABLA_TOPIC, new String[] {topic_name}, Where, null, null, null, null, null);
		return mCursor;
	}
	
	public int getLastTopic() {
		// An aggregate without GROUP BY yields one row even for an empty table, so moveToFirst
		// succeeds and the value then comes from getInt on a NULL column rather than from the -1
		// branch.
		Cursor c = db.rawQuery("Select MAX("+topic_rowid+") FROM "+ TABLA_TOPIC,null); 
		try {
			if(c.moveToFirst()){
				return c.getInt(0);
			} 
			return -1;
		} finally {
			c.close();
		}
	}
	
	public void deleteTopic(int rowId) {
		// Removes only the topic row; its topicItem rows stay, because nothing here deletes by
		// idTopic.
		db.delete(TABLA_TOPIC, DataBase.topic_rowid+ "=" + rowId, null);
	}
	
	public long insertFB()                        
	{
		ContentValues initialValues = new ContentValues();
		// Each call adds a row with clicked = 1, and getFB reads the largest clicked value, so any
		// such row makes getFB report 1.
		initialValues.put(fb_click, 1);
		return db.insert(TABLA_FB, null, initialValues);		
	}
	
	public int getFB() {
		Cursor c = db.rawQuery("Select MAX("+fb_click+") FROM "+ TABLA_FB,null); 
		try {
			if(c.moveToFirst()){
				return c.getInt(0);
			} 
				return -1;
		} finally {
			c.close();
		}
	}
	
	public int deleteLevel()
	{
		// A DELETE produces no result rows, so moveToFirst finds none and -1 is the value
		// returned.
		Cursor c = db.rawQuery("DELETE FROM "+ TABLA_LEVEL,null); 
		try {
			if(c.moveToFirst()){
				return c.getInt(0);
			} 
				return -1;
		} finally {
			c.close();
		}
	}
	
	public long insertLevel(int level)                        
	{
		ContentValues initialValues = new ContentValues();
		initialValues.put(DataBase.level, level);
		// Each call adds a row and none is updated in place, so getLevel and getMaxLevel look
		// across every row stored.
		return db.insert(TABLA_LEVEL, null, initialValues);		
	}
	
	public Cursor getLevel(int level) throws SQLException {
		Cursor mCursor = null;
		String Where = "("+DataBase.level+"="+level+")";
		// The cursor holds one row if that level was ever stored, since DISTINCT collapses
		// repeats, and no row otherwise.
		mCursor = db.query(true, TABLA_LEVEL, new String[] {DataBase.level}, Where, null, null, null, null, null);
		return mCursor;
	}
	
	public int getMaxLevel() {
		// The fallback here is 1, not -1; as in getLastTopic, an empty table still yields one row.
		Cursor c = db.rawQuery("Select MAX("+DataBase.level+") FROM "+ TABLA_LEVEL,null); 
		try {
			if(c.moveToFirst()){
				return c.getInt(0);
			} 
				return 1;
		} finally {
			c.close();
		}
	}
	
	public int getSound(int enable) {
		// Matches rows whose enable equals the argument, so the result is that same value or -1
		// when no row holds it; getSound(1) returns 1 once any row has enable = 1.
		Cursor c = db.rawQuery("Select "+DataBase.sound_enabled+" FROM "+ TABLA_SOUND+" WHERE "+DataBase.sound_enabled + "=" + enable,null); 
		try {
			if(c.moveToLast()){
				return c.getInt(0);
			} 
				return -1;
		} finally {
			c.close();
		}
	}
	
	public long editSound(int enable)                        
	{
		ContentValues initialValues = new ContentValues();
		initialValues.put(DataBase.sound_enabled, enable);
		// Inserts a new row exactly as insertaSound does; no existing row changes, so the table
		// grows by one row per call.
		return db.insert(TABLA_SOUND, null, initialValues);		
	}
	
	public long insertaSound(int enable)                        
	{
		ContentValues initialValues = new ContentValues();
		initialValues.put(DataBase.sound_enabled, enable);
		return db.insert(TABLA_SOUND, null, initialValues);		
	}
	
	public void deleteSound(long rowId) throws SQLException 
	{
		// Dropping and recreating the table empties it of every sound row.
		db.execSQL("DROP TABLE IF EXISTS " + TABLA_SOUND);
		
		db.execSQL(DATABASE_SOUND);
	}
	
	public long insertaPreguntas(String Descripcion,int IntPack,String nombrePackTemp,int dificultad)                        
	{
		ContentValues initialValues = new ContentValues();
		initialValues.put(DataBase.Pregunta, Descripcion);
		initialValues.put(DataBase.Pack, IntPack);
		initialValues.put(DataBase.NomPack, nombrePackTemp);
		initialValues.put(DataBase.dificultad, dificultad);

		// The returned id is what insertaRespuestas needs as id_pregunta for this question's
		// answers.
		return db.insert(DATABASE_TABLE, null, initialValues);		
	}
	
	public long insertaRespuestas(int id_pregunta,String Descripcion,int Correcto)                        
	{
		ContentValues initialValues = new ContentValues();
		initialValues.put(Respuesta_Preg_id, id_pregunta);
		initialValues.put(Respuesta_desc, Descripcion);
		initialValues.put(Respuesta_Booleano, Correcto);
		return db.insert(DATABASE_TABLE2, null, initialValues);		
	}

	/*CONSULTAS PREGUNTAS*/

	public Cursor getPreguntas(long rowId, int NPack) throws SQLException 
	{

		Cursor mCursor = null;
		// Both the row id and the pack must match, so a question id asked under another pack gives
		// an empty cursor.
		String Where = "("+Pregunta_ROWID+"="+rowId+") AND ("+Pack+"="+ NPack +")";
		mCursor = db.query(true, DATABASE_TABLE, new String[] {Pregunta_ROWID, Pregunta},	Where, null, null, null, null, null);
		return mCursor;
	}
	
	public Cursor getPreguntasXPack( int NPack) throws SQLException {
		Cursor mCursor = null;
		String Where = Pack+"=" +NPack;
		mCursor = db.query(true, DATABASE_TABLE, new String[] {Pregunta_ROWID, Pregunta, NomPack}, Where, null, null, null, null, null);
		return mCursor;
	}
	
	public int getPreguntasXDificultad(int Dificultad)throws SQLException {
		Cursor mCursor = null;
		int Primero=0;
		int Ultimo=0;
		// Only _id is fetched for rows of the requested difficulty; the first and last rows read
		// below give the range bounds.
		mCursor = db.query(true, DATABASE_TABLE,new String[] {Pregunta_ROWID}, dificultad+"="+Dificultad, null, null, null, null, null);
		if (mCursor.moveToFirst()) {
			 Primero = mCursor.getInt(0);
		}
		if (mCursor.moveToLast()) {
			 Ultimo = mCursor.getInt(0);
		}
		mCursor.close();

		 //Me devuelve la primera variable y la ultima de cara a establecer los limites de búsqueda
		int num = (int) (Math.random() * ((Ultimo - Primero) + 1) + Primero);
		return num;
	}
	

	/*CONSULTAS RESPUESTA*/

	public Cursor getRespuestas( long rowId) throws SQLException 
	{

		Cursor mCursor =null;
		// Answers are matched on idpregunta, and the correcto column is not selected, so this
		// cursor does not show which answer is right.
		mCursor = db.query(true, DATABASE_TABLE2, new String[] {Respuesta_ROWID, Respuesta_Preg_id, Respuesta_desc}, Respuesta_Preg_id+"=" +rowId , null, null, null, null, null);
		return mCursor;
	}
	
	//Para eliminar las dos tablas de preguntas y respuestas (en caso de reiniciar todos los datos)
	
	public void EliminarTablas(long rowId) throws SQLException 
	{
		// Answers are dropped before questions; both are then recreated empty with the same
		// statements crear uses.
		db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE2);
		db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
		
		db.execSQL(DATABASE_CREATE);
		db.execSQL(DATABASE_CREATE_RESPUESTAS);
		
		// This closes the shared handle, so open must be called again before any other method here
		// uses db.
		db.close();

	}
	//Consigo el mayor id para obtener de forma aleatoria las preguntas y las respuestas
	
	public int getMaxId() {
		// Highest question id; as in getLastTopic, an empty table still yields one row.
		Cursor c = db.rawQuery("Select MAX("+DataBase.Pregunta_ROWID+") FROM "+ DATABASE_TABLE,null); 
		try {
			if(c.moveToFirst()){
				return c.getInt(0);
			} 
				return -1;
		} finally {
			c.close();
		}
	}
	
	public int getMaxPack() {
		// Highest pack number stored, read the same way as getMaxId.
		Cursor c = db.rawQuery("Select MAX("+DataBase.Pack+") FROM "+ DATABASE_TABLE,null); 
		try {
			if(c.moveToFirst()){
				return c.getInt(0);
			} 
				return -1;
		} finally {
			c.close();
		}
	}
	
	//Consulta si la respuesta es la correcta. Cuando se pulsa un botón
	
	public Cursor EsCorrecto(long rowId,long respuesta, boolean correcto) throws SQLException 
	{
		//El 4 es porque solo hay 4 respuestas y yo se la id de la pregunta, por eso a la pregunta le resto 1. Al ser la segunda podrido sumarle 1. El menos uno es para que cuando le de a la primera obtenga cero, pues si le doy a la primera (.ej 9-1*4=32). Con el -1 obtengo 32-4*1 que es 0
		long CalculoRespuesta =  (rowId-1)*4+respuesta;
		// The formula takes four answer rows per question in insertion order: question 3 with
		// respuesta 2 gives (3-1)*4+2 = 10. A negative result such as rowId 0 with respuesta 1,
		// giving -3, becomes 3.
		if (CalculoRespuesta<0){
			CalculoRespuesta=-CalculoRespuesta;
		}
		Cursor mCursor = null;
		// A row comes back only if that answer id belongs to the question and has correcto = 1, so
		// an empty cursor means the pick was not correct.
		String noteWhere = "(" + Respuesta_Preg_id+ " = "+rowId+") AND (" + Respuesta_ROWID+ " = "+CalculoRespuesta+") AND ("+Respuesta_Booleano + " = " + 1+")";
		mCursor = db.query(true, DATABASE_TABLE2, new String[] {Respuesta_ROWID,Respuesta_Preg_id,Respuesta_desc,Respuesta_Booleano},noteWhere, null, null, null, null, null);
		return mCursor;
	}	
	//Consulta si la respuesta es la correcta. Cuando se le da al botón de tiempo
	
	public Cursor respuestaCorrecta(long rowId) throws SQLException 
	{
		Cursor mCursor = null;
		// No answer id is involved; every answer of the question with correcto = 1 is returned,
		// one row per marked answer.
		String noteWhere = "(" + Respuesta_Preg_id+ " = "+rowId+") AND ("+Respuesta_Booleano + " = " + 1+")";
		mCursor = db.query(true, DATABASE_TABLE2, new String[] {Respuesta_ROWID,Respuesta_Preg_id,Respuesta_desc,Respuesta_Booleano},noteWhere, null, null, null, null, null);
		return mCursor;
	}
	
	public long insertEULA(int enable)                        
	{
		ContentValues initialValues = new ContentValues();
		// The value goes into the win column of Online and leaves lose NULL; getEULA reads back
		// the largest win stored.
		initialValues.put(win, enable);
		return db.insert(TABLA_ONLINE, null, initialValues);		
	}
	
	public int getEULA() {
		Cursor c = db.rawQuery("Select MAX("+win+") FROM "+ TABLA_ONLINE,null); 
		try {
			if(c.moveToFirst()){
				return c.getInt(0);
			} 
				return -1;
		} finally {
			c.close();
		}
	}
	
	/**
	 * onCreate runs when the BBDD file is first created, and onUpgrade when its stored version is
	 * below the one passed to super.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper
	{
		DatabaseHelper(Context context)
		{
			// The version given to SQLiteOpenHelper is 5; a file stored at a lower version runs
			// onUpgrade on the next getWritableDatabase call.
			super(context, DATABASE_NAME, null, 5);
		}

		@Override
		public void onCreate(SQLiteDatabase db) 
		{
			
			
			// Seven tables are made here; Preguntas and Respuestas are not among them and come
			// from crear.
			db.execSQL(DATABASE_CREATE_RANKING);
			db.execSQL(DATABASE_CREATE_MEMORYCARD);
			db.execSQL(DATABASE_SOUND);
			db.execSQL(DATABASE_FB);
			db.execSQL(DATABASE_CREATE_ONLINE);
			db.execSQL(DATABASE_CREATE_TOPIC);
			db.execSQL(DATABASE_CREATE_TOPIC_ITEM);
			
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
		{
			
			// Sound, Memory, FB, topic and topicItem are dropped; Ranking, Online, Preguntas and
			// Respuestas are not, and because every create statement uses IF NOT EXISTS their rows
			// survive the onCreate call below.
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
			db.execSQL("DROP TABLE IF EXISTS " + TABLA_SOUND);
			db.execSQL("DROP TABLE IF EXISTS " + TABLA_LEVEL);
			db.execSQL("DROP TABLE IF EXISTS " + TABLA_FB);
			db.execSQL("DROP TABLE IF EXISTS " + TABLA_TOPIC);
			db.execSQL("DROP TABLE IF EXISTS " + TABLA_TOPIC_ITEM);	
			onCreate(db);
			
		}
	} 
}
