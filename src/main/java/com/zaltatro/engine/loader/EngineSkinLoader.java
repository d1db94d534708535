/*
 * Loads skins like the standard libGDX skin loader, but turns any exception from loading or from
 * listing dependencies into a printed stack trace and a null result.
 */
package com.zaltatro.engine.loader;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SkinLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;

public class EngineSkinLoader extends SkinLoader {

	public EngineSkinLoader(FileHandleResolver resolver) {
		super(resolver);
	}
	
	@Override
	public Skin loadSync(AssetManager manager, String fileName, FileHandle file, SkinParameter parameter) {
		Skin result = null;
		
		try {
			// On failure null goes back to the AssetManager in place of a Skin.
			result = super.loadSync(manager, fileName, file, parameter);
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		
		return result;
	}
	
	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, SkinParameter parameter) {
		Array<AssetDescriptor> result = null;
		
		try {
			// On failure null stands in for the dependency array.
			result = super.getDependencies(fileName, file, parameter);
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		
		return result;
	}
}
