package com.yy.only.base.report;

import java.util.HashMap;

/**
 * A reported event kept as JSON, to report it again later.
 */
public class Event {
    /**
     * Gson writes these field names as the JSON keys, so renaming one changes the stored form.
     */
    private String name;
    private HashMap<String, String> params;

    public Event(String name, HashMap<String, String> params) {
        this.name = name;
        this.params = params;
    }

    public String getName() {
        return name;
    }

    public HashMap<String, String> getParams() {
        return params;
    }
}
