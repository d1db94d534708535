/*
 * A collectible pickup that springs out in an arc from its spawn point and then falls faster and
 * faster until the dragon touches it or it drops below the screen. update drives it each frame: it
 * advances the animation, checks for a collision with the dragon and moves the item. On contact,
 * checkCollisions starts the hit animation, and only when that animation completes does getPrize
 * apply the effect and mark the item gone. Skills won this way fill the dragon's three skill
 * slots, and skillSlotAges decides which slot is overwritten once all three are taken.
 */
package com.zaltatro.dragontifon.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;
import com.zaltatro.dragontifon.factory.SkeletonFactory;
import com.zaltatro.dragontifon.game.skill.SkillFactory;
import com.zaltatro.dragontifon.gameelements.SoundManager;
import com.zaltatro.engine.engine.EngineConfigurator;
import com.zaltatro.engine.graphics2d.SpriteImage;

/**
 * Класс предмета
 */
public class Item extends Unit implements CollidableInterface {

    // Начальные координаты предмета
    protected float initX;
    protected float initY;

    // Тип предмета
    protected ItemType type = ItemType.NONE;

    // Скорость падения предмета
    private float speedUp = 1f;

    /**
     * Speed of the arc; it rises by this much per second and moves sideways three times as fast.
     */
    protected final float MOVE_SPEED = 100f;
    /**
     * Added to speedUp on every falling frame and itself grows by 0.01 per frame, so the fall
     * speeds up per frame, not per second.
     */
    private float speedMod = 1f;

    // Предмет исчез?
    public boolean isGone = false;
    // Какой скилл дает предмет
    public SkillFactory.SKILL skillType = SkillFactory.SKILL.NONE;

    Collidable colidable = new Collidable();

    /**
     * Set on contact; from then on update only runs the animation, so the item stops moving and
     * cannot be collected twice.
     */
    boolean isBlowing = false;
    boolean canCollide = true;

    protected SpriteImage image;

    /**
     * NONE and MIX return before an image and a hit box are made, which is why every other method
     * checks for these two types first.
     */
    public Item(ItemType atlasType) {
        super(SkeletonFactory.ITEM_ANIMATION);
        type = atlasType;

        if (type == ItemType.NONE || type == ItemType.MIX) {
            return;
        }

        image = atlasType.getAtlasFactory().createSpriteImage(atlasType.getIconRegion());
        // Non-skill items such as HEAL get their image enlarged by 1.5 and skill items shrunk to
        // 0.5; for an image 40 wide that gives 60 and 20, and the actor's size becomes 90 and 30.
        float scale = 1.5f;
        if (type.getSkill() != SkillFactory.SKILL.NONE) {
            scale = 0.5f;
        }
        image.setSize(image.getWidth() * scale, image.getHeight() * scale);
        setScale(0.5f);
        // Centres the image on the actor's origin. The 45 by 45 collision bounds are the same for
        // every type, whatever the image size.
        image.setPosition(-image.getWidth() / 2, -image.getHeight() / 2);
        addActor(image);
        setSize(image.getWidth() * 1.5f, image.getHeight() * 1.5f);
        colidable.setCollisionBounds(45, 45);
        colidable.createHitBox(this);

    }

    public SpriteImage getImage() {
        return image;
    }

    /**
     * Сохранить позицию предмета
     *
     * @param x
     * @param y
     */
    public void savePosition(float x, float y) {
        // The arc in update and getItemEndMoveX are measured from these values, so they must hold
        // the spawn point before the first update; left unset they are 0.
        initX = x;
        initY = y;
    }

