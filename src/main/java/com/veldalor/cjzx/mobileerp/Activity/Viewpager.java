package com.veldalor.cjzx.mobileerp.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ViewFlipper;

/** 首次启动的引导页，最后一页进入登录 */
public class Viewpager extends Activity {
	private ViewFlipper flipper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewpager);
		flipper = (ViewFlipper) findViewById(R.id.guide_flipper);
		final Button next = (Button) findViewById(R.id.btn_next);
		next.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (flipper.getDisplayedChild() < flipper.getChildCount() - 1) {
					flipper.showNext();
				} else {
					startActivity(new Intent(Viewpager.this, Login.class));
					finish();
				}
			}
		});
	}
}
