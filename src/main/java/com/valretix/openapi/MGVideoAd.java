/*
 * VideoCallback covers load, play, click and close. Failures carry an int code and a message, and
 * onReward says whether the reward was earned.
 */
package com.valretix.openapi;

/**
 * A rewarded video: each load allows one show.
 */
public interface MGVideoAd {

    void load();

    void show();

    boolean isValid();

    interface VideoCallback {
        void onLoaded();

        void onLoadedFailed(int code, String msg);

        void onPlay();

        void onPlayFailed(int code, String msg);

        void onClick();

        void onReward(boolean rewarded);

        void onClose();
    }
}
