/*
 * A navigation view component holding a traffic toggle button and a gauge image, shown only while
 * the delegate reports safety mode. initialize inflates the layout, binds both images and then
 * calls setFrame, which sets the top margin and syncs the icon. A click flips trafficModeOn,
 * redraws the icon and gauge, and tells the listener; turning the mode on also reports an event
 * through KNSdk. safetyModeChange shows the component with its current mode in safety mode;
 * otherwise it forces the mode off, notifies the listener and hides the component.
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
import i.f.a.KNSdk;
import rf.LayoutRes;
import i.f.a.NaviUtil;
import i.f.a.a.b.NaviTypes;
import i.f.a.a.c.KNNaviDelegate;
import i.f.a.a.c.TrffExplaninListener;

import java.util.HashMap;
import java.util.Map;

public class KNNaviVIewComponent_TrffExplaninView extends KNNaviViewComponent implements View.OnClickListener
{
	public KNNaviVIewComponent_TrffExplaninView(Context context)
	{
		super(context);
	}

	public KNNaviVIewComponent_TrffExplaninView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * May stay null; every listener call is skipped then.
	 */
	private TrffExplaninListener listener = null;

	private boolean trafficModeOn = false;

	private ImageView trafficButton = null;
	private ImageView trafficGaugeView = null;

	private void bindViews(View rootView)
	{
		trafficButton = (ImageView)rootView.findViewById(IdRes.trffexplanin_iv_traffic);
		trafficButton.setTag(0);

		trafficButton.setOnClickListener(this);

		trafficGaugeView = (ImageView)rootView.findViewById(IdRes.trffexplanin_iv_traffic_gauge);
	}

	/**
	 * Needs bindViews to have run, since both images are read here; the gauge is visible only
	 * while the mode is on.
	 */
	private void updateTrafficIcon(boolean modeOn)
	{
		trafficButton.setImageResource(modeOn ? DrawableRes.kn_navi_view_component_traffic_on : DrawableRes.kn_navi_view_component_traffic_off);
		trafficGaugeView.setVisibility(modeOn ? VISIBLE : GONE);
	}

	@Override
	protected boolean canShow()
	{
		// Reads delegate, so it depends on a delegate being set.
		return (delegate.naviMode() == NaviTypes.NaviMode.kNNaviMode_Safety);
	}

	//========================================================================================
	//== 리스너 추가
	//========================================================================================
	public void initWithListener(TrffExplaninListener scheduleLooper) {
		this.listener = scheduleLooper;
	}

	@Override
	protected void initialize(Context context, KNNaviDelegate delegate) {
		super.initialize(context, delegate);

		requireDelegate = true;

		appearActionLandscape = KNNaviViewComponent.AppearAction.KNNaviViewComponentAppearAction_FromTop;
		appearActionPortrait = KNNaviViewComponent.AppearAction.KNNaviViewComponentAppearAction_FromTop;

		// setup views
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = inflater.inflate(LayoutRes.kn_navi_safety_trafficview, this, false);
		NaviUtil.setTypeFont(rootView, context);

		bindViews(rootView);
		addView(rootView);


		// Runs after bindViews because setFrame redraws the icon; it also expects layout params of
		// type RelativeLayout.LayoutParams already on this view.
		setFrame();
	}

	//========================================================================================
	//== 클릭리스너 구현
	//========================================================================================

	@Override
	public void onClick(View view) {
		trafficModeOn = !trafficModeOn;

		updateTrafficIcon(trafficModeOn);

		// 교통정보 리스너 호출
		if (null != listener) {
			listener.safetyviewTraffciMode(trafficModeOn);
		}
		// The event is reported only on turning the mode on, never on turning it off.
		if (trafficModeOn)
		{
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("메뉴이용", "교통정보");
			KNSdk.getInstance().reqKinsightEvent("안전운행", params);
		}
	}

	public void safetyModeChange(NaviTypes.NaviMode naviMode) {
		if (naviMode == NaviTypes.NaviMode.kNNaviMode_Safety)
		{

			updateTrafficIcon(trafficModeOn);

			show(true, null);
		} else {

			// Leaving safety mode always resets the mode, and the listener is told even if it was
			// already off.
			trafficModeOn = false;

			if (null != listener) {
				listener.safetyviewTraffciMode(trafficModeOn);
			}

			show(false, null);
		}
	}

	@Override
	protected void setFrame() {
		int margin = getDimensionPixelSize(DimenRes.layout_navi_margin_9);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.getLayoutParams();
		// Example: margin 27 px with a 60 px status bar gives 87 when
		// NaviUtil.getIsUpperLollipop() is true, else 27.
		params.topMargin = (NaviUtil.getIsUpperLollipop()) ? margin + delegate.getStatusBarHeight() : margin;
		this.setLayoutParams(params);

		updateTrafficIcon(trafficModeOn);
	}
}
