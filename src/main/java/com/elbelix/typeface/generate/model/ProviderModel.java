package com.elbelix.typeface.generate.model;

import java.util.Map;

/**
 * Answer of the ICP record lookup. A code of 200 with data means a record was found; data's
 * "list" holds the records as JSON text.
 */
public class ProviderModel {
    private int code;
    private Map<String, String> data;

    public int getCode() {
        return code;
    }

    public Map<String, String> getData() {
        return data;
    }
}
