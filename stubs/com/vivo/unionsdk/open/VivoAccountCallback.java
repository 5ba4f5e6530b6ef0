// Stand-in for the vivo union SDK (sign-in): the account callbacks.
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {
    void onVivoAccountLogin(String authToken, String uuid, String pkgName);

    void onVivoAccountLogout(int code);

    void onVivoAccountLoginCancel();
}
