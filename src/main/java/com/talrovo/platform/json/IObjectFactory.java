package com.talrovo.platform.json;

/**
 * Creates JSON values: null for a string that is null or holds no object.
 */
public interface IObjectFactory {

    IJSONObject createJSONObjectFromString(String json);

    IJSONArray createJSONArray();
}
