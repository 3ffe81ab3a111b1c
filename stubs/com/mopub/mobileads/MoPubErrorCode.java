// Stand-in for MoPub's error codes (ad service): the stand-in's loads always fill.
package com.mopub.mobileads;

/**
 * Has no constants here, unlike the real enum, so no failure can be reported.
 */
public enum MoPubErrorCode {
}
