/*
 * Holds a pollen forecast for one region: for eight plants and three days each, it keeps a display
 * string and a color int, and it can travel between Android components as a Parcelable. The public
 * constructor receives raw level codes and passes each one to pollenint. pollenint rewrites the
 * code into padded range text and leaves a color resource id in the shared color field. The
 * constructor then resolves that id through Resources into the matching Farbe field, so each
 * pollenint call must be followed by its getColor read before the next call. writeToParcel and the
 * private Parcel constructor mirror each other's field order, and CREATOR rebuilds instances from
 * that stream.
 */
package de.weldaro.ku1fg.pollen;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Instances are mutable: every field has a public setter, and no setter reformats text or
 * recomputes a color.
 */
public class PollenData implements Parcelable {

    /**
     * Region name exactly as passed in; it is never formatted and is the first value written to
     * the parcel.
     */
    private String region;
    /**
     * Each of these 24 strings first holds the caller's raw level code. Once the public
     * constructor finishes, it holds the padded text that pollenint made from that code, e.g. "4"
     * becomes seven spaces plus "2".
     */
    private String haselHeute, haselMorgen, haselUebermorgen;
    private String erleHeute, erleMorgen, erleUebermorgen;
    private String escheHeute, escheMorgen, escheUebermorgen;
    private String birkeHeute, birkeMorgen, birkeUebermorgen;
    private String graeserHeute, graeserMorgen, graeserUebermorgen;
    private String roggenHeute, roggenMorgen, roggenUebermorgen;
    private String beifussHeute, beifussMorgen, beifussUebermorgen;
    private String ambrosiaHeute, ambrosiaMorgen, ambrosiaUebermorgen;

    /**
     * Scratch slot for the color resource id set by the last pollenint call, not a resolved color.
     * It starts at 0 and is only meaningful between a pollenint call and the getColor read that
     * follows it.
     */
    int color = 0;
    /**
     * Resolved color ints from Resources.getColor, one per plant and day, paired with the strings
     * above; these ints, not resource ids, are what get parcelled.
     */
    private int haselHeuteFarbe, haselMorgenFarbe, haselUebermorgenFarbe;
    private int erleHeuteFarbe, erleMorgenFarbe, erleUebermorgenFarbe;
    private int escheHeuteFarbe, escheMorgenFarbe, escheUebermorgenFarbe;
    private int birkeHeuteFarbe, birkeMorgenFarbe, birkeUebermorgenFarbe;
    private int graeserHeuteFarbe, graeserMorgenFarbe, graeserUebermorgenFarbe;
    private int roggenHeuteFarbe, roggenMorgenFarbe, roggenUebermorgenFarbe;
    private int beifussHeuteFarbe, beifussMorgenFarbe, beifussUebermorgenFarbe;
    private int ambrosiaHeuteFarbe, ambrosiaMorgenFarbe, ambrosiaUebermorgenFarbe;

    /**
     * Android looks up this public static field to rebuild a PollenData from a Parcel.
     * createFromParcel hands the parcel to the private constructor, which must consume it in write
     * order.
     */
    public static final Creator<PollenData> CREATOR = new Creator<PollenData>() {
        @Override
        public PollenData createFromParcel(Parcel parcel) {
            return new PollenData(parcel);
        }

        @Override
        public PollenData[] newArray(int size) {
            // Returns an array of the requested length with every slot null, to be filled by the
            // caller.
            return new PollenData[size];
        }
    };

