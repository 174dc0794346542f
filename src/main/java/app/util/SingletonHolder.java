/*
 * Lazily creates one shared SingletonHolder on first request, guarded by the class lock.
 */
package app.util;

public final class SingletonHolder {
    public static synchronized SingletonHolder getInstance() {
        if (instance == null) {
            instance = new SingletonHolder();
        }
        return instance;
    }

    public static SingletonHolder instance;
}
