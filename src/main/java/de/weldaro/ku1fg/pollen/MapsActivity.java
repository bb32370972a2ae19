/*
 * Shows a map with a WMS tile overlay for one of eight pollen selections and one of up to three
 * days. The user picks the selection from a fold-out dropdown and the day from three buttons.
 * Every change of selection or day runs abfrage, which turns the selected day button into
 * tagAuswahl, sets mMap to null and asks the SupportMapFragment for the map again. onMapReady then
 * builds the overlay from Config.providers at index pollchoice, using a time string made from
 * tagAuswahl. setPollauswahl keeps the name pollauswahl and the index pollchoice (1 to 8, 0 for
 * none) in step. The name and the chosen day survive recreation through the instance-state bundle,
 * and the map background type is kept in the activity's own preferences.
 */
package de.weldaro.ku1fg.pollen;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.TileProvider;

import de.weldaro.ku1fg.pollen.helper.Config;
import de.weldaro.ku1fg.pollen.helper.WMSTileProviderFactory;

/**
 * Implements OnMapReadyCallback so that every getMapAsync(this) call, from onCreate and from
 * setUpMapIfNeeded, ends in onMapReady on this activity.
 */
public class MapsActivity extends AppCompatActivity implements OnMapReadyCallback {

    private static final String LOG_TAG = "MapsActivity";
    /**
     * Preference key for the map background type chosen in the options menu, stored in
     * getPreferences(MODE_PRIVATE) and read back by loadMapSelection.
     */
    final String SETTING_GOOGLE_BACKGROUND = "googlehintergrund";

    final String SETTING_LASTCARD_GOOGLE = "pollenkartegoogle";
    /**
     * Map handed over by the last onMapReady. abfrage and the dropdown handlers set it to null so
     * that setUpMapIfNeeded requests it again. The menu and permission handlers check it for null
     * before use.
     */
    private GoogleMap mMap;

    /**
     * Name of the preferences file read by loadEndOfTime; together with SHOW_KEY it decides
     * bEndOfSupport.
     */
    private static final String PRIVATE_PREF = "Support";
    private static final String SHOW_KEY = "version_number";
    /**
     * True when loadEndOfTime found 99. It is refreshed in onCreate and onResume, and onMapReady
     * reads it to replace the selection with index 0.
     */
    private boolean bEndOfSupport;
    /**
     * Copy of the chosen GoogleMap map type constant, written to preferences by SaveMapSelection.
     * It stays 0 until a menu item or loadMapSelection sets it.
     */
    private int mapType = 0;
    /**
     * Date labels from Util, formatted into the three day button texts in onCreate and again in
     * onResume.
     */
    private String datum_heute = "";
    private String datum_morgen = "";
    private String datum_uebermorgen = "";
    /**
     * Day string from Util, chosen in abfrage for the selected button. onMapReady appends a time
     * of day to it to form wmsTime.
     */
    private String tagAuswahl = "";
    /**
     * The uebermorgen button is shown only when wochentag equals tag and uebermorgenbutton (from
     * Util.getSundayButton) is true.
     */
    private String wochentag = "";
    private String tag = "Fr.";
    private boolean uebermorgenbutton = false;
    /**
     * Index of the current selection: 1 for Hasel through 8 for Ambrosia as mapped by
     * setPollauswahl, and 0 when there is none. It is also the index into Config.providers.
     */
    private int pollchoice = 0;
    /**
     * Day buttons. Their selected state is the only record of the chosen day, and abfrage and
     * onSaveInstanceState read it.
     */
    private Button heute;
    private Button morgen;
    private Button uebermorgen;
    /**
     * Container shown together with the map once a selection exists.
     */
    private LinearLayout footer;

    /**
     * The overlay currently on the map. onMapReady removes it before adding the next one, so only
     * one overlay is held here.
     */
    private TileOverlay mTileOverlay;

    /**
     * Set to true in onCreate once a selection has been loaded from preferences or from the
     * bundle, so that the setup block in onCreate runs; that block resets it to false.
     */
    private boolean init = false;
    private boolean socketerror = false;
    private boolean unknownerror = false;
    /**
     * Time string passed to the tile provider factory, built in onMapReady from tagAuswahl.
     */
    private String wmsTime = "";

    /**
     * Default shared preferences and the "pollen_list" value read from them in
     * loadInitCardSelection.
     */
    SharedPreferences sharedRef = null;
    String switchRef = "";

