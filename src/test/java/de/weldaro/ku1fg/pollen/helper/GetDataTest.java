package de.weldaro.ku1fg.pollen.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import de.weldaro.ku1fg.pollen.GeoServerStandIn;
import de.weldaro.ku1fg.pollen.Util;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** GetData over the app's own HTTPS and certificate pinning, against the GeoServer stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GetDataTest {
    private final Resources res = RuntimeEnvironment.getApplication().getResources();
    private final String heute = new Util().getTagHeute();

    @Before
    public void setUp() throws Exception {
        GeoServerStandIn.use();
    }

    @Test
    public void postcodeGivesItsRegion() {
        GetData gd = new GetData();
        assertEquals("Rhein-Main", gd.getCityofZip(res, "60311"));
        assertEquals(92, gd.getGf());
        // a reply without coordinates neither reuses the last ones nor returns the last region
        assertEquals("", gd.getCityofZip(res, "14469"));
        assertTrue(gd.isUnknownplz());

        assertEquals("", new GetData().getCityofZip(res, "99999"));
    }

    @Test
    public void forecastLinesAreSortedAndUniqueWithinTheWindow() {
        GetData gd = new GetData();
        // region 50 today: EC_II 1 to 8 = 1,-,3,0,6,2,-,5 (stubs/geoserver/pollenflug.txt)
        String day = heute + "T00:00:00Z;";
        assertEquals(day + "1;1\n" + day + "3;3\n" + day + "4;0\n" + day + "5;6\n" + day + "6;2\n" + day + "8;5\n",
                gd.getWarnungfromGeoserver(res, "50", heute + "T00:00:00.000Z/" + heute + "T00:00:00.000Z"));
        // the last feature read stays in the fields
        assertEquals(50, gd.getGf());

        assertEquals("", gd.getWarnungfromGeoserver(res, "200", heute + "T00:00:00.000Z/" + heute + "T00:00:00.000Z"));
        assertFalse(gd.isSocketerror() || gd.isUnknownerror());
    }

    @Test
    public void serverThatDoesNotAnswerSetsSocketError() throws Exception {
        String url = Config.URL_WARN_GEOSERVER;
        // accepts connections (the system does) but never answers
        try (ServerSocket stumm = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            Config.URL_WARN_GEOSERVER = "https://localhost:" + stumm.getLocalPort() + "/geoserver/dwd/ows?cql_filter=GF=";
            GetData gd = new GetData();
            assertEquals("\n", gd.getWarnungfromGeoserver(res, "50", heute));
            assertTrue(gd.isSocketerror());
        } finally {
            Config.URL_WARN_GEOSERVER = url;
        }
    }
}
