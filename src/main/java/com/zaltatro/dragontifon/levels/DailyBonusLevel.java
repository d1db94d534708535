/*
 * Runs the daily bonus level in one of three modes: SURVIVE, KILL or BOSS. The enemy pool,
 * distances and bosses come from DailyQuestLevelConfigurator's static state, so reconfigurate() or
 * CreateDailyQuest() must fill it before construction. prepareLevel() sets the target distance for
 * the mode. createEnemies() spawns regular waves, or switches once to the boss fight when the BOSS
 * target is reached. levelProcess() decides completion or game over for SURVIVE and KILL.
 */
package com.zaltatro.dragontifon.levels;

import com.badlogic.gdx.math.MathUtils;
import com.zaltatro.dragontifon.Preferences;
import com.zaltatro.dragontifon.game.Enemies.Enemy;
import com.zaltatro.dragontifon.game.Enemies.EnemyTypes;
import com.zaltatro.dragontifon.game.skill.Skill;
import com.zaltatro.dragontifon.game.skill.SkillManager;
import com.zaltatro.dragontifon.levels.levelData.LevelData;
import com.zaltatro.dragontifon.screen.game.GamePlayScreen;
import com.zaltatro.dragontifon.screen.game.GameState;

public class DailyBonusLevel extends Level {

    /**
     * Counts every regular enemy spawned. levelProcess() subtracts the enemies still alive to get
     * how many are gone.
     */
    private int enemyNumber;

    DailyQuestLevelConfigurator.GameType currentGameType;
    private final LevelData levelData;

    public DailyBonusLevel(GamePlayScreen gamePlayScreen, int id) {
        super(gamePlayScreen, Levels.getById(id));

        // The mode is read from the stored preference rather than from the configurator's static
        // field.
        int gameTypeId = Preferences.getInstance().getInt(DailyQuestLevelConfigurator.DAILY_GAME_TYPE_KEY);
        
        currentGameType = DailyQuestLevelConfigurator.GameType.getGameTypeById(gameTypeId);
        levelData = new LevelData(DailyQuestLevelConfigurator.getEnemies());
        
        Preferences.getInstance().setBoolean("IS_DAILY_TUT_COMPLETE", true);
    }
    
    @Override
    public void prepareLevel() {
        super.prepareLevel();

        // BOSS has no case, so its target distance stays whatever super.prepareLevel() set.
        switch (currentGameType){
            case SURVIVE:
                targenDistance = DailyQuestLevelConfigurator.getMaxDistance();
                // With health set to 1, a single hit ends a SURVIVE run.
                gamePlayScreen.getDragon().getModel().setHealth(1);
                break;
            case KILL:
                // Gives 500 distance units per required kill. For example, 30 enemies give a limit
                // of 15000.
                targenDistance = DailyQuestLevelConfigurator.getMaxEnemies()*500;
                break;
            
        }
    }
    

    @Override
    protected void createEnemies(float delta) {
        
         // Non-BOSS modes always take the wave branch below. In BOSS mode, regular waves stop once
         // the target is reached.
         if (gamePlayScreen.getDragon().getDistance() >= targenDistance &&
            currentGameType == DailyQuestLevelConfigurator.GameType.BOSS) {

            // The bossActivated guard makes the boss setup run only once, even though this branch
            // is entered on every frame after the target.
            if (!bossActivated) {

                gamePlayScreen.getDragon().setBossBattle(true);
                gamePlayScreen.getHud().fadeDistanceSpeed();

                bossActivated = true;
                
                // Ends active skills that neither affect the player nor are auras, so no leftover
                // effects hit the bosses.
                for (Skill skill : SkillManager.get().getEnemyAffectedSkills()) {
                    if (!skill.getSkillModel().isAffectPlayer() &&
                            !skill.getSkillModel().isAura()) {
                        skill.finish();
                    }
                }
                

                // Remaining regular enemies stop colliding and flee at triple speed, which clears
                // the field for the bosses.
                for (Enemy enemy : gamePlayScreen.getEnemyManager().getEnemies()) {
                    enemy.setCollide(false);
                    enemy.setRunAway(true);
                    
                    enemy.getModel().setMovementSpeed(enemy.getModel().getMovementSpeed()*3);
                }
                
                gamePlayScreen.getEnemyFactory().createEnemy(DailyQuestLevelConfigurator.getBoss1(), 1, levelData);

                // A second boss is spawned only when the configurator picked one. NULL means a
                // single-boss quest.
                if (DailyQuestLevelConfigurator.getBoss2() != EnemyTypes.NULL) {
                    gamePlayScreen.getEnemyFactory().createEnemy(DailyQuestLevelConfigurator.getBoss2(), 2, levelData);
                }

            }

        } else {

            timeWaveCounter += delta;

            // A new enemy spawns only after more than 2 seconds have passed and while fewer than 8
            // enemies are alive.
            if (timeWaveCounter > 2 && gamePlayScreen.getEnemyManager().getEnemies().size() < 8) {

                timeWaveCounter = 0;

                // Picks a random entry from the quest's enemy pool. Its index plus one is passed
                // as the spawn slot.
                int randomEnemyI = MathUtils.random(0, levelData.getEnemyBasicUnitModels().length - 1);
                EnemyTypes enemyName = EnemyTypes.getEnemyByLevelNumber(levelData.getEnemyBasicUnitModels()[randomEnemyI].getEnemyLevel());

                gamePlayScreen.getEnemyFactory().createEnemy(enemyName, randomEnemyI + 1, levelData);
                enemyNumber++;

            }
        }
    }

    @Override
    public void levelProcess(float delta) {
        super.levelProcess(delta);
        
        if(currentGameType == DailyQuestLevelConfigurator.GameType.SURVIVE){
           if (gamePlayScreen.getDragon().getDistance() >= targenDistance) {
                gamePlayScreen.setState(GameState.COMPLETED);
            } 
        }
        else if(currentGameType == DailyQuestLevelConfigurator.GameType.KILL){
            
           // Kills are estimated as spawned minus alive. For example, 25 spawned with 3 alive
           // counts as 22; with a target of 20 the level completes.
           if(enemyNumber - gamePlayScreen.getEnemyManager().getEnemies().size() >= DailyQuestLevelConfigurator.getMaxEnemies()){
               gamePlayScreen.setState(GameState.COMPLETED);
           }
           
           // Uses the opposite threshold to the check above, so in one frame only one of the two
           // states can be set. Reaching the distance limit short of the kill count ends the game.
           if(gamePlayScreen.getDragon().getDistance() >= targenDistance && enemyNumber - gamePlayScreen.getEnemyManager().getEnemies().size() < DailyQuestLevelConfigurator.getMaxEnemies()){
                        gamePlayScreen.setState(GameState.GAME_OVER);
           }
        
        }
    }

}
