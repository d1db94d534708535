/*
 * Builds, caches and hands out the tuned parameter models for every dragon skill, and turns a
 * model into a running skill object. createPlayerSkills fills two static maps, one of player
 * models and one of boss models, each keyed by the model's own getSkillType(). The three
 * get...SkillModel methods build those maps on first use, fetch the shared instance, reset its
 * scale and aim it at the caster with setPosition or setFollower. A caller then passes that model
 * to getSkill, which plays the skill's sound and constructs the matching Skill subclass. Each map
 * holds one mutable instance per type, so every lookup overwrites whatever the previous lookup
 * left on it, and enemies draw from the boss map. The nested SKILL enum ties each skill type to
 * its nature, icon region, skeleton and description text.
 */
package com.zaltatro.dragontifon.game.skill;

import com.zaltatro.dragontifon.factory.SkeletonFactory;
import com.zaltatro.dragontifon.factory.SoundFactory;
import com.zaltatro.dragontifon.game.BasicUnit;
import com.zaltatro.dragontifon.game.skill.skills.AirPocket;
import com.zaltatro.dragontifon.game.skill.skills.AirPocket.AirPocketSkillModel;
import com.zaltatro.dragontifon.game.skill.skills.BurnEffect;
import com.zaltatro.dragontifon.game.skill.skills.BurnEffect.BurnEffectModel;
import com.zaltatro.dragontifon.game.skill.skills.CobraBite;
import com.zaltatro.dragontifon.game.skill.skills.CobraBite.CobraBiteModel;
import com.zaltatro.dragontifon.game.skill.skills.FireAura;
import com.zaltatro.dragontifon.game.skill.skills.FireAura.FireAuraSkillModel;
import com.zaltatro.dragontifon.game.skill.skills.FireBlast;
import com.zaltatro.dragontifon.game.skill.skills.FireBlast.FireBlastModel;
import com.zaltatro.dragontifon.game.skill.skills.Hail;
import com.zaltatro.dragontifon.game.skill.skills.Hail.HailSkillModel;
import com.zaltatro.dragontifon.game.skill.skills.HellFire;
import com.zaltatro.dragontifon.game.skill.skills.HellFire.HellFireSkillModel;
import com.zaltatro.dragontifon.game.skill.skills.Hurricane;
import com.zaltatro.dragontifon.game.skill.skills.Hurricane.HurricaneModel;
import com.zaltatro.dragontifon.game.skill.skills.IceAura;
import com.zaltatro.dragontifon.game.skill.skills.IceAura.IceSkillModel;
import com.zaltatro.dragontifon.game.skill.skills.IceBolt;
import com.zaltatro.dragontifon.game.skill.skills.IceBolt.IceBoltModel;
import com.zaltatro.dragontifon.game.skill.skills.LightningSphere;
import com.zaltatro.dragontifon.game.skill.skills.LightningSphere.LightningSphereModel;
import com.zaltatro.dragontifon.game.skill.skills.Meteor;
import com.zaltatro.dragontifon.game.skill.skills.Meteor.MeteorModel;
import com.zaltatro.dragontifon.game.skill.skills.SpeedEffect;
import com.zaltatro.dragontifon.game.skill.skills.SpeedEffect.SpeedEffectModel;
import com.zaltatro.dragontifon.game.skill.skills.StarFall;
import com.zaltatro.dragontifon.game.skill.skills.StarFall.StarFallSkillModel;
import com.zaltatro.dragontifon.game.skill.skills.Storm;
import com.zaltatro.dragontifon.game.skill.skills.Storm.StormSkillModel;
import com.zaltatro.dragontifon.game.skill.skills.SubZero;
import com.zaltatro.dragontifon.game.skill.skills.SubZero.SubZeroSkillModel;
import com.zaltatro.dragontifon.game.skill.skills.Tsunami;
import com.zaltatro.dragontifon.game.skill.skills.Tsunami.TsunamiModel;
import com.zaltatro.dragontifon.game.skill.skills.Vacuum;
import com.zaltatro.dragontifon.game.skill.skills.Vacuum.VacuumSkillModel;
import com.zaltatro.dragontifon.game.skill.skills.VacuumAura;
import com.zaltatro.dragontifon.game.skill.skills.VacuumAura.VacuumAuraSkillModel;
import com.zaltatro.dragontifon.gameelements.SoundManager;
import com.zaltatro.engine.factory.SkeletonInfo;

import java.util.Collection;
import java.util.HashMap;

/**
 * Every member is static, so the two maps below are process-wide state that all callers read and
 * mutate together.
 */
public class SkillFactory {

    /**
     * Null until createPlayerSkills runs, then one model per skill type. getPlayerSkillModel
     * returns the stored instance itself, so position, follower and scale written for one request
     * are still on the object for the next caller of the same type.
     */
    public static HashMap<SKILL, SkillModel> playerSkillModels = null;
    /**
     * Shared by getBossSkillModel and getEnemySkillModel. An enemy lookup writes its size modifier
     * into the same instance a boss later receives, which is why the boss path resets scale.
     */
    public static HashMap<SKILL, SkillModel> bossSkillModels = null;

