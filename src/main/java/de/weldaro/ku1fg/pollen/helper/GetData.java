/*
 * Looks up German location data from HTTPS geoserver services and from a bundled XML resource, for
 * use in pollen forecasts. getCityofZip resolves a postcode to longitude and latitude, then passes
 * them to getRegionfromWebService, which returns the district name found for that point.
 * getWarnungfromGeoserver fetches the forecast rows for an area id and time and returns them as
 * sorted, de-duplicated text lines. All three network methods write into the same instance fields
 * and error flags, so each result should be read before the next call on the same object. The two
 * Prepare methods only parse the bundled XML and touch no network state.
 */
package de.weldaro.ku1fg.pollen.helper;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Base64;
import android.util.Log;

import de.weldaro.ku1fg.pollen.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds the result of the last lookup in mutable fields, so one instance should not be shared
 * between concurrent lookups.
 */
public class GetData
{
	private static final String LOG_TAG = "GetData";

	/**
	 * The network methods only ever set these flags to true and never clear them, so a flag stays
	 * set from an earlier call until a caller resets it through its setter.
	 */
	protected boolean socketerror = false;
	protected boolean unknownerror = false;
	protected boolean unknownplz = false;
	/**
	 * These start at 0.0, which lies outside the bounding box below, so a region lookup made
	 * before any coordinates are set returns "".
	 */
	private double longitude = 0.0;
	private double latitude = 0.0;
	private String region = "";
	private String gen = "";
	private int gf = 0;
	private int pollenint = 0;
	private int pollentype = 0;
	private String forecast = "";
	/**
	 * Germany's bounding box in degrees, compared with strict inequalities in
	 * getRegionfromWebService.
	 */
	private final double maxLongitude = 15.042;
	private final double minLongitude = 5.866;
	private final double minLatitude = 47.270;
	private final double maxLatitude = 55.057;
	/**
	 * Copied from Config once, when the object is created.
	 */
	boolean LOGLEVEL = Config.LOGLEVEL;

	public GetData()
	{
	}

