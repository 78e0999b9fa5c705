// Stand-in of vivo's union SDK, written for this project.
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {
    void onVivoAccountLogin(String authToken, String openId, String sessionId);

    void onVivoAccountLogout(int code);

    void onVivoAccountLoginCancel();
}