    /**
     * Creates the live skill for a model that was already positioned by one of the
     * get...SkillModel methods. The model's getSkillType() picks the branch, and the model must
     * really be the matching subclass or the cast throws ClassCastException.
     */
    public static Skill getSkill(SkillModel model) {
        Skill skill = null;

        // In each branch that has a sound, the sound is played before the cast and constructor
        // run. A model whose type and class disagree therefore still plays its sound before the
        // exception.
        switch (model.getSkillType()) {
            // NONE is the only constant that leaves skill null. Every other SKILL constant has its
            // own branch below, so callers only need a null check for NONE.
            case NONE:
                break;
            case FIRE_BLAST:
                SoundManager.play(SoundFactory.FIRE_BLAST);
                skill = new FireBlast((FireBlastModel) model);
                break;
            case HURRICANE:
                SoundManager.play(SoundFactory.HURRICANE);
                skill = new Hurricane((HurricaneModel) model);
                break;
            // SPEED_EFFECT, BURN_EFFECT and VACUUM_AURA are the three branches that build a skill
            // without playing any sound.
            case SPEED_EFFECT:
                skill = new SpeedEffect((SpeedEffectModel) model);
                break;
            case BURN_EFFECT:
                skill = new BurnEffect((BurnEffectModel) model);
                break;
            case ICEAURA:
                SoundManager.play(SoundFactory.ICE_AURA);
                skill = new IceAura((IceSkillModel) model);
                break;
            case COBRA_BITE:
                SoundManager.play(SoundFactory.COBRA_BITE);
                skill = new CobraBite((CobraBiteModel) model);
                break;
            case LIGHTNING_SPHERE:
                SoundManager.play(SoundFactory.LIGHTNING);
                skill = new LightningSphere((LightningSphereModel) model);
                break;
            case FIRE_AURA:
                SoundManager.play(SoundFactory.FIRE_AURA);
                skill = new FireAura((FireAuraSkillModel) model);
                break;
            case ICE_BOLT:
                SoundManager.play(SoundFactory.ICE_BOLT);
                skill = new IceBolt((IceBoltModel) model);
                break;
            case VACUUM_AURA:
                skill = new VacuumAura((VacuumAuraSkillModel) model);
                break;
            case VACUUM:
                SoundManager.play(SoundFactory.VACUUM);
                skill = new Vacuum((VacuumSkillModel) model);
                break;
            // Several constants map to classes with different names: SHOOTING_STARS builds
            // StarFall, FIRE_TAIL builds HellFire, ABSOLUTE_ZERO builds SubZero and AIR_HOLE
            // builds AirPocket. Keep these pairings in step with the model classes used in
            // createPlayerSkills.
            case SHOOTING_STARS:
                SoundManager.play(SoundFactory.STARFALL);
                skill = new StarFall((StarFallSkillModel) model);
                break;
            case HAIL:
                SoundManager.play(SoundFactory.SHOWER_OF_HAIL);
                skill = new Hail((HailSkillModel) model);
                break;
            case FIRE_TAIL:
                SoundManager.play(SoundFactory.HELL_FIRE);
                skill = new HellFire((HellFireSkillModel) model);
                break;
            case ABSOLUTE_ZERO:
                SoundManager.play(SoundFactory.SUB_ZERO);
                skill = new SubZero((SubZeroSkillModel) model);
                break;
            case AIR_HOLE:
                SoundManager.play(SoundFactory.AIR_POCKET);
                skill = new AirPocket((AirPocketSkillModel) model);
                break;
            case METEOR:
                SoundManager.play(SoundFactory.METEOR);
                skill = new Meteor((MeteorModel) model);
                break;
            case TSUNAMI:
                SoundManager.play(SoundFactory.TSUNAMI);
                skill = new Tsunami((TsunamiModel) model);
                break;
            case STORM:
                SoundManager.play(SoundFactory.STORM);
                skill = new Storm((StormSkillModel) model);
                break;
        }

        // The constructed skill, or null for NONE.
        return skill;
    }

    /**
     * Returns the shared player model for a skill, aimed from the player's current position.
     * Projectile-style skills get a start and end point, and aura-style skills get the player as
     * their follower.
     */
    public static SkillModel getPlayerSkillModel(SKILL skill, BasicUnit player) {

        // Only the player map is tested here, but createPlayerSkills builds both maps, so the boss
        // map is ready after this as well.
        if (playerSkillModels == null) {
            createPlayerSkills();
        }

        // The lookup hands back the map's own instance, not a copy. The writes below change the
        // cached model for every later caller.
        SkillModel model = playerSkillModels.get(skill);
        // The scale is reset on every call, so a player model always leaves here at 1 whatever an
        // earlier caller set.
        model.scale = 1;

        // Projectiles start at the player and end at the player's x with y fixed at -100. For
        // example, a player at (240, 700) gives setPosition(240, 700, 240, -100). Boss and enemy
        // lookups use the same pattern with 900 as the fixed y.
        switch (skill) {
            case NONE:
                break;
            case FIRE_BLAST:
                ((FireBlastModel) model).setPosition(player.getX(), player.getY(), player.getX(), -100);
                break;
            case ICEAURA:
                ((IceSkillModel) model).setFollower(player);
                break;
            case HURRICANE:
                ((HurricaneModel) model).setPosition(player.getX(), player.getY(), player.getX(), -100);
                break;
            // SPEED_EFFECT and BURN_EFFECT need no placement, so their model comes back with only
            // the scale reset.
            case SPEED_EFFECT:
                break;
            case BURN_EFFECT:
                break;
            case COBRA_BITE:
                ((CobraBiteModel) model).setPosition(player.getX(), player.getY(), player.getX(), -100);
                break;
            case LIGHTNING_SPHERE:
                ((LightningSphereModel) model).setPosition(player.getX(), player.getY(), player.getX(), -100);
                break;
            case FIRE_AURA:
                ((FireAuraSkillModel) model).setFollower(player);
                break;
            case ICE_BOLT:
                ((IceBoltModel) model).setPosition(player.getX(), player.getY(), player.getX(), -100);
                break;
            case VACUUM_AURA:
                ((VacuumAuraSkillModel) model).setFollower(player);
                break;
            // Vacuum is the only projectile given both a path and a follower, and it sets the
            // follower field directly instead of calling setFollower.
            case VACUUM:
                ((VacuumSkillModel) model).setPosition(player.getX(), player.getY(), player.getX(), -100);
                ((VacuumSkillModel) model).follower = player;
                break;
            case SHOOTING_STARS:
                ((StarFallSkillModel) model).setFollower(player);
                break;
            // Hail starts 300 y-units away from the player and also follows it. For a player at
            // (240, 700) it calls setPosition(240, 1000, 240, -100).
            case HAIL:
                ((HailSkillModel) model).setPosition(player.getX(), player.getY() + 300, player.getX(), -100);
                ((HailSkillModel) model).setFollower(player);
                break;
            case FIRE_TAIL:
                ((HellFireSkillModel) model).setFollower(player);
                break;
            case ABSOLUTE_ZERO:
                ((SubZeroSkillModel) model).setPosition(player.getX(), player.getY(), player.getX(), -100);
                break;
            case AIR_HOLE:
                ((AirPocketSkillModel) model).setPosition(player.getX(), player.getY(), player.getX(), -100);
                break;
            case METEOR:
                ((MeteorModel) model).setPosition(player.getX(), player.getY(), player.getX(), -100);
                break;
            case TSUNAMI:
                ((TsunamiModel) model).setPosition(player.getX(), player.getY(), player.getX(), -100);
                break;
            case STORM:
                ((StormSkillModel) model).setFollower(player);
                break;
        }

        // Returns the same cached object as the previous call for this skill, now carrying this
        // player's placement.
        return model;
    }

