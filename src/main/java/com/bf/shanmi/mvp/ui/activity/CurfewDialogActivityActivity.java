/*
 * Shows a dialog over an Activity that cannot be dismissed by back press or outside touch; its one
 * button closes it and opens SettingTeenagersPasswordActivity with the extra curfew set to true.
 * The constructor casts the context to Activity for ImmersionBar, so it must be given an Activity.
 * The generated binding routes button clicks to onViewClicked. EventBus registration happens in
 * onCreate and in show, and is removed in onStop.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bf.shanmi.R;
import com.gyf.barlibrary.ImmersionBar;

import org.simple.eventbus.EventBus;

public class CurfewDialogActivityActivity extends Dialog {
	TextView btn;
	private Context context;

	public CurfewDialogActivityActivity(Context context) {
		super(context);
		this.context = context;
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		ImmersionBar.with((Activity) context, this).navigationBarEnable(false).init();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_curfew_dialog);
		ButterKnife.bind(this);
		EventBus.getDefault().register(this);

	}

	@Override
	public void show() {
		super.show();
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}


	public void onViewClicked() {
		dismiss();
		// Uses the stored constructor context to start the activity, after the dialog has been
		// dismissed.
		context.startActivity(new Intent(context, SettingTeenagersPasswordActivity.class).putExtra("curfew", true));

	}


}
