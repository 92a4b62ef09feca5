package com.cm.base.infoc.model;

/**
 * OPEN sends, SAVE_ONLY only caches, CLOSED drops every report.
 */
public enum ReportMode {
    OPEN,
    SAVE_ONLY,
    CLOSED
}