	/**
	 * Returns the district name for a postcode, or "" when the postcode service reports no
	 * features or no usable coordinates. A timeout sets the socket error flag, an unknown host
	 * sets the unknown error flag, and unparsable coordinates set the unknown postcode flag.
	 */
	public String getCityofZip(Resources res, String strPLZ)
	{
		HttpsURLConnection urlConnection = null;

		// Coordinates of an earlier postcode must not stand in for missing ones.
		setLongitude(0);
		setLatitude(0);
		try
		{
			// The postcode is appended as given, without URL encoding.
			URL url = new URL(Config.URL_PLZ_GEOSERVER + strPLZ);

			HttpsURLConnection.setFollowRedirects(false);
			// The Basic credentials are the user name and a password from Crypt.decrypt, joined by
			// a colon and Base64-encoded without line breaks, as the Authorization header
			// requires.
			String userPassword = "plzbereiche:" + Crypt.decrypt("f4fJjDyZ7vA=oy4oVwZwXPEx");
			String userPasswordEnc = Base64.encodeToString(userPassword.getBytes(), Base64.NO_WRAP);
			String basicAuthEnc = "Basic " + userPasswordEnc;

			urlConnection = (HttpsURLConnection) url.openConnection();
			urlConnection.setRequestProperty("Authorization", basicAuthEnc);
			urlConnection.setConnectTimeout(10000); /* in milliseconds */
			urlConnection.setReadTimeout(10000); /* in milliseconds */
			if (LOGLEVEL) Log.i(LOG_TAG, url.toString());

			// Certificate
			try
			{
				// Load CAs from an InputStream
				// (could be from a resource or ByteArrayInputStream or ...)
				CertificateFactory cf = CertificateFactory.getInstance("X.509");
				AssetManager assetManager = res.getAssets();
				// If this asset cannot be opened, the IOException is not caught by the certificate
				// catches but by the outer IOException catch, so the whole request is abandoned.
				InputStream caInput = assetManager.open(Config.MAPS_CERTIFIKAT);
				Certificate ca;
				try
				{
					ca = cf.generateCertificate(caInput);
					if (LOGLEVEL) Log.i(LOG_TAG, "ca=" + ((X509Certificate) ca).getSubjectDN());
				} finally
				{
					caInput.close();
				}

				// Create a KeyStore containing our trusted CAs
				String keyStoreType = KeyStore.getDefaultType();
				KeyStore keyStore = KeyStore.getInstance(keyStoreType);
				keyStore.load(null, null);
				// The key store holds only the one certificate loaded from the assets, so the
				// trust manager built from it accepts only server chains that lead to that
				// certificate.
				keyStore.setCertificateEntry("ca", ca);

				// Create a TrustManager that trusts the CAs in our KeyStore
				String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
				TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
				tmf.init(keyStore);

				// Create an SSLContext that uses our TrustManager
				SSLContext context = SSLContext.getInstance("TLSv1.2");
				context.init(null, tmf.getTrustManagers(), null);

				urlConnection.setSSLSocketFactory(context.getSocketFactory());
			} catch (NoSuchAlgorithmException e)
			{
				e.printStackTrace();
			} catch (KeyManagementException e)
			{
				e.printStackTrace();
			} catch (CertificateException e)
			{
				e.printStackTrace();
			} catch (KeyStoreException e)
			{
				e.printStackTrace();
			}

			// The SSL socket factory must be set before connect, because it is used when the TLS
			// handshake runs.
			urlConnection.connect();

			String response = "";
			// Lines are joined without separators, which is harmless for JSON. If reading fails,
			// response stays "" and the JSONObject constructor throws a JSONException, which the
			// outer catch handles.
			try
			{
				// download the file
				Scanner s = new Scanner(urlConnection.getInputStream());
				// Read the response
				while (s.hasNext())
					response += s.nextLine();
				s.close();
			} catch (Exception e)
			{
				e.printStackTrace();
			}

			// This second close is outside the reading try, so an IOException here goes to the
			// outer catch and skips the JSON parsing.
			urlConnection.getInputStream().close();
			// Read the JSON message
			JSONObject jRoot = new JSONObject(response);

			// Only get data if Features were found
			if (!jRoot.getString("totalFeatures").equals("0"))
			{
				JSONArray jArray = jRoot.getJSONArray("features");

				// Only the first feature is read, even when the service returns several for the
				// postcode.
				for (int i = 0; i < 1; i++)
				{
					JSONObject jRow = jArray.getJSONObject(i);
					JSONObject jProperties = jRow.getJSONObject("properties");

					if (LOGLEVEL) Log.i(LOG_TAG, "Response-URL " + response);

					try
					{
						// LAENGE goes to longitude and BREITE goes to latitude.
						setLongitude(Double.parseDouble(jProperties.getString("LAENGE")));
						setLatitude(Double.parseDouble(jProperties.getString("BREITE")));
					} catch (NumberFormatException | NullPointerException | JSONException e)
					{
						setUnknownplz(true);
						e.printStackTrace();
					}

				}
			} else
			{
				// Returning here skips the region lookup at the end, so the region field keeps its
				// earlier value.
				return "";
			}

		} catch (java.net.UnknownHostException e)
		{
			if (LOGLEVEL) Log.i(LOG_TAG, "UnknownHostExceptionPLZ = " + e);
			setUnknownerror(true);
		} catch (java.net.SocketTimeoutException e)
		{
			// After a timeout the fallback point, latitude 50 and longitude 9, lies inside the
			// bounding box, so the region lookup below is still attempted with it.
			setLongitude(9);
			setLatitude(50);
			if (LOGLEVEL) Log.i(LOG_TAG, "SocketTimeoutExceptionPLZ = " + e);
			setSocketerror(true);
		} catch (MalformedURLException e)
		{
			e.printStackTrace();
		} catch (ProtocolException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		} catch (JSONException e)
		{
			e.printStackTrace();
		} finally
		{
			if (urlConnection != null) urlConnection.disconnect();
		}

		// This runs after every handled exception too. If coordinates were not set they stay 0.0,
		// which fails the bounding box, so "" is returned.
		region = getRegionfromWebService(res, getLatitude(), getLongitude());

		return region;
	}

