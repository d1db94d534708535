/*
 * Creates and holds the current daily quest in static fields that mirror Preferences entries.
 * CreateDailyQuest() draws a random mode, level, enemy pool and bosses from how many levels were
 * completed in a row, and writes both the fields and the preferences. reconfigurate() rebuilds the
 * fields from those preferences, for example after a restart. DailyBonusLevel then reads them
 * through the static getters. deactivate() only clears the availability flag.
 */
package com.zaltatro.dragontifon.levels;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.zaltatro.dragontifon.Preferences;
import com.zaltatro.dragontifon.game.Enemies.EnemyTypes;

public class DailyQuestLevelConfigurator {
    
    public static final String IS_DAILY_BONUS_AVAILABLE = "IS_DAILY_BONUS_AVAILABLE";
    public static final String DAILY_BONUS_LEVEL_ID = "DAILY_BONUS_LEVEL_ID";
    public static final String DAILY_GAME_TYPE_KEY = "DAYLY_GAME_TYPE";
    
    public static final String DAILY_BONUS_BOSS1_ID = "DAILY_BONUS_BOSS1_ID";
    public static final String DAILY_BONUS_BOSS2_ID = "DAILY_BONUS_BOSS2_ID";

    public static final String DAILY_BONUS_MAX_DISTANCE = "DAILY_BONUS_MAX_DIST";
    public static final String DAILY_BONUS_MAX_ENEMIES = "DAILY_BONUS_MAX_ENEMIES";

    public static final String DAILY_BONUS_ENEMY1_ID = "DAILY_BONUS_ENEMY1_ID";
    public static final String DAILY_BONUS_ENEMY2_ID = "DAILY_BONUS_ENEMY2_ID";
    public static final String DAILY_BONUS_ENEMY3_ID = "DAILY_BONUS_ENEMY3_ID";

    /**
     * Set to true by both reconfigurate() and CreateDailyQuest(). Only deactivate() clears it.
     */
    private static boolean isDailyQuestAvailable;
    private static int levelId;
    private static EnemyTypes boss1 = EnemyTypes.NULL;
    private static EnemyTypes boss2 = EnemyTypes.NULL;
    
    private static int maxDistance = 0;
    private static int maxEnemies = 0;
    
    private static Array<EnemyTypes> enemies = new Array<EnemyTypes>();

    private static GameType currentGameType = GameType.BOSS;

    /**
     * Does not read IS_DAILY_BONUS_AVAILABLE. It marks the quest available and falls back to
     * defaults when keys are missing: level 0, BOSS, boss level 1, no second boss, 8000 distance,
     * 30 enemies, enemy level 0.
     */
    public static void reconfigurate(){
        isDailyQuestAvailable = true;
        levelId = Preferences.getInstance().getInt(DailyQuestLevelConfigurator.DAILY_BONUS_LEVEL_ID, 0);
        
        int gameTypeId = Preferences.getInstance().getInt(DailyQuestLevelConfigurator.DAILY_GAME_TYPE_KEY, 0);
        
        currentGameType = GameType.getGameTypeById(gameTypeId);
        
        boss1 = EnemyTypes.getBossByLevelNumber(Preferences.getInstance().getInt(DailyQuestLevelConfigurator.DAILY_BONUS_BOSS1_ID, 1));
        boss2 = EnemyTypes.getBossByLevelNumber(Preferences.getInstance().getInt(DailyQuestLevelConfigurator.DAILY_BONUS_BOSS2_ID, -1));

        maxDistance = Preferences.getInstance().getInt(DailyQuestLevelConfigurator.DAILY_BONUS_MAX_DISTANCE, 8000);
        maxEnemies = Preferences.getInstance().getInt(DailyQuestLevelConfigurator.DAILY_BONUS_MAX_ENEMIES, 30);

        // Rebuilds the enemy pool from the three stored slots. A stored -1 maps to NULL and that
        // slot is skipped.
        enemies.clear();
        enemies.add(EnemyTypes.getEnemyByLevelNumber(Preferences.getInstance().getInt(DailyQuestLevelConfigurator.DAILY_BONUS_ENEMY1_ID, 0)));
        EnemyTypes e2 = EnemyTypes.getEnemyByLevelNumber(Preferences.getInstance().getInt(DailyQuestLevelConfigurator.DAILY_BONUS_ENEMY2_ID, -1));

        if (e2 != EnemyTypes.NULL) {
            enemies.add(e2);
        }

        EnemyTypes e3 = EnemyTypes.getEnemyByLevelNumber(Preferences.getInstance().getInt(DailyQuestLevelConfigurator.DAILY_BONUS_ENEMY3_ID, -1));

        if (e3 != EnemyTypes.NULL) {
            enemies.add(e3);
        }
    }
    
