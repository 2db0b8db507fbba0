package com.talrovo.platform.json;

/**
 * A JSON array, read only; get answers null where the entry is not an object.
 */
public interface IJSONArray {

    int length();

    IJSONObject get(int index);

    String getJSONString();
}
