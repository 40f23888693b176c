/*
 * Parses a product detail: the base fields through EPProductInfo, then a required description.
 */
package com.ec.union.ecu.spg.model;

import org.json.JSONException;
import org.json.JSONObject;

/** One product's detail: the fields of EPProductInfo and its description. */
public class DetailedPayInfo extends EPProductInfo {

    private final String description;

    public DetailedPayInfo(JSONObject json) throws JSONException {
        // The base fields are read first, so a missing one throws before description is looked at.
        super(json);
        description = json.getString("description");
    }

    public String getDescription() {
        return description;
    }
}