    /**
     * Boss version of the lookup. It reads the boss map, and projectile targets use a fixed y of
     * 900 where the player path uses -100.
     */
    public static SkillModel getBossSkillModel(SKILL skill, BasicUnit boss) {
        // createPlayerSkills rebuilds both maps, so it is the right builder here even though only
        // the boss map was found missing.
        if (bossSkillModels == null) {
            createPlayerSkills();
        }

        SkillModel model = bossSkillModels.get(skill);
        // This reset is needed because getEnemySkillModel stores its sizeModifier on the same
        // instance. Without it, a boss would inherit the last enemy's scale.
        model.scale = 1;

        // A boss at (300, 100) firing FIRE_BLAST gets setPosition(300, 100, 300, 900).
        switch (skill) {
            case NONE:
                break;
            case FIRE_BLAST:
                ((FireBlastModel) model).setPosition(boss.getX(), boss.getY(), boss.getX(), 900);
                break;
            case ICEAURA:
                ((IceSkillModel) model).setFollower(boss);
                break;
            case HURRICANE:
                ((HurricaneModel) model).setPosition(boss.getX(), boss.getY(), boss.getX(), 900);
                break;
            // COBRA_BITE, LIGHTNING_SPHERE, SHOOTING_STARS and HAIL get no position or follower on
            // this path, so the model keeps whatever placement it last had.
            case COBRA_BITE:
                break;
            case LIGHTNING_SPHERE:
                break;
            case FIRE_AURA:
                ((FireAuraSkillModel) model).setFollower(boss);
                break;
            case ICE_BOLT:
                ((IceBoltModel) model).setPosition(boss.getX(), boss.getY(), boss.getX(), 900);
                break;
            case VACUUM_AURA:
                ((VacuumAuraSkillModel) model).setFollower(boss);
                break;
            // As on the player path, vacuum gets both a path and a follower.
            case VACUUM:
                ((VacuumSkillModel) model).setPosition(boss.getX(), boss.getY(), boss.getX(), 900);
                ((VacuumSkillModel) model).follower = boss;
                break;
            case SHOOTING_STARS:
                break;
            case HAIL:
                break;
            case FIRE_TAIL:
                ((HellFireSkillModel) model).setFollower(boss);
                break;
            case ABSOLUTE_ZERO:
                ((SubZeroSkillModel) model).setPosition(boss.getX(), boss.getY(), boss.getX(), 900);
                break;
            case AIR_HOLE:
                ((AirPocketSkillModel) model).setPosition(boss.getX(), boss.getY(), boss.getX(), 900);
                break;
            case METEOR:
                ((MeteorModel) model).setPosition(boss.getX(), boss.getY(), boss.getX(), 900);
                break;
            case SPEED_EFFECT:
                break;
            case BURN_EFFECT:
                break;
            case TSUNAMI:
                ((TsunamiModel) model).setPosition(boss.getX(), boss.getY(), boss.getX(), 900);
                break;
            case STORM:
                ((StormSkillModel) model).setFollower(boss);
                break;
        }

        return model;
    }


    /**
     * Lets ordinary enemies reuse the boss models at a chosen size. sizeModifier is written
     * straight into scale, so 0.5 leaves the shared model at 0.5 until the next boss or enemy
     * lookup overwrites it.
     */
    public static SkillModel getEnemySkillModel(SKILL skill, BasicUnit enemy,
                                                float sizeModifier) {
        if (bossSkillModels == null) {
            createPlayerSkills();
        }

        // Same boss map instance as getBossSkillModel, so a boss and an enemy holding the same
        // skill type share a single model object.
        SkillModel model = bossSkillModels.get(skill);
        model.scale = sizeModifier;

        // The switch has no default. Constants without a case, such as COBRA_BITE or HAIL, pass
        // through with only the scale changed.
        switch (skill) {
            case AIR_HOLE:
                ((AirPocketSkillModel) model).setPosition(enemy.getX(), enemy.getY(), enemy.getX(), 900);
                break;
            case FIRE_AURA:
                ((FireAuraSkillModel) model).setFollower(enemy);
                break;
            case FIRE_BLAST:
                ((FireBlastModel) model).setPosition(enemy.getX(), enemy.getY(), enemy.getX(), 900);
                break;
            case METEOR:
                ((MeteorModel) model).setPosition(enemy.getX(), enemy.getY(), enemy.getX(), 900);
                break;
            case FIRE_TAIL:
                ((HellFireSkillModel) model).setFollower(enemy);
                break;
            case HURRICANE:
                ((HurricaneModel) model).setPosition(enemy.getX(), enemy.getY(), enemy.getX(), 900);
                break;
            case ICEAURA:
                ((IceSkillModel) model).setFollower(enemy);
                break;
            case ICE_BOLT:
                ((IceBoltModel) model).setPosition(enemy.getX(), enemy.getY(), enemy.getX(), 900);
                break;
            case VACUUM:
                ((VacuumSkillModel) model).setPosition(enemy.getX(), enemy.getY(), enemy.getX(), 900);
                ((VacuumSkillModel) model).follower = enemy;
                break;
            case ABSOLUTE_ZERO:
                ((SubZeroSkillModel) model).setPosition(enemy.getX(), enemy.getY(), enemy.getX(), 900);
                break;
            case VACUUM_AURA:
                ((VacuumAuraSkillModel) model).setFollower(enemy);
                break;
            case TSUNAMI:
                ((TsunamiModel) model).setPosition(enemy.getX(), enemy.getY(), enemy.getX(), 900);
                break;
            case STORM:
                ((StormSkillModel) model).setFollower(enemy);
                break;
        }

        return model;
    }

