/*
 * Hosts the shop group and the shared real-money shop popup on one stage. A back key press sets a
 * flag that process consumes: it closes the real-money popup if it is open, otherwise it leaves
 * for the main menu through the loading screen and unregisters this screen. The popup listener
 * registered in init refreshes the shop advertisement's plus-money indicator.
 */
package com.zaltatro.dragontifon.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.zaltatro.dragontifon.game.Screens;
import com.zaltatro.dragontifon.popup.IPopupListener;
import com.zaltatro.dragontifon.popup.PopupGroup;
import com.zaltatro.dragontifon.popup.RealMoneyShopPopup;
import com.zaltatro.dragontifon.screen.shop.ShopGroup;
import com.zaltatro.engine.engine.ResourcesCollector;
import com.zaltatro.engine.engine.ScreenInfo;
import com.zaltatro.engine.engine.ScreenManager;
import com.zaltatro.engine.engine.StageScreen;

public class ShopScreen extends StageScreen {

	ShopGroup shopGroup;
	IPopupListener shopPopupListener;
	boolean backKeyEvent = false;
	/**
	 * The same single instance that the main menu uses; this screen adds it to its own stage in
	 * init.
	 */
	RealMoneyShopPopup realShop = RealMoneyShopPopup.getInstance();
	
	public ShopScreen(ScreenInfo id) {
		super(id);
	}
	
	public void keyInput(){

		if (backKeyEvent){
			// Both quit branches leave the screen; the open real-money popup is closed first
			// without leaving.
			if (realShop.isActive()){
				realShop.deactivate();
				backKeyEvent = false;
			} else if (shopGroup.getSkillsShopGroup() != null) {
				quit();
				backKeyEvent = false;
			} else {
				quit();
			}
		}
		
	}

	@Override
	protected void process(float delta) {
		shopGroup.ADVERTISEMENT.update();
        shopGroup.update();
        keyInput();
        if (realShop.isActive()) {
        	// The popup is advanced by a fixed 0.01 per frame, independent of delta, and only
        	// while it is active.
        	realShop.process(0.01f);
        }
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
		RealMoneyShopPopup.getInstance().removePopupListener(shopPopupListener);
		super.dispose();
	}

	@Override
	public void init() {
		shopGroup = new ShopGroup(this);
		add(RealMoneyShopPopup.getInstance());
		add(shopGroup);
		// Taken off the shared popup at dispose.
		RealMoneyShopPopup.getInstance().addPopupListener(shopPopupListener = new IPopupListener() {
			
			@Override
			public void deactivated(PopupGroup popup) {
				shopGroup.ADVERTISEMENT.changePlusMoneyVisibility();
			}
			
			@Override
			public void activated(PopupGroup popup) {
			}
		});
	}

	@Override
	public void markResourcesAsUsed(ResourcesCollector resourcesCollector) {

	}

	@Override
	public boolean keyUp(int keyCode) {
		boolean keyProcessed;
		if (keyCode == Keys.BACK || keyCode == Keys.BACKSPACE || keyCode == Keys.ESCAPE) {
			if (!backKeyEvent)
				backKeyEvent = true;
			keyProcessed = true;
		} else {
			keyProcessed = super.keyUp(keyCode);
		}
		return keyProcessed;
	}
	
	public void quit () {
		LoadingScreens.setCurrentScreen(Screens.MAIN_MENU_SCREEN);
		ScreenManager.get().setScreen(Screens.LOADING_SCREEN);
		// The shop screen is taken off the manager after the loading screen is requested, so a new
		// instance is created on the next visit.
		ScreenManager.get().removeScreen(getScreenInfo());
		Gdx.app.log("Debug Log", "Removing shop screen!");
	}
}
