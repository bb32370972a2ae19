/*
 * Holds process-wide settings as public static fields: a certificate asset name, base URLs and
 * query fragments for the map server's WMS and WFS endpoints, a logging flag, a fixed array of WMS
 * tile providers, and two date strings. None of the fields is final, so any code can reassign them
 * at runtime.
 */
package de.weldaro.ku1fg.pollen.helper;

public class Config {
    public static String MAPS_CERTIFIKAT = "mapsdwdde.crt";
    public static String URL_GEOSERVER = "https://maps.weldaro.de/geoserver/dwd/wms?";
    /**
     * The URL ends inside "POINT(", so callers must append the coordinates and the closing
     * parentheses.
     */
    public static String URL_LK_GEOSERVER = "https://maps.weldaro.de/geoserver/dwd/ows?service=WFS&version=1.0.0&request=GetFeature&typeName=dwd:Pollenfluggebiete&maxFeatures=50&outputFormat=application%2Fjson&propertyName=GEN,GF&cql_filter=CONTAINS(THE_GEOM,%20POINT(";
    /**
     * Callers append the postal code value directly after "PLZ=".
     */
    public static String URL_PLZ_GEOSERVER = "https://maps.weldaro.de/geoserver/dwd/ows?service=WFS&version=1.0.0&request=GetFeature&typeName=dwd:Postleitzahlen&maxFeatures=1&propertyName=LAENGE,BREITE&outputFormat=application%2Fjson&cql_filter=PLZ=";

    /**
     * PRE, then a filter value, then SUFF together form one WMS GetMap query for a fixed EPSG:3857
     * bounding box as a 300x273 transparent PNG.
     */
    public static String URL_POLLEN_PRE = "LAYERS=Pollenflug&cql_filter=EC_II=";
    public static String URL_POLLEN_SUFF = "&STYLES=&SERVICE=WMS&VERSION=1.1.1&REQUEST=GetMap&SRS=EPSG:3857&BBOX=464201.39551181,5902292.6044465,1836379.4732096,7388629.6749115&width=300&height=273&format=image/png&transparent=true";

    /**
     * Callers append the value compared against GF.
     */
    public static String URL_WARN_GEOSERVER = "https://maps.weldaro.de/geoserver/dwd/ows?service=WFS&version=2.0&request=GetFeature&typeName=Pollenflug&outputFormat=application%2Fjson&propertyName=POLLENINT,GF,EC_II,FORECAST_DATE&cql_filter=GF=";

    public static boolean LOGLEVEL=false;

    /**
     * Declared before providers because static initializers run in textual order; placed after it,
     * every provider would receive a null url.
     */
    private static String basicurl = "https://maps.weldaro.de/geoserver/dwd/wms";
    /**
     * Entry 0 is the base map layer; each later entry's layer string carries its own &cql_filter=
     * parameter.
     */
    public static WMSProvider[] providers = {
            new WMSProvider().url(basicurl).layers("dwd:BASISGRUNDKARTE"),
            new WMSProvider().url(basicurl).layers("Pollenflug&cql_filter=EC_II=1"),
            new WMSProvider().url(basicurl).layers("Pollenflug&cql_filter=EC_II=2"),
            new WMSProvider().url(basicurl).layers("Pollenflug&cql_filter=EC_II=8"),
            new WMSProvider().url(basicurl).layers("Pollenflug&cql_filter=EC_II=3"),
            new WMSProvider().url(basicurl).layers("Pollenflug&cql_filter=EC_II=4"),
            new WMSProvider().url(basicurl).layers("Pollenflug&cql_filter=EC_II=5"),
            new WMSProvider().url(basicurl).layers("Pollenflug&cql_filter=EC_II=6"),
            new WMSProvider().url(basicurl).layers("Pollenflug&cql_filter=EC_II=7")
    };

    /**
     * Both dates are strings in day.month.year form.
     */
    public static String countdownWeekDate = "26.05.2020";
    public static String outOfDate = "16.06.2020";

}
