/*
 * Holds the tunable settings of an enemy unit on top of BasicUnitModel: kill score, speed after
 * being killed, trajectory id, whether and how fast it fires, bullet speed and level. It also
 * holds a flag saying whether an item has already been created for this unit. Each value is a
 * plain field with a getter and setter, and nothing here checks or combines them. The defaults are
 * kill score and kill speed 5, fire start delay and rate of fire 1, bullet speed 10 and level 0.
 */
package com.zaltatro.dragontifon.game;

/**
 * Базовый юнит для вражеских юнитов
 */
public class EnemyBasicUnitModel extends BasicUnitModel {

    // Скорость полёта после убийства
    protected int speedOnKill = 5;
    // Очки за убийство юнита
    protected int killScore = 5;
    // Создан ли уже предмет
    protected boolean itemCreated = false;
    // Id траектории, которой следует юнит
    protected int trajectoryId = 0;
    // Может ли юнит стрелять
    protected boolean canFire = false;
    // Задержка перед первым использованием атаки
    protected float fireStartDelay = 1f;
    // Скорость использования атаки
    protected float rateOfFire = 1f;
    // Скорость летящих пуль юнита
    protected float bulletSpeed = 10f;
    // Уровень врага
    protected int enemyLevel = 0;

    /**
     * Sets the inherited hurt flag and a hurt time of 0.5 so every enemy built through this
     * constructor starts with the same hurt settings; how they are used is up to BasicUnitModel.
     */
    public EnemyBasicUnitModel() {
        isHurt = true;
        hurtTime = 0.5f;
    }

    public int getSpeedOnKill() {
        return speedOnKill;
    }

    public void setSpeedOnKill(int speedOnKill) {
        this.speedOnKill = speedOnKill;
    }

    public int getKillScore() {
        return killScore;
    }

    public void setKillScore(int killScore) {
        this.killScore = killScore;
    }

    public boolean isItemCreated() {
        return itemCreated;
    }

    /**
     * Nothing in this class resets the flag, so once it is set to true it stays true until this
     * setter is called with false.
     */
    public void setItemCreated(boolean itemCreated) {
        this.itemCreated = itemCreated;
    }

    public int getTrajectoryId() {
        return trajectoryId;
    }

    public void setTrajectoryId(int trajectoryId) {
        this.trajectoryId = trajectoryId;
    }

    /**
     * canFire starts as false, so an enemy has firing switched off until setCanFire(true) is
     * called.
     */
    public boolean isCanFire() {
        return canFire;
    }

    public void setCanFire(boolean canFire) {
        this.canFire = canFire;
    }

    public float getFireStartDelay() {
        return fireStartDelay;
    }

    public void setFireStartDelay(float fireStartDelay) {
        this.fireStartDelay = fireStartDelay;
    }

    public float getRateOfFire() {
        return rateOfFire;
    }

    public void setRateOfFire(float rateOfFire) {
        this.rateOfFire = rateOfFire;
    }

    public float getBulletSpeed() {
        return bulletSpeed;
    }

    public void setBulletSpeed(float bulletSpeed) {
        this.bulletSpeed = bulletSpeed;
    }

    public int getEnemyLevel() {
        return enemyLevel;
    }

    public void setEnemyLevel(int enemyLevel) {
        this.enemyLevel = enemyLevel;
    }
}