    /**
     * Takes the region plus 24 raw codes, grouped plant by plant as today, tomorrow, day after
     * tomorrow, in the order Hasel, Erle, Esche, Birke, Graeser, Roggen, Beifuss, Ambrosia.
     * resources must be non-null because every code is resolved to a color here, and a null code
     * throws NullPointerException inside pollenint.
     */
    public PollenData(Resources resources,
                      String pollenregion,
                      String hheute,
                      String hmorgen,
                      String huebermorgen,
                      String eheute,
                      String emorgen,
                      String euebermorgen,
                      String escheheute,
                      String eschemorgen,
                      String escheuebermorgen,
                      String bheute,
                      String bmorgen,
                      String buebermorgen,
                      String gheute,
                      String gmorgen,
                      String guebermorgen,
                      String rheute,
                      String rmorgen,
                      String ruebermorgen,
                      String beiheute,
                      String beimorgen,
                      String beiuebermorgen,
                      String ambheute,
                      String ambmorgen,
                      String ambuebermorgen)  {

        // Konstruktor sammelt die Daten
        this.region = pollenregion;

        // Raw codes are stored first so that the getters below can feed them into pollenint; each
        // of these assignments is overwritten by the formatted text a few lines later.
        this.haselHeute = hheute;
        this.haselMorgen = hmorgen;
        this.haselUebermorgen = huebermorgen;

        this.erleHeute = eheute;
        this.erleMorgen = emorgen;
        this.erleUebermorgen = euebermorgen;

        this.escheHeute = escheheute;
        this.escheMorgen = eschemorgen;
        this.escheUebermorgen = escheuebermorgen;

        this.birkeHeute = bheute;
        this.birkeMorgen = bmorgen;
        this.birkeUebermorgen = buebermorgen;

        this.graeserHeute = gheute;
        this.graeserMorgen = gmorgen;
        this.graeserUebermorgen = guebermorgen;

        this.roggenHeute = rheute;
        this.roggenMorgen = rmorgen;
        this.roggenUebermorgen = ruebermorgen;

        this.beifussHeute = beiheute;
        this.beifussMorgen = beimorgen;
        this.beifussUebermorgen = beiuebermorgen;

        this.ambrosiaHeute = ambheute;
        this.ambrosiaMorgen = ambmorgen;
        this.ambrosiaUebermorgen = ambuebermorgen;

        // Hasel-Pollen
        setHaselHeute(pollenint(getHaselHeute()));
        // Reads color right after the pollenint call above has set it; swapping the two lines
        // would give this entry the previous entry's color. Example: code "3" sets the
        // schwach_maess resource id and the text "     1-2", and this line stores the resolved
        // color int.
        setHaselHeuteFarbe(resources.getColor(getColor()));
        setHaselMorgen(pollenint(getHaselMorgen()));
        setHaselMorgenFarbe(resources.getColor(getColor()));
        setHaselUebermorgen(pollenint(getHaselUebermorgen()));
        setHaselUebermorgenFarbe(resources.getColor(getColor()));
        // Erlen-Pollen
        setErleHeute(pollenint(getErleHeute()));
        setErleHeuteFarbe(resources.getColor(getColor()));
        setErleMorgen(pollenint(getErleMorgen()));
        setErleMorgenFarbe(resources.getColor(getColor()));
        setErleUebermorgen(pollenint(getErleUebermorgen()));
        setErleUebermorgenFarbe(resources.getColor(getColor()));
        // Birken-Pollen
        setBirkeHeute(pollenint(getBirkeHeute()));
        setBirkeHeuteFarbe(resources.getColor(getColor()));
        setBirkeMorgen(pollenint(getBirkeMorgen()));
        setBirkeMorgenFarbe(resources.getColor(getColor()));
        setBirkeUebermorgen(pollenint(getBirkeUebermorgen()));
        setBirkeUebermorgenFarbe(resources.getColor(getColor()));
        // Gräser-Pollen
        setGraeserHeute(pollenint(getGraeserHeute()));
        setGraeserHeuteFarbe(resources.getColor(getColor()));
        setGraeserMorgen(pollenint(getGraeserMorgen()));
        setGraeserMorgenFarbe(resources.getColor(getColor()));
        setGraeserUebermorgen(pollenint(getGraeserUebermorgen()));
        setGraeserUebermorgenFarbe(resources.getColor(getColor()));
        // Roggen-Pollen
        setRoggenHeute(pollenint(getRoggenHeute()));
        setRoggenHeuteFarbe(resources.getColor(getColor()));
        setRoggenMorgen(pollenint(getRoggenMorgen()));
        setRoggenMorgenFarbe(resources.getColor(getColor()));
        setRoggenUebermorgen(pollenint(getRoggenUebermorgen()));
        setRoggenUebermorgenFarbe(resources.getColor(getColor()));
        // Beifuß-Pollen
        setBeifussHeute(pollenint(getBeifussHeute()));
        setBeifussHeuteFarbe(resources.getColor(getColor()));
        setBeifussMorgen(pollenint(getBeifussMorgen()));
        setBeifussMorgenFarbe(resources.getColor(getColor()));
        setBeifussUebermorgen(pollenint(getBeifussUebermorgen()));
        setBeifussUebermorgenFarbe(resources.getColor(getColor()));
        // Ambrosia-Pollen
        setAmbrosiaHeute(pollenint(getAmbrosiaHeute()));
        setAmbrosiaHeuteFarbe(resources.getColor(getColor()));
        setAmbrosiaMorgen(pollenint(getAmbrosiaMorgen()));
        setAmbrosiaMorgenFarbe(resources.getColor(getColor()));
        setAmbrosiaUebermorgen(pollenint(getAmbrosiaUebermorgen()));
        setAmbrosiaUebermorgenFarbe(resources.getColor(getColor()));
        // Eschen-Pollen
        setEscheHeute(pollenint(getEscheHeute()));
        // Esche is converted last here although it comes third in field and parcel order.
        // Conversion order only matters when a code is not one that pollenint recognises, because
        // color then still holds the previous entry's id.
        setEscheHeuteFarbe(resources.getColor(getColor()));
        setEscheMorgen(pollenint(getEscheMorgen()));
        setEscheMorgenFarbe(resources.getColor(getColor()));
        setEscheUebermorgen(pollenint(getEscheUebermorgen()));
        setEscheUebermorgenFarbe(resources.getColor(getColor()));
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Adding, removing or
     * reordering a field in one method without the other shifts every later value. Region, the String
     * fields and the Farbe fields travel; color stays 0. The strings arrive already formatted and
     * are not passed through pollenint again.
     */
    private PollenData(Parcel parcel) {
        // Liest die Werte in der Reihenfolge von writeToParcel
        region = parcel.readString();

        haselHeute = parcel.readString();
        haselMorgen = parcel.readString();
        haselUebermorgen = parcel.readString();

        erleHeute = parcel.readString();
        erleMorgen = parcel.readString();
        erleUebermorgen = parcel.readString();

        escheHeute = parcel.readString();
        escheMorgen = parcel.readString();
        escheUebermorgen = parcel.readString();

        birkeHeute = parcel.readString();
        birkeMorgen = parcel.readString();
        birkeUebermorgen = parcel.readString();

        graeserHeute = parcel.readString();
        graeserMorgen = parcel.readString();
        graeserUebermorgen = parcel.readString();

        roggenHeute = parcel.readString();
        roggenMorgen = parcel.readString();
        roggenUebermorgen = parcel.readString();

        beifussHeute = parcel.readString();
        beifussMorgen = parcel.readString();
        beifussUebermorgen = parcel.readString();

        ambrosiaHeute = parcel.readString();
        ambrosiaMorgen = parcel.readString();
        ambrosiaUebermorgen = parcel.readString();

        // These are already resolved color ints, so the receiving side needs no Resources to
        // display them.
        haselHeuteFarbe = parcel.readInt();
        haselMorgenFarbe = parcel.readInt();
        haselUebermorgenFarbe = parcel.readInt();
        erleHeuteFarbe = parcel.readInt();
        erleMorgenFarbe = parcel.readInt();
        erleUebermorgenFarbe = parcel.readInt();
        escheHeuteFarbe = parcel.readInt();
        escheMorgenFarbe = parcel.readInt();
        escheUebermorgenFarbe = parcel.readInt();
        birkeHeuteFarbe = parcel.readInt();
        birkeMorgenFarbe = parcel.readInt();
        birkeUebermorgenFarbe = parcel.readInt();
        graeserHeuteFarbe = parcel.readInt();
        graeserMorgenFarbe = parcel.readInt();
        graeserUebermorgenFarbe = parcel.readInt();
        roggenHeuteFarbe = parcel.readInt();
        roggenMorgenFarbe = parcel.readInt();
        roggenUebermorgenFarbe = parcel.readInt();
        beifussHeuteFarbe = parcel.readInt();
        beifussMorgenFarbe = parcel.readInt();
        beifussUebermorgenFarbe = parcel.readInt();
        ambrosiaHeuteFarbe = parcel.readInt();
        ambrosiaMorgenFarbe = parcel.readInt();
        ambrosiaUebermorgenFarbe = parcel.readInt();
    }

    /**
     * Maps a level code to display text and, as a side effect, stores the matching color resource
     * id in color. Codes 0 to 6 become 0, 0-1, 1, 1-2, 2, 2-3 and 3, and code 9 becomes empty
     * text. Any other code is kept unchanged and leaves color untouched, so the caller then reads
     * the previous entry's id, or 0 on the very first call. A null level throws
     * NullPointerException at the first equals.
     */
    private String pollenint(String level) {
        // Bestimmt nach den werten welche Pollenfarbe Angezeigt wird
        if (level.equals("0")) {
            setColor(R.color.kein);
            level = "0";
        } else if (level.equals("1")) {
            setColor(R.color.ver);
            level = "0-1";
        } else if (level.equals("2")) {
            setColor(R.color.schwach);
            level = "1";
        } else if (level.equals("3")) {
            setColor(R.color.schwach_maess);
            level = "1-2";
        } else if (level.equals("4")) {
            setColor(R.color.maessig);
            level = "2";
        } else if (level.equals("5")) {
            setColor(R.color.maessig_stark);
            level = "2-3";
        } else if (level.equals("6")) {
            setColor(R.color.stark);
            level = "3";
        } else if (level.equals("9")) {
            // Code 9 empties the text, so the result is padding alone: seven spaces.
            setColor(R.color.nocolor);
            level = "";
        }
        // Padding depends on length: text of two or more characters gets five spaces, one
        // character or empty text gets seven. Example: "1-2" returns five spaces plus "1-2", "1"
        // returns seven spaces plus "1", and the empty text from code 9 returns seven spaces
        // alone.
        if (level.length()>1)
            return "     " + level;
        else
            return "       " + level;
    }



    /**
     * Returns the resource id left by the last pollenint call, not a displayable color; it has to
     * go through Resources before use.
     */
    public int getColor() {
        return color;
    }

    /**
     * Overwrites the id that the constructor reads next. Calling it after construction changes no
     * Farbe field.
     */
    public void setColor(int color) {
        this.color = color;
    }
    // Hasel-Pollen
    public int getHaselHeuteFarbe() {
        return haselHeuteFarbe;
    }

    /**
     * Expects a resolved color int such as Resources.getColor returns; it is stored as is and
     * written out by writeToParcel.
     */
    public void setHaselHeuteFarbe(int haselHeuteFarbe) {
        this.haselHeuteFarbe = haselHeuteFarbe;
    }

    public int getHaselMorgenFarbe() {
        return haselMorgenFarbe;
    }

    public void setHaselMorgenFarbe(int haselMorgenFarbe) {
        this.haselMorgenFarbe = haselMorgenFarbe;
    }

    public int getHaselUebermorgenFarbe() {
        return haselUebermorgenFarbe;
    }

    public void setHaselUebermorgenFarbe(int haselUebermorgenFarbe) {
        this.haselUebermorgenFarbe = haselUebermorgenFarbe;
    }

    // Erlen-Pollen
    public int getErleHeuteFarbe() {
        return erleHeuteFarbe;
    }

    public void setErleHeuteFarbe(int erleHeuteFarbe) {
        this.erleHeuteFarbe = erleHeuteFarbe;
    }

    public int getErleMorgenFarbe() {
        return erleMorgenFarbe;
    }

    public void setErleMorgenFarbe(int erleMorgenFarbe) {
        this.erleMorgenFarbe = erleMorgenFarbe;
    }

    public int getErleUebermorgenFarbe() {
        return erleUebermorgenFarbe;
    }

    public void setErleUebermorgenFarbe(int erleUebermorgenFarbe) {
        this.erleUebermorgenFarbe = erleUebermorgenFarbe;
    }

    // Eschen-Pollen

    public int getEscheHeuteFarbe() {
        return escheHeuteFarbe;
    }

    public void setEscheHeuteFarbe(int escheHeuteFarbe) {
        this.escheHeuteFarbe = escheHeuteFarbe;
    }

    public int getEscheMorgenFarbe() {
        return escheMorgenFarbe;
    }

    public void setEscheMorgenFarbe(int escheMorgenFarbe) {
        this.escheMorgenFarbe = escheMorgenFarbe;
    }

    public int getEscheUebermorgenFarbe() {
        return escheUebermorgenFarbe;
    }

    public void setEscheUebermorgenFarbe(int escheUebermorgenFarbe) {
        this.escheUebermorgenFarbe = escheUebermorgenFarbe;
    }

    // Birken-Pollen

    public int getBirkeHeuteFarbe() {
        return birkeHeuteFarbe;
    }

    public void setBirkeHeuteFarbe(int birkeHeuteFarbe) {
        this.birkeHeuteFarbe = birkeHeuteFarbe;
    }

    public int getBirkeMorgenFarbe() {
        return birkeMorgenFarbe;
    }

    public void setBirkeMorgenFarbe(int birkeMorgenFarbe) {
        this.birkeMorgenFarbe = birkeMorgenFarbe;
    }

    public int getBirkeUebermorgenFarbe() {
        return birkeUebermorgenFarbe;
    }

    public void setBirkeUebermorgenFarbe(int birkeUebermorgenFarbe) {
        this.birkeUebermorgenFarbe = birkeUebermorgenFarbe;
    }

    // Gräser-Pollen

    public int getGraeserHeuteFarbe() {
        return graeserHeuteFarbe;
    }

    public void setGraeserHeuteFarbe(int graeserHeuteFarbe) {
        this.graeserHeuteFarbe = graeserHeuteFarbe;
    }

    public int getGraeserMorgenFarbe() {
        return graeserMorgenFarbe;
    }

    public void setGraeserMorgenFarbe(int graeserMorgenFarbe) {
        this.graeserMorgenFarbe = graeserMorgenFarbe;
    }

    public int getGraeserUebermorgenFarbe() {
        return graeserUebermorgenFarbe;
    }

    public void setGraeserUebermorgenFarbe(int graeserUebermorgenFarbe) {
        this.graeserUebermorgenFarbe = graeserUebermorgenFarbe;
    }

    // Roggen-Pollen
    public int getRoggenHeuteFarbe() {
        return roggenHeuteFarbe;
    }

    public void setRoggenHeuteFarbe(int roggenHeuteFarbe) {
        this.roggenHeuteFarbe = roggenHeuteFarbe;
    }

    public int getRoggenMorgenFarbe() {
        return roggenMorgenFarbe;
    }

    public void setRoggenMorgenFarbe(int roggenMorgenFarbe) {
        this.roggenMorgenFarbe = roggenMorgenFarbe;
    }

    public int getRoggenUebermorgenFarbe() {
        return roggenUebermorgenFarbe;
    }

    public void setRoggenUebermorgenFarbe(int roggenUebermorgenFarbe) {
        this.roggenUebermorgenFarbe = roggenUebermorgenFarbe;
    }

    // Beifuß-Pollen

    public int getBeifussHeuteFarbe() {
        return beifussHeuteFarbe;
    }

    public void setBeifussHeuteFarbe(int beifussHeuteFarbe) {
        this.beifussHeuteFarbe = beifussHeuteFarbe;
    }

    public int getBeifussMorgenFarbe() {
        return beifussMorgenFarbe;
    }

    public void setBeifussMorgenFarbe(int beifussMorgenFarbe) {
        this.beifussMorgenFarbe = beifussMorgenFarbe;
    }

    public int getBeifussUebermorgenFarbe() {
        return beifussUebermorgenFarbe;
    }

    public void setBeifussUebermorgenFarbe(int beifussUebermorgenFarbe) {
        this.beifussUebermorgenFarbe = beifussUebermorgenFarbe;
    }

    //Ambrosia-Pollen

    public int getAmbrosiaHeuteFarbe() {
        return ambrosiaHeuteFarbe;
    }

    public void setAmbrosiaHeuteFarbe(int ambrosiaHeuteFarbe) {
        this.ambrosiaHeuteFarbe = ambrosiaHeuteFarbe;
    }

    public int getAmbrosiaMorgenFarbe() {
        return ambrosiaMorgenFarbe;
    }

    public void setAmbrosiaMorgenFarbe(int ambrosiaMorgenFarbe) {
        this.ambrosiaMorgenFarbe = ambrosiaMorgenFarbe;
    }

    public int getAmbrosiaUebermorgenFarbe() {
        return ambrosiaUebermorgenFarbe;
    }

    public void setAmbrosiaUebermorgenFarbe(int ambrosiaUebermorgenFarbe) {
        this.ambrosiaUebermorgenFarbe = ambrosiaUebermorgenFarbe;
    }

    /**
     * Region is stored exactly as passed in and is never touched by pollenint.
     */
    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }
    // Hasel-Pollen

