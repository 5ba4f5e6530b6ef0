// Stand-in for the vivo ad SDK: report event kinds.
package com.vivo.mobilead.model;

public class Constants {
    public static class AdEventType {
        public static final int LOADED = 1;
        public static final int CLICK = 2;
    }
}
