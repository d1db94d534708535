/*
 * Defines a game enemy whose life runs through baseState: it starts LIVE, turns DEAD when a hit
 * empties its health, and becomes REMOVE when the death animation completes or when it runs off
 * screen. Each frame, process updates the health bar and moves the enemy, either with its
 * MovementInterface or along the fixed run-away route. Collision is switched on after startDelay
 * seconds. hit calls killEnemy, which reports the kill to GamePlayScreen. Both methods drive the
 * pain and death animations, and the overrides accept those only while the enemy is LIVE. Bosses
 * also drop loot every few successful hits.
 */
package com.zaltatro.dragontifon.game.Enemies;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.esotericsoftware.spine.AnimationState;
import com.zaltatro.dragontifon.factory.SoundFactory;
import com.zaltatro.dragontifon.game.BaseState;
import com.zaltatro.dragontifon.game.BasicUnit;
import com.zaltatro.dragontifon.game.Enemies.movement.MovementInterface;
import com.zaltatro.dragontifon.game.Enemies.movement.Trajectory1;
import com.zaltatro.dragontifon.game.EnemyBasicUnitModel;
import com.zaltatro.dragontifon.gameelements.EnemyHealthBar;
import com.zaltatro.dragontifon.gameelements.SoundManager;
import com.zaltatro.dragontifon.screen.game.GamePlayScreen;
import com.zaltatro.engine.factory.SkeletonInfo;

public class Enemy extends BasicUnit {

    final static String ANIM_MOVE = "move";
    final static String ANIM_DEATH = "death";
    final static String ANIM_PAIN = "pain";

    /**
     * Set once from the constructor's isBoss; it picks the boss health bar and turns on the loot
     * counter in hit.
     */
    boolean boss = false;
    private float attackSpeedModifier = 1;
    private boolean isInAirHole = false;
    private boolean isRunAway = false;
    private MovementInterface movementInterface = new Trajectory1();
    private boolean inverse = false;
    /**
     * Seconds since spawn, counted in process; once this reaches startDelay (1 s unless set),
     * collision is switched on.
     */
    private float startDelayCounter = 0;
    private float startDelay = 1.f;
    private boolean isAggressor;

    protected BaseState baseState = BaseState.POSITIONING;

    protected EnemyHealthBar mHealthBar;
    /**
     * Successful boss hits since the last loot drop, compared with nextBossLootCounter, which
     * holds a random target of 2 to 4 hits.
     */
    private int bossHitCounter;
    private int nextBossLootCounter;

    public boolean isInAirHole() {
        return isInAirHole;
    }

    public void setStartDelay(float startDelay) {
        this.startDelay = startDelay;
    }

    public void setInAirHole(boolean inAirHole) {
        isInAirHole = inAirHole;
    }

    public boolean isRunAway() {
        return isRunAway;
    }

    public void setRunAway(boolean runAway) {
        isRunAway = runAway;
    }

    private Enemy(SkeletonInfo skeletonInfo) {
        super(skeletonInfo);
        // LIVE must be set before setAnimationState, because the override ignores every animation
        // request while baseState is anything else, such as the initial POSITIONING.
        baseState = BaseState.LIVE;

        setAnimationState(ANIM_MOVE, true);
    }

    public Enemy(SkeletonInfo skeletonInfo, int enemySpeed, int enemyHp, int speedOnKill, float size, boolean isBoss, boolean isAggressor) {
        this(skeletonInfo);

        this.isAggressor = isAggressor;

        EnemyBasicUnitModel enemyBasicUnitModel = new EnemyBasicUnitModel();
        enemyBasicUnitModel.setMaxHealth(enemyHp);
        enemyBasicUnitModel.setMovementSpeed(enemySpeed);

        setModel(enemyBasicUnitModel);
        setSize(size, size);

        boss = isBoss;

        createHealthBar();

        baseState = BaseState.LIVE;

        // Collision stays off until process has counted startDelay seconds.
        setCollide(false);

        if(isBoss){
            initializeRandomItemHitCounter();
        }
    }

    private void initializeRandomItemHitCounter(){
        // MathUtils.random(int, int) includes both ends, so loot drops after 2, 3 or 4 hits.
        nextBossLootCounter = MathUtils.random(2,4);

    }

