/*
 * The player's dragon: process() runs the per-frame step while alive and only the animation once
 * DEAD. While alive it drains speed once launched, adds speed to distance, ticks the cooldown and
 * hurt timers, lifts to the top, hovers, then falls, and finally applies the left, right or dive
 * motion for the current PlayerState. checkCollisions turns overlaps with enemies into either a
 * dive hit, which bounces the dragon up and may add speed, or contact damage to the dragon. Health
 * loss can pause the game for a one-time ad respawn. DragonListener and OnDragonLiveChanged
 * observers are told of attacks, hits, misses, skills and health changes.
 */
package com.zaltatro.dragontifon.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.esotericsoftware.spine.AnimationState;
import com.zaltatro.dragontifon.DragonTifon;
import com.zaltatro.dragontifon.factory.SkeletonFactory;
import com.zaltatro.dragontifon.factory.SoundFactory;
import com.zaltatro.dragontifon.game.Enemies.Enemy;
import com.zaltatro.dragontifon.game.skill.SkillFactory;
import com.zaltatro.dragontifon.game.skill.SkillManager;
import com.zaltatro.dragontifon.gameelements.SoundManager;
import com.zaltatro.dragontifon.screen.game.DragonListener;
import com.zaltatro.dragontifon.screen.game.GamePauseState;
import com.zaltatro.dragontifon.screen.game.GamePlayScreen;
import com.zaltatro.engine.crossplatform.VideoAdListener;
import com.zaltatro.engine.engine.EngineConfigurator;

import java.util.ArrayList;
import java.util.List;

public class Dragon extends BasicUnit implements IDragonSkeletonAnimations {

    /**
     * Speed drained per second once start is set; at 1 the dragon loses one unit of speed each
     * second.
     */
    float   BRAKING_COEF = 1f;

    /**
     * DRAGON_HEIGHT also sets the floor: dives and falls stop once Y is no longer above -150.
     */
    float DRAGON_WIDTH = 100f;
    float DRAGON_HEIGHT = 150f;
    /**
     * Speeds below are pixels per second, scaled by delta and the model's speed multiplier.
     */
    float MOVE_SPEED = 450;
    float ATTACK_SPEED = 1600;
    float LIFT_SPEED = 1400;
    /**
     * Added to falling_speed every second, so after one second of falling the drop rate is 90
     * px/s.
     */
    float FALLING_ACCEL = 90f;
    /**
     * Speed lost when a dive or fall reaches the floor.
     */
    int FALLING_PENALTY = 5;
    float distance = 0;

    /**
     * Raised by kills and ad rewards, lowered by braking, hits and floor penalties; going below 0
     * while launched kills the dragon.
     */
    float dragonSpeed = 0f;
    float falling_speed = 0;
    /**
     * While true, fallDown does nothing and setAnimationState refuses changes; useSkill sets it
     * until the spell animation completes.
     */
    boolean falling_speed_lock = false;
    protected float DRAGON_TOP_POSITION = 500;


    /**
     * Once DEAD, setPlayerState never changes this again.
     */
    private PlayerState playerState = PlayerState.IDLE;
    public PlayerState prevState = PlayerState.IDLE;
    /**
     * Seconds of hovering at the top before fallDown starts; dragonOnTopTime counts up to it.
     */
    private float dragonOnTopDelay = 0.35f;

    private float dragonOnTopTime = 0;


    /**
     * Starts true so the dragon lifts toward DRAGON_TOP_POSITION from the first frame.
     */
    private boolean isMovingUP = true;
    /**
     * Marks a lift caused by a successful dive hit; cleared at the top or when a new dive starts.
     */
    private boolean isMovingUPAfterHit = false;
    /**
     * Current facing; turnAnimation runs only when a move goes the other way.
     */
    public boolean lastMovedLeft = false;
    public boolean isHurt = false;
    /**
     * Braking in updateSpeed(float) is off until setLaunchState sets this.
     */
    private boolean start = false;
    private boolean isLockAttack = false;

