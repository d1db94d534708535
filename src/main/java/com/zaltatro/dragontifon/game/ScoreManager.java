/*
 * Keeps a score and a hit streak by registering a listener on the dragon in its constructor. A
 * basic hit extends the streak, and a scored event adds the points times the multiplier.
 */
package com.zaltatro.dragontifon.game;

import com.zaltatro.dragontifon.screen.game.DragonListener;

/**
 * Класс для добавления очков игроку
 */
public class ScoreManager {

    // Счёт
    private int score = 0;

    // Серия попаданий
    private int streakCount = 0;
    // Множитель очков
    private int multiplier = 1;
    
    public ScoreManager(Dragon dragon) {
        dragon.setDragonListener(new DragonListener() {

            @Override
            public void moveUpEnded() {
            }

            @Override
            public void basicHit(int typeEnemyHidden) {
                addStreak();
            }

            @Override
            public void missed() {
                dropStreak();
            }

            @Override
            public void hitted(int damageInflicted) {
                dropStreak();
            }

            @Override
            public void scored(int points) {
                // The multiplier starts at 1 and nothing here changes it, so each scored event
                // adds exactly its points; 5 points add 5.
                score += multiplier * points;
            }
        });
    }

    /**
     * Повышение серии идеальных попаданий
     */
    private void addStreak() {
        streakCount++;
    }

    /**
     * Сброс серии идеальных атак
     */
    private void dropStreak() {

    }

    public static void addScore(int scoreCount, float x, float y) {
    }
}
