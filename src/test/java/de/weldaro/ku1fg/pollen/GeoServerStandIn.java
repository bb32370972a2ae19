package de.weldaro.ku1fg.pollen;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import de.weldaro.ku1fg.pollen.helper.Config;
import de.weldaro.ku1fg.pollen.helper.WMSProvider;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Starts the GeoServer stand-in (stubs/geoserver) once per test JVM as its own process, points
 * the app's server settings at it, and reads the requests it logged.
 */
public class GeoServerStandIn {
    private static final File LOG = new File("target/geoserver.log");

    public static void use() throws Exception {
        String port = System.getProperty("geoserver.port");
        if (port == null) {
            final Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                    "stubs/geoserver/GeoServer.java", "0").redirectErrorStream(true).redirectOutput(LOG).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            for (int i = 0; port == null; i++) {
                if (i > 300) fail("the GeoServer stand-in did not start");
                Thread.sleep(100);
                for (String line : requests()) if (line.startsWith("port ")) port = line.substring(5);
            }
            System.setProperty("geoserver.port", port);
        }
        String host = "https://localhost:" + port;
        Config.URL_LK_GEOSERVER = Config.URL_LK_GEOSERVER.replace("https://maps.weldaro.de", host);
        Config.URL_PLZ_GEOSERVER = Config.URL_PLZ_GEOSERVER.replace("https://maps.weldaro.de", host);
        Config.URL_WARN_GEOSERVER = Config.URL_WARN_GEOSERVER.replace("https://maps.weldaro.de", host);
        for (WMSProvider provider : Config.providers) provider.url(host + "/geoserver/dwd/wms");
    }

    /** The lines the stand-in printed: "port N", then one "GET <uri>" per request. */
    static List<String> requests() throws Exception {
        return Files.readAllLines(LOG.toPath());
    }

    /** Runs the main looper until the condition holds, as the app's background work ends. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; !condition.call(); i++) {
            if (i > 400) fail("timed out");
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits for a request, made after the first `since` lines, that holds every part. */
    static void waitForRequest(final int since, final String... parts) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                List<String> lines = requests();
                for (String line : lines.subList(since, lines.size())) {
                    boolean all = true;
                    for (String part : parts) all &= line.contains(part);
                    if (all) return true;
                }
                return false;
            }
        });
    }
}
