// Stand-in for the vivo ad SDK: a native ad's data; the project only holds the type.
package com.vivo.ad.nativead;

public interface NativeResponse {
}
