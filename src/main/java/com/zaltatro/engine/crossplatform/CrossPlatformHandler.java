/*
 * Default platform hooks that log or succeed at once, for subclasses to override per platform,
 * plus a small holder that turns the last score into claimable money.
 */
package com.zaltatro.engine.crossplatform;

import com.badlogic.gdx.Gdx;

public abstract class CrossPlatformHandler {
    private int unsavedMoney;
    private int lastScore;
    private boolean isAdcolonyPriority = false;
    public void openGamePage(){}
    public void showToast(String text){

    }

    public boolean isVideoAvailable()
    {
        return true;
    }

    public void handleFacebookButton(int levelId){ Gdx.app.log("INFO", "FACEBOOK BUTTON WAS PRESSED: Level"+levelId); }
    /**
     * The default reports success without showing anything.
     */
    public void showVideoAd(final VideoAdListener listener){listener.videoSuccessWatched();}
    public void handleIAPBilling(){Gdx.app.log("INFO", "START PURCHASE");}
    public void scoreToMoney(){
        // The score is copied, not added: setLastScore(120) followed by scoreToMoney makes 120
        // claimable.
        unsavedMoney = lastScore;
    }
    public int getUnsavedMoney(){
        return unsavedMoney;
    }
    public int claimMoney(){
        // Claiming empties the balance, so a second call returns 0.
        int temp = unsavedMoney;
        unsavedMoney = 0;
        return temp;
    }
    public void setLastScore(int lastScore){
        this.lastScore = lastScore;
    }

    public boolean isAdcolonyPriority() {
        return isAdcolonyPriority;
    }

    public void setAdcolonyPriority(boolean adcolonyPriority) {
        isAdcolonyPriority = adcolonyPriority;
    }

    public boolean isNetworkConnected(){return true;}
}
