/*
 * Lets the user pick one region for a home-screen widget and then adds the widget. onCreate starts
 * GebietsauswahlActivity with this class's preference key; onActivityResult gets the picker's
 * answer. On RESULT_OK it sends an update broadcast to PollenWidget for this widget id and returns
 * the id to the host. Any other answer keeps RESULT_CANCELED. deleteTitlePref clears the same
 * "PollenSettings" entry that the picker fills.
 */
package de.weldaro.ku1fg.pollen;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

/**
 * Einstellung des Widgets: das Gebiet wird in GebietsauswahlActivity gewaehlt (nur eines), danach
 * wird das Widget aktualisiert.
 */
public class PollenWidgetConfigureActivity extends Activity {

    /**
     * The key under which the picker stores the widget's region. It is not the "pollengebiete" key
     * that StartActivity uses, so widget and favourites stay apart. It does not depend on the
     * widget id.
     */
    static final String SETTING_POLLENGEBIET = "widget_pollengebiete";
    /**
     * Stays INVALID_APPWIDGET_ID if the launching intent has no EXTRA_APPWIDGET_ID; the broadcast
     * and the result then carry that value.
     */
    private int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bricht der Nutzer ab, wird das Widget nicht angelegt
        setResult(RESULT_CANCELED);
        // This is read on every creation, so a recreated instance still knows its widget id when
        // the picker's result arrives.
        mAppWidgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

        // Only on first creation. After recreation the picker is already running and its result
        // still comes to onActivityResult, so starting it again would open a second picker.
        if (savedInstanceState == null) {
            Intent intent = new Intent(this, GebietsauswahlActivity.class);
            intent.putExtra("SETTING_POLLENFLUGGEBIET", SETTING_POLLENGEBIET);
            // StartActivity passes true here. The widget tests show that a new choice replaces the
            // stored region instead of adding to it.
            intent.putExtra("saveType", false);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancel or back keeps the RESULT_CANCELED set in onCreate, so the host does not add the
        // widget.
        if (resultCode == RESULT_OK) {
            // An explicit broadcast to PollenWidget for this one id, so the widget is drawn with
            // the new region at once.
            Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, this, PollenWidget.class);
            update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{mAppWidgetId});
            sendBroadcast(update);

            Intent resultValue = new Intent();
            // The host adds the widget only if the result holds its EXTRA_APPWIDGET_ID.
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
            setResult(RESULT_OK, resultValue);
        }
        // Runs on every result, OK or not, so the configuration never stays open after the picker.
        finish();
    }

    /**
     * Loescht das Gebiet des Widgets; PollenWidget liest nur diesen einen Eintrag.
     */
    static void deleteTitlePref(Context context, int appWidgetId) {
        // appWidgetId is not used. The one key that every widget shares is removed.
        SharedPreferences.Editor editor = context.getSharedPreferences("PollenSettings", Context.MODE_PRIVATE).edit();
        editor.remove(SETTING_POLLENGEBIET);
        // apply writes to disk later, but a read right after already returns null.
        editor.apply();
    }
}
