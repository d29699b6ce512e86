/*
 * Turns one JSON date value into a Joda DateTime. The forms are tried in order: the /Date(...)/
 * pattern, then the fixed UTC pattern, then ISO 8601. A value that matches none of them becomes a
 * JsonParseException.
 */
package com.zendeto.androidlelibrary;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;

/**
 * Reads a server date into a DateTime. Accepted forms: "/Date(1500000000000)/" (epoch
 * milliseconds, an offset such as +0530 after them is ignored), "MM/dd/yyyy hh:mm:ss a" in UTC,
 * and ISO 8601. Null or empty gives null.
 */
public class CustomDateDeserializer implements JsonDeserializer<DateTime> {
    /**
     * Group 1 holds the epoch milliseconds, which may be negative. Group 2 is the optional offset;
     * it is matched so the pattern fits but is never read.
     */
    private static final Pattern EPOCH_DATE = Pattern.compile("/Date\\((-?\\d+)([+-]\\d{4})?\\)/");

    @Override
    public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json == null || json.isJsonNull() || json.getAsString().trim().isEmpty()) {
            return null;
        }
        String value = json.getAsString().trim();
        try {
            Matcher matcher = EPOCH_DATE.matcher(value);
            if (matcher.matches()) {
                // Example: "/Date(1500000000000+0530)/" gives 1500000000000 ms in UTC. A number
                // too large for a long makes parseLong throw NumberFormatException, an
                // IllegalArgumentException, which ends at the outer catch.
                return new DateTime(Long.parseLong(matcher.group(1)), DateTimeZone.UTC);
            }
            try {
                return DateTimeFormat.forPattern(Utils.defaultDateTimeFormat).withLocale(Locale.ENGLISH)
                        .withZoneUTC().parseDateTime(value);
            } catch (IllegalArgumentException notThatForm) {
                // If ISO parsing also fails, its IllegalArgumentException reaches the outer catch.
                return DateTime.parse(value);
            }
        } catch (IllegalArgumentException e) {
            throw new JsonParseException("Unreadable date: " + value, e);
        }
    }
}
