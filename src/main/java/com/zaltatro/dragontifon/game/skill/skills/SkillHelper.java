/*
 * Static helpers for skills: a distance-based falloff for area damage, and scaling of base skill
 * values by upgrade levels. The upgrade methods read the per-skill UpgradeInfo from
 * GamePlayScreen.instance, so they need the game screen and an entry for that skill to exist.
 */
package com.zaltatro.dragontifon.game.skill.skills;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.zaltatro.dragontifon.game.BasicUnit;
import com.zaltatro.dragontifon.game.skill.SkillFactory;
import com.zaltatro.dragontifon.game.skill.upgrade.UpgradeInfo;
import com.zaltatro.dragontifon.game.skill.upgrade.UpgradeLevels;
import com.zaltatro.dragontifon.game.skill.upgrade.UpgradeTypes;
import com.zaltatro.dragontifon.screen.game.GamePlayScreen;

import java.util.HashMap;

public class SkillHelper 
{
	/**
	 * Returns a factor from 0 to 1: the distance between the two actors, minus 50 and minus half
	 * the target's smaller collision side, divided by half the area's larger side minus 50. E.g.
	 * distance 200, a 40 by 60 target and a 400 by 300 area give (200-50-20)/(200-50) = 130/150,
	 * so the factor is 1 - 0.867 ≈ 0.13; a negative remainder gives 1.
	 */
	public static float calculateAreaEffect(Group damager, BasicUnit target,
                                            float areaWidth, float areaHeight)
	{
		float disatance = calculateDistance(damager, target)
				- 50
				- Math.min(target.getCollisionRect().getHeight(), target
						.getCollisionRect().getWidth()) / 2;

		Gdx.app.log("Console", "Calc distanse: "+disatance);

		if (disatance < 0)
			return 1;
		else
			return 1 - Math.min(
					disatance
							/ (Math.max(areaHeight, areaWidth) / 2 - 50), 1f);
	}

	/**
	 * The effect argument is the full damage that gets scaled; e.g. 30 × 0.13 = 3.9 rounds to 4,
	 * and any result below 1 becomes 1.
	 */
	public static int calculateAreaDamage(float effect, Group damager,
                                          BasicUnit target, Rectangle areaRect)
	{
		float teffect=calculateAreaEffect(damager, target, areaRect.getWidth(), areaRect.getHeight())*effect;
		Gdx.app.log("Console", "Calc damage: "+teffect);
		return teffect<1?1:MathUtils.round(teffect);
	}

	/**
	 * Euclidean distance between the actors' positions, truncated toward zero to an int.
	 */
	public static int calculateDistance(Group g1, Group g2) 
	{
		return (int) Math.sqrt(Math.pow(g2.getX() - g1.getX(), 2)
				+ Math.pow(g2.getY() - g1.getY(), 2));
	}

	public static int calculateDistance(float X1, float Y1, float X2, float Y2) 
	{
		return (int) Math.sqrt(Math.pow(X2 - X1, 2) + Math.pow(Y2 - Y1, 2));
	}
	
	public static float calculateNewDamage(float damage, SkillFactory.SKILL skill)
	{
		return calculateUpgradeSkillValue(damage, skill, UpgradeTypes.POWER);
	}
	
	public static float calculateNewTime(float time, SkillFactory.SKILL skill)
	{
		return calculateUpgradeSkillValue(time, skill, UpgradeTypes.TIME);
	}
	
	public static float calculateNewRange(float range, SkillFactory.SKILL skill)
	{
		return calculateUpgradeSkillValue(range, skill, UpgradeTypes.RANGE);
	}
	
	// Each power level lowers the value by its percent of the base value
	public static float calculateNewFreezeValue(float freeze, SkillFactory.SKILL skill)
	{
		HashMap<SkillFactory.SKILL, UpgradeInfo> infos = GamePlayScreen.instance.getSkillUpgradeInfos();
		UpgradeInfo info = infos.get(skill);
		
		UpgradeLevels upgradeLevel = info.getUpgradeLevelByType(UpgradeTypes.POWER);
		
		float startValue = freeze;
		// Each level's percent applies to the original value, not to the running total; e.g. 0.5
		// with level-1 and level-2 percents of 0.1 and 0.2 gives 0.5 - 0.05 - 0.1 = 0.35.
		for (int i = upgradeLevel.getLevel(); i>0; i--)
		{
			freeze -= UpgradeLevels.getUpgradeLevel((byte)i).getPercent() * startValue;
		}
		
		return freeze;
	}
	
	/**
	 * Adds each level's percent of the starting value for every level from the current one down to
	 * 1; e.g. base 10 at level 2 with percents of 0.1 and 0.2 gives 10 + 2 + 1 = 13, and level 0
	 * returns the value unchanged.
	 */
	private static float calculateUpgradeSkillValue(float value, SkillFactory.SKILL skill, UpgradeTypes upgradeType)
	{
		HashMap<SkillFactory.SKILL, UpgradeInfo> infos = GamePlayScreen.instance.getSkillUpgradeInfos();
		UpgradeInfo info = infos.get(skill);
		
		UpgradeLevels upgradeLevel = info.getUpgradeLevelByType(upgradeType);
		
		float startValue = value;
		for (int i = upgradeLevel.getLevel(); i>0; i--)
		{
			value += UpgradeLevels.getUpgradeLevel((byte)i).getPercent() * startValue;
		}
		
		return value;
	}
	
}