    /**
     * Dropdown header and its fold-out list. The list's visibility decides whether a tap on the
     * header opens or closes it.
     */
    private TextView mDropdownTitle;
    private LinearLayout mDropdownFoldOutMenu;
    /**
     * Request code matched in onRequestPermissionsResult to the location permission request made
     * in onCreate.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);

        // Loaded before the first map request so that onMapReady can consult the flag.
        bEndOfSupport = loadEndOfTime();

        SupportMapFragment supportMapFragment =
                (SupportMapFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.map);
        // First map request. onMapReady draws the overlay for whatever pollchoice and tagAuswahl
        // hold when it runs.
        supportMapFragment.getMapAsync(this);

        ActionBar actionBar = getSupportActionBar();
        // The Up button is handled in onOptionsItemSelected, which finishes the activity.
        actionBar.setDisplayHomeAsUpEnabled(true);

        // The map and the day-button footer start hidden. Later code shows them only once a
        // selection exists (pollchoice > 0).
        footer = findViewById(R.id.linearbutton);
        footer.setVisibility(View.GONE);
        final View frame = findViewById(R.id.map);
        frame.setVisibility(View.GONE);

        mDropdownFoldOutMenu = findViewById(R.id.dropdown_foldout_menu);
        mDropdownTitle = findViewById(R.id.dropdown_textview);
        final TextView hasel = findViewById(R.id.dropdown_hasel);
        final TextView erle = findViewById(R.id.dropdown_erle);
        final TextView esche = findViewById(R.id.dropdown_esche);
        final TextView birke = findViewById(R.id.dropdown_birke);
        final TextView graeser = findViewById(R.id.dropdown_graeser);
        final TextView roggen = findViewById(R.id.dropdown_roggen);
        final TextView beifuss = findViewById(R.id.dropdown_beifuss);
        final TextView ambrosia = findViewById(R.id.dropdown_ambrosia);
        // Day labels and the weekday check come from Util. onResume repeats this step, so the
        // labels are recomputed each time the activity comes back.
        Util util = new Util();
        datum_heute = util.getHeute();
        datum_morgen = util.getMorgen();
        datum_uebermorgen = util.getUeberMorgen();
        wochentag = util.getWochentag();
        uebermorgenbutton = util.getSundayButton();
        heute = findViewById(R.id.btn_heute);
        heute.setText(getResources().getString(R.string.heute, datum_heute));
        morgen = findViewById(R.id.btn_morgen);
        morgen.setText(getResources().getString(R.string.morgen, datum_morgen));
        uebermorgen = findViewById(R.id.btn_uebermorgen);
        uebermorgen.setText(getResources().getString(R.string.uebermorgen, datum_uebermorgen));

        // On a fresh start the selection comes from the "pollen_list" preference and heute is
        // selected. On recreation only the name is restored here; the chosen day button is
        // restored in onRestoreInstanceState, which runs after onCreate and before onResume.
        if (savedInstanceState == null) {
            loadInitCardSelection();
        } else {
            this.setPollauswahl(savedInstanceState.getString("Pollen"));
            init = true;
        }

        // Asks for fine location if it is not granted. The answer arrives in
        // onRequestPermissionsResult, and onMapReady also checks the permission itself each time
        // it runs.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_PERMISSION);
        }

        // Runs when a selection was just loaded. Example: the preference value "Birke" gives
        // pollchoice 4, so case 4 titles the dropdown and marks the birke item, then the map is
        // requested and the map and buttons are shown.
        if (this.getPollchoice() > 0 && init == true) {
            switch (this.getPollchoice()) {
                case 1:
                    mDropdownTitle.setText(R.string.hasel);
                    // closeDropdown does nothing when the list is not visible, so these calls only
                    // act if it happens to be open.
                    closeDropdown();
                    hasel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icn_dropdown_checked, 0);
                    break;
                case 2:
                    mDropdownTitle.setText(R.string.erle);
                    closeDropdown();
                    erle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icn_dropdown_checked, 0);
                    break;
                case 3:
                    mDropdownTitle.setText(R.string.esche);
                    closeDropdown();
                    esche.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icn_dropdown_checked, 0);
                    break;
                case 4:
                    mDropdownTitle.setText(R.string.birke);
                    closeDropdown();
                    birke.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icn_dropdown_checked, 0);
                    break;
                case 5:
                    mDropdownTitle.setText(R.string.graeser);
                    closeDropdown();
                    graeser.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icn_dropdown_checked, 0);
                    break;
                case 6:
                    mDropdownTitle.setText(R.string.roggen);
                    closeDropdown();
                    roggen.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icn_dropdown_checked, 0);
                    break;
                case 7:
                    mDropdownTitle.setText(R.string.beifuss);
                    closeDropdown();
                    beifuss.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icn_dropdown_checked, 0);
                    break;
                case 8:
                    mDropdownTitle.setText(R.string.ambrosia);
                    closeDropdown();
                    ambrosia.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icn_dropdown_checked, 0);
                    break;
            }

            // abfrage picks the day and requests the map. After a fresh start heute is selected.
            // After recreation no button is selected yet, which also leads to getTagHeute.
            this.abfrage();
            mMap = null;
            this.setUpMapIfNeeded(this.getPollchoice());
            frame.setVisibility(View.VISIBLE);
            heute.setVisibility(View.VISIBLE);
            morgen.setVisibility(View.VISIBLE);
            footer.setVisibility(View.VISIBLE);

            // uebermorgen appears only under the same weekday rule used by every handler below.
            if (wochentag.equals(tag) && uebermorgenbutton == true)
                uebermorgen.setVisibility(View.VISIBLE);

            if (heute.isSelected() == true)
                heute.setSelected(true);

            init = false;
        }

        // Opening the list hides the map and the day buttons. Closing it shows them again only if
        // a selection exists, and marks heute when no day is selected.
        mDropdownTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Everything is hidden first. Only the close branch shows it again, so the map
                // stays hidden while the list is open.
                frame.setVisibility(View.GONE);
                heute.setVisibility(View.GONE);
                morgen.setVisibility(View.GONE);
                uebermorgen.setVisibility(View.GONE);
                footer.setVisibility(View.GONE);
                // GONE is the resting closed state. During the close animation the list is still
                // VISIBLE, so a tap at that moment takes the close path again.
                if (mDropdownFoldOutMenu.getVisibility() == View.GONE) {
                    openDropdown();
                } else {
                    closeDropdown();
                    if (getPollchoice() > 0) {
                        frame.setVisibility(View.VISIBLE);
                        heute.setVisibility(View.VISIBLE);
                        morgen.setVisibility(View.VISIBLE);
                        footer.setVisibility(View.VISIBLE);
                        if (wochentag.equals(tag) && uebermorgenbutton == true)
                            uebermorgen.setVisibility(View.VISIBLE);
                        // When no day button is selected, heute is marked, matching the today
                        // fallback that abfrage uses.
                        if (heute.isSelected() == false && morgen.isSelected() == false && uebermorgen.isSelected() == false)
                            heute.setSelected(true);
                        if (heute.isSelected() == true)
                            heute.setSelected(true);
                        if (morgen.isSelected() == true)
                            morgen.setSelected(true);
                        if (uebermorgen.isSelected() == true)
                            uebermorgen.setSelected(true);
                    }
                }
            }
        });

        // Each of the eight item handlers runs the same sequence. It sets the title and the check
        // icon for the tapped item (0 removes the drawable from the others), stores the name and
        // index, requests the map for the new selection, shows the map and buttons, and selects
        // heute if no day is selected.
        hasel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDropdownTitle.setText(R.string.hasel);
                closeDropdown();
                hasel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icn_dropdown_checked, 0);
                erle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                esche.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                birke.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                graeser.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                roggen.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                beifuss.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                ambrosia.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                // setPollauswahl already derives index 1 from "Hasel", so setPollchoice(1) writes
                // the same value.
                setPollauswahl("Hasel");
                setPollchoice(1);
                // abfrage reads the day buttons, sets tagAuswahl, sets mMap to null and requests
                // the map, so onMapReady rebuilds the overlay with Config.providers[1].
                abfrage();
                mMap = null;
                setUpMapIfNeeded(1);
                frame.setVisibility(View.VISIBLE);
                heute.setVisibility(View.VISIBLE);
                morgen.setVisibility(View.VISIBLE);
                footer.setVisibility(View.VISIBLE);

                if (wochentag.equals(tag) && uebermorgenbutton == true)
                    uebermorgen.setVisibility(View.VISIBLE);

                // After recreation no day may be selected yet. heute is then marked so the buttons
                // agree with the today fallback that abfrage just used.
                if (heute.isSelected() == false && morgen.isSelected() == false && uebermorgen.isSelected() == false)
                    heute.setSelected(true);

                if (heute.isSelected() == true)
                    heute.setSelected(true);

                if (morgen.isSelected() == true)
                    morgen.setSelected(true);

                if (uebermorgen.isSelected() == true)
                    uebermorgen.setSelected(true);

            }
        });
        // Same steps as the hasel handler, with the name "Erle" and index 2.
        erle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDropdownTitle.setText(R.string.erle);
                closeDropdown();
                hasel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                erle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icn_dropdown_checked, 0);
                esche.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                birke.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                graeser.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                roggen.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                beifuss.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                ambrosia.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                setPollauswahl("Erle");
                setPollchoice(2);
                abfrage();
                mMap = null;
                setUpMapIfNeeded(2);
                frame.setVisibility(View.VISIBLE);
                heute.setVisibility(View.VISIBLE);
                morgen.setVisibility(View.VISIBLE);
                footer.setVisibility(View.VISIBLE);

                if (wochentag.equals(tag) && uebermorgenbutton == true)
                    uebermorgen.setVisibility(View.VISIBLE);

                if (heute.isSelected() == false && morgen.isSelected() == false && uebermorgen.isSelected() == false)
                    heute.setSelected(true);

                if (heute.isSelected() == true)
                    heute.setSelected(true);

                if (morgen.isSelected() == true)
                    morgen.setSelected(true);

                if (uebermorgen.isSelected() == true)
                    uebermorgen.setSelected(true);

            }
        });
        // Same steps as the hasel handler, with the name "Esche" and index 3.
        esche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDropdownTitle.setText(R.string.esche);
                closeDropdown();
                hasel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                erle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                esche.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icn_dropdown_checked, 0);
                birke.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                graeser.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                roggen.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                beifuss.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                ambrosia.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                setPollauswahl("Esche");
                setPollchoice(3);
                abfrage();
                mMap = null;
                setUpMapIfNeeded(3);
                frame.setVisibility(View.VISIBLE);
                heute.setVisibility(View.VISIBLE);
                morgen.setVisibility(View.VISIBLE);
                footer.setVisibility(View.VISIBLE);

                if (wochentag.equals(tag) && uebermorgenbutton == true)
                    uebermorgen.setVisibility(View.VISIBLE);

                if (heute.isSelected() == false && morgen.isSelected() == false && uebermorgen.isSelected() == false)
                    heute.setSelected(true);

                if (heute.isSelected() == true)
                    heute.setSelected(true);

                if (morgen.isSelected() == true)
                    morgen.setSelected(true);

                if (uebermorgen.isSelected() == true)
                    uebermorgen.setSelected(true);

            }
        });
        // Same steps as the hasel handler, with the name "Birke" and index 4.
        birke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDropdownTitle.setText(R.string.birke);
                closeDropdown();
                hasel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                erle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                esche.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                birke.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icn_dropdown_checked, 0);
                graeser.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                roggen.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                beifuss.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                ambrosia.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                setPollauswahl("Birke");
                setPollchoice(4);
                abfrage();
                mMap = null;
                setUpMapIfNeeded(4);
                frame.setVisibility(View.VISIBLE);
                heute.setVisibility(View.VISIBLE);
                morgen.setVisibility(View.VISIBLE);
                footer.setVisibility(View.VISIBLE);

                if (wochentag.equals(tag) && uebermorgenbutton == true)
                    uebermorgen.setVisibility(View.VISIBLE);

                if (heute.isSelected() == false && morgen.isSelected() == false && uebermorgen.isSelected() == false)
                    heute.setSelected(true);

                if (heute.isSelected() == true)
                    heute.setSelected(true);

                if (morgen.isSelected() == true)
                    morgen.setSelected(true);

                if (uebermorgen.isSelected() == true)
                    uebermorgen.setSelected(true);

            }
        });
        // Same steps as the hasel handler, with the name "Graeser" and index 5.
        graeser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDropdownTitle.setText(R.string.graeser);
                closeDropdown();
                hasel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                erle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                esche.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                birke.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                graeser.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icn_dropdown_checked, 0);
                roggen.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                beifuss.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                ambrosia.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                setPollauswahl("Graeser");
                setPollchoice(5);
                abfrage();
                mMap = null;
                setUpMapIfNeeded(5);
                frame.setVisibility(View.VISIBLE);
                heute.setVisibility(View.VISIBLE);
                morgen.setVisibility(View.VISIBLE);
                footer.setVisibility(View.VISIBLE);

                if (wochentag.equals(tag) && uebermorgenbutton == true)
                    uebermorgen.setVisibility(View.VISIBLE);

                if (heute.isSelected() == false && morgen.isSelected() == false && uebermorgen.isSelected() == false)
                    heute.setSelected(true);

                if (heute.isSelected() == true)
                    heute.setSelected(true);

                if (morgen.isSelected() == true)
                    morgen.setSelected(true);

                if (uebermorgen.isSelected() == true)
                    uebermorgen.setSelected(true);

            }
        });
        // Same steps as the hasel handler, with the name "Roggen" and index 6.
        roggen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDropdownTitle.setText(R.string.roggen);
                closeDropdown();
                hasel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                erle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                esche.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                birke.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                graeser.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                roggen.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icn_dropdown_checked, 0);
                beifuss.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                ambrosia.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                setPollauswahl("Roggen");
                setPollchoice(6);
                abfrage();
                mMap = null;
                setUpMapIfNeeded(6);
                frame.setVisibility(View.VISIBLE);
                heute.setVisibility(View.VISIBLE);
                morgen.setVisibility(View.VISIBLE);
                footer.setVisibility(View.VISIBLE);

                if (wochentag.equals(tag) && uebermorgenbutton == true)
                    uebermorgen.setVisibility(View.VISIBLE);

                if (heute.isSelected() == false && morgen.isSelected() == false && uebermorgen.isSelected() == false)
                    heute.setSelected(true);

                if (heute.isSelected() == true)
                    heute.setSelected(true);

                if (morgen.isSelected() == true)
                    morgen.setSelected(true);

                if (uebermorgen.isSelected() == true)
                    uebermorgen.setSelected(true);

            }
        });
        // Same steps as the hasel handler, with the name "Beifuss" and index 7.
        beifuss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDropdownTitle.setText(R.string.beifuss);
                closeDropdown();
                hasel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                erle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                esche.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                birke.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                graeser.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                roggen.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                beifuss.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icn_dropdown_checked, 0);
                ambrosia.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                setPollauswahl("Beifuss");
                setPollchoice(7);
                abfrage();
                mMap = null;
                setUpMapIfNeeded(7);
                frame.setVisibility(View.VISIBLE);
                heute.setVisibility(View.VISIBLE);
                morgen.setVisibility(View.VISIBLE);
                footer.setVisibility(View.VISIBLE);

                if (wochentag.equals(tag) && uebermorgenbutton == true)
                    uebermorgen.setVisibility(View.VISIBLE);

                if (heute.isSelected() == false && morgen.isSelected() == false && uebermorgen.isSelected() == false)
                    heute.setSelected(true);

                if (heute.isSelected() == true)
                    heute.setSelected(true);

                if (morgen.isSelected() == true)
                    morgen.setSelected(true);

                if (uebermorgen.isSelected() == true)
                    uebermorgen.setSelected(true);

            }
        });
        // Same steps as the hasel handler, with the name "Ambrosia" and index 8.
        ambrosia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDropdownTitle.setText(R.string.ambrosia);
                closeDropdown();
                hasel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                erle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                esche.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                birke.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                graeser.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                roggen.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                beifuss.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                ambrosia.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icn_dropdown_checked, 0);
                setPollauswahl("Ambrosia");
                setPollchoice(8);
                abfrage();
                mMap = null;
                setUpMapIfNeeded(8);
                frame.setVisibility(View.VISIBLE);
                heute.setVisibility(View.VISIBLE);
                morgen.setVisibility(View.VISIBLE);
                footer.setVisibility(View.VISIBLE);

                if (wochentag.equals(tag) && uebermorgenbutton == true)
                    uebermorgen.setVisibility(View.VISIBLE);

                if (heute.isSelected() == false && morgen.isSelected() == false && uebermorgen.isSelected() == false)
                    heute.setSelected(true);

                if (heute.isSelected() == true)
                    heute.setSelected(true);

                if (morgen.isSelected() == true)
                    morgen.setSelected(true);

                if (uebermorgen.isSelected() == true)
                    uebermorgen.setSelected(true);

            }
        });

        // Each day handler selects only its own button, re-checks uebermorgen visibility and calls
        // abfrage, which turns the selection into tagAuswahl and reloads the map. This one leads
        // abfrage to getTagHeute.
        heute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wochentag.equals(tag) && uebermorgenbutton == true)
                    uebermorgen.setVisibility(View.VISIBLE);
                else
                    uebermorgen.setVisibility(View.GONE);

                if (heute.isSelected() == false)
                    heute.setSelected(true);
                if (morgen.isSelected() == true)
                    morgen.setSelected(false);
                if (uebermorgen.isSelected() == true)
                    uebermorgen.setSelected(false);
                abfrage();
            }
        });
        // Selects morgen alone, so abfrage then takes getTagMorgen.
        morgen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wochentag.equals(tag) && uebermorgenbutton == true)
                    uebermorgen.setVisibility(View.VISIBLE);
                else
                    uebermorgen.setVisibility(View.GONE);
                if (heute.isSelected() == true)
                    heute.setSelected(false);
                if (morgen.isSelected() == false)
                    morgen.setSelected(true);
                if (uebermorgen.isSelected() == true)
                    uebermorgen.setSelected(false);
                abfrage();
            }
        });
        // Selects uebermorgen alone, so abfrage then takes getTagUebermorgen. The visibility check
        // can hide this very button if wochentag no longer equals tag.
        uebermorgen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wochentag.equals(tag) && uebermorgenbutton == true)
                    uebermorgen.setVisibility(View.VISIBLE);
                else
                    uebermorgen.setVisibility(View.GONE);
                if (heute.isSelected() == true)
                    heute.setSelected(false);
                if (morgen.isSelected() == true)
                    morgen.setSelected(false);
                if (uebermorgen.isSelected() == false)
                    uebermorgen.setSelected(true);
                abfrage();
            }
        });
    }

    /**
     * Sets the selection for a fresh start. The "pollen_list" default preference, or "Hasel" when
     * it is absent, goes through setPollauswahl. A value matching none of the eight names leaves
     * pollchoice at 0, so the setup block in onCreate is skipped even though init is true.
     */
    private void loadInitCardSelection() {
        sharedRef = PreferenceManager.getDefaultSharedPreferences(this);
        switchRef = sharedRef.getString("pollen_list", "Hasel");
        this.setPollauswahl(switchRef);
        heute.setSelected(true);
        init = true;
    }

