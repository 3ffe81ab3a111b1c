// Stand-in for MoPub's mediation settings (ad service): settings handed to a mediated network.
package com.mopub.common;

public interface MediationSettings {
}
