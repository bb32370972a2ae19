/*
 * Runs PollenWidget in Robolectric's widget host against the local GeoServer. It covers the update
 * after placing a widget, the configuration that passes the choice through GebietsauswahlActivity,
 * cancelling, and deleting. The tests write and read the region entry in "PollenSettings"
 * directly. The picker's result is handed back by hand.
 */
package de.weldaro.ku1fg.pollen;

import static de.weldaro.ku1fg.pollen.GeoServerStandIn.requests;
import static de.weldaro.ku1fg.pollen.GeoServerStandIn.waitFor;
import static de.weldaro.ku1fg.pollen.GeoServerStandIn.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The home-screen widget (J7) and its configuration (J8) in Robolectric's widget host. */
@RunWith(RobolectricTestRunner.class)
public class PollenWidgetTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The same preferences file and key that PollenWidgetConfigureActivity uses.
     */
    private final SharedPreferences settings = app.getSharedPreferences("PollenSettings", Context.MODE_PRIVATE);
    /**
     * The host creates widgets and returns the views they drew.
     */
    private final ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(app));

    @Before
    public void setUp() throws Exception {
        GeoServerStandIn.use();
    }

    /** Places a widget and waits until its download has drawn it (the region text is replaced). */
    private int place() throws Exception {
        // The new widget gets its first update from the provider.
        final int id = host.createWidget(PollenWidget.class, R.layout.pollen_widget);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // waitFor idles the main looper between checks and fails after about 400 tries.
                return ((TextView) host.getViewFor(id).findViewById(R.id.widget_regionView)).getText().length() == 0;
            }
        });
        return id;
    }

    @Test
    public void pastOutOfDateTheWidgetShowsItsEndOfSupportState() throws Exception {
        // A region is stored before placing, so the update has one to load.
        settings.edit().putString("widget_pollengebiete", "50").commit();
        int since = requests().size();
        View widget = host.getViewFor(place());

        // After the update, version_number in "Support" reads 99, the same value the map test
        // stores.
        assertEquals(99, app.getSharedPreferences("Support", Context.MODE_PRIVATE).getInt("version_number", 0));
        waitForRequest(since, "typeName=Pollenflug", "cql_filter=GF=200&");
        // All eight type images must show R.drawable.leer.
        for (int id : new int[]{R.id.widget_hasel_imageView, R.id.widget_erle_imageView, R.id.widget_esche_imageView,
                R.id.widget_birke_imageView, R.id.widget_graeser_imageView, R.id.widget_roggen_imageView,
                R.id.widget_beifuss_imageView, R.id.widget_ambrosia_imageView}) {
            assertEquals(R.drawable.leer, shadowOf(((ImageView) widget.findViewById(id)).getDrawable()).getCreatedFromResId());
        }
    }

    /** Opens the configuration for a widget and returns the region table it starts. */
    private ShadowActivity.IntentForResult configure(Activity configure) {
        // The picker that onCreate started for a result.
        ShadowActivity.IntentForResult auswahl = shadowOf(configure).getNextStartedActivityForResult();
        // The extras must name the widget key and carry saveType false.
        assertEquals("widget_pollengebiete", auswahl.intent.getStringExtra("SETTING_POLLENFLUGGEBIET"));
        assertFalse(auswahl.intent.getBooleanExtra("saveType", true));
        return auswahl;
    }

    @Test
    public void configurationReplacesTheRegionAndReturnsTheWidget() throws Exception {
        settings.edit().putString("widget_pollengebiete", "50").commit();
        int id = place();
        Intent intent = new Intent(app, PollenWidgetConfigureActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        // Launches the configuration the way the host would, with the placed widget's id.
        PollenWidgetConfigureActivity configure = Robolectric.buildActivity(PollenWidgetConfigureActivity.class, intent).setup().get();
        ShadowActivity.IntentForResult auswahl = configure(configure);

        // The picker is built from the captured intent, so it gets the same extras.
        GebietsauswahlActivity tabelle = Robolectric.buildActivity(GebietsauswahlActivity.class, auswahl.intent).setup().get();
        ListView gebiete = tabelle.getListView();
        for (int i = 0; i < gebiete.getCount(); i++) {
            if ("Harz".equals(gebiete.getItemAtPosition(i))) gebiete.setItemChecked(i, true);
        }
        // uebernehmen confirms the checked row, setting the picker's result.
        tabelle.findViewById(R.id.uebernehmen).performClick();
        // Hands the picker's code and data to the configuration's onActivityResult by hand.
        shadowOf(configure).receiveResult(auswahl.intent, shadowOf(tabelle).getResultCode(), shadowOf(tabelle).getResultIntent());

        // Harz is stored as "62" and replaces the earlier "50", so a single region remains.
        assertEquals("62", settings.getString("widget_pollengebiete", null));
        assertEquals(Activity.RESULT_OK, shadowOf(configure).getResultCode());
        // The host needs this id to keep the widget.
        assertEquals(id, shadowOf(configure).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
    }

    @Test
    public void cancelledConfigurationLeavesNoRegionAndRemovingDeletesIt() throws Exception {
        // No region is stored before this widget is configured.
        int id = place();
        Intent intent = new Intent(app, PollenWidgetConfigureActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        PollenWidgetConfigureActivity configure = Robolectric.buildActivity(PollenWidgetConfigureActivity.class, intent).setup().get();
        ShadowActivity.IntentForResult auswahl = configure(configure);
        GebietsauswahlActivity tabelle = Robolectric.buildActivity(GebietsauswahlActivity.class, auswahl.intent).setup().get();
        tabelle.findViewById(R.id.abbrechen).performClick();
        // A cancelled picker returns no data, so null is passed.
        shadowOf(configure).receiveResult(auswahl.intent, shadowOf(tabelle).getResultCode(), null);

        assertEquals(Activity.RESULT_CANCELED, shadowOf(configure).getResultCode());
        // Cancelling writes nothing and keeps RESULT_CANCELED.
        assertNull(settings.getString("widget_pollengebiete", null));

        settings.edit().putString("widget_pollengebiete", "50").commit();
        // Removing the widget must clear the stored region again.
        host.getAppWidgetProviderFor(id).onDeleted(app, new int[]{id});
        assertNull(settings.getString("widget_pollengebiete", null));
    }
}
