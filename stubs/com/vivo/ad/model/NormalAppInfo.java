// Stand-in for the vivo ad SDK: an app ad's app details; the project only hands it on.
package com.vivo.ad.model;

public class NormalAppInfo {
}
