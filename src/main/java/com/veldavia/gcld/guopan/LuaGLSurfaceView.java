/*
 * Adds nothing to Cocos2dxGLSurfaceView; GcldTest expects it as the first child of the game's
 * content view.
 */
package com.veldavia.gcld.guopan;

import android.content.Context;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * The game's surface view.
 */
public class LuaGLSurfaceView extends Cocos2dxGLSurfaceView {

	public LuaGLSurfaceView(Context context) {
		super(context);
	}
}