	/**
	 * Returns the GEN property of the district containing the given point, or "" if the point is
	 * outside the box or no feature is found. The last successful read wins: with totalFeatures
	 * "2" and GEN values A and then B, the method returns B. If a later row throws a
	 * JSONException, the outer catch ends the loop and the GEN from the earlier rows is still
	 * returned.
	 */
	public String getRegionfromWebService(Resources res, double geoBreite, double geoLaenge)
	{
		HttpsURLConnection urlConnection = null;

		if (LOGLEVEL) Log.i(LOG_TAG, "geoBreite " + geoBreite);
		if (LOGLEVEL) Log.i(LOG_TAG, "geoLaenge " + geoLaenge);
		// The bounds are exclusive, so a point exactly on a min or max edge is rejected. When
		// rejected, no request is made and the method returns "".
		setGen("");
		if (geoBreite > minLatitude && geoBreite < maxLatitude && geoLaenge > minLongitude && geoLaenge < maxLongitude)
		{
			try
			{
				// Longitude comes before latitude in the query, joined by an encoded space. The
				// two closing parentheses are appended here, so the configured base URL has to
				// supply the text that opens them.
				URL url = new URL(Config.URL_LK_GEOSERVER + geoLaenge + "%20" + geoBreite + "))");

				urlConnection = (HttpsURLConnection) url.openConnection();
				urlConnection.setConnectTimeout(10000); /* in milliseconds */
				urlConnection.setReadTimeout(10000); /* in milliseconds */
				if (LOGLEVEL) Log.i(LOG_TAG, "URI " + url);

				// Certificate
				try
				{
					// Load CAs from an InputStream
					// (could be from a resource or ByteArrayInputStream or
					// ...)
					CertificateFactory cf = CertificateFactory.getInstance("X.509");
					AssetManager assetManager = res.getAssets();
					InputStream caInput = assetManager.open(Config.MAPS_CERTIFIKAT);
					Certificate ca;
					try
					{
						ca = cf.generateCertificate(caInput);
						if (LOGLEVEL) Log.i(LOG_TAG, "ca=" + ((X509Certificate) ca).getSubjectDN());
					} finally
					{
						caInput.close();
					}

					// Create a KeyStore containing our trusted CAs
					String keyStoreType = KeyStore.getDefaultType();
					KeyStore keyStore = KeyStore.getInstance(keyStoreType);
					keyStore.load(null, null);
					keyStore.setCertificateEntry("ca", ca);

					// Create a TrustManager that trusts the CAs in our KeyStore
					String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
					TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
					tmf.init(keyStore);

					// Create an SSLContext that uses our TrustManager
					SSLContext context = SSLContext.getInstance("TLSv1.2");
					context.init(null, tmf.getTrustManagers(), null);

					urlConnection.setSSLSocketFactory(context.getSocketFactory());
				} catch (NoSuchAlgorithmException e)
				{
					e.printStackTrace();
				} catch (KeyManagementException e)
				{
					e.printStackTrace();
				} catch (CertificateException e)
				{
					e.printStackTrace();
				} catch (KeyStoreException e)
				{
					e.printStackTrace();
				}

				// Unlike getCityofZip, this method does not turn off redirects itself, but
				// setFollowRedirects is a static setting, so a call made earlier through
				// getCityofZip still applies.
				urlConnection.connect();
				String response = "";
				try
				{
					// download the file
					Scanner s = new Scanner(urlConnection.getInputStream());
					// Read the response
					while (s.hasNext())
						response += s.nextLine();
					s.close();
					urlConnection.getInputStream().close();
				} catch (Exception e)
				{
					e.printStackTrace();
				}

				// Read the JSON message
				JSONObject jRoot = new JSONObject(response);

				// Only get data if Features were found
				if (!jRoot.getString("totalFeatures").equals("0"))
				{
					// The loop count comes from totalFeatures, not from the array length. If the
					// count exceeds the array, getJSONObject throws and the remaining rows are
					// skipped. If the count cannot be parsed, featureCount stays 0 and nothing is
					// read.
					int featureCount = 0;
					try
					{
						featureCount = Integer.parseInt(jRoot.getString("totalFeatures"));
					} catch (NumberFormatException e)
					{
						e.printStackTrace();
					} catch (JSONException e)
					{
						e.printStackTrace();
					}

					// Each pass overwrites gen and gf, so after the loop they hold the values of
					// the last feature that was read.
					for (int i = 0; i < featureCount; i++)
					{
						JSONArray jArray = jRoot.getJSONArray("features");
						JSONObject jProperties = jArray.getJSONObject(i).getJSONObject("properties");

						if (LOGLEVEL) Log.i(LOG_TAG, "Response-URL " + response);

						try
						{
							// getString and getInt report a missing or mistyped key with a
							// JSONException, which these catches do not handle, so it reaches the
							// outer catch and ends the loop.
							setGen(jProperties.getString("GEN"));
							setGf(jProperties.getInt("GF"));
						} catch (NumberFormatException e)
						{
							e.printStackTrace();
						} catch (NullPointerException e)
						{
							setUnknownplz(true);
							e.printStackTrace();
						}

					}
				} else
				{
					return "";
				}

			} catch (java.net.UnknownHostException e)
			{
				if (LOGLEVEL) Log.i(LOG_TAG, "UnknownHostExceptionPLZ = " + e);
				setUnknownerror(true);
			} catch (java.net.SocketTimeoutException e)
			{
				if (LOGLEVEL) Log.i(LOG_TAG, "SocketTimeoutExceptionPLZ = " + e);
				setSocketerror(true);
			} catch (MalformedURLException e)
			{
				e.printStackTrace();
			} catch (ProtocolException e)
			{
				e.printStackTrace();
			} catch (IOException e)
			{
				e.printStackTrace();
			} catch (JSONException e)
			{
				e.printStackTrace();
			} finally
			{
				if (urlConnection != null) urlConnection.disconnect();
			}

		}

		// The result is the gen field, cleared at the start, so a failed request returns "".
		return getGen();
	}

