/*
 * Home screen with a two-row menu (map or region picker), a postcode search and a list of
 * forecasts for saved favourite regions. The region numbers are stored as one ";"-joined string
 * under "pollengebiete" in "PollenSettings", read by ladeGebiete and written by speichereGebiete.
 * LadeVorhersage reads that list when it is created, fetches and parses each region's three-day
 * forecast in the background, then swaps favoriten and gebiete together on the UI thread. Each way
 * of adding a region saves the list first and then starts a reload. A long press removes the
 * region from the adapter, gebiete and the stored list.
 */
package de.weldaro.ku1fg.pollen;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import de.weldaro.ku1fg.pollen.helper.GetData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Startbildschirm: Menue (Pollenflugkarte, Gebiet hinzufuegen), Suche nach Postleitzahl und die
 * Vorhersage der gespeicherten Lieblingsgebiete.
 */
public class StartActivity extends AppCompatActivity implements RecycAdapter.ItemClickListener {

    /**
     * Not the widget's "widget_pollengebiete" key, so favourites and the widget region are stored
     * apart.
     */
    final String SETTING_POLLENGEBIET = "pollengebiete";
    /**
     * onActivityResult reloads only for this request code.
     */
    private static final int REQUEST_GEBIET = 1;

    /**
     * favoriten und gebiete laufen parallel: Zeile i zeigt das Gebiet mit der Nummer gebiete[i].
     */
    private final ArrayList<PollenData> favoriten = new ArrayList<PollenData>();
    /**
     * onPostExecute replaces this list as a whole. It therefore always holds the ids from which
     * the current rows were built.
     */
    private ArrayList<String> gebiete = new ArrayList<String>();
    private RecycAdapter adapter;
    private EditText plz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        // onItemClick branches on position 0 and 1, so this order decides what each row opens.
        ArrayList<HashMap<String, String>> menue = new ArrayList<HashMap<String, String>>();
        for (String key : new String[]{"Pollenflugkarte", "Gebiet hinzufügen"}) {
            HashMap<String, String> zeile = new HashMap<String, String>();
            zeile.put("key", key);
            menue.add(zeile);
        }
        ListView menueView = findViewById(R.id.menue);
        menueView.setAdapter(new HomeScreenAdapter(this, menue));
        menueView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any position other than 0 opens the picker.
                if (position == 0) {
                    startActivity(new Intent(StartActivity.this, MapsActivity.class));
                } else {
                    Intent intent = new Intent(StartActivity.this, GebietsauswahlActivity.class);
                    intent.putExtra("SETTING_POLLENFLUGGEBIET", SETTING_POLLENGEBIET);
                    // true here, false in the widget configuration. The picker writes its choice
                    // under the key passed just above.
                    intent.putExtra("saveType", true);
                    startActivityForResult(intent, REQUEST_GEBIET);
                }
            }
        });

        plz = findViewById(R.id.plz);
        findViewById(R.id.plzSuche).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is passed as it is, even when empty. The lookup runs off the UI thread.
                new PlzSuche().execute(plz.getText().toString());
            }
        });

        // favoriten is cleared and refilled in place in onPostExecute rather than replaced,
        // followed by notifyDataSetChanged.
        adapter = new RecycAdapter(this, favoriten);
        adapter.setClickListener(this);
        ((RecyclerView) findViewById(R.id.favoriten)).setAdapter(adapter);

        // First load of the saved favourites. If none are saved, the list stays empty.
        new LadeVorhersage().execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes do not trigger a reload.
        if (requestCode == REQUEST_GEBIET && resultCode == RESULT_OK)
            new LadeVorhersage().execute();
    }

    @Override
    public void onItemClick(View view, int position) {
        Toast.makeText(this, adapter.getItem(position), Toast.LENGTH_SHORT).show();
    }

    // Langer Druck entfernt das Gebiet aus der Liste und aus den Einstellungen
    @Override
    public void onItemLongClick(View view, int position) {
        // All three removals use the same position, so row i still matches gebiete[i], and the
        // shortened list is saved. A reload that is running replaces both lists when it ends.
        adapter.remove(position);
        gebiete.remove(position);
        speichereGebiete(gebiete);
    }

    /**
     * Liest die gespeicherten Gebietsnummern, z.B. "50;12".
     */
    private ArrayList<String> ladeGebiete() {
        ArrayList<String> liste = new ArrayList<String>();
        SharedPreferences preference = getSharedPreferences("PollenSettings", Context.MODE_PRIVATE);
        // With nothing saved, split gives [""]. The length check turns that into an empty list and
        // also drops empty pieces such as the middle of "50;;12".
        for (String gf : preference.getString(SETTING_POLLENGEBIET, "").split(";")) {
            if (gf.length() > 0) liste.add(gf);
        }
        return liste;
    }

    private void speichereGebiete(List<String> liste) {
        SharedPreferences.Editor editor = getSharedPreferences("PollenSettings", Context.MODE_PRIVATE).edit();
        // An empty list joins to "", which ladeGebiete reads back as empty.
        editor.putString(SETTING_POLLENGEBIET, TextUtils.join(";", liste));
        editor.apply();
    }

    /**
     * Holt fuer jedes gespeicherte Gebiet die Vorhersage von heute bis uebermorgen und baut daraus
     * die Zeilen der Favoritenliste.
     */
    private class LadeVorhersage extends AsyncTask<Void, Void, ArrayList<PollenData>> {
        /**
         * The field is set when the task is built on the UI thread, so ids is a snapshot taken at
         * execute time. onPostExecute hands this same list to gebiete, so the ids match the rows
         * even if the stored list changed meanwhile.
         */
        private final ArrayList<String> ids = ladeGebiete();

        @Override
        protected ArrayList<PollenData> doInBackground(Void... params) {
            Resources res = getResources();
            Util util = new Util();
            GetData gd = new GetData();
            // Maps region number to region name. An id missing from the XML gives a null name, and
            // a non-numeric id makes Integer.parseInt throw.
            Map<Integer, String> namen = gd.PrepareGebieteFromXml(res);
            // Day columns 0, 1 and 2. These strings have no milliseconds and must equal a reply
            // line's first field exactly.
            List<String> tage = Arrays.asList(util.getTagHeute() + "T00:00:00Z",
                    util.getTagMorgen() + "T00:00:00Z", util.getTagUebermorgen() + "T00:00:00Z");
            ArrayList<PollenData> liste = new ArrayList<PollenData>();
            // One PollenData per id in stored order. Its arguments go Hasel, Erle, Esche, Birke,
            // Graeser, Roggen, Beifuss, Ambrosia, so Esche (row 8) comes third. Row 0 of w is
            // never read.
            for (String gf : ids) {
                // w[EC_II][Tag]; "9" steht fuer keine Vorhersage
                String[][] w = new String[9][3];
                // Every cell starts as "9", so a type or day missing from the reply stays "no
                // forecast".
                for (String[] typ : w) Arrays.fill(typ, "9");
                // A single request covers today to the day after tomorrow. The range uses ".000Z"
                // timestamps, unlike the day strings that the lines are matched against.
                String daten = gd.getWarnungfromGeoserver(res, gf, util.getTagHeute() + "T00:00:00.000Z"
                        + "/" + util.getTagUebermorgen() + "T00:00:00.000Z");
                // Zeilen "Datum;EC_II;Belastung"
                for (String zeile : daten.split("\n")) {
                    // Example: "2020-05-26T00:00:00Z;3;2" with that date as today gives tag 0 and
                    // sets w[3][0]="2". Lines with an unknown date, a field count other than three
                    // or an EC_II outside 1–8 are skipped. teil[0] exists even for an empty line.
                    String[] teil = zeile.split(";");
                    int tag = tage.indexOf(teil[0]);
                    if (tag >= 0 && teil.length == 3 && teil[1].matches("[1-8]"))
                        w[Integer.parseInt(teil[1])][tag] = teil[2];
                }
                // EC_II: 1 Hasel, 2 Erle, 3 Birke, 4 Graeser, 5 Roggen, 6 Beifuss, 7 Ambrosia, 8 Esche
                liste.add(new PollenData(res, namen.get(Integer.parseInt(gf)),
                        w[1][0], w[1][1], w[1][2], w[2][0], w[2][1], w[2][2], w[8][0], w[8][1], w[8][2],
                        w[3][0], w[3][1], w[3][2], w[4][0], w[4][1], w[4][2], w[5][0], w[5][1], w[5][2],
                        w[6][0], w[6][1], w[6][2], w[7][0], w[7][1], w[7][2]));
            }
            // Returns one entry per stored id, in the same order as ids.
            return liste;
        }

        @Override
        protected void onPostExecute(ArrayList<PollenData> liste) {
            // gebiete and favoriten are only set here, on the UI thread, so they change together.
            gebiete = ids;
            favoriten.clear();
            favoriten.addAll(liste);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sucht das Gebiet zur Postleitzahl und nimmt es in die Favoriten auf.
     */
    private class PlzSuche extends AsyncTask<String, Void, String> {
        /**
         * A field, so onPostExecute can read the error flags and getGf from the same lookup that
         * doInBackground ran.
         */
        private final GetData gd = new GetData();

        @Override
        protected String doInBackground(String... params) {
            return gd.getCityofZip(getResources(), params[0]);
        }

        @Override
        protected void onPostExecute(String region) {
            // Connection errors are checked first. Only after that does an empty region mean the
            // postcode had no match.
            if (gd.isSocketerror() || gd.isUnknownerror()) {
                Toast.makeText(StartActivity.this, "Keine Verbindung zum Server", Toast.LENGTH_SHORT).show();
            } else if (region.length() == 0) {
                Toast.makeText(StartActivity.this, "Kein Gebiet zu dieser Postleitzahl gefunden", Toast.LENGTH_SHORT).show();
            } else {
                ArrayList<String> liste = ladeGebiete();
                // A region already in the list is not added again. The number is stored as text.
                if (!liste.contains("" + gd.getGf())) liste.add("" + gd.getGf());
                speichereGebiete(liste);
                // Reloads from the stored list just saved, so the new region appears as a row.
                new LadeVorhersage().execute();
            }
        }
    }
}