    public static void deactivate(){
        isDailyQuestAvailable = false;
        Preferences.getInstance().setBoolean(DailyQuestLevelConfigurator.IS_DAILY_BONUS_AVAILABLE, false);
    }

    /**
     * An instance method, unlike the rest of the class, but it writes the shared static state.
     * SURVIVE and KILL quests leave the boss fields and keys as they were.
     */
    public void CreateDailyQuest() {
        isDailyQuestAvailable = true;
        Preferences.getInstance().setBoolean(DailyQuestLevelConfigurator.IS_DAILY_BONUS_AVAILABLE, true);
        
       
        
        // Draws an index from 0 to 2 inclusive, which covers all three GameType values.
        currentGameType = GameType.values()[MathUtils.random(0, 2)];
        Preferences.getInstance().setInt(DailyQuestLevelConfigurator.DAILY_GAME_TYPE_KEY, currentGameType.getGameId());

        
        // count consecutive completed levels starting from level 1
        int maxLevelId = 0;
        // Checks levels 1 to 11, so maxLevelId ends up from 0 to 11.
        for (int i = 1; i < 12; i++) {
            if (Preferences.getInstance().getBoolean("LEVEL_COMPLETED" + i)) {
                maxLevelId++;
            } else {
                break;
            }
        }
        
        // The quest level is any id from 0 up to the count of levels completed in a row.
        levelId = MathUtils.random(0, maxLevelId);
        
        // Adds enemy types for level numbers 0..maxLevelId+1, in place of the last quest's. With
        // maxLevelId 2 that is 0, 1, 2 and 3.
        enemies.clear();
        for(int i = 0; i <= maxLevelId+1; i++){
            enemies.add(EnemyTypes.getEnemyByLevelNumber(i));
        }
        
        Preferences.getInstance().setInt(DailyQuestLevelConfigurator.DAILY_BONUS_LEVEL_ID, levelId);

        switch(currentGameType){
            case SURVIVE:
                // Both random ranges are inclusive: 8000 to 10000 distance, or 20 to 30 kills.
                maxDistance = MathUtils.random(8000, 10000);
                Preferences.getInstance().setInt(DailyQuestLevelConfigurator.DAILY_BONUS_MAX_DISTANCE, maxDistance);
            break;
            case KILL:
                maxEnemies = MathUtils.random(20, 30);
                Preferences.getInstance().setInt(DailyQuestLevelConfigurator.DAILY_BONUS_MAX_ENEMIES, maxEnemies);
            break;
            case BOSS:
                // Two bosses are chosen only on a coin flip, and only when at least one level has
                // been completed.
                if(!MathUtils.randomBoolean() && maxLevelId != 0){
                    
                    // With one completed level the range 1 to 2 holds exactly two bosses, so both
                    // are taken without drawing.
                    if(maxLevelId == 1){
                        boss1 = EnemyTypes.getBossByLevelNumber(1);
                        Preferences.getInstance().setInt(DailyQuestLevelConfigurator.DAILY_BONUS_BOSS1_ID, 1);

                        boss2 = EnemyTypes.getBossByLevelNumber(2);
                        Preferences.getInstance().setInt(DailyQuestLevelConfigurator.DAILY_BONUS_BOSS2_ID, 2);
                    }
                    else{
                        int boss1Id = MathUtils.random(1, maxLevelId+1);
                        boss1 = EnemyTypes.getBossByLevelNumber(boss1Id);
                        Preferences.getInstance().setInt(DailyQuestLevelConfigurator.DAILY_BONUS_BOSS1_ID, boss1Id);

                        int boss2Id = MathUtils.random(1, maxLevelId+1);
                        boss2 = EnemyTypes.getBossByLevelNumber(boss2Id);

                        // A duplicate is moved to the next level, or to the previous one if that
                        // goes past the range. For example, with maxLevelId 3 the range is 1 to 4;
                        // both drawn as 4 gives 5, which is too high, so boss2 becomes 3.
                        if(boss2 == boss1){

                            int id = boss1.getLevelNumber() + 1;

                            if(id > maxLevelId + 1){
                                id = boss1.getLevelNumber() - 1;
                            }

                            boss2Id = id;
                            boss2 = EnemyTypes.getBossByLevelNumber(boss2Id);
                        }
                        Preferences.getInstance().setInt(DailyQuestLevelConfigurator.DAILY_BONUS_BOSS2_ID, boss2Id);
                    }
                }
                else{
                    boss2 = EnemyTypes.NULL;
                    // With no completed levels, the first boss is stored under id 1.
                    if (maxLevelId == 0) {
                        boss1 = EnemyTypes.BOSS_FNYAK;
                        Preferences.getInstance().setInt(DailyQuestLevelConfigurator.DAILY_BONUS_BOSS1_ID, 1);
                        Preferences.getInstance().setInt(DailyQuestLevelConfigurator.DAILY_BONUS_BOSS2_ID, -1);

                    } else {

                        int boss1Id = MathUtils.random(1, maxLevelId + 1);
                        boss1 = EnemyTypes.getBossByLevelNumber(boss1Id);
                        Preferences.getInstance().setInt(DailyQuestLevelConfigurator.DAILY_BONUS_BOSS1_ID, boss1Id);
                        Preferences.getInstance().setInt(DailyQuestLevelConfigurator.DAILY_BONUS_BOSS2_ID, -1);
                    }
                }
                
                // Removes from the pool any enemy type that matches a chosen boss's level number,
                // so regular waves don't repeat a boss's level.
                for(int i = 0; i < enemies.size; i++){
                
                    if(enemies.get(i) == EnemyTypes.getEnemyByLevelNumber(boss1.getLevelNumber())){
                        enemies.removeIndex(i);
                        // recheck the element shifted into this index
                        i--;
                    }
                    else if(enemies.get(i) == EnemyTypes.getEnemyByLevelNumber(boss2.getLevelNumber())){
                        enemies.removeIndex(i);
                        i--;
                    }
                }
                
            break;
        }
      
        // Shuffles, then stores the first three level numbers as the persisted slots. -1 marks a
        // slot left empty.
        enemies.shuffle();
        Preferences.getInstance().setInt(DailyQuestLevelConfigurator.DAILY_BONUS_ENEMY1_ID, enemies.get(0).getLevelNumber());
       
        if(enemies.size > 1){
            Preferences.getInstance().setInt(DailyQuestLevelConfigurator.DAILY_BONUS_ENEMY2_ID, enemies.get(1).getLevelNumber());
        }
        else{
            Preferences.getInstance().setInt(DailyQuestLevelConfigurator.DAILY_BONUS_ENEMY2_ID, -1);
        }
       
        if(enemies.size > 2){
            Preferences.getInstance().setInt(DailyQuestLevelConfigurator.DAILY_BONUS_ENEMY3_ID, enemies.get(2).getLevelNumber());
        }
        else{
            Preferences.getInstance().setInt(DailyQuestLevelConfigurator.DAILY_BONUS_ENEMY3_ID, -1);
        }
        
        // libGDX removeRange includes both ends, so this cuts the in-memory list down to the three
        // stored entries.
        if(enemies.size > 3){
            enemies.removeRange(3, enemies.size-1);
        }
        
    }

    public static boolean isDailyQuestAvailable() {
        return isDailyQuestAvailable;
    }
    
    public static int getLevelId() {
        return levelId;
    }

    public static GameType getCurrentGameType() {
        return currentGameType;
    }

    
    public static EnemyTypes getBoss1() {
        return boss1;
    }

    public static EnemyTypes getBoss2() {
        return boss2;
    }

    public static int getMaxDistance() {
        return maxDistance;
    }

    public static int getMaxEnemies() {
        return maxEnemies;
    }

    public static Array<EnemyTypes> getEnemies() {
        return enemies;
    }

    
    public static enum GameType{
        BOSS(0),
        SURVIVE(1),
        KILL(2);
        
        private int gameId;
        
        GameType(int id){
            gameId = id;
        }

        public int getGameId() {
            return gameId;
        }
        
        /**
         * An unknown id falls back to BOSS, matching the default of 0 used when reading
         * preferences.
         */
        public static GameType getGameTypeById(int id){
            
            for (GameType type : GameType.values()){
                if(type.gameId == id){
                    return type;
                }
            }
            
            return BOSS;
        }
        
    }
    
}