	/**
	 * Returns one line per forecast row in the form forecast;type;intensity, ending with a
	 * newline, or "" when totalFeatures is "0". On a network or JSON failure, geofutter stays ""
	 * and splitting it yields one empty element, so the method returns a single "\n" rather than
	 * "".
	 */
	public String getWarnungfromGeoserver(Resources res, String idGebiet, String time)
	{
		HttpsURLConnection urlConnection = null;
		String geofutter = "";
		String geofutter2 = "";
		String[] geo = null;

		try
		{
			// The area id and time are appended as given, without URL encoding.
			URL url = new URL(Config.URL_WARN_GEOSERVER + idGebiet + "&time=" + time);
			HttpsURLConnection.setFollowRedirects(false);

			urlConnection = (HttpsURLConnection) url.openConnection();
			urlConnection.setConnectTimeout(10000); /* in milliseconds */
			urlConnection.setReadTimeout(10000); /* in milliseconds */
			if (LOGLEVEL) Log.i(LOG_TAG, "URI " + url);

			// Certificate
			try
			{
				// Load CAs from an InputStream
				// (could be from a resource or ByteArrayInputStream or
				// ...)
				CertificateFactory cf = CertificateFactory.getInstance("X.509");
				AssetManager assetManager = res.getAssets();
				InputStream caInput = assetManager.open(Config.MAPS_CERTIFIKAT);
				Certificate ca;
				try
				{
					ca = cf.generateCertificate(caInput);
					if (LOGLEVEL) Log.i(LOG_TAG, "ca=" + ((X509Certificate) ca).getSubjectDN());
				} finally
				{
					caInput.close();
				}

				// Create a KeyStore containing our trusted CAs
				String keyStoreType = KeyStore.getDefaultType();
				KeyStore keyStore = KeyStore.getInstance(keyStoreType);
				keyStore.load(null, null);
				keyStore.setCertificateEntry("ca", ca);

				// Create a TrustManager that trusts the CAs in our KeyStore
				String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
				TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
				tmf.init(keyStore);

				// Create an SSLContext that uses our TrustManager
				SSLContext context = SSLContext.getInstance("TLSv1.2");
				context.init(null, tmf.getTrustManagers(), null);

				urlConnection.setSSLSocketFactory(context.getSocketFactory());
			} catch (NoSuchAlgorithmException e)
			{
				e.printStackTrace();
			} catch (KeyManagementException e)
			{
				e.printStackTrace();
			} catch (CertificateException e)
			{
				e.printStackTrace();
			} catch (KeyStoreException e)
			{
				e.printStackTrace();
			}

			urlConnection.connect();

			String response = "";
			try
			{
				// download the file
				Scanner s = new Scanner(urlConnection.getInputStream());
				// Read the response
				while (s.hasNext())
					response += s.nextLine();
				s.close();
			} catch (Exception e)
			{
				e.printStackTrace();
			}

			// Read the JSON message
			JSONObject jRoot = new JSONObject(response);

			// Only get data if Features were found
			if (!jRoot.getString("totalFeatures").equals("0"))
			{
				// If totalFeatures cannot be parsed as an integer, featureCount stays 0, so no
				// lines are produced and the result is "\n".
				int featureCount = 0;
				try
				{
					featureCount = Integer.parseInt(jRoot.getString("totalFeatures"));
				} catch (NumberFormatException e)
				{
					e.printStackTrace();
				} catch (JSONException e)
				{
					e.printStackTrace();
				}

				if (LOGLEVEL) Log.i(LOG_TAG, "Response-URL " + response);

				for (int i = 0; i < featureCount; i++)
				{
					JSONArray jArray = jRoot.getJSONArray("features");
					// The features array is fetched anew on every pass. An index past its end
					// throws a JSONException, which ends the loop through the outer catch, and the
					// lines collected so far are kept.
					JSONObject jProperties = jArray.getJSONObject(i).getJSONObject("properties");

					// GF is stored but does not appear in the line built by warningLine.
					setGf(jProperties.getInt("GF"));
					setPollenint(jProperties.getInt("POLLENINT"));
					setPollentype(jProperties.getInt("EC_II"));
					setForecast(jProperties.getString("FORECAST_DATE"));

					geofutter += warningLine();

				}
			} else
			{
				return "";
			}

		} catch (java.net.UnknownHostException e)
		{
			if (LOGLEVEL) Log.i(LOG_TAG, "UnknownHostExceptionPLZ = " + e);
			setUnknownerror(true);
		} catch (java.net.SocketTimeoutException e)
		{
			if (LOGLEVEL) Log.i(LOG_TAG, "SocketTimeoutExceptionPLZ = " + e);
			setSocketerror(true);
		} catch (MalformedURLException e)
		{
			e.printStackTrace();
		} catch (ProtocolException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		} catch (JSONException e)
		{
			e.printStackTrace();
		} finally
		{
			if (urlConnection != null) urlConnection.disconnect();
		}

		// sortieren der Liste
		geo = geofutter.split("\n");
		// The set collapses rows that are identical in date, type and intensity into one line.
		Set<String> set = new HashSet<String>();
		for (int i = 0; i < geo.length; i++)
			set.add(geo[i]);
		String[] uniqueLines = set.toArray(new String[set.size()]);
		// The sort compares whole strings character by character, so numbers are ordered as text.
		// For example, with the same date, type 10 sorts before type 2.
		Arrays.sort(uniqueLines);

		// liste in gültigen string verwandeln
		for (int i = 0; i < uniqueLines.length; i++)
		{
			geofutter2 += uniqueLines[i] + "\n";
		}

		return geofutter2;
	}

