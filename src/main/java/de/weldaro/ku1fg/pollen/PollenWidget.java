/*
 * Builds a home-screen widget that shows, for one selected region, an icon per pollen type for
 * today's level, or blanks every icon once a configured end date has passed. onUpdate first stores
 * and reads the end-of-support marker, then LoadSelections maps the saved region key to a region
 * name and key, and for each widget a DownloadWarn task runs. That task reuses a cached file in
 * the app's files directory named after the region key, or downloads fresh data into it, and then
 * parses the file into the shared RemoteViews. State moves through fields rather than parameters:
 * onUpdate must set context, gf and sRegion before the task reads them, and pollenint must set
 * forecast before getForecast is read.
 */
package de.weldaro.ku1fg.pollen;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.RemoteViews;

import de.weldaro.ku1fg.pollen.helper.Config;
import de.weldaro.ku1fg.pollen.helper.GetData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.TreeMap;

import static de.weldaro.ku1fg.pollen.helper.Config.LOGLEVEL;

public class PollenWidget extends AppWidgetProvider {
    private static final String LOG_TAG = "PollenWidget";
    /**
     * Preference file and key holding the end-of-support marker; the value 99 under this key is
     * what loadEndOfTime treats as the end of support.
     */
    private static final String PRIVATE_PREF = "Support";
    private static final String SHOW_KEY = "version_number";


    /**
     * Static, so it keeps its last value across provider objects in the same process; the instance
     * fields below start at their defaults on each new object.
     */
    private static String sRegion = "";
    /**
     * Key in the "PollenSettings" file whose value is the numeric region key as text.
     */
    final String SETTING_POLLENGEBIET = "widget_pollengebiete";
    /**
     * Set in onUpdate and read by DownloadWarn.doInBackground on its background thread.
     */
    private Context context;
    private boolean emptyRegion = true;
    /**
     * Region key. It names the cache file and is sent as the download parameter; onUpdate sets it
     * to 200 once support has ended, and onPostExecute blanks every icon for that value.
     */
    private int gf = 0;
    /**
     * Drawable id last chosen by pollenint, read right after through getForecast.
     */
    private int forecast = 0;
    protected boolean socketerror = false;
    protected boolean unknownerror = false;
    /**
     * When true, doInBackground downloads even if the cached file is still fresh.
     */
    private boolean startOnce = false;

    private boolean bEndOfSupport = false;

