/*
 * Hosts the Cocos2d-x game, with the cocos2dlua native library loaded when the class loads.
 * onCreate publishes this instance in the static ac and keeps the screen on. It then hands the
 * helper classes the context and activity and initializes the platform and channel managers. The
 * GL surface it renders into is a LuaGLSurfaceView.
 */
package com.veldavia.gcld.guopan;

import android.os.Bundle;
import android.view.WindowManager;

import com.veldavia.common.platform.PlatformManager;
import com.veldavia.gcld.channel.ChannelManager;
import com.veldavia.gcld.helper.CrashHandler;
import com.veldavia.gcld.helper.MessageBox;
import com.veldavia.gcld.helper.ZYWebView;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class gcld extends Cocos2dxActivity{
	static{
        System.loadLibrary("cocos2dlua");
    }
	public static gcld ac;
	@Override
    protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		ac = this;
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		    
		MessageBox.setContext(getContext());
		MessageBox.setActivity(this);
        ZYWebView.setActivity(this);
		CrashHandler.setContext(getContext());
		
		PlatformManager.getInstance().init(this);
		ChannelManager.getInstance().initChannelManager(this, getContext());
    }
	
	public Cocos2dxGLSurfaceView onCreateGLSurfaceView() {
        return new LuaGLSurfaceView(this);
    }

}
