/* Stand-in for the video player SDK (decoder and renderer, not available here); see AVPlaySDK. */
package com.mm.android.avplaysdk.render;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import com.mm.android.avplaysdk.IPlayView;

public class BasicSurfaceView extends SurfaceView implements IPlayView {
	public BasicSurfaceView(Context context) {
		super(context);
	}

	public BasicSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
