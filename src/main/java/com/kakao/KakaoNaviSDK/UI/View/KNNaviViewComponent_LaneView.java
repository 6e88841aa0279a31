/*
 * Lane-guidance panel that places the lane code strip, a distance label and a car icon slot inside
 * one navigation component. setLaneCode passes new codes to the strip, updates the distance text
 * and shows the panel. setFrame recomputes the panel's bottom margin and anchor for the current
 * orientation, then the strip width and where the distance label sits. canShow allows the panel
 * only while driving with codes present; switching to safety mode clears the codes and hides it.
 * Orientation and mode come from the delegate, which initialize hands to the superclass before
 * setFrame first reads it.
 */
package com.kakao.KakaoNaviSDK.UI.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.kakao.KakaoNaviSDK.UI.Common.KNStrokeTextView;

import rf.DimenRes;
import rf.IdRes;
import i.f.a.KNSdk;
import rf.LayoutRes;
import i.f.a.NaviUtil;
import i.f.a.a.b.NaviTypes;
import i.f.a.a.c.KNNaviDelegate;

import java.util.ArrayList;

public class KNNaviViewComponent_LaneView extends KNNaviViewComponent {
	// lane code view
	private KNNaviViewComponent_LaneCodeView laneCodeView;
	// distance text
	private KNStrokeTextView distView;
	// car view
	private View carView;

	private ArrayList<Integer> laneCodes = null;
	private int distance = 0;
	private int carIconWidth = 0;

	private void bindLaneCodeView(View view) {
		laneCodeView = (KNNaviViewComponent_LaneCodeView)view.findViewById(IdRes.kn_navi_lane_view_lane_code);
	}

