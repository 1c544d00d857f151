/*
 * Converts between Date and text using one fixed UTC pattern with milliseconds and a numeric zone
 * offset, so text written by dateToString reads back through stringToDate.
 */
package com.brinevo.thirty.outros;

import android.annotation.SuppressLint;

import com.crashlytics.android.Crashlytics;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public class DateParser {

    public static final String dateFormat = "yyyy-MM-dd HH:mm:ss.SSSZ";

    public final static TimeZone utc = TimeZone.getTimeZone("UTC");

    public static String dateToString(Date date) {

        String retorno = null;

        if (date != null) {

            // A new formatter is made on every call because SimpleDateFormat is not thread-safe;
            // with the zone set to UTC, the offset part always prints as +0000.
            DateFormat df = new SimpleDateFormat(dateFormat);
            df.setTimeZone(utc);

            retorno = df.format(date);

        }

        return retorno;
    }

    public static Date stringToDate(String dateAsString) {

        Date retorno = null;

        // Unparseable or null input is logged to Crashlytics and yields null instead of throwing.
        try {
            DateFormat df = new SimpleDateFormat(dateFormat);
            df.setTimeZone(utc);

            retorno = df.parse(dateAsString);
        } catch (ParseException e) {
            Crashlytics.logException(e);
        } catch (NullPointerException e) {
            Crashlytics.logException(e);
        }

        return retorno;
    }
}
