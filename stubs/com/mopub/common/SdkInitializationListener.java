// Stand-in for MoPub's initialization listener (ad service).
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
