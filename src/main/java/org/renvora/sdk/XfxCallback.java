package org.renvora.sdk;

/**
 * Type of PrivacyMainActivity.cb.
 */
public interface XfxCallback {
}
