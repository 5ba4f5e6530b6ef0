// Stand-in for the vivo union SDK (sign-in): the exit prompt's answer.
package com.vivo.unionsdk.open;

public interface VivoExitCallback {
    void onExitCancel();

    void onExitConfirm();
}
