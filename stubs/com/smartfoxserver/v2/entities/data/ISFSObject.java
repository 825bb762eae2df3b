// Stand-in for SmartFoxServer's ISFSObject: the keyed message the table passes on its own local message bus.
package com.smartfoxserver.v2.entities.data;

import java.util.Collection;

public interface ISFSObject {

    Integer getInt(String key);

    Long getLong(String key);

    Boolean getBool(String key);

    Collection<Integer> getIntArray(String key);

    boolean containsKey(String key);

    void putInt(String key, int value);

    void putLong(String key, long value);

    void putBool(String key, boolean value);
}
