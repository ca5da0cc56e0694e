/*
 * Static helpers used across the app: a countdown text, the installed version code, display forms
 * of lotto names and dates, and the conversion of an announce time, timezone offset and date into
 * epoch milliseconds. It also holds the intent extra keys that AlarmService writes and
 * LottoResultsNotification reads.
 */
package com.solbera.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Util {

    private static final String HOURS_TEXT = " Hrs ";
    private static final String MINUTES_TEXT = " Mins ";
    private static final String SECONDS_TEXT = " Sec";

    private static final String API_DATE_FORMAT = "dd-MM-yyyy";
    private static final String MATKA_DATE_FORMAT = "LLL dd, yyyy";

    public static final String GMT = "GMT";
    public static final String LOTTO_KEY = "Lotto";
    public static final String TITLE_KEY = "Title";
    public static final String MESSAGE_KEY = "Message";
    public static final int ANNOUNCE_SECOND = 0;

    public static String getTimeString(Integer announceTimeLeftMs) {

        // Negative input is clamped to 0 and leftover milliseconds are dropped. For 3725000 ms
        // this gives 3725 s, which is 1 hour, 2 minutes and 5 seconds, formatted as "01 Hrs 02
        // Mins 05 Sec".
        int totalSeconds = ((announceTimeLeftMs < 0) ? 0 : announceTimeLeftMs)/1000;
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds - (hours * 3600)) / 60;
        int seconds = totalSeconds - (hours * 3600) - (minutes * 60);

        String hoursText;
        // Values below ten get a leading zero. Hours are not capped at 24, so 100 hours prints as
        // "100 Hrs".
        if (hours < 10) {
            hoursText = "0" + hours + HOURS_TEXT;
        } else {
            hoursText = hours + HOURS_TEXT;
        }

        String minutesText;
        if (minutes < 10) {
            minutesText = "0" + minutes + MINUTES_TEXT;
        } else {
            minutesText = minutes + MINUTES_TEXT;
        }
        String secondsText;
        if (seconds < 10) {
            secondsText = "0" + seconds + SECONDS_TEXT;
        } else {
            secondsText = seconds + SECONDS_TEXT;
        }
        return hoursText + minutesText + secondsText;
    }

    public static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // PreferenceManager compares this versionCode to drop a registration id stored by
            // another build.
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // should never happen
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    public static String getFormattedLottoName(String game) {
        // The argument is a regular expression, but "_" has no special meaning in it, so every
        // underscore becomes a space.
        return game.replaceAll("_", " ");
    }

    public static String getFormattedDate(String date, Locale locale) {
        SimpleDateFormat apiDateFormat = new SimpleDateFormat(API_DATE_FORMAT, locale);
        SimpleDateFormat matkaDateFormat = new SimpleDateFormat(MATKA_DATE_FORMAT, locale);
        String formattedDate;
        try {
            // The input must be day-month-year with dashes, and the output uses the locale's
            // standalone short month name. Any text that fails to parse yields "Date unavailable".
            Date parseDate = apiDateFormat.parse(date);
            formattedDate = matkaDateFormat.format(parseDate);
        } catch (ParseException e) {
            e.printStackTrace();
            formattedDate = "Date unavailable";
        }
        return formattedDate;
    }

    public static long getUTCAnnounceTimeMs(String lottoDateString, String timeZoneString, String completeAnnounceDate) {

        // The offset string is appended to "GMT", so "+05:30" gives the zone "GMT+05:30".
        // TimeZone.getTimeZone returns GMT itself for a form it cannot read.
        TimeZone lottoTimeZone = TimeZone.getTimeZone(GMT + timeZoneString);
        // Stays 0 when no announce time string is given.
        long timeStampUTC = 0;

        if (lottoDateString != null) {
            // To store the date and time.
            int announceHour = Integer.parseInt(lottoDateString.substring(0, 2));
            int announceMinute = Integer.parseInt(lottoDateString.substring(3, 5));

            int announceDay = Integer.parseInt(completeAnnounceDate.substring(0, 2));
            // Calendar months count from 0, hence the subtraction.
            int announceMonth = Integer.parseInt(completeAnnounceDate.substring(3, 5)) - 1;
            int announceYear = Integer.parseInt(completeAnnounceDate.substring(6, 10));

            // Calendar to hold the date and time.
            Calendar calendarAnnounceDateAndTime = Calendar.getInstance();
            calendarAnnounceDateAndTime.set(Calendar.HOUR_OF_DAY, announceHour);
            calendarAnnounceDateAndTime.set(Calendar.MINUTE, announceMinute);
            calendarAnnounceDateAndTime.set(Calendar.SECOND, ANNOUNCE_SECOND);

            calendarAnnounceDateAndTime.set(Calendar.DAY_OF_MONTH, announceDay);
            calendarAnnounceDateAndTime.set(Calendar.MONTH, announceMonth);
            calendarAnnounceDateAndTime.set(Calendar.YEAR, announceYear);
            calendarAnnounceDateAndTime.setTimeZone(lottoTimeZone);

            timeStampUTC = calendarAnnounceDateAndTime.getTimeInMillis();
        }
        return timeStampUTC;
    }

}
