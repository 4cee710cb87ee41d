/* Stand-in for the video player SDK (decoder and renderer, not available here); see AVPlaySDK. */
package com.mm.android.avplaysdk.render;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import com.mm.android.avplaysdk.IPlayView;

public class BasicGLSurfaceView extends GLSurfaceView implements IPlayView {
	public BasicGLSurfaceView(Context context) {
		super(context);
	}

	public BasicGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
