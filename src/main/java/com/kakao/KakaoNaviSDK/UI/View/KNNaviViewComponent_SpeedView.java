/*
 * Shows the current speed as stroked text anchored near the bottom left. setSpeed clamps the
 * value, picks normal or dimmed styling from the map-matching status and route flags, rewrites the
 * text only when it changes, reapplies colours, shows the view and re-runs the layout. setFrame
 * places the view from the delegate's orientation and navi mode and, in landscape, from whether
 * the hipass view is visible. nightMode swaps the colour set only when the flag actually changes.
 */
package com.kakao.KakaoNaviSDK.UI.View;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.kakao.KakaoNaviSDK.UI.Common.KNStrokeTextView;

import rf.DimenRes;
import rf.IdRes;
import rf.LayoutRes;
import i.f.a.a.c.KNNaviDelegate;
import i.f.a.a.b.NaviTypes;
import lib.navi.sdk.engine.model.MapMatchingStatus;

public class KNNaviViewComponent_SpeedView extends KNNaviViewComponent
{
	private KNStrokeTextView speedText = null;

	/**
	 * When true the text is black or white; when false it uses the grey colours in applyColors.
	 */
	private boolean normalStyle = true;

	/**
	 * Starts at −1, so the first setSpeed always writes the text, because the speed passed in is
	 * clamped to 0 or more.
	 */
	private int lastSpeed = -1;

	public
	KNNaviViewComponent_SpeedView(Context context) {
		super(context);
	}

	public
	KNNaviViewComponent_SpeedView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	//----------------------------------------------------------------------------------------------
	//override methods
	//----------------------------------------------------------------------------------------------

	private void
	findViews(View view) {
		this.speedText = (KNStrokeTextView)view.findViewById(IdRes.kn_navi_speed_view_txt);
	}

	@Override
	protected boolean
	canShow() {
		// Always showable; visibility is driven only by the show calls in setSpeed.
		return true;
	}

	@Override
	protected void
	initialize(Context context, KNNaviDelegate delegate) {
		super.initialize(context, delegate);
		this.requireDelegate = true;
		this.appearActionPortrait = this.appearActionLandscape = KNNaviViewComponent.AppearAction.KNNaviViewComponentAppearAction_FromLeft;

		final LayoutInflater inflater = LayoutInflater.from(getContext());

		View view = inflater.inflate(LayoutRes.kn_navi_speed_view, this, false);
		this.findViews(view);
		this.addView(view);
	}

	@Override
	protected void
	nightMode(boolean night) {

		if(this.nightMode != night) {
			this.nightMode = night;
			applyColors();
		}
	}

	private void
	applyColors()
	{
		if(this.speedText != null)
		{
			// The stroke always contrasts with the normal text colour: at night the text is white
			// with a black outline, by day the reverse.
			this.speedText.setStrokeColor( (this.nightMode) ? Color.BLACK : Color.WHITE );

			if(normalStyle) {
				this.speedText.setTextColor((this.nightMode) ? Color.WHITE : Color.BLACK);
			} else {
				this.speedText.setTextColor((this.nightMode) ? 0xffa7a7a7 : 0xff5e6267);
			}
		}
	}

	@Override
	protected void
	setFrame() {
		// Assumes the parent is a RelativeLayout that contains the hipass view; the result is only
		// used in the landscape branch.
		KNNaviViewComponent_HipassView hipassView = (KNNaviViewComponent_HipassView)((RelativeLayout)getParent()).findViewById(IdRes.navi_view_hipass_view);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)getLayoutParams();
		layoutParams.leftMargin = this.getDimensionPixelSize(DimenRes.layout_navi_margin_13);
		layoutParams.bottomMargin = this.getDimensionPixelSize(this.delegate.isPortrait() ? DimenRes.layout_navi_margin_120_5 : DimenRes.layout_navi_margin_62_5);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		if(this.delegate.isPortrait()) {
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			// The same LayoutParams object is reused, so passing 0 clears a RIGHT_OF rule left
			// over from an earlier landscape layout.
			layoutParams.addRule(RelativeLayout.RIGHT_OF, 0);
		} else {
			if(this.delegate.naviMode() == NaviTypes.NaviMode.kNNaviMode_Safety) {
				//set layout at bottom left
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				layoutParams.addRule(RelativeLayout.RIGHT_OF, 0);
			} else {
				//set layout at bottom, right of the rg view
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
				// Clearing ALIGN_PARENT_LEFT first stops it from overriding this RIGHT_OF
				// placement.
				layoutParams.addRule(RelativeLayout.RIGHT_OF, IdRes.navi_view_rg_view);
			}
			// Replaces the bottom margin set above: 82.5 when the hipass view is visible,
			// otherwise 62.5.
			layoutParams.bottomMargin = this.getDimensionPixelSize(((hipassView.getVisibility() == View.VISIBLE) ? DimenRes.layout_navi_margin_82_5 : DimenRes.layout_navi_margin_62_5));
		}
		this.setLayoutParams(layoutParams);
	}


	//----------------------------------------------------------------------------------------------
	//interface methods
	//----------------------------------------------------------------------------------------------

	public void
	setSpeed(int speed, boolean longClick, boolean offRouteMode, MapMatchingStatus.Status mapmatchingStatus) {
		speed = Math.max(speed, 0);

		if(mapmatchingStatus != null) {

			// A simulated fix shows normal styling unless off route. Any other status is normal
			// only when longClick is true and not off route, so a real fix without longClick is
			// dimmed. A null status keeps the previous style.
			if(mapmatchingStatus.getValue() == MapMatchingStatus.Status.KNMapMatchingSt_Simulated.getValue()) {
				normalStyle = (offRouteMode == false);
			} else {
				normalStyle = (longClick && !offRouteMode);
			}

		}

		if(this.lastSpeed != speed) {
			this.lastSpeed = speed;
			this.speedText.setText(String.valueOf(speed));
		}

		// Colours are reapplied on every call because normalStyle may have changed even when night
		// mode did not.
		this.applyColors();

		this.show(true, null);
		this.setFrame();
	}

	
	public void
	safetyModeChange(NaviTypes.NaviMode mode) {
		// The mode argument is ignored; setFrame reads the mode from the delegate again.
		this.setFrame();
	}
}
