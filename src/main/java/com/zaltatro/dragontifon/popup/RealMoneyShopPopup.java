/*
 * Single shared shop popup holding the purchase group and an advertisement; it is created on the
 * first getInstance call and reused after that. Each opening asks the shop group to recheck which
 * items are available. A shop-link click inside the group flags the popup and closes it. Once that
 * fade-out finishes, the internal listener switches to the shop screen through the loading screen,
 * unless the shop is already showing.
 */
package com.zaltatro.dragontifon.popup;

import com.zaltatro.dragontifon.DragonTifon;
import com.zaltatro.dragontifon.game.Screens;
import com.zaltatro.dragontifon.gameelements.Advertisement;
import com.zaltatro.dragontifon.screen.LoadingScreens;
import com.zaltatro.dragontifon.screen.realshop.RealMoneyShopGroup;
import com.zaltatro.engine.engine.ScreenInfo;
import com.zaltatro.engine.engine.ScreenManager;
import com.zaltatro.engine.libgdx.LibgdxThreadQueueTask;

public class RealMoneyShopPopup extends PopupGroup{
	
	static RealMoneyShopPopup instance = null;
	
	IPopupListener popupInternalListener;
	
	/**
	 * Set only by the shop link. It lets the close handler tell a link-triggered close from an
	 * ordinary one, and is reset after every close.
	 */
	boolean isShopLinkDeactivated = false;
	
	Advertisement ADVERTISEMENT = new Advertisement();
	
	final RealMoneyShopGroup shopGroup = new RealMoneyShopGroup(shopLinkListener());
	
	private RealMoneyShopPopup(){
		super();
		
		init();
	}
	
	public void init(){
		addActor(shopGroup);
		addActor(ADVERTISEMENT);
		// Starts untouchable as well as hidden. The setInternalListener call below only replaces
		// popupInternalListener; the base class keeps the listener created during its constructor.
		deactivatePrepare();
		setInternalListener();
	}
	
	@Override
	protected IPopupListener setInternalListener(){
		popupInternalListener = new IPopupListener(){

			@Override
			public void activated(PopupGroup popup) {
				shopGroup.checkItemsAvailable();
				
			}

			@Override
			public void deactivated(PopupGroup popup) {
				if (isShopLinkDeactivated && ScreenManager.get().getCurrentScreen().getScreenInfo().getScreenId() != Screens.SHOP_SCREEN.getScreenId())
					goToShop();
				isShopLinkDeactivated = false;
			}
			
		};
		return popupInternalListener;
	}
	
	public static RealMoneyShopPopup getInstance(){
		if (instance == null)
			instance = new RealMoneyShopPopup();
		return instance;
	}
	
	private IRealMoneyShopLinkListener shopLinkListener(){
		return new IRealMoneyShopLinkListener(){

			@Override
			public void clicked() {
				isShopLinkDeactivated = true;
				deactivate();
			}
			
		};
	}
	
	/**
	 * The advertisement and shop group advance only while the popup is active, which includes its
	 * close animation.
	 */
	public void process (float delta){
		if (isActive){
			ADVERTISEMENT.update();
			shopGroup.update(delta);
		}
		
	}
	
	private void goToShop(){
		DragonTifon.libgdxThreadQueue.addTask(new LibgdxThreadQueueTask(){

			@Override
			public void doTask() {
				// go to shop
				ScreenInfo current = ScreenManager.get().getCurrentScreen().getScreenInfo();
				LoadingScreens.setCurrentScreen(Screens.SHOP_SCREEN);
				ScreenManager.get().setScreen(Screens.LOADING_SCREEN);
				ScreenManager.get().removeScreen(current);
			}
			
		});
	}
	
	@Override
	public void deactivate() {
		if (isActive){
			// The shop group is told first, then the base fade-out starts.
			shopGroup.deactivate();
			super.deactivate();
		}
	}
	
}