    public boolean isAggressor(){
        return isAggressor;
    }



    private void createHealthBar(){
        if(boss){
            mHealthBar = new EnemyHealthBar(50,true, this);
        } else {
            mHealthBar = new EnemyHealthBar(50,false, this);
        }

        // The bar starts hidden and is added as a child actor, so it moves and draws with the
        // enemy.
        mHealthBar.hide();
        addActor(mHealthBar);
    }

    @Override
    public EnemyBasicUnitModel getModel() {
        return (EnemyBasicUnitModel)super.getModel();
    }

    @Override
    public void setAnimationState(String anim, boolean loop) {
        // Once the enemy is DEAD or REMOVE, no animation can replace the death animation, which is
        // why killEnemy starts that animation before setting DEAD.
        if(baseState == BaseState.LIVE) {
            super.setAnimationState(anim, loop);
        }
    }

    @Override
    public void setAnimationListener(AnimationState.AnimationStateListener animationListener) {
        // Refusing new listeners after death keeps the death listener that sets REMOVE from being
        // replaced, for example by a pain listener.
        if(baseState != BaseState.DEAD && baseState != BaseState.REMOVE){
            super.setAnimationListener(animationListener);
        }
    }

    @Override
    public boolean hit(float damage, BasicUnit damager, boolean isHurtState) {
        boolean canApply = false;
        // Only a LIVE enemy takes hits, and only when BasicUnit.hit reports the hit as applied; in
        // every other case the method returns false and changes nothing here.
        if(this.baseState == BaseState.LIVE && super.hit( damage,  damager, isHurtState)){
            // A killing hit switches the enemy to DEAD here, so the pain branch below is skipped
            // and no score is added.
            if(isDead() && baseState != BaseState.DEAD) {
                killEnemy();
            }

            if(isBoss()) {
                bossHitCounter++;

                // Example: with a target of 3, the third successful hit drops loot at the top
                // centre of the enemy, and the count restarts with a new random target; this also
                // runs on a killing hit.
                if(bossHitCounter == nextBossLootCounter){
                    initializeRandomItemHitCounter();
                    bossHitCounter = 0;

                        GamePlayScreen.instance.getItemManager().
                                createRandomEnemyLoot(getX()+getWidth()/2f, getY()+getHeight());

                }
            }

            if(this.baseState == BaseState.LIVE){
                setAnimationState(ANIM_PAIN, false);
                SoundManager.play(SoundFactory.getRandomPainEnemySound());
                // When the one-shot pain animation completes, this listener loops the move
                // animation again; it replaces any previous listener.
                setAnimationListener(new AnimationState.AnimationStateAdapter(){
                    @Override
                    public void complete(int trackIndex, int loopCount) {
                        setAnimationState(ANIM_MOVE, true);
                    }
                });
            }

            // Passes the ratio of remaining health to maximum health to the bar.
            mHealthBar.updateProc(getModel().getHealth()/getModel().getMaxHealth());

            if(baseState == BaseState.DEAD){
                mHealthBar.hide();
            }else {
                // The damage dealt, truncated to int, is reported as score only for hits that do
                // not kill.
                GamePlayScreen.instance.setGameScore((int)damage, this);
            }

            canApply = true;
        }
        return canApply;
    }

    public void killEnemy(){
        // The death animation must start while baseState is still LIVE, because setAnimationState
        // is ignored afterwards.
        setVisibleHitBox(false);

        setAnimationState(ANIM_DEATH, false);
        setAnimationListener(new AnimationState.AnimationStateAdapter(){
            @Override
            public void complete(int trackIndex, int loopCount) {
                // When the death animation ends, the enemy becomes REMOVE, which stops process and
                // collision.
                baseState = BaseState.REMOVE;
            }
        });

        mHealthBar.hide();
        baseState = BaseState.DEAD;

        // The kill is reported only after DEAD has been set.
        GamePlayScreen.instance.enemyKilled(this);
    }

    @Override
    public boolean isCollided(BasicUnit basicUnit) {
        // Dead or removed enemies never collide, whatever the base class reports.
        return baseState != BaseState.DEAD && baseState != BaseState.REMOVE && super.isCollided(basicUnit);
    }

