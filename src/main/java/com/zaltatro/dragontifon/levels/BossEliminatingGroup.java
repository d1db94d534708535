/*
 * Shows a hidden overlay that marks bosses as eliminated on a single background image. The
 * constructor places the elimination-lines animation at the opened level's coordinate row, and a
 * static copy of the same skeleton at the row of every lower level id. activate() shows the
 * overlay. Any click on it hides it through deactivate() and then tells the
 * IEliminateMenuListener, so the caller can continue.
 */
package com.zaltatro.dragontifon.levels;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.zaltatro.dragontifon.factory.AtlasFactory;
import com.zaltatro.dragontifon.factory.SkeletonFactory;
import com.zaltatro.dragontifon.game.DrawableUnit;
import com.zaltatro.engine.graphics2d.SpriteImage;

public class BossEliminatingGroup extends Group {
    
    /**
     * Mirrors visibility. activate() sets it to true and deactivate() sets it to false, so it can
     * be read without asking the actor.
     */
    public boolean isActivate;

    /**
     * One x, y position per level id, indexed by Levels.getId(). Ids must be 0 to 11, because the
     * constructor reads the opened level's row and every row below it.
     */
    private float coordinates[][] = {
        {405, 382},  
        {105, 56},  
        {274, 122},
        {217, 44},
        {432, 222},
        {193, 113},
        {354, 144},
        {342, 45},
        {432, 76},
        {56, 264},
        {133, 182},
        {67, 118}
    };
    
    //BASE UI NAMES
    protected String ALLBOSSES = "allbosses";
    
    private Array<DrawableUnit> eliminatedBosses;
    private DrawableUnit eliminatingLines;
    
    //BASE UI
    private final SpriteImage allbossesSprite;

    private Levels openedLevel;
    
    /**
     * The group starts invisible, so nothing shows until activate() is called.
     */
    public BossEliminatingGroup(Levels openedLevel, final IEliminateMenuListener listener) {
        
        eliminatedBosses = new Array<DrawableUnit>();
        
        this.openedLevel = openedLevel;
        
        this.setVisible(false);
       
        allbossesSprite = AtlasFactory.UPDATED_UI.createSpriteImage(ALLBOSSES);
        this.addActor(allbossesSprite);
       
        // Only this unit gets the non-looping "boss_elimination" animation, so the current level's
        // mark animates once.
        eliminatingLines = new DrawableUnit(SkeletonFactory.ELIMINATED_LINES);
        eliminatingLines.setAnimationState("boss_elemination", false);
        eliminatingLines.setPosition(coordinates[openedLevel.getId()][0], coordinates[openedLevel.getId()][1]);
        this.addActor(eliminatingLines);
        
        // For level id 3 this adds marks at rows 0, 1 and 2. Level 0 has no earlier bosses, so it
        // skips the loop.
        if(openedLevel.getId() != 0){
            
            for(int i = 0; i < openedLevel.getId(); i++){
                
                DrawableUnit eliminatedBoss = new DrawableUnit(SkeletonFactory.ELIMINATED_LINES);
                eliminatedBoss.setPosition(coordinates[i][0], coordinates[i][1]);
                
                this.addActor(eliminatedBoss);
            }
        }
              
        this.addListener(new ClickListener(){

            @Override
            public void clicked(InputEvent event, float x, float y) {
               
                // Hides the overlay before notifying, so the listener sees the group already
                // inactive.
                deactivate();
                listener.clickedAnywhere();
            }
    
        });
    }
    
    public void activate(){
          
        this.setVisible(true);
        isActivate = true;
    }
    
    public void deactivate(){
        this.setVisible(false);
        isActivate = false;
    }
    
}
