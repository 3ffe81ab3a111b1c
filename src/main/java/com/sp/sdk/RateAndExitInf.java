/*
 * Callbacks that the exit dialog invokes from its Rate and Exit buttons.
 */
package com.sp.sdk;

/**
 * What the SDK's dialogs ask of the game: open its store page to rate it, or end it.
 */
public interface RateAndExitInf {
    void rateGame();

    void exitGame();
}