    public String getHaselHeute() {
        return haselHeute;
    }

    /**
     * Like every String setter here, it stores the text as given without pollenint.
     * setHaselHeute("4") therefore keeps "4" rather than the range text and leaves haselHeuteFarbe
     * unchanged; the constructor uses this setter to write back the formatted result.
     */
    public void setHaselHeute(String haselHeute) {
        this.haselHeute = haselHeute;
    }

    public String getHaselMorgen() {
        return haselMorgen;
    }

    public void setHaselMorgen(String haselMorgen) {
        this.haselMorgen = haselMorgen;
    }

    public String getHaselUebermorgen() {
        return haselUebermorgen;
    }

    public void setHaselUebermorgen(String haselUebermorgen) {
        this.haselUebermorgen = haselUebermorgen;
    }

    // Erlen-Pollen
    public String getErleHeute() {
        return erleHeute;
    }

    public void setErleHeute(String erleHeute) {
        this.erleHeute = erleHeute;
    }

    public String getErleMorgen() {
        return erleMorgen;
    }

    public void setErleMorgen(String erleMorgen) {
        this.erleMorgen = erleMorgen;
    }

    public String getErleUebermorgen() {
        return erleUebermorgen;
    }

    public void setErleUebermorgen(String erleUebermorgen) {
        this.erleUebermorgen = erleUebermorgen;
    }