    /**
     * Does nothing until the player map exists. Only player models are visited; boss models get
     * their upgrade fields assigned directly in createPlayerSkills instead.
     */
    public static void calculatePlayerSkillUpgrades() {
        if (playerSkillModels != null) {
            Collection<SkillModel> models = playerSkillModels.values();
            // Iterates the map's live values view, so each cached instance is updated in place,
            // and every object earlier callers still hold sees the change.
            for (SkillModel m : models) {
                m.calculateSkillUpgrades();
            }
        }
    }

    /**
     * Builds every player and boss model, registers them, and runs the player upgrade pass.
     * Calling it again replaces both maps with fresh instances, which drops any changes made to
     * the old ones, though earlier callers may still hold the old objects.
     */
    public static void createPlayerSkills() {
        // Both maps are created before any model is built, so the lazy null checks in the lookups
        // pass once this method has started.
        playerSkillModels = new HashMap<SkillFactory.SKILL, SkillModel>();
        bossSkillModels = new HashMap<SKILL, SkillModel>();

        FireBlastModel fireBlastModel = new FireBlastModel();
        fireBlastModel.width = 100;
        fireBlastModel.height = 100;
        fireBlastModel.endWidth = 300;
        fireBlastModel.endHeight = 150;
        fireBlastModel.damage = 1;
        fireBlastModel.moveSpeedPixPerSec = 350;
        fireBlastModel.areaChangeSpeed = 200;
        fireBlastModel.damageDelay = 0.3f;

        // Matches the fire blast model except for areaChangeSpeed (100 instead of 200) and the
        // three burn fields added at the end.
        MeteorModel meteorModel = new MeteorModel();
        meteorModel.width = 100;
        meteorModel.height = 100;
        meteorModel.endWidth = 300;
        meteorModel.endHeight = 150;
        meteorModel.damage = 1;
        meteorModel.moveSpeedPixPerSec = 350;
        meteorModel.areaChangeSpeed = 100;
        meteorModel.damageDelay = 0.3f;
        meteorModel.burnDamageCount = 3;
        meteorModel.burnDamageDelay = 1.0f;
        meteorModel.burnDamagePerTick = 1;

        IceSkillModel freezeAura = new IceSkillModel();
        freezeAura.duration = 5;
        freezeAura.width = 250;
        freezeAura.height = 250;
        freezeAura.speedMultiplier = 0.3f;
        freezeAura.effectDuration = 5;
        // Derived from width at this moment: 250 * 2 * 0.705 = 352.5. Changing width afterwards
        // does not update this field, so set width first.
        freezeAura.freezeRadius = freezeAura.width * 2 * 0.705f;
        freezeAura.setAura(true);


        // Shares its values with the tsunami and hail models below, apart from their end sizes.
        SubZeroSkillModel subZeroSkillModel = new SubZeroSkillModel();
        subZeroSkillModel.width = 100;
        subZeroSkillModel.height = 100;
        subZeroSkillModel.effectDuration = 5;
        subZeroSkillModel.moveSpeedPixPerSec = 350;
        subZeroSkillModel.speedMultiplier = 0.3f;
        subZeroSkillModel.endWidth = 300;
        subZeroSkillModel.endHeight = 300;
        subZeroSkillModel.damageDelay = 0.3f;

        HurricaneModel hurricaneModel = new HurricaneModel();
        hurricaneModel.damage = 2;
        hurricaneModel.width = 100;
        hurricaneModel.height = 100;
        hurricaneModel.moveSpeedPixPerSec = 250;

        CobraBiteModel cobraBiteModel = new CobraBiteModel();
        cobraBiteModel.hitCount = 5;
        cobraBiteModel.damageDelay = 0.5f;
        cobraBiteModel.damagePerTick = 1;
        cobraBiteModel.width = 100;
        cobraBiteModel.height = 100;
        cobraBiteModel.moveSpeedPixPerSec = 100;

        // Same hit count, delay, per-tick damage and size as the cobra bite model. It differs only
        // in speed (200 instead of 100) and the added jumpCount.
        LightningSphereModel lightningSphereModel = new LightningSphereModel();
        lightningSphereModel.hitCount = 5;
        lightningSphereModel.damageDelay = 0.5f;
        lightningSphereModel.damagePerTick = 1;
        lightningSphereModel.width = 100;
        lightningSphereModel.height = 100;
        lightningSphereModel.moveSpeedPixPerSec = 200;
        lightningSphereModel.jumpCount = 5;

        FireAuraSkillModel fireAuraSkillModel = new FireAuraSkillModel();
        fireAuraSkillModel.damage = 1;
        fireAuraSkillModel.damageDelay = 0.5f;
        fireAuraSkillModel.duration = 5;
        fireAuraSkillModel.width = 300;
        fireAuraSkillModel.height = 300;
        fireAuraSkillModel.setAura(true);

        IceBoltModel iceBoltModel = new IceBoltModel();
        iceBoltModel.width = 100;
        iceBoltModel.height = 100;
        iceBoltModel.effectDuration = 2;
        iceBoltModel.moveSpeedPixPerSec = 350;
        iceBoltModel.speedMultiplier = 0.6f;

        // Identical to the sub zero model above except for an end size of 600x200 instead of
        // 300x300.
        TsunamiModel tsunamiModel = new TsunamiModel();
        tsunamiModel.width = 100;
        tsunamiModel.height = 100;
        tsunamiModel.effectDuration = 5;
        tsunamiModel.moveSpeedPixPerSec = 350;
        tsunamiModel.speedMultiplier = 0.3f;
        tsunamiModel.endWidth = 600;
        tsunamiModel.endHeight = 200;
        tsunamiModel.damageDelay = 0.3f;

        // Tall and narrow (100x400) unlike the square auras, with damage 3 every 0.5 over a
        // duration of 5.
        HellFireSkillModel hellFireSkillModel = new HellFireSkillModel();
        hellFireSkillModel.damage = 3;
        hellFireSkillModel.damageDelay = 0.5f;
        hellFireSkillModel.duration = 5;
        hellFireSkillModel.width = 100;
        hellFireSkillModel.height = 400;
        hellFireSkillModel.setAura(true);

        StormSkillModel stormSkillModel = new StormSkillModel();
        stormSkillModel.damage = 6;
        stormSkillModel.damageDelay = 0.5f;
        stormSkillModel.duration = 5;
        stormSkillModel.width = 300;
        stormSkillModel.height = 300;
        // Uses width alone, not width * 2 as the freeze radius does: 300 * 0.705 = 211.5. It must
        // come after width is set.
        stormSkillModel.radius = stormSkillModel.width * 0.705f;
        stormSkillModel.setAura(true);

        StarFallSkillModel starFallSkillModel = new StarFallSkillModel();
        starFallSkillModel.damage = 3;
        starFallSkillModel.damageDelay = 0.5f;
        starFallSkillModel.duration = 5;
        starFallSkillModel.width = 300;
        starFallSkillModel.height = 300;
        starFallSkillModel.setAura(true);

        // Same as the sub zero model except for an end size of 500x500.
        HailSkillModel hailSkillModel = new HailSkillModel();
        hailSkillModel.width = 100;
        hailSkillModel.height = 100;
        hailSkillModel.effectDuration = 5;
        hailSkillModel.moveSpeedPixPerSec = 350;
        hailSkillModel.speedMultiplier = 0.3f;
        hailSkillModel.endWidth = 500;
        hailSkillModel.endHeight = 500;
        hailSkillModel.damageDelay = 0.3f;


        AirPocketSkillModel airPocketSkillModel = new AirPocketSkillModel();
        airPocketSkillModel.width = 300;
        airPocketSkillModel.height = 100;
        airPocketSkillModel.effectDuration = 5;
        airPocketSkillModel.moveSpeedPixPerSec = 350;
        airPocketSkillModel.speedMultiplier = 0.3f;
        airPocketSkillModel.damage = 6;

        // Compared with the air pocket model above, this one is 200 wide instead of 300 and deals
        // damage 3 instead of 6. Speed, slow factor and effect duration are the same.
        VacuumSkillModel vacuumSkillModel = new VacuumSkillModel();
        vacuumSkillModel.width = 200;
        vacuumSkillModel.height = 100;
        vacuumSkillModel.effectDuration = 5;
        vacuumSkillModel.moveSpeedPixPerSec = 350;
        vacuumSkillModel.speedMultiplier = 0.3f;
        vacuumSkillModel.damage = 3;

        VacuumAuraSkillModel vacuumAuraSkillModel = new VacuumAuraSkillModel();
        vacuumAuraSkillModel.damage = 3;
        vacuumAuraSkillModel.damageDelay = 0.5f;
        vacuumAuraSkillModel.duration = 5;
        vacuumAuraSkillModel.width = 100;
        vacuumAuraSkillModel.height = 100;
        vacuumAuraSkillModel.setAura(true);


        // Boss models start here. Each one calls setAffectPlayer(true), several also set flipY,
        // and many copy their base values into upgrade* fields, because boss models never go
        // through calculatePlayerSkillUpgrades.
        FireBlastModel bossFireBlastModel = new FireBlastModel();

        bossFireBlastModel.width = 100;
        bossFireBlastModel.height = 100;
        bossFireBlastModel.endWidth = 200;
        bossFireBlastModel.endHeight = 200;
        bossFireBlastModel.damage = 1;
        bossFireBlastModel.moveSpeedPixPerSec = 350;

        // The upgrade fields receive the values just assigned above, so changing a base value
        // means keeping its copy in line.
        bossFireBlastModel.upgradeDamage = bossFireBlastModel.damage;
        bossFireBlastModel.upgradeSpeed = bossFireBlastModel.moveSpeedPixPerSec;

        bossFireBlastModel.areaChangeSpeed = 500;
        bossFireBlastModel.damageDelay = 50;
        bossFireBlastModel.flipY = true;
        bossFireBlastModel.setAffectPlayer(true);

        MeteorModel bossMeteorModel = new MeteorModel();

        bossMeteorModel.width = 100;
        bossMeteorModel.height = 100;
        bossMeteorModel.endWidth = 300;
        bossMeteorModel.endHeight = 150;
        bossMeteorModel.damage = 1;
        bossMeteorModel.moveSpeedPixPerSec = 350;

        // Only damage and width are copied into upgrade fields here, plus burnDamageCount further
        // down.
        bossMeteorModel.upgradeDamage = bossMeteorModel.damage;
        bossMeteorModel.upgradeWidth = bossMeteorModel.width;

        bossMeteorModel.areaChangeSpeed = 100;
        bossMeteorModel.damageDelay = 0.3f;
        bossMeteorModel.burnDamageCount = 3;
        bossMeteorModel.upgradeBurnDamageCount = bossMeteorModel.burnDamageCount;
        bossMeteorModel.burnDamageDelay = 1.0f;
        bossMeteorModel.burnDamagePerTick = 1;
        bossMeteorModel.flipY = true;
        bossMeteorModel.setAffectPlayer(true);


        // Same size as the player freeze aura, so the radius below also comes to 250 * 2 * 0.705 =
        // 352.5. The slow factor is 0.6 instead of 0.3, with shorter duration and effect times.
        IceSkillModel bossFreezeAura = new IceSkillModel();
        bossFreezeAura.duration = 3;
        bossFreezeAura.width = 250;
        bossFreezeAura.height = 250;
        bossFreezeAura.speedMultiplier = 0.6f;
        bossFreezeAura.effectDuration = 2;

        bossFreezeAura.upgradeSpeedMultiplier = bossFreezeAura.speedMultiplier;
        bossFreezeAura.upgradeWidth = bossFreezeAura.width;
        bossFreezeAura.upgradeHeight = bossFreezeAura.height;
        bossFreezeAura.upgradeDuration = bossFreezeAura.duration;
        bossFreezeAura.upgradeEffectDuration = bossFreezeAura.effectDuration;

        bossFreezeAura.freezeRadius = bossFreezeAura.width * 2 * 0.705f;
        bossFreezeAura.setAffectPlayer(true);


        SubZeroSkillModel bossSubZeroSkillModel = new SubZeroSkillModel();
        bossSubZeroSkillModel.width = 100;
        bossSubZeroSkillModel.height = 100;

        bossSubZeroSkillModel.effectDuration = 2.5f;
        bossSubZeroSkillModel.moveSpeedPixPerSec = 350;
        bossSubZeroSkillModel.speedMultiplier = 0.5f;

        // These copies read speedMultiplier and moveSpeedPixPerSec, so they must stay after those
        // two assignments.
        bossSubZeroSkillModel.upgradeSpeedMultiplier = bossSubZeroSkillModel.speedMultiplier;
        bossSubZeroSkillModel.upgradeSpeed = bossSubZeroSkillModel.moveSpeedPixPerSec;
        bossSubZeroSkillModel.upgradeEffectDuration = bossSubZeroSkillModel.effectDuration;
        bossSubZeroSkillModel.endWidth = 300;
        bossSubZeroSkillModel.endHeight = 300;
        bossSubZeroSkillModel.damageDelay = 0.3f;
        bossSubZeroSkillModel.setAffectPlayer(true);


        HurricaneModel bossHurricaneModel = new HurricaneModel();
        bossHurricaneModel.damage = 1;
        bossHurricaneModel.width = 100;
        bossHurricaneModel.height = 100;
        bossHurricaneModel.moveSpeedPixPerSec = 250;

        bossHurricaneModel.upgradeDamage = bossHurricaneModel.damage;
        bossHurricaneModel.upgradeWidth = bossHurricaneModel.width;
        bossHurricaneModel.upgradeHeight = bossHurricaneModel.height;


        bossHurricaneModel.setAffectPlayer(true);

        // Its damageDelay of 0.1 is shorter than the player fire aura's 0.5, while the duration is
        // 4 instead of 5.
        FireAuraSkillModel bossFireAuraSkillModel = new FireAuraSkillModel();
        bossFireAuraSkillModel.damage = 1;
        bossFireAuraSkillModel.damageDelay = 0.1f;
        bossFireAuraSkillModel.duration = 4;
        bossFireAuraSkillModel.width = 300;
        bossFireAuraSkillModel.height = 300;

        bossFireAuraSkillModel.upgradeDamage = bossFireAuraSkillModel.damage;
        bossFireAuraSkillModel.upgradeDuration = bossFireAuraSkillModel.duration;
        bossFireAuraSkillModel.upgradeWidth = bossFireAuraSkillModel.width;
        bossFireAuraSkillModel.upgradeHeight = bossFireAuraSkillModel.height;

        bossFireAuraSkillModel.setAffectPlayer(true);

        // Has the same speed, slow factor and effect duration as the boss sub zero and tsunami
        // models, and their upgrade copies follow the same pattern.
        IceBoltModel bossIceBoltModel = new IceBoltModel();
        bossIceBoltModel.width = 100;
        bossIceBoltModel.height = 100;
        bossIceBoltModel.effectDuration = 2.5f;
        bossIceBoltModel.moveSpeedPixPerSec = 350;
        bossIceBoltModel.speedMultiplier = 0.5f;

        bossIceBoltModel.upgradeSpeedMultiplier = bossIceBoltModel.speedMultiplier;
        bossIceBoltModel.upgradeSpeed = bossIceBoltModel.moveSpeedPixPerSec;
        bossIceBoltModel.upgradeEffectDuration = bossIceBoltModel.effectDuration;

        bossIceBoltModel.flipY = true;
        bossIceBoltModel.setAffectPlayer(true);

        TsunamiModel bossTsunamiModel = new TsunamiModel();
        bossTsunamiModel.width = 100;
        bossTsunamiModel.height = 100;
        bossTsunamiModel.effectDuration = 2.5f;
        bossTsunamiModel.moveSpeedPixPerSec = 350;
        bossTsunamiModel.speedMultiplier = 0.5f;

        bossTsunamiModel.upgradeSpeedMultiplier = bossTsunamiModel.speedMultiplier;
        bossTsunamiModel.upgradeSpeed = bossTsunamiModel.moveSpeedPixPerSec;
        bossTsunamiModel.upgradeEffectDuration = bossTsunamiModel.effectDuration;
        bossTsunamiModel.endWidth = 600;
        bossTsunamiModel.endHeight = 200;
        bossTsunamiModel.damageDelay = 0.3f;

        bossTsunamiModel.flipY = true;
        bossTsunamiModel.setAffectPlayer(true);

        // Same 100x400 shape as the player version, with damage 1 every 0.3 over a duration of 3.
        HellFireSkillModel bossHellFireSkillModel = new HellFireSkillModel();

        bossHellFireSkillModel.damage = 1;
        bossHellFireSkillModel.damageDelay = 0.3f;
        bossHellFireSkillModel.duration = 3;
        bossHellFireSkillModel.width = 100;
        bossHellFireSkillModel.height = 400;

        bossHellFireSkillModel.upgradeDamage = bossHellFireSkillModel.damage;
        bossHellFireSkillModel.upgradeWidth = bossHellFireSkillModel.width;
        bossHellFireSkillModel.upgradeDuration = bossHellFireSkillModel.duration;
        bossHellFireSkillModel.flipY = true;
        bossHellFireSkillModel.setAffectPlayer(true);

        StormSkillModel bossStormSkillModel = new StormSkillModel();

        bossStormSkillModel.damage = 1;
        bossStormSkillModel.damageDelay = 0.5f;
        bossStormSkillModel.duration = 3;
        bossStormSkillModel.width = 300;
        bossStormSkillModel.height = 300;

        bossStormSkillModel.upgradeDamage = bossStormSkillModel.damage;
        bossStormSkillModel.upgradeWidth = bossStormSkillModel.width;
        bossStormSkillModel.upgradeHeight = bossStormSkillModel.height;
        bossStormSkillModel.upgradeDuration = bossStormSkillModel.duration;

        // Computed after the upgrade copies but still from the current width: 300 * 0.705 = 211.5.
        bossStormSkillModel.radius = bossStormSkillModel.width * 0.705f;

        bossStormSkillModel.setAffectPlayer(true);


        // Matches the player air pocket model except for damage 1 and the boss-only flags and
        // upgrade copies.
        AirPocketSkillModel bossAirPocketSkillModel = new AirPocketSkillModel();
        bossAirPocketSkillModel.width = 300;
        bossAirPocketSkillModel.height = 100;
        bossAirPocketSkillModel.effectDuration = 5;
        bossAirPocketSkillModel.moveSpeedPixPerSec = 350;
        bossAirPocketSkillModel.speedMultiplier = 0.3f;
        bossAirPocketSkillModel.damage = 1;

        bossAirPocketSkillModel.upgradeDamage = bossAirPocketSkillModel.damage;
        bossAirPocketSkillModel.upgradeSpeed = bossAirPocketSkillModel.moveSpeedPixPerSec;

        bossAirPocketSkillModel.flipY = true;
        bossAirPocketSkillModel.setAffectPlayer(true);

        // Matches the player vacuum model except for damage 1, and it sets no flipY.
        VacuumSkillModel bossVacuumSkillModel = new VacuumSkillModel();
        bossVacuumSkillModel.width = 200;
        bossVacuumSkillModel.height = 100;
        bossVacuumSkillModel.effectDuration = 5;
        bossVacuumSkillModel.moveSpeedPixPerSec = 350;
        bossVacuumSkillModel.speedMultiplier = 0.3f;
        bossVacuumSkillModel.damage = 1;

        bossVacuumSkillModel.upgradeDamage = bossVacuumSkillModel.damage;
        bossVacuumSkillModel.upgradeSpeed = bossVacuumSkillModel.moveSpeedPixPerSec;

        bossVacuumSkillModel.setAffectPlayer(true);

        // Only duration is copied into an upgrade field for this model.
        VacuumAuraSkillModel bossVacuumAuraSkillModel = new VacuumAuraSkillModel();
        bossVacuumAuraSkillModel.damage = 1;
        bossVacuumAuraSkillModel.damageDelay = 0.5f;
        bossVacuumAuraSkillModel.duration = 3;
        bossVacuumAuraSkillModel.upgradeDuration = bossVacuumAuraSkillModel.duration;

        bossVacuumAuraSkillModel.width = 100;
        bossVacuumAuraSkillModel.height = 100;
        bossVacuumAuraSkillModel.setAffectPlayer(true);


        // Each model is stored under the type it reports itself. If two models reported the same
        // type, HashMap would keep only the later put.
        playerSkillModels.put(fireBlastModel.getSkillType(), fireBlastModel);
        playerSkillModels.put(meteorModel.getSkillType(), meteorModel);
        playerSkillModels.put(freezeAura.getSkillType(), freezeAura);
        playerSkillModels.put(subZeroSkillModel.getSkillType(), subZeroSkillModel);
        playerSkillModels.put(hurricaneModel.getSkillType(), hurricaneModel);
        playerSkillModels.put(cobraBiteModel.getSkillType(), cobraBiteModel);
        playerSkillModels.put(fireAuraSkillModel.getSkillType(), fireAuraSkillModel);
        playerSkillModels.put(hellFireSkillModel.getSkillType(), hellFireSkillModel);
        playerSkillModels.put(stormSkillModel.getSkillType(), stormSkillModel);
        playerSkillModels.put(starFallSkillModel.getSkillType(), starFallSkillModel);
        playerSkillModels.put(hailSkillModel.getSkillType(), hailSkillModel);
        playerSkillModels.put(iceBoltModel.getSkillType(), iceBoltModel);
        playerSkillModels.put(tsunamiModel.getSkillType(), tsunamiModel);
        playerSkillModels.put(lightningSphereModel.getSkillType(), lightningSphereModel);
        playerSkillModels.put(airPocketSkillModel.getSkillType(), airPocketSkillModel);
        playerSkillModels.put(vacuumSkillModel.getSkillType(), vacuumSkillModel);
        playerSkillModels.put(vacuumAuraSkillModel.getSkillType(), vacuumAuraSkillModel);

        // Runs after the player puts and before the boss puts, over whatever player entries were
        // just registered. The boss map is still empty at this point either way.
        calculatePlayerSkillUpgrades();

        // Thirteen boss puts. For any type not registered here, bossSkillModels.get returns null
        // in the boss and enemy lookups.
        bossSkillModels.put(bossFireBlastModel.getSkillType(), bossFireBlastModel);
        bossSkillModels.put(bossMeteorModel.getSkillType(), bossMeteorModel);
        bossSkillModels.put(bossFreezeAura.getSkillType(), bossFreezeAura);
        bossSkillModels.put(bossSubZeroSkillModel.getSkillType(), bossSubZeroSkillModel);
        bossSkillModels.put(bossHurricaneModel.getSkillType(), bossHurricaneModel);
        bossSkillModels.put(bossFireAuraSkillModel.getSkillType(), bossFireAuraSkillModel);
        bossSkillModels.put(bossHellFireSkillModel.getSkillType(), bossHellFireSkillModel);
        bossSkillModels.put(bossStormSkillModel.getSkillType(), bossStormSkillModel);
        bossSkillModels.put(bossIceBoltModel.getSkillType(), bossIceBoltModel);
        bossSkillModels.put(bossTsunamiModel.getSkillType(), bossTsunamiModel);
        bossSkillModels.put(bossAirPocketSkillModel.getSkillType(), bossAirPocketSkillModel);
        bossSkillModels.put(bossVacuumSkillModel.getSkillType(), bossVacuumSkillModel);
        bossSkillModels.put(bossVacuumAuraSkillModel.getSkillType(), bossVacuumAuraSkillModel);
    }