    public SkillFactory.SKILL skillSlot1 = SkillFactory.SKILL.NONE;
    public SkillFactory.SKILL skillSlot2 = SkillFactory.SKILL.NONE;
    public SkillFactory.SKILL skillSlot3 = SkillFactory.SKILL.NONE;
    public boolean skillSlotInt1 = false;
    public boolean skillSlotInt2 = false;
    public boolean skillSlotInt3 = false;
    public int[] skillSlotAges = new int[]{0, 0, 0};
    public boolean newSkill1 = false;
    public boolean newSkill2 = false;
    public boolean newSkill3 = false;
    /**
     * useSkill does nothing while this is NONE.
     */
    public SkillFactory.SKILL skillType = SkillFactory.SKILL.NONE;
    protected float hurtCounter = 0;
    /**
     * Counts up from 0 and ends the cooldown at 0.45; checkCollisions sets -3 during a dive, so
     * attack() does not queue then, and the cooldown would last 3.45 s unless reset.
     */
    protected float coolDownCounter = 0;

    public boolean coolDown = false;
    /**
     * An attack pressed during the cooldown, replayed by process once the cooldown is over.
     */
    boolean queueNextAttack = false;


    /**
     * In a boss battle, addDragonSpeed only ever lowers speed and setDragonSpeed is ignored.
     */
    private boolean isBossBattle = false;
    float turningSpeedCoefficient = 1.0f;
    /**
     * Second hit box built from the model's multi-hit rectangle; hitEnemy uses it to spread a
     * landed hit to nearby enemies.
     */
    private Collidable collidableHit = new Collidable();

    final
    List<DragonListener> dragonListeners = new ArrayList<DragonListener>();
    /**
     * Removals are queued here and applied at the end of process, so a listener can ask to be
     * removed while dragonListeners is being iterated.
     */
    final
    List<DragonListener> removeDragonListeners = new ArrayList<DragonListener>();

    boolean disableMove = false;
    boolean disableAttack = false;
    boolean disableSkillUse = false;
    /**
     * Makes the ad respawn offer happen at most once.
     */
    private boolean wasDied = false;
    boolean lastTurnCallLeft = false;


    final
    List<OnDragonLiveChanged> onDragonLiveChanges = new ArrayList<OnDragonLiveChanged>();

    /**
     * The cast holds because the constructor always passes a DragonBasicUnitModel.
     */
    public DragonBasicUnitModel getModel(){
        return (DragonBasicUnitModel)super.getModel();
    }

    /**
     * Starts with 5 of a maximum of 20 health and a hurt time of 2.
     */
    public Dragon() {
        super(SkeletonFactory.DRAGON, new DragonBasicUnitModel());
        setAnimationState("breath", true);
        getModel().setMaxHealth(20);
        getModel().setHealth(5);
        getModel().setHurtTime(2);
        collidableHit.setCollisionRect(getModel().getMultiHitBox());
        collidableHit.createHitBox(this);

        // On a watched ad the dragon lifts, gains 5 speed and 3 health, then either drops loot of
        // a random available item type at its position or gains one more health if no type is
        // available.
        videoAdListener = new VideoAdListener() {
            @Override
            public void videoSuccessWatched() {
                setMovingUP(true);
                updateSpeed(5);
                for (int i = 0; i < 3; i++) {
                    gainHealth();
                }

                ItemType type = GamePlayScreen.instance.getItemManager().getRandomAvailableItemType();
                if (type != null) {
                    GamePlayScreen.instance.getItemManager().createEnemyLoot(getX(), getY(), GamePlayScreen.instance.getItemManager().getRandomAvailableItemType(), false);
                } else {
                    gainHealth();
                }

            }

            @Override
            public void videoError() {
                // A failed ad ends the run.
                die();
            }
        };
    }

    public Dragon(GamePlayScreen screenRef) {
        this();
        this.screenRef = screenRef;
    }

    public void addListener(OnDragonLiveChanged onDragonLiveChanged) {
        this.onDragonLiveChanges.add(onDragonLiveChanged);
    }


    /**
     * Only sets the state; the movement itself happens in process. It is ignored while movement is
     * disabled, dead or diving.
     */
    public void moveLeft() {
        if (!disableMove && getPlayerState() != PlayerState.DEAD && getPlayerState() != PlayerState.ATTACKING)
            setPlayerState(PlayerState.MOVING_LEFT);
    }

    public void moveRight() {
        if (!disableMove && getPlayerState() != PlayerState.DEAD && getPlayerState() != PlayerState.ATTACKING)
            setPlayerState(PlayerState.MOVING_RIGHT);
    }

