/*
 * Shows a map screen in one of five modes: the full route, the current location, picking a via
 * point, picking a destination, or a destination with its via list. onCreate reads the shared
 * route and via list plus intent extras, and setupRouteView sets up the map, info panels, toolbar
 * and buttons for the chosen mode. Map gestures and GPS fixes drive the pin, the address title and
 * map refreshes. A button press either writes the chosen map point into the shared CommonRefer
 * (when opened from the detail screen) or returns it as an activity result, then finishes. Most
 * callbacks first close the incident (yugo) panel if it is showing.
 */
package com.kakao.KakaoNaviSDK.UI.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import bg.GpsData;
import bg.GpsManager;

import com.kakao.KakaoNaviSDK.UI.View.KNNaviViewComponent_DestInfoView;
import com.kakao.KakaoNaviSDK.UI.View.KNNaviViewComponent_MapView;
import com.kakao.KakaoNaviSDK.UI.View.KNNaviViewComponent_YugoInfoView;
import com.kakao.KakaoNaviSDK.UI.View.KNRouteLayoutView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import rf.ColorRes;
import rf.DrawableRes;
import rf.IdRes;
import rf.KNUtils;
import i.f.a.NaviUtil;
import rf.LayoutRes;
import rf.NaviSdkContext;
import rf.ResourceString;

import rg.DialogUtils;
import rg.KNLog;

import i.f.a.b.i.DataRequester;

import i.f.a.a.b.PoiItem;
import i.f.a.a.b.RouteDestination;
import i.f.a.a.b.NaviTypes;
import navi.sdk.core.api.model.MapPoint;
import navi.sdk.core.api.model.YugoPoi;

import uf.AddressCallback;
import i.f.a.a.c.DestInfoListener;
import i.f.a.a.c.MapListener;
import i.f.a.a.c.SectionInfoListener;
import uf.RouteInfoDelegate;
import i.f.a.a.c.JSONCallback;
import i.f.a.a.c.KNNaviDelegate;

import tf.CommonRefer;

import navi.sdk.core.route.data.info.RouteInfo2;
import navi.sdk.core.engine.route.info.YugoData;

/**
 * Serves as the listener for the info panels, section list, map view and GPS manager, so all their
 * events arrive here and are routed by routeMode.
 */
public class KNRouteInfoActivity extends KNBaseActivity implements View.OnClickListener, DestInfoListener, SectionInfoListener, MapListener, GpsManager.GpsListener {
	/** 전체 경로 화면 */
	public static final int ROUTE_INFO_MODE_ROUTE = 0;
	/** 현재 위치 기준 지도 화면(pinview, address) */
	public static final int ROUTE_INFO_MODE_CURR = 1;
	/** 경유지 설정 화면 */
	public static final int ROUTE_INFO_MODE_VIA = 2;
	/** 목적지 설정 화면 */
	public static final int ROUTE_INFO_MODE_DEST = 3;
	/** 경로 + 경유지 목록 화면 */
	public static final int ROUTE_INFO_MODE_DEST_ROUTE = 4;

	
	/**
	 * Static, so it is shared by every instance and outlives any single one; onPause clears it
	 * once the activity is finishing.
	 */
	public static RouteInfoDelegate delegate;

	
	/** activity open되는 상태 타입 */
	private int routeMode = ROUTE_INFO_MODE_CURR;
	
	/**
	 * Taken from the shared CommonRefer in onCreate; ROUTE mode dereferences it, and in DEST_ROUTE
	 * mode a null value disables the via button.
	 */
	private RouteInfo2 routeInfo = null;
	/** 경유지 리스트 */
	private ArrayList<RouteDestination> viaList = null;
	/** 경유지 최대 갯수 도달 여부 */
	private boolean viaLimitReached = false;

	/** 목적지(혹은 거점) 위치 정보 */
	private RouteDestination posDest = null;

	/**
	 * Holds the map view, destination info view and section view that nearly every callback works
	 * through; it is set in initLayout, so callbacks arriving before then would find it null.
	 */
	private KNRouteLayoutView layoutView = null;

	/** 지도위에 마커 */
	private ImageView pinView = null;
	/** 교통정보 버튼 */
	private ImageView trafficButton = null;
	/** 하단 버튼 (장소저장, 경유지, 길안내) */
	private LinearLayout buttonLayout = null;
	/** 상단 툴바 타이틀(주소) */
	private TextView titleView = null;
	/** 경로 변경 상태 */
	private boolean routeChange = false;
	/** 유고 정보 화면 */
	public KNNaviViewComponent_YugoInfoView mYugoView = null;

