// Stand-in for MoPub's rewarded videos (ad service): a load fills on a later turn of the main
// looper; showing a loaded video calls started, completed and closed.
package com.mopub.mobileads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class MoPubRewardedVideos {
    private static MoPubRewardedVideoListener listener;
    private static final Set<String> loading = new HashSet<>();
    private static final Set<String> loaded = new HashSet<>();

    public static void setRewardedVideoListener(MoPubRewardedVideoListener rewardedVideoListener) {
        listener = rewardedVideoListener;
    }

    /**
     * Always succeeds on a later turn of the main looper; onRewardedVideoLoadFailure is never
     * called here, unlike the real SDK.
     */
    public static void loadRewardedVideo(final String adUnitId) {
        if (loaded.contains(adUnitId) || !loading.add(adUnitId)) {
            return;
        }
        Log.i(MoPub.TAG, "load rewarded video " + adUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loading.remove(adUnitId);
                loaded.add(adUnitId);
                if (listener != null) {
                    listener.onRewardedVideoLoadSuccess(adUnitId);
                }
            }
        });
    }

    public static boolean hasRewardedVideo(String adUnitId) {
        return loaded.contains(adUnitId);
    }

    /**
     * Calls started, completed and closed at once with an empty reward and no video played; the
     * real SDK plays the video and calls these as it goes.
     */
    public static void showRewardedVideo(String adUnitId) {
        if (!loaded.remove(adUnitId)) {
            return;
        }
        listener.onRewardedVideoStarted(adUnitId);
        listener.onRewardedVideoCompleted(Collections.singleton(adUnitId), new MoPubReward());
        listener.onRewardedVideoClosed(adUnitId);
    }
}