    /**
     * Checks run in order: disabled, dead, queued by cooldown, then the dive starts.
     */
    public void attack() {

        if (disableAttack) {
            return;
        }

        if (getPlayerState() == PlayerState.DEAD) {
            return;
        }

        // NEW RULE WHEN COOLDOWN ANIMATION RUNNING QUEUE ATTACK
        if (coolDown && coolDownCounter >= 0) {
            queueNextAttack = true;
            return;
        }

        // The sound plays only when entering a dive, not on repeated presses during one.
        if (getPlayerState() != PlayerState.ATTACKING)
            SoundManager.play(SoundFactory.ATTACK_SOUND);

        // A press during a lift cancels it, switching to the floating animation and clearing the
        // after-hit flag before diving.
        if (isMovingUP) {
            setMovingUP(false);
            setMovingUPAfterHit(false);
            setPlayerState(PlayerState.ATTACKING);
            return;
        }
        setPlayerState(PlayerState.ATTACKING);
    }

    /**
     * Clamps to the range 0 to 1, so -0.5 becomes 0 and 2 becomes 1.
     */
    public void setTurningSpeedCoefficient(float turningSpeedCoefficient) {
        if (turningSpeedCoefficient < 0) turningSpeedCoefficient = 0;
        this.turningSpeedCoefficient = turningSpeedCoefficient > 1 ? 1 : turningSpeedCoefficient;
    }

    /**
     * Step = 450 * delta * coefficient * multiplier, about 7.5 px at 60 fps with both at 1. A
     * non-zero targetXMove ahead of the dragon is snapped to instead of overshot. X never ends
     * below 0.
     */
    private void moveLeft(float delta) {
        if (getX() > 0) {
            float deltaX = MOVE_SPEED * delta * turningSpeedCoefficient * getModel().getSpeedMultiplier();
            if(getX() >= targetXMove && getX()-deltaX < targetXMove && targetXMove!=0){
                setX(targetXMove);
            }else {
                setX(getX() - deltaX);
            }
        }
        if (getX() < 0) {
            setX(0);
        }
    }

    /**
     * Mirror of moveLeft(float): it clamps X to the viewport width and snaps to a non-zero
     * targetXMove that the step would pass.
     */
    private void moveRight(float delta) {
        if (getX() < EngineConfigurator.getViewPortWidth()) {
            float deltaX = MOVE_SPEED * delta * turningSpeedCoefficient * getModel().getSpeedMultiplier();
            if(getX() <= targetXMove && getX()+deltaX > targetXMove && targetXMove!=0){
                setX(targetXMove);
            }else {
                setX(getX() + deltaX);
            }
        }
        if (getX() > EngineConfigurator.getViewPortWidth()) {
            setX(EngineConfigurator.getViewPortWidth());
        }
    }

    /**
     * Dives at 1600 px/s; from the top at 500 down to -150 takes about 0.41 s at multiplier 1.
     * Reaching the floor counts as a miss: cooldown restarts, speed penalty, lift, missed() and
     * back to IDLE.
     */
    private void attack(float delta) {
        if (getY() > 0 - DRAGON_HEIGHT) {
            setY(getY() - ATTACK_SPEED * delta * getModel().getSpeedMultiplier());
        } else {
            falling_speed = 0;
            if (!isMovingUP) {
                coolDown = true;
                coolDownCounter = 0;

                penaltyFalling();
            }
            setMovingUP(true);

            for (DragonListener dragonListener : dragonListeners) {
                dragonListener.missed();
            }
            setAnimationState("fly_floating_2", true);
            setPlayerState(PlayerState.IDLE);
        }
    }

    /**
     * Falling accelerates like gravity. At the floor, coolDownCounter is not reset, so the
     * cooldown ends on the next frame if the counter already passed 0.45.
     */
    private void fallDown(float delta) {
        if (!falling_speed_lock) {
            if (getY() > 0 - DRAGON_HEIGHT) {
                this.falling_speed += FALLING_ACCEL * delta;
                setY(getY() - this.falling_speed * delta * getModel().getSpeedMultiplier());
            } else {
                this.falling_speed = 0;
                if (!isMovingUP) {
                    penaltyFalling();
                }
                coolDown = true;
                setMovingUP(true);
            }
        }
    }

    public void setLiftSpeed(float liftSpeed) {
        LIFT_SPEED = liftSpeed;
    }

