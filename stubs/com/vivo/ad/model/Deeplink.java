// Stand-in for the vivo ad SDK: an ad's deeplink; status 1 means usable.
package com.vivo.ad.model;

public class Deeplink {
    private int status;

    public int getStatus() {
        return status;
    }
}
