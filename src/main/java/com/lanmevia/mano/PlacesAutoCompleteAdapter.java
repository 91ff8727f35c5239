/*
 * Supplies rows for an autocomplete text field from a list of strings held in resultList rather
 * than from the cursor given to the superclass. Its filter works on a background thread. An empty
 * query reads the saved recent searches through SuggestionsDatabase and getAllRecent, and any
 * other query fetches suggestion strings over HTTP in autocomplete. publishResults swaps the new
 * list in and notifies the view, after which getCount, getItem and getView all read that list.
 * Only the six-argument constructor supplies the database and an empty starting list.
 */
package com.lanmevia.mano;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.widget.SimpleCursorAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class PlacesAutoCompleteAdapter extends SimpleCursorAdapter
        implements Filterable {

    private Typeface robotBold;
    private Context context;
    private LayoutInflater mInflater;
    private int layout;
    private static final String LOG_TAG = "ExampleApp";

    private static final String PLACES_API_BASE = "https://maps.googleapis.com/maps/api/place";
    private static final String TYPE_AUTOCOMPLETE = "/autocomplete";
    private static final String OUT_JSON = "/json";

    private static final String API_KEY = "YOUR_API_KEY";
    private SuggestionsDatabase database;
    /**
     * Current suggestions shown by the list. publishResults replaces it as a whole. With the
     * five-argument constructor it stays null until a filter publishes a non-empty result.
     */
    private ArrayList<String> resultList;
    private boolean load;

    private boolean upadte;

    public PlacesAutoCompleteAdapter(Context context,
                                     int layout,
                                     Cursor c,
                                     String[] from,
                                     int[] to,
                                     SuggestionsDatabase database) {
        super(context, layout, c, from, to);
        resultList = new ArrayList<String>();
        this.mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layout = layout;
        this.context = context;
        robotBold = Typeface.createFromAsset(context.getAssets(),
                "Roboto-Regular.ttf");
        this.database = database;

    }

    /**
     * Leaves database and resultList null. Until results arrive getCount reports 0, and an empty
     * query's database lookup throws inside performFiltering, where the exception is caught and
     * nothing is published.
     */
    public PlacesAutoCompleteAdapter(Context context,
                                     int layout,
                                     Cursor c,
                                     String[] from,
                                     int[] to) {
        super(context, layout, c, from, to);
        this.mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layout = layout;
        this.context = context;
        robotBold = Typeface.createFromAsset(context.getAssets(),
                "Roboto-Regular.ttf");

    }

    /**
     * Counts the fetched strings, not the cursor rows; a null list gives 0.
     */
    @Override
    public int getCount() {
        if (resultList != null) {
            upadte = true;
            return resultList.size();
        }
        return 0;

    }

    /**
     * Reuses the recycled row when one is given and inflates the layout otherwise; the layout must
     * contain a TextView with id text.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = mInflater.inflate(layout, parent, false);
        }
        TextView textView = (TextView) v.findViewById(R.id.text);
        // A missing position or a null list throws here. The exception is printed and the row is
        // returned with whatever text it already had.
        try {
            // The text turns white only when utls.getStyle(context) is false; otherwise the
            // layout's own colour stays.
            if (!utls.getStyle(context))
                textView.setTextColor(Color.WHITE);
            textView.setText(resultList.get(position));
        } catch (java.lang.Exception ex) {
            ex.printStackTrace();
        }

        textView.setTypeface(robotBold);
        return v;
    }

    /**
     * Returns an empty string instead of throwing when the index is out of range or the list is
     * null; for example, index 5 of a three-item list.
     */
    @Override
    public String getItem(int index) {
        String s = "";
        try {

            s = resultList.get(index);
        } catch (Exception e) {
            return s;
        }

        return s;
    }

    /**
     * Copies every value of the suggestion column into a new list in the cursor's order, then
     * closes the cursor, so the caller must not use it afterwards. With cursors from
     * getSuggestions the order is newest first, and an empty cursor gives an empty list.
     */
    public ArrayList<String> getAllRecent(Cursor cursor) {
        int indexColumnSuggestion = cursor
                .getColumnIndex(SuggestionsDatabase.FIELD_SUGGESTION);

        cursor.moveToFirst();
        ArrayList<String> resultLists = new ArrayList<String>();
        while (!cursor.isAfterLast()) {
            resultLists.add(cursor.getString(indexColumnSuggestion));
            cursor.moveToNext();
        }
        cursor.close();

        load = true;
        return resultLists;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            Handler handler = new Handler();
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                    upadte = true;
                }
            };

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                upadte = false;
                synchronized (filterResults) {

                    if (constraint != null) {

                        try {

                            load = false;
                            ArrayList<String> suggestions = new ArrayList<String>();
                            // An empty query shows the saved recent searches
                            if (constraint.toString().equals("")) {
                                // With an empty criteria the LIKE pattern is just %, so every
                                // stored suggestion comes back.
                                Cursor cursor = database
                                        .getSuggestions(constraint.toString());
                                suggestions = getAllRecent(cursor);

                            } else {
                                suggestions = autocomplete(constraint.toString());
                            }
                            filterResults.values = suggestions;
                            filterResults.count = suggestions.size();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return filterResults;
                }
            }

            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults filterResults) {
                synchronized (filterResults) {

                    if (filterResults != null && filterResults.count > 0) {
                        resultList = (ArrayList<String>) filterResults.values;
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }
            }
        };
    }

    /**
     * Sends input, URL-encoded as UTF-8, to a query-suggestion endpoint and reads the whole
     * response as text in 1024-char chunks. The connection is closed in finally whether reading
     * succeeded or not. On a bad URL or an I/O error it returns the current resultList field,
     * meaning the suggestions already shown, which may be null.
     */
    private ArrayList<String> autocomplete(String input) {
        HttpURLConnection conn = null;

        StringBuilder jsonResults = new StringBuilder();
        try {
            StringBuilder sb = new StringBuilder(
                    "http://suggestqueries.google.com/complete/search?client=firefox&ds=yt&q="
                            + URLEncoder.encode(input, "utf8"));
            URL url = new URL(sb.toString());
            conn = (HttpURLConnection) url.openConnection();
            InputStreamReader in = new InputStreamReader(conn.getInputStream());

            // Load the results into a StringBuilder
            int read;
            char[] buff = new char[1024];
            while ((read = in.read(buff)) != -1) {
                jsonResults.append(buff, 0, read);
            }
        } catch (MalformedURLException e) {
            Log.e(LOG_TAG, "Error processing Places API URL", e);
            return resultList;
        } catch (IOException e) {
            Log.e(LOG_TAG, "Error connecting to Places API", e);
            return resultList;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        try {
            // Create a JSON array from the results
            JSONArray jsonObj = new JSONArray(jsonResults.toString());
            JSONArray predsJsonArray = jsonObj.getJSONArray(1);

            // Extract the suggestion strings from the results
            ArrayList<String> resultList = new ArrayList<String>(
                    predsJsonArray.length());
            for (int i = 0; i < predsJsonArray.length(); i++) {
                resultList.add(predsJsonArray.getString(i));
            }
            return resultList;
        } catch (JSONException e) {
            Log.e(LOG_TAG, "Cannot process JSON results", e);
        }

        return resultList;
    }

    /**
     * Runs autocomplete for its first argument on an AsyncTask background thread, after
     * onPreExecute has refreshed the list on the UI thread; doInBackground clears load first.
     */
    private class LongOperation extends AsyncTask<String, Void, ArrayList<String>> {

        @Override
        protected ArrayList<String> doInBackground(String... input) {

            load = false;
            return autocomplete(input[0]);
        }

        protected void onPostExecute(ArrayList<String> result) {

        }

        @Override
        protected void onPreExecute() {
            notifyDataSetChanged();
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

    }
}
