/*
 * Shows one tappable icon for the current YugoData: code 0, code 1 and any other code each map to
 * a day or night image, and a tap passes the stored data to the listener set by initWithListener.
 * setData with data shows the icon; with null it hides the view but keeps the old data, so canShow
 * stays true afterwards. setFrame sizes the icon as a square and places it below the RG area in
 * portrait or to its right in landscape. updatePosition switches between two slots and re-runs the
 * layout.
 */
package com.kakao.KakaoNaviSDK.UI.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import rf.DimenRes;
import rf.DrawableRes;
import rf.IdRes;
import rf.LayoutRes;
import i.f.a.NaviUtil;
import i.f.a.a.c.KNNaviDelegate;
import i.f.a.a.c.YugoButtonListener;
import lib.navi.sdk.engine.model.traffic.YugoData;

public class KNNaviViewComponent_YugoButtonView extends KNNaviViewComponent implements View.OnClickListener
{
	private ImageView iconView = null;

	/**
	 * Chooses between the two slots in setFrame; when false, the icon moves one button size plus a
	 * gap further along.
	 */
	private boolean positionLowered = false;

	/**
	 * canShow depends on this, and setData(null) never clears it.
	 */
	private YugoData yugoData = null;

	private YugoButtonListener clickListener = null;

	public
	KNNaviViewComponent_YugoButtonView(Context context) {
		super(context);
	}

	public
	KNNaviViewComponent_YugoButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void
	findViews(View view) {
		this.iconView = (ImageView)view.findViewById(IdRes.kn_navi_yugobutton_view_icon_layout);
		// Tag 0 matches the only case handled in onClick.
		this.iconView.setTag(0);
		this.iconView.setOnClickListener(this);
	}

	private void
	updateIcon() {
		if(this.iconView != null && this.yugoData != null) {
			// Code 0 uses the accident image, 1 the construction image, and any other value the
			// festival image, each with a night variant.
			switch (this.yugoData.code) {
				case 0: {
					this.iconView.setImageResource(nightMode ? DrawableRes.button_yugo_accident_night : DrawableRes.button_yugo_accident);
					break;
				}
				case 1: {
					this.iconView.setImageResource(nightMode ? DrawableRes.button_yugo_construction_night : DrawableRes.button_yugo_construction);
					break;
				}
				default:
				{
					this.iconView.setImageResource(nightMode ? DrawableRes.button_yugo_festival_night : DrawableRes.button_yugo_festival);
					break;
				}
			}
		}
	}

	@Override
	protected boolean
	canShow() {
		return (this.yugoData != null);
	}