    /**
     * The last step can overshoot the top position. Reaching it ends the lift, restarts the hover
     * timer and notifies moveUpEnded.
     */
    private void moveUp(float delta) {
        if (getY() < DRAGON_TOP_POSITION) {
            setY(getY() + LIFT_SPEED * delta * getModel().getSpeedMultiplier());
        } else {
            falling_speed = 0;
            setMovingUP(false);
            setMovingUPAfterHit(false);
            dragonOnTopTime = 0;

            for (DragonListener dragonListener : dragonListeners) {
                dragonListener.moveUpEnded();
            }
        }
    }

    /**
     * Integer calls such as updateSpeed(5) or updateSpeed(-5) resolve here; the float overload
     * below is the per-frame braking.
     */
    public void updateSpeed(int deltaChange) {
        addDragonSpeed(deltaChange);
    }

    /**
     * With braking at 1, a speed of 3 and no gains lasts about 3 seconds before the dragon dies.
     */
    private void updateSpeed(float delta) {
        if (start) {
            addDragonSpeed(-BRAKING_COEF * delta);
            if (dragonSpeed < 0) die();
        }
    }


    /**
     * delta is unused; the flip follows lastMovedLeft as it was before the caller updates it.
     */
    private void turnAnimation(float delta) {
        lastTurnCallLeft = lastMovedLeft;
        reverseIdle();
    }

    /**
     * Facing left leaves the skeleton unflipped; facing right flips it.
     */
    private void reverseIdle() {

        if (lastTurnCallLeft) setFlipX(false);
        else setFlipX(true);
    }


    public void idleUpdate(float delta) {
        runAnimationState(delta);
    }

    public void attackAnimation() {
        Gdx.app.log("Console", "set animaton attack");
        this.setAnimationState("hit_hit", false);
    }


    public void startAnimation() {
        this.setAnimationState("fly_floating", true);
    }


    /**
     * Order matters: the cooldown ticks before a queued attack replays, vertical motion runs
     * before the state's motion, and listener removals come last.
     */
    @Override
    protected void process(float delta) {
        if (getPlayerState() == PlayerState.DEAD) {
            runAnimationState(delta);
        } else {

            runAnimationState(delta);
            this.updateSpeed(delta);
            distance += dragonSpeed * delta;


            // Because of the else-if, a queued attack fires on the frame after the cooldown ends,
            // not on the same frame.
            if (coolDown) {
                coolDownCounter += delta;
                if (coolDownCounter >= 0.45f) {
                    coolDown = false;
                }
            } else if (queueNextAttack) {
                queueNextAttack = false;
                attack();
            }

            // The hurt state lasts just over one second, then the floating animation resumes.
            if (isHurt) {
                hurtCounter += delta;
                if (hurtCounter > 1) {
                    isHurt = false;
                    setAnimationState("fly_floating", true);
                }
            }

            if (isMovingUP) moveUp(delta);
            // If moveUp just reached the top, the hover timer starts counting in the same frame;
            // it does not advance during a dive.
            if (!isMovingUP && getPlayerState() != PlayerState.ATTACKING) {
                dragonOnTopTime += delta;
                if (dragonOnTopTime > dragonOnTopDelay) {
                    fallDown(delta);
                }
            }

            switch (getPlayerState()) {
                case MOVING_LEFT:
                    this.moveLeft(delta);
                    if (!lastMovedLeft) {
                        turnAnimation(delta);
                        lastMovedLeft = true;
                    }

                    break;
                case MOVING_RIGHT:
                    this.moveRight(delta);
                    if (lastMovedLeft) {
                        turnAnimation(delta);
                        lastMovedLeft = false;
                    }
                    break;
                case ATTACKING:
                    // Diving cancels the hurt state.
                    isHurt = false;
                    this.attack(delta);
                    break;
                default:
                    break;
            }

            if (removeDragonListeners.size() > 0) {
                for (DragonListener dr : removeDragonListeners) {
                    dragonListeners.remove(dr);
                }
                removeDragonListeners.clear();
            }

        }
    }

    /**
     * Restarts the cooldown and lift. Unless already invulnerable, it also grants 0.15 s of
     * invulnerability.
     */
    public void bounceUp() {
        setPlayerState(PlayerState.IDLE);
        coolDown = true;
        coolDownCounter = 0;

        if (!this.isInvulnerable()) this.hitFlick();
        setMovingUP(true);
    }

