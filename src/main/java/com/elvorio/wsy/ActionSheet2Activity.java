/*
 * Builds one button per parcelled ActionItem from the launching intent and shows them in llActions
 * in list order. Tapping a button sets RESULT_OK with that item's id and closes the screen. The
 * cancel button closes it without setting a result, so the caller gets the default
 * RESULT_CANCELED.
 */
package com.elvorio.wsy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elvorio.wsy.items.ActionItem;

import java.util.ArrayList;

/**
 * One button per ActionItem of the extra actionList and a cancel button; a tap returns RESULT_OK
 * with the item's id in "selected".
 */
public class ActionSheet2Activity extends MyBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_action_sheet2);
		findViewById(R.id.btnCancel).setOnClickListener(this);
		LinearLayout llActions = (LinearLayout) findViewById(R.id.llActions);
		ArrayList<ActionItem> actionList = getIntent().getParcelableArrayListExtra("actionList");
		for (final ActionItem item : actionList) {
			Button button = new Button(this);
			button.setText(item.getTitle());
			// The loop variable is final and captured once per iteration, so each button reports
			// its own item's id rather than the last one's.
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setResult(RESULT_OK, new Intent().putExtra("selected", item.getId()));
					finish();
				}
			});
			llActions.addView(button);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the cancel button is routed through this method, because each action button has its
		// own listener.
		if (v.getId() == R.id.btnCancel) {
			finish();
		}
	}
}
