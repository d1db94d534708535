/*
 * Callback base for dragon events; every method is empty, so subclasses override only what they
 * need.
 */
package com.zaltatro.dragontifon.screen.game;

import com.zaltatro.dragontifon.game.skill.SkillFactory;

public abstract class DragonListener
{
    public void moveUpEnded() {};
    public void basicHit(int hittedCount) {};
    public void missed() {};
    public void hitted(int damage) {}
    public void scored(int pts) {};
    public void attack(){};
    public void useSkill(SkillFactory.SKILL skillType){}
}