    //Eschen-Pollen
    public String getEscheHeute() {
        return escheHeute;
    }

    public void setEscheHeute(String escheHeute) {
        this.escheHeute = escheHeute;
    }

    public String getEscheMorgen() {
        return escheMorgen;
    }

    public void setEscheMorgen(String escheMorgen) {
        this.escheMorgen = escheMorgen;
    }

    public String getEscheUebermorgen() {
        return escheUebermorgen;
    }

    public void setEscheUebermorgen(String escheUebermorgen) {
        this.escheUebermorgen = escheUebermorgen;
    }

    // Birken-Pollen
    public String getBirkeHeute() {
        return birkeHeute;
    }

    public void setBirkeHeute(String birkeHeute) {
        this.birkeHeute = birkeHeute;
    }

    public String getBirkeMorgen() {
        return birkeMorgen;
    }

    public void setBirkeMorgen(String birkeMorgen) {
        this.birkeMorgen = birkeMorgen;
    }

    public String getBirkeUebermorgen() {
        return birkeUebermorgen;
    }

    public void setBirkeUebermorgen(String birkeUebermorgen) {
        this.birkeUebermorgen = birkeUebermorgen;
    }

    // Gräser-Pollen
    public String getGraeserHeute() {
        return graeserHeute;
    }

