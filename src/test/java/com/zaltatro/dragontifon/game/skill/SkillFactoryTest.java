/*
 * Opens the first level to get a live dragon and builds the player skills. It then asks for the
 * boss versions of the meteor and vacuum models tied to that dragon. The checks are that the boss
 * meteor burns three times and the boss vacuum does one point of damage.
 */
package com.zaltatro.dragontifon.game.skill;

import static org.junit.Assert.assertEquals;

import com.zaltatro.dragontifon.HeadlessGame;
import com.zaltatro.dragontifon.game.Dragon;
import com.zaltatro.dragontifon.game.skill.skills.Meteor;
import com.zaltatro.dragontifon.game.skill.skills.Vacuum;
import com.zaltatro.dragontifon.screen.game.GamePlayScreen;

import org.junit.Test;

public class SkillFactoryTest extends HeadlessGame {

    @Test
    public void bossMeteorBurnsAndBossVacuumHurts() {
        openMainMenu();
        startFirstLevel();
        Dragon boss = GamePlayScreen.instance.getDragon();
        SkillFactory.createPlayerSkills();

        Meteor.MeteorModel meteor = (Meteor.MeteorModel) SkillFactory.getBossSkillModel(SkillFactory.SKILL.METEOR, boss);
        // Delta 0 makes the float comparison exact.
        assertEquals(3, meteor.upgradeBurnDamageCount, 0);
        Vacuum.VacuumSkillModel vacuum = (Vacuum.VacuumSkillModel) SkillFactory.getBossSkillModel(SkillFactory.SKILL.VACUUM, boss);
        assertEquals(1, vacuum.upgradeDamage, 0);
    }
}