	public void
	initWithListener(YugoButtonListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	protected void
	initialize(Context context, KNNaviDelegate delegate) {
		super.initialize(context, delegate);
		this.requireDelegate = true;
		this.appearActionPortrait = this.appearActionLandscape = KNNaviViewComponent.AppearAction.KNNaviViewComponentAppearAction_FromRight;

		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(LayoutRes.kn_navi_yugobutton_view, this, false);
		this.findViews(view);
		this.addView(view);
		this.setFrame();
	}

	@Override
	protected void
	nightMode(boolean night) {
		if(this.nightMode != night) {
			this.nightMode = night;

			// Repeats the mapping in updateIcon, but only when the night flag actually changes.
			if(this.iconView != null && this.yugoData != null) {
				switch (this.yugoData.code) {
					case 0: {
						this.iconView.setImageResource(nightMode ? DrawableRes.button_yugo_accident_night : DrawableRes.button_yugo_accident);
						break;
					}
					case 1: {
						this.iconView.setImageResource(nightMode ? DrawableRes.button_yugo_construction_night : DrawableRes.button_yugo_construction);
						break;
					}
					default:
					{
						this.iconView.setImageResource(nightMode ? DrawableRes.button_yugo_festival_night : DrawableRes.button_yugo_festival);
						break;
					}
				}
			}
		}
	}

	@Override
	public void
	onClick(View v) {
		// The cast unboxes the Integer tag set in findViews; a view without a tag throws
		// NullPointerException.
		int tag = (int)v.getTag();

		switch (tag) {
			case 0: {
				if(this.clickListener != null) {
					// Passes the data currently held, which may belong to a button already hidden
					// by setData(null).
					this.clickListener.KNNaviViewComponent_YugoButtonView_Click(this.yugoData);
				}
				break;
			}
			default: {
			    break;
			}
		}
	}

	public void
	setData(YugoData data) {

		// Hides the button without touching yugoData.
		if(data == null) {
			this.show(false, null);
		} else {
			this.yugoData = data;

			this.updateIcon();

			this.show(true, null);
		}
	}

	@Override
	protected void
	setFrame() {

		// The top offset is the status bar height on Lollipop and later, margin_10 in portrait
		// before that, and 0 in landscape before that.
		int statusbarHeight = 0;
		if(NaviUtil.getIsUpperLollipop()) {
			statusbarHeight = (int)getResources().getDimension(DimenRes.status_bar_height);
		} else if(this.delegate.isPortrait()) {
			statusbarHeight = (int)getResources().getDimension(DimenRes.layout_navi_margin_10);
		}
		// In portrait the icon sits below the RG view's height; in landscape only a small top
		// margin is used.
		int topOfYugoBtn = this.getDimensionPixelSize(this.delegate.isPortrait() ? KN_NAVICOMPONENT_RGVIEW_H : DimenRes.layout_navi_margin_10) + statusbarHeight;
		int leftOfYugoBtn = this.getDimensionPixelSize(KN_NAVICOMPONENT_RGVIEW_LANDSCAPE_W);

		int gap = (int)getResources().getDimension(DimenRes.layout_navi_margin_5);
		int DID_LAYOUT_NAVI_MARGIN_211 = (int)getResources().getDimension(DimenRes.layout_navi_margin_7);
		int DID_LAYOUT_NAVI_MARGIN_31 = (int)getResources().getDimension(DimenRes.layout_navi_margin_10);
		int DID_LAYOUT_NAVI_MARGIN_301 = (int)getResources().getDimension(DimenRes.layout_navi_margin_11);

		int DID_LAYOUT_NAVI_MARGIN_53 = (int)getResources().getDimension(DimenRes.layout_navi_margin_53);
		// The icon is a square 53 on each side.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DID_LAYOUT_NAVI_MARGIN_53, DID_LAYOUT_NAVI_MARGIN_53);
		if(this.delegate.isPortrait()) {
			// Example with top 200, margin_11 = 11, gap 5 and size 53: when lowered the top margin
			// is 211; otherwise it is 211 + 5 + 53 = 269.
			if(this.positionLowered) {
				layoutParams.setMargins(DID_LAYOUT_NAVI_MARGIN_31, topOfYugoBtn + DID_LAYOUT_NAVI_MARGIN_301, 0, 0);
			} else {
				layoutParams.setMargins(DID_LAYOUT_NAVI_MARGIN_31, topOfYugoBtn + DID_LAYOUT_NAVI_MARGIN_301 + gap + DID_LAYOUT_NAVI_MARGIN_53, 0, 0);
			}
		} else {
			// In landscape the top is fixed and the left shifts past the RG view's width; when not
			// lowered it moves one more button width plus the margin_7 value to the right.
			int nTop_Ja = DID_LAYOUT_NAVI_MARGIN_211 + statusbarHeight;
			int nLeft_Ja = DID_LAYOUT_NAVI_MARGIN_31;
			if(this.positionLowered) {
				nLeft_Ja = nLeft_Ja + leftOfYugoBtn;
			} else {
				nLeft_Ja = nLeft_Ja + leftOfYugoBtn + DID_LAYOUT_NAVI_MARGIN_53 + DID_LAYOUT_NAVI_MARGIN_211;
			}
			layoutParams.setMargins(nLeft_Ja, nTop_Ja, 0, 0);
		}
		// Both margins are measured from the parent's top-left corner.
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// The params go on the icon itself, not on this component.
		iconView.setLayoutParams(layoutParams);
	}

	public void
	updatePosition(boolean lowerPosition) {

		if(this.positionLowered != lowerPosition) {
			this.positionLowered = lowerPosition;
		}

		// The layout is recomputed even when the flag is unchanged, which also picks up
		// orientation changes.
		this.setFrame();
	}
}
