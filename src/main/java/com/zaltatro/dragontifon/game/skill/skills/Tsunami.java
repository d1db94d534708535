/*
 * Sends a scaled tsunami skeleton from the model's start point to its end point and turns the
 * first unit it touches into a blow phase that slows everything it hits. A UnitModifier draws it,
 * a MoveToModifier moves the skill and a HitCheckModifier reports contacts to one listener, and
 * all three are added as effects of this skill. The first contact stops the move, widens the hit
 * area and plays the blow animation. Contacts after that freeze enemies and slow the dragon
 * through SpeedEffect skills. The skill finishes when the move ends with no contact or when the
 * blow animation completes.
 */
package com.zaltatro.dragontifon.game.skill.skills;

import com.badlogic.gdx.graphics.Color;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;
import com.zaltatro.dragontifon.factory.SkeletonFactory;
import com.zaltatro.dragontifon.game.BasicUnit;
import com.zaltatro.dragontifon.game.Dragon;
import com.zaltatro.dragontifon.game.Enemies.Enemy;
import com.zaltatro.dragontifon.game.skill.Skill;
import com.zaltatro.dragontifon.game.skill.SkillFactory;
import com.zaltatro.dragontifon.game.skill.SkillManager;
import com.zaltatro.dragontifon.game.skill.SkillModel;
import com.zaltatro.dragontifon.game.skill.SkillModifierCompleateListener;
import com.zaltatro.dragontifon.game.skill.modifiers.AreaChangeModifier;
import com.zaltatro.dragontifon.game.skill.modifiers.HitCheckModifier;
import com.zaltatro.dragontifon.game.skill.modifiers.HitListener;
import com.zaltatro.dragontifon.game.skill.modifiers.MoveToModifier;
import com.zaltatro.dragontifon.game.skill.modifiers.UnitModifier;
import com.zaltatro.dragontifon.screen.game.GamePlayScreen;

import java.util.ArrayList;

public class Tsunami extends Skill {

   /**
    * True from the first contact until the blow animation completes; while true, contacts apply
    * the slow instead of starting another blow.
    */
   private boolean isBlow = false;
   /**
    * Enemies already frozen by this tsunami, so each enemy is slowed or has its effect extended at
    * most once per cast.
    */
   private ArrayList<Enemy> frozenEnemies = new ArrayList<>();
   private TsunamiModel tsunamiModel;

   public Tsunami(TsunamiModel tsunamiModel) {
      super(tsunamiModel);
      this.tsunamiModel = tsunamiModel;

      // Runs after the field assignment because create reads tsunamiModel, which is still null
      // while the super constructor runs.
      create();

   }

