package com.cm.base.infoc.base;

import android.content.ContentValues;

import com.cm.base.infoc.model.CacheEntry;
import com.cm.base.infoc.util.CacheMap;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;
import java.util.TreeSet;

/**
 * Turns a record into one line "t=TABLE&lang=LOCALE&field=value&...\n". A table listed in
 * kfmt.dat ("TABLE:field,field,...") sends its listed fields in that order; any other table
 * sends all its fields by name.
 */
final class ReportEncoder {
    private static final ReportEncoder INSTANCE = new ReportEncoder();

    CacheMap<String, CacheEntry> formats;
    private volatile String locale = Locale.getDefault().toString();

    static ReportEncoder getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the device's locale again, which every record carries.
     */
    void load() {
        locale = Locale.getDefault().toString();
    }

    byte[] encode(int table, ContentValues values) {
        return encode(String.valueOf(table), values);
    }

    byte[] encode(String table, ContentValues values) {
        StringBuilder sb = new StringBuilder("t=").append(table).append("&lang=").append(locale);
        CacheEntry format = formats == null ? null : formats.get(table);
        Iterable<String> keys = format == null
                ? new TreeSet<String>(values.keySet())
                : Arrays.asList(format.line.substring(format.line.indexOf(':') + 1).split(","));
        for (String key : keys) {
            Object value = values.get(key);
            // '&' and line breaks would split the field or the record: they become '_', as
            // StatsEvent.putString does with '&'
            sb.append('&').append(key).append('=').append(value == null ? "" : value.toString().replaceAll("[&\r\n]", "_"));
        }
        return sb.append('\n').toString().getBytes(StandardCharsets.UTF_8);
    }
}
