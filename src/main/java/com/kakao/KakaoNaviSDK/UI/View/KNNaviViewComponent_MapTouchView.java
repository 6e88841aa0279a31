/*
 * Component that may always be shown; it inflates the touch layout and forwards clicks on the
 * current-position control to a MapTouchListener.
 */
package com.kakao.KakaoNaviSDK.UI.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import rf.IdRes;
import rf.LayoutRes;
import i.f.a.a.c.KNNaviDelegate;
import i.f.a.a.c.MapTouchListener;

public class KNNaviViewComponent_MapTouchView extends KNNaviViewComponent {
	private MapTouchListener listener = null;

	@Override
	protected boolean canShow() {
		return true;
	}

	/**
	 * The click handler reads this field at click time, so the listener may be set before or after
	 * initialize. While it is null, clicks are ignored.
	 */
	public void initWithListener(MapTouchListener listener) {
		this.listener = listener;
	}

	@Override
	protected void initialize(Context context, KNNaviDelegate delegate) {
		super.initialize(context, delegate);

		LayoutInflater mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mView = mLayoutInflater.inflate(LayoutRes.kn_navi_touch_view, this, false);
		mView.findViewById(IdRes.kn_navi_touch_current_position).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(null != listener) {
					listener.onClickCurrentPosition();
				}
			}
		});

		addView(mView);
	}

	public KNNaviViewComponent_MapTouchView(Context context) {
		super(context);
	}

	public KNNaviViewComponent_MapTouchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
