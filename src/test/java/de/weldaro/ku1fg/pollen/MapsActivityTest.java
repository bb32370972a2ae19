/*
 * Runs MapsActivity under Robolectric against the local GeoServer started by GeoServerStandIn.use.
 * Each test first counts the requests logged so far, then waits for a later request whose URL
 * holds the expected layer filter and TIME. open stores the pollen type before building the
 * activity, and map fetches its GoogleMap. The tests cover the stored and chosen type and day,
 * recreation, the saved map type, the menu, the base-layer-only case, the tile bounding box and
 * open sockets.
 */
package de.weldaro.ku1fg.pollen;

import static de.weldaro.ku1fg.pollen.GeoServerStandIn.requests;
import static de.weldaro.ku1fg.pollen.GeoServerStandIn.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;


import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.TileProvider;

import de.weldaro.ku1fg.pollen.helper.Config;
import de.weldaro.ku1fg.pollen.helper.CustomUrlTileProvider;
import de.weldaro.ku1fg.pollen.helper.WMSTileProviderFactory;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The pollen map (job J6): overlay tiles come from the GeoServer stand-in through the app's tile provider. */
@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final Util util = new Util();

    @Before
    public void setUp() throws Exception {
        // Points the Config URLs and WMS providers at the local server before every test. The
        // server process itself starts only once per JVM.
        GeoServerStandIn.use();
    }

    private ActivityController<MapsActivity> open(String pollen) {
        // commit writes at once, so the activity built next reads the stored type.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pollen_list", pollen).commit();
        // setup takes the activity through create, start and resume, so the map and its overlay
        // begin to load.
        return Robolectric.buildActivity(MapsActivity.class).setup();
    }

    private static GoogleMap map(MapsActivity activity) {
        // A one-element array lets the anonymous callback hand back the map.
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map[0] = googleMap;
            }
        });
        // getMapAsync answers through the main looper. Idling it runs the callback before map[0]
        // is read, which stays null otherwise.
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    @Test
    public void storedTypeAndChosenTypeAndDayLoadTheirOverlay() throws Exception {
        // Only requests logged after this count are matched, so earlier tests cannot satisfy the
        // wait.
        int since = requests().size();
        MapsActivity activity = open("Birke").get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.map).getVisibility());
        assertEquals("Birke", ((TextView) activity.findViewById(R.id.dropdown_textview)).getText().toString());
        // Today is the default day.
        assertTrue(activity.findViewById(R.id.btn_heute).isSelected());
        // Birke is EC_II 3
        waitForRequest(since, "REQUEST=GetMap", "cql_filter=EC_II=3&", "TIME=" + util.getTagHeute() + "T00:00:00.000Z");

        // The count is taken again, so only requests caused by the new type and day are matched.
        since = requests().size();
        activity.findViewById(R.id.dropdown_graeser).performClick();
        activity.findViewById(R.id.btn_morgen).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.btn_morgen).isSelected());
        assertFalse(activity.findViewById(R.id.btn_heute).isSelected());
        // The trailing "&" stops EC_II=4 from matching a longer number. TIME uses the ".000Z" form
        // of the day.
        waitForRequest(since, "cql_filter=EC_II=4&", "TIME=" + util.getTagMorgen() + "T00:00:00.000Z");
    }

    @Test
    public void rotationKeepsTypeAndDay() throws Exception {
        // The stored type is Hasel. The checks after recreation expect the choices made on the
        // screen, Esche and tomorrow.
        ActivityController<MapsActivity> controller = open("Hasel");
        controller.get().findViewById(R.id.dropdown_esche).performClick();
        controller.get().findViewById(R.id.btn_morgen).performClick();

        int since = requests().size();
        // recreate destroys the activity and builds a new one with its saved state.
        MapsActivity activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Esche", activity.getPollauswahl());
        assertTrue(activity.findViewById(R.id.btn_morgen).isSelected());
        // Esche is EC_II 8
        waitForRequest(since, "cql_filter=EC_II=8&", "TIME=" + util.getTagMorgen() + "T00:00:00.000Z");
    }

    @Test
    public void menuSavesMapTypeShowsLegendAndGoesUp() {
        MapsActivity activity = open("Hasel").get();
        shadowOf(Looper.getMainLooper()).idle();
        // Terrain is the map type when none has been chosen.
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, map(activity).getMapType());

        shadowOf(activity).clickMenuItem(R.id.satellite_map);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map(activity).getMapType());
        // A new activity shows satellite, so the choice outlives the activity that made it.
        MapsActivity next = open("Hasel").get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map(next).getMapType());

        shadowOf(next).clickMenuItem(R.id.legende);
        assertTrue(((AlertDialog) ShadowDialog.getLatestDialog()).isShowing());

        // The home (up) item finishes the activity.
        shadowOf(next).clickMenuItem(android.R.id.home);
        assertTrue(next.isFinishing());
    }

    @Test
    public void endOfSupportShowsOnlyTheBaseLayer() throws Exception {
        // With version_number 99 stored under "Support", the only overlay request expected is for
        // the base map layer.
        app.getSharedPreferences("Support", Context.MODE_PRIVATE).edit().putInt("version_number", 99).commit();
        int since = requests().size();
        open("Birke");
        shadowOf(Looper.getMainLooper()).idle();
        waitForRequest(since, "LAYERS=dwd:BASISGRUNDKARTE&");
    }

    @Test
    public void tileUrlCarriesTheTilesBoundingBox() throws Exception {
        // providers[1] carries the filter EC_II=1 in its LAYERS value. The time is fixed, so the
        // URL can be compared exactly.
        TileProvider provider = WMSTileProviderFactory.getTileProvider(app, Config.providers[1], "2020-05-26T00:00:00.000Z");
        // zoom 1, x 1, y 0: the north-east quarter of the world
        String url = ((CustomUrlTileProvider) provider).getTileUrl(1, 0, 1).toString();
        assertTrue(url, url.contains("?LAYERS=Pollenflug&cql_filter=EC_II=1&"));
        // size = 2·20037508.34 / 2^1 = 20037508.34. minX = −20037508.34 + 1·size = 0 and maxY =
        // 20037508.34 − 0·size, giving the box 0,0 to 20037508.34,20037508.34.
        assertTrue(url, url.contains("&SRS=EPSG:3857&BBOX=0.000000,0.000000,20037508.340000,20037508.340000&"));
        assertTrue(url, url.contains("&WIDTH=256&HEIGHT=256&FORMAT=image/png&TRANSPARENT=true&TIME=2020-05-26T00:00:00.000Z"));
        // The host was rewritten by GeoServerStandIn.use.
        assertTrue(url, url.startsWith("https://localhost:"));
    }

    @Test
    public void loadedTilesLeaveNoConnectionOpen() throws Exception {
        TileProvider provider = WMSTileProviderFactory.getTileProvider(app, Config.providers[1], util.getTagHeute() + "T00:00:00.000Z");
        int before = openSockets();
        // Five downloads of the same tile. Each must return a tile.
        for (int i = 0; i < 5; i++) assertNotNull(provider.getTile(1, 0, 1));
        // one more may belong to a map still loading from an earlier test
        assertTrue(openSockets() <= before + 1);
    }

    private static int openSockets() throws IOException {
        int n = 0;
        // Counts descriptors of this process that link to "socket:". This needs Linux /proc.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            try {
                // A descriptor closed between listing and reading throws, and is skipped.
                if (Files.readSymbolicLink(fd.toPath()).toString().startsWith("socket:")) n++;
            } catch (IOException closedMeanwhile) {
            }
        }
        return n;
    }
}