	/**
	 * Sizes the strip as lane width times lane count plus margin_5: three lanes give 3 * laneW +
	 * margin_5. A null list collapses the strip to width 0.
	 */
	private void updateLaneCodeWidth() {
		if(laneCodeView != null) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)laneCodeView.getLayoutParams();
			if(laneCodes != null) {
				params.width = getDimensionPixelSize(KNNaviViewComponent.KN_NAVICOMPONENT_LANEVIEW_LANE_W) * laneCodes.size();
				params.width += getDimensionPixelSize(DimenRes.layout_navi_margin_5);
			}
			else {
				params.width = 0;
			}
			laneCodeView.setLayoutParams(params);
		}
	}

	private void bindDistView(View view) {
		distView = (KNStrokeTextView)view.findViewById(IdRes.kn_navi_lane_view_lane_dist);
		distView.setTypeface(KNSdk.getInstance().getTFRobotoBlack());
	}

	/**
	 * Chooses where the distance label goes. When the lanes are narrower than two margin_57 gaps
	 * plus the car icon, they count as overlapping. For example, 2 lanes at 40px make 80px,
	 * against 2 * 57 + 30 = 144px, so overlap is true.
	 */
	private void updateDistLayout() {
		if(laneCodeView != null && distView != null) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)distView.getLayoutParams();

			int margin = getDimensionPixelSize(DimenRes.layout_navi_margin_57);
			int laneW = 0;
			if(laneCodes != null) {
				laneW = getDimensionPixelSize(KNNaviViewComponent.KN_NAVICOMPONENT_LANEVIEW_LANE_W) * laneCodes.size();
			}

			boolean overLap = laneW < (margin * 2) + carIconWidth;
			// Portrait, or no overlap, aligns the label with the strip's left edge. Landscape with
			// overlap puts it left of the car view instead. Passing 0 for the other verb keeps the
			// two rules from applying together.
			if(delegate.isPortrait() || !overLap) {
				params.addRule(RelativeLayout.LEFT_OF, 0);
				params.addRule(RelativeLayout.ALIGN_LEFT, IdRes.kn_navi_lane_view_lane_code);
			}
			else {
				params.addRule(RelativeLayout.ALIGN_LEFT, 0);
				params.addRule(RelativeLayout.LEFT_OF, IdRes.kn_navi_lane_view_v_car);
			}

			distView.setLayoutParams(params);
		}
	}

	private void bindCarView(View view) {
		carView = view.findViewById(IdRes.kn_navi_lane_view_v_car);
	}

	@Override
	protected boolean canShow() {
		// Both conditions are required: drive mode alone, with a null lane list, keeps the panel
		// hidden.
		if(delegate.naviMode() == NaviTypes.NaviMode.kNNaviMode_Drive && laneCodes != null) {
			return true;
		}

		return false;
	}

	// initialize view
	@Override
	protected void initialize(Context context, KNNaviDelegate delegate) {
		super.initialize(context, delegate);

		requireDelegate = true;
		appearActionPortrait = appearActionLandscape = AppearAction.KNNaviViewComponentAppearAction_FromBottom;

		LayoutInflater mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mView = mLayoutInflater.inflate(LayoutRes.kn_navi_lane_view, this, false);

		// The child views must be bound before setFrame, which resizes the strip and repositions
		// the label through them.
		bindLaneCodeView(mView);
		bindDistView(mView);
		bindCarView(mView);

		addView(mView);
		setFrame();
	}

	@Override
	protected void nightMode(boolean nightMode) {
		// Only a real change is forwarded, so repeated calls with the same value do nothing.
		if(this.nightMode != nightMode) {
			this.nightMode = nightMode;

			if(laneCodeView != null) {
				laneCodeView.setNightMode(nightMode);
			}
		}
	}

	public void safetyModeChange(NaviTypes.NaviMode safetyMode) {
		// Any mode other than safety is ignored here. Clearing laneCodes makes canShow false until
		// setLaneCode supplies a new list.
		if(safetyMode == NaviTypes.NaviMode.kNNaviMode_Safety) {
			if(null != laneCodes) {
				laneCodes = null;
			}

			show(false, null);
		}
	}

	public void setCarIconWidth(int carIconWidth) {
		// Unchanged widths are ignored. After resizing the car slot, setFrame re-runs the overlap
		// test because the car width is part of it. If carView is unbound, the width is stored but
		// no relayout happens.
		if(this.carIconWidth != carIconWidth) {
			this.carIconWidth = carIconWidth;

			if(carView != null) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)carView.getLayoutParams();
				params.width = this.carIconWidth;
				carView.setLayoutParams(params);

				setFrame();
			}
		}
	}

	@Override
	protected void setFrame() {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)getLayoutParams();
		// bottomMargin is the bottom bar height for the current orientation, plus the outline gap,
		// minus margin_4.
		params.bottomMargin = getDimensionPixelSize(delegate.isPortrait() ?
			KN_NAVICOMPONENT_BOTTOMVIEW_PORTRAIT_H : KN_NAVICOMPONENT_BOTTOMVIEW_LANDSCAPE_H);
		params.bottomMargin += getDimensionPixelSize(KN_NAVICOMPONENT_OUTLINE_GAP) -
								getDimensionPixelSize(DimenRes.layout_navi_margin_4);
		// Portrait clears the RIGHT_OF anchor. Landscape places the panel right of
		// navi_view_rg_view.
		if(delegate.isPortrait()) {
			params.addRule(RelativeLayout.RIGHT_OF, 0);
		}
		else {
			params.addRule(RelativeLayout.RIGHT_OF, IdRes.navi_view_rg_view);
		}
		setLayoutParams(params);

		updateLaneCodeWidth();
		updateDistLayout();
	}

	public void setLaneCode(ArrayList<Integer> laneCodes, int distance) {
		// The comparison is by reference, so passing the same list object again, even after
		// changing its contents, skips the relayout and the strip update.
		if(this.laneCodes != laneCodes) {
			this.laneCodes = laneCodes;
			setFrame();

			if(laneCodeView != null) {
				laneCodeView.setLaneCodes(this.laneCodes);
			}
		}

		// The distance starts at 0, so passing 0 as the first distance leaves the label text
		// untouched.
		if(this.distance != distance) {
			this.distance = distance;

			if(distView != null) {
				distView.setText(NaviUtil.KNToDistStr(distance));
			}
		}
		// Runs on every call, whether or not anything changed.
		show(true, null);
	}

	public KNNaviViewComponent_LaneView(Context context) {
		super(context);
	}

	public KNNaviViewComponent_LaneView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
