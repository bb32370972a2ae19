/*
 * Lets the user pick one region from a list built from the app's XML resources. It stores that
 * region's numeric key in the private "PollenSettings" preferences, under the preference name the
 * caller passes as an intent extra. onCreate fills a single-choice list from the region map sorted
 * by key and wires both buttons. Confirming runs SaveSelections, which uses getSavedItems to read
 * the checked name, maps it back to its key, merges it with or replaces the stored list, and
 * returns RESULT_OK. Cancelling only finishes, so nothing is saved.
 */
package de.weldaro.ku1fg.pollen;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import de.weldaro.ku1fg.pollen.helper.GetData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Diese Klasse dient der Auswahl der Gebiete, die an das Mainemenue uebergeben werden.
 */

public class GebietsauswahlActivity extends ListActivity {

    /**
     * Holds the names in display order, so list position i shows lv_arr[i].
     */
    private String[] lv_arr = {};
    private ListView mainListView = null;

    private String saveregion = "", gf = "";
    private String SETTING_POLLENGEBIET = "";

    /**
     * True merges the chosen key into the stored ';'-separated keys; false replaces them with that
     * one key. It defaults to true when the caller sends no "saveType" extra.
     */
    private boolean saveType = true;
    private boolean marker = false;

    Button btnUebernehmen, btnAbbrechen;

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple);

        //JobWork - fill the Checkboxes and List with this GetData Object
        Intent work_intent = getIntent();

        //Empfaengt den Wert GF  aus Mainmenue
        SETTING_POLLENGEBIET = work_intent.getStringExtra("SETTING_POLLENFLUGGEBIET");
        saveType = work_intent.getBooleanExtra("saveType", true);

        GetData gd = new GetData();
        Map <Integer, String> geb = gd.PrepareGebieteFromXml(getResources());

        // TreeMap orders entries by ascending integer key, so the list shows regions in key order
        // whatever order the returned map has.
        Map<Integer,String> sortedGebiete = new TreeMap<Integer,String>(geb);

        // Binding resources Array to ListAdapter
        List<String> regionNames = new ArrayList<String>();

        //Baue die arraylist zusammen. die Gebietsnamen (Werte) uebernehmen
        for(Map.Entry< Integer,String> entry : sortedGebiete.entrySet()){
            regionNames.add(entry.getValue());
        }

        mainListView = getListView();
        mainListView.setCacheColorHint(Color.TRANSPARENT);

        lv_arr=regionNames.toArray(new String[0]);

        mainListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, lv_arr));

        mainListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // The unsorted map is enough here, because SaveSelections finds the key by matching the
        // region name, not by list position.
        uebernehmen(geb);

        abbrechen();
    }//End onCreate

    private void uebernehmen(final Map<Integer, String> maplist) {
        btnUebernehmen = findViewById(R.id.uebernehmen);
        btnUebernehmen.setSelected(true);
        btnUebernehmen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SaveSelections(maplist);

                Intent intent = new Intent();
                intent.putExtra("Gebiete","ok");
                setResult(RESULT_OK, intent);
                finish();

            }
        });
    }//end button + function uebernehmen

    private void abbrechen() {
        btnAbbrechen = findViewById(R.id.abbrechen);
        btnAbbrechen.setSelected(true);
        btnAbbrechen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }//end button + function abbrechen

    protected void onPause (){
        super.onPause();
    }
    protected void onDestroy(){
        super.onDestroy();
    }

    private void SaveSelections(Map<Integer, String> maplist){

        String gebiete = "", selected_gebiete="";

        SharedPreferences preference = getSharedPreferences("PollenSettings", Context.MODE_PRIVATE);
        // Without a stored value the previous key list starts out empty.
        if(preference.contains(SETTING_POLLENGEBIET)){
            gebiete = preference.getString(SETTING_POLLENGEBIET, "");
        }

        if(!saveType) gebiete = "";

        SharedPreferences.Editor editor = preference.edit();

        // In single-choice mode at most one name is checked; with none checked this is empty and
        // no key is matched below.
        String selectedName = getSavedItems();

        for(Map.Entry<Integer,String> entry : maplist.entrySet()){
            int index = entry.getKey();
            String value = entry.getValue();

            if(selectedName.length()>0) {
                // Matching is by display name; if two regions share a name, each match is handled
                // and in replace mode the last one wins.
                if (selectedName.equals(value)) {
                    setGf(index + "");
                    if(!saveType) selected_gebiete = getGf();
                    else selected_gebiete += ";"+getGf();
                }
            }
        }

        // Doppelte Eintraege entfernen
        String[] entries = (gebiete+selected_gebiete).split(";");
        // For example, stored "2;5" plus chosen key 5 gives "2;5;5", which splits into 2, 5, 5;
        // the set keeps 2 and 5. HashSet order is undefined, so the rejoined list may come out in
        // a different order than it was stored.
        Set<String> set = new HashSet<String>();
        for (int i = 0; i < entries.length; i++)
        {
            set.add(entries[i]);
        }

        String[] selected = set.toArray(new String[set.size()]);
        String egebiete = "";
        for(int i=0; i < selected.length; i++){
            // A separator goes only between items, so the result has none at either end.
            if(egebiete.length()>0)egebiete += ";"+selected[i];
            else egebiete += selected[i];
        }

        // In replace mode the split holds only the new key, e.g. "5"; with nothing checked it
        // holds one empty entry, and that is what gets stored.
        if(!saveType) egebiete = selected[0];
        editor.putString(SETTING_POLLENGEBIET, egebiete);
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // the calling activity can read the new value straight away.
        editor.apply();

    }//End Save Selctions

    private String getSavedItems(){

        // Names of all checked rows are joined with no separator; single choice keeps this to one
        // name, which SaveSelections compares against the map values.
        int len = mainListView.getAdapter().getCount();

        String selectedItems = "";
        for (int i = 0; i < len; i++) {
            if (mainListView.isItemChecked(i)) {
                selectedItems += mainListView.getItemAtPosition(i);
            }
        }
        return selectedItems;
    }//endGetSavedItems

    public boolean isMarker() {
        return marker;
    }

    public void setMarker(boolean marker) {
        this.marker = marker;
    }

    public String getSaveregion() {
        return saveregion;
    }

    public void setSaveregion(String saveregion) {
        this.saveregion = saveregion;
    }

    public String getGf() {
        return gf;
    }

    public void setGf(String gf) {
        this.gf = gf;
    }

}//End Activity