    /**
     * Когда предмет взят
     *
     * @param dragon
     */
    private void getPrize(final Dragon dragon) {
        if (type != ItemType.NONE && type != ItemType.MIX) {
            // NONE and MIX give no speed, sound or skill, and skillType then keeps whatever value
            // it already had.
            dragon.updateSpeed(5);

            if (type.getSound() != null) {
                SoundManager.play(type.getSound());
            }

            skillType = type.getSkill();

            switch (type) {
                case HEAL:
                    dragon.gainHealth();
                    break;
            }
        }

        // A new skill goes into the first empty slot in order 1, 2, 3. When all are full, the slot
        // with the strictly greatest age is replaced, and ties go to slot 1: ages 1, 3, 2 replace
        // slot 2, while ages 3, 1, 2 or 2, 2, 1 replace slot 1.
        if (skillType != SkillFactory.SKILL.NONE) {
            if (dragon.skillSlot1 == SkillFactory.SKILL.NONE) {
                dragon.skillSlot1 = skillType;
                dragon.newSkill1 = true;
                magnifySkillAges(0, dragon);
            } else if (dragon.skillSlot2 == SkillFactory.SKILL.NONE) {
                dragon.skillSlot2 = skillType;
                dragon.newSkill2 = true;
                magnifySkillAges(1, dragon);
            } else if (dragon.skillSlot3 == SkillFactory.SKILL.NONE) {
                dragon.skillSlot3 = skillType;
                dragon.newSkill3 = true;
                magnifySkillAges(2, dragon);
            } else {
                int skillId = 0;
                if (dragon.skillSlotAges[2] > dragon.skillSlotAges[0]
                        && dragon.skillSlotAges[2] > dragon.skillSlotAges[1]) {
                    skillId = 2;
                } else if (dragon.skillSlotAges[1] > dragon.skillSlotAges[0]
                        && dragon.skillSlotAges[1] > dragon.skillSlotAges[2]) {
                    skillId = 1;
                }

                switch (skillId) {
                    case 0:
                        dragon.skillSlot1 = skillType;
                        dragon.newSkill1 = true;
                        dragon.skillSlotInt1 = true;
                        magnifySkillAges(0, dragon);
                        break;
                    case 1:
                        dragon.skillSlot2 = skillType;
                        dragon.newSkill2 = true;
                        dragon.skillSlotInt2 = true;
                        magnifySkillAges(1, dragon);
                        break;
                    case 2:
                        dragon.skillSlot3 = skillType;
                        dragon.newSkill3 = true;
                        dragon.skillSlotInt3 = true;
                        magnifySkillAges(2, dragon);
                        break;
                    default:
                        Gdx.app.log("ERROR", "Skill has not been added");
                        break;
                }
            }
        }
    }

    /**
     * Вычислить давность использования скилла слота currentSkill
     *
     * @param currentSkill
     * @param dragon
     */
    private void magnifySkillAges(int currentSkill, Dragon dragon) {
        // Gives the slot just filled age 1 and adds one to every other occupied slot, so the age
        // counts pickups since that slot was filled. Filling slots 1, 2, 3 in turn gives ages 3,
        // 2, 1; the next skill replaces slot 1, which leaves 1, 3, 2.
        if (currentSkill >= 0 && currentSkill <= 2) {
            dragon.skillSlotAges[currentSkill] = 1;
            if (currentSkill != 0 && dragon.skillSlot1 != SkillFactory.SKILL.NONE) {
                dragon.skillSlotAges[0]++;
            }
            if (currentSkill != 1 && dragon.skillSlot2 != SkillFactory.SKILL.NONE) {
                dragon.skillSlotAges[1]++;
            }
            if (currentSkill != 2 && dragon.skillSlot3 != SkillFactory.SKILL.NONE) {
                dragon.skillSlotAges[2]++;
            }
        }
    }

    /**
     * Проверка коллизий и получение приза, если есть столкновение
     *
     * @param dragon
     */
    public void checkCollisions(Dragon dragon) {
        if (type == ItemType.NONE || type == ItemType.MIX) {
            return;
        }
        // The prize is held back until the non-looping "hit" animation completes. update keeps
        // calling runAnimationState after isBlowing is set, which is what carries that animation
        // on to its end.
        if (checkCollision(dragon)) {
            dragon.bounceUp();
            isBlowing = true;
            setAnimationState("hit", false);
            setAnimationListener(new AnimationState.AnimationStateListener() {

                @Override
                public void event(int trackIndex, Event event) {
                }

                @Override
                public void complete(int trackIndex, int loopCount) {
                    getPrize(dragon);
                    isGone = true;
                }

                @Override
                public void start(int trackIndex) {
                }

                @Override
                public void end(int trackIndex) {
                }
            });
        }
    }

