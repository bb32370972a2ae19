package de.weldaro.ku1fg.pollen.helper;

import android.content.Context;

import com.google.android.gms.maps.model.TileProvider;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

/**
 * Builds tile providers that load 256 x 256 WMS 1.1.1 tiles of one layer and one forecast time.
 */
public class WMSTileProviderFactory {
    // Web-Mercator (EPSG:3857): the world spans -20037508.34 to 20037508.34 metres in x and y
    private static final double ORIGIN = -20037508.34;

    public static TileProvider getTileProvider(Context context, final WMSProvider provider, final String time) {
        return new CustomUrlTileProvider(context, 256, 256) {
            @Override
            public URL getTileUrl(int x, int y, int zoom) {
                // Tile x counts from the west edge, tile y from the north edge
                double size = -2 * ORIGIN / (1 << zoom);
                double minX = ORIGIN + x * size;
                double maxY = -ORIGIN - y * size;
                String bbox = String.format(Locale.US, "%f,%f,%f,%f", minX, maxY - size, minX + size, maxY);
                try {
                    return new URL(provider.url + "?LAYERS=" + provider.layers
                            + "&STYLES=&SERVICE=WMS&VERSION=1.1.1&REQUEST=GetMap&SRS=EPSG:3857&BBOX=" + bbox
                            + "&WIDTH=256&HEIGHT=256&FORMAT=image/png&TRANSPARENT=true&TIME=" + time);
                } catch (MalformedURLException e) {
                    return null;
                }
            }
        };
    }
}
