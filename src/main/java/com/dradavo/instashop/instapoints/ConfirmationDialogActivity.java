/*
 * Shows a translated confirmation after invitations are sent. It fills "%friends_amount%" from the
 * "InviteAmount" extra and "%amount%" from the invitation points in the loaded config. Tapping the
 * translucent content area restarts TabBarActivity in a fresh task.
 */
package com.dradavo.instashop.instapoints;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradavo.instashop.BaseApplication;
import com.dradavo.instashop.R;
import com.dradavo.instashop.repositories.LoginRepository;
import com.dradavo.instashop.tabBar.view.TabBarActivity;

public class ConfirmationDialogActivity extends Activity {

	/**
	 * Set in onCreate and used again in onResume.
	 */
	protected BaseApplication app;

	public ConfirmationDialogActivity() {
	}

	private void returnToTabBar(View v){

		Intent intent = new Intent();
		intent.setClass(ConfirmationDialogActivity.this, TabBarActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// With NEW_TASK, CLEAR_TASK empties the existing task, so TabBarActivity becomes its only
		// activity and back does not return here.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_confirmation);
		this.app = (BaseApplication) getApplication();

		TextView message = findViewById(R.id.message);
		TextView ok_button = findViewById(R.id.ok);
		// Defaults to 0 when the extra is missing; for example, 3 turns "%friends_amount%" into
		// "3".
		int amount = getIntent().getIntExtra("InviteAmount",0);
		ok_button.setText(app.translate("Ok"));
		String messageSend = app.translate("Instapoints_invitation_success");
		messageSend = messageSend.replace("%friends_amount%",(""+amount));
		messageSend = messageSend.replace("%amount%",(""+new LoginRepository(app).loadConfig().getInvitationPoints()));
		message.setText(messageSend);

		RelativeLayout content = findViewById(R.id.content);
		content.setAlpha((float) 0.8);

		// The whole content area acts as the dismiss target.
		content.setOnClickListener(v -> returnToTabBar(v));

	}
	@Override
	protected void onResume() {
		super.onResume();
		app.recordTrace("ConfirmationDialogActivity",ConfirmationDialogActivity.this,null);

	}
}