	/** 모의주행여부 */
	private boolean simulDrive = false;
	/** 지도제스쳐중인지 여부 filter변수 */
	private boolean mapGestureActive = false;
	/** 상세정보 화면에서 경유지 설정 및 장소저장 여부 확인을 위해, */
	private boolean fromDestInfo = false;
	
	/** 경로 선택 여부 */
	private boolean routeSelected = false;
	/** 교통정보 on/off */
	private boolean trafficOn = false;

	/**
	 * Index of the route drawn in ROUTE mode; setupRouteView sets it from the intent and
	 * onWindowFocusChanged redraws with it.
	 */
	private int routeIdx = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Route and via list come from shared state rather than the intent, so whoever launches
		// this screen must fill CommonRefer first.
		routeInfo = NaviSdkContext.getInstance().getKNCommonRefer().routeInfo;
		viaList = NaviSdkContext.getInstance().getKNCommonRefer().viaList;

		// True once the list holds three or more entries: a size of 3 gives true, a size of 2 or a
		// null list gives false.
		viaLimitReached = viaList != null && viaList.size() > 2;

		// Must be read before updateStatusBar and initLayout, since both branch on the mode; a
		// missing extra falls back to the current-location mode.
		routeMode = getIntent().getIntExtra("mode", ROUTE_INFO_MODE_CURR);
		// 상태바 설정
		updateStatusBar(getResources().getConfiguration().orientation);
		// posDest stays null when the extra is absent, yet DEST and DEST_ROUTE setup dereference
		// posDest.pos, so those modes need the extra.
		if(getIntent().hasExtra("posDest")){
			posDest = getIntent().getParcelableExtra("posDest");
		}
		// Both flags default to false; simulDrive hides every bottom button, and fromDestInfo
		// picks shared-state output over an activity result in onClick.
		simulDrive = getIntent().getBooleanExtra("isSimul", false);
		fromDestInfo = getIntent().getBooleanExtra("fromDestInfo", false);

