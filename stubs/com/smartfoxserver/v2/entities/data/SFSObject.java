// Stand-in for SmartFoxServer's SFSObject: a map-backed ISFSObject (no server; the game posts these locally).
package com.smartfoxserver.v2.entities.data;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class SFSObject implements ISFSObject {

    private final Map<String, Object> data = new HashMap<String, Object>();

    public SFSObject() {
    }

    public Integer getInt(String key) {
        return (Integer) data.get(key);
    }

    public Long getLong(String key) {
        return (Long) data.get(key);
    }

    public Boolean getBool(String key) {
        return (Boolean) data.get(key);
    }

    /**
     * With no putIntArray here, unlike SmartFoxServer, this gives null or a ClassCastException,
     * never an array.
     */
    public Collection<Integer> getIntArray(String key) {
        return (Collection<Integer>) data.get(key);
    }

    public boolean containsKey(String key) {
        return data.containsKey(key);
    }

    public void putInt(String key, int value) {
        data.put(key, value);
    }

    public void putLong(String key, long value) {
        data.put(key, value);
    }

    public void putBool(String key, boolean value) {
        data.put(key, value);
    }
}
