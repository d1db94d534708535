/*
 * Holds a unit's stats as base values plus multipliers. The effective speed and damage are
 * computed when read, by applying the multipliers, so base values and multipliers can change
 * independently. Setting max health also refills health to that max, and setHealth caps any value
 * at the max. The Multi setters compound onto the current multiplier instead of replacing it, and
 * resistance can be replaced or compounded the same way.
 */
package com.zaltatro.dragontifon.game;

public class BasicUnitModel {
    /**
     * Health starts at 1 and not at maxHealth; it reaches max only when setMaxHealth is called.
     */
    protected float health = 1;
    protected int maxHealth = 20;
    protected float movementSpeed = 1;
    protected int damage = 1;
    protected float speedMultiplier = 1;
    protected float damageMultiplier = 1;
    protected float resistance = 1;
    protected float hurtTime = 0.25f;
    /**
     * BasicUnit.setModel reads this, and when it is positive the unit starts out hurt for that
     * many time units.
     */
    protected float startHurtTime = 0f;
    protected boolean isHurt = false;
    protected float size = 1f;

    public int getMaxHealth() {
        return maxHealth;
    }

    public void setMaxHealth(int maxHealth) {
        this.maxHealth = maxHealth;
        this.health = this.maxHealth;
    }   

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        // Only an upper cap at maxHealth applies; values below zero pass through unchanged.
        this.health = health > this.maxHealth ? this.maxHealth: health;
    }   

    public boolean isHurt() {
        return isHurt;
    }

    public void setHurt(boolean isHurt) {
        this.isHurt = isHurt;
    }

    public float getHurtTime() {
        return hurtTime;
    }

    public void setHurtTime(float hurtTime) {
        this.hurtTime = hurtTime;
    }
    
    public float getSpeedMultiplier() {
        return speedMultiplier;
    }

    public void setSpeedMultiplier(float speedMultiplier) {
        this.speedMultiplier = speedMultiplier;
    }
    
    public void setSpeedMultiplierMulti(float speedMultiplierMulti) {
        // Repeated calls stack: 1 times 0.5 times 0.5 leaves 0.25.
        this.speedMultiplier *= speedMultiplierMulti;
    }   

    public float getDamageMultiplier() {
        return damageMultiplier;
    }

    public void setDamageMultiplier(float damageMultiplier) {
        this.damageMultiplier = damageMultiplier;
    }
    
    public void setDamageMultiplierMulti(float damageMultiplierMulti) {
        this.damageMultiplier *= damageMultiplierMulti;
    }    

    public float getResistance() {
        return resistance;
    }
    
    public void setResistance(float resistance) {
        this.resistance = resistance;
    }
    
    public void setResistanceMulti(float resistanceMulti) {
        this.resistance *= resistanceMulti;
    }    

    public float getMovementSpeed() {
        return movementSpeed * this.speedMultiplier;
    }

    public void setMovementSpeed(float movementSpeed) {
        this.movementSpeed = movementSpeed;
    }

    public int getDamage() {
        // The product is truncated toward zero: damage 3 with multiplier 1.5 gives 4.5, returned
        // as 4.
        return (int) (damage * this.damageMultiplier);
    }

    public void setDamage(int damage) {
        this.damage = damage;
    }
    
    public float getSize() {
        return size;
    }
    
    public void setSize(float size) {
        this.size = size;
    }

    public float getStartHurtTime() {
        return startHurtTime;
    }
    
    public void setStartHurtTime(float startHurtTime) {
        this.startHurtTime = startHurtTime;
    }    
    
}
