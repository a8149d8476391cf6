// Stand-in for com.appboy.models.outgoing.AppboyProperties (old Braze SDK, not served): the properties of a
// custom event or purchase, kept as a JSON object.
package com.appboy.models.outgoing;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class AppboyProperties {
    private final JSONObject properties = new JSONObject();

    public AppboyProperties addProperty(String key, Object value) {
        try {
            properties.put(key, value);
        } catch (JSONException e) {
            Log.w("Appboy", "Property " + key + " not added: " + e.getMessage());
        }
        return this;
    }

    @Override
    public String toString() {
        return properties.toString();
    }
}
