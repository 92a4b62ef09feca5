/*
 * Base for statistics events. The typed put methods store every value as a string in one
 * ContentValues keyed by field name. report hands the event name and these values to ReportConfig,
 * while reportRaw sends a raw string instead. Both report methods set the immediate flag first, so
 * the flag passed to ReportConfig is always true.
 */
package com.cmcm.cmgame.stat;

import android.content.ContentValues;
import android.text.TextUtils;

import com.cm.base.infoc.ReportConfig;

class StatsEvent {
   private final String eventName;
   private ContentValues values;
   private boolean immediate;

   public StatsEvent(String  name) {
      values = new ContentValues();
      eventName = name;
   }

   public StatsEvent setImmediate() {
      immediate = true;
      return this;
   }

   public void putLong(String key, long v) {
      values.put(key, String.valueOf(v));
   }

   public void putInt(String key, int v) {
      values.put(key, String.valueOf(v));
   }

   public void putShort(String key, short v) {
      values.put(key, String.valueOf(v));
   }

   public void putByte(String key, byte v) {
      values.put(key, String.valueOf(v));
   }

   public void putBoolean(String key, boolean v) {
      // Booleans are stored as 1 or 0 through putInt.
      putInt(key, v ? 1 : 0);
   }

   public void putString(String key, String val) {
      // A null value is skipped, so any earlier value for that key stays.
      if(val == null) {
         return;
      }

      if (!TextUtils.isEmpty(val)) {
         // Every & becomes _, e.g. a&b is stored as a_b.
         val = val.replace("&", "_");
      }

      values.put(key, val);
   }

   public final void report() {
      String name  = eventName;
      if(!TextUtils.isEmpty(name)) {
         values.size();
      }
      setImmediate();
      ReportConfig.reportData(name, values, immediate);
   }

   public final void reportRaw(String tunnel) {
      setImmediate();
      ReportConfig.reportRaw(eventName, tunnel, immediate);
   }
}