    public void setGraeserHeute(String graeserHeute) {

        this.graeserHeute = graeserHeute;
    }

    public String getGraeserMorgen() {
        return graeserMorgen;
    }

    public void setGraeserMorgen(String graeserMorgen) {
        this.graeserMorgen = graeserMorgen;
    }

    public String getGraeserUebermorgen() {
        return graeserUebermorgen;
    }

    public void setGraeserUebermorgen(String graeserUebermorgen) {
        this.graeserUebermorgen = graeserUebermorgen;
    }

    // Roggen-Pollen

    public String getRoggenHeute() {
        return roggenHeute;
    }

    public void setRoggenHeute(String roggenHeute) {
        this.roggenHeute = roggenHeute;
    }

    public String getRoggenMorgen() {
        return roggenMorgen;
    }

    public void setRoggenMorgen(String roggenMorgen) {
        this.roggenMorgen = roggenMorgen;
    }

    public String getRoggenUebermorgen() {
        return roggenUebermorgen;
    }

    public void setRoggenUebermorgen(String roggenUebermorgen) {
        this.roggenUebermorgen = roggenUebermorgen;
    }

    // Beifuß-Pollen

    public String getBeifussHeute() {
        return beifussHeute;
    }

    public void setBeifussHeute(String beifussHeute) {
        this.beifussHeute = beifussHeute;
    }