    /**
     * Обновляет данные касательно предмета и взаимодействий с драконом
     *
     * @param delta
     * @param dragon
     */
    public void update(float delta, Dragon dragon) {
        // The animation runs before the isBlowing return so a collected item still plays its hit
        // animation while it stays in place.
        runAnimationState(delta);
        if (isBlowing) {
            return;
        }

        checkCollisions(dragon);

        if (type == ItemType.NONE || type == ItemType.MIX) {
            return;
        }

        // Marking the item gone does not stop this frame's movement.
        if (getY() <= -50f) {
            isGone = true;
        }

        // Items spawned in the left half arc to the right and the others to the left, at 300
        // sideways and 100 up per second. The arc ends when the item is 60 above its start, 160 to
        // the side, or within 30 of the screen edge. The 160 limit is reached after about 0.53 s,
        // at a rise of about 53. The fall never changes x, so the arc never starts again. In the
        // first falling frame the item moves by 1·delta, and speedUp becomes 2 and speedMod 1.01.
        if (initX <= EngineConfigurator.getViewPortWidth() / 2) {
            if (getY() < initY + 60f && getX() < initX + 160f && getX() < EngineConfigurator.getViewPortWidth() - 30) {
                setX(getX() + MOVE_SPEED * 3f * delta);
                setY(getY() + MOVE_SPEED * delta);
            } else {
                setY(getY() - speedUp * delta);
                speedUp += speedMod;
                speedMod += 0.01f;
            }
        } else {
            if (getY() < initY + 60f && getX() > initX - 160f && getX() > 30f) {
                setX(getX() - MOVE_SPEED * 3f * delta);
                setY(getY() + MOVE_SPEED * delta);
            } else {
                setY(getY() - speedUp * delta);
                speedUp += speedMod;
                speedMod += 0.01f;
            }
        }
    }

    /**
     * Gives the x where the sideways limits in update stop the arc. For a viewport 480 wide, initX
     * 100 gives min(260, 450) = 260 and initX 400 gives max(240, 30) = 240.
     */
    public float getItemEndMoveX() {
        return initX <= EngineConfigurator.getViewPortWidth() / 2 ? Math.min(initX + 160f, EngineConfigurator.getViewPortWidth() - 30)
                : Math.max(initX - 160f, 30f);
    }

    public void setCanCollide(boolean canCollide) {
        this.canCollide = canCollide;
    }

    /**
     * Проверка на столкновение с драконом
     *
     * @param dragon
     *
     * @return
     */
    private boolean checkCollision(Dragon dragon) {
        // With canCollide false the item never collides, so it can only disappear by falling off
        // the screen.
        return canCollide ? isCollided(getX(), getY(), dragon.getCollisionRect(), dragon.getX(), dragon.getY()) : false;
    }

    @Override
    public boolean isCollided(float myX, float myY, Rectangle collisionRect, float x, float y) {
        return colidable.isCollided(myX, myY, collisionRect, x, y);
    }

    @Override
    public void setCollisionPosition(float dX, float dY) {
        colidable.setCollisionPosition(dX, dY);
    }

    @Override
    public void setCollisionBounds(float width, float height) {
        colidable.setCollisionBounds(width, height);
    }

    @Override
    public Rectangle getCollisionRect() {
        return colidable.getCollisionRect();
    }

    public void setVisibleHitBox(boolean isVisible) {
        colidable.setVisibleHitBox(isVisible);
    }

    public float getSpeedUp() {
        return speedUp;
    }

    public void setIsBlowing(boolean isBlowing) {
        this.isBlowing = isBlowing;
    }
}
