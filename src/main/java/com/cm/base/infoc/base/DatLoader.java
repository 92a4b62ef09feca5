/*
 * Reads the kfmt.dat asset line by line into a CacheMap. Each entry is keyed by the text before
 * the line's first colon and keeps the whole line. KInfocClient.dispatch builds one on first use
 * and hands the formats to ReportEncoder.
 */
package com.cm.base.infoc.base;

import android.content.Context;

import com.cm.base.infoc.model.CacheEntry;
import com.cm.base.infoc.util.CacheMap;
import com.cm.base.infoc.util.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class DatLoader
{
    CacheMap<String, CacheEntry> formats;

    public DatLoader(Context context)
    {
        InputStream inputStream = null;
        BufferedReader reader = null;

        try
        {
            inputStream = context.getAssets().open("kfmt.dat");
            reader = new BufferedReader(new InputStreamReader(inputStream));
            parseLines(reader);
        }
        catch (IOException ex)
        {
            // A read failure leaves formats null, so entries already parsed are dropped; dispatch
            // then skips the session and active tables.
            formats = null;
        }
        finally {
            try
            {
                if (reader != null) {
                    reader.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            }
            catch (IOException ex)
            {
                Logger.info(ex);
            }
        }
    }

    private void parseLines(BufferedReader reader) throws IOException
    {
        formats = new CacheMap<>();
        String line;

        while ((line = reader.readLine()) != null) {
            // Each line must contain a colon. A later line with the same key replaces the earlier
            // entry.
            String key = line.substring(0, line.indexOf(":"));
            CacheEntry entry = new CacheEntry();
            entry.key = key;
            entry.line = line;
            formats.put(key, entry);
        }
    }
}