    /**
     * Pushes a fresh, empty RemoteViews for the widget.
     */
    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                int appWidgetId) {

        // Construct the RemoteViews object
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.pollen_widget);

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views);

    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        if (LOGLEVEL) Log.i(LOG_TAG, "onUpdate");

        // Save must come first: apply() updates the in-memory preferences at once, so the
        // following load already sees a 99 written in this same call.
        saveEndOfTime(context);
        bEndOfSupport = loadEndOfTime(context);
        if (LOGLEVEL) Log.i(LOG_TAG, "bEndOfSupport "+  bEndOfSupport);
        // There may be multiple widgets active, so update all of them
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.pollen_widget);

        this.context = context;


        // Any exception while reading the region, for example from the XML parsing, is only
        // logged, so the loop still runs with whatever sRegion already holds.
        try {
            LoadSelections(context);
        }
        catch (Exception e) {
            emptyRegion = true;
            e.printStackTrace();
        }
        for (int appWidgetId : appWidgetIds) {


        // The single space makes sRegion non-empty, so the download branch below still runs, now
        // with key 200. onPostExecute then clears the icons and the text instead of showing data.
        if (bEndOfSupport) {
            sRegion = " ";
            setGf(200);

        }



            if (LOGLEVEL) Log.i(LOG_TAG, "onUpdate for-Schleife sRegion " + sRegion);

            // An empty sRegion means no region is selected, so every icon gets the empty drawable
            // and the title is cleared without starting a download.
            if (sRegion.length() > 0) {
                Util u = new Util();


                views.setTextViewText(R.id.widget_regionView, sRegion + "\nf\u00fcr den " + u.getHeute());

                // One task per widget id, each given the same RemoteViews; the task pushes the
                // views itself when it finishes.
                DownloadWarn d = new DownloadWarn(context, views, appWidgetId, appWidgetManager);
                d.execute("" + getGf());


                  if (LOGLEVEL) Log.i(LOG_TAG, "newDownload getGf " + getGf());
            } else {
                if (LOGLEVEL) Log.i(LOG_TAG, "ELSE ");
                views.setImageViewResource(R.id.widget_hasel_imageView, R.drawable.leer);
                views.setImageViewResource(R.id.widget_erle_imageView, R.drawable.leer);
                views.setImageViewResource(R.id.widget_esche_imageView, R.drawable.leer);
                views.setImageViewResource(R.id.widget_birke_imageView, R.drawable.leer);
                views.setImageViewResource(R.id.widget_graeser_imageView, R.drawable.leer);
                views.setImageViewResource(R.id.widget_roggen_imageView, R.drawable.leer);
                views.setImageViewResource(R.id.widget_beifuss_imageView, R.drawable.leer);
                views.setImageViewResource(R.id.widget_ambrosia_imageView, R.drawable.leer);


                views.setTextViewText(R.id.widget_regionView, "");
            }

// Start App
            if (!bEndOfSupport) {
                // Click handlers are attached only while supported; after the end date this loop
                // never calls updateAppWidget, so only the task's onPostExecute updates the
                // widget.
                Intent intent = new Intent(context, StartActivity.class);

                // Required when an activity is started from a non-activity context such as this
                // receiver.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId, intent, 0);
                views.setOnClickPendingIntent(R.id.widget, pendingIntent);

                Intent configIntent = new Intent(context, PollenWidgetConfigureActivity.class);
                configIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                // Using appWidgetId as the request code keeps each widget's PendingIntent
                // separate; FLAG_UPDATE_CURRENT replaces the extra on an existing one so the right
                // widget id is passed.
                PendingIntent configPendingIntent = PendingIntent.getActivity(context, appWidgetId, configIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                views.setOnClickPendingIntent(R.id.imageConfigure, configPendingIntent);
                appWidgetManager.updateAppWidget(appWidgetId, views);
            }

        }


    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {

        // Runs once per removed widget id.
        for (int appWidgetId : appWidgetIds) {
            // löscht Sharedpreferences für entferntes Widget
            PollenWidgetConfigureActivity.deleteTitlePref(context, appWidgetId);
        }


    }

    @Override
    public void onEnabled(Context context) {


    }

    @Override
    public void onDisabled(Context context) {

    }

    /**
     * Finds the region whose key equals the stored value and copies its key into gf and its name
     * into sRegion. If the preference is missing, nothing changes and the previous static sRegion
     * and current gf remain.
     */
    private void LoadSelections(Context context) {

        SharedPreferences prefs = context.getSharedPreferences("PollenSettings", Context.MODE_PRIVATE);
        if (prefs.contains(SETTING_POLLENGEBIET)) {
            String currentValue = prefs.getString(SETTING_POLLENGEBIET, "");

            if (!bEndOfSupport) {
                // An empty stored value leaves gf and sRegion untouched.
                if (currentValue.length() > 0) {


                    GetData gd = new GetData();
                    Map<Integer, String> local = gd.PrepareGebieteFromXml(context.getResources());

                    // TreeMap makes the iteration order ascending by key; keys are unique, so at
                    // most one entry can match.
                    Map<Integer, String> treeMap = new TreeMap<Integer, String>(local);

                    for (Map.Entry<Integer, String> entry : treeMap.entrySet()) {
                        int key = entry.getKey();
                        String value = entry.getValue();
                        int region = 1;
                        try {
                            // Parsed again on every entry. A non-numeric value therefore throws
                            // once per entry and never matches, leaving the previous region in
                            // place. Example: stored "12" and a map entry 12 set gf to 12 and
                            // sRegion to that entry's name.
                            region = Integer.parseInt(currentValue);
                            if (region == key) {
                                setGf(key);
                                sRegion = value;
                                emptyRegion = false;
                            }
                        } catch (NumberFormatException e) {

                            e.printStackTrace();
                        }
                    }
                }
            }
            else {
                // Cleared here, but onUpdate then overrides these with " " and 200 inside its
                // loop.
                sRegion = "";
                setGf(0);
            }
        }
    }


    /**
     * Runs doInBackground on a worker thread and onPostExecute on the main thread. It reads outer
     * fields such as context, gf, sRegion and bEndOfSupport rather than its own copies.
     */
    public class DownloadWarn extends AsyncTask<String, Integer, String> {

        private AppWidgetManager appWidgetManager;
        private RemoteViews views;
        private int appWidgetId;


        /**
         * Keeps the views and the widget target that onPostExecute updates.
         */
        public DownloadWarn(Context context, RemoteViews views, int appWidgetId, AppWidgetManager appWidgetManager) {

            this.views = views;
            this.appWidgetId = appWidgetId;
            this.appWidgetManager = appWidgetManager;

        }


        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {

            // Replaces the region key sent to the server with 200 once support has ended.
            if (bEndOfSupport) {
                params[0] = "200";
            }
            // Defaults to true so that a missing cache file always triggers a download.
            boolean ladeNeu = true;
            Util util = new Util();

            // Stays empty if getFilesDir fails; onPostExecute then fails to open "" and pushes the
            // views unchanged.
            String cachePath = "";
            try {
                 cachePath = context.getFilesDir().getAbsolutePath() + "/";
                cachePath = cachePath + getGf();

                File f = new File(cachePath);

                if (f.exists()) {
                    // Holen Zeitliche Gültigkeit
                    // Util decides from the file age whether the data is stale.
                    ladeNeu = util.ladeDaten(f.lastModified()); // hier wird zeit geprüft
                    // A cache file under 300 bytes is treated as unusable and reloaded whatever
                    // its age.
                    if (f.length() < 300) {
                        ladeNeu = true;
                    }

                }

                if (ladeNeu || startOnce) {
                    GetData gd = new GetData();

                    // Requests the span from today midnight to the day after tomorrow midnight,
                    // both in the Z-suffixed form.
                    String daten = gd.getWarnungfromGeoserver(context.getResources(), params[0], util.getTagHeute() + "T00:00:00.000Z" + "/" + util.getTagUebermorgen() + "T00:00:00.000Z");
                    setSocketerror(gd.isSocketerror());
                    setUnknownerror(gd.isUnknownerror());
                if (LOGLEVEL) Log.i(LOG_TAG, "daten.length " + daten.length());
                    // A response of 5 characters or fewer is not written, so the old cache stays.
                    // openFileOutput writes into getFilesDir, which is the same file as cachePath.
                    if (daten.length() > 5) {


                        FileOutputStream fos = context.openFileOutput("" + getGf(), Context.MODE_PRIVATE);

                        fos.write(daten.getBytes());
                        fos.close();

                    }
                    else if (bEndOfSupport) {
                        FileOutputStream fos = context.openFileOutput("" + getGf(), Context.MODE_PRIVATE);

                        fos.write(daten.getBytes());
                        fos.close();
                    }

                }
            } catch (SocketTimeoutException so) {
                setSocketerror(true);
            } catch (UnknownHostException uh) {

                setUnknownerror(true);
            } catch (Exception e) {

                e.printStackTrace();
            }

            return cachePath;
        }

        /**
         * Reads the cached file, expected as lines of "date;type;level", and keeps only lines
         * dated today.
         */
        @Override
        public void onPostExecute(String path) {
            Util util = new Util();

            try {
                FileInputStream in = new FileInputStream(path);
                InputStreamReader inputReader = new InputStreamReader(in);

                BufferedReader reader = new BufferedReader(inputReader, 8192);
                if (LOGLEVEL) Log.i(LOG_TAG, "getGf() " + getGf());
                if (LOGLEVEL) Log.i(LOG_TAG, "path " + path);
                // If the file is missing, FileNotFoundException skips all parsing, but the views
                // are still pushed below.
                for (String strLine = null; (strLine = reader.readLine()) != null; ) {

                    String[] pollenWerte = strLine.split(";");
                    // Only exact matches count. For example, a line whose first field is
                    // util.getTagHeute() + "T00:00:00Z", with second field "3" and third field
                    // "4", sets widget_birke_imageView to R.drawable.maessig.
                    if (pollenWerte[0].equals(util.getTagHeute() + "T00:00:00Z")) {

                        for (int i = 1; i <= 8; i++) {
                            if (pollenWerte[1].equals("" + i)) {

                                // Hilfsmethode: setzt das Vorhersage-Symbol zum Belastungswert
                                pollenWerte[2] = pollenint(pollenWerte);

                                // pollenint has just stored the drawable for this line's level in
                                // forecast, so each case reads it back through getForecast.
                                switch (i) {

                                    // Type 1 also rewrites the region title, so the title is only
                                    // refreshed when today's line for type 1 is present.
                                    case 1:
                                        views.setImageViewResource(R.id.widget_hasel_imageView,
                                                getForecast());
                                        views.setTextViewText(R.id.widget_regionView,
                                                sRegion + "\nf\u00fcr den " + util.getHeute());

                                        break;
                                    case 2:
                                        views.setImageViewResource(R.id.widget_erle_imageView,
                                                getForecast());
                                        break;
                                    case 3:
                                        views.setImageViewResource(R.id.widget_birke_imageView,
                                                getForecast());
                                        break;
                                    case 4:
                                        views.setImageViewResource(R.id.widget_graeser_imageView,
                                                getForecast());
                                        break;
                                    case 5:
                                        views.setImageViewResource(R.id.widget_roggen_imageView,
                                                getForecast());
                                        break;
                                    case 6:
                                        views.setImageViewResource(R.id.widget_beifuss_imageView,
                                                getForecast());

                                        break;
                                    case 7:
                                        views.setImageViewResource(R.id.widget_ambrosia_imageView,
                                                getForecast());
                                        break;
                                    case 8:
                                        views.setImageViewResource(R.id.widget_esche_imageView,
                                                getForecast());
                                        break;

                                    default:
                                        break;
                                }


                            }
                        }

                    }
                }
                // Runs after parsing, so for the end-of-support key it overrides anything the file
                // contents set.
                if (getGf() == 200) {
                    views.setImageViewResource(R.id.widget_hasel_imageView,  R.drawable.leer);
                    views.setTextViewText(R.id.widget_regionView,
                            "");
                    views.setImageViewResource(R.id.widget_erle_imageView,  R.drawable.leer);

                    views.setImageViewResource(R.id.widget_esche_imageView,  R.drawable.leer);
                    views.setImageViewResource(R.id.widget_birke_imageView,  R.drawable.leer);
                    views.setImageViewResource(R.id.widget_graeser_imageView,  R.drawable.leer);
                    views.setImageViewResource(R.id.widget_roggen_imageView,  R.drawable.leer);
                    views.setImageViewResource(R.id.widget_beifuss_imageView, R.drawable.leer);
                    views.setImageViewResource(R.id.widget_ambrosia_imageView,  R.drawable.leer);
                }

                reader.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }


            // Tell the widget manager
            appWidgetManager.updateAppWidget(appWidgetId, views);


        }
    }


    public int getGf() {
        return gf;
    }

    public void setGf(int gf) {
        this.gf = gf;
    }

    /**
     * Passes the result through the forecast field rather than the return value and returns the
     * level text unchanged. Levels "0" through "6" each pick a drawable; any other text leaves
     * forecast as the previous line set it, or 0 before any match.
     */
    private String pollenint(String[] pollenWerte) {
        if (pollenWerte[2].equals("0")) {// keine Belastung
            setForecast(R.drawable.kein);
        } else if (pollenWerte[2].equals("1")) {// keine bis geringe Belastung
            setForecast(R.drawable.ver);
        } else if (pollenWerte[2].equals("2")) {// geringe Belastung
            setForecast(R.drawable.schwach);
        } else if (pollenWerte[2].equals("3")) {// geringe bis mittlere Belastung
            setForecast(R.drawable.schwach_maessig);
        } else if (pollenWerte[2].equals("4")) {// mittlere Belastung
            setForecast(R.drawable.maessig);
        } else if (pollenWerte[2].equals("5")) {// mittlere bis hohe Belastung
            setForecast(R.drawable.maessig_stark);
        } else if (pollenWerte[2].equals("6")) {// hohe Belastung
            setForecast(R.drawable.stark);
        }
        return pollenWerte[2];
    }

    public int getForecast() {
        return forecast;
    }

    public void setForecast(int forecast) {
        this.forecast = forecast;
    }

    public boolean isSocketerror() {
        return socketerror;
    }

    public void setSocketerror(boolean socketerror) {
        this.socketerror = socketerror;
    }

    public boolean isUnknownerror() {
        return unknownerror;
    }

    public void setUnknownerror(boolean unknownerror) {
        this.unknownerror = unknownerror;
    }


    public boolean isStartOnce() {
        return startOnce;
    }

    public void setStartOnce(boolean startOnce) {
        this.startOnce = startOnce;
    }

    // Liest, ob das Ende des Supports erreicht ist
    private boolean loadEndOfTime(Context context) {

        // Returns true only when the stored marker is exactly 99; a missing key reads as 0, so it
        // returns false.
        SharedPreferences prefs = context.getSharedPreferences(PRIVATE_PREF, Context.MODE_PRIVATE);
        int showNumber = prefs.getInt(SHOW_KEY, 0);

        boolean result = false;
        if (showNumber == 99) {
            result = true;

        }
        if (LOGLEVEL) Log.i(LOG_TAG, "loadEndOfTime result " + result);
        return result;
    }

    /**
     * Compares the current time with the time derived from Config.outOfDate and stores 99 once
     * that time has passed.
     */
    private void saveEndOfTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PRIVATE_PREF, Context.MODE_PRIVATE);
        int showNumber = prefs.getInt(SHOW_KEY, 0);
        Util util = new Util();
        long zeit = util.getTimestamp();
        long outofTime = util.getTimeFromPara(Config.outOfDate); // Parameter Außerhalb der Gültigkeit
        if (LOGLEVEL) {
            Log.i(LOG_TAG, "Zeit current   " + zeit);
            Log.i(LOG_TAG, "Zeit outofTime " + outofTime);
        }

        // For example, zeit 1000 and outofTime 900 give 99, while zeit 800 gives 0.
        showNumber = (zeit > outofTime) ? 99 : 0;
        if (LOGLEVEL) Log.i(LOG_TAG, "Zeit ShowNumber " + showNumber);
        // Only 99 is ever written. A 0 result stores nothing, so a marker saved earlier is never
        // cleared by this method.
        if (showNumber > 10) {
            // Ende des Supports dauerhaft merken
            SharedPreferences.Editor editor;
            editor = prefs.edit();
            editor.putInt(SHOW_KEY, showNumber);
            // apply() writes to disk asynchronously but updates the in-memory values at once.
            editor.apply();
        }
    }

    }
