/*
 * Shows the first-run privacy consent screen over LoadActivity. Back and outside touches cannot
 * close it, so the user must use one of its buttons. A checkbox listener tracks agreement in
 * hasChecked. The agree button proceeds only when that flag is set, handing control back through
 * the activity's initStart, while the decline button ends the process.
 */
package com.veldavia.gcld.guopan;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

public class PermissionsDialog extends Dialog
{
	LoadActivity ac;
	Dialog dg;
	
    public PermissionsDialog(LoadActivity activity, int theme) {
        super(activity, theme);
        ac = activity;
        dg = this;
    }
    	boolean hasChecked = false;
	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    	this.setContentView(R.layout.permission);
    	this.setCanceledOnTouchOutside(false);
    	this.setCancelable(false);
    	TextView stText = (TextView)this.findViewById(R.id.stText);
    	stText.setClickable(true);
    	stText.setOnClickListener(new View.OnClickListener() {        	
			@Override
        	public void onClick(View v) 
			{
				// The policy page opens through the activity in an external viewer, and this
				// dialog stays shown underneath.
				Uri uri = Uri.parse("https://www.game-vendor.example/privacy/privacy_gcmob.html");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				ac.startActivity(intent);
			}
        });

    	CheckBox cbx1 = (CheckBox)this.findViewById(R.id.cbx1);
    	cbx1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                	// Mirrors the checkbox both ways, so unchecking after a check blocks the agree
                	// button again.
                	hasChecked = true;
                } else {
                	hasChecked = false;
                }
            }
        });
        
    	TextView btnText = (TextView)this.findViewById(R.id.btnText);
    	btnText.setClickable(true);
    	btnText.setOnClickListener(new View.OnClickListener() {        	
			@Override
        	public void onClick(View v) 
			{ 
				if(hasChecked)
                {
    				// Dismissed before initStart, which saves consent and begins the permission
    				// request that may open another dialog.
    				dg.dismiss();
    				ac.initStart();
                }
                else
                {
                	Toast.makeText(ac, "请先阅读并勾选同意用户隐私协议后，即可进入游戏！", Toast.LENGTH_SHORT).show();
                }
			}
        });
    	
    	TextView nobtnText = (TextView)this.findViewById(R.id.nobtnText);
    	nobtnText.setClickable(true);
    	nobtnText.setOnClickListener(new View.OnClickListener() {        	
			@Override
        	public void onClick(View v) 
			{ 
				// Declining ends the process without saving consent, so the dialog appears again
				// on the next launch.
				android.os.Process.killProcess(android.os.Process.myPid());
			}
        });
    	
    }
    
    @Override
    protected void onStart()
    {
    	super.onStart();
    	// A transparent window background leaves only the layout's own drawn background visible.
    	getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
    
    @Override
    public void show()
    {
    	super.show();
    }
}