    @Override
    public boolean isCollided(float myX, float myY, Rectangle rect, float x, float y) {
        return baseState != BaseState.DEAD && baseState != BaseState.REMOVE && super.isCollided(myX, myY, rect, x, y);
    }

    public boolean isBoss() {
        return boss;
    }

    @Override
    protected void process(float delta) {
        // REMOVE freezes the enemy: there is no bar update, no movement and no collision timer.
        if(baseState != BaseState.REMOVE) {
            mHealthBar.update(delta);

            // An enemy that is running away ignores its MovementInterface.
            if (isRunAway()) {
                runAway(delta);
            } else {
                move(delta);
            }
            if (startDelayCounter < startDelay) {
                startDelayCounter += delta;
            } else {
                if (!isCollide()) {
                    setCollide(true);
                }
            }
        }
    }

    protected void runAway(float delta) {

        // Picks an exit by x: below 160 it goes left until x < -100, and between 160 and 320 it
        // goes down until y < -100; anywhere else it is removed at once if y > 580 and otherwise
        // goes right. Example: at (200, 50) it moves down, while x exactly 160 or 320 skips the
        // first two branches.
        if(getX() < 160.f){
            //left
            if(getX() < -100.f ){
                baseState = BaseState.REMOVE;
            }else {
                moveLeft(delta);
                setFlipX(false);
            }
        }
        else if(getX() > 160.f && getX() < 320.f ){
            //bottom
            if(getY() < -100.f){
                baseState = BaseState.REMOVE;
            }else {
                moveDown(delta);
            }
        }
        else if(getY() > 580.f){
            //top
            baseState = BaseState.REMOVE;
        }else {
            moveRight(delta);
            setFlipX(true);
        }
    }

    protected void move(float delta){

        // A null movement leaves the enemy standing still.
        if(movementInterface != null) {
            movementInterface.move(delta, this);
        }
    }

    public void setMovementInterface(MovementInterface movementInterface){
        this.movementInterface = movementInterface;
    }

    public BaseState getBaseState(){
        return baseState;
    }

    public void setBaseState(BaseState baseState){
        this.baseState = baseState;
    }

    public float getAttackSpeedModifier(){
        return attackSpeedModifier;
    }

    public void setAttackSpeedModifier(float modifier){
        attackSpeedModifier =  modifier;;
    }

    public void moveRight(float delta){
        // Each step moves the model's movement speed times delta; moveTo passes scaled deltas to
        // get diagonal speeds.
        setX(getX() + getModel().getMovementSpeed()*delta);
    }
    public void moveLeft(float delta){
        setX(getX() - getModel().getMovementSpeed()*delta);
    }
    public void moveUp(float delta){
        setY(getY() + getModel().getMovementSpeed()*delta);
    }
    public void moveDown(float delta){
        setY(getY() - getModel().getMovementSpeed()*delta);
    }


    public boolean moveTo(float tX, float tY, float delta){
        boolean canApply = false;
        // Returns false without moving once both axes are within 1 unit. Otherwise the longer axis
        // moves at full speed and the other is scaled down: from (100, 50) to (0, 0), deltaX is
        // 100, deltaY is 50 and maxdis is 100, so x drops by speed*delta and y by half that.
        float deltaX = getX() - tX;
        float deltaY = getY() - tY;
        float maxdis = Math.max(Math.abs(deltaX), Math.abs(deltaY));
        if(maxdis < 1.f){

        }else {
            canApply = true;
            float speedX = deltaX/maxdis;
            float speedY = deltaY/maxdis;
            // A target to the left leaves the sprite unflipped and any other target flips it,
            // subject to inverse.
            if(deltaX > 0) {
                setFlipX(false);
            }else {
                setFlipX(true);
            }
            moveLeft(speedX*delta);
            moveDown(speedY*delta);
        }

        return canApply;
    }

    public void setInverse(boolean b) {
        inverse = b;
    }

    @Override
    public void setFlipX(boolean flipX) {
        // inverse negates the requested flip; for example, setFlipX(true) leaves an inverse enemy
        // unflipped.
        if(inverse){
            if(!flipX){
                flipX = true;
            }else {
                flipX = false;
            }
        }
        // Skips the skeleton call when the flip already matches.
        if(getFlipX() != flipX) {
            super.setFlipX(flipX);
        }
    }
}
