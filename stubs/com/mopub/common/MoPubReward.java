// Stand-in for MoPub's reward (ad service).
package com.mopub.common;

/**
 * Carries no label or amount, unlike the real reward.
 */
public class MoPubReward {
}
