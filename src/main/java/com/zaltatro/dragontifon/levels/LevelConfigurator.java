/*
 * Holds the positions of a level's platforms and launch machine, plus the launch liquid's alpha,
 * as plain values. Each setter stores one pair, or the alpha, and returns the same instance, so a
 * level can be described in one chained expression and read later through the getters. Fields that
 * are never set keep Java's defaults of 0 and 0.0f. The fields are package-visible, so code in
 * this package can also write them directly, skipping the setters.
 */
package com.zaltatro.dragontifon.levels;

public class LevelConfigurator {
    
    /**
     * Fields come in x, y pairs, and each pair is written together by one setter.
     */
    int bigPlatformX;
    int bigPlatformY;
    
    int smallPlatformX;
    int smallPlatformY;

    int smallPlatformExtensionX;
    int smallPlatformExtensionY;
    
    
    int launchMachineX;
    int launchMachineY;
    
    int launchCorkX;
    int launchCorkY;
    
    int launchLiquidX;
    int launchLiquidY;
    /**
     * The only non-integer field. It defaults to 0.0f unless setLaunchLiquidAlpha() is called.
     */
    float launchLiquidAlpha;
    
    
    public int getBigPlatformX() {
        return bigPlatformX;
    }

    public int getBigPlatformY() {
        return bigPlatformY;
    }
    

    public int getSmallPlatformX() {
        return smallPlatformX;
    }

    public int getSmallPlatformY() {
        return smallPlatformY;
    }

    public int getSmallPlatformExtensionX() {
        return smallPlatformExtensionX;
    }

    public int getSmallPlatformExtensionY() {
        return smallPlatformExtensionY;
    }

    
    public int getLaunchMachineX() {
        return launchMachineX;
    }

    public int getLaunchMachineY() {
        return launchMachineY;
    }

    public int getLaunchCorkX() {
        return launchCorkX;
    }

    public int getLaunchCorkY() {
        return launchCorkY;
    }

    public int getLaunchLiquidX() {
        return launchLiquidX;
    }

    public int getLaunchLiquidY() {
        return launchLiquidY;
    }

    public float getLaunchLiquidAlpha() {
        return launchLiquidAlpha;
    }

    
    
    
    
    /**
     * Returns this so calls can be chained, for example new
     * LevelConfigurator().setBigPlatformPosition(x, y).setSmallPlatformPosition(x, y).
     */
    public LevelConfigurator setBigPlatformPosition(int x, int y){
        
        bigPlatformX = x;
        bigPlatformY = y;
        
        return this;
    }
    
    public LevelConfigurator setSmallPlatformPosition(int x, int y){
        
        smallPlatformX = x;
        smallPlatformY = y;
       
        return this;
    }
    
    public LevelConfigurator setSmallPlatformExtensionPosition(int x, int y){
        
        smallPlatformExtensionX = x;
        smallPlatformExtensionY = y;
       
        return this;
    }
    
    
    
    /**
     * Launch element setters follow the same pattern of storing a pair and returning this. Call
     * order does not matter, because each one writes its own fields.
     */
    public LevelConfigurator setLaunchMachinePosition(int x, int y){
        launchMachineX = x;
        launchMachineY = y;
        
        return this;
    }
    
    public LevelConfigurator setLaunchCorkPosition(int x, int y){
        launchCorkX = x;
        launchCorkY = y;
        
        return this;
    }
    
    public LevelConfigurator setLaunchLiquidPosition(int x, int y){
        launchLiquidX = x;
        launchLiquidY = y;
        
        return this;
    }
    
    /**
     * Stores the value as given, with no clamping to any range.
     */
    public LevelConfigurator setLaunchLiquidAlpha(float alpha){
        launchLiquidAlpha = alpha;
        
        return this;
    }
    
}
