/*
 * Self-promotion banner for the engine's advertisement manager. addImage records image descriptors
 * together with their optional click listeners. create() and setNext() turn these into
 * SpriteImages and place one at the top-left of the viewport inside adGroup, which is handed to
 * the ScreenManager as a widget. show() and hide() only toggle adGroup's visibility. A thread
 * started in the constructor keeps looping until dispose() sets isDispose.
 */
package com.zaltatro.dragontifon.advert;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zaltatro.engine.advertisment.BannerAd;
import com.zaltatro.engine.engine.Engine;
import com.zaltatro.engine.engine.EngineConfigurator;
import com.zaltatro.engine.engine.ScreenManager;
import com.zaltatro.engine.factory.ImageInfo;
import com.zaltatro.engine.graphics2d.SpriteImage;

import java.util.ArrayList;

/**
 * Rotating banner: a background thread asks for the next image every ROTATION_TIME seconds; the
 * render thread switches it.
 */
public class OurAdvert extends BannerAd implements Runnable {

    /**
     * Size of the banner image, in the units used for the viewport height in setNext().
     */
    final int ADVERTISEMENT_WIDTH = 350;
    final int ADVERTISEMENT_HEIGHT = 50;

    final int ROTATION_TIME= 30; // in sec

    SpriteImage advertisement;
    ArrayList<ImageInfo> advertsInfo;
    ArrayList<SpriteImage> adverts;
    ArrayList<ClickListener> clickListeners;

    boolean isDispose;

    int currentBanner;
    Group adGroup;
    Thread refreshThread;



    public OurAdvert (String adName){
        super(adName);
        advertsInfo = new ArrayList<ImageInfo>();
        adverts = new ArrayList<SpriteImage>();
        clickListeners = new ArrayList<ClickListener>();

        isDispose = false;
        currentBanner = 0;
        adGroup = new Group();
        // The thread starts before any image is added. A dispose() call takes effect only once the
        // current 30-second sleep ends.
        refreshThread = new Thread (this);
        refreshThread.start();

    }


    @Override
    public boolean create() {

        // Detaches the previous group from its parent, so setNext() can attach it again cleanly.
        if (adGroup != null) {
            adGroup.remove();
        }

        createAdvertisement();
        setNext();
        return true;
    }

    @Override
    public void show() {
        if (adGroup != null) {
            adGroup.setVisible(true);
        }
    }

    @Override
    public void hide() {
        if (adGroup != null) {
            adGroup.setVisible(false);
        }
    }

    @Override
    public void forceRefresh() {
    }

    @Override
    public void dispose() {
        isDispose = true;
    }

    @Override
    public void run() {
        while(!isDispose) {
            try {
                Thread.sleep(ROTATION_TIME * 1000);
                // Rotation waits until setNext() has placed a banner at least once. The switch
                // itself runs on the render thread, between frames.
                if (advertisement != null) {
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            setNext();
                        }
                    });
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void createAdvertisement() {
        adverts.clear();
        int i = 0;
        for(ImageInfo info: advertsInfo) {
            final SpriteImage spriteImage = new SpriteImage(Engine.getTextureRegion(info.getAtlasInfo(), info.getRegion()));
            // clickListeners runs parallel to advertsInfo because addImage appends to both
            // together, so index i matches. A null listener is allowed and simply skipped.
            if (clickListeners.get(i) != null) {
                spriteImage.addListener(clickListeners.get(i));
            }
            adverts.add(spriteImage);
            i++;
        }

        // This picks the starting index; setNext() increments it before use. With two images, 0
        // shows image 1 and 1 wraps to image 0. With one image, both values end on index 0.
        if(MathUtils.randomBoolean()) {
            currentBanner = 0;
        } else {
            currentBanner = 1;
        }
    }

    public void addImage(ImageInfo assetDescriptor, ClickListener listener) {
        advertsInfo.add(assetDescriptor);
        clickListeners.add(listener);
    }

    protected void setNext()
    {
        // Empties the group and detaches it from its parent. It is reattached below only when
        // there is an image to show.
        adGroup.clear();

        if (adGroup != null) {
            adGroup.remove();
        }

        // Images are built only while no banner has been placed yet; later rotations reuse the
        // same SpriteImages.
        if(advertisement == null) {
            createAdvertisement();
        }

        if(adverts.size()>0) {
            currentBanner++;

            if (currentBanner >= adverts.size()) {
                currentBanner = 0;
            }
            advertisement = adverts.get(currentBanner);
            advertisement.setSize(ADVERTISEMENT_WIDTH, ADVERTISEMENT_HEIGHT);
            // x is 0 and y is the viewport height minus 50, so the banner sits at the top-left;
            // with an 800-high viewport, y is 750.
            advertisement.setPosition(0, EngineConfigurator.getViewPortHeight() - ADVERTISEMENT_HEIGHT);
            // The group is registered as the ScreenManager's widget before the chosen image is
            // added to it.
            ScreenManager.get().setWidget(adGroup);
            adGroup.addActor(advertisement);
        }
    }

}