   private void create() {

      SkeletonFactory factory = SkeletonFactory.TSUNAMI;
      final UnitModifier umodifire = new UnitModifier(factory);
      umodifire.flipXY(false, tsunamiModel.flipY);
      umodifire.setScale(tsunamiModel.scale);
      this.addEffect(umodifire);

      this.setPosition(tsunamiModel.startX, tsunamiModel.startY);


      // Speed comes from upgradeSpeed, so calculateSkillUpgrades has to have filled the model
      // before this skill is built; reaching the end point with no contact finishes the skill.
      final MoveToModifier moveTo = new MoveToModifier(tsunamiModel.endX, tsunamiModel.endY, tsunamiModel.upgradeSpeed, null);
      this.addEffect(moveTo);
      moveTo.setCommpleatelistener(new SkillModifierCompleateListener() {
         @Override
         public void onCompleate() {
            finish();
         }
      });

      // The hit box starts at the skill's origin and uses the model size times the same scale as
      // the skeleton, so the visual and the hit area stay in step.
      final HitCheckModifier hitModifer = new HitCheckModifier(0, 0, tsunamiModel.width * tsunamiModel.scale, tsunamiModel.height * tsunamiModel.scale, this);
      this.addEffect(hitModifer);

      hitModifer.setHitListener(new HitListener() {
         @Override
         public boolean onHit(BasicUnit unit) {

            if (!isBlow) {

               // Stops the travel so the wave blows where it first touched something, and its
               // completion listener can no longer finish the skill early.
               moveTo.dispose();

               hitModifer.setDelay(tsunamiModel.damageDelay);


               isBlow = true;
               // Uses the longer axis of the travel path, e.g. start (0,0) and end (600,200) give
               // 600; if the blow animation lasts 1.5 s the area changes at 400 per second.
               float diff = Math.max(Math.abs(tsunamiModel.startX - tsunamiModel.endX), Math.abs(tsunamiModel.startY - tsunamiModel.endY));
               float areaChangeSpeed = diff / umodifire.getUnit().getAnimationDuration("blow");

               // Drives the hit checker's area towards endWidth by endHeight so that the blow
               // reaches wider than the travelling wave.
               AreaChangeModifier amodifier = new AreaChangeModifier(tsunamiModel.endWidth, tsunamiModel.endHeight, areaChangeSpeed, hitModifer);
               addEffect(amodifier);
               amodifier.setCommpleatelistener(new SkillModifierCompleateListener() {
                  @Override
                  public void onCompleate() {

                  }
               });
               // Only the complete callback acts: it clears isBlow and ends the skill once the
               // blow animation has played.
               umodifire.blow(new AnimationState.AnimationStateListener() {
                  @Override
                  public void start(int trackIndex) {

                  }

                  @Override
                  public void end(int trackIndex) {

                  }

                  @Override
                  public void complete(int trackIndex, int loopCount) {
                     isBlow = false;
                     finish();
                  }

                  @Override
                  public void event(int trackIndex, Event event) {

                  }
               });
               // True is returned only for the contact that starts the blow; every later contact
               // returns false.
               return true;

            } else {

               if (unit instanceof Enemy) {
                  Enemy enemy = (Enemy) unit;
                  // Skips enemies this tsunami has already handled, so repeated overlap during the
                  // blow has no further effect.
                  if (frozenEnemies.contains(enemy)) {
                     return false;
                  }
                  // If a speed effect already targets this enemy, its duration is extended by
                  // upgradeEffectDuration instead of adding a second effect, so slows do not
                  // stack.
                  for (Skill skill : SkillManager.get().getEnemyAffectedSkills()) {
                     if (skill.getSkillModel().getSkillType() == SkillFactory.SKILL.SPEED_EFFECT) {
                        SpeedEffect.SpeedEffectModel speedEffectModel = (SpeedEffect.SpeedEffectModel) skill.getSkillModel();

                        if (speedEffectModel.affectedUnit == unit) {
                           speedEffectModel.effectDuration += tsunamiModel.upgradeEffectDuration;
                           enemy.setAttackSpeedModifier(1000);
                           frozenEnemies.add(enemy);
                           return false;
                        }
                     }
                  }
                  // New case: the enemy's attack speed modifier is set, the enemy is recorded, and
                  // a blue slow is attached through addSkillAfterEnemy.
                  enemy.setAttackSpeedModifier(1000);
                  frozenEnemies.add(enemy);
                  SpeedEffect.SpeedEffectModel speedEffectModel = new SpeedEffect.SpeedEffectModel();
                  speedEffectModel.setAffectPlayer(getSkillModel().isAffectPlayer());
                  speedEffectModel.effectSkeleton = SkeletonFactory.ENEMY_TSUNAMI;
                  speedEffectModel.affectedUnit = unit;
                  speedEffectModel.effectDuration = tsunamiModel.upgradeEffectDuration;
                  speedEffectModel.speedMultiplier = tsunamiModel.upgradeSpeedMultiplier;
                  speedEffectModel.color = new Color(0, 0, 1, 1);

                  SpeedEffect slowEffect = new SpeedEffect(speedEffectModel);
                  SkillManager.get().addSkillAfterEnemy(unit, slowEffect);
               } else if (unit instanceof Dragon) {
                  SpeedEffect.SpeedEffectModel speedEffectModel = new SpeedEffect.SpeedEffectModel();
                  speedEffectModel.setAffectPlayer(getSkillModel().isAffectPlayer());
                  speedEffectModel.effectSkeleton = SkeletonFactory.ENEMY_TSUNAMI;
                  speedEffectModel.affectedUnit = unit;
                  speedEffectModel.effectDuration = tsunamiModel.upgradeEffectDuration;
                  speedEffectModel.speedMultiplier = tsunamiModel.upgradeSpeedMultiplier;
                  speedEffectModel.color = new Color(0, 0, 1, 1);

                  SpeedEffect slowEffect = new SpeedEffect(speedEffectModel);
                  SkillManager.get().addSkillAfterPlayer(unit, slowEffect);
                  GamePlayScreen.instance.getDragon().setLockAttack(true);
               }
            }
            return false;

         }
      });
   }

   @Override
   protected void process(float dt, ArrayList<? extends BasicUnit> affectedUnits) {

   }

   /**
    * Tuning data for a Tsunami; the skill reads only the upgrade values and the positions, so
    * calculateSkillUpgrades and setPosition must both be called before construction.
    */
   public static class TsunamiModel extends SkillModel {


      public float width, height;
      public float damageDelay;
      public float speedMultiplier;
      public float effectDuration;

      public float moveSpeedPixPerSec;
      public float endWidth, endHeight;

      public float upgradeEffectDuration;
      public float upgradeSpeedMultiplier;
      public float upgradeSpeed;
      /**
       * Private, yet readable by Tsunami because it is a nested class of it; they are set only
       * through setPosition.
       */
      private float startX, startY;
      private float endX, endY;
      public boolean flipY = false;

      public void setPosition(float startX, float startY, float endX, float endY) {
         this.startX = startX;
         this.startY = startY;
         this.endX = endX;
         this.endY = endY;
      }

      @Override
      public SkillFactory.SKILL getSkillType() {
         return SkillFactory.SKILL.TSUNAMI;
      }

      @Override
      public void calculateSkillUpgrades() {

         // Derives the slow multiplier, travel speed and slow duration from the base values
         // through SkillHelper, keyed by this skill type.
         upgradeSpeedMultiplier = SkillHelper.calculateNewFreezeValue(speedMultiplier, getSkillType());
         upgradeSpeed = SkillHelper.calculateNewRange(moveSpeedPixPerSec, getSkillType());
         upgradeEffectDuration = SkillHelper.calculateNewTime(effectDuration, getSkillType());
      }
   }
}
