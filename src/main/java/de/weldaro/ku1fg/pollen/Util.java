/*
 * Date and time helpers built on SimpleDateFormat and Calendar. They turn timestamp strings into
 * German display text, produce labels for today and the next two days, and compare file timestamps
 * with the clock to decide whether data is reloaded or deleted. Each method builds its own
 * formatters and keeps no state, so calls can come in any order. Parse failures are logged and the
 * current time is used instead.
 */
package de.weldaro.ku1fg.pollen;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Util {
    public Util() {
    }

    /**
     * The input is read in the default time zone; d starts as now, so unparsable input shows the
     * current date and time.
     */
    public String getDatum(String datum){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat datumSdf = new SimpleDateFormat("dd.MM.yy");
        SimpleDateFormat zeitSdf = new SimpleDateFormat("HH:mm");
        Date d = new Date();
        try {
            d = dateFormat.parse(datum);

        } catch (ParseException pe) {
            System.err.println("ParseError of Time: " + pe.toString());
        }
        return datumSdf.format(d) + ", "+ zeitSdf.format(d) + "h";
    }

    public String getCurrDatum(){
        SimpleDateFormat datumSdf = new SimpleDateFormat("dd.MM.yy");
        SimpleDateFormat zeitSdf = new SimpleDateFormat("HH:mm");
        Date d = new Date();

        return datumSdf.format(d) + ", "+ zeitSdf.format(d) + "h";
    }

    /**
     * The input is read as UTC but printed in the default zone with the full German weekday, so a
     * UTC hour of 10 shows as 11 or 12 on a device set to Central European time.
     */
    public String getWarnDatum(String datum){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat datumSdf = new SimpleDateFormat("EEEE, dd.MM.yy HH:mm", Locale.GERMANY);
        Date d = new Date();
        try {
            d = dateFormat.parse(datum);

        } catch (ParseException pe) {
            System.err.println("ParseError of Time: " + pe.toString());
        }
        return datumSdf.format(d) + " Uhr";
    }

    /**
     * Same UTC parsing as getWarnDatum, with the short weekday and no year.
     */
    public String getWarnDatumForSMS(String datum){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat datumSdf = new SimpleDateFormat("EEE, dd.MM. HH:mm", Locale.GERMANY);
        Date d = new Date();
        try {
            d = dateFormat.parse(datum);

        } catch (ParseException pe) {
            System.err.println("ParseError of Time: " + pe.toString());
        }
        return datumSdf.format(d) + "h";
    }

    public String getCurrYear(){

        SimpleDateFormat datumSdf = new SimpleDateFormat("yyyy");
        Date d = new Date();
        return datumSdf.format(d);
    }

    public String getHeute(){

        SimpleDateFormat datumSdf = new SimpleDateFormat("EEE, dd.MM.", Locale.GERMANY);
        Date d = new Date();
        return datumSdf.format(d);
    }

    public String getMorgen(){

        SimpleDateFormat datumSdf = new SimpleDateFormat("EEE, dd.MM.", Locale.GERMANY);
        // One calendar day, not 24 hours, so a daylight-saving change keeps the date right.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        return datumSdf.format(tomorrow.getTime());
    }

    public String getUeberMorgen(){

        SimpleDateFormat datumSdf = new SimpleDateFormat("EEE, dd.MM.", Locale.GERMANY);
        Calendar dayAfterTomorrow = Calendar.getInstance();
        dayAfterTomorrow.add(Calendar.DATE, 2);
        return datumSdf.format(dayAfterTomorrow.getTime());
    }

    public String getWochentag(){

        SimpleDateFormat datumSdf = new SimpleDateFormat("EEE", Locale.GERMANY);
        Date d = new Date();
        return datumSdf.format(d);
    }

    public String getHeuteDatum(){

        SimpleDateFormat datumSdf = new SimpleDateFormat("yyyyMMdd", Locale.GERMANY);
        Date d = new Date();
        return datumSdf.format(d);
    }

    public String getTagHeute(){
        SimpleDateFormat datumSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.GERMANY);
        Date d = new Date();
        return datumSdf.format(d);
    }

    /**
     * Same day arithmetic as getMorgen, in yyyy-MM-dd form.
     */
    public String getTagMorgen(){

        SimpleDateFormat datumSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.GERMANY);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        return datumSdf.format(tomorrow.getTime());
    }

    public String getTagUebermorgen(){

        SimpleDateFormat datumSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.GERMANY);
        Calendar dayAfterTomorrow = Calendar.getInstance();
        dayAfterTomorrow.add(Calendar.DATE, 2);
        return datumSdf.format(dayAfterTomorrow.getTime());
    }

    /**
     * True when the file dates from at or before today's reference moment and the clock is already
     * past it.
     */
    protected boolean ladeDaten(long filetimestamp){
        // Only yyyy, MM and dd are pattern letters; T11:00:00 is literal text, so formatting and
        // parsing back gives today's local midnight.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'11:00:00");
        Date date = new Date();
        long currentTimestampLong =  date.getTime();
        String currentTimestampStr = dateFormat.format(date);
        try {
            date = dateFormat.parse(currentTimestampStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Midnight plus 11 hours (39,600,000 ms, fits in int) is 11:00 on days without a clock
        // change; for example, a file from 09:00 read at 12:00 gives true, and read at 10:00 gives
        // false.
        long heute22Uhr = date.getTime() + 3600 * 1000 * 11;

        if(filetimestamp <= heute22Uhr && currentTimestampLong > heute22Uhr) {
            return true;
        } else {
            return false;
        }
    }

    protected boolean ladeDatenAlt(long filetimestamp){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'11:00:00");
        Date date = new Date();
        long currentTimestampLong =  date.getTime();
        String currentTimestampStr = dateFormat.format(date);
        try {
            date = dateFormat.parse(currentTimestampStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        long heute22Uhr = date.getTime() + 3600 * 1000 * 11;
        // With midnight M, heute11Uhr is M, heute14Uhr is M+3h and heute22Uhr is M+11h.
        long heute11Uhr = date.getTime();

        // Today 11:00 plus 3 hours, i.e. 14:00; with heute11Uhr at 11:00, the check below
        // makes 11:00 to 14:00 a window that never loads.
        long heute14Uhr = date.getTime() + 3600 * 1000 * 3;
        // Branches run in order: after M+11h a file newer than M+11h is kept; from M to M+3h
        // nothing loads; up to M+11h a file from (M+3h, M+11h] is kept; anything else, such as a
        // file from yesterday read at 05:00, loads.
        if(filetimestamp > heute22Uhr && currentTimestampLong > heute22Uhr) {
            return false;
        } else if (currentTimestampLong >= heute11Uhr && currentTimestampLong <= heute14Uhr) {
            return false;
        }else if (filetimestamp <= heute22Uhr && filetimestamp > heute14Uhr && currentTimestampLong <= heute22Uhr){
            return false;
        } else {
            return true;
        }
    }

    /**
     * True once the file is at least 86,400,000 ms (24 hours) older than now.
     */
    protected boolean deleteDateien(long filetimestamp){
        if(filetimestamp <= (new Date().getTime()) - (1000 * 60 * 60 * 24)){
            return true;
        } else {
            return false;
        }
    }

    /**
     * Uses the same midnight-plus-11-hours reference as ladeDaten and stays true until the day
     * ends.
     */
    protected boolean getSundayButton(){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'11:00:00");
        Date date = new Date();
        String currentTimestampStr = dateFormat.format(date);
        try {
            date = dateFormat.parse(currentTimestampStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        long heute22Uhr = date.getTime() + 3600 * 1000 * 11;

        if((new Date().getTime()) >= heute22Uhr){
            return true;
        } else {
            return false;
        }
    }

    /**
     * True from 10:00 on days whose German short weekday equals Fr.; hours defaults to 10, so a
     * failed parse counts as already past 10:00.
     */
    protected boolean getFridayTenHour(){

        final Date date = new Date();
        SimpleDateFormat weekdayFormat = new SimpleDateFormat("EEE", Locale.GERMANY);

        SimpleDateFormat hourFormat = new SimpleDateFormat("HH");
        String formattedDate = weekdayFormat.format(date);
        int hours=10;
        try {
            hours = Integer.parseInt(hourFormat.format(date));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        if(formattedDate.equals("Fr.") && hours >= 10){
            return true;
        } else {
            return false;
        }
    }

    /**
     * Converts yyyy-MM-dd to dd-MM-yyyy after the Vorhersage: prefix; bad input shows today's
     * date.
     */
    public String setTimeStampCard(String filetimestamp){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.GERMANY);
        SimpleDateFormat datumSdf = new SimpleDateFormat("dd-MM-yyyy", Locale.GERMANY);
        Date d = new Date();
        try {
            d = dateFormat.parse(filetimestamp);

        } catch (ParseException pe) {
            pe.printStackTrace();
        }
        return "Vorhersage: " + datumSdf.format(d);

    }

    public long getTimestamp () {
        return  (new Date()).getTime();
    }

    /**
     * Returns local midnight of the given day in milliseconds; unparsable input returns the
     * current time.
     */
    public long getTimeFromPara(String datum){
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.GERMANY);
        Date d = new Date();
        try {
             d = dateFormat.parse(datum);

        } catch (ParseException pe) {
            pe.printStackTrace();
        }
        return d.getTime();
    }

}
