// Stand-in for vivo's game SDK: the account callbacks that login answers through.
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {
    void onVivoAccountLogin(String userName, String uid, String authToken);

    void onVivoAccountLogout(int requestCode);

    void onVivoAccountLoginCancel();
}
