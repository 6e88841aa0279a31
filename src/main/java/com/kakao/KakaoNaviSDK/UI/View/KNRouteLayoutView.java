/*
 * Hosts a route summary screen. It inflates a layout holding map, destination-info and
 * section-info components and acts as their delegate, answering orientation, status bar height,
 * visibility and drive mode. Orientation and status bar height are read at creation.
 * configurationChanged refreshes the orientation and re-lays out every component, and setShowUi
 * shows or hides them all together.
 */
package com.kakao.KakaoNaviSDK.UI.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import rf.IdRes;
import rf.LayoutRes;
import i.f.a.NaviUtil;
import i.f.a.a.c.KNNaviDelegate;
import i.f.a.a.b.NaviTypes;

public class KNRouteLayoutView extends RelativeLayout implements KNNaviDelegate
{	
	public boolean isPortrait;
	public RelativeLayout view;
	public boolean showUi;
	public int statusBarHeight;
	
	public KNNaviViewComponent_MapView mMapView = null;
	public KNNaviViewComponent_DestInfoView mDestInfoView = null;
	public KNNaviViewComponent_SectionInfoView mSectionView = null;
	
	public KNRouteLayoutView(Context context)
	{
		super(context);
		initViews(context);
	}

	public KNRouteLayoutView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews(context);
	}
	
	private void initViews(Context context) 
	{
		// Cached once here; components read it through getStatusBarHeight.
		statusBarHeight = NaviUtil.getStatusBarHeight(context);
		
		// Orientation code 0 counts as portrait.
		isPortrait = NaviUtil.getScreenOrientation(context) == 0;
		
		// Components start hidden; canIShow reports this value until setShowUi changes it.
		showUi = false;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = (RelativeLayout)inflater.inflate(LayoutRes.kn_route_layout_view, (ViewGroup) this, false);

		NaviUtil.setTypeFont(view, context);
		
		initMapView(context, view);
		initDestInfoView(context, view);
		initSectionView(context, view);
		
		addView(view);
	}
	
	private void initMapView(Context context, View v)
	{
		mMapView = (KNNaviViewComponent_MapView) v.findViewById(IdRes.routeinfo_mapview);
		mMapView.initialize(context, this);
	}
	
	private void initDestInfoView(Context context, View v)
	{
		mDestInfoView = (KNNaviViewComponent_DestInfoView) v.findViewById(IdRes.routeinfo_destinfoview);
		mDestInfoView.setTypeChangeText(KNNaviViewComponent_DestInfoView.DestInfoViewType.KNDestinfoViewType_Detail);
		mDestInfoView.initView(context, this, true);
	}
	
	private void initSectionView(Context context, View v)
	{
		mSectionView = (KNNaviViewComponent_SectionInfoView) v.findViewById(IdRes.routeinfo_sectionview);
		mSectionView.initialize(context, this);
	}
	

	@Override
	public boolean canIShow() 
	{
		return showUi;
	}

	public void configurationChanged() 
	{
		isPortrait = NaviUtil.getScreenOrientation(getContext()) == 0;
		
		ViewGroup vg = (ViewGroup)view;
		// Every child of the inflated layout is cast to KNNaviViewComponent, so the layout must
		// hold only such components.
		for (int i = 0 ; i < vg.getChildCount() ; i++) 
		{
			KNNaviViewComponent v = (KNNaviViewComponent)vg.getChildAt(i);
			v.setFrame();
		}
	}

	@Override
	public int getStatusBarHeight() 
	{
		return statusBarHeight;
	}

	@Override
	public boolean isPortrait() 
	{
		return isPortrait;
	}

	@Override
	public NaviTypes.NaviMode naviMode()
	{
		// These components are always told the navigation runs in drive mode.
		return NaviTypes.NaviMode.kNNaviMode_Drive;
	}


	public void setShowUi(boolean show)
	{
		// Acts only on a change, so repeated calls with the same value do not show or hide the
		// components again.
		if (showUi != show)
		{
			showUi = show;
			ViewGroup vg = (ViewGroup)view;
			for(int i = 0 ; i < vg.getChildCount() ; i++) 
			{
				KNNaviViewComponent v = (KNNaviViewComponent)vg.getChildAt(i);
				v.show(showUi, null);
			}
		}
	}
	
}
