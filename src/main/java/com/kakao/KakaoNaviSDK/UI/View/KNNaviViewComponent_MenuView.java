/*
 * Menu overlay whose four buttons report home, full route, different route and setting to a
 * MenuListener, using each button's tag to tell them apart. A separate empty area turns touches
 * into single-tap or double-tap callbacks by timing them. setFrame sizes the menu for screen
 * density and applies day or night colors. initialize must bind every view before it calls
 * setFrame, because setFrame uses all of them without null checks. setEnabledMenu enables or
 * disables everything inside the menu layout at once.
 */
package com.kakao.KakaoNaviSDK.UI.View;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import rf.DimenRes;
import rf.DrawableRes;
import rf.IdRes;
import i.f.a.KNSdk;
import rf.LayoutRes;
import sdk.navi.base.engine.config.model.KNConfigurationCarType;
import i.f.a.a.c.KNNaviDelegate;
import i.f.a.a.c.MenuListener;

public class KNNaviViewComponent_MenuView extends KNNaviViewComponent {
	private LinearLayout menuLayout;

	private RelativeLayout emptyLayout;

	private RelativeLayout homeButton;
	private View line1;
	private RelativeLayout fullRouteButton;
	private View line2;
	private RelativeLayout differentRouteButton;
	private View line3;
	private RelativeLayout settingButton;

	private TextView homeText;
	private TextView fullRouteText;
	private TextView differentRouteText;
	private TextView settingText;

	private ImageView menuArrow;
	private ImageView differentRouteIcon;

	/**
	 * The click listener tells buttons apart only by these values, so they must stay distinct.
	 */
	private int fullRouteTag = 0;
	private int differentRouteTag  = 1;
	private int settingTag = 2;
	private int homeTag = 3;

	private MenuListener listener;

	private void initMenuButtons(View view) {
		menuLayout = (LinearLayout)view.findViewById(IdRes.kn_navi_menu_view_menu_layout);

		emptyLayout = (RelativeLayout)view.findViewById(IdRes.kn_navi_menu_view_empty_layout);
		emptyLayout.setOnTouchListener(touchListener);

		homeButton = (RelativeLayout)view.findViewById(IdRes.kn_navi_menu_view_btn_home);
		homeButton.setTag(homeTag);
		homeButton.setOnClickListener(clickListener);

		fullRouteButton = (RelativeLayout)view.findViewById(IdRes.kn_navi_menu_view_btn_full_route);
		fullRouteButton.setTag(fullRouteTag);
		fullRouteButton.setOnClickListener(clickListener);

		differentRouteButton = (RelativeLayout)view.findViewById(IdRes.kn_navi_menu_view_btn_different_route);
		differentRouteButton.setTag(differentRouteTag);
		differentRouteButton.setOnClickListener(clickListener);

		settingButton = (RelativeLayout)view.findViewById(IdRes.kn_navi_menu_view_btn_setting);
		settingButton.setTag(settingTag);
		settingButton.setOnClickListener(clickListener);
	}

	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			// A tag that matches no case does nothing, and each branch also does nothing while
			// listener is null.
			int index = (Integer)view.getTag();

