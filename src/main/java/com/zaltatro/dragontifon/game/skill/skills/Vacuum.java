/*
 * Fires a pipe skeleton from a start point to an end point, hits the first unit it touches once,
 * plays a blow animation and then finishes. On creation it may also start a VACUUM_AURA skill on
 * the follower. A MoveToModifier moves the skill, and a HitCheckModifier reports contacts to a
 * listener that shares the isBlow flag with the blow animation's callback. Damage to enemies falls
 * with horizontal distance from the pipe; any other unit takes the full upgraded damage.
 */
package com.zaltatro.dragontifon.game.skill.skills;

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
import com.zaltatro.dragontifon.game.skill.modifiers.HitCheckModifier;
import com.zaltatro.dragontifon.game.skill.modifiers.HitListener;
import com.zaltatro.dragontifon.game.skill.modifiers.MoveToModifier;
import com.zaltatro.dragontifon.game.skill.modifiers.UnitModifier;
import com.zaltatro.dragontifon.screen.game.GamePlayScreen;

import java.util.ArrayList;

public class Vacuum extends Skill {


   /**
    * Set by the first contact so that later contacts during the blow do nothing.
    */
   private boolean isBlow = false;
   private VacuumSkillModel vacuumSkillModel;

   public Vacuum(VacuumSkillModel vacuumSkillModel) {
      super(vacuumSkillModel);
      this.vacuumSkillModel = vacuumSkillModel;

      // Called after the field is set because create reads vacuumSkillModel.
      create();
   }

   private void create() {


      // A dragon follower gets the aura as a player skill; any other follower gets it as a boss
      // skill only when scale is exactly 1, and otherwise gets no aura.
      if(vacuumSkillModel.follower instanceof Dragon){
         SkillManager.get().firePlayerSkill(SkillFactory.SKILL.VACUUM_AURA, vacuumSkillModel.follower);
      }else if(vacuumSkillModel.scale == 1){
         SkillManager.get().fireBossSkill(SkillFactory.SKILL.VACUUM_AURA, vacuumSkillModel.follower);
      }

      SkeletonFactory factory = SkeletonFactory.VACUUM_PIPE;
      final UnitModifier umodifire = new UnitModifier(factory);
      umodifire.flipXY(false,vacuumSkillModel.flipY);
      umodifire.setScale(vacuumSkillModel.scale);
      this.addEffect(umodifire);

      this.setPosition(vacuumSkillModel.startX, vacuumSkillModel.startY);


      // Reaching the end point with no contact finishes the skill.
      final MoveToModifier moveTo = new MoveToModifier(vacuumSkillModel.endX,vacuumSkillModel.endY,vacuumSkillModel.upgradeSpeed,null);
      this.addEffect(moveTo);
      moveTo.setCommpleatelistener(new SkillModifierCompleateListener() {
         @Override
         public void onCompleate() {
            finish();
         }
      });

      // The hit box is the model size times the skeleton scale, anchored at the skill's origin.
      final HitCheckModifier hitModifer = new HitCheckModifier(0,0,vacuumSkillModel.width*vacuumSkillModel.scale,vacuumSkillModel.height*vacuumSkillModel.scale,this);
      this.addEffect(hitModifer);
      hitModifer.setHitListener(new HitListener() {
         @Override
         public boolean onHit(BasicUnit unit) {

            if(!isBlow){

               // Stopping the move keeps the pipe where it hit and prevents the move's completion
               // from finishing the skill before the blow plays.
               moveTo.dispose();
               isBlow = true;

               if(unit instanceof Enemy){
                  Enemy e = (Enemy) unit;
                  // Only x is compared, because both y arguments are 0; e.g. width 200 and
                  // upgradeDamage 5 give hook steps of 20, so at distance 70 the loop runs three
                  // times and damage becomes 2.
                  int distance = SkillHelper.calculateDistance(e.getX(),0,Vacuum.this.getX(),0);
                  float lastHook = vacuumSkillModel.width / 2;
                  float hookDistance = lastHook / vacuumSkillModel.upgradeDamage;
                  float damage = vacuumSkillModel.upgradeDamage;
                  float currentDamagePosition = hookDistance;
                  // damage drops by one for every hook step between the pipe and the enemy
                  for(;currentDamagePosition < distance;distance-=hookDistance){
                     damage--;
                  }
                  // Keeps a minimum of 1 damage for enemies far from the pipe.
                  if(damage < 1) damage = 1;
                  e.hit(damage,null,false);
                  GamePlayScreen.instance.getLevel().generateHitStopTimer(0.3f);

               }else{
                  // Non-enemy units take the full upgraded damage with no falloff; both branches
                  // start the same 0.3 hit-stop.
                  unit.hit(vacuumSkillModel.upgradeDamage,null,false);
                  GamePlayScreen.instance.getLevel().generateHitStopTimer(0.3f);
               }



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
               return true;

            }
            // Contacts after the first one are ignored.
            return false;

         }
      });
   }

   @Override
   protected void process(float dt, ArrayList<? extends BasicUnit> affectedUnits) {

   }


   /**
    * Tuning data for a Vacuum; startX to endY are set only through setPosition, and the skill
    * reads only upgradeDamage and upgradeSpeed of the derived values.
    */
   public static class VacuumSkillModel extends SkillModel{


      public float width,height;
      public float damage;
      public float speedMultiplier;
      public float effectDuration;

      public float moveSpeedPixPerSec;
      public float upgradeDamage;
      public float upgradeSpeed;
      private float startX,startY;
      private float endX,endY;
      public boolean flipY = false;
      public BasicUnit follower;

      public void setPosition(float startX, float startY, float endX, float endY){
         this.startX = startX;
         this.startY = startY;
         this.endX = endX;
         this.endY = endY;
      }


      @Override
      public SkillFactory.SKILL getSkillType() {
         return SkillFactory.SKILL.VACUUM;
      }

      @Override
      public void calculateSkillUpgrades() {
         // The upgraded values are what the skill uses, so this has to run before the Vacuum is
         // constructed.
         upgradeDamage = SkillHelper.calculateNewDamage(damage,getSkillType());
         upgradeSpeed = SkillHelper.calculateNewTime(moveSpeedPixPerSec,getSkillType());

      }
   }
}
