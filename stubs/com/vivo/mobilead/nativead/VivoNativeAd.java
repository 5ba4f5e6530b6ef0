// Stand-in for the vivo ad SDK: the native ad loader; the project only holds the type.
package com.vivo.mobilead.nativead;

public class VivoNativeAd {
}
