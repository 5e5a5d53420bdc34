// Stand-in for vivo's game SDK: the buttons of the exit dialog.
package com.vivo.unionsdk.open;

public interface VivoExitCallback {
    void onExitConfirm();

    void onExitCancel();
}