    private void loadCardSelection() {

        SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
        if (prefs.contains(SETTING_LASTCARD_GOOGLE)) {
            int last = prefs.getInt(SETTING_LASTCARD_GOOGLE, 0);
            if (last > 0) {
                setPollchoice(last);
                if (morgen.isSelected() == false && uebermorgen.isSelected() == false)
                    heute.setSelected(true);
            } else {
                setPollchoice(0);
            }
        }
    }

    private void SaveCardSelection() {
        SharedPreferences preferences = getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(SETTING_LASTCARD_GOOGLE, getPollchoice());
        editor.apply();
    }

    /**
     * Applies the saved background type to the map. It is called only from onMapReady after mMap
     * is assigned, because it uses mMap without a null check. A missing key or a stored 0 leaves
     * the terrain type that onMapReady set just before.
     */
    private void loadMapSelection() {

        SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
        if (prefs.contains(SETTING_GOOGLE_BACKGROUND)) {
            int last = prefs.getInt(SETTING_GOOGLE_BACKGROUND, 0);
            if (last > 0) {
                this.setMapType(last);
                mMap.setMapType(last);
            }
        }

    }

    /**
     * Writes mapType, which onMapReady reapplies through loadMapSelection after first setting
     * terrain.
     */
    private void SaveMapSelection() {
        //Speicher der aktuellen Auswahl
        SharedPreferences preferences = getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(SETTING_GOOGLE_BACKGROUND, getMapType());
        editor.apply();
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public int getPollchoice() {
        return pollchoice;
    }

    public void setPollchoice(int pollchoice) {
        this.pollchoice = pollchoice;
    }

    public String getTagAuswahl() {
        return tagAuswahl;
    }

    public void setTagAuswahl(String tagAuswahl) {
        this.tagAuswahl = tagAuswahl;
    }

    public boolean isSocketerror() {
        return socketerror;
    }

    public void setSocketerror(boolean socketerror) {
        this.socketerror = socketerror;
    }

    public boolean isUnknownerror() {
        return unknownerror;
    }

    public void setUnknownerror(boolean unknownerror) {
        this.unknownerror = unknownerror;
    }

    public String getWmsTime() {
        return wmsTime;
    }

    public void setWmsTime(String wmsTime) {
        this.wmsTime = wmsTime;
    }

    /***
     * Requests the map asynchronously if none is set
     ***/
    private void setUpMapIfNeeded(int pollchoice) {
        // Do a null check to confirm that we have not already instantiated the map.
        if (mMap == null) {
            // Try to obtain the map from the SupportMapFragment.
            SupportMapFragment supportMapFragment =
                    (SupportMapFragment) getSupportFragmentManager()
                            .findFragmentById(R.id.map);
            // getMapAsync delivers the map to onMapReady, which reads the pollchoice and
            // tagAuswahl fields at that moment.
            supportMapFragment.getMapAsync(this);
        }
    }

    /**
     * Rebuilds the whole display for the current state: background type, overlay for provider
     * index pollchoice on day tagAuswahl, camera position and my-location layer. It runs after
     * each getMapAsync, so every change of day or selection also moves the camera back to the
     * fixed start position.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        // When a map is still held, clear() removes everything drawn on it before the new overlay
        // is added.
        if (mMap != null) {
            mMap.clear();
        }

        mMap = googleMap;
        // Terrain is the default. loadMapSelection replaces it with a saved type greater than 0,
        // for example a saved GoogleMap.MAP_TYPE_HYBRID.
        mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
        loadMapSelection();

        // Appends midnight UTC in ISO 8601 form to the day string, so a tagAuswahl of "D" becomes
        // "DT00:00:00.000Z". This is why abfrage must set tagAuswahl before it requests the map.
        setWmsTime(this.getTagAuswahl() + "T00:00:00.000Z");

        // When the flag is set, the index becomes 0 and Config.providers[0] is drawn. pollauswahl
        // keeps its name, so onPause later derives the selection index from it again.
        if(bEndOfSupport)
            this.setPollchoice(0);

        // The provider entry is picked by array index, so pollchoice must stay within
        // Config.providers. setPollauswahl yields only 1 to 8, and the line above may force 0.
        TileProvider tileProvider = WMSTileProviderFactory.getTileProvider(getApplicationContext(), Config.providers[this.getPollchoice()], this.getWmsTime());

        if (mTileOverlay != null) {
            mTileOverlay.remove();
        }
        // zIndex 2 sets the overlay's drawing order among overlays. Transparency 0.3 leaves the
        // tiles 70 percent opaque, so the background shows through.
        mTileOverlay = mMap.addTileOverlay(new TileOverlayOptions()
                .tileProvider(tileProvider)
                .zIndex(2f)
                .transparency(0.3f));

        LatLng center = new LatLng(51.3, 10.2);
        // Fixed centre at zoom 5.5, with no tilt and no bearing.
        mMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(center, 5.5f, 0, 0)));
        // The my-location layer follows the permission state each time the map is rebuilt.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(true);
        } else {
            mMap.setMyLocationEnabled(false);
        }
    }

    /**
     * Switches the my-location layer once the user answers. If the map is not ready yet,
     * onMapReady applies the permission state itself. An empty grantResults from a cancelled
     * request counts as denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // If request is cancelled, the result arrays are empty.
        if (requestCode == REQUEST_LOCATION_PERMISSION
                && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (mMap != null)
                mMap.setMyLocationEnabled(true);
        } else {
            if (mMap != null)
                mMap.setMyLocationEnabled(false);
        }
    }

    /**
     * Shows the list by scaling its height from 0 to 1 from the top edge. The view is made VISIBLE
     * at once so the animation can be drawn.
     */
    private void openDropdown() {
        if (mDropdownFoldOutMenu.getVisibility() != View.VISIBLE) {
            ScaleAnimation anim = new ScaleAnimation(1, 1, 0, 1);
            anim.setDuration(getResources().getInteger(R.integer.dropdown_amination_time));
            mDropdownFoldOutMenu.startAnimation(anim);
            mDropdownTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icn_dropdown_close, 0);
            mDropdownFoldOutMenu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Scales the height from 1 to 0 and hides the list only in onAnimationEnd, because setting
     * GONE earlier would remove the view before the animation is seen. The header icon changes at
     * the start.
     */
    private void closeDropdown() {
        if (mDropdownFoldOutMenu.getVisibility() == View.VISIBLE) {
            ScaleAnimation anim = new ScaleAnimation(1, 1, 1, 0);
            anim.setDuration(getResources().getInteger(R.integer.dropdown_amination_time));
            anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mDropdownFoldOutMenu.setVisibility(View.GONE);
                }
            });
            mDropdownTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icn_dropdown_open, 0);
            mDropdownFoldOutMenu.startAnimation(anim);
        }
    }


    /**
     * The map type items, the legend and Up are handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.map_options, menu);
        return true;
    }

    /**
     * Map type choices apply at once when a map is held and are always saved, so the next
     * onMapReady restores them even if the map was being reloaded.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.normal_map:
                if (mMap != null)
                    mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                this.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                SaveMapSelection();
                return true;
            case R.id.hybrid_map:
                if (mMap != null)
                    mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                this.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                SaveMapSelection();
                return true;
            case R.id.satellite_map:
                if (mMap != null)
                    mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                this.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                this.SaveMapSelection();
                return true;
            case R.id.terrain_map:
                if (mMap != null)
                    mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                this.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                this.SaveMapSelection();
                return true;
            case R.id.legende:
                LayoutInflater inflater = LayoutInflater.from(this);
                // The legend layout is inflated without a parent because the dialog provides the
                // container. The ContextThemeWrapper gives the dialog an AppCompat light alert
                // theme.
                View legendeView = inflater.inflate(R.layout.legende, null);
                AlertDialog.Builder legendeBuilder = new AlertDialog.Builder(
                        new ContextThemeWrapper(this,
                                R.style.Theme_AppCompat_Light_Dialog_Alert));
                legendeBuilder.setView(legendeView).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog legendeDialog = legendeBuilder.create();
                legendeDialog.show();
                return true;
            case android.R.id.home:
                // Respond to the action bar's Up/Home button
                finish();
                // finish() closes this screen and returns to whatever lies below it in the back
                // stack.
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Maps the selected day button to a day string from Util and then forces a new map request. If
     * several buttons were selected, the last check wins (uebermorgen over morgen over heute); if
     * none is, today is used. Example: with only morgen selected, tagAuswahl becomes
     * util.getTagMorgen(), and onMapReady then draws that day.
     */
    protected void abfrage() {
        Util util = new Util();
        int pollchoice = this.getPollchoice();

        if (heute.isSelected() == false && morgen.isSelected() == false && uebermorgen.isSelected() == false)
            this.setTagAuswahl(util.getTagHeute());

        if (heute.isSelected() == true)
            this.setTagAuswahl(util.getTagHeute());

        if (morgen.isSelected() == true)
            this.setTagAuswahl(util.getTagMorgen());

        if (uebermorgen.isSelected() == true)
            this.setTagAuswahl(util.getTagUebermorgen());

        // Karte neu anfordern
        mMap = null;
        // setUpMapIfNeeded calls getMapAsync only when mMap is null, which the line above ensures.
        this.setUpMapIfNeeded(pollchoice);
    }

    public String getPollauswahl() {
        return pollauswahl;
    }

    /**
     * Stores the name and derives pollchoice from it by exact, case-sensitive matching. Any other
     * string, including "", leaves pollchoice unchanged, and a null argument throws
     * NullPointerException at equals.
     */
    public void setPollauswahl(String pollauswahl) {
        this.pollauswahl = pollauswahl;
        if (pollauswahl.equals("Hasel"))
            this.setPollchoice(1);
        else if (pollauswahl.equals("Erle"))
            this.setPollchoice(2);
        else if (pollauswahl.equals("Esche"))
            this.setPollchoice(3);
        else if (pollauswahl.equals("Birke"))
            this.setPollchoice(4);
        else if (pollauswahl.equals("Graeser"))
            this.setPollchoice(5);
        else if (pollauswahl.equals("Roggen"))
            this.setPollchoice(6);
        else if (pollauswahl.equals("Beifuss"))
            this.setPollchoice(7);
        else if (pollauswahl.equals("Ambrosia"))
            this.setPollchoice(8);
    }

    /**
     * Name of the current selection, saved to the instance-state bundle under "Pollen".
     */
    private String pollauswahl = "";


    /**
     * Re-deriving pollchoice from the stored name undoes the 0 that onMapReady sets when
     * bEndOfSupport is true, so the selection is intact when the activity resumes.
     */
    @Override
    protected void onPause() {
        super.onPause();
        this.setPollauswahl(getPollauswahl());
    }

    /**
     * Refreshes the date labels and the end-of-support flag, then reloads the map for the current
     * selection. After recreation, this call is the one that uses the day restored in
     * onRestoreInstanceState.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Util util = new Util();
        datum_heute = util.getHeute();
        datum_morgen = util.getMorgen();
        datum_uebermorgen = util.getUeberMorgen();
        wochentag = util.getWochentag();
        uebermorgenbutton = util.getSundayButton();
        // findViewById returns the same button views bound in onCreate, so their listeners and
        // selected state remain.
        heute = findViewById(R.id.btn_heute);
        heute.setText(getResources().getString(R.string.heute, datum_heute));
        morgen = findViewById(R.id.btn_morgen);
        morgen.setText(getResources().getString(R.string.morgen, datum_morgen));
        uebermorgen = findViewById(R.id.btn_uebermorgen);
        uebermorgen.setText(getResources().getString(R.string.uebermorgen, datum_uebermorgen));

        // Unlike the click handlers, this check also requires a selection, so uebermorgen stays
        // hidden while none exists.
        if (wochentag.equals(tag) && uebermorgenbutton == true && this.getPollchoice() > 0) {
            uebermorgen.setVisibility(View.VISIBLE);
        } else {
            uebermorgen.setVisibility(View.GONE);
        }

        bEndOfSupport = loadEndOfTime();

        if (this.getPollchoice() > 0) {
            this.abfrage();
        }
    }

    /**
     * Saves the name and one day word. Example: heute false, morgen false and uebermorgen true
     * gives "uebermorgen". A selected heute gives "heute" whatever else is selected, and no
     * selection at all also gives "heute".
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save current pollen and day selection
        outState.putString("Pollen", getPollauswahl());
        String datum = "heute";
        if (heute.isSelected() == true || morgen.isSelected() == true || uebermorgen.isSelected() == true) {
            if (heute.isSelected() != true) {
                if (morgen.isSelected() == true) {
                    datum = "morgen";
                } else if (uebermorgen.isSelected() == true) {
                    datum = "uebermorgen";
                }
            }
        }
        outState.putString("Datum", datum);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // datum is non-null here only because onSaveInstanceState always writes it; getString
        // returns null for a missing key. This runs after onCreate, so the pollen type already set
        // there from the same bundle is set again.
        String datum = savedInstanceState.getString("Datum");
        // Only marks the saved button and leaves the others as they are. onResume's abfrage then
        // loads the map for that day.
        if (datum.equals("heute"))
            heute.setSelected(true);
        else if (datum.equals("morgen"))
            morgen.setSelected(true);
        else if (datum.equals("uebermorgen"))
            uebermorgen.setSelected(true);
        this.setPollauswahl(savedInstanceState.getString("Pollen"));
    }

    /**
     * Reads an int from the "Support" preferences under SHOW_KEY. A missing key gives 0 and so
     * false, and only the exact value 99 gives true.
     */
    private boolean loadEndOfTime() {
        SharedPreferences prefs = getSharedPreferences(PRIVATE_PREF, Context.MODE_PRIVATE);
        int last = prefs.getInt(SHOW_KEY, 0);
        return last == 99;
    }
}
