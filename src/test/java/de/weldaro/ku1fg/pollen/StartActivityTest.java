package de.weldaro.ku1fg.pollen;

import static de.weldaro.ku1fg.pollen.GeoServerStandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The start screen (jobs J1 to J5), run as the launcher starts it, against the GeoServer stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences settings = app.getSharedPreferences("PollenSettings", Context.MODE_PRIVATE);

    @Before
    public void setUp() throws Exception {
        GeoServerStandIn.use();
    }

    private StartActivity start(String favoriten) {
        settings.edit().putString("pollengebiete", favoriten).commit();
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    /** Waits until the favourites show the given number of rows and lays them out. */
    private RecyclerView rows(Activity activity, final int count) throws Exception {
        final RecyclerView list = activity.findViewById(R.id.favoriten);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == count;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private int colour(View row, int id) {
        return ((ColorDrawable) row.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void favouriteShowsItsForecastAndMenuOpensMap() throws Exception {
        StartActivity activity = start("50");
        View row = rows(activity, 1).getChildAt(0);

        assertEquals("Brandenburg und Berlin", text(row, R.id.regionView));
        // region 50 today: Hasel 1 -> "0-1", Beifuss 2 -> "1", Erle and Ambrosia without forecast
        assertEquals("     0-1", text(row, R.id.haselHeute));
        assertEquals(app.getColor(R.color.ver), colour(row, R.id.haselHeute));
        assertEquals("       1", text(row, R.id.beifussHeute));
        assertEquals(app.getColor(R.color.schwach), colour(row, R.id.beifussHeute));
        assertEquals("       ", text(row, R.id.erleHeute));
        assertEquals(app.getColor(R.color.nocolor), colour(row, R.id.erleHeute));
        // Esche is EC_II 8: 5 today, 6 tomorrow
        assertEquals("     2-3", text(row, R.id.escheHeute));
        assertEquals("       3", text(row, R.id.escheMorgen));
        assertEquals(app.getColor(R.color.stark), colour(row, R.id.escheMorgen));

        ListView menue = activity.findViewById(R.id.menue);
        assertEquals("Pollenflugkarte", text(menue.getAdapter().getView(0, null, menue), R.id.SlidText1));
        menue.performItemClick(null, 0, 0);
        assertEquals(MapsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tapShowsRegionAndLongPressRemovesIt() throws Exception {
        StartActivity activity = start("50;92");
        RecyclerView list = rows(activity, 2);

        list.getChildAt(1).performClick();
        assertEquals("Rhein-Main", ShadowToast.getTextOfLatestToast());

        list.getChildAt(0).performLongClick();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("92", settings.getString("pollengebiete", null));
        assertEquals("Rhein-Main", text(rows(activity, 1).getChildAt(0), R.id.regionView));
    }

    @Test
    public void regionChosenInTheTableIsAddedAndCancelKeepsTheList() throws Exception {
        StartActivity activity = start("50");
        rows(activity, 1);
        ListView menue = activity.findViewById(R.id.menue);
        menue.performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult auswahl = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("pollengebiete", auswahl.intent.getStringExtra("SETTING_POLLENFLUGGEBIET"));
        assertTrue(auswahl.intent.getBooleanExtra("saveType", false));

        GebietsauswahlActivity abbruch = Robolectric.buildActivity(GebietsauswahlActivity.class, auswahl.intent).setup().get();
        abbruch.findViewById(R.id.abbrechen).performClick();
        assertTrue(abbruch.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(abbruch).getResultCode());
        assertEquals("50", settings.getString("pollengebiete", null));

        GebietsauswahlActivity tabelle = Robolectric.buildActivity(GebietsauswahlActivity.class, auswahl.intent).setup().get();
        ListView gebiete = tabelle.getListView();
        gebiete.setItemChecked(position(gebiete, "Rhein-Main"), true);
        tabelle.findViewById(R.id.uebernehmen).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(tabelle).getResultCode());
        shadowOf(activity).receiveResult(auswahl.intent, Activity.RESULT_OK, shadowOf(tabelle).getResultIntent());

        rows(activity, 2);
        String[] ids = settings.getString("pollengebiete", "").split(";");
        Arrays.sort(ids);
        assertEquals(Arrays.asList("50", "92"), Arrays.asList(ids));
    }

    @Test
    public void postcodeAddsItsRegionOrTellsNoneWasFound() throws Exception {
        StartActivity activity = start("");
        EditText plz = activity.findViewById(R.id.plz);
        plz.setText("99999");
        activity.findViewById(R.id.plzSuche).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        assertEquals("Kein Gebiet zu dieser Postleitzahl gefunden", ShadowToast.getTextOfLatestToast());

        plz.setText("10115");
        activity.findViewById(R.id.plzSuche).performClick();
        assertEquals("Brandenburg und Berlin", text(rows(activity, 1).getChildAt(0), R.id.regionView));
        assertEquals("50", settings.getString("pollengebiete", null));
        assertFalse(activity.isFinishing());
    }

    private static int position(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) if (name.equals(list.getItemAtPosition(i))) return i;
        return -1;
    }
}
