/*
 * Hosts the driving-guidance screen: it builds one KNNaviView, registers itself as the listener
 * for each component and for the route and safety guidance managers, and turns their callbacks
 * into view changes. Guidance data comes in through the two guideChanged overloads. It is cached
 * and pushed to the map, rotation, lane, HUD and other components. User actions go out as reroute,
 * via-point, route-change and stop requests to RouteGuidanceManager and SafetyGuideManager. One
 * Handler holds the delayed messages that auto-hide menus and info and re-check night mode. After
 * construction a caller runs naviViewGuideStart and forwards the host Activity's onPause,
 * onResume, onStart, onStop and back presses.
 */
package com.kakao.KakaoNaviSDK.UI.View;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.kakao.KakaoNaviSDK.Engine.BroadcastReceiver.LocaleChangeReceiver;
import com.kakao.KakaoNaviSDK.Engine.BroadcastReceiver.PhoneStateReceiver;
import com.kakao.KakaoNaviSDK.UI.Service.KNNaviWidgetService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import lg.CarType;


import org.json.JSONArray;
import org.json.JSONObject;

import bg.GpsData;
import bg.GpsManager;

import kg.SafetyGuideManager;
import navi.sdk.core.engine.guidance.SafetyAlert;

import i.f.a.b.i.DataRequester;

import rf.ColorRes;
import rf.KNUtils;
import rf.NaviSdkContext;
import rf.NaviSdkState;

import rg.DialogUtils;
import rg.KNLog;

import sf.KNConfiguration;

import i.f.a.a.b.PoiItem;
import i.f.a.a.b.RouteDestination;
import tf.CommonRefer;
import i.f.a.a.b.NaviTypes;
import tf.RouteOptions;
import naviengine.internal.core.api.model.SdkError;
import navi.sdk.core.api.model.MapPoint;
import navi.sdk.core.api.model.YugoPoi;

import i.f.a.a.c.AnotherRouteListener;
import i.f.a.a.c.AroundInfoListListener;
import i.f.a.a.c.AroundInfoListener;
import i.f.a.a.c.AroundMenuListener;
import i.f.a.a.c.BottomListener;
import i.f.a.a.c.DestInfoListener;
import i.f.a.a.c.DrivingResultListener;
import i.f.a.a.c.GuganSafetyListener;
import i.f.a.a.c.HWInfoListener;
import i.f.a.a.c.HudListener;
import i.f.a.a.c.HwModeBgListener;
import i.f.a.a.c.InfoListener;
import i.f.a.a.c.MapListener;
import i.f.a.a.c.MapTouchListener;
import i.f.a.a.c.MenuListener;
import i.f.a.a.c.NaviRecommendListener;
import i.f.a.a.c.SectionInfoListener;
import i.f.a.a.c.SettingMenuListener;
import i.f.a.a.c.TrffExplaninListener;
import i.f.a.a.c.YugoButtonListener;
import uf.DynamicListener;
import uf.GuideListener;
import uf.GuidanceCloseListener;
import i.f.a.a.c.JSONCallback;
import uf.LocationSource;
import uf.NavigationListener;
import uf.ReqListener;
import uf.RgrpCompletion;
import uf.RouteChangeListener;
import naviengine.internal.core.api.listener.CompletionListener;
import uf.RouteInfoDelegate;
import uf.SafetyListener;
import i.f.a.a.c.KNLayoutRes;

import navi.sdk.core.engine.poi.category.PoiCategoryCode;
import sdk.navi.base.engine.config.model.KNConfigurationCarType;

import i.f.a.b.b.RouteGuidanceManager;
import i.f.a.b.b.RgImageUtils;
import lib.navi.sdk.engine.model.MapMatchingStatus;
import i.f.a.b.b.RgrpContainer;
import yf.TrafficUploader;

import zf.GuideInfo;
import zf.GuideResult;
import navi.sdk.core.route.data.info.RouteInfo2;
import lib.navi.sdk.engine.model.traffic.YugoData;

/**
 * Implements all the component listener interfaces itself, so each component created in
 * initComponents reports straight back to this object. The state that decides what a callback does
 * is naviMode (drive or safety), the map view's current mode (Drive, Touch, Safety, FullRoute) and
 * which overlay views report show.
 */