	/**
	 * Builds one row from the fields that the calling loop has just set, so it must run after
	 * those setters in each pass.
	 */
	private String warningLine()
	{
		String swContent = getForecast() + ";";
		swContent += getPollentype() + ";";
		swContent += getPollenint() + "\n";

		return swContent;
	}

	/**
	 * Returns one "id;name;breit;laeng" entry per item element, in document order. A missing
	 * attribute is returned as null by getAttributeValue and appears as the text "null" in the
	 * entry.
	 */
	public ArrayList<String> PrepareListFromXml(Resources res)
	{
		ArrayList<String> itemlist = new ArrayList<String>();
		XmlResourceParser itemsfromxml = res.getXml(R.xml.pollenfluggebiete);

		// Starting at -1 means the first pass does not inspect a tag and only advances the parser
		// to the first event.
		int eventType = -1;
		while (eventType != XmlResourceParser.END_DOCUMENT)
		{
			if (eventType == XmlResourceParser.START_TAG)
			{
				if (itemsfromxml.getName().equals("item"))
				{
					String id = itemsfromxml.getAttributeValue(null, "id");
					String name = itemsfromxml.getAttributeValue(null, "name");
					String breit = itemsfromxml.getAttributeValue(null, "breit");
					String laeng = itemsfromxml.getAttributeValue(null, "laeng");

					itemlist.add(id + ";" + name + ";" + breit + ";" + laeng);
				}
			}
			try
			{
				eventType = itemsfromxml.next();
			} catch (XmlPullParserException e)
			{
				e.printStackTrace();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		itemsfromxml.close();

		return itemlist;
	}

	/**
	 * Maps each item's numeric id to its name. An item whose id is missing or not an integer is
	 * skipped, because Integer.parseInt throws NumberFormatException for both, and a repeated id
	 * keeps the name of its last occurrence.
	 */
	public Map<Integer, String> PrepareGebieteFromXml(Resources res)
	{
		Map<Integer, String> itemlist = new HashMap<Integer, String>();
		XmlResourceParser itemsfromxml = res.getXml(R.xml.pollenfluggebiete);

		int eventType = -1;
		while (eventType != XmlResourceParser.END_DOCUMENT)
		{
			if (eventType == XmlResourceParser.START_TAG)
			{
				if (itemsfromxml.getName().equals("item"))
				{
					try
					{
						int idx = Integer.parseInt(itemsfromxml.getAttributeValue(null, "id"));
						String name = itemsfromxml.getAttributeValue(null, "name");
						// Integer keys lose leading zeros, so the ids "01" and "1" both map to key
						// 1, and the later of the two overwrites the earlier.
						itemlist.put(idx, name);
					} catch (NumberFormatException e)
					{
						e.printStackTrace();
					}
				}
			}
			try
			{
				eventType = itemsfromxml.next();
			} catch (XmlPullParserException e)
			{
				e.printStackTrace();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		itemsfromxml.close();

		return itemlist;
	}

	/**
	 * Reports whether any network call on this object has timed out since the flag was last
	 * cleared.
	 */
	public boolean isSocketerror()
	{
		return socketerror;
	}

	public void setSocketerror(boolean socketerror)
	{
		this.socketerror = socketerror;
	}

	public boolean isUnknownerror()
	{
		return unknownerror;
	}

	public void setUnknownerror(boolean unknownerror)
	{
		this.unknownerror = unknownerror;
	}

	public boolean isUnknownplz()
	{
		return unknownplz;
	}

	public void setUnknownplz(boolean unknownplz)
	{
		this.unknownplz = unknownplz;
	}

	public double getLongitude()
	{
		return longitude;
	}

	public void setLongitude(double longitude)
	{
		this.longitude = longitude;
	}

	public double getLatitude()
	{
		return latitude;
	}

	public void setLatitude(double latitude)
	{
		this.latitude = latitude;
	}

	public String getRegion()
	{
		return region;
	}

	public void setRegion(String region)
	{
		this.region = region;
	}

	public String getGen()
	{
		return gen;
	}

	public void setGen(String gen)
	{
		this.gen = gen;
	}

	public int getGf()
	{
		return gf;
	}

	public void setGf(int gf)
	{
		this.gf = gf;
	}

	public int getPollenint()
	{
		return pollenint;
	}

	public void setPollenint(int pollenint)
	{
		this.pollenint = pollenint;
	}

	public int getPollentype()
	{
		return pollentype;
	}

	public void setPollentype(int pollentype)
	{
		this.pollentype = pollentype;
	}

	public String getForecast()
	{
		return forecast;
	}

	public void setForecast(String forecast)
	{
		this.forecast = forecast;
	}

}
