package de.weldaro.ku1fg.pollen.helper;

import android.content.Context;

import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Converts a previously-created {@link URL} factory method into a {@link com.google.android.gms.maps.model.TileProvider}.
 */
public abstract class CustomUrlTileProvider implements TileProvider {
    private final int width;
    private final int height;
    private Context mContext;
    CustomUrlTileProvider(Context context,int width, int height) {
        this.width= width;
        this.height = height;
        mContext=context;
    }

    /**
     * Returns NO_TILE when no URL exists, so the map stops asking; returns null on I/O failure,
     * which the map treats as retryable.
     */
    @Override
    public final Tile getTile(int x, int y, int zoom) {

        URL url = getTileUrl(x, y, zoom);

        if (url == null) {
            return NO_TILE;
        }

        HttpsURLConnection urlConnection = null;
        try {


            urlConnection = (HttpsURLConnection) url.openConnection();
            // Both timeouts are in milliseconds, 15 seconds each, so one stalled tile cannot block
            // a tile thread forever.
            urlConnection.setConnectTimeout(15000);
            urlConnection.setReadTimeout(15000);
            try {
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                Certificate ca;
                // The certificate is read from assets on every tile request.
                try (InputStream caInput = mContext.getAssets().open(Config.MAPS_CERTIFIKAT)) {
                    ca = cf.generateCertificate(caInput);
                }
                // Create a KeyStore containing our trusted CAs
                String keyStoreType = KeyStore.getDefaultType();
                KeyStore keyStore = KeyStore.getInstance(keyStoreType);
                keyStore.load(null, null);
                // The key store holds only this one entry, so the connection trusts only chains
                // that end at this certificate.
                keyStore.setCertificateEntry("ca", ca);
                // Create a TrustManager that trusts the CAs in our KeyStore
                String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
                tmf.init(keyStore);

                // Create an SSLContext that uses our TrustManager
                SSLContext context = SSLContext.getInstance("TLSv1.2");
                context.init(null, tmf.getTrustManagers(), null);
                urlConnection.setSSLSocketFactory(context.getSocketFactory());
            } catch (NoSuchAlgorithmException | KeyManagementException | CertificateException | KeyStoreException e) {
                // If the setup fails, the connection keeps its default socket factory and the
                // request still goes out.
                e.printStackTrace();
            }

            // The cast to HttpsURLConnection throws for a non-HTTPS URL from getTileUrl.
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            ByteArrayOutputStream dataOut = new ByteArrayOutputStream();
            int size;
            byte[] buffer = new byte[4096];
            while ((size = in.read(buffer)) != -1) {
                dataOut.write(buffer, 0, size);
            }
            // The tile reports the width and height given to the constructor, not the size of the
            // image that was downloaded.
            return new Tile(width, height, dataOut.toByteArray());
        } catch (IOException e) {
            return null;
        } finally {
            // Closes the response stream and releases the connection, also after a failed read.
            if (urlConnection != null) urlConnection.disconnect();
        }
    }

    /**
     * Returns a tile URL based on an x, y coordinate and a zoom level.
     *
     * @return tile URL, or {@code null} if no tile exists.
     */
    public abstract URL getTileUrl(int x, int y, int z);
}
