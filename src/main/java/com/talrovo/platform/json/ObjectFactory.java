/*
 * Implements the platform JSON interfaces by wrapping org.json values in two private adapters.
 * Reading is lenient. createJSONObjectFromString answers null for null input or for text that is
 * not a JSON object. The adapters answer null where a key or index holds no value of the wanted
 * kind. Callers therefore check for null instead of catching JSONException.
 */
package com.talrovo.platform.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creates JSON values on org.json.
 */
public class ObjectFactory implements IObjectFactory {

    @Override
    public IJSONObject createJSONObjectFromString(String json) {
        if (json == null) {
            return null;
        }
        try {
            // Text that parses to something other than an object, such as an array, also throws
            // here and so gives null.
            return new JSONObjectAdapter(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public IJSONArray createJSONArray() {
        return new JSONArrayAdapter(new JSONArray());
    }

    private static class JSONObjectAdapter implements IJSONObject {

        private final JSONObject json;

        JSONObjectAdapter(JSONObject json) {
            this.json = json;
        }

        @Override
        public IJSONArray getJSONArray(String key) {
            JSONArray array = json.optJSONArray(key);
            return array == null ? null : new JSONArrayAdapter(array);
        }

        @Override
        public String getString(String key) {
            // isNull is true both for a missing key and for JSON null, so both give null instead
            // of whatever optString would produce. A number comes back as its text, e.g. 7 as "7".
            return json.isNull(key) ? null : json.optString(key);
        }
    }

    private static class JSONArrayAdapter implements IJSONArray {

        private final JSONArray array;

        JSONArrayAdapter(JSONArray array) {
            this.array = array;
        }

        @Override
        public int length() {
            return array.length();
        }

        @Override
        public IJSONObject get(int index) {
            // optJSONObject answers null for an index out of range or for an entry that is not an
            // object, such as the 7 in the test's ticket array.
            JSONObject object = array.optJSONObject(index);
            return object == null ? null : new JSONObjectAdapter(object);
        }

        @Override
        public String getJSONString() {
            return array.toString();
        }
    }
}