    /**
     * Each constant carries a nature, an icon region string, skeleton info and a description text.
     * The string and skeleton are the handles other code uses to find assets.
     */
    public static enum SKILL {

        /**
         * NONE, SPEED_EFFECT and BURN_EFFECT pass null skeleton info, so getSkeletonInfo returns
         * null for them.
         */
        NONE(Nature.NONE, "", null, ""),
        SPEED_EFFECT(Nature.NONE, "", null, ""),
        BURN_EFFECT(Nature.NONE, "", null, ""),
        /**
         * Shares SkeletonFactory.VACUUM_PIPE with VACUUM. Its region "vacuum" is a substring of
         * VACUUM's "vacuum_pipe", and it is declared earlier, which matters for getSkillByRegion.
         */
        VACUUM_AURA(Nature.AIR, "vacuum", SkeletonFactory.VACUUM_PIPE, ""),

        FIRE_BLAST(
                Nature.FIRE,
                "fire_blast",
                SkeletonFactory.FIRE_BLAST,
                "Most dragons are able to spit fire. But not all are cool enough to hit multiple enemies at the same time."
        ),
        ICEAURA(
                Nature.WATER,
                "ice_aura",
                SkeletonFactory.ICE_AURA,
                "Some dragons are so terrifying - they literally freeze their enemies in place."
        ),
        HURRICANE(
                Nature.AIR,
                "hurricane",
                SkeletonFactory.HURRICANE,
                "Those who spend most of their time in the air, soon learn to control it."
        ),
        COBRA_BITE(
                Nature.WATER,
                "cobra_bit",
                SkeletonFactory.COBRA_BITE,
                "Their distant cousins snakes may be famous for their venom, but not many know they’ve learned it from dragons."
        ),
        FIRE_AURA(
                Nature.FIRE,
                "fire_aura",
                SkeletonFactory.FIRE_AURA,
                "Never corner a dragon. There’s enough fire inside him for a lifetime of barbeques."
        ),
        ICE_BOLT(
                Nature.WATER,
                "ice_bolt",
                SkeletonFactory.ICE_BOLT,
                "It is truly a chilling thought to get hit by an icicle"
        ),
        VACUUM(
                Nature.AIR,
                "vacuum_pipe",
                SkeletonFactory.VACUUM_PIPE,
                "If there’s one thing dragons enjoy more than anything in the world - it’s shiny stuff."
        ),
        SHOOTING_STARS(
                Nature.FIRE, "starfall",
                SkeletonFactory.STAR_FALL,
                "When stars are falling - no one is safe."
        ),
        HAIL(
                Nature.WATER,
                "shower_of_hail",
                SkeletonFactory.SHOWER_OF_HAIL,
                "Most creatures would perish in such severe weather conditions. But it only makes the dragons stronger."
        ),
        FIRE_TAIL(
                Nature.FIRE,
                "hell_fire",
                SkeletonFactory.HELL_FIRE,
                "If burning everything in front of you is not enough - there’s always the back!"
        ),
        ABSOLUTE_ZERO(
                Nature.WATER,
                "sub_zero",
                SkeletonFactory.SUB_ZERO,
                "Dragons are masters of all elements. Sometimes they even freeze their prey for later."
        ),
        AIR_HOLE(
                Nature.AIR,
                "air_pocket",
                SkeletonFactory.AIR_POCKET,
                "Dragons never go on diets and still manage to look amazing. What truly majestic creatures!"
        ),
        /**
         * Its region string and skeleton constant use names other than the enum's own, so lookups
         * must use "ball_lightning" and CHAIN_LIGHTNING.
         */
        LIGHTNING_SPHERE(
                Nature.AIR,
                "ball_lightning",
                SkeletonFactory.CHAIN_LIGHTNING,
                "Nature is a harsh mistress. Thankfully she’s on our side."
        ),
        METEOR(
                Nature.FIRE,
                "meteor",
                SkeletonFactory.METEOR,
                "Getting hit with a meteor will sting the next morning. And the next.. and the one after.."
        ),
        TSUNAMI(
                Nature.FIRE,
                "tsunami",
                SkeletonFactory.TSUNAMI,
                "Getting caught in one will leave your enemies dazed and confused."
        ),
        STORM(
                Nature.FIRE,
                "storm",
                SkeletonFactory.STORM,
                "They say lightning strikes but once. Obviously they have never met this dragon before."
        );