    /**
     * Dead enemies are skipped. After a dive hit the state is IDLE, so later enemies in the same
     * loop take the default branch and can damage the dragon.
     */
    public void checkCollisions(ArrayList<Enemy> enemies) {


        for (Enemy enemy : enemies) {

            if(enemy.isDead()) continue;

            switch (getPlayerState()) {
                case ATTACKING:
                    // The hit animation plays only on the first enemy checked in a dive, before
                    // coolDown is set.
                    if (!coolDown) attackAnimation();
                    coolDown = true;
                    coolDownCounter = -3;
                    if (enemy.getBaseState() != BaseState.DEAD) {
                        if (checkCollision(enemy)) {

                            coolDown = true;
                            coolDownCounter = 0;

                            prevState = PlayerState.ATTACKING;
                            boolean isHit = this.hitEnemy(1, enemy, true);
                            setPlayerState(PlayerState.IDLE);

                            setMovingUP(true);
                            setMovingUPAfterHit(true);
                            GamePlayScreen.instance.getBoomEffect().activate(this.getX(), this.getY() - 30);
                            // The speed bonus applies only if the primary hit landed.
                            if (isHit)
                                addDragonSpeed(enemy.getModel().getSpeedOnKill());
                        }
                    }
                    break;
                default:

                    // Contact damage needs an enemy that is alive, not hurt, overlapping and
                    // reporting isCollide.
                    if (enemy.getBaseState() != BaseState.DEAD && !enemy.getModel().isHurt()) {
                        if (checkCollision(enemy)) {
                            if (enemy.isCollide())
                                hit(1, enemy, true);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Returns only the primary hit's result. If it lands, every other enemy in collidableHit also
     * takes the same damage, and basicHit gets the total landed count: one primary and two splash
     * hits gives 3.
     */
    public boolean hitEnemy(int damage, BasicUnit enemy, boolean isHurtState) {
        boolean hit = enemy.hit(damage, this, isHurtState);
        int hitCounter = 0;
        if (hit) {
            hitCounter++;
            GamePlayScreen.instance.getLevel().generateHitStopTimer(0.15f);

            // other enemies inside the multi-hit box take the same damage
            ArrayList<Enemy> enemies = GamePlayScreen.instance.getEnemyManager().getEnemies();
            Collidable collidable = collidableHit;
            for (Enemy tEnemy : enemies) {

                if (tEnemy.equals(enemy)) continue;

                if (collidable.isCollided(this.getX(), this.getY(), tEnemy.getCollisionRect(), tEnemy.getX(), tEnemy.getY()))
                    if (tEnemy.hit(damage, this, isHurtState))
                        hitCounter++;
            }
            for (DragonListener dragonListener : dragonListeners) {
                dragonListener.basicHit(hitCounter);
            }
        }

        return hit;
    }

    public
    @Override
    boolean hit(float damage, BasicUnit enemy, boolean isHurtState) {
        boolean hit = super.hit(damage, enemy, true);
        if (hit) {
            Gdx.app.log("Console", "Dragon hit2: " + isDead() + " " + getModel().getHealth());
            SoundManager.play(SoundFactory.DRAGON_HIT_SOUND);
            updateSpeed(-5);
            // The hit-stop runs only for hits with a source unit.
            if(enemy!=null)
                GamePlayScreen.instance.getLevel().generateHitStopTimer(0.2f);
            isHurt = true;
            hurtCounter = 0;

            for (DragonListener dragonListener : dragonListeners) {
                dragonListener.hitted((int) damage);
            }

            for (OnDragonLiveChanged onDragonLiveChanged : onDragonLiveChanges) {
                onDragonLiveChanged.remove((int) getModel().getHealth());
            }

            setAnimationState("pain", false);

            // At health 1 a hit of 1 leaves 0: the first time, with a video available, the game
            // pauses for the ad; after that it dies.
            if (getModel().getHealth() < 1) {
                if (!wasDied && DragonTifon.crossPlatformHandler.isVideoAvailable()) {
                    showAdToRespawn();
                    wasDied = true;
                } else die();
            }
        }
        return hit;
    }

    /**
     * Reports the new health value to every health listener.
     */
    public void gainHealth() {
        getModel().setHealth(getModel().getHealth() + 1);
        for (OnDragonLiveChanged onDragonLiveChanged : onDragonLiveChanges) {
            onDragonLiveChanged.add((int) getModel().getHealth());
        }
    }

    private boolean checkCollision(Enemy enemy) {


        return isCollided(enemy);
    }

    /**
     * Leaves a dive untouched.
     */
    public void setStateIdle() {
        if (getPlayerState() != PlayerState.ATTACKING) {
            setPlayerState(PlayerState.IDLE);
        }
    }


    /**
     * Sets the starting speed, which a boss battle ignores, and enables braking.
     */
    public void setLaunchState(PlayerLaunchState playerLaunchState) {
        setDragonSpeed(playerLaunchState.getStartSpeed());
        start = true;
    }

    public float getDragonSpeed() {
        return dragonSpeed;
    }

    /**
     * In a boss battle any change, even a bonus, lowers a positive speed by 10 with a floor of 0;
     * speed 25 plus a bonus of 8 becomes 15. Braking then drains 10 per frame, and the floor keeps
     * updateSpeed(float) from killing the dragon.
     */
    public void addDragonSpeed(float speed) {
        if (!isBossBattle)
            dragonSpeed += speed;
        else {
            if (dragonSpeed > 0 && isBossBattle) {
                dragonSpeed -= 10;
                if (dragonSpeed < 0) dragonSpeed = 0;
            }
        }
    }

    public void setDragonSpeed(float dragonSpeed) {
        if (!isBossBattle) this.dragonSpeed = dragonSpeed;
    }

    public float getCurWidth() {
        return DRAGON_WIDTH;
    }

    public float getCurHeight() {
        return DRAGON_HEIGHT;
    }

    /**
     * Clears every action on the actor before scheduling the 0.15 s invulnerability.
     */
    private void hitFlick() {
        this.setInvulnerable(true);
        this.clearActions();
        this.addAction(Actions.sequence(
                Actions.delay(0.15f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        setInvulnerable(false);
                    }
                })
        ));
    }

    /**
     * The spell animation is set before falling_speed_lock is raised, since the lock blocks
     * animation changes. Its completion releases the lock and resumes floating.
     */
    public void useSkill() {
        Gdx.app.log("MSG", "USE SKILL " + isDisableSkillUse());
        if(SkillFactory.SKILL.NONE!=skillType) {
            setAnimationState("special_hit_spell", false);
            falling_speed = 0;
            falling_speed_lock = true;
            this.setAnimationListener(new AnimationState.AnimationStateAdapter(){
                @Override
                public void complete(int trackIndex, int loopCount) {
                    falling_speed_lock = false;
                    setAnimationState("fly_floating", false);
                }
            });

            SkillManager.get().firePlayerSkill(skillType, this);

            for (DragonListener dl : dragonListeners) dl.useSkill(skillType);
        }
    }

    private void penaltyFalling() {
        addDragonSpeed(-FALLING_PENALTY);
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public boolean isLockAttack() {
        return isLockAttack;
    }

    public void setLockAttack(boolean isLockAttack) {
        this.isLockAttack = isLockAttack;
    }

    public PlayerState getPlayerState() {
        return playerState;
    }

    /**
     * The death sound plays once, on entering DEAD. Listeners' attack() fires on every call that
     * leaves the state ATTACKING, including repeated presses during a dive.
     */
    private void setPlayerState(PlayerState state) {
        if (this.playerState != PlayerState.DEAD) {
            this.playerState = state;
            if (this.playerState == PlayerState.DEAD)
                SoundManager.play(SoundFactory.DRAGON_DEAD);
        }
        if (this.playerState == PlayerState.ATTACKING) {
            for (DragonListener dragonListener : dragonListeners) {
                dragonListener.attack();
            }
        }
    }

    /**
     * The dragon stays alive at zero health while paused; the callbacks from getVideoAdListener
     * either restore it or call die.
     */
    private void showAdToRespawn() {

        GamePlayScreen.instance.setPause(GamePauseState.SHOW_ADS_MENU);

    }

    /**
     * Also clears active skills through SkillManager.
     */
    public void die() {
        setPlayerState(PlayerState.DEAD);
        SkillManager.get().clear();
    }

    /**
     * Adds another listener; existing ones are kept.
     */
    public void setDragonListener(DragonListener dragonListener) {
        this.dragonListeners.add(dragonListener);
    }

    /**
     * The removal takes effect at the end of the next live process call.
     */
    public void removeDragonListener(DragonListener dragonListener) {
        this.removeDragonListeners.add(dragonListener);
    }

    public boolean isAttack() {
        return playerState == PlayerState.ATTACKING;
    }

    /**
     * It also replaces the current animation, for example pain, with a looping fly_up or
     * fly_floating, unless the skill lock blocks it.
     */
    public void setMovingUP(boolean isMovingUP) {

        Gdx.app.log("MSG", "setMovingUP " + isMovingUP);

        if (isMovingUP)
            setAnimationState("fly_up", true);
        else
            setAnimationState("fly_floating", true);

        this.isMovingUP = isMovingUP;
    }

    /**
     * Refused while a skill animation holds the fall lock, unless health is below 1.
     */
    @Override
    public void setAnimationState(String animationName, boolean loop) {
        if (!falling_speed_lock || getModel().getHealth() < 1)
            super.setAnimationState(animationName, loop);
    }

    /**
     * Set only by the GamePlayScreen constructor; other code here uses GamePlayScreen.instance.
     */
    protected GamePlayScreen screenRef;

    @Override
    public void setVisibleHitBox(boolean isVisible) {

        super.setVisibleHitBox(isVisible);
        collidableHit.setVisibleHitBox(isVisible);
    }

    /**
     * MathUtils.random(1, 3) is inclusive, so this picks fan_1, fan_2 or fan_3.
     */
    public void nextFunAnimation() {
        int funIndex = MathUtils.random(1, 3);
        setAnimationState("fan_" + funIndex, false);
    }

    public boolean isBossBattle() {
        return isBossBattle;
    }

    public void setBossBattle(boolean bossBattle) {
        isBossBattle = bossBattle;
    }

    public boolean isMovingUPAfterHit() {
        return isMovingUPAfterHit;
    }

    public void setMovingUPAfterHit(boolean movingUPAfterHit) {
        isMovingUPAfterHit = movingUPAfterHit;
    }

    /**
     * Also restarts the hover timer, so the new delay counts from now.
     */
    public void setDragonOnTopDelay(float dragonOnTopDelay) {
        this.dragonOnTopDelay = dragonOnTopDelay;
        dragonOnTopTime = 0;
    }

    public void setDisableMove(boolean disableMove) {
        this.disableMove = disableMove;
    }

    public void setDisableAttack(boolean disableAttack) {
        this.disableAttack = disableAttack;
    }

    public void setDisableSkillUse(boolean disableSkillUse) {
        this.disableSkillUse = disableSkillUse;
    }

    public boolean isDisableSkillUse() {
        return disableSkillUse;
    }

    public float getDragonOnTopTime() {
        return dragonOnTopTime;
    }

    public void setDragonOnTopTime(float dragonOnTopTime) {
        this.dragonOnTopTime = dragonOnTopTime;
    }

    /**
     * Slots are numbered 1 to 3; any other index reads false.
     */
    public boolean isNewSkill(int slotIndex) {
        if (slotIndex == 1) return newSkill1;
        else if (slotIndex == 2) return newSkill2;
        else if (slotIndex == 3) return newSkill3;
        else return false;
    }

    /**
     * Indices outside 1 to 3 are ignored.
     */
    public void setNewSkill(int slotIndex, boolean state) {
        if (slotIndex == 1) newSkill1 = state;
        if (slotIndex == 2) newSkill2 = state;
        if (slotIndex == 3) newSkill3 = state;
    }

    public boolean isSkillSlotInt(int slotIndex) {
        if (slotIndex == 1) return skillSlotInt1;
        else if (slotIndex == 2) return skillSlotInt2;
        else if (slotIndex == 3) return skillSlotInt3;
        else return false;
    }

    public boolean isMovingUP() {
        return isMovingUP;
    }

    private VideoAdListener videoAdListener;


    public VideoAdListener getVideoAdListener() {
        return videoAdListener;
    }
    /**
     * A value of 0, the default, means no snap target for horizontal moves.
     */
    private float targetXMove;
    public void setTargetXMove(float targetXMove) {
        this.targetXMove = targetXMove;
    }
}
