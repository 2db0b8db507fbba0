package com.talrovo.platform.json;

/**
 * A JSON object, read only; its getters answer null where the key holds no such value.
 */
public interface IJSONObject {

    IJSONArray getJSONArray(String key);

    String getString(String key);
}