        /**
         * Package-private, so code in this package can read iconRegion, nature and skeletonInfo
         * directly. nature has no getter in this enum.
         */
        String iconRegion;
        Nature nature;
        SkeletonInfo skeletonInfo;
        private String textDescription;

        /**
         * Stores the four values unchanged. The description may be an empty string, as it is for
         * the first four constants.
         */
        SKILL(Nature nature, String iconRegion, SkeletonInfo skeletonInfo, String description) {
            this.iconRegion = iconRegion;
            this.nature = nature;
            this.skeletonInfo = skeletonInfo;
            this.textDescription = description;
        }

        public String getIconRegion() {
            return iconRegion;
        }

        public SkeletonInfo getSkeletonInfo() {
            return skeletonInfo;
        }

        /**
         * Scans constants in declaration order and returns the first whose iconRegion contains the
         * given text, not the first that equals it. So "vacuum" resolves to VACUUM_AURA, "pipe" to
         * VACUUM, and "fire" to FIRE_BLAST, which comes before FIRE_AURA.
         */
        public static SKILL getSkillByRegion(String region) {
            for (SKILL skill : SKILL.values()) {
                // The argument is the substring being searched for. A short region can therefore
                // match a longer one, which is why declaration order decides ties.
                if (skill.iconRegion.contains(region)) {
                    return skill;
                }
            }
            // Returned when no constant's region contains the text, so callers get NONE instead of
            // null.
            return SKILL.NONE;
        }

        public String getTextDescription() {
            return textDescription;
        }
    }
}
