/*
 * Checks that PollenData turns each level code into a label and a colour resource, and that a
 * Parcel round trip keeps the region, labels and colours. The arguments follow the constructor
 * order: region, then Hasel, Erle, Esche, Birke, Graeser, Roggen, Beifuss and Ambrosia, each for
 * today, tomorrow and the day after.
 */
package de.weldaro.ku1fg.pollen;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PollenDataTest {
    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    @Test
    public void levelCodesBecomeLabelsAndColours() {
        // Hasel 0 1 2, Erle 3 4 5, Esche 6 9 and an unknown code, the rest 0
        PollenData data = new PollenData(res, "Harz", "0", "1", "2", "3", "4", "5", "6", "9", "x",
                "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0");

        // Codes map as 0→"0" kein, 1→"0-1" ver, 2→"1" schwach, 3→"1-2", 4→"2", 5→"2-3" and 6→"3"
        // stark. Each label is right-aligned to eight characters, so "0" becomes seven spaces and
        // "0".
        assertEquals("       0", data.getHaselHeute());
        assertEquals(res.getColor(R.color.kein), data.getHaselHeuteFarbe());
        assertEquals("     0-1", data.getHaselMorgen());
        assertEquals(res.getColor(R.color.ver), data.getHaselMorgenFarbe());
        assertEquals("       1", data.getHaselUebermorgen());
        assertEquals(res.getColor(R.color.schwach), data.getHaselUebermorgenFarbe());
        assertEquals("     1-2", data.getErleHeute());
        assertEquals(res.getColor(R.color.schwach_maess), data.getErleHeuteFarbe());
        assertEquals("       2", data.getErleMorgen());
        assertEquals(res.getColor(R.color.maessig), data.getErleMorgenFarbe());
        assertEquals("     2-3", data.getErleUebermorgen());
        assertEquals(res.getColor(R.color.maessig_stark), data.getErleUebermorgenFarbe());
        assertEquals("       3", data.getEscheHeute());
        assertEquals(res.getColor(R.color.stark), data.getEscheHeuteFarbe());
        // "9", the code StartActivity uses for no forecast, gives seven spaces and the colour
        // nocolor.
        assertEquals("       ", data.getEscheMorgen());
        assertEquals(res.getColor(R.color.nocolor), data.getEscheMorgenFarbe());
        // an unknown code keeps its text and the colour of the cell before it
        assertEquals("       x", data.getEscheUebermorgen());
        assertEquals(res.getColor(R.color.nocolor), data.getEscheUebermorgenFarbe());
    }

    @Test
    public void parcelRoundTripKeepsRegionLabelsAndColours() {
        // The last argument is "9", so the blank label of Ambrosia for the day after tomorrow also
        // goes through the parcel.
        PollenData data = new PollenData(res, "Harz", "1", "2", "3", "4", "5", "6", "0", "1", "2",
                "3", "4", "5", "6", "0", "1", "2", "3", "4", "5", "6", "0", "1", "2", "9");
        Parcel parcel = Parcel.obtain();
        data.writeToParcel(parcel, 0);
        // Reading must start at the beginning. Without the reset it would start where writing
        // ended.
        parcel.setDataPosition(0);
        PollenData copy = PollenData.CREATOR.createFromParcel(parcel);

        assertEquals("Harz", copy.getRegion());
        assertEquals(data.getHaselHeute(), copy.getHaselHeute());
        assertEquals(data.getEscheUebermorgen(), copy.getEscheUebermorgen());
        // Graeser and Ambrosia come from the middle and the end of the argument list, so fields
        // written late must also be read back in the same order.
        assertEquals(data.getGraeserMorgen(), copy.getGraeserMorgen());
        assertEquals(data.getAmbrosiaUebermorgen(), copy.getAmbrosiaUebermorgen());
        assertEquals(data.getHaselHeuteFarbe(), copy.getHaselHeuteFarbe());
        assertEquals(data.getEscheUebermorgenFarbe(), copy.getEscheUebermorgenFarbe());
        assertEquals(data.getAmbrosiaUebermorgenFarbe(), copy.getAmbrosiaUebermorgenFarbe());
    }
}
