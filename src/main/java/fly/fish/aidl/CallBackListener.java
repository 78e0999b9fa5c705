/*
 * Callback through which SDK initialisation reports its result code.
 */
package fly.fish.aidl;

public interface CallBackListener {
    void callback(int code, boolean isInit);
}
