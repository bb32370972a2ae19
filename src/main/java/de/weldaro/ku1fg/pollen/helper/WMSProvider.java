package de.weldaro.ku1fg.pollen.helper;

/**
 * One WMS layer of the map server: the service url and the LAYERS value, which may carry further
 * parameters such as "&cql_filter=EC_II=1".
 */
public class WMSProvider {
    String url;
    String layers;

    public WMSProvider url(String url) {
        this.url = url;
        return this;
    }

    public WMSProvider layers(String layers) {
        this.layers = layers;
        return this;
    }
}
