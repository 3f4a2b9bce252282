package external.base.app.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the unserved external.base.app.core library: a process-wide registry that keeps
 * the last value given to update for each key.
 */
public class SharedRegistry {
    private static final SharedRegistry INSTANCE = new SharedRegistry();

    private final Map<Integer, Integer> values = new HashMap<>();

    public static SharedRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void update(int key, int value) {
        values.put(key, value);
    }
}