public class KNNavigationView extends RelativeLayout implements View.OnSystemUiVisibilityChangeListener, AnotherRouteListener, AroundInfoListListener, GuideListener,
				AroundInfoListener, BottomListener, DrivingResultListener, GuganSafetyListener, ReqListener, HWInfoListener, HudListener,
				AroundMenuListener, HwModeBgListener, InfoListener, MapListener, RouteChangeListener, MapTouchListener,
				GuidanceCloseListener, MenuListener, LocationSource, DestInfoListener, NaviRecommendListener, SafetyListener, DynamicListener,
				SectionInfoListener, SettingMenuListener, TrffExplaninListener, YugoButtonListener
{
	/**
	 * Taken from getContext() in initView with a cast, so the view must be created with an
	 * Activity context or construction fails with a ClassCastException. Receivers, services,
	 * dialogs and orientation requests all go through it.
	 */
	private Activity activity = null;
	/**
	 * When true, stopGuidance only re-enables the menu, shows a toast and returns, so guidance
	 * cannot be ended while it is set.
	 */
	private boolean errorReportMode = false;
	/**
	 * Registered in naviViewGuideStart and released in unregisterReceivers, which nulls the field
	 * so a second unregister call does nothing.
	 */
	private PhoneStateReceiver phoneStateReceiver = null;
	private LocaleChangeReceiver localeChangeReceiver = null;
	private KNNaviView naviView;
	/** The context the view was made with (the add-via pieces read it as a field). */
	final Context context;
	/** The guidance components (the same view as naviView; the add-via pieces read it). */
	KNNaviView components;
	/**
	 * Map scale per row and column: row 0 is used in portrait and row 1 in landscape, and the
	 * column is the guidance's mapScaleIdx value. For example, portrait with index 3 gives 1.51f,
	 * and landscape with index 0 gives 0.75f. An index above 6 would overflow the seven-entry
	 * rows.
	 */
	private static float[][] mapScaleTable = {
					{0.6f, 0.6f, 1f, 1.51f, 2.10f, 3.01f, 3.5f},
					{0.75f, 1.0f, 1.51f, 2.10f, 3.01f, 3.01f, 3.5f}
	};
	/**
	 * Last traffic-mode choice from the safety view. showMapUi re-applies it to the map when
	 * returning to the driving UI in safety mode.
	 */
	private boolean trafficMode = false;
	private boolean guidePaused = false;
	/**
	 * Starts true, so the first report of lost GPS counts as a change in updateGpsStatus and arms
	 * the delayed GPS-fail message.
	 */
	private boolean gpsValid = true;
	private View decorView = null;

	private boolean isHwInfoShown = false;
	/**
	 * Set from configuration in naviGuideStartInit. When false, the info view is hidden instead of
	 * showing the message the callbacks ask for.
	 */
	private boolean guideMessageEnabled = true;

	/**
	 * Latest route-guidance frame and state, kept so showMapUi can replay them through
	 * guideChanged and the HUD toggle can fill the HUD immediately.
	 */
	private GuideInfo guideData;
	private RouteGuidanceManager.GuidanceState guideState;

	/**
	 * Latest safety-guidance frame and state, kept for the same replay in showMapUi.
	 */
	private CarType safetyGuideInfo;
	private SafetyGuideManager.State safetyGuideState;

	private RouteOptions naviProperty;
	private NaviTypes.NaviMode naviMode;
	private boolean nightMode;
	/**
	 * Category last chosen from the around menu. It is passed to the around info view when a
	 * single POI is touched, and reset to null when the menu shows nothing.
	 */
	private PoiCategoryCode aroundCategory;

	private Activity widgetActivity = null;
	/**
	 * Set by setWidgetEnabled from configuration. It gates starting the widget service in onStop,
	 * stopping it in onStart, showDrivingResult, onDetachedFromWindow and the finishing path, and
	 * routing guidance frames to the widget.
	 */
	private boolean useWidget = false;
	public Bundle mMultiRouteInfo = null;
	public KNNaviWidgetService widgetService = new KNNaviWidgetService();

	/**
	 * All three constructors store the context and run initView, so the child KNNaviView exists as
	 * soon as the object does.
	 */
	public KNNavigationView(Context context)
	{
		super(context);
		this.context = context;

		initView();
	}

	public KNNavigationView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;

		initView();
	}

	public KNNavigationView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;

		initView();
	}

	/**
	 * Restarts the single pending MSG_HIDE_MAP_UI_VIEW message (1000) with a 5000 ms delay. The
	 * handler then calls showMapUi, returning from touch mode to the driving UI. Each touch or pan
	 * end pushes the deadline back another five seconds.
	 */
	private void startUiTimer()
	{
		if (handler.hasMessages(1000))
		{
			handler.removeMessages(1000);
		}
		handler.sendEmptyMessageDelayed(1000, 5000);
	}

	/**
	 * Opens the driving menu only when it is currently GONE. It first closes the around info,
	 * around list and recommend views and the around menu, and notifies the bottom view. After the
	 * open animation completes, it arms the five-second auto-hide through startMenuTimer. The yugo
	 * view is closed even when the menu was already open.
	 */
	private void showMenuView()
	{
		if (naviView != null)
		{
			final KNNaviViewComponent_MenuView menuView = naviView.menuView;
			if (menuView != null && menuView.getVisibility() == GONE)
			{
				naviView.menuView.setEnabledMenu(true);
				if (naviView.aroundInfoView != null && naviView.aroundInfoView.show)
					naviAroundInfoViewNeedsToClose();
				if (naviView.aroundInfoListView != null && naviView.aroundInfoListView.show)
					naviAroundInfoListViewNeedsToClose();

				if (naviView.recommendInfoView != null && naviView.recommendInfoView.show)
					naviView.recommendInfoView.show(false, null);
				if (naviView.aroundMenuView != null)
					naviView.aroundMenuView.closeLayout();
				if (naviView.bottomView != null)
					naviView.bottomView.menuSelected();
				else
					naviView.bottomView.show(false, null);

				NaviSdkContext.getInstance().reqKinsightTagScreen("주행메뉴");

				// The hide timer starts in the completion callback, so the five seconds count from
				// when the menu has finished appearing.
				naviView.menuView.show(true, new KNLayoutRes()
				{
					@Override
					public void Completion()
					{
						startMenuTimer();
					}
				});
			}

			if(naviView != null && naviView.yugoView != null)
				naviView.yugoView.close();
		}
	}

	/**
	 * Cancels any pending auto-hide (2000 is MSG_HIDE_MENU_VIEW) before closing. Otherwise a stale
	 * message could fire later and close a menu reopened in the meantime. It acts only when the
	 * menu is VISIBLE.
	 */
	private void hideMenuView()
	{
		if (handler.hasMessages(2000))
		{
			handler.removeMessages(2000);
		}
		if (naviView != null)
		{
			final KNNaviViewComponent_MenuView menuView = naviView.menuView;
			if (menuView != null && menuView.getVisibility() == VISIBLE)
			{
				naviView.menuView.setEnabledMenu(false);
				if (naviView.bottomView != null)
					naviView.bottomView.menuSelected();
				else
					naviView.bottomView.show(false, null);

				naviView.menuView.show(false, new KNLayoutRes()
				{
					@Override
					public void Completion()
					{
					}
				});
			}
		}
	}

	/**
	 * Same remove-then-send pattern as startUiTimer: at most one hide message is queued, and
	 * calling again restarts the five-second countdown.
	 */
	private void startMenuTimer()
	{
		if (handler.hasMessages(MSG_HIDE_MENU_VIEW))
			handler.removeMessages(MSG_HIDE_MENU_VIEW);
		handler.sendEmptyMessageDelayed(MSG_HIDE_MENU_VIEW, 5000);
	}

	/**
	 * Message codes for the delayed actions in handler. Each one is removed before being re-sent,
	 * so no code is ever queued twice.
	 */
	private static final int MSG_HIDE_MAP_UI_VIEW = 1000;
	private static final int MSG_HIDE_MENU_VIEW = 2000;
	private static final int MSG_HIDE_SETTING_MENU_VIEW = 3000;
	private static final int MSG_STOP_GUIDANCE_VIEW = 6000;
	private static final int MSG_HIDE_INFO_VIEW = 7000;
	private static final int MSG_CHECK_NIGHT_MODE = 8000;
	private static final int MSG_HIDE_ANOTHER_ROUTE = 9000;
	private static final int MSG_SHOW_GPS_FAIL = 10000;

	/**
	 * All delayed UI work runs here on the thread that created the view. onDetachedFromWindow
	 * clears every pending message so none fires after the view is gone.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);

			switch (msg.what)
			{
				// Despite the constant's name, this restores the driving UI after the touch-mode
				// timeout.
				case MSG_HIDE_MAP_UI_VIEW:
					showMapUi();
					break;
				case MSG_HIDE_MENU_VIEW:
					hideMenuView();
					break;
				case MSG_HIDE_SETTING_MENU_VIEW:
					hideSettingMenu();
					break;
				case MSG_STOP_GUIDANCE_VIEW:
					hideDrivingResult();
					break;
				case MSG_HIDE_INFO_VIEW:
					hideInfoView();
					break;
				case MSG_CHECK_NIGHT_MODE:
					checkNightMode();
					break;
				case MSG_HIDE_ANOTHER_ROUTE:
					hideAnotherRouteView();
					break;
				// Posted 20 seconds after GPS becomes invalid, see updateGpsStatus. The GPSFail
				// info type is exempt from the info auto-hide, so it stays until GPS recovers.
				case MSG_SHOW_GPS_FAIL:
					if(naviView != null && naviView.infoView != null)
					{
						naviView.infoView.infoType(KNNaviViewComponent.InfoType.KNNaviViewComponentInfoType_GPSFail);
						showInfoView();
					}
					break;
			}
		}
	};

	/**
	 * Shows the setting menu and starts its five-second auto-hide once the show completes.
	 * naviSettingMenuViewNeedsToShow and the night-mode and voice callbacks restart that timer, so
	 * interacting keeps it open.
	 */
	private void showSettingMenu()
	{
		if(naviView != null && naviView.settingMenuView != null)
			naviView.settingMenuView.show(true, new KNLayoutRes()
			{
				@Override
				public void Completion()
				{
					startSettingMenuTimer();
				}
			});
	}

	private void hideSettingMenu()
	{
		if (handler.hasMessages(MSG_HIDE_SETTING_MENU_VIEW))
			handler.removeMessages(MSG_HIDE_SETTING_MENU_VIEW);
		if(naviView != null && naviView.settingMenuView != null)
			naviView.settingMenuView.show(false, null);
	}

	private void startSettingMenuTimer()
	{
		if (handler.hasMessages(MSG_HIDE_SETTING_MENU_VIEW))
			handler.removeMessages(MSG_HIDE_SETTING_MENU_VIEW);
		handler.sendEmptyMessageDelayed(MSG_HIDE_SETTING_MENU_VIEW, 5000);
	}

	/**
	 * Shows the alternative-route picker with a five-second auto-hide. selectingAnotherRoute
	 * cancels the timer while the user is choosing, and selectedAnotherRoute restarts it.
	 */
	private void showAnotherRouteView()
	{
		if(naviView != null && naviView.anotherRouteView != null)
			naviView.anotherRouteView.show(true, new KNLayoutRes()
			{
				@Override
				public void Completion()
				{
					startAnotherRouteTimer();
				}
			});
	}

	private void hideAnotherRouteView()
	{
		if (handler.hasMessages(MSG_HIDE_ANOTHER_ROUTE))
			handler.removeMessages(MSG_HIDE_ANOTHER_ROUTE);
		if(naviView != null && naviView.anotherRouteView != null)
			naviView.anotherRouteView.show(false, null);
	}

	private void startAnotherRouteTimer()
	{
		if (handler.hasMessages(MSG_HIDE_ANOTHER_ROUTE))
			handler.removeMessages(MSG_HIDE_ANOTHER_ROUTE);
		handler.sendEmptyMessageDelayed(MSG_HIDE_ANOTHER_ROUTE, 5000);
	}

	/**
	 * Shows the trip result screen and stops the home-screen widget service, since guidance has
	 * finished.
	 */
	private void showDrivingResult()
	{
		if(naviView != null && naviView.drivingResultView != null)
		{
			naviView.drivingResultView.show(true, new KNLayoutRes()
			{
				@Override
				public void Completion()
				{
				}
			});
		}
		if(useWidget && widgetService != null)
		{
			activity.stopService(new Intent(activity, widgetService.getClass()));
		}
	}

	/**
	 * Clearing destination before hiding drops the result bundle built in guideFinished, so a
	 * later show starts without stale data.
	 */
	private void hideDrivingResult()
	{
		if (handler.hasMessages(MSG_STOP_GUIDANCE_VIEW))
			handler.removeMessages(MSG_STOP_GUIDANCE_VIEW);

		if(naviView != null && naviView.drivingResultView != null)
		{
			naviView.drivingResultView.destination(null);
			naviView.drivingResultView.show(false, null);
		}
	}

	/**
	 * Messages are shown only while the map is in Drive or Safety mode. In touch or full-route
	 * mode the info view is hidden instead. The auto-hide timer is armed after the show animation
	 * completes.
	 */
	private void showInfoView()
	{
		if(naviView != null && naviView.mapView != null)
		{
			if(naviView.mapView.getMapMode() == KNNaviViewComponent_MapView.MapViewMode.KNNaviMapViewMode_Drive ||
							naviView.mapView.getMapMode() == KNNaviViewComponent_MapView.MapViewMode.KNNaviMapViewMode_Safety)
			{
				if (guideMessageEnabled && naviView.infoView != null)
				{
					naviView.infoView.show(true, new KNLayoutRes()
					{
						@Override
						public void Completion()
						{
							startInfoViewTimer();
						}
					});
				}
				else
				{
					naviView.infoView.show(false, null);
				}
			}
			else
				hideInfoView();

		}

	}

	/**
	 * Resets the type to None only when messages are enabled. This is what lets updateGpsStatus
	 * tell later whether the GPS-fail message is still the one on screen.
	 */
	private void hideInfoView()
	{
		if (handler.hasMessages(MSG_HIDE_INFO_VIEW))
			handler.removeMessages(MSG_HIDE_INFO_VIEW);
		if(naviView != null && naviView.infoView != null)
		{
			if (guideMessageEnabled)
			{
				naviView.infoView.infoType(KNNaviViewComponent.InfoType.KNNaviViewComponentInfoType_None);
				naviView.infoView.show(false, null);
			}
			else
			{
				naviView.infoView.show(false, null);
			}
		}
	}

	/**
	 * Most messages disappear after 3000 ms. The GPSFail type is left without a timer and is
	 * removed only by updateGpsStatus when GPS becomes valid again.
	 */
	private void startInfoViewTimer()
	{
		if (handler.hasMessages(MSG_HIDE_INFO_VIEW))
			handler.removeMessages(MSG_HIDE_INFO_VIEW);

		if(naviView.infoView.getInfoType() != KNNaviViewComponent.InfoType.KNNaviViewComponentInfoType_GPSFail)
			handler.sendEmptyMessageDelayed(MSG_HIDE_INFO_VIEW, 3000);
	}

	/**
	 * Works in minutes since midnight and re-arms itself to fire again at the next boundary.
	 * Example with start 1320 (22:00) and end 360 (06:00) at 23:30 (1410): start is not below end,
	 * so nightMode = !(1410 < 1320 && 1410 >= 360) = true. The delay becomes ((360 + 1440) - 1410)
	 * % 1440 * 60 = 23400 seconds, which lands at 06:00. At 10:00 (600) the same settings give day
	 * mode and a delay of 43200 seconds, landing at 22:00.
	 */
	public void checkNightMode()
	{
		if (handler.hasMessages(MSG_CHECK_NIGHT_MODE))
			handler.removeMessages(MSG_CHECK_NIGHT_MODE);

		KNConfiguration config = NaviSdkContext.getInstance().getKNConfiguration();
		if (config.useNightMode)
		{
			int startTick = config.nightModeStartTime;
			int endTick = config.nightModeEndTime;

			// Hour and minute come from this Calendar. Locale.KOREA fixes the locale, while the
			// time zone is the device default.
			Calendar calendar = Calendar.getInstance(Locale.KOREA);

			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int min = calendar.get(Calendar.MINUTE);
			int nowTick = hour * 60 + min;

			// When start is below end the night window is [start, end) on one day. Otherwise it
			// wraps past midnight and is everything outside [end, start). With start equal to end,
			// nightMode is true for any time.
			if (startTick < endTick)
				nightMode = !(nowTick < startTick || nowTick >= endTick);
			else
				nightMode = !(nowTick < startTick && nowTick >= endTick);

			int interval = 0;
			if (nightMode)
			{// 야간모드일때,
				// Adding a full day before the modulo keeps the difference positive when the
				// boundary falls after midnight.
				endTick += 24 * 60;
				interval = (endTick - nowTick) % (24 * 60) * 60;
			}
			else
			{
				startTick += 24 * 60;
				interval = (startTick - nowTick) % (24 * 60) * 60;
			}

			// The result is zero when the current minute equals the next boundary, for example
			// start equal to end at that minute. A 60-second retry then replaces an immediate
			// loop.
			if (interval <= 0)
				interval = 60;

			// The delay is in milliseconds, so the seconds value is multiplied by 1000.
			handler.sendEmptyMessageDelayed(MSG_CHECK_NIGHT_MODE, interval * 1000);

			if (naviView != null)
			{
				if (naviView != null)
					naviView.setNightMode(nightMode);

				if (naviView.settingMenuView != null)
					naviView.settingMenuView.setNightMode(nightMode);
			}
		}
	}

	public void naviForceClose()
	{
		stopGuidance(true, false);
	}

	/**
	 * Order matters here. The guide-message flag and naviMode must be set before initComponents,
	 * because initWithNaviMode and checkNightMode read them. The components must exist before the
	 * status bar color, which reads the map mode, is chosen.
	 */
	public void naviGuideStartInit(RouteOptions property)
	{
		setNaviViewOption(NaviSdkContext.getInstance().getKNConfiguration().guidemessageEnable);
		naviProperty = property;
		naviMode = property.mode;

		initComponents();

		if (naviView != null)
		{
			setStatusBarColor(naviView.isPortrait);
			naviView.setShowUi(true);
		}

		setWidgetEnabled(NaviSdkContext.getInstance().getKNConfiguration().useWidget);
	}

	/**
	 * Starts guidance from the stored route options. naviGuideStartInit runs first so naviMode is
	 * set when setListener chooses which manager gets the listener. Drive mode applies a pending
	 * route change to the stored container, then starts route guidance. Safety mode starts safety
	 * guidance from the current position. Both modes then register the phone-state and
	 * locale-change receivers.
	 */
	public void naviViewGuideStart(NavigationListener delegate)
	{
		NaviSdkContext context = NaviSdkContext.getInstance();
		CommonRefer ref = context.getKNCommonRefer();
		naviGuideStartInit(ref.getNaviProperty());
		setListener(delegate);

		if (naviMode == NaviTypes.NaviMode.kNNaviMode_Drive)
		{
			// The container comes from a shared data holder keyed by rgrpContainerKey. A pending
			// routeChange flag is applied once and cleared, so a later start does not apply it
			// again.
			RgrpContainer rgrpContainer = (RgrpContainer) NaviSdkContext.getDataHolder(context.rgrpContainerKey);
			if (rgrpContainer != null && context.getKNCommonRefer().routeChange)
			{
				rgrpContainer.changeRoute();
				context.getKNCommonRefer().routeChange = false;
			}
			// After start, the manager's own container receives the fixed-route flags from
			// CommonRefer, and IsFixRoute is reset so it applies to this start only.
			RouteGuidanceManager.getInstance().startGuideWithRGRPContainer(rgrpContainer, this);
			if (RouteGuidanceManager.getInstance().rgrpContainer != null)
			{
				RouteGuidanceManager.getInstance().rgrpContainer.routeSelected = ref.IsFixRoute;
				RouteGuidanceManager.getInstance().rgrpContainer.routeSelected_type = ref.IsFixRouteType;
			}
			ref.IsFixRoute = false;
		}
		else if (naviMode == NaviTypes.NaviMode.kNNaviMode_Safety)
		{
			SafetyGuideManager.getInstance().startGuideWithReceiver(this, SafetyGuideManager.GuidanceOrigin.KNSGuidanceOrigin_CurrentPos);
		}

		// Receivers are registered against the activity and must be released through
		// unregisterReceivers. onDetachedFromWindow and the finishing path in onStop call it.
		phoneStateReceiver = new PhoneStateReceiver();
		activity.registerReceiver(phoneStateReceiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		localeChangeReceiver = new LocaleChangeReceiver();
		activity.registerReceiver(localeChangeReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED));
	}

	/**
	 * Detaches this view from guidance: removes the rotation-image handler, stops GPS, clears the
	 * start flag and the global main-view reference, and drops the bottom view's and this view's
	 * pending UI timers. setListener(null) calls it, and so does onStop when the activity is
	 * finishing.
	 */
	private void releaseNavigation()
	{
		if (naviView.rgView != null)
			naviView.rgView.removeRgHandler();
		NaviSdkContext.getInstance().getKNGPSManager().stopGps();
		NaviSdkContext.getInstance().getKNCommonRefer().IsStartActivity = false;
		NaviSdkContext.getInstance().setMainNaviView(null);

		if (naviView.bottomView.KNNaviViewComponent_BottomViewTimerHandler.hasMessages(1000))
			naviView.bottomView.KNNaviViewComponent_BottomViewTimerHandler.removeMessages(1000);

		if (handler.hasMessages(MSG_HIDE_MAP_UI_VIEW))
			handler.removeMessages(MSG_HIDE_MAP_UI_VIEW);
	}

	private void unregisterReceivers()
	{
		if (phoneStateReceiver != null)
		{
			activity.unregisterReceiver(phoneStateReceiver);
			phoneStateReceiver = null;
		}
		if (localeChangeReceiver != null)
		{
			activity.unregisterReceiver(localeChangeReceiver);
			localeChangeReceiver = null;
		}
	}

	/**
	 * Two-button confirm. Only the first button ends guidance: it disables the menu so no further
	 * menu taps arrive, then calls stopGuidance as a full close. The second button and cancelling
	 * leave guidance running.
	 */
	private void showExitDialog()
	{
		Activity activity = (Activity) getContext();
		DialogUtils.showAlertTwoButtonDialog(activity, null, "주행 안내를 종료하시겠습니까?", "예", "아니오", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialogInterface, int i)
			{
				NaviSdkContext.getInstance().reqKinsightSetNextScreen("장소목록");
				if (naviView != null && naviView.menuView != null)
					naviView.menuView.setEnabledMenu(false);
				stopGuidance(true, false);
			}
		}, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialogInterface, int i)
			{
			}
		}).setCancelable(true);
	}

	/**
	 * Maps a route-request error code to a modal dialog and its follow-up. Route requests are held
	 * (mRequestHold) while a dialog is open. For C002 only OK releases the hold. Every other
	 * outcome releases it through reRoute or routeCancelToSafetyMode, or ends guidance with
	 * stopGuidance. Wherever guidance ends, isSafetyMode picks between falling back to
	 * safety-driving mode and stopping.
	 */
	void handleRouteError(final SdkError error)
	{
		if (error != null)
		{
			// Computed once when the error arrives and captured by the dialog listeners.
			// isSafetyMode is true only when safety guide mode is configured and the in-house type
			// is not Taxi_Drive.
			boolean isSafetyMode = NaviSdkContext.getInstance().getKNConfiguration().useSafetyGuideMode && NaviSdkContext.getInstance().getKNConfiguration().inHouseSDKType != NaviTypes.InHouseSdkType.KNNaviInHouseSDKType_Taxi_Drive;
			if (RouteGuidanceManager.getInstance().rgrpContainer != null){
				RouteGuidanceManager.getInstance().rgrpContainer.mRequestHold = true;
			}
			// 	*** 네트워크 연결 BODY ***//
			if (error.errorCode.equalsIgnoreCase("C002"))
			{
				// The icon is looked up by resource name in the host app's package. If that
				// drawable is missing, getIdentifier returns 0.
				DialogUtils.showBaseErrorDialog(activity, "네트워크 연결이 원활하지 않습니다.", String.format("(오류코드 %s)", error.errorCode), null, null, null, "확인", null, getResources().getIdentifier("icon_error_dialog_lion2", "drawable", activity.getPackageName()), new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialogInterface, int i)
							{
								if (RouteGuidanceManager.getInstance().rgrpContainer != null) {
									RouteGuidanceManager.getInstance().rgrpContainer.mRequestHold = false;
								}
								dialogInterface.dismiss();
							}
						}, null).setCancelable(false);
			}

			// 	*** 재탐색 에러 BODY ***//
			else if (error.errorCode.equalsIgnoreCase("R123"))
			{
				DialogUtils.showBaseErrorDialog(activity, "재탐색 결과, <font color=\"#3183ea\">경유지 주변</font>에 안내 가능한 도로가 없습니다. 길안내를 종료합니다.", String.format("(오류코드 %s)", error.errorCode), null, null, null, "확인", null, getResources().getIdentifier("icon_error_dialog_apech", "drawable", activity.getPackageName()), new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialogInterface, int i)
							{
								if (isSafetyMode)
									routeCancelToSafetyMode();
								else
									stopGuidance(true, false);
							}
						}, null).setCancelable(false);
			}
			// 	*** 재탐색 에러 BODY ***//
			else if (error.errorCode.equalsIgnoreCase("R124"))
			{
				DialogUtils.showBaseErrorDialog(activity, "재탐색 결과, <font color=\"#3183ea\">출발지 주변</font>에 안내 가능한 도로가 없습니다. 길안내를 종료합니다.", String.format("(오류코드 %s)", error.errorCode), null, null, null, "확인", null, getResources().getIdentifier("icon_error_dialog_apech", "drawable", activity.getPackageName()), new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialogInterface, int i)
							{
								if (isSafetyMode)
									routeCancelToSafetyMode();
								else
									stopGuidance(true, false);
							}
					}, null).setCancelable(false);
			}
			// 	*** 재탐색 에러 BODY ***//
			else if (error.errorCode.equalsIgnoreCase("R125"))
			{
				DialogUtils.showBaseErrorDialog(activity, "재탐색 결과, <font color=\"#3183ea\">목적지 주변</font>에 안내 가능한 도로가 없습니다. 길안내를 종료합니다.", String.format("(오류코드 %s)", error.errorCode), null, null, null, "확인", null, getResources().getIdentifier("icon_error_dialog_apech", "drawable", activity.getPackageName()), new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialogInterface, int i)
							{
								if (isSafetyMode)
									routeCancelToSafetyMode();
								else
									stopGuidance(true, false);
							}
					}, null).setCancelable(false);
			}
			// 	*** 재탐색 에러 BODY ***//
			else if (error.errorCode.equalsIgnoreCase("R126"))
			{
				// isBike swaps the button roles. With isBike, the first button ends guidance or
				// falls back to safety mode and the second reroutes with Recommend_1. Without it,
				// the first reroutes and the second ends. The bike variant also shows no icon
				// (-1).
				final boolean isBike = NaviSdkContext.getInstance().getKNConfiguration().carType == KNConfigurationCarType.KNConfigurationCarType_7;

				DialogUtils.showBaseErrorDialog(activity, isBike ?
								"재탐색된 경로에 <font color=\"#3183ea\">자동차전용도로</font>가 포함되어 있을 수 있습니다. 교통법규에 따라 운전하시기 바랍니다 예시앱에서는 법규 위반에 따른 사항을 책임지지 않습니다.":
								"재탐색 결과, <font color=\"#3183ea\">자동차 전용 제외 경로</font>가 존재하지 않습니다. 추천 경로로 계속 주행하시겠습니까?",
						String.format("(오류코드 %s)", error.errorCode), null, null, null, isBike ? isSafetyMode ? "안전 운전 모드" : "길안내 종료" : "계속 안내", isBike ? "계속 안내" : isSafetyMode ? "안전 운전 모드" : "길안내 종료", isBike ? -1 : getResources().getIdentifier("icon_error_dialog_con", "drawable", activity.getPackageName()),
					new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialogInterface, int i)
						{
							if(isBike)
							{
								if (isSafetyMode)
									routeCancelToSafetyMode();
								else
									stopGuidance(true, false);
							}
							else
								reRoute(NaviTypes.RouteOption.KNNaviRPOption_Recommend_1);
						}
					}, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialogInterface, int i)
						{
							if(isBike)
								reRoute(NaviTypes.RouteOption.KNNaviRPOption_Recommend_1);
							else
							{
								if (isSafetyMode)
									routeCancelToSafetyMode();
								else
									stopGuidance(true, false);
							}
						}
					}).setCancelable(false);
			}
			// 	*** 재탐색 에러 BODY ***//
			else if (error.errorCode.equalsIgnoreCase("R127"))
			{
				DialogUtils.showBaseErrorDialog(activity,
								"재탐색 결과, <font color=\"#3183ea\">무료 도로 경로</font>가 존재하지 않습니다. 추천 경로로 계속 주행하시겠습니까?", String.format("(오류코드 %s)", error.errorCode), null, null, null, "계속 안내", isSafetyMode ? "안전 운전 모드" : "길안내 종료", getResources().getIdentifier("icon_error_dialog_con", "drawable", activity.getPackageName()), new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialogInterface, int i)
						{
							reRoute(NaviTypes.RouteOption.KNNaviRPOption_Recommend_1);
						}
					}, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialogInterface, int i)
						{
							if (isSafetyMode)
								routeCancelToSafetyMode();
							else
								stopGuidance(true, false);
						}
					}).setCancelable(false);
			}
			// 	*** 재탐색 에러 BODY ***//
			else if (error.errorCode.equalsIgnoreCase("R128"))
			{
				DialogUtils.showBaseErrorDialog(activity,
								"재탐색 결과, <font color=\"#3183ea\">무료 도로 경로</font>가 존재하지 않습니다. 추천 경로로 계속 주행하시겠습니까?", String.format("(오류코드 %s)", error.errorCode), null, null, null, "계속 안내", isSafetyMode ? "안전 운전 모드" : "길안내 종료", getResources().getIdentifier("icon_error_dialog_con", "drawable", activity.getPackageName()), new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialogInterface, int i)
							{
								reRoute(NaviTypes.RouteOption.KNNaviRPOption_Recommend_1);
							}
						}, new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialogInterface, int i)
							{
								if (isSafetyMode)
									routeCancelToSafetyMode();
								else
									stopGuidance(true, false);
							}
					}).setCancelable(false);
			}
			// 	*** 재탐색 에러 BODY ***//
			else if (error.errorCode.equalsIgnoreCase("R129"))
			{
				final boolean isBike = NaviSdkContext.getInstance().getKNConfiguration().carType == KNConfigurationCarType.KNConfigurationCarType_7;

				DialogUtils.showBaseErrorDialog(activity, isBike ?
								"재탐색된 경로에 <font color=\"#3183ea\">자동차전용도로</font>가 포함되어 있을 수 있습니다. 교통법규에 따라 운전하시기 바랍니다 예시앱에서는 법규 위반에 따른 사항을 책임지지 않습니다.":
								"재탐색 결과, <font color=\"#3183ea\">자동차 전용 제외 경로</font>가 존재하지 않습니다. 추천 경로로 계속 주행하시겠습니까?",
						String.format("(오류코드 %s)", error.errorCode), null, null, null, isBike ? isSafetyMode ? "안전 운전 모드" : "길안내 종료" : "계속 안내", isBike ? "계속 안내" : isSafetyMode ? "안전 운전 모드" : "길안내 종료", -1,
								new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialogInterface, int i)
									{
										if(isBike)
										{
											if (isSafetyMode)
												routeCancelToSafetyMode();
											else
												stopGuidance(true, false);
										}
										else
											reRoute(NaviTypes.RouteOption.KNNaviRPOption_Recommend_1);
									}
								}, new DialogInterface.OnClickListener()
							{
							@Override
							public void onClick(DialogInterface dialogInterface, int i)
							{
								if(isBike)
									reRoute(NaviTypes.RouteOption.KNNaviRPOption_Recommend_1);
								else
								{
									if (isSafetyMode)
										routeCancelToSafetyMode();
									else
										stopGuidance(true, false);
								}
							}
						}).setCancelable(false);
			}
			// 	*** 재탐색 에러 BODY ***//
			else if (error.errorCode.equalsIgnoreCase("R240"))
			{
				DialogUtils.showBaseErrorDialog(activity,
								"<font color=\"#3183ea\">현재 위치</font>와 <font color=\"#3183ea\">목적지의 위치</font>가 너무 가까워 경로 탐색이 불가능합니다.", String.format("(오류코드 %s)", error.errorCode), null, null, null, "확인", null, -1, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialogInterface, int i)
						{
							if (isSafetyMode)
								routeCancelToSafetyMode();
							else
								stopGuidance(true, false);
						}
					}, null).setCancelable(false);
			}
			// *** 휴게소 경유 경로 오류: 종료하거나 무시하고 재탐색
			else if (error.errorCode.equalsIgnoreCase("R402") || error.errorCode.equalsIgnoreCase("R404"))
			{
				// Message text comes from the error's own errorTagMsg, and the extra title and
				// description lines from yugoData when it is present.
				DialogUtils.showBaseErrorDialog(activity, error.errorTagMsg, String.format("(오류코드 %s)", error.errorCode), null, error.yugoData == null ? null : error.yugoData.title, error.yugoData == null ? null : error.yugoData.desc,
								isSafetyMode ? "안전 운전 모드" : "길안내 종료", "무시하고 길안내", -1, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialogInterface, int i)
						{
							if (isSafetyMode)
								routeCancelToSafetyMode();
							else
								stopGuidance(true, false);
						}
					}, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialogInterface, int i)
						{
							// Disables yugo handling in the container before the reroute, so the
							// retried request is made with that flag set.
							RouteGuidanceManager.getInstance().rgrpContainer.mYugoDisabled = true;
							reRoute(NaviTypes.RouteOption.KNNaviRPOption_Recommend_1);
						}
					}).setCancelable(false);
			}
			else
			{
				DialogUtils.showBaseErrorDialog(activity, "알 수 없는 오류로<br>경로 탐색이 불가능합니다.", String.format("(오류코드 %s)", error.errorCode), null, null, null, "확인", null, getResources().getIdentifier("icon_error_dialog_apech2", "drawable", activity.getPackageName()), new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialogInterface, int i)
						{
							if (isSafetyMode)
								routeCancelToSafetyMode();
							else
								stopGuidance(true, false);
						}
					}, null).setCancelable(false);
			}
		}
	}

	/**
	 * widgetActivity is captured only when enabled. onStop sends its class to the widget service,
	 * and onStart uses it to build the stop intent.
	 */
	private void setWidgetEnabled(boolean enabled)
	{
		if(enabled)
		{
			useWidget = true;
			widgetActivity = (Activity) getContext();
		}
		else
			useWidget = false;
	}

	/**
	 * Ends guidance in order: stop any voice playing, stop the active manager (drive mode also
	 * reports a menu event), then detach GPS, the rotation handler and the global main-view
	 * reference. With isGuideClose, the pending UI timers are also cleared and the matching
	 * manager sends its guide-finish notification. Any exception is logged and swallowed, so the
	 * steps after it do not run.
	 */
	private void stopGuidance(boolean isGuideClose, boolean isReqRoute)
	{
		try {
			// While an error report is in progress, the close is refused. The menu is re-enabled
			// because callers such as the exit dialog disable it before calling here.
			if (errorReportMode) {
				if (naviView != null) {
					KNNaviViewComponent_MenuView menuView = naviView.menuView;
					if (menuView != null) {
						menuView.setEnabledMenu(true);
					}
				}
				Toast.makeText(getContext(), "오류제보 중입니다. 오류제보가 끝난 뒤 이용해 주시기 바랍니다.", Toast.LENGTH_LONG).show();
				return;
			}
			// Without an application context there is nothing to stop, and the later
			// NaviSdkContext calls would have no context to work with.
			if (NaviSdkContext.getInstance().getApplicationContext() == null) {
				return;
			}

			NaviSdkContext.KNSoundManager soundManager = NaviSdkContext.getInstance().getKNSoundManager();
			if (soundManager.isSoundPlaying())
				soundManager.stop();

			if (naviMode == NaviTypes.NaviMode.kNNaviMode_Drive) {
				RouteGuidanceManager.getInstance().stopGuideWithCheckSt(RouteGuidanceManager.GuidanceCheckInSt.KNDGuidanceCheckInSt_CancelGuide);
				Map<String, Object> param = new HashMap<>();
				param.put("주행화면메뉴", "길안내종료");
				NaviSdkContext.getInstance().reqKinsightEvent("길안내시작이후", param);
			} else if (naviMode == NaviTypes.NaviMode.kNNaviMode_Safety)
				SafetyGuideManager.getInstance().stopGuide();

			if (naviView.rgView != null)
				naviView.rgView.removeRgHandler();
			NaviSdkContext.getInstance().getKNGPSManager().stopGps();
			NaviSdkContext.getInstance().getKNCommonRefer().IsStartActivity = false;
			NaviSdkContext.getInstance().setMainNaviView(null);

			// The finish notification is sent after GPS and the main-view reference are cleared,
			// so whoever receives it sees guidance already torn down.
			if (isGuideClose) {
				if (naviView.bottomView.KNNaviViewComponent_BottomViewTimerHandler.hasMessages(1000))
					naviView.bottomView.KNNaviViewComponent_BottomViewTimerHandler.removeMessages(1000);

				if (handler.hasMessages(MSG_HIDE_MAP_UI_VIEW))
					handler.removeMessages(MSG_HIDE_MAP_UI_VIEW);

				if (naviMode == NaviTypes.NaviMode.kNNaviMode_Drive)
					RouteGuidanceManager.getInstance().sendGuideFinish();
				else
					SafetyGuideManager.getInstance().sendGuideFinish();
			}
		}
		catch (Exception e){
			KNLog.error(e);
		}
	}

	/**
	 * Acts only when validity flips. GPS counts as valid if it is receiving or fixed. When it
	 * becomes valid, a pending fail message is cancelled and a GPS-fail message on screen is
	 * hidden. When it becomes invalid, the fail message is scheduled for 20000 ms later, unless
	 * map matching reports Simulated. Losing GPS for under 20 seconds therefore shows nothing.
	 */
	private void updateGpsStatus(boolean isGPSReceiving, boolean isGpsFixed, MapMatchingStatus.Status mapMatchingSt)
	{
		boolean isGpsValid = ((isGPSReceiving) || (isGpsFixed));

		if(gpsValid != isGpsValid)
		{
			gpsValid = isGpsValid;
			if (handler.hasMessages(MSG_SHOW_GPS_FAIL))
				handler.removeMessages(MSG_SHOW_GPS_FAIL);

			if(gpsValid)
			{
				if(naviView.infoView != null && naviView.infoView.getInfoType() == KNNaviViewComponent.InfoType.KNNaviViewComponentInfoType_GPSFail)
				{
					hideInfoView();
				}
			}
			else if(mapMatchingSt != MapMatchingStatus.Status.KNMapMatchingSt_Simulated)
			{
				handler.sendEmptyMessageDelayed(MSG_SHOW_GPS_FAIL, 20000);
			}
		}
	}

	/**
	 * Builds the view tree and registers this object as the global main view. The orientation is
	 * applied on the first global layout, when the component frames can be measured.
	 */
	private void initView()
	{
		activity = (Activity) getContext();
		NaviSdkContext.getInstance().setMainNaviView(this);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.setLayoutParams(params);

		naviView = new KNNaviView(getContext());
		components = naviView;
		naviView.setLayoutParams(params);
		addView(naviView);

		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override
			public void onGlobalLayout()
			{
				// The listener removes itself first, so orientation and frames are applied once,
				// after the first layout. onConfigurationChanged handles later changes.
				getViewTreeObserver().removeOnGlobalLayoutListener(this);

				applyScreenOrientation();
			}
		});

		// System UI visibility changes, such as bars shown or hidden, are forwarded to the bottom
		// view through onSystemUiVisibilityChange.
		decorView = activity.getWindow().getDecorView();
		decorView.setOnSystemUiVisibilityChangeListener(this);
	}

	private void setDriveViewMode(boolean isDrive)
	{
		if (naviMode == NaviTypes.NaviMode.kNNaviMode_Drive)
		{
			RouteGuidanceManager.getInstance().isDriveView(isDrive);
		}
	}

	/**
	 * Portrait and landscape settings fix isPortrait and lock the sensor range. Any other setting
	 * leaves isPortrait unchanged and lets the system choose. setChildFrame then re-lays out every
	 * component for the result.
	 */
	private void applyScreenOrientation()
	{
		KNConfiguration conf = NaviSdkContext.getInstance().getKNConfiguration();
		KNConfiguration.KNConfigurationScreenOrientation orientation = conf.screenOrientation;
		if (orientation == KNConfiguration.KNConfigurationScreenOrientation.KNConfigurationScreenOrientation_Portrait)
		{
			naviView.isPortrait = true;
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
		else if (orientation == KNConfiguration.KNConfigurationScreenOrientation.KNConfigurationScreenOrientation_LandScape)
		{
			naviView.isPortrait = false;
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		else
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

		setChildFrame(naviView);
	}

	/**
	 * Passes this object for every listener slot except two nulls, then centers the map on the
	 * route start. checkNightMode applies the first day or night state and arms its recurring
	 * timer.
	 */
	private void initComponents()
	{
		naviView.initWithNaviMode(naviMode, this, this, this, this, this, this, null, this, this, this, null, this, this, this, this,
						this, this, this, this, this, this, this, this);

		if(naviView.mapView != null)
		{
			naviView.mapView.mCenterPoint.set(naviProperty.start.pos.x, naviProperty.start.pos.y);
		}
		checkNightMode();
	}

	/**
	 * Picks the status bar color. With the HUD shown it is transparent. In drive mode it is
	 * transparent in portrait and dimmed in landscape. In full-route mode it is the base blue in
	 * portrait and dimmed in landscape. In all other cases, including safety navi mode, it is
	 * dimmed.
	 */
	private void setStatusBarColor(boolean isPortrait)
	{
		if (naviMode == NaviTypes.NaviMode.kNNaviMode_Drive)
		{
			if (naviView != null)
			{
				if(naviView.hudView.show)
					setStatusBar(Color.TRANSPARENT, true);
				else if(naviView.mapView != null)
				{
					if (naviView.mapView.getMapMode() == KNNaviViewComponent_MapView.MapViewMode.KNNaviMapViewMode_Drive)
						setStatusBar(isPortrait ? Color.TRANSPARENT : KNUtils.KN_STATUS_BAR_DIMMED, true);
					else if (naviView.mapView.getMapMode() == KNNaviViewComponent_MapView.MapViewMode.KNNaviMapViewMode_FullRoute)
						setStatusBar(isPortrait ? ContextCompat.getColor(activity, ColorRes.bg_base_blue) : KNUtils.KN_STATUS_BAR_DIMMED, true);
					else
						setStatusBar(KNUtils.KN_STATUS_BAR_DIMMED, true);
				}
				else
					setStatusBar(KNUtils.KN_STATUS_BAR_DIMMED, true);
			}
			else
				setStatusBar(KNUtils.KN_STATUS_BAR_DIMMED, true);
		}
		else
			setStatusBar(KNUtils.KN_STATUS_BAR_DIMMED, true);
	}

	/**
	 * Only acts on versions above Lollipop, as reported by KNUtils. override sets the
	 * layout-fullscreen and layout-stable flags, so content is laid out behind the status bar
	 * whose color is then set.
	 */
	@SuppressLint("NewApi")
	protected void setStatusBar(int color, boolean override)
	{
		if (KNUtils.getIsUpperLollipop())
		{
			Window window = activity.getWindow();
			if (override)
				window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.setStatusBarColor(color);
		}
	}

	/** Guidance was restarted toward a new goal (add-via confirm): the driving UI comes back. */
	void onRouteRestarted()
	{
		showMapUi();
	}

	/**
	 * Returns to the driving UI. It cancels the touch-mode timer, switches the map to Drive and
	 * recolors the status bar. It then replays the last cached guidance frame, so the screen does
	 * not wait for the next update. Open overlays are reloaded in their driving layout, and the
	 * touch and destination-info views are closed. Last, it tells the route manager the drive view
	 * is active.
	 */
	private void showMapUi()
	{
		if(handler.hasMessages(MSG_HIDE_MAP_UI_VIEW))
			handler.removeMessages(MSG_HIDE_MAP_UI_VIEW);

		if(naviView != null )
		{
			naviView.setShowUi(true);

			if(naviView.mapView != null)
			{
				naviView.mapView.setMapViewMode(KNNaviViewComponent_MapView.MapViewMode.KNNaviMapViewMode_Drive);
				setStatusBarColor(naviView.isPortrait);
			}

			if(naviMode == NaviTypes.NaviMode.kNNaviMode_Drive)
			{
				// The replay uses the cached frame. In safety mode the stored traffic mode is
				// applied first, so the map matches the safety view's choice.
				if (guideData != null && guideState != null)
					guideChanged(guideData, guideState);

			}
			else if(naviMode == NaviTypes.NaviMode.kNNaviMode_Safety)
			{
				if (safetyGuideInfo != null && safetyGuideState != null)
				{
					if (naviView.mapView != null)
						naviView.mapView.setTrafficMode(trafficMode);
					guideChanged(safetyGuideInfo, safetyGuideState);
				}
			}

			if(naviView.aroundInfoView != null && naviView.aroundInfoView.show)
				naviView.aroundInfoView.reLoadLayout(true);
			if(naviView.yugoView != null && naviView.yugoView.show)
				naviView.yugoView.reLoadLayout(true);
			if(naviView.aroundInfoListView != null && naviView.aroundInfoListView.show)
				naviView.aroundInfoListView.setAroundInfoItems(null, null);

			if(naviView.directionView != null && naviView.directionView.show)
				naviView.directionView.show(true, null);

			if(naviView.recommendInfoView != null && naviView.recommendInfoView.show)
				naviView.recommendInfoView.reloadLayout(true);

			if(naviView.mapTouchView != null)
				naviView.mapTouchView.show(false, null);

			if(naviView.destInfoView != null)
			{
				naviView.destInfoView.setShowSection(false);
				naviView.destInfoView.showView(false);
			}
		}
		setDriveViewMode(true);
	}

	/**
	 * The counterpart of showMapUi for touch and full-route modes. It hides the driving UI and
	 * reloads open overlays in their non-driving layout, but leaves the map mode to the caller.
	 */
	private void hideMapUi()
	{
		if(handler.hasMessages(MSG_HIDE_MAP_UI_VIEW))
			handler.removeMessages(MSG_HIDE_MAP_UI_VIEW);

		if(naviView != null)
		{
			naviView.setShowUi(false);

			if(naviView.aroundInfoView != null && naviView.aroundInfoView.show)
				naviView.aroundInfoView.reLoadLayout(false);
			if(naviView.yugoView != null && naviView.yugoView.show)
				naviView.yugoView.reLoadLayout(false);

			if(naviView.directionView != null && naviView.directionView.show)
				naviView.directionView.show(false, null);

			if(naviView.recommendInfoView != null && naviView.recommendInfoView.show)
				naviView.recommendInfoView.reloadLayout(false);
		}
	}

	/**
	 * Depth-first walk. Each KNNaviViewComponent found recomputes its frame. A component is not
	 * searched further, while other ViewGroups are.
	 */
	private void setChildFrame(ViewGroup viewRoot)
	{
		for (int i = 0; i < viewRoot.getChildCount(); i++)
		{
			if (viewRoot.getChildAt(i) instanceof KNNaviViewComponent)
			{
				((KNNaviViewComponent) viewRoot.getChildAt(i)).setFrame();
			}
			else if (viewRoot.getChildAt(i) instanceof ViewGroup)
			{
				setChildFrame((ViewGroup) viewRoot.getChildAt(i));
			}
		}
	}

	/**
	 * A no-op when the mode is unchanged. Entering drive mode reports the screen and stops keeping
	 * the goal marker from the last arrival. The status bar is recolored for the new mode.
	 */
	private void setNaviMode(NaviTypes.NaviMode mode)
	{
		if (naviMode != mode)
		{
			naviMode = mode;

			if(naviView != null)
			{
				naviView.setNaviMode(naviMode);
				if (naviMode == NaviTypes.NaviMode.kNNaviMode_Drive)
				{
					NaviSdkContext.getInstance().reqKinsightTagScreen("길안내");
					if(naviView.mapView != null)
						naviView.mapView.keepGoalOnArrival(false);
				}
			}
			setStatusBarColor(naviView.isPortrait);
		}
	}

	private void setNaviViewOption(boolean enable)
	{
		guideMessageEnabled = enable;
	}

	@Override
	public void DGuidanceManagerNeedTocloseGuideActivity()
	{
		stopGuidance(true, false);
	}

	@Override
	public void SGuidanceManagerNeedTocloseGuideActivity()
	{
		stopGuidance(true, false);
	}

	/**
	 * The no-argument reroute asks for the Fast option.
	 */
	public void reRoute()
	{
		reRoute(NaviTypes.RouteOption.KNNaviRPOption_Fast);
	}

	/**
	 * Closing the menu and then running the double-tap path switches the map to the full-route
	 * view from drive mode.
	 */
	@Override
	public void naviMenuViewNeedToShowFullRoute()
	{
		NaviSdkContext.getInstance().reqKinsightSetNextScreen("전체경로");
		hideMenuView();
		this.naviMapViewDoubleTapped();
	}

	@Override
	public void naviMenuViewNeedsToDifferentRoute()
	{
		hideMenuView();
		showAnotherRouteView();
		Map<String, Object> param = new HashMap<>();
		param.put("주행화면메뉴", "다른경로");
		NaviSdkContext.getInstance().reqKinsightEvent("길안내시작이후", param);
	}

	@Override
	public void naviMenuViewNeedsToGoSetting()
	{
		hideMenuView();
		showSettingMenu();
		Map<String, Object> param = new HashMap<>();
		param.put("주행화면메뉴", "환경설정");
		NaviSdkContext.getInstance().reqKinsightEvent("길안내시작이후", param);
	}

	@Override
	public void naviMenuViewNeedsToGoHome()
	{
		stopGuidance(true, false);
	}

	@Override
	public void MenuViewDoubleTaped()
	{
		hideMenuView();
	}

	@Override
	public void MenuViewSingleTaped()
	{
		hideMenuView();
	}

	/**
	 * Clearing routeSelected before the reroute stops an earlier fixed route choice from carrying
	 * into the new search. A failure goes to handleRouteError.
	 */
	@Override
	public void naviBottomViewNeedsToReRoute()
	{
		if(naviView != null)
		{
			if(naviView.menuView != null && naviView.menuView.show)
				hideMenuView();

			if(naviView.aroundMenuView != null)
				naviView.aroundMenuView.closeLayout();

			if(RouteGuidanceManager.getInstance().rgrpContainer != null)
			{
				RouteGuidanceManager.getInstance().rgrpContainer.routeSelected = false;
			}
			RouteGuidanceManager.getInstance().reRouteWithCompletion(new CompletionListener() {
				@Override
				public void Completion(SdkError error) { if(error != null) { handleRouteError(error); } }
			});
			Map<String, Object> param = new HashMap<>();
			param.put("주행화면메뉴", "재탐색");
			NaviSdkContext.getInstance().reqKinsightEvent("길안내시작이후", param);
		}
	}

	/**
	 * Toggles the menu from the bottom view's menu button. showMenuView and hideMenuView also
	 * manage the auto-hide timer.
	 */
	@Override
	public void naviBottomViewNeedsToGoMenu()
	{
		if(naviView != null)
		{
			if(naviView.menuView != null)
			{
				if(!naviView.menuView.show)
					showMenuView();
				else
					hideMenuView();
			}
		}
	}

	@Override
	public void naviBottomViewNeedsToChangedRemainTimeType()
	{
		if(naviView != null)
		{
			if(naviView.bottomView != null)
				naviView.bottomView.setRemainTimeText();
		}
	}

	@Override
	public void naviBottomViewNeedsToGoHome()
	{
		stopGuidance(true, false);
	}

	@Override
	public void naviHwModeBgViewSingleTapped()
	{
		this.naviMapViewSingleTapped();
	}

	@Override
	public void naviHwModeBgViewDoubleTapped()
	{
		this.naviMapViewDoubleTapped();
	}

	/**
	 * Saves the POI, closes the result screen and shows the Saved message, which then auto-hides
	 * after 3000 ms.
	 */
	public void naviDrivingResultViewNeedsToAddPOI(RouteDestination bHivePOI)
	{
		NaviSdkContext.getInstance().registPoi(bHivePOI);

		hideDrivingResult();
		if (guideMessageEnabled)
		{
			naviView.infoView.infoType(KNNaviViewComponent.InfoType.KNNaviViewComponentInfoType_Saved);
		}
		else
		{
			naviView.infoView.show(false, null);
		}
		showInfoView();
	}

	public void naviDrivingResultViewNeedsToLaunchSchemeOrOpenUrl(String scheme, String webId, String webUrl)
	{
		NaviSdkContext.getInstance().kakaoNaviLaunchSchemeOrOpenLinkUrl(scheme, webId, webUrl, RouteInfoDelegate.LaunchSource.CHECKIN_AD);
	}

	/**
	 * Closing the trip result also ends guidance only when safety guide mode is off and the
	 * in-house type is not Taxi_Drive. Otherwise guidance stays running, as it continues in safety
	 * mode after arrival.
	 */
	@Override
	public void naviDrivingResultViewNeedsToClose()
	{
		hideDrivingResult();
		if (!NaviSdkContext.getInstance().getKNConfiguration().useSafetyGuideMode && NaviSdkContext.getInstance().getKNConfiguration().inHouseSDKType != NaviTypes.InHouseSdkType.KNNaviInHouseSDKType_Taxi_Drive)
		{
			stopGuidance(true, false);
		}
	}

	/**
	 * A pan from Drive or Safety enters touch mode: the driving UI hides, the around list closes
	 * and the touch view appears. A pan already in touch mode only closes the around list. The
	 * matching end callback starts the five-second return timer.
	 */
	@Override
	public void naviMapViewOneTouchPanStarted()
	{
		final KNNaviViewComponent_YugoInfoView yugoView = naviView.yugoView;
		if (yugoView != null && yugoView.show)
			yugoView.show(false, null);

		switch (naviView.mapView.getMapMode())
		{
			case KNNaviMapViewMode_Drive:
			case KNNaviMapViewMode_Safety:
				hideMapUi();
				if (naviView != null && naviView.aroundInfoListView != null)
					naviView.aroundInfoListView.close();
				naviView.mapView.setMapViewMode(KNNaviViewComponent_MapView.MapViewMode.KNNaviMapViewMode_Touch);
				setStatusBarColor(naviView.isPortrait);
				naviView.mapTouchView.show(true, null);
				break;
			case KNNaviMapViewMode_Touch:
				if (naviView != null && naviView.aroundInfoListView != null)
					naviView.aroundInfoListView.close();
				break;
			default:
				break;
		}
	}

	/**
	 * Only a pan that ends in touch mode arms the timer that brings the driving UI back.
	 */
	@Override
	public void naviMapViewOneTouchPanEnded()
	{
		switch (naviView.mapView.getMapMode())
		{
			case KNNaviMapViewMode_Touch:
				startUiTimer();
				break;
			default:
				break;
		}
	}

	/**
	 * Same transitions as a one-touch pan, for pinch zoom.
	 */
	@Override
	public void naviMapViewPinchStarted()
	{
		final KNNaviViewComponent_YugoInfoView yugoView = naviView.yugoView;
		if (yugoView != null && yugoView.show)
			yugoView.show(false, null);

		switch (naviView.mapView.getMapMode())
		{
			case KNNaviMapViewMode_Drive:
			case KNNaviMapViewMode_Safety:
				hideMapUi();
				if (naviView != null && naviView.aroundInfoListView != null)
					naviView.aroundInfoListView.close();
				naviView.mapView.setMapViewMode(KNNaviViewComponent_MapView.MapViewMode.KNNaviMapViewMode_Touch);
				setStatusBarColor(naviView.isPortrait);
				naviView.mapTouchView.show(true, null);
				break;
			case KNNaviMapViewMode_Touch:
				if (naviView != null && naviView.aroundInfoListView != null)
					naviView.aroundInfoListView.close();
				break;
			default:
				break;
		}
	}

	@Override
	public void naviMapViewPinchEnded()
	{
		switch (naviView.mapView.getMapMode())
		{
			case KNNaviMapViewMode_Touch:
				startUiTimer();
				break;
			default:
				break;
		}
	}

	/**
	 * Adds a via point by rerouting from the current container. With five or more via points
	 * already set, it offers instead to route to the POI as the new goal, or to cancel. On success
	 * the map is redrawn to show the new via point. Failures go to handleRouteError.
	 */
	public void addViaPoi(RouteDestination poi)
	{
		RgrpContainer container = RouteGuidanceManager.getInstance().rgrpContainer;
		if (container != null)
		{
			ArrayList<RouteDestination> viaPois = container.getGuideViaPoi();
			int viaPoiCount = 0;
			if (viaPois != null)
				viaPoiCount = viaPois.size();
			if (viaPoiCount >= 5)
			{
				DialogUtils.showStyledAlertTwoButtonDialog(activity,
								null,
								0,
								"경유지는 최대 5개까지 추가할 수 있습니다",
								0,
								"목적지로 길안내",
								"취소",
								new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which)
									{
										naviView.aroundInfoView.setAroundInfoViewCategory(null, true, null, null);
										// reStartWithCompletion replaces the goal with this POI.
										// The around info view and category selection are cleared
										// first, and the driving UI is restored.
										RouteGuidanceManager.getInstance().reStartWithCompletion(poi, KNNavigationView.this, new CompletionListener() {
											@Override
											public void Completion(SdkError error) { if(error != null) { handleRouteError(error); } }
										});
										if (naviView.aroundMenuView != null)
										{
											naviView.aroundMenuView.initCodeSelect();
										}
										showMapUi();
									}
								},
								new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which)
									{

									}
								},
								0,
								true)
								.setCancelable(false);
			}
			else
			{
				container.setAroundViaAdd(poi);
				RouteGuidanceManager.getInstance().reRouteNoMentWithRetryType(RouteGuidanceManager.RetryType.KNRetryType_AddViaType, new CompletionListener() {
					@Override
					public void Completion(SdkError error) {
						if(error != null) { handleRouteError(error); }
						else if(naviView.mapView != null) { naviView.mapView.postInvalidateMap(); }
					}
				});
			}
		}
	}

	/**
	 * Turning around info off closes the list, clears the info view and resets the category
	 * selection before hiding the menu. Turning it on only shows the menu. Nothing happens unless
	 * both the map and the around menu exist.
	 */
	public void aroundInfoEnabled(boolean active)
	{
		if (naviView.mapView != null && naviView.aroundMenuView != null)
		{
			if (!active)
			{
				if (naviView != null && naviView.aroundInfoListView != null)
					naviView.aroundInfoListView.close();
				if (naviView != null && naviView.aroundInfoView != null)
					naviView.aroundInfoView.setAroundInfoViewCategory(null, true, null, null);
				naviView.aroundMenuView.initCodeSelect();
			}
			naviView.aroundMenuView.active = active;
			naviView.aroundMenuView.show(active, null);
		}
	}

	/**
	 * The info view is closed first, and the new goal is requested only from its close-completion
	 * callback. showMapUi runs right away, without waiting for that callback.
	 */
	@Override
	public void naviAroundInfoViewNeedsToSetAsGoal(final RouteDestination poi)
	{
		if (naviView != null)
		{
			if (naviView.aroundInfoView != null)
			{
				naviView.aroundInfoView.setAroundInfoViewCategory(null, true, new KNLayoutRes()
				{
					@Override
					public void Completion()
					{
						needsToGoDestination(poi);
					}
				}, null);
			}
			if(naviView.aroundMenuView != null)
				naviView.aroundMenuView.initCodeSelect();
			showMapUi();
		}
	}

	/**
	 * Same sequence as setting a goal, but the close completion adds the POI as a via point
	 * through addViaPoi, with its five-point limit.
	 */
	@Override
	public void naviAroundInfoViewNeedsToSetAs(final RouteDestination poi)
	{
		if (naviView != null)
		{
			if (naviView.aroundInfoView != null)
			{
				naviView.aroundInfoView.setAroundInfoViewCategory(null, true, new KNLayoutRes()
				{
					@Override
					public void Completion()
					{
						addViaPoi(poi);
					}
				}, null);
			}
			if(naviView.aroundMenuView != null)
				naviView.aroundMenuView.initCodeSelect();
			showMapUi();
		}
	}

	/**
	 * Wraps a single list item so it goes through the same map-touch path, which shows one POI in
	 * the info view.
	 */
	@Override
	public void naviAroundInfoListViewNeedsToShowInfo(final PoiItem aPOI)
	{
		ArrayList<PoiItem> pois = new ArrayList<>();
		pois.add(aPOI);
		naviMapViewAroundPoiTouched(null, pois);
	}

	/**
	 * Restarts the five-second return timer before clearing the info view, so the driving UI comes
	 * back if nothing else is touched.
	 */
	@Override
	public void naviAroundInfoViewNeedsToClose()
	{
		startUiTimer();

		if(naviView != null && naviView.aroundInfoView != null)
			naviView.aroundInfoView.setAroundInfoViewCategory(null, true, null, null);
	}

	public void naviAroundInfoViewNeedsToShowPlaceDetail(final PoiItem poi)
	{
	}

	@Override
	public void naviAroundMenuViewNeedsToShowRestaurant()
	{
		if (naviView.mapView != null)
		{
			PoiCategoryCode dataType = PoiCategoryCode.KNCategoryPoiCode_Food;
			naviView.mapView.showCategoryCode(dataType);
			aroundCategory = dataType;
		}
	}

	@Override
	public void naviAroundMenuViewNeedsToShowParkingLot()
	{
		if (naviView.mapView != null)
		{
			PoiCategoryCode dataType = PoiCategoryCode.KNCategoryPoiCode_Parking;

			naviView.mapView.showCategoryCode(dataType);
			aroundCategory = dataType;
		}
	}

	/**
	 * The fuel type decides the category: LPG picks GasSt, Electric picks PowSt, anything else
	 * OilSt. Outside safety mode, while the recommend view is hidden and no night-mode switch is
	 * in progress, that view is loaded with the primary route's link-around data, or null when
	 * there is no primary route.
	 */
	@Override
	public void naviAroundMenuViewNeedsToShowGasSt()
	{
		if(naviView.mapView != null)
		{
			PoiCategoryCode dataType = PoiCategoryCode.KNCategoryPoiCode_OilSt;
			if (NaviSdkContext.getInstance().getKNConfiguration().gasType.getValue() == KNConfiguration.GasType.KNConfigurationGasType_LPG.getValue())
				dataType = PoiCategoryCode.KNCategoryPoiCode_GasSt;
			else if(NaviSdkContext.getInstance().getKNConfiguration().gasType.getValue() == KNConfiguration.GasType.KNConfigurationGasType_Electric.getValue())
				dataType = PoiCategoryCode.KNCategoryPoiCode_PowSt;


			if (naviMode != NaviTypes.NaviMode.kNNaviMode_Safety)
			{
				if (naviView.recommendInfoView != null && !naviView.recommendInfoView.show && !naviView.aroundMenuView.mNightModeChange)
				{
					RgrpContainer rgrpContainer = RouteGuidanceManager.getInstance().rgrpContainer;
					RgImageUtils rgrp = rgrpContainer.rgrpPrimary;
					if(rgrp != null)
						naviView.recommendInfoView.setLinkAroundData(rgrp.mLinkAroundInfo);
					else
						naviView.recommendInfoView.setLinkAroundData(null);
				}
			}

			aroundCategory = dataType;
			naviView.mapView.showCategoryCode(dataType);
		}
	}

	@Override
	public void naviAroundMenuViewNeedsToShowConvenience()
	{
		if (naviView.mapView != null)
		{
			PoiCategoryCode dataType = PoiCategoryCode.KNCategoryPoiCode_Convenience;
			naviView.mapView.showCategoryCode(dataType);
			aroundCategory = dataType;
		}
	}

	public void naviAroundMenuViewNeedsToShowLocalTagPoi()
	{
		if (naviView.mapView != null)
			naviView.mapView.showCategoryCode(PoiCategoryCode.KNCategoryPoiCode_Tag);
	}

	public void naviAroundMenuViewNeedsToShowTravel()
	{
		if (naviView.mapView != null)
			naviView.mapView.showCategoryCode(PoiCategoryCode.KNCategoryPoiCode_Travel);
	}

	@Override
	public void naviAroundMenuViewNeedsToShowNothing()
	{
		if (naviView.mapView != null)
		{
			naviView.mapView.showCategoryCode(PoiCategoryCode.KNCategoryPoiCode_None);
			aroundCategory = null;
		}
	}

	public void naviAroundMenuViewEmptySingleTap()
	{
	}

	/**
	 * Opening the around menu closes the around list, around info and recommend views, so only the
	 * menu is open.
	 */
	@Override
	public void naviAroundMenuViewOpen()
	{
		if(naviView.aroundInfoListView != null && naviView.aroundInfoListView.show)
			naviView.aroundInfoListView.close();

		if(naviView.aroundInfoView != null && naviView.aroundInfoView.show)
			naviView.aroundInfoView.show(false, null);

		if(naviView.recommendInfoView != null && naviView.recommendInfoView.show)
			naviView.recommendInfoView.show(false, null);
	}


	public void naviAroundMenuViewEmptyDoubleTap()
	{

	}

	public void naviAroundMenuViewNeedsToHide()
	{
	}

	/**
	 * Adds a recommended POI as a via point with its beehive type through setOilWithPoi. The
	 * five-via-point limit and the route-to-goal alternative are the same as in addViaPoi. Nothing
	 * happens unless the around info view exists.
	 */
	@Override
	public void naviRecommendInfoViewNeedsToSetAs(RouteDestination poi, int beehiveType)
	{
		if (naviView != null)
		{
			KNNaviViewComponent yugoView = naviView.yugoView;
			if (yugoView != null && yugoView.show)
				yugoView.show(false, null);

			if (naviView.aroundInfoView != null)
			{
				RgrpContainer container = RouteGuidanceManager.getInstance().rgrpContainer;
				ArrayList<RouteDestination> viaPois = container.getGuideViaPoi();
				int viaPoiCount = 0;
				if (viaPois != null)
					viaPoiCount = viaPois.size();
				if (viaPoiCount >= 5)
				{
					DialogUtils.showStyledAlertTwoButtonDialog(activity,
									null,
									0,
									"경유지는 최대 5개까지 추가할 수 있습니다",
									0,
									"목적지로 길안내",
									"취소",
									new DialogInterface.OnClickListener()
									{
										@Override
										public void onClick(DialogInterface dialog, int which)
										{
											naviView.aroundInfoView.setAroundInfoViewCategory(null, true, null, null);
											RouteGuidanceManager.getInstance().reStartWithCompletion(poi, KNNavigationView.this, new CompletionListener() {
												@Override
												public void Completion(SdkError error) { if(error != null) { handleRouteError(error); } }
											});
											if (naviView.aroundMenuView != null)
											{
												naviView.aroundMenuView.initCodeSelect();
											}
											showMapUi();
										}
									},
									new DialogInterface.OnClickListener()
									{
										@Override
										public void onClick(DialogInterface dialog, int which)
										{

										}
									},
									0,
									true)
									.setCancelable(false);
				}
				else
				{
					container.setOilWithPoi(poi, beehiveType);
					RouteGuidanceManager.getInstance().reRouteNoMentWithRetryType(RouteGuidanceManager.RetryType.KNRetryType_AddViaType, new CompletionListener() {
						@Override
						public void Completion(SdkError error) {
							if(error != null) { handleRouteError(error); }
							else if(naviView.mapView != null) { naviView.mapView.postInvalidateMap(); }
						}
					});
					if (naviView.aroundMenuView != null)
					{
						naviView.aroundMenuView.initCodeSelect();
					}
				}
			}
		}
	}

	/**
	 * Like closing the info view: restarts the return timer, then empties the list, which closes
	 * it.
	 */
	public void naviAroundInfoListViewNeedsToClose()
	{
		startUiTimer();
		if (naviView != null && naviView.aroundInfoListView != null)
		{
			naviView.aroundInfoListView.setAroundInfoItems(null, null);
		}
	}

	/**
	 * Leaving the HUD re-applies the configured orientation before hiding the HUD, then recolors
	 * the status bar for the normal map.
	 */
	@Override
	public void naviHUDMenuViewNeedsToOff()
	{
		applyScreenOrientation();
		naviView.hudView.show(false, null);
		setStatusBarColor(naviView.isPortrait);

		Map<String, Object> param = new HashMap<>();
		param.put("HUD전환", "OFF");
		NaviSdkContext.getInstance().reqKinsightEvent("길안내시작이후", param);
	}

	/**
	 * The requested orientation is set from the current one. If it is reported as landscape,
	 * rotation 0 requests portrait and any other rotation requests reverse portrait. Otherwise
	 * rotation 90 requests landscape and any other requests reverse landscape. Without the flag,
	 * the configured orientation is restored.
	 */
	@Override
	public void naviHUDMenuViewNeedsToLock(boolean isLandscape)
	{
		if (isLandscape)
		{
			int rotation = KNUtils.getDisplayRotation(getContext());
			int current = KNUtils.getScreenOrientation(getContext());
			if(current == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
			{
				if(rotation == Surface.ROTATION_0)
					((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				else
					((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
			}
			else
			{
				if(rotation == Surface.ROTATION_90)
					((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				else
					((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
			}
		}
		else
			applyScreenOrientation();
	}

	/**
	 * Hides the picker and requests the new route only when the option differs from the current
	 * one. routeSelected is cleared first, as in a manual reroute.
	 */
	@Override
	public void changeAnotherRoute(NaviTypes.RouteOption option)
	{
		hideAnotherRouteView();
		if (RouteGuidanceManager.getInstance().rgrpContainer != null && RouteGuidanceManager.getInstance().rgrpContainer.rpOption != option)
		{
			RouteGuidanceManager.getInstance().rgrpContainer.routeSelected = false;
			RouteGuidanceManager.getInstance().anotherRouteWithCompletion(option, new CompletionListener() {
				@Override
				public void Completion(SdkError error) {
					if(error != null)
					{
						handleRouteError(error);
					}
				}
			});
		}
	}

	/**
	 * Safety-mode frame handler. The frame is cached when it is a new object. Nothing is drawn
	 * while naviView is missing or guidance is paused. With the UI shown and highway mode
	 * inactive, the map, safety alerts, speed, compass, bottom view and around menu are updated.
	 * With the UI hidden, only the car icon moves.
	 */
	@Override
	public void guideChanged(CarType info, SafetyGuideManager.State state)
	{
		if(this.safetyGuideInfo != info)
		{
			this.safetyGuideInfo = info;
			this.safetyGuideState = state;
		}

		if (naviView != null && !guidePaused)
		{
			// Safety frames report only GPS validity, so the fixed flag is false. The map-matching
			// status is null, which is never Simulated, so the delayed fail message applies.
			updateGpsStatus(info.gpsData.valid, false, null);

			if (naviView.showUi)
			{
				if (naviView.hwInfoView != null && (!naviView.hwInfoView.show || !naviView.hwInfoView.isHWMode))
				{
					if (naviView.mapView != null)
					{
						// The scale comes from mapScaleTable: row by orientation, column by the
						// frame's mapScaleIdx.
						naviView.mapView.setMapWithPos(info.gpsData.pos, info.gpsData.valid, mapScaleTable[naviView.isPortrait ? 0 : 1][info.mapScaleIdx.getValue()], info.gpsData.angle, info.safeties, info.safetiesOnGuide);
					}

					sGuidanceManagerSafety(info);

					if (naviView.speedView != null)
						naviView.speedView.setSpeed(info.gpsData.speed, info.gpsData.valid, false, null);
					if (naviView.compassView != null)
						naviView.compassView.setAngle(info.gpsData.angle);
					if (naviView.bottomView != null)
						naviView.bottomView.setCurPos(info.gpsData.pos);
					else
						naviView.bottomView.show(false, null);
					if (naviView.aroundMenuView != null)
						naviView.aroundMenuView.show(true, null);
				}
			}
			else
			{
				if (naviView.mapView != null)
					naviView.mapView.setMoveNaviIcon(info.gpsData.pos);
			}
		}
	}

	// 안전운전유도
	public void sGuidanceManagerSafety(CarType safetyGuideInfo)
	{
		// Fills the safety view's two alert slots from safetiesOnGuide, which this method
		// consumes. An alert already in a slot is kept and refreshed when it is still listed. Free
		// slots take the head of what is left, and slots not refreshed are cleared. Example: slots
		// hold A and B and the list is [B, C]. A is not found, B is refreshed and removed, leaving
		// [C]. C then fills slot 0, giving C and B.
		if(safetyGuideInfo != null)
		{
			boolean needDisplayThisCycleFirst = false;
			boolean needDisplayThisCycleSecond = false;

			if (safetyGuideInfo.safetiesOnGuide != null)
			{

				// 일단 화면에 있는거 확인
				if (naviView != null && naviView.safetyView != null && naviView.safetyView.getSafety(0) != null)
				{
					// Matching is by reference to the displayed safety object. Removing inside the
					// loop is followed at once by break, so the iteration does not continue over
					// the changed list.
					for (SafetyAlert safety : safetyGuideInfo.safetiesOnGuide)
					{
						if (safety.safety == naviView.safetyView.getSafety(0))
						{
							naviView.safetyView.setCurSpeed(0, safetyGuideInfo.gpsData.speed, safety.distToPos);
							safetyGuideInfo.safetiesOnGuide.remove(safety);
							needDisplayThisCycleFirst = true;
							break;
						}
					}
				}

				if (naviView != null && naviView.safetyView != null && naviView.safetyView.getSafety(1) != null)
				{
					for (SafetyAlert safety : safetyGuideInfo.safetiesOnGuide)
					{
						if (safety.safety == naviView.safetyView.getSafety(1))
						{
							naviView.safetyView.setCurSpeed(1, safetyGuideInfo.gpsData.speed, safety.distToPos);
							safetyGuideInfo.safetiesOnGuide.remove(safety);
							needDisplayThisCycleSecond = true;
							break;
						}
					}
				}


				if (naviView != null && naviView.safetyView != null && safetyGuideInfo.safetiesOnGuide.size() > 0)
				{
					if (!needDisplayThisCycleFirst)
					{
						SafetyAlert item = safetyGuideInfo.safetiesOnGuide.get(0);
						naviView.safetyView.setSafety(0, item.safety);
						naviView.safetyView.setCurSpeed(0, safetyGuideInfo.gpsData.speed, item.distToPos);
						safetyGuideInfo.safetiesOnGuide.remove(0);
						needDisplayThisCycleFirst = true;
					}

					if (safetyGuideInfo.safetiesOnGuide.size() > 0 && !needDisplayThisCycleSecond)
					{
						SafetyAlert item = safetyGuideInfo.safetiesOnGuide.get(0);
						naviView.safetyView.setSafety(1, item.safety);
						naviView.safetyView.setCurSpeed(1, safetyGuideInfo.gpsData.speed, item.distToPos);
						safetyGuideInfo.safetiesOnGuide.remove(0);
						needDisplayThisCycleSecond = true;
					}
				}
			}

			// Any slot not filled or refreshed this cycle is cleared, so an alert disappears as
			// soon as it leaves the list.
			if (naviView !=null && naviView.safetyView != null)
			{
				if (needDisplayThisCycleFirst == false)	naviView.safetyView.setSafety(0, null);
				if (needDisplayThisCycleSecond == false) naviView.safetyView.setSafety(1, null);
			}
		}
	}

	/**
	 * Route-guidance frame handler. It handles arrival first, then either only feeds the
	 * home-screen widget, or skips drawing in full-route mode, or updates the HUD or all driving
	 * components. With the UI hidden, only the car icon moves. The frame is cached for replay by
	 * showMapUi and the HUD toggle.
	 */
	@Override
	public void guideChanged(GuideInfo data, RouteGuidanceManager.GuidanceState guideSt)
	{
		if(guideData != data)
		{
			guideData = data;
			guideState = guideSt;
		}

		// At EndGuide (except for Taxi_Drive) guidance is stopped as Arrived, the route is cleared
		// from the map and the rotation image is set with 0 distance. A GPS listener then keeps
		// the map, speed and compass moving after guidance. If safety guide mode is configured,
		// the screen switches into safety mode with the same listener. The return skips all normal
		// drawing for this frame.
		if(guideSt == RouteGuidanceManager.GuidanceState.KNDGuidanceState_EndGuide)
		{
			NaviTypes.InHouseSdkType inHouseSDKType = NaviSdkContext.getInstance().getKNConfiguration().inHouseSDKType;
			NaviTypes.InHouseSdkType taxiType = NaviTypes.InHouseSdkType.KNNaviInHouseSDKType_Taxi_Drive;
			if(inHouseSDKType != taxiType)
			{
				RouteGuidanceManager.getInstance().stopGuideWithCheckSt(RouteGuidanceManager.GuidanceCheckInSt.KNDGuidanceCheckInSt_Arrived);
				naviView.mapView.setMapWithRouteInfo(null);
				if(naviView.rgView != null)
					naviView.rgView.setCurRgImgIdx(RgImageUtils.GetRgImgIdxWithRgType(data.curRgType), 0,
									RgImageUtils.GetRgImgIdxWithRgType(data.nextRgType), data.nextRgDist,
									data.rgName, data.firstRgName, data.secondRgName);

				// Speed comes from the captured final guidance frame, while angle and position
				// come from each new GPS fix. The map scale is fixed at column 1.
				NaviSdkContext.getInstance().getKNGPSManager().requestUpdate(new GpsManager.GpsListener()
				{
					@Override
					public void receiveGPS(GpsData gpsData)
					{
						naviView.speedView.setSpeed(data.matchedGpsData.speed, data.matchedGpsData.valid, data.isTunnel, data.mapMatchingSt);
						naviView.compassView.setAngle(gpsData.angle);
						naviView.mapView.setMapWithPos(gpsData.pos, gpsData.valid, mapScaleTable[naviView.isPortrait ? 0 : 1][1], gpsData.angle, 0, false, null);
					}
				});

				if(NaviSdkContext.getInstance().getKNConfiguration().inHouseSDKType != taxiType
								&& NaviSdkContext.getInstance().getKNConfiguration().useSafetyGuideMode)
				{
					setNaviMode(NaviTypes.NaviMode.kNNaviMode_Safety);
					setListener(RouteGuidanceManager.getInstance().getNavigationListener());
					SafetyGuideManager.getInstance().startGuideWithReceiver(this, SafetyGuideManager.GuidanceOrigin.KNSGuidanceOrigin_DG_End);
				}
				return;
			}
		}

		// While the widget service runs (the app is in the background), only the widget receives
		// the current turn image and distance, and the on-screen components are not updated.
		if(useWidget && widgetService != null && KNNaviWidgetService.mIsWidgetServiceRunning)
		{
			if (naviView.bottomView != null)
				naviView.bottomView.setBackground();
			widgetService.updateView(RgImageUtils.GetRgImgIdxWithRgType(data.curRgType), data.curRgDist);
		}
		else if (naviView != null)
		{
			// In full-route mode the overview stays still, so frames do not re-center the map or
			// change components.
			if(naviView.mapView != null && naviView.mapView.getMapMode() == KNNaviViewComponent_MapView.MapViewMode.KNNaviMapViewMode_FullRoute)
				return;

			if (naviView.showUi)
			{
				// With the HUD shown, only the HUD receives turn, remaining time and distance,
				// speed and section data. The regular components are left as they are.
				if (naviView.hudView != null && naviView.hudView.show)
				{
					naviView.hudView.setCurRgImgIdx(RgImageUtils.GetRgImgIdxWithRgType(data.curRgType), data.curRgDist,
									RgImageUtils.GetRgImgIdxWithRgType(data.nextRgType), data.nextRgDist,
									data.rgName, data.firstRgName, data.secondRgName);
					naviView.hudView.setRemainTime(data.remainTime_primary, data.remainDist_primary, false);
					naviView.hudView.setSpeed(data.matchedGpsData.speed);
					naviView.hudView.setSafetyRg(data.safetyRg, data.distFromS, data.guganDist, data.guganTime);
				}
				else
				{
					// The map follows the car only when highway mode is not active on the highway
					// info view.
					if (naviView.hwInfoView != null && (!naviView.hwInfoView.show || !naviView.hwInfoView.isHWMode))
					{
						if (naviView.mapView != null)
						{
							naviView.mapView.setMapWithPos(data.matchedGpsData.pos, data.matchedGpsData.valid,
											mapScaleTable[naviView.isPortrait ? 0 : 1][data.mapScaleIdx.getValue()], data.matchedGpsData.angle, data.routeIdx, false, data.yugoinfo);
						}
					}

					if(naviView.rgView != null)
						naviView.rgView.setCurRgImgIdx(RgImageUtils.GetRgImgIdxWithRgType(data.curRgType), data.curRgDist, RgImageUtils.GetRgImgIdxWithRgType(data.nextRgType), data.nextRgDist, data.rgName, data.firstRgName, data.secondRgName);

					if(naviView.bottomView != null)
						naviView.bottomView.setRemainTime(data.remainTime_primary, data.remainDist_primary, data.startName, data.goalName, data.roadName);

					if(naviView.hipassView != null && naviView.hwInfoView != null && naviView.jcImgView != null && naviView.multiRouteView != null)
						naviView.hipassView.apply(data.hipassInfo, naviView.hwInfoView.show, naviView.jcImgView.show, naviView.multiRouteView.show);

					if (naviView.hwInfoView != null)
					{
						// 분기점이 가깝거나 지정된 안전 코드가 가까우면 고속도로 모드를 해제한다
						boolean hwInfoHide = data.curRgDist <= 2099;
						// Highway mode is kept off near a turn (curRgDist of 2099 or less). It is
						// also off when the safety code is one of the listed codes within 1099 of
						// the remaining distance, or is 1096 at any distance, because && binds
						// tighter than ||. Example: curRgDist 2500, code 1081, distfroms 3000 and
						// distFromS 2000 give 1000, so highway mode turns off.
						if (!hwInfoHide)
						{
							Bundle safetyRg = data.safetyRg;
							if (safetyRg != null)
							{
								int code = safetyRg.getInt("code");
								// The distance to the safety point is its distfroms value minus
								// the frame's distFromS.
								int distFromS = safetyRg.getInt("distfroms") - data.distFromS;

								if((code == 1081 || code == 1082 || code == 1084 || code == 1085 || code == 1086 || code == 1088 || code == 1089 || code == 1090 || code == 1092 ||
										code == 1093 || code == 1094 || code == 1095 || code == 1098 || code == 1099 || code == 1100 || code == 1101) && distFromS <= 1099
										|| code == 1096)
									hwInfoHide = true;
							}
						}
						// A visible hi-pass view also keeps highway mode off.
						if(naviView.hipassView != null && naviView.hipassView.show)
							hwInfoHide = true;

						// Stores whether highway mode is currently held off (true when held off).
						// The yugo button positions itself from this value below.
						isHwInfoShown = hwInfoHide;
						// When held off, the info view becomes touchable and an active highway
						// mode is left. Otherwise touch is disabled and highway mode is restored
						// if it was saved or active.
						if (hwInfoHide)
						{
							naviView.hwInfoView.touchEnabled(true);
							if (naviView.hwInfoView.show && naviView.hwInfoView.isHWMode)
								this.needsToChangeHWMode(false);
						}
						else
						{
							naviView.hwInfoView.touchEnabled(false);
							if (naviView.hwInfoView.show && (naviView.hwInfoView.isSaveHWMode || naviView.hwInfoView.isHWMode))
								this.needsToChangeHWMode(true);
						}

						// In portrait the highway guidance is dropped while a junction image or
						// multi-route info is present, since these use the same space. Landscape
						// always shows it.
						if (naviView.isPortrait())
							naviView.hwInfoView.setHWRG((data.jcImg == null && data.multiRouteInfo == null) ? data.hiwayRg : null);
						else
							naviView.hwInfoView.setHWRG(data.hiwayRg);
					}

					if(naviView.speedView != null)
						naviView.speedView.setSpeed(data.matchedGpsData.speed,
										data.matchedGpsData.valid,
										data.isTunnel,
										data.mapMatchingSt);

					if(naviView.compassView != null && naviView.hwModeBgView != null && !naviView.hwModeBgView.show)
					{
						naviView.compassView.setAngle(data.matchedGpsData.angle);
						// The compass moves by the number of highway guidance entries, 0 when
						// there are none.
						int hiwayVirBoundCount = data.hiwayRg == null ? 0 : data.hiwayRg.size();

						naviView.compassView.updatePosition(naviView.hwInfoView != null && naviView.hwInfoView.show, hiwayVirBoundCount);
					}

					if(naviView.yugoButtonView != null && naviView.hwModeBgView != null)
					{
						naviView.yugoButtonView.setData(data.yugoInfoRg);
						naviView.yugoButtonView.updatePosition(isHwInfoShown);
					}

					if(naviView.guganSafeView != null)
						naviView.guganSafeView.setData(data.safetyRg, data.averageSpeed, data.guganDist, data.guganTime, data.gpsData.speed);

					if(naviView.safetyView != null)
						naviView.safetyView.setSafetyRg(0, data.safetyRg, data.matchedGpsData.speed, data.distFromS, data.safetyZones);

					if(naviView.multiRouteView != null)
						naviView.multiRouteView.setMultiRouteInfo(data.multiRouteInfo);

					// jcViewEnable is read back from the junction view after setJcView. The
					// direction, lane and layout logic below count a junction image only when that
					// view reports it as shown.
					boolean jcViewEnable = false;
					if(naviView.jcImgView != null)
					{
						naviView.jcImgView.setJcView(data.jcImg, data.rgName, data.firstRgName, data.secondRgName, data.jcCode);
						jcViewEnable = naviView.jcImgView.getJcViewEnable();
					}
					if(naviView.directionView != null)
						naviView.directionView.setCurRgImgIdx(RgImageUtils.GetRgImgIdxWithRgType(data.curRgType), data.curRgDist,
										data.hiwayRg != null,
										data.multiRouteInfo != null,
										data.jcImg != null && jcViewEnable);

					// Lanes are cleared during a junction or highway display. shouldReverseLayout
					// is true for a junction, or in landscape with highway info shown and the
					// hi-pass view not VISIBLE.
					boolean isHwShow = naviView.hwInfoView != null && naviView.hwInfoView.show;
					boolean isJunction = (data.jcImg != null && jcViewEnable) || data.multiRouteInfo != null;

					if(naviView.laneView != null)
					{
						if(isJunction || isHwShow)
							naviView.laneView.setLaneCode(null, 0);
						else
							naviView.laneView.setLaneCode(data.laneInfo, data.laneInfoDist);
					}

					boolean shouldReverseLayout = isJunction || !naviView.isPortrait() && isHwShow && naviView.hipassView.getVisibility() != VISIBLE;

					if(naviView.mapView != null)
					{
						// The car icon moves by 0.352 in landscape with a junction, by 0.25 in
						// landscape with highway info, and by 0 otherwise.
						float offset = 0;
						if(isJunction && !naviView.isPortrait())
							offset = 0.352f;
						else if(isHwShow && !naviView.isPortrait())
							offset = 0.25f;
						naviView.mapView.shiftCarIcon(offset, shouldReverseLayout);
					}

					// The around menu is hidden while the highway background is shown. Otherwise
					// it is positioned for junction or highway content and shown.
					if(naviView.aroundMenuView != null)
					{
						if(naviView.hwModeBgView != null && naviView.hwModeBgView.show)
							naviView.aroundMenuView.show(false, null);
						else
						{
							naviView.aroundMenuView.updatePosition(data.jcImg != null || data.multiRouteInfo != null,
											naviView.hwInfoView.show);
							naviView.aroundMenuView.show(true, null);
						}
					}
					// Validity uses raw GPS validity plus the tunnel flag, so driving in a tunnel
					// does not count as GPS loss.
					updateGpsStatus(data.gpsData.valid, data.isTunnel, data.mapMatchingSt);
				}
			}
			else
			{
				if (naviView.mapView != null)
					naviView.mapView.setMoveNaviIcon(data.matchedGpsData.pos, data.routeIdx);
			}
		}
	}

	/**
	 * Packs the trip summary (goal, distance, time, toll, data usage, check-in ad and an optional
	 * beehive id) into the bundle keys the result view reads. The goal marker is kept on the map
	 * while the result is shown.
	 */
	@Override
	public void guideFinished(GuideResult guideResult)
	{
		if (naviView.drivingResultView != null)
		{
			Bundle bundle = new Bundle();
			bundle.putParcelable("poi", guideResult.goal);
			bundle.putInt("dist", guideResult.elapsedDist);
			bundle.putInt("time", guideResult.getElapsedTime());
			bundle.putInt("cost", guideResult.totalTollFare);
			bundle.putInt("data", guideResult.getDataUsage());
			bundle.putParcelable("checkin_ad", guideResult.checkinAd);
			if (guideResult.beehiveId != null)
			{
				bundle.putString("beehive_id", guideResult.beehiveId);
			}
			naviView.drivingResultView.destination(bundle);
			if(naviView.mapView != null)
				naviView.mapView.keepGoalOnArrival(true);

			showDrivingResult();
		}
	}

	/**
	 * Forwarded only while guidance is running. Exceptions from the manager are swallowed, since
	 * visibility reports are not critical.
	 */
	public void isAroundViewVisible(boolean isAroundViewVisible)
	{
		try
		{
			if (RouteGuidanceManager.getInstance().nowGuiding)
				RouteGuidanceManager.getInstance().isAroundView(isAroundViewVisible);
		}
		catch (Exception ignore){}
	}

	public void isDrivingResultViewVisible(boolean isDrivingResultViewVisible)
	{
		try
		{
			RouteGuidanceManager.getInstance().drivingResultVisible(isDrivingResultViewVisible);
		}
		catch (Exception ignore){}
	}

	/**
	 * Reports recommend-view visibility through the same isAroundView call as the around view.
	 */
	public void isRecommendViewVisible(boolean isRecommendViewVisible)
	{
		try
		{
			if (RouteGuidanceManager.getInstance().nowGuiding)
				RouteGuidanceManager.getInstance().isAroundView(isRecommendViewVisible);
		}
		catch (Exception ignore){}
	}

	/**
	 * Restarts guidance toward the POI as the new goal. An error goes through handleRouteError.
	 */
	public void needsToGoDestination(RouteDestination poi)
	{
		RouteGuidanceManager.getInstance().reStartWithCompletion(poi, this, new CompletionListener() {
			@Override
			public void Completion(SdkError error) {
				if(error != null)
				{
					handleRouteError(error);
				}
			}
		});
	}

	/**
	 * The dimmed background, compass and around menu follow whether highway info is shown and in
	 * highway mode. That state is read from hwInfoView, not from the passed flag.
	 */
	@Override
	public void needsToChangeHWModeBg(boolean hwMode)
	{
		boolean isReallyHwMode;
		if (naviView != null && naviView.hwInfoView != null && naviView.hwInfoView.show && naviView.hwInfoView.isHWMode)
		{
			isReallyHwMode = true;
		}
		else
		{
			isReallyHwMode = false;
		}

		if(naviView != null && naviView.compassView != null)
			naviView.compassView.show(!isReallyHwMode, null);
		if(naviView != null && naviView.aroundMenuView != null)
			naviView.aroundMenuView.show(!isReallyHwMode, null);
		if(naviView != null && naviView.hwModeBgView != null)
			naviView.hwModeBgView.setMode(isReallyHwMode);
	}

	/**
	 * Applies highway mode to all four views. The compass and around menu are hidden while it is
	 * on.
	 */
	@Override
	public void needsToChangeHWMode(boolean hwMode)
	{
		if(naviView != null && naviView.compassView != null)
			naviView.compassView.show(hwMode == false, null);

		if(naviView != null && naviView.aroundMenuView != null)
			naviView.aroundMenuView.show(hwMode == false, null);

		if(naviView != null && naviView.hwModeBgView != null)
			naviView.hwModeBgView.setMode(hwMode);

		if(naviView != null && naviView.hwInfoView != null)
			naviView.hwInfoView.changeHWMode(hwMode);
	}

	/**
	 * Accepts either a YugoPoi, whose details are fetched from the gateway first, or a YugoData
	 * shown directly. Other types and null are ignored.
	 */
	@Override
	public void naviMapViewYugoPointTouched(Object poi)
	{
		// For a YugoPoi, the request body is {"yugo_ids": [id]}. The detail arrives asynchronously
		// from the yugodetail gateway URL, and a failed request shows nothing.
		JSONArray yugoids = null;
		JSONObject params = null;

		if (poi != null)
		{
			if (poi instanceof YugoPoi)
			{
				final YugoPoi yugoPoi = (YugoPoi) poi;
				params = new JSONObject();
				yugoids = new JSONArray();
				try
				{
					yugoids.put(yugoPoi.yugo_id);
					params.put("yugo_ids", yugoids);
				}
				catch (Exception e)
				{
					KNLog.error(e);
					return;
				}

				DataRequester request = new DataRequester(activity);
				request.requestData(KNUtils.KNGetURlForGWServer("yugodetail"), params, new JSONCallback()
				{
					@Override
					public void Success(JSONObject response)
					{
						try
						{
							// A missing or false "result" field ends the callback quietly.
							if (!response.getBoolean("result"))
							{
								return;
							}
						}
						catch (Exception e)
						{
							return;
						}

						// Outside full-route mode, the info is shown next to the rotation view's
						// state. In full-route mode, it is shown with the extra argument 1 and the
						// map moves to the first yugo point.
						if (naviView.mapView.getMapMode() != KNNaviViewComponent_MapView.MapViewMode.KNNaviMapViewMode_FullRoute)
							naviView.yugoView.showYugoInfo(response, naviView.rgView != null ? naviView.rgView.show : false);
						else
						{
							naviView.yugoView.showYugoInfo(response, naviView.rgView != null ? naviView.rgView.show : false, 1);
							naviView.mapView.convertSetPoint(new MapPoint(yugoPoi.yugo_point.get(0).x, yugoPoi.yugo_point.get(0).y), false);
						}
					}

					@Override
					public void Failed(String error)
					{

					}
				});
			}
			else if (poi instanceof navi.sdk.core.engine.route.info.YugoData)
			{
				final navi.sdk.core.engine.route.info.YugoData info = (navi.sdk.core.engine.route.info.YugoData) poi;

				if (naviView.mapView.getMapMode() != KNNaviViewComponent_MapView.MapViewMode.KNNaviMapViewMode_FullRoute)
					naviView.yugoView.showYugoInfo(info.info, naviView.rgView != null ? naviView.rgView.show : false);
				else
				{
					naviView.yugoView.showYugoInfo(info.info, naviView.rgView != null ? naviView.rgView.show : false, 1);
					naviView.mapView.convertSetPoint(new MapPoint(info.point[0].x, info.point[0].y), false);
				}
			}
		}
	}

	/**
	 * Closes any open yugo card, then runs the same display path as touching a yugo point on the
	 * map.
	 */
	@Override
	public void KNNaviViewComponent_YugoButtonView_Click(final YugoData info)
	{
		if (naviView != null)
		{
			final KNNaviViewComponent_YugoInfoView yugoView = naviView.yugoView;
			if (yugoView != null && yugoView.show)
			{
				yugoView.show(false, null);
			}

		}
		this.naviMapViewYugoPointTouched(info);
	}

	@Override
	public void safetyviewTraffciMode(boolean isTrafficMode)
	{
		if (naviView.mapView != null)
		{
			this.trafficMode = isTrafficMode;
			naviView.mapView.setTrafficMode(isTrafficMode);
		}
	}

	/**
	 * The plain speed-over alert is shown only while the section-speed view is not VISIBLE, so it
	 * does not show over the section-speed display.
	 */
	@Override
	public void safetyNeedsToSpeedOverShow(boolean show)
	{
		if (naviView != null && naviView.guganSafeView != null && naviView.guganSafeView.getVisibility() != View.VISIBLE)
			if(naviView != null && naviView.speedOverAlertView != null)
				naviView.speedOverAlertView.speedOverShow(show);
	}

	@Override
	public void guganSafetyNeedsToSpeedOverShow(boolean show)
	{
		if(naviView != null && naviView.speedOverAlertView != null)
			naviView.speedOverAlertView.speedOverShow(show);
	}

	/**
	 * Double tap moves between views. From Drive it opens the full-route overview: overlays close,
	 * the status bar is recolored, an event is reported and the drive view is marked inactive.
	 * Safety mode has no route, so it is refused there. From Touch or FullRoute it goes back to
	 * the driving UI.
	 */
	@Override
	public void naviMapViewDoubleTapped()
	{
		if (naviView != null)
		{
			final KNNaviViewComponent_YugoInfoView yugoView = naviView.yugoView;
			if (yugoView != null && yugoView.show)
				yugoView.show(false, null);

			switch (naviView.mapView.getMapMode())
			{
				case KNNaviMapViewMode_Drive:
					if (naviMode == NaviTypes.NaviMode.kNNaviMode_Safety)
						return;

					NaviSdkContext.getInstance().reqKinsightTagScreen("전체경로");
					hideMapUi();
					if (naviView != null && naviView.aroundInfoListView != null)
						naviView.aroundInfoListView.close();
					if (naviView != null && naviView.aroundInfoView != null)
						naviView.aroundInfoView.setAroundInfoViewCategory(null, true, null, null);
					if (naviView != null && naviView.recommendInfoView != null)
						naviView.recommendInfoView.show(false, null);
					if (naviView != null && naviView.yugoView != null)
						naviView.yugoView.close();

					naviView.mapView.setMapViewMode(KNNaviViewComponent_MapView.MapViewMode.KNNaviMapViewMode_FullRoute);
					setStatusBarColor(naviView.isPortrait);

					Map<String, Object> param = new HashMap<>();
					param.put("주행화면메뉴", "경로보기");
					NaviSdkContext.getInstance().reqKinsightEvent("길안내시작이후", param);

					setDriveViewMode(false);
					break;
				case KNNaviMapViewMode_Touch:
					showMapUi();
					break;
				case KNNaviMapViewMode_FullRoute:
					NaviSdkContext.getInstance().reqKinsightTagScreen("길안내");
					showMapUi();
					break;
				default:
					break;
			}
		}
	}

	/**
	 * In Drive mode, a single tap closes the topmost overlay in this order: result, menu, around
	 * list, around info, recommend. With none open it opens the menu, except in safety mode. In
	 * Touch mode it closes the around list or info and restarts the return timer.
	 */
	@Override
	public void naviMapViewSingleTapped()
	{
		if (naviView != null)
		{
			final KNNaviViewComponent_YugoInfoView yugoView = naviView.yugoView;
			if (yugoView != null && yugoView.show)
				yugoView.show(false, null);

			if (naviView.mapView != null && naviView.mapView.getMapMode() == KNNaviViewComponent_MapView.MapViewMode.KNNaviMapViewMode_Drive)
			{
				if (naviView.drivingResultView != null && naviView.drivingResultView.show)
					hideDrivingResult();
				else if (naviView.menuView != null && naviView.menuView.show)
					hideMenuView();
				else if(naviView.aroundInfoListView != null && naviView.aroundInfoListView.show)
					naviAroundInfoListViewNeedsToClose();
				else if (naviView.aroundInfoView != null && naviView.aroundInfoView.show)
					naviAroundInfoViewNeedsToClose();
				else if (naviView.recommendInfoView != null && naviView.recommendInfoView.show)
					naviView.recommendInfoView.show(false, null);
				else if (naviMode != NaviTypes.NaviMode.kNNaviMode_Safety)
					showMenuView();
			}
			else if(naviView.mapView != null && naviView.mapView.getMapMode() == KNNaviViewComponent_MapView.MapViewMode.KNNaviMapViewMode_Touch)
			{
				if (naviView.aroundInfoListView != null && naviView.aroundInfoListView.show)
				{
					this.startUiTimer();
					naviView.aroundInfoListView.setAroundInfoItems(null, null);
				}
				else if (naviView.aroundInfoView != null && naviView.aroundInfoView.show)
					naviAroundInfoViewNeedsToClose();
			}
		}
	}

	/**
	 * Marks the touched route as chosen by touch before asking the manager to switch, and hides
	 * the recommend view, which refers to the old route.
	 */
	@Override
	public void naviMapViewChangeRoute()
	{
		if(naviView != null && naviView.mapView != null)
		{
			final KNNaviViewComponent_YugoInfoView yugoView = naviView.yugoView;
			if (yugoView != null && yugoView.show)
				yugoView.show(false, null);

			if (RouteGuidanceManager.getInstance().rgrpContainer != null)
			{
				RouteGuidanceManager.getInstance().rgrpContainer.routeSelected = true;
				RouteGuidanceManager.getInstance().rgrpContainer.routeSelected_type = CommonRefer.RouteSelectedType.KNRGRPContainerRouteSelectedType_TouchRouteSelected;
			}
			RouteGuidanceManager.getInstance().changeRoute();

			if(naviView.recommendInfoView != null)
				naviView.recommendInfoView.show(false, null);
		}
	}

	/**
	 * With more than one POI at the touch point a picker list opens. Otherwise the first POI is
	 * shown in the info view with the current category, which needs a non-empty list. In either
	 * case the five-second return timer restarts.
	 */
	@Override
	public void naviMapViewAroundPoiTouched(Point clickPoint, ArrayList<PoiItem> poiList)
	{
		if (naviView != null)
		{
			final KNNaviViewComponent_YugoInfoView yugoView = naviView.yugoView;
			if (yugoView != null && yugoView.show)
				yugoView.show(false, null);

			final int recommendCount = poiList.size();
			if (recommendCount > 1)
			{
				if(naviView.aroundInfoListView != null)
					naviView.aroundInfoListView.setAroundInfoItems(clickPoint, poiList);
			}
			else
			{
				if(naviView.aroundInfoListView != null && naviView.aroundInfoListView.show)
					naviView.aroundInfoListView.setAroundInfoItems(null, null);

				if (naviView.aroundInfoView != null && naviView.aroundMenuView != null)
				{
					// getSelectedCategory is called here but its result is not used. The category
					// passed on is aroundCategory.
					naviView.aroundMenuView.getSelectedCategory();
					naviView.aroundInfoView.setAroundInfoViewCategory(poiList.get(0), naviView.rgView != null ? naviView.rgView.show : false, null, aroundCategory);

					// 추천이 열려있으면 닫는다
					if(naviView.recommendInfoView != null && naviView.recommendInfoView.show)
					{
						naviView.recommendInfoView.show(false, null);
					}
				}
			}
			startUiTimer();
		}
	}

	/**
	 * Showing loads the route summary from the manager's container. Any failure, such as no
	 * container, is logged and the screen returns to the driving UI. Hiding also closes the
	 * section list.
	 */
	@Override
	public void naviMapViewDestinfoViewVisible(boolean isDestInfoVisible)
	{
		if(isDestInfoVisible)
		{
			if (naviView.destInfoView != null)
			{
				try
				{
					RouteInfo2 routeSummary = RouteGuidanceManager.getInstance().rgrpContainer.routeInfo();
					naviView.destInfoView.setRouteInfo(routeSummary);
					naviView.destInfoView.showView(true);
				}
				catch (Exception e)
				{
					KNLog.error(e);
					showMapUi();
				}
			}
		}
		else
		{
			if(naviView.destInfoView != null)
			{
				naviView.destInfoView.setShowSection(false);
				naviView.destInfoView.showView(false);
			}
			if(naviView.sectionInfoView != null)
				naviView.sectionInfoView.show(false, null);
		}
	}

	/**
	 * Closes any open yugo card, then applies the destination view's traffic toggle to the map.
	 */
	@Override
	public void destInfoViewTrafficMode(boolean flag)
	{
		if (naviView != null)
		{
			final KNNaviViewComponent_YugoInfoView yugoView = naviView.yugoView;
			if (yugoView != null && yugoView.show)
				yugoView.show(false, null);
		}

		naviView.mapView.setTrafficMode(flag);
	}

	@Override
	public void destInfoViewRouteSelect()
	{

	}

	/**
	 * Marks the route as fixed from the full-route view, so the container treats it as the user's
	 * choice.
	 */
	@Override
	public void destInfoViewRouteFix()
	{
		if(RouteGuidanceManager.getInstance().rgrpContainer != null)
		{
			RouteGuidanceManager.getInstance().rgrpContainer.routeSelected = true;
			RouteGuidanceManager.getInstance().rgrpContainer.routeSelected_type = CommonRefer.RouteSelectedType.KNRGRPContainerRouteSelectedType_FullRouteSelcected;
		}
	}

	@Override
	public void destInfoViewSelectClose()
	{
	}

	@Override
	public void destInfoViewClose()
	{
		if (naviView != null)
		{
			final KNNaviViewComponent_YugoInfoView yugoView = naviView.yugoView;
			if (yugoView != null && yugoView.show)
				yugoView.show(false, null);
		}
		showMapUi();
	}

	@Override
	public void sectionInfoView(Point posR)
	{
		if (naviView != null)
		{
			final KNNaviViewComponent_YugoInfoView yugoView = naviView.yugoView;
			if (yugoView != null && yugoView.show)
				yugoView.show(false, null);
		}
		naviView.mapView.setPoint(posR);
	}

	@Override
	public void sectionInfoViewNeedToClose()
	{
		if (naviView != null)
		{
			final KNNaviViewComponent_YugoInfoView yugoView = naviView.yugoView;
			if (yugoView != null && yugoView.show)
				yugoView.show(false, null);
		}
		naviView.sectionInfoView.show(false, null);
		naviView.destInfoView.setShowSection(false);
		naviView.mapView.setRouteModeScale();
	}

	/**
	 * SectionType is cast to DestInfoViewType, so another type throws ClassCastException. The
	 * section list is filled with the destination view's route summary and shown, and the map
	 * switches to section scale.
	 */
	@Override
	public void destInfoViewNeedToGoGuganInfo(ArrayList<Bundle> sectionList, Object SectionType, boolean isBike)
	{
		if (naviView != null)
		{
			final KNNaviViewComponent_YugoInfoView yugoView = naviView.yugoView;
			if (yugoView != null && yugoView.show)
				yugoView.show(false, null);
		}
		naviView.sectionInfoView.setSingleLandScape((KNNaviViewComponent_DestInfoView.DestInfoViewType) SectionType, isBike);
		RouteInfo2 routeSummary = naviView.destInfoView.getRouteInfo();
		naviView.sectionInfoView.setListData(sectionList, routeSummary);
		naviView.sectionInfoView.show(true, null);
		naviView.destInfoView.setShowSection(true);
		naviView.mapView.setRouteModeScale(true);
	}

	@Override
	public void selectingAnotherRoute()
	{
		if(handler.hasMessages(MSG_HIDE_ANOTHER_ROUTE))
			handler.removeMessages(MSG_HIDE_ANOTHER_ROUTE);
	}

	@Override
	public void selectedAnotherRoute()
	{
		startAnotherRouteTimer();
	}

	/**
	 * Resets the map's temporary section point to (0, 0) along with hiding the section list.
	 */
	@Override
	public void destInfoViewCloseSectionInfo()
	{
		naviView.mapView.mTempGuganView.set(0, 0);
		naviView.sectionInfoView.show(false, null);
		naviView.destInfoView.setShowSection(false);
	}

	public void destInfoViewSingleRouteLandScape(ArrayList<Bundle> sectionList, KNNaviViewComponent_DestInfoView.DestInfoViewType SectionType)
	{
		naviView.sectionInfoView.setSingleLandScape(SectionType);
		RouteInfo2 routeSummary = naviView.destInfoView.getRouteInfo();
		naviView.sectionInfoView.setListData(sectionList, routeSummary);
		naviView.sectionInfoView.show(true, null);
		naviView.destInfoView.setShowSection(true);
	}

	@Override
	public void naviSettingMenuViewNeedsToClose()
	{
		hideSettingMenu();
	}

	@Override
	public void naviSettingMenuViewNeedsToShow()
	{
		startSettingMenuTimer();
	}

	@Override
	public void naviSettingMenuViewNeedsToChangeNightModeState(boolean isNightMode)
	{
		startSettingMenuTimer();
		if (naviView != null)
		{
			naviView.setNightMode(isNightMode);
		}
	}

	public void naviSettingMenuViewNeedsToChangeNaviVoice(String voice)
	{
		startSettingMenuTimer();
	}

	/**
	 * Fills the HUD from the cached guideData before showing it, so at least one route-guidance
	 * frame must have arrived. The setting menu is closed first, and the status bar becomes
	 * transparent for the HUD.
	 */
	public void naviSettingMenuViewNeedsToChangeHudState()
	{
		hideSettingMenu();
		if (naviView != null && naviView.hudView != null)
		{
			naviView.hudView.setCurRgImgIdx(RgImageUtils.GetRgImgIdxWithRgType(guideData.curRgType), guideData.curRgDist,
							RgImageUtils.GetRgImgIdxWithRgType(guideData.nextRgType), guideData.nextRgDist,
							guideData.rgName, guideData.firstRgName, guideData.secondRgName);
			naviView.hudView.setRemainTime(guideData.remainTime_primary, guideData.remainDist_primary, true);
			naviView.hudView.setSpeed(guideData.matchedGpsData.speed);
			naviView.hudView.setSafetyRg(guideData.safetyRg, guideData.distFromS, guideData.guganDist, guideData.guganTime);
			naviView.hudView.show(true, null);

			setStatusBarColor(naviView.isPortrait);

			Map<String, Object> param = new HashMap<>();
			param.put("HUD전환", "ON");
			NaviSdkContext.getInstance().reqKinsightEvent("길안내시작이후", param);
		}
	}

	/**
	 * Posted with runOnUiThread because it touches the info view and can be called off the UI
	 * thread.
	 */
	public void naviSettingMenuViewVoiceSelected()
	{
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (guideMessageEnabled && naviView != null && naviView.infoView != null)
				{
					naviView.infoView.infoType(KNNaviViewComponent.InfoType.KNNaviViewComponentInfoType_VoiceSelect);
					showInfoView();
				}
				else
				{
					naviView.infoView.show(false, null);
				}
			}
		});
	}

	public void naviSettingMenuViewVoiceDownloading()
	{
		if (guideMessageEnabled && naviView != null && naviView.infoView != null)
		{
			naviView.infoView.infoType(KNNaviViewComponent.InfoType.KNNaviViewComponentInfoType_VoiceDownloading);
			showInfoView();
		}
		else
		{
			naviView.infoView.show(false, null);
		}
		hideSettingMenu();
	}

	/**
	 * The error dialog is shown on the UI thread, and dismissing it also closes the setting menu.
	 */
	public void naviSettingMenuViewVoiceError(final String desc)
	{
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				DialogUtils.showAlertDialog(activity, desc, "오류", "확인", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialogInterface, int i)
					{
						hideSettingMenu();
					}
				}, 0).setCancelable(false);
			}
		});
	}

	/**
	 * Closes any yugo card. With animation, the route scale is reset before the second route is
	 * shown or hidden.
	 */
	@Override
	public void setViewSecondRoute(boolean use, boolean animation)
	{
		if (naviView != null && naviView.yugoView != null && naviView.yugoView.show)
			naviView.yugoView.show(false, null);
		if(animation)
			naviView.mapView.setRouteModeScale();
		naviView.mapView.setViewSecondRoute(use);
	}

	public void startGuideMode()
	{
		setDriveViewMode(true);
	}

	/**
	 * Posted so it runs after the current layout pass. Forcing Drive first makes the double-tap
	 * path switch to the full-route view, and the drive view is then marked inactive.
	 */
	public void startRouteMode()
	{
		naviView.post(new Runnable()
		{
			@Override
			public void run()
			{
				naviView.mapView.setMapViewMode(KNNaviViewComponent_MapView.MapViewMode.KNNaviMapViewMode_Drive);
				naviMapViewDoubleTapped();
				setDriveViewMode(false);
			}
		});
	}

	/**
	 * A null listener releases this view from guidance. Otherwise drive mode makes this object the
	 * guidance receiver, sets up the GPS uploader and stores the listener, and safety mode only
	 * stores the listener. naviMode must already be set.
	 */
	public void setListener(NavigationListener listener)
	{
		if (listener == null)
		{
			releaseNavigation();
			return;
		}

		if (naviMode == NaviTypes.NaviMode.kNNaviMode_Drive)
		{
			RouteGuidanceManager.getInstance().setDGuideReceiver(this);
			RouteGuidanceManager.getInstance().setGpsUploader();
			RouteGuidanceManager.getInstance().setNavigationListener(listener);
		}
		else
			SafetyGuideManager.getInstance().setNavigationListener(listener);
	}

	public void setStartPoint(Point pos)
	{
		if(naviView != null && naviView.mapView != null)
			naviView.mapView.setStartPoint(pos);
	}

	public void closeAroundMenuView()
	{
	}

	/**
	 * Leaving full-route mode first makes sure the new route is drawn in drive mode. The lane view
	 * then matches the car icon width, and the old highway info entries are cleared.
	 */
	@Override
	public void routeChanged(RouteInfo2 route)
	{
		if (naviView.mapView.getMapMode() == KNNaviViewComponent_MapView.MapViewMode.KNNaviMapViewMode_FullRoute)
		{
			this.naviMapViewDoubleTapped();
		}

		if (naviView != null)
		{
			if(naviView.mapView != null)
			{
				naviView.mapView.setMapWithRouteInfo(route);
				int carSize = naviView.mapView.getCarWidth();
				if(naviView.laneView != null)
					naviView.laneView.setCarIconWidth(carSize);
			}

			if (naviView.destInfoView != null)
			{
				naviView.destInfoView.setRouteInfo(route);
			}

			if(naviView.hwInfoView != null)
				naviView.hwInfoView.removeAllSubViews();
		}
	}

	@Override
	public void reqStarted()
	{

	}

	@Override
	public void reqSuccessed()
	{

	}

	/**
	 * Request failures get the same dialogs as the other route errors.
	 */
	@Override
	public void reqFailedWithError(SdkError error)
	{
		if (error != null)
		{
			handleRouteError(error);
		}
	}

	/**
	 * Switches only when the request reports a change, and hides the recommend view for the old
	 * route.
	 */
	@Override
	public void reqRouteChange(boolean isChanged)
	{
		if (isChanged)
		{
			RouteGuidanceManager.getInstance().changeRoute();

			if(naviView.recommendInfoView != null)
				naviView.recommendInfoView.show(false, null);
		}
	}

	@Override
	public void rgrpWillChanged()
	{
	}

	/**
	 * The dynamic-route callbacks each set an info type and show it when messages are enabled,
	 * otherwise they hide the info view. The yugo change below is shown whether messages are
	 * enabled or not.
	 */
	@Override
	public void dynamicDetecting()
	{
		if (guideMessageEnabled && naviView != null && naviView.infoView != null)
		{
			naviView.infoView.infoType(KNNaviViewComponent.InfoType.KNNaviViewComponentInfoType_DynamicDetecting);
			showInfoView();
		}
		else
		{
			naviView.infoView.show(false, null);
		}
	}

	@Override
	public void dynamicRouteChanged()
	{
		if (guideMessageEnabled && naviView != null && naviView.infoView != null)
		{
			naviView.infoView.infoType(KNNaviViewComponent.InfoType.KNNaviViewComponentInfoType_DynamicRouteChange);
			showInfoView();
		}
		else
		{
			naviView.infoView.show(false, null);
		}
	}

	@Override
	public void dynamicSameRoute()
	{
		if (guideMessageEnabled && naviView != null && naviView.infoView != null)
		{
			naviView.infoView.infoType(KNNaviViewComponent.InfoType.KNNaviViewComponentInfoType_DynamicSameRoute);
			showInfoView();
		}
		else
		{
			naviView.infoView.show(false, null);
		}
	}

	@Override
	public void dynamicYugoRouteChange()
	{
		if (naviView != null && naviView.infoView != null)
		{
			naviView.infoView.infoType(KNNaviViewComponent.InfoType.KNNaviViewComponentInfoType_YugoChange);
			showInfoView();
		}
	}

	/**
	 * Only shows a short toast. GPS is not reset here.
	 */
	@Override
	public void needsToResetGPS()
	{
		Toast.makeText(activity, "reset gps", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClickCurrentPosition()
	{
		showMapUi();
	}

	@Override
	public void onSystemUiVisibilityChange(int visibility)
	{
		if(naviView != null && naviView.bottomView != null)
			naviView.bottomView.changeUiView();
	}

	/**
	 * Rotation keeps this view, so orientation, component layout, full-route scale and status bar
	 * color are re-applied here. This happens only while this view is still the registered main
	 * view.
	 */
	@Override
	protected void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		applyScreenOrientation();

		if(NaviSdkContext.getInstance().getMainNaviView() != null)
		{
			if (naviView != null)
			{
				naviView.configurationChanged();
				if(naviView.mapView.getMapMode() == KNNaviViewComponent_MapView.MapViewMode.KNNaviMapViewMode_FullRoute)
					naviView.mapView.setRouteModeScale(naviView.destInfoView != null && naviView.destInfoView.getShowSection());

				setStatusBarColor(naviView.isPortrait);
			}
		}
	}

	/**
	 * Teardown when the view leaves the window: stop the widget service, release the receivers and
	 * drop every pending handler message so no timer runs after detach.
	 */
	@Override
	protected void onDetachedFromWindow()
	{
		if(useWidget && widgetService != null)
			activity.stopService(new Intent(activity, widgetService.getClass()));
		unregisterReceivers();
		handler.removeCallbacksAndMessages(null);

		super.onDetachedFromWindow();
	}

	/**
	 * In drive mode, while the check-in state value is at most Start, traffic upload is marked as
	 * in the background, reporting is paused and a check-in is sent. Safety mode is left alone.
	 */
	public void onPause()
	{
		if (naviMode != NaviTypes.NaviMode.kNNaviMode_Safety
						&& RouteGuidanceManager.getInstance().checkInSt.getValue() <= RouteGuidanceManager.GuidanceCheckInSt.KNDGuidanceCheckInSt_Start.getValue())
		{
			RouteGuidanceManager guidanceManager = RouteGuidanceManager.getInstance();
			if (guidanceManager.trafficUploader != null)
				guidanceManager.trafficUploader.setInBackground(true);
			NaviSdkContext.getInstance().reqKinsight(false);

			if (guidanceManager.checkInSt != null)
				guidanceManager.checkIn(true);
		}
	}

	/**
	 * Resumes reporting and tags the screen that is showing: full route, menu, or the navi mode.
	 * It also moves traffic upload back to the foreground.
	 */
	public void onResume()
	{
		NaviSdkContext.getInstance().reqKinsight(true);
		if(naviView != null && naviView.mapView != null && naviView.mapView.getMapMode() == KNNaviViewComponent_MapView.MapViewMode.KNNaviMapViewMode_FullRoute)
			NaviSdkContext.getInstance().reqKinsightTagScreen("전체경로");
		else if(naviView != null && naviView.menuView != null && naviView.menuView.show)
			NaviSdkContext.getInstance().reqKinsightTagScreen("주행메뉴");
		else if( naviMode != null)
		{
			switch (naviMode)
			{
				case kNNaviMode_Drive:
					NaviSdkContext.getInstance().reqKinsightTagScreen("길안내");
					break;
				case kNNaviMode_Safety:
					NaviSdkContext.getInstance().reqKinsightTagScreen("안전운전");
					break;
				default:
					break;
			}
		}

		TrafficUploader trafficUploader = RouteGuidanceManager.getInstance().trafficUploader;
		if (trafficUploader != null)
			trafficUploader.setInBackground(false);


	}

	/**
	 * Back press order: ignored while the trip result is shown, leaves full-route mode if active,
	 * and otherwise asks whether to end guidance.
	 */
	public void navigationViewBackPress()
	{
		if (naviView.drivingResultView != null && naviView.drivingResultView.show)
			return;

		if (naviView != null && naviView.mapView != null && naviView.mapView.getMapMode() == KNNaviViewComponent_MapView.MapViewMode.KNNaviMapViewMode_FullRoute)
		{
			showMapUi();
			return;
		}
		showExitDialog();
	}

	/**
	 * Coming back to the foreground stops the widget, which onStop started when the app went to
	 * the background.
	 */
	public void onStart()
	{
		if(useWidget && widgetService != null)
			activity.stopService(new Intent(widgetActivity, widgetService.getClass()));
	}

	/**
	 * In drive mode with the widget enabled, the widget service starts with the activity class and
	 * the current turn image and distance. If the activity is finishing and not in pre-background
	 * mode while guidance runs, guidance is cancelled and the receivers and navigation are
	 * released.
	 */
	public void onStop()
	{
		if(useWidget && naviMode == NaviTypes.NaviMode.kNNaviMode_Drive && RouteGuidanceManager.getInstance().checkInSt.getValue() <= RouteGuidanceManager.GuidanceCheckInSt.KNDGuidanceCheckInSt_Start.getValue())
		{
			if(widgetService == null)
				widgetService = new KNNaviWidgetService();

			Intent intent = new Intent(activity, widgetService.getClass());
			// The widget receives the activity's class, so it can return to that activity.
			intent.putExtra("ACTIVITY", widgetActivity.getClass());
			if(guideData != null)
			{
				intent.putExtra("curRgType", RgImageUtils.GetRgImgIdxWithRgType(guideData.curRgType));
				intent.putExtra("curRgDist", guideData.curRgDist);
			}
			activity.startService(intent);
		}

		if (((Activity) getContext()).isFinishing() && !NaviSdkState.getInstance().getPreBGMode())
		{
			if (naviMode != NaviTypes.NaviMode.kNNaviMode_Safety)
			{
				if (RouteGuidanceManager.getInstance().nowGuiding == true)
				{
					RouteGuidanceManager.getInstance().stopGuideWithCheckSt(RouteGuidanceManager.GuidanceCheckInSt.KNDGuidanceCheckInSt_CancelGuide);

					if(useWidget && widgetService != null)
						activity.stopService(new Intent(activity, widgetService.getClass()));
					unregisterReceivers();
					releaseNavigation();

					stopGuidance(true, false);
				}
			}
			else
			{
				if (SafetyGuideManager.getInstance().nowGuiding == true)
				{
					if(useWidget && widgetService != null)
						activity.stopService(new Intent(activity, widgetService.getClass()));
					unregisterReceivers();
					releaseNavigation();

					SafetyGuideManager.getInstance().stopGuide();
					stopGuidance(true, false);
				}
			}
		}
	}

	/**
	 * Releases the error hold before requesting the route with the given option. A new error opens
	 * another handleRouteError dialog.
	 */
	public void reRoute(NaviTypes.RouteOption option)
	{
		if(RouteGuidanceManager.getInstance().rgrpContainer != null)
			RouteGuidanceManager.getInstance().rgrpContainer.mRequestHold = false;

		RouteGuidanceManager.getInstance().anotherRouteWithCompletion(option, new CompletionListener() {
			@Override
			public void Completion(SdkError error) {
				if(error != null)
				{
					handleRouteError(error);
				}
			}
		});
	}

	public void routeCancelToSafetyMode()
	{
		routeCancelToSafetyMode(false);
	}

	/**
	 * Ends route guidance and continues in safety-driving mode. isArrived chooses CancelGuide over
	 * CancelRoute as the stop state. Route-only views are hidden, and the manager's listener moves
	 * to safety guidance before it starts with origin DG_Cancel.
	 */
	public void routeCancelToSafetyMode(boolean isArrived)
	{
		if(RouteGuidanceManager.getInstance().rgrpContainer != null)
			RouteGuidanceManager.getInstance().rgrpContainer.mRequestHold = false;

		hideMenuView();
		if (isArrived)
			RouteGuidanceManager.getInstance().stopGuideWithCheckSt(RouteGuidanceManager.GuidanceCheckInSt.KNDGuidanceCheckInSt_CancelGuide);
		else
			RouteGuidanceManager.getInstance().stopGuideWithCheckSt(RouteGuidanceManager.GuidanceCheckInSt.KNDGuidanceCheckInSt_CancelRoute);

		setNaviMode(NaviTypes.NaviMode.kNNaviMode_Safety);

		if(naviView.recommendInfoView != null)
			naviView.recommendInfoView.show(false, null);
		if(naviView.destInfoView != null)
			naviView.destInfoView.show(false, null);
		if(naviView.directionView != null)
			naviView.directionView.show(false, null);

		setListener(RouteGuidanceManager.getInstance().getNavigationListener());

		SafetyGuideManager.getInstance().startGuideWithReceiver(this, SafetyGuideManager.GuidanceOrigin.KNSGuidanceOrigin_DG_Cancel);
	}

	/**
	 * Starts route guidance from safety mode. A start point is built from the last GPS fix and its
	 * reverse-geocoded name, and a new container goes from it to the POI. When the route arrives,
	 * safety guidance stops and drive mode starts. completion gets the error, or null, either way.
	 */
	public void safetyCancelToDriveMode(final RouteDestination poi, final NavigationListener listener, final CompletionListener completion)
	{
		// lastGpsData must be present, since its position is dereferenced right away.
		final GpsData curPos = NaviSdkContext.getInstance().getKNGPSManager().lastGpsData;

		final RouteDestination start = new RouteDestination();
		start.name = NaviSdkContext.getInstance().getKNReverseGeocoder().reverseGeocode(curPos.pos, null);
		start.pos = curPos.pos;

		final RgrpContainer container = new RgrpContainer(start, poi, null);

		// Car type _7 switches the container to the Bike route option.
		if(NaviSdkContext.getInstance().getKNConfiguration().carType == KNConfigurationCarType.KNConfigurationCarType_7)
			container.rpOption = NaviTypes.RouteOption.KNNaviRPOption_Bike;

		container.reqRgrpUsingCurPos(false, false, new RgrpCompletion()
		{
			@Override
			public void Completion(SdkError error, RgImageUtils.RgrpResult result)
			{
				if (error == null)
				{
					container.prepareForNavi();
					SafetyGuideManager.getInstance().stopGuide();

					setNaviMode(NaviTypes.NaviMode.kNNaviMode_Drive);

					showMapUi();

					if(naviView.aroundMenuView != null)
						naviView.aroundMenuView.initCodeSelect();

					RouteGuidanceManager.getInstance().startGuideWithRGRPContainer(container, KNNavigationView.this);
					setStartPoint(container.routeInfo.start.pos);
					setListener(listener);
				}

				if (completion != null)
					completion.Completion(error);
			}
		});
	}


	/**
	 * Shown when the car leaves the route, following the same message-enabled rule as the
	 * dynamic-route messages.
	 */
	@Override
	public void rgrpBrokenAway()
	{
		if (guideMessageEnabled && naviView != null && naviView.infoView != null)
		{
			naviView.infoView.infoType(KNNaviViewComponent.InfoType.KNNaviViewComponentInfoType_BrokenAway);
			showInfoView();
		}
		else
		{
			naviView.infoView.show(false, null);
		}
	}
}
