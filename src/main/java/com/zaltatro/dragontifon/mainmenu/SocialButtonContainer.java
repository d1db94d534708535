/*
 * Builds a collapsible links menu: clicking the links button rotates it and fades in a column of
 * three link buttons (twitter, facebook, youtube), and clicking again hides them. A click on a
 * link button bounces it, records an analytics click, opens its page through Gdx.net, and then
 * closes the column. From that click until the closing animation ends, the whole group ignores
 * input. isActivated tracks whether the column is open and is flipped by every toggleContent call.
 */
package com.zaltatro.dragontifon.mainmenu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zaltatro.dragontifon.analytic.MainMenuAnalyticManager;
import com.zaltatro.dragontifon.analytic.PoolAnalyticManagers;
import com.zaltatro.dragontifon.factory.AtlasFactory;
import com.zaltatro.dragontifon.factory.SoundFactory;
import com.zaltatro.dragontifon.gameelements.GameButton;
import com.zaltatro.dragontifon.gameelements.SoundManager;

public class SocialButtonContainer extends Group {
    static final String URI_TWITTER = "https://mobile.twitter.example/ExampleStudio";
    static final String URI_FACEBOOK = "https://m.facebook.example/ExampleStudio";
    static final String URI_YOUTUBE = "https://m.youtube.example/watch?v=exampleVideo";
    final GameButton twitterButton = new GameButton("", AtlasFactory.MAIN_MENU_ATLAS, "twitter", true);
    final GameButton facebookButton = new GameButton("", AtlasFactory.MAIN_MENU_ATLAS, "facebook", true);
    final GameButton youtubeButton = new GameButton("", AtlasFactory.MAIN_MENU_ATLAS, "youtube", true);
    final GameButton container = new GameButton("", AtlasFactory.MAIN_MENU_ATLAS, "links", true);

    /**
     * Relies on container and twitterButton being initialized above; computed once and not updated
     * if the container moves.
     */
    final int BUTTON_X = (int) (container.getX() + container.getWidth() / 2f - twitterButton.getWidth() / 2f);
    final int TWITTER_Y = 100;
    final int FACEBOOK_Y = 180;
    final int YOUTUBE_Y = 260;
    boolean isActivated = false;
    SocialButtonContainer socialButtonContainer = this;

    public SocialButtonContainer() {
        container.setOrigin(container.getWidth() / 2f, container.getHeight() / 2f);
        addActor(container);
        container.addListener(containerListener());
        createContent();
    }


    private void createContent() {
        twitterButton.setPosition(BUTTON_X, TWITTER_Y);
        addActor(twitterButton);
        twitterButton.addListener(linkCallback(URI_TWITTER, twitterButton, MainMenuAnalyticManager.ClickLabels.TWITTER));
        twitterButton.addAction(Actions.fadeOut(0));
        // Starting transparent and untouchable matches the closed state that the first
        // toggleContent call opens from.
        twitterButton.setTouchable(Touchable.disabled);

        facebookButton.setPosition(BUTTON_X, FACEBOOK_Y);
        addActor(facebookButton);
        facebookButton.addListener(linkCallback(URI_FACEBOOK, facebookButton, MainMenuAnalyticManager.ClickLabels.FACEBOOK));
        facebookButton.addAction(Actions.fadeOut(0));
        facebookButton.setTouchable(Touchable.disabled);

        youtubeButton.setPosition(BUTTON_X, YOUTUBE_Y);
        addActor(youtubeButton);
        youtubeButton.addListener(linkCallback(URI_YOUTUBE, youtubeButton, MainMenuAnalyticManager.ClickLabels.YOUTUBE));
        youtubeButton.addAction(Actions.fadeOut(0));
        youtubeButton.setTouchable(Touchable.disabled);
    }

    private ClickListener linkCallback(final String uri, final GameButton actor, final MainMenuAnalyticManager.ClickLabels analyticLabel) {
        return new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The pending close is scheduled on the group itself rather than a button, so the
                // clearActions calls in toggleContent cannot cancel it.
                addAction(Actions.sequence(Actions.delay(.5f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // Passing true always closes the column, whatever isActivated holds at
                        // that moment.
                        toggleContent(true);
                    }
                })));
                // Blocks further clicks at once; the youtube fade-out callback in toggleContent
                // restores input 0.5 + 0.3 = 0.8 s after the click.
                socialButtonContainer.setTouchable(Touchable.disabled);
                SoundManager.play(SoundFactory.POP_SOUND);
                // The bounce snaps to 0.9, grows to 1.1 over 0.2 s and settles over 0.1 s, ending
                // at 0.3 s, before the close at 0.5 s clears the button's actions, so the
                // analytics call and URI open still run.
                actor.addAction(Actions.sequence(Actions.scaleTo(0.9f, 0.9f),
                        Actions.scaleTo(1.1f, 1.1f, 0.2f),
                        Actions.scaleTo(1, 1, 0.1f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                PoolAnalyticManagers.getMainMenuAnalyticManager().click(analyticLabel);
                                Gdx.net.openURI(uri);
                            }
                        })));
            }
        };
    }

    public ClickListener containerListener() {
        return new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                toggleContent(isActivated);
            }
        };
    }

    public void toggleContent(boolean isActivated) {
        facebookButton.clearActions();
        twitterButton.clearActions();
        youtubeButton.clearActions();
        if (!isActivated) {
            // Twitter fades in at once, facebook after 0.1 s and youtube after 0.2 s, filling the
            // column from the bottom up.
            youtubeButton.addAction(Actions.sequence(Actions.delay(.2f), Actions.fadeIn(0.3f)));
            facebookButton.addAction(Actions.sequence(Actions.delay(.1f), Actions.fadeIn(0.3f)));
            twitterButton.addAction(Actions.sequence(Actions.fadeIn(0.3f)));
            facebookButton.setTouchable(Touchable.enabled);
            twitterButton.setTouchable(Touchable.enabled);
            youtubeButton.setTouchable(Touchable.enabled);
            container.addAction(Actions.rotateTo(180, .35f));
        } else {
            // Youtube has no delay on close, so its 0.3 s fade ends first and its callback turns
            // group input back on.
            youtubeButton.addAction(Actions.sequence(Actions.fadeOut(0.3f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    socialButtonContainer.setTouchable(Touchable.enabled);
                }
            })));
            facebookButton.addAction(Actions.sequence(Actions.delay(.1f), Actions.fadeOut(0.3f)));
            twitterButton.addAction(Actions.sequence(Actions.delay(.2f), Actions.fadeOut(0.3f)));
            facebookButton.setTouchable(Touchable.disabled);
            twitterButton.setTouchable(Touchable.disabled);
            youtubeButton.setTouchable(Touchable.disabled);
            container.addAction(Actions.rotateTo(0, .35f));
        }
        // The parameter shadows the field; the field ends as the opposite of what was passed.
        this.isActivated = !isActivated;
    }

    public void update() {
        // Applies the shared press scaling to every clickable button of the group, the container
        // included.
        GameButton.scaleOnPress(twitterButton);
        GameButton.scaleOnPress(facebookButton);
        GameButton.scaleOnPress(youtubeButton);
        GameButton.scaleOnPress(container);

    }
}