		// Portrait is forced for every in-house SDK type except the wheel type, which keeps the
		// default orientation handling.
		if(NaviSdkContext.getInstance().getKNConfiguration().inHouseSDKType != NaviTypes.InHouseSdkType.KNNaviInHouseSDKType_Wheel) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}

		// Runs last because layout setup reads routeMode, posDest, simulDrive and fromDestInfo,
		// all set above.
		initLayout();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both calls go through the static delegate, so they are skipped if no delegate was
		// installed or a finishing instance already cleared it.
		if(delegate != null){
			delegate.reqKinsight(true);
			if(routeMode==ROUTE_INFO_MODE_ROUTE)delegate.reqKinsightTagScreen("전체경로");
			else if(routeMode==ROUTE_INFO_MODE_CURR||routeMode==ROUTE_INFO_MODE_VIA
					||routeMode==ROUTE_INFO_MODE_DEST||routeMode==ROUTE_INFO_MODE_DEST_ROUTE)delegate.reqKinsightTagScreen("지도보기");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(delegate != null)delegate.reqKinsight(false);// kinsight 세션종료 방어
		
		// Only a finishing activity drops the static delegate; a plain pause, such as another
		// screen on top, keeps it for the next onResume.
		if(isFinishing())delegate = null;// kinsight 세션종료 방어
	}

	@Override
	protected void onDestroy() {
		// Pairs with initLayout, which starts GPS updates only in CURR mode, so only that mode
		// stops them here.
		if(routeMode == ROUTE_INFO_MODE_CURR) {
			setGpsUpdate(false);
		}

		if(routeInfo != null) {
			// 경로 정보 해제
			routeInfo = null;
		}

		System.gc();
		super.onDestroy();
	}

	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateStatusBar(newConfig.orientation);
		// layoutView can still be null if initLayout never finished; in ROUTE mode the scale is
		// then reapplied, depending on whether the section list is shown.
		if(layoutView != null) {
			layoutView.configurationChanged();
			if (routeMode == ROUTE_INFO_MODE_ROUTE) {
				layoutView.mMapView.setRouteModeScale(layoutView.mDestInfoView != null && layoutView.mDestInfoView.getShowSection());
			}
		}
		if(mYugoView!=null){
			mYugoView.onConfiguration(this);
		}
    }

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Every focus change in ROUTE mode redraws the full route with routeIdx and resets the
		// scale, so the route is refitted after the window is laid out or regains focus.
		if(routeMode == ROUTE_INFO_MODE_ROUTE) {
			layoutView.mMapView.setMapViewMode(KNNaviViewComponent_MapView.MapViewMode.KNNaviMapViewMode_FullRoute);
			layoutView.mMapView.setMapWithRouteInfo(routeInfo, routeIdx);
			layoutView.mMapView.setRouteModeScale(layoutView.mDestInfoView != null && layoutView.mDestInfoView.getShowSection());
		}
	}
	/** 초기설정 */
	private void initLayout() {
		// The custom font is applied to the inflated tree before it becomes the content view.
		View layout = getLayoutInflater().inflate(LayoutRes.routeinfo_activity, null);
		NaviUtil.setTypeFont(layout, this);
		setContentView(layout);

		// Everything in setupRouteView reads layoutView, so it must be looked up first.
		layoutView = (KNRouteLayoutView) findViewById(IdRes.routeinfo_route_layout);
		((ImageButton) findViewById(IdRes.routeinfo_toolbar_btn_left)).setOnClickListener(this);

		setupRouteView();

		// The yugo view is built after setupRouteView; callbacks that can fire in between guard it
		// with a null check.
		mYugoView = (KNNaviViewComponent_YugoInfoView) findViewById(IdRes.routeinfo_yugoview);
		mYugoView.initialize(this, new KNNaviDelegate() {
			@Override
			public int getStatusBarHeight() {
				return NaviUtil.getStatusBarHeight(KNRouteInfoActivity.this);
			}

			@Override
			public boolean isPortrait() {
				return NaviUtil.getScreenOrientation(KNRouteInfoActivity.this) == 0;
			}

			@Override
			public NaviTypes.NaviMode naviMode() {

				return null;
			}

			@Override
			public boolean canIShow() {
				return false;
			}
		});

		mYugoView.showYugoInfo((lib.navi.sdk.engine.model.traffic.YugoData) null, false);
		
		// GPS updates start only in the current-location mode and are stopped again in onDestroy.
		if(routeMode == ROUTE_INFO_MODE_CURR) {
			setGpsUpdate(true);
		}
	}
	/** 상태바 설정 */
	private void updateStatusBar(int orientation) {
		// Only ROUTE mode uses a different color in landscape; every other mode keeps the same
		// color in both orientations.
		if(routeMode == ROUTE_INFO_MODE_ROUTE) {
			int bgColorRes;
			if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				bgColorRes = ContextCompat.getColor(this, ColorRes.bg_base_blue);
			} else {
				bgColorRes = KNUtils.KN_STATUS_BAR_DIMMED;
			}
			setStatusBarStyle(bgColorRes, true);
		} else {
			int bgColorRes = ContextCompat.getColor(this, ColorRes.bg_base_blue);
			setStatusBarStyle(bgColorRes, true);
		}
	}
	/** gps 인식 on/off 설정 */
	private void setGpsUpdate(boolean enabled) {
		// Passes this activity, so fixes arrive in receiveGPS; the same instance must be passed to
		// stopUpdate.
		if(enabled) {
			NaviSdkContext.getInstance().getKNGPSManager().requestUpdate(this);
		} else {
			NaviSdkContext.getInstance().getKNGPSManager().stopUpdate(this);
		}
	}
	/** 모드별 지도 화면 설정 */
	private void setupRouteView() {
		// The map listener is set before any mode setup, so map events from that setup reach this
		// activity.
		layoutView.mMapView.initWithListener(this);
		if(routeMode == ROUTE_INFO_MODE_ROUTE) {
			// Defaults to -1 when the extra is absent; -1 is passed on to the map and the info
			// view as given.
			int fixRoute = -1;
			if(getIntent() != null)fixRoute = getIntent().getIntExtra("routeIdx", -1);

			// 보조 경로가 없으면 첫 경로로
			if(fixRoute > 0 && routeInfo.routes_secondary == null){
				fixRoute = 0;
			}
			routeIdx = fixRoute;
			layoutView.mMapView.setMapViewMode(KNNaviViewComponent_MapView.MapViewMode.KNNaviMapViewMode_FullRoute);
			// The map and the destination info view get the same index, so the drawn route and the
			// info shown stay in step.
			layoutView.mMapView.setMapWithRouteInfo(routeInfo, fixRoute);
			
			//하단 routeinfo 뜨게.
			layoutView.mDestInfoView.showView(true);
			layoutView.mDestInfoView.show(true, null);
			layoutView.mSectionView.show(false, null);
			
			layoutView.mDestInfoView.initWithListener(this);
			layoutView.mDestInfoView.setSimulDriveMode(simulDrive);
			layoutView.mDestInfoView.setRouteInfo(routeInfo, fixRoute);
			
			layoutView.mSectionView.initWithListener(this);
			layoutView.mSectionView.setSimulDriveMode(simulDrive);
		} else if(routeMode == ROUTE_INFO_MODE_DEST_ROUTE) {
			layoutView.mMapView.setMapViewMode(KNNaviViewComponent_MapView.MapViewMode.KNNaviMapViewMode_Select);
			layoutView.mMapView.setMapWithRouteInfo(routeInfo);
			layoutView.mMapView.setPosViaList(viaList);
			
			// DEST_ROUTE draws the route and via markers along with the destination marker, and
			// needs posDest to be set.
			layoutView.mMapView.setDestPoint(posDest.pos);

			layoutView.setShowUi(true);
			layoutView.mDestInfoView.setVisibility(View.GONE);
			layoutView.mSectionView.setVisibility(View.GONE);

		} else {
			layoutView.mMapView.setMapViewMode(KNNaviViewComponent_MapView.MapViewMode.KNNaviMapViewMode_Select);
			if(routeMode == ROUTE_INFO_MODE_DEST) {
				// DEST marks posDest as the destination; VIA instead shows the whole posDest as
				// the single via marker. CURR clears both markers.
				layoutView.mMapView.setDestPoint(posDest.pos);
				layoutView.mMapView.setSingleViaPoint(null);
			} else if(routeMode == ROUTE_INFO_MODE_VIA) {
				layoutView.mMapView.setDestPoint(null);
				layoutView.mMapView.setSingleViaPoint(posDest);
			} else {
				layoutView.mMapView.setDestPoint(null);
				layoutView.mMapView.setSingleViaPoint(null);
			}
			
			layoutView.setShowUi(true);
			layoutView.mDestInfoView.setVisibility(View.GONE);
			layoutView.mSectionView.setVisibility(View.GONE);
		}

		// bindViews must run before the others, since they and later callbacks use titleView and
		// pinView.
		bindViews();
		adjustToolbar();
		setupButtons();
		setupTrafficButton();
	}

	/** 화면 종류에 따른 툴바 설정 */
	private void adjustToolbar() {
		RelativeLayout toolbar = (RelativeLayout) findViewById(IdRes.routeinfo_rl_toolbar);
		if(routeMode == ROUTE_INFO_MODE_ROUTE) {
			toolbar.setVisibility(View.GONE);
		} else {
			// On newer platform versions the toolbar is pushed down by the status bar height so it
			// is not drawn under the status bar.
			if(KNUtils.getIsUpperLollipop()){
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)toolbar.getLayoutParams();
				params.topMargin = NaviUtil.getStatusBarHeight(this);
				toolbar.setLayoutParams(params);
			}
		}
	}
	/** pin 등 map 관련 view들을 멤버 변수화 */
	private void bindViews() {
		titleView = (TextView) findViewById(IdRes.routeinfo_toolbar_tv_title);
		pinView = (ImageView) findViewById(IdRes.routeinfo_iv_pin);
		titleView.setText("지도를 움직여서 위치를 지정하세요");
	}
	/** 하단 버튼 설정 */
	private void setupButtons() {
		// Left (save place) is always visible; middle is the via button and right is the guide
		// button.
		boolean showMiddle = false;
		boolean showRight = false;

		buttonLayout = (LinearLayout) findViewById(IdRes.routeinfo_ll_buttons);

		// A simulated drive hides both optional buttons in every mode.
		if(simulDrive) {
			showMiddle = false;
			showRight = false;
		} else {
			if(routeMode == ROUTE_INFO_MODE_CURR) { //현재 지도에서 길안내(marker설치)
				showMiddle = false;
				showRight = true;
			} else if(routeMode == ROUTE_INFO_MODE_ROUTE) {//경로 확인(전체경로)
				showMiddle = false;
				showRight = false;
			} else if(routeMode == ROUTE_INFO_MODE_VIA) { //경유지추가(마커설치)
				showMiddle = true;
				showRight = false;
			} else if(routeMode == ROUTE_INFO_MODE_DEST) { //목적지설정(marker설치), 길안내.
				showMiddle = false;
				showRight = true;
			} else if(routeMode == ROUTE_INFO_MODE_DEST_ROUTE) {//길안내+경유지 목록: 경유지가 없을 때만 길안내 표출
				showMiddle = true;
				// The guide button appears only while the via list is null or empty.
				showRight = viaList == null || viaList.isEmpty();
			}
		}

		TextView leftButton = (TextView) findViewById(IdRes.routeinfo_tv_left);
		leftButton.setOnClickListener(this);
		TextView middleButton = (TextView) findViewById(IdRes.routeinfo_tv_middle);
		((RelativeLayout) middleButton.getParent()).setVisibility(showMiddle ? View.VISIBLE : View.GONE);
		if(showMiddle) {
			// The via button stays clickable even when it looks disabled; onClick re-checks the
			// same two conditions before acting.
			boolean disable = viaLimitReached || (routeMode == ROUTE_INFO_MODE_DEST_ROUTE && routeInfo == null);
			// The background follows only the via limit, while the text color also dims when
			// DEST_ROUTE has no route.
			middleButton.setBackgroundColor(Color.parseColor(viaLimitReached ? "#9BA6B3" : "#A5B0BD"));
			middleButton.setTextColor(Color.parseColor(disable ? "#4dffffff" : "#ffffffff"));

			middleButton.setOnClickListener(this);
		}
		TextView rightButton = (TextView) findViewById(IdRes.routeinfo_tv_right);
		rightButton.setVisibility(showRight ? View.VISIBLE : View.GONE);
		if(showRight) {
			rightButton.setOnClickListener(this);
		}
	}
	/** 교통정보 표출버튼 설정 */
	private void setupTrafficButton() {
		trafficButton = (ImageView) findViewById(IdRes.routeinfo_iv_traffic);
		trafficButton.setOnClickListener(this);
		// The button is hidden only in ROUTE mode, where the info view offers its own traffic
		// toggle through destInfoViewTrafficMode.
		trafficButton.setVisibility(routeMode == ROUTE_INFO_MODE_ROUTE ? View.GONE : View.VISIBLE);
		if(routeMode == ROUTE_INFO_MODE_ROUTE) {
			trafficButton.setVisibility(View.GONE);
		}
	}
	/** 경로에 따라 max scale 설정 */
	private void applyRouteScale() {
		// The scale depends on whether the section list is open; this is used on double tap in
		// ROUTE mode.
		layoutView.mMapView.setRouteModeScale(layoutView.mDestInfoView.getShowSection());
	}
	
	/** 모드에 따라서 지도의 중심좌표 결정. */
	private void resetMapCenter() {
		if(routeMode == ROUTE_INFO_MODE_CURR) {
			// CURR centers on the GPS manager's last fix; every other mode centers on posDest, so
			// it needs posDest to be set.
			layoutView.mMapView.resetCenterPointInMap(NaviSdkContext.getInstance().getKNGPSManager().lastGpsData.pos);
		} else {
			layoutView.mMapView.resetCenterPointInMap(posDest.pos);
		}

		// The pin and buttons stay hidden after a reset until the next pan shows them again.
		if(pinView.getVisibility() != View.GONE)pinView.setVisibility(View.GONE);
		if(buttonLayout.getVisibility() != View.GONE)buttonLayout.setVisibility(View.GONE);
		
		if(titleView != null) {
			titleView.setText("지도를 움직여서 위치를 지정하세요");
		}
	}
	/** activity 종료 */
	private void exitActivity() {
		NaviSdkContext.getInstance().getKNCommonRefer().emptyMesgeFinish = true;
		finish();
	}
	/** 주소 title업데이트 */
	private void updateAddressTitle() {
		Point mapPoint = layoutView.mMapView.mCenterPoint;
		// Uses the map center from the last pan. A non-empty string returned at once is shown
		// right away; the callback's result is posted to the UI thread and then overwrites the
		// title.
		String address = NaviSdkContext.getInstance().reverseGeocode(mapPoint, new AddressCallback() {
			@Override
			public void completion(final String b) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A null or empty result shows the fallback text instead of a blank title.
						String title = "주소 확인 불가";
						try {
							title = b == null || b.equals("") ? "주소 확인 불가" : b;
						} catch (Exception e) {
						}
						titleView.setText(title);
					}
				} );
			}
		});
		
		if (address != null && address.length() > 0) {
			titleView.setText(address);
		}
	}


	@Override
	public void destInfoViewClose() {
		if(mYugoView!=null && mYugoView.show)mYugoView.show(false, null);
		finish();
	}

	@Override
	public void destInfoViewCloseSectionInfo() {
		if(mYugoView!=null && mYugoView.show)mYugoView.show(false, null);
		layoutView.mSectionView.show(false, null);
		layoutView.mDestInfoView.setShowSection(false);
	}

	@Override
	public void destInfoViewNeedToGoGuganInfo(ArrayList<Bundle> data, Object sectionMode,
			boolean ignore) {
		if(mYugoView!=null && mYugoView.show)mYugoView.show(false, null);
		layoutView.mSectionView.setSingleLandScape((KNNaviViewComponent_DestInfoView.DestInfoViewType) sectionMode,ignore);
		layoutView.mSectionView.setListData(data, null);

		layoutView.mSectionView.show(true, null);
		layoutView.mDestInfoView.setShowSection(true);
		layoutView.mMapView.setRouteModeScale(true);
	}

	@Override
	public void destInfoViewRouteFix() {
		// The route is marked fixed only if destInfoViewRouteSelect ran earlier; otherwise this
		// call does nothing.
		if(routeSelected==true){
			NaviSdkContext.getInstance().getKNCommonRefer().IsFixRoute = true;
			NaviSdkContext.getInstance().getKNCommonRefer().IsFixRouteType = CommonRefer.RouteSelectedType.KNRGRPContainerRouteSelectedType_FullRouteSelcected;
		}
	}

	@Override
	public void destInfoViewRouteSelect() {
		routeSelected = true;
	}

	@Override
	public void destInfoViewSelectClose() {
		if(mYugoView!=null && mYugoView.show)mYugoView.show(false, null);
		if(delegate != null)delegate.reqKinsightSetNextScreen("길안내");
		// These shared flags, including the last routeChange from reqRouteChange, are what the
		// next screen reads after this one finishes.
		NaviSdkContext.getInstance().getKNCommonRefer().IsFixRoute = true;
		NaviSdkContext.getInstance().getKNCommonRefer().IsFixRouteType = CommonRefer.RouteSelectedType.KNRGRPContainerRouteSelectedType_FullRouteSelcected;
		NaviSdkContext.getInstance().getKNCommonRefer().routeActivityFinish = true;
		NaviSdkContext.getInstance().getKNCommonRefer().routeChange = routeChange;
		finish();
	}

	/**
	 * Same flow as destInfoViewNeedToGoGuganInfo but without the map scale change or yugo close,
	 * and it takes the view type without a cast.
	 */
	public void destInfoViewSingleRouteLandScape(ArrayList<Bundle> data, KNNaviViewComponent_DestInfoView.DestInfoViewType sectionMode) {
		layoutView.mSectionView.setSingleLandScape(sectionMode);
		layoutView.mSectionView.setListData(data, null);

		layoutView.mSectionView.show(true, null);
		layoutView.mDestInfoView.setShowSection(true);
	}

	@Override
	public void destInfoViewTrafficMode(boolean trafficOn) {
		if(mYugoView!=null && mYugoView.show)mYugoView.show(false, null);
		layoutView.mMapView.setTrafficMode(trafficOn);
	}

	@Override
	public void naviMapViewAroundPoiTouched(Point point, ArrayList<PoiItem> poiList) {
		
	}

	@Override
	public void naviMapViewDestinfoViewVisible(boolean isHidden) {
		
	}

	@Override
	public void naviMapViewDoubleTapped() {
		if(mYugoView!=null && mYugoView.show)mYugoView.show(false, null);
		// Double tap refits the route in ROUTE mode; in the other modes it recenters the map and
		// hides the pin and buttons.
		if(routeMode == ROUTE_INFO_MODE_ROUTE)applyRouteScale();
		else resetMapCenter();
	}

	@Override
	public void naviMapViewOneTouchPanEnded() {
		if(routeMode != ROUTE_INFO_MODE_ROUTE) {
			// The end of a pan is when the chosen point settles, so the buttons reappear and the
			// address title is looked up for the new center.
			if(buttonLayout.getVisibility() != View.VISIBLE)buttonLayout.setVisibility(View.VISIBLE);
			if(titleView != null)updateAddressTitle();
		}
		// Clearing the flag lets receiveGPS refresh the map again.
		mapGestureActive = false;
		
	}

	@Override
	public void naviMapViewOneTouchPanStarted() {
		if(mYugoView!=null && mYugoView.show)mYugoView.show(false, null);
		if(routeMode != ROUTE_INFO_MODE_ROUTE) {
			if(pinView.getVisibility() != View.VISIBLE)pinView.setVisibility(View.VISIBLE);
		}
		// While set, receiveGPS skips refreshes so a GPS fix does not move the map under the
		// user's finger.
		mapGestureActive = true;
	}

	@Override
	public void naviMapViewPinchEnded() {
		mapGestureActive = false;
		
	}

	@Override
	public void naviMapViewPinchStarted() {
		if(mYugoView!=null && mYugoView.show)mYugoView.show(false, null);
		mapGestureActive = true;
	
	}

	@Override
	public void naviMapViewSingleTapped() {
		if(mYugoView!=null && mYugoView.show)mYugoView.show(false, null);
		
	}

	@Override
	public void naviMapViewChangeRoute() {
		
		
	}

	@Override
	public void naviMapViewYugoPointTouched(Object yugo) {
		// An incident can arrive in two forms: YugoData already holds its info, while YugoPoi only
		// has an id, so its details are fetched from the server.
		if(yugo instanceof YugoData) {
			final YugoData yugoSection = (YugoData) yugo;

			if(routeMode == ROUTE_INFO_MODE_ROUTE) {
				mYugoView.showYugoInfo(yugoSection.info, false, 1);
				// In ROUTE mode the panel gets style 1 and the point-centering call gets true; the
				// other modes use 2 and false. The first point in the array is used.
				layoutView.mMapView.convertSetPoint(toMapPoint(yugoSection.point[0]),true);
			} else {
				mYugoView.showYugoInfo(yugoSection.info, false, 2);
				layoutView.mMapView.convertSetPoint(toMapPoint(yugoSection.point[0]), false);
			}

		} else if(yugo instanceof YugoPoi) {
			final YugoPoi yugoPOI = (YugoPoi) yugo;

			// The request body is {"yugo_ids": [id]}; if building it throws, the error is logged
			// and nothing is sent.
			JSONObject jsonObject = new JSONObject();
			JSONArray yugoArray = new JSONArray();
			try {
				yugoArray.put(yugoPOI.yugo_id);
				jsonObject.put("yugo_ids",yugoArray);
			} catch (Exception exception) {
				KNLog.error(exception);
				return;
			}
			// The yugodetail request carries the single id; the panel opens only on success.
			new DataRequester(this).requestData(NaviUtil.KNGetURlForGWServer("yugodetail"), jsonObject, new JSONCallback() {
				@Override
				public void Success(JSONObject jObj) {
					try {
						// A false or missing "result" field ends the handling silently, as does a
						// failed request.
						if (!jObj.getBoolean("result")) {
							return;
						}
					} catch (Exception exception) {
						return;
					}
					if (routeMode == ROUTE_INFO_MODE_ROUTE) {
						mYugoView.showYugoInfo(jObj, false, 1);
						layoutView.mMapView.convertSetPoint(toMapPoint(yugoPOI.yugo_point.get(0)),true);
					} else {
						mYugoView.showYugoInfo(jObj, false, 2);
						layoutView.mMapView.convertSetPoint(toMapPoint(yugoPOI.yugo_point.get(0)),false);
					}
				}
				@Override
				public void Failed(String msg) {
				}
			});
		}
	}


	/** An incident point as the map's position type. */
	private static MapPoint toMapPoint(Point point) {
		return new MapPoint(point.x, point.y);
	}

	@Override
	public void onClick(View v) {
		if (mYugoView != null && mYugoView.show)mYugoView.show(false, null);

		if (v.getId() == IdRes.routeinfo_tv_left) { // 장소저장
			// Any old savePoint is cleared before the dialog, so cancelling it leaves no stale
			// point in shared state.
			if (NaviSdkContext.getInstance().getKNCommonRefer().savePoint != null)NaviSdkContext.getInstance().getKNCommonRefer().savePoint = null;
			DialogUtils.showAlertTwoButtonDialog(KNRouteInfoActivity.this, null, "선택한 위치를 저장할까요?", "예", "아니요", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (delegate != null)delegate.reqKinsightTagScreen("장소저장");
					// From the detail screen the point goes into shared state; otherwise the
					// result code is 1, SAVE is true and the coordinates are POINT_X and POINT_Y.
					if (fromDestInfo)NaviSdkContext.getInstance().getKNCommonRefer().savePoint = layoutView.mMapView.getKatechPoint();
					else {
						Intent intent = new Intent();
						intent.putExtra("SAVE", true);
						intent.putExtra("POINT_X", layoutView.mMapView.getKatechPoint().x);
						intent.putExtra("POINT_Y", layoutView.mMapView.getKatechPoint().y);
						setResult(1, intent);
					}
					finish();
				}
			}, null).setCancelable(false);
		} else if (v.getId() == IdRes.routeinfo_tv_middle) { // 경유지설정
			// The old viaPoint is cleared before the guards, so even a rejected press leaves it
			// null.
			if (NaviSdkContext.getInstance().getKNCommonRefer().viaPoint != null)NaviSdkContext.getInstance().getKNCommonRefer().viaPoint = null;
			if (viaLimitReached) {
				Toast.makeText(this, "경유지는 최대 5개까지 추가할 수 있습니다", Toast.LENGTH_SHORT).show();
				return;
			}
			// In DEST_ROUTE with no route the press is ignored, matching the dimmed text from
			// setupButtons.
			if(routeMode == ROUTE_INFO_MODE_DEST_ROUTE && routeInfo == null)return;
			if (fromDestInfo)NaviSdkContext.getInstance().getKNCommonRefer().viaPoint = layoutView.mMapView.getKatechPoint();
			// When not opened from the detail screen, the via button finishes without setting a
			// result.
			finish();
		} else if (v.getId() == IdRes.routeinfo_tv_right) { // 길안내
			if (delegate != null)delegate.reqKinsightSetNextScreen("길안내");
			if (fromDestInfo)NaviSdkContext.getInstance().getKNCommonRefer().guidePoint = layoutView.mMapView.getKatechPoint();
			else {
				Intent intent = new Intent();
				// Same result layout as saving, but SAVE is false, so the caller can tell a guide
				// request from a save.
				intent.putExtra("SAVE", false);
				intent.putExtra("POINT_X", layoutView.mMapView.getKatechPoint().x);
				intent.putExtra("POINT_Y", layoutView.mMapView.getKatechPoint().y);
				setResult(1, intent);
			}
			finish();
		} else if (v.getId() == IdRes.routeinfo_iv_traffic) {
			// The traffic state lives only in this field; the map mode and the icon are both
			// updated from it.
			trafficOn = !trafficOn;
			layoutView.mMapView.setTrafficMode(trafficOn);
			trafficButton.setImageResource(trafficOn ? DrawableRes.kn_navi_view_component_traffic_on : DrawableRes.kn_navi_view_component_traffic_off);
		} else if (v.getId() == IdRes.routeinfo_toolbar_btn_left) {
			// Back press and the toolbar back button both go through exitActivity, which sets
			// emptyMesgeFinish before finishing.
			exitActivity();
		}
	}

	@Override
	public void onBackPressed() {
		exitActivity();
	}

	@Override
	public void receiveGPS(GpsData gpsData) {
		// A fix can arrive before layout setup finishes, hence the null checks.
		if(layoutView != null && layoutView.mMapView != null) {
			// 맵 제스쳐 중일 경우 pass
			if(!mapGestureActive)layoutView.mMapView.refreshMap(gpsData);
		}
	}

	@Override
	public void reqRouteChange(boolean isChange) {
		if(mYugoView!=null && mYugoView.show)mYugoView.show(false, null);
		// Only stored here; destInfoViewSelectClose copies it into shared state.
		routeChange = isChange;
	}
	@Override
	public void sectionInfoView(Point point) {
		if(mYugoView!=null && mYugoView.show)mYugoView.show(false, null);
		// Moves the map to the point chosen in the section list.
		layoutView.mMapView.setPoint(point);
	}
	@Override
	public void sectionInfoViewNeedToClose() {
		if(mYugoView!=null && mYugoView.show)mYugoView.show(false, null);
		layoutView.mSectionView.show(false, null);
		layoutView.mDestInfoView.setShowSection(false);
		// Closing the section list resets the route scale, after destInfoView is told the section
		// is hidden.
		layoutView.mMapView.setRouteModeScale();
	}
	@Override
	public void setViewSecondRoute(boolean enable, boolean fullRoute) {
		if(mYugoView!=null && mYugoView.show)mYugoView.show(false, null);
		// The scale is reset only for a full-route request; the second-route visibility is set
		// either way.
		if(fullRoute==true)layoutView.mMapView.setRouteModeScale();
		layoutView.mMapView.setViewSecondRoute(enable);
	}

	@Override
	public void shutdownKakaNaviSDK() {
		// Both confirming and cancelling the dialog end the SDK, so dismissing it does not keep
		// the app running.
		DialogUtils.showAlertDialog(this, getString(ResourceString.Dialog_msg_termination_kakaoNavi), null, getString(ResourceString.Dialog_label_confirm), new DialogInterface.OnClickListener() {
			// 종료
			@Override
			public void onClick(DialogInterface dialog, int which) {
				NaviSdkContext.getInstance().kakaoNaviFinish(true);
			}
		}).setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				NaviSdkContext.getInstance().kakaoNaviFinish(true);
			}
		});
	}


}