			if(index == fullRouteTag) {
				if(null != listener) {
					listener.naviMenuViewNeedToShowFullRoute();
				}
			}
			else if(index == differentRouteTag) {
				if(null != listener) {
					listener.naviMenuViewNeedsToDifferentRoute();
				}
			}
			else if(index == settingTag) {
				if(null != listener) {
					listener.naviMenuViewNeedsToGoSetting();
				}
			}
			else if(index == homeTag) {
				if(null != listener) {
					listener.naviMenuViewNeedsToGoHome();
				}
			}
		}
	};

	/**
	 * Walks the tree depth-first and changes every descendant; the group passed in keeps its own
	 * enabled state.
	 */
	private void setChildrenEnabled(boolean enabled, ViewGroup group) {
		for(int i=0; i<group.getChildCount(); i++) {
			View view = group.getChildAt(i);
			view.setEnabled(enabled);

			if(view instanceof ViewGroup) {
				setChildrenEnabled(enabled, (ViewGroup)view);
			}
		}
	}

	public void setEnabledMenu(boolean enabled) {
		if(null != menuLayout) {
			setChildrenEnabled(enabled, menuLayout);
		}
	}

	private void initTexts(View view) {
		Typeface tf = KNSdk.getInstance().getTFNotoSanCJKkrRegular();

		homeText = (TextView)view.findViewById(IdRes.kn_navi_menu_view_txt_home);
		homeText.setTypeface(tf);

		fullRouteText = (TextView)view.findViewById(IdRes.kn_navi_menu_view_txt_full_route);
		fullRouteText.setTypeface(tf);

		differentRouteText = (TextView)view.findViewById(IdRes.kn_navi_menu_view_txt_different_route);
		differentRouteText.setTypeface(tf);

		settingText = (TextView)view.findViewById(IdRes.kn_navi_menu_view_txt_setting);
		settingText.setTypeface(tf);
	}

	private void initLines(View view) {
		line1 = view.findViewById(IdRes.line_1);
		line2 = view.findViewById(IdRes.line_2);
		line3 = view.findViewById(IdRes.line_3);
	}

	private void initArrows(View view) {
		menuArrow = (ImageView)view.findViewById(IdRes.kn_navi_menu_view_menu_layout_arrow);
		differentRouteIcon = (ImageView)view.findViewById(IdRes.kn_navi_menu_view_img_different_route);
	}

	/**
	 * Starts at 0, so the first touch is always far outside the 250 ms window and cannot count as
	 * a double tap.
	 */
	private long lastTouchTime;
	private boolean doubleTapped = false;
	private OnTouchListener touchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			long currentTime = System.currentTimeMillis();

			// A touch within 250 ms of the previous one reports a double tap at once and sets the
			// flag, which stops the pending single tap. For example, touches at t = 1000 and t =
			// 1200 differ by 200 ms, so the message due at 1250 sees doubleTapped and stays
			// silent.
			if(currentTime - lastTouchTime <= 250) {
				if(null != listener) {
					listener.MenuViewDoubleTaped();
				}

				doubleTapped = true;
			}
			else {
				doubleTapped = false;

				// The handler runs on the calling thread's looper. The message carries no data;
				// only the doubleTapped flag is read when it fires.
				Handler handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						if(!doubleTapped) {
							if(null != listener) {
								listener.MenuViewSingleTaped();
							}
						}
					}
				};
				handler.sendMessageDelayed(new Message(), 250);
			}

			// Updated on every touch, so each touch within 250 ms of the one before it is reported
			// as another double tap.
			lastTouchTime = currentTime;

			// Returning false leaves the event unconsumed, so the view's normal touch handling
			// still runs.
			return false;
		}
	};

	public void initWithListener(MenuListener listener) {
		this.listener = listener;
	}

	// initialize view
	@Override
	protected void initialize(Context context, KNNaviDelegate delegate) {
		super.initialize(context, delegate);

		appearActionPortrait = appearActionLandscape = AppearAction.KNNaviViewComponentAppearAction_FadeIn;

		LayoutInflater mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mView = mLayoutInflater.inflate(LayoutRes.kn_navi_menu_view, this, false);

		initMenuButtons(mView);
		initTexts(mView);
		initArrows(mView);
		initLines(mView);

		addView(mView);
		setFrame();
	}

	@Override
	protected void nightMode(boolean nightMode) {
		// setFrame re-applies the colors and backgrounds that depend on the mode, so it is only
		// called on a real change.
		if(this.nightMode != nightMode) {
			this.nightMode = nightMode;

			setFrame();
		}
	}

	@Override
	protected void setFrame() {
		// Densities below DENSITY_XHIGH (320 dpi) use the smaller menu height margin_223 and
		// button height margin_55. For example, a 240 dpi screen gets these; higher densities use
		// margin_283 and margin_70.
		boolean hdpi = getResources().getDisplayMetrics().densityDpi < DisplayMetrics.DENSITY_XHIGH;
		int w = (int)getResources().getDimension(DimenRes.layout_navi_margin_152_5);
		int h = (hdpi) ?
			(int)getResources().getDimension(DimenRes.layout_navi_margin_223) :
			(int)getResources().getDimension(DimenRes.layout_navi_margin_283);

		// A new params object replaces any earlier rules on each call. It keeps the menu above the
		// arrow and against the parent's right edge.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
		params.addRule(RelativeLayout.ABOVE, IdRes.kn_navi_menu_view_menu_layout_arrow);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		menuLayout.setLayoutParams(params);

		menuLayout.setBackgroundResource(nightMode ? DrawableRes.kn_navi_view_component_menu_view_icon_bg_dark : DrawableRes.kn_navi_view_component_menu_view_icon_bg);

		int btnH = (hdpi) ?
			(int)getResources().getDimension(DimenRes.layout_navi_margin_55) : (int)getResources().getDimension(DimenRes.layout_navi_margin_70);
		// One params instance is shared by all four buttons, so each gets the same full width and
		// btnH height.
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, btnH);
		fullRouteButton.setLayoutParams(params2);
		differentRouteButton.setLayoutParams(params2);

		// For this car type the different-route button loses its background and click handler and
		// shows a gray icon and text. setFrame has no branch that re-enables it.
		if(KNSdk.getInstance().getKNConfiguration().carType == KNConfigurationCarType.KNConfigurationCarType_7) {
			differentRouteButton.setBackgroundResource(0);
			differentRouteButton.setOnClickListener(null);

			differentRouteIcon.setImageResource(DrawableRes.kn_navi_view_component_menu_view_icon_different_route_disable);
			differentRouteText.setTextColor(0xff71767a);
		}

		settingButton.setLayoutParams(params2);
		homeButton.setLayoutParams(params2);

		// All three divider lines take the same color for the current mode.
		line1.setBackgroundColor(nightMode ? 0xff4c5256 : 0xff383e42);
		line2.setBackgroundColor(nightMode ? 0xff4c5256 : 0xff383e42);
		line3.setBackgroundColor(nightMode ? 0xff4c5256 : 0xff383e42);

		menuArrow.setImageResource(nightMode ? DrawableRes.kn_navi_view_component_menu_view_icon_bg_arrow_dark : DrawableRes.kn_navi_view_component_menu_view_icon_bg_arrow);
	}

	public KNNaviViewComponent_MenuView(Context context) {
		super(context);
	}

	public KNNaviViewComponent_MenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
