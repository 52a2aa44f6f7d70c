package com.us.mystery.wheel.challenge.extension;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.us.mystery.wheel.challenge.gameActivity;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * Translates one option text off the UI thread: execute(text, "en-es") asks the MyMemory web API
 * and, on success, stores the translation as a question row (pack = option 1 or 2, pack name =
 * language pair) in the activity's DataBase. A failed request yields null and stores nothing.
 */
public class TranslatorBackgroundTask extends AsyncTask<String, Void, String> {

    private gameActivity activity;
    private int option;
    private String languagePair;

    public TranslatorBackgroundTask(Context ctx, gameActivity activity, int option) {
        this.activity = activity;
        this.option = option;
    }

    @Override
    protected String doInBackground(String... params) {
        languagePair = params[1];
        try {
            URL url = new URL("https://api.mymemory.translated.net/get?q=" + URLEncoder.encode(params[0], "UTF-8")
                    + "&langpair=" + URLEncoder.encode(languagePair.replace('-', '|'), "UTF-8"));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            InputStream in = connection.getInputStream();
            String json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            in.close();
            connection.disconnect();
            return new JSONObject(json).getJSONObject("responseData").getString("translatedText");
        } catch (Exception e) {
            Log.e("Translator", "Translation failed: " + e.getMessage());
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (result == null) {
            return;
        }
        activity.db.open();
        activity.db.crear();
        activity.db.insertaPreguntas(result, option, languagePair, 0);
        activity.db.close();
    }
}