    public String getBeifussMorgen() {
        return beifussMorgen;
    }

    public void setBeifussMorgen(String beifussMorgen) {
        this.beifussMorgen = beifussMorgen;
    }

    public String getBeifussUebermorgen() {
        return beifussUebermorgen;
    }

    public void setBeifussUebermorgen(String beifussUebermorgen) {
        this.beifussUebermorgen = beifussUebermorgen;
    }
    // Ambrosia-Pollen

    public String getAmbrosiaHeute() {
        return ambrosiaHeute;
    }

    public void setAmbrosiaHeute(String ambrosiaHeute) {
        this.ambrosiaHeute = ambrosiaHeute;
    }

    public String getAmbrosiaMorgen() {
        return ambrosiaMorgen;
    }

    public void setAmbrosiaMorgen(String ambrosiaMorgen) {
        this.ambrosiaMorgen = ambrosiaMorgen;
    }

    public String getAmbrosiaUebermorgen() {
        return ambrosiaUebermorgen;
    }

    public void setAmbrosiaUebermorgen(String ambrosiaUebermorgen) {
        this.ambrosiaUebermorgen = ambrosiaUebermorgen;
    }

    /**
     * Returns 0 because no field holds a file descriptor, so no special contents flag is reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes region and then the eight plants, each in the order today, tomorrow, day after
     * tomorrow, then their colors in the same order. The Parcel constructor relies on exactly this
     * sequence.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Senden Zeile nach Zeile

        parcel.writeString(region);

        // The strings written here are the formatted display text, not the raw codes, since the
        // public constructor replaced the codes before any write. The flags argument i is not
        // consulted, so every call writes the same sequence.
        parcel.writeString(haselHeute);
        parcel.writeString(haselMorgen);
        parcel.writeString(haselUebermorgen);

        parcel.writeString(erleHeute);
        parcel.writeString(erleMorgen);
        parcel.writeString(erleUebermorgen);

        parcel.writeString(escheHeute);
        parcel.writeString(escheMorgen);
        parcel.writeString(escheUebermorgen);

        parcel.writeString(birkeHeute);
        parcel.writeString(birkeMorgen);
        parcel.writeString(birkeUebermorgen);

        parcel.writeString(graeserHeute);
        parcel.writeString(graeserMorgen);
        parcel.writeString(graeserUebermorgen);

        parcel.writeString(roggenHeute);
        parcel.writeString(roggenMorgen);
        parcel.writeString(roggenUebermorgen);

        parcel.writeString(beifussHeute);
        parcel.writeString(beifussMorgen);
        parcel.writeString(beifussUebermorgen);

        parcel.writeString(ambrosiaHeute);
        parcel.writeString(ambrosiaMorgen);
        parcel.writeString(ambrosiaUebermorgen);

        parcel.writeInt(haselHeuteFarbe);
        parcel.writeInt(haselMorgenFarbe);
        parcel.writeInt(haselUebermorgenFarbe);
        parcel.writeInt(erleHeuteFarbe);
        parcel.writeInt(erleMorgenFarbe);
        parcel.writeInt(erleUebermorgenFarbe);
        parcel.writeInt(escheHeuteFarbe);
        parcel.writeInt(escheMorgenFarbe);
        parcel.writeInt(escheUebermorgenFarbe);
        parcel.writeInt(birkeHeuteFarbe);
        parcel.writeInt(birkeMorgenFarbe);
        parcel.writeInt(birkeUebermorgenFarbe);
        parcel.writeInt(graeserHeuteFarbe);
        parcel.writeInt(graeserMorgenFarbe);
        parcel.writeInt(graeserUebermorgenFarbe);
        parcel.writeInt(roggenHeuteFarbe);
        parcel.writeInt(roggenMorgenFarbe);
        parcel.writeInt(roggenUebermorgenFarbe);
        parcel.writeInt(beifussHeuteFarbe);
        parcel.writeInt(beifussMorgenFarbe);
        parcel.writeInt(beifussUebermorgenFarbe);
        parcel.writeInt(ambrosiaHeuteFarbe);
        parcel.writeInt(ambrosiaMorgenFarbe);
        parcel.writeInt(ambrosiaUebermorgenFarbe);
    }
}
