/*
 * Runs the launch flow that stands between app start and the game. onCreate either shows
 * PermissionsDialog or, when a consent value is already stored, calls initStart. initStart saves
 * consent and checks the storage and phone-state permissions. If any is missing it asks for the
 * whole set, and onRequestPermissionsResult then either starts the game or shows a dialog naming
 * the first denied permission. Each path that reaches initGame opens the gcld activity after a
 * short delay and finishes this one; the dialog's settings button instead only opens system
 * settings.
 */
package com.veldavia.gcld.guopan;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.WindowManager;

import com.veldavia.gcld.helper.SharePreUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Launcher screen. On first run it shows the privacy consent dialog; once consent is stored under
 * "permissionsNotices", later launches go straight to the permission check, and then to the game.
 */
public class LoadActivity extends Activity {
	AlertDialog mPermissionDialog;  
	/**
	 * Permissions checked on every pass through getPermissions; each entry has a matching label in
	 * initPermissionsDesc, which onRequestPermissionsResult looks up by permission name.
	 */
	String[] permissions = new String[] {
	        Manifest.permission.WRITE_EXTERNAL_STORAGE,
	        Manifest.permission.READ_PHONE_STATE
	};
	/**
	 * Cleared and rebuilt on each getPermissions call; it only decides whether a request is needed
	 * and is not what gets requested.
	 */
	List<String> mPermissionList = new ArrayList<>();
	private final static int MY_PERMISSIONS_REQUEST_CODE = 100;
	/**
	 * Label of the first denied permission, set in onRequestPermissionsResult and read when the
	 * denial dialog is built.
	 */
	String tips = "";
	Map<String,Object> permissionsDesc = new HashMap<>();
	
	
	String mPackName = "com.veldavia.gcld.guopan";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    getWindow().setFormat(PixelFormat.RGBA_8888);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
		
		setContentView(R.layout.load);
		initPermissionsDesc();
		
			PackageManager pm = this.getPackageManager();
			try 
			{
				pm.getPackageInfo(mPackName, 0);
			} 
			catch (PackageManager.NameNotFoundException e) 
			{
				e.printStackTrace();
			}
		if(SharePreUtils.get(LoadActivity.this, "permissionsNotices", "").toString() != "")
			initStart();
		else
			initPermissionsDialog();
	}
	
	protected void initPermissionsDialog()
	{
		PermissionsDialog dialog = new PermissionsDialog(LoadActivity.this, R.style.ast_mob_sdk_loading_FullHeightDialog);
		dialog.show();
	}

	protected void initStart()
	{
		// Consent is saved before the permission check, so the next launch skips the dialog even if
		// this run ends early.
		SharePreUtils.put(LoadActivity.this, "permissionsNotices", "1");
		getPermissions();
	}
	protected void initGame()
	{
	// The Handler is created on the main thread, so the runnable runs there after 500 ms;
	// finishing LoadActivity keeps Back from returning to the launch screen.
	new Handler().postDelayed(new Runnable(){

		@Override
		public void run() {
			Intent mainIntent = new Intent(LoadActivity.this, gcld.class);
            LoadActivity.this.startActivity(mainIntent);
            LoadActivity.this.finish();
         }}, 500);
	}
	
	protected void initPermissionsDesc()
	{
		// Only labels are kept here; RECORD_AUDIO has a label but is not in the permissions array.
		permissionsDesc.put("android.permission.RECORD_AUDIO", "麦克风录音");
		permissionsDesc.put("android.permission.READ_PHONE_STATE", "电话标识");
		permissionsDesc.put("android.permission.WRITE_EXTERNAL_STORAGE", "存储");
	}

	private void getPermissions() {
	    /**
	     * 判断哪些权限未授予
	     */
		mPermissionList.clear();
	    for (int i = 0; i < permissions.length; i++) {
	        if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
	            mPermissionList.add(permissions[i]);
	        }
	    }

	    /**
	     * 判断是否为空
	     */
	    if (mPermissionList.size() > 0) {//有权限没有通过，需要申请
	        // Requests the whole permissions array rather than only the missing entries, so the
	        // callback gets a result for every permission, with already granted ones reported as
	        // granted.
	        ActivityCompat.requestPermissions(this, permissions, MY_PERMISSIONS_REQUEST_CODE);
	    } else {
	    	Log.e("getPermissions() >>>", "已经授权");
	    	initGame();
	        //说明权限都已经通过
	    }
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	    boolean hasPermissionDismiss = false;
	    if (MY_PERMISSIONS_REQUEST_CODE == requestCode){
	        // Example: results {GRANTED, DENIED} for storage then phone state set tips to the
	        // phone-state label and open the dialog; all GRANTED, or a different request code,
	        // leaves hasPermissionDismiss false and goes to the game.
	        for (int i = 0; i < grantResults.length; i++) {
	            // Only the first denied permission is named in the tip.
	            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
	                hasPermissionDismiss = true;
	                tips = permissionsDesc.get(permissions[i]).toString();
	                break;
	            }
	        }
	    }
	    if(hasPermissionDismiss){//如果有没有被允许的权限
	        showPermissionDialog();
	    }else {
	    	Log.e("onRequestPermissionsResult >>>", "已全部授权");
	    	initGame();
	    }
	}

	/**
	 * 有权限未被允许时的提示对话框
	 */
	private void showPermissionDialog() {
	    // The dialog is built once and reused, so its message keeps the tips value from the first
	    // time it was shown.
	    if (mPermissionDialog == null) {
	    	String str = "该应用部分权限未开启，建议前往手动授予";
	    	if(tips != "")
	    	{
	    	str = "该应用" + tips + "权限未开启\n"
						+ "为保障游戏服务体验，建议前往设置开启";
	    	}
	        mPermissionDialog = new AlertDialog.Builder(this)
	        		.setMessage(str).setCancelable(false)
	                .setPositiveButton("设置",
	                        new DialogInterface.OnClickListener() {
	                            @Override
	                            public void onClick(DialogInterface dialog, int which) {
	                                // Opens this app's system details page; the flow does not go
	                                // on to the game from this button.
	                                cancelPermissionDialog();

	                                Uri packageURI = Uri.parse("package:" + mPackName);
	                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
	                                startActivity(intent);
	                            }
	                        })
	                .setNegativeButton("取消",
	                        new DialogInterface.OnClickListener() {
	                            @Override
	                            public void onClick(DialogInterface dialog, int which) {
	                            	cancelPermissionDialog();	
	                            	// Cancel still starts the game, without the denied permission.
	                            	initGame();
	                            }
	                        }).create();
	    }
	    mPermissionDialog.show();

	}

	//关闭对话框
	private void cancelPermissionDialog() {
	    // Only reached from the dialog's own buttons, so mPermissionDialog has already been built.
	    mPermissionDialog.cancel();
	}
}
