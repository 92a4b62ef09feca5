package com.cm.base.infoc.model;

import android.content.ContentValues;

/**
 * One queued report: its kind (1 batch, 2 session, 3 service active, 4 urgent, 5 encrypted,
 * 6 and 7 formats 85 and 86), its table and its fields.
 */
public class ReportRecord {
    /**
     * reportData sets 4 when immediate, else 1.
     */
    public int type;
    public String tableName;
    public ContentValues values;
}
