/*
 * Builds the navigation screen as a RelativeLayout: it inflates one layout, finds each component
 * view by id, initializes it with this view as its delegate, and then adds the inflated root to
 * itself. Once the view is built, initWithNaviMode stores the drive mode and gives components
 * their listeners. setShowUi, setNightMode, setNaviMode and configurationChanged later push state
 * changes down to the components. Components read shared state back through the delegate methods
 * canIShow, isPortrait, getStatusBarHeight and naviMode, so the fields behind them are set before
 * any component is initialized. The loops over the root's children cast each child to
 * KNNaviViewComponent, so the layout's top level must hold only such components.
 */
package com.kakao.KakaoNaviSDK.UI.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import rf.IdRes;
import i.f.a.KNSdk;
import rf.LayoutRes;
import i.f.a.NaviUtil;
import sf.KNConfiguration;
import i.f.a.a.b.NaviTypes;
import i.f.a.a.c.AnotherRouteListener;
import i.f.a.a.c.AroundInfoListListener;
import i.f.a.a.c.AroundInfoListener;
import i.f.a.a.c.AroundMenuListener;
import i.f.a.a.c.BottomListener;
import i.f.a.a.c.DestInfoListener;
import i.f.a.a.c.DrivingResultListener;
import i.f.a.a.c.GuganSafetyListener;
import i.f.a.a.c.HipassListener;
import i.f.a.a.c.HudListener;
import i.f.a.a.c.HWInfoListener;
import i.f.a.a.c.HwModeBgListener;
import i.f.a.a.c.InfoListener;
import i.f.a.a.c.KNNaviDelegate;
import i.f.a.a.c.MapListener;
import i.f.a.a.c.MapTouchListener;
import i.f.a.a.c.MenuListener;
import i.f.a.a.c.NaviRecommendListener;
import uf.SafetyListener;
import i.f.a.a.c.SectionInfoListener;
import i.f.a.a.c.SettingMenuListener;
import i.f.a.a.c.SpeedListener;
import i.f.a.a.c.TrffExplaninListener;
import i.f.a.a.c.YugoButtonListener;
import i.f.a.b.b.RouteGuidanceManager;

/**
 * Container and delegate for every navigation component: each component gets this instance in
 * initialize and asks it for visibility, orientation, status bar height and mode.
 */
public class KNNaviView extends RelativeLayout implements KNNaviDelegate {

    /**
     * Both constructors run the same initViews, so views built in code and views inflated from XML
     * (the AttributeSet constructor) end up with the same children.
     */
    public KNNaviView(Context context) {
        super(context);
        initViews(context);
    }

    public KNNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Measured once in initViews and returned by getStatusBarHeight; configurationChanged does not
     * measure it again.
     */
    public int statusBarHeight;
    /**
     * True when NaviUtil reports orientation code 0; set in initViews and recomputed in
     * configurationChanged.
     */
    public boolean isPortrait;
    /**
     * Starts false in initViews. setShowUi compares against this value before updating children,
     * so assigning the field directly skips the child update and can make a later setShowUi call
     * with the same value do nothing.
     */
    public boolean showUi; // UI 노출 여부
    /**
     * Null until initWithNaviMode or setNaviMode sets it; setNaviMode compares against it by
     * reference to skip repeated modes.
     */
    public NaviTypes.NaviMode naviMode;

    /**
     * Component fields are filled by the init methods below from ids in the inflated layout; they
     * are public, so other code can read or replace them.
     */
    public KNNaviViewComponent_CompassView compassView;
    public KNNaviViewComponent_DirectionView directionView;
    public KNNaviViewComponent_HWInfoView hwInfoView;
    public KNNaviViewComponent_HipassView hipassView;
    public KNNaviViewComponent_HwModeBgView hwModeBgView;
    public KNNaviViewComponent_JCImgView jcImgView;
    public KNNaviViewComponent_InfoView infoView;
    public KNNaviViewComponent_LaneView laneView;
    public KNNaviViewComponent_MapTouchView mapTouchView;
    public KNNaviViewComponent_MapView mapView;
    public KNNaviViewComponent_MultiRouteView multiRouteView;
    public KNNaviViewComponent_RGView rgView;
    public KNNaviViewComponent_SafetyView safetyView;
    public KNNaviViewComponent_SectionInfoView sectionInfoView;
    public KNNaviViewComponent_SpeedOverAlertView speedOverAlertView;
    public KNNaviViewComponent_SpeedView speedView;
    /**
     * Spelled as declared; the matching init method and listener keep the same spelling.
     */
    public KNNaviVIewComponent_TrffExplaninView trffexplaninView;

    public KNNaviViewComponent_AnotherRouteSettingView anotherRouteView;
    public KNNaviViewComponent_GuganSafetyView guganSafeView;
    public KNNaviViewComponent_DrivingResultView drivingResultView;
    public KNNaviViewComponent_DestInfoView destInfoView;
    public KNNaviViewComponent_HUDView hudView;
    public KNNaviViewComponent_AroundInfoView aroundInfoView;
    public KNNaviViewComponent_AroundInfoListView aroundInfoListView;
    public KNNaviViewComponent_AroundMenuView aroundMenuView;
    public KNNaviViewComponent_BottomView bottomView;
    public KNNaviViewComponent_MenuView menuView;
    public KNNaviViewComponent_SettingMenuView settingMenuView;

    public KNNaviViewComponent_YugoButtonView yugoButtonView;

    public KNNaviViewComponent_YugoInfoView yugoView;

    public KNNaviViewComponent_RecommendInfoView recommendInfoView;

    /**
     * Root of the inflated layout; setShowUi, setNightMode and configurationChanged loop over its
     * direct children only, not over children of this RelativeLayout.
     */
    public RelativeLayout view;

    /**
     * Sets the delegate fields first, then initializes the components, then attaches the root. A
     * component that queries the delegate inside initialize therefore already sees the status bar
     * height, orientation and hidden state.
     */
    private void initViews(Context context) {
        statusBarHeight = NaviUtil.getStatusBarHeight(context);
        isPortrait = NaviUtil.getScreenOrientation(context) == 0;
        // Components start hidden; only setShowUi(true) reveals the ones marked requireDelegate.
        showUi = false;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as parent with attachToRoot false lets the layout's params resolve against
        // this view without attaching it yet; addView at the end attaches it after every component
        // is initialized.
        view = (RelativeLayout) inflater.inflate(LayoutRes.kn_navi_view, this, false);

        // Font is applied to the whole inflated tree before any component initializes, so text
        // views already carry it when components set them up.
        NaviUtil.setTypeFont(view, context);

        // Components are initialized in this sequence; drawing order comes from the layout file,
        // not from these calls.
        initMapView(context, view);

        initHwModeBgView(context, view);
        initCompassView(context, view);
        initHwInfoView(context, view);
        initJcImgView(context, view);

        initMultiRouteView(context, view);

        initLaneView(context, view);
        initSafetyView(context, view);
        initSpeedView(context, view);
        initInfoView(context, view);
        initSpeedOverAlertView(context, view);

        initRgView(context, view);

        initAroundMenuView(context, view);
        initAroundInfoView(context, view);
        initAroundInfoListView(context, view);

        initBottomView(context, view);
        initMenuView(context, view);
        initSettingMenuView(context, view);
        initAnotherRouteView(context, view);


        initDestInfoView(context, view);
        initSectionInfoView(context, view);
        initDrivingResultView(context, view);
        initHudView(context, view);
        initTrffExplaninView(context, view);
        initDirectionView(context, view);
        initYugoInfoView(context, view);
        initYugoButtonView(context, view);
        initRecommendInfoView(context, view);
        initGuganSafetyView(context, view);
        initMapTouchView(context, view);
        initHipassView(context, view);

        // Without this call the inflated tree is never shown, because inflate was told not to
        // attach it.
        addView(view);
    }

    /**
     * Each init method pairs a findViewById lookup with initialize(context, this). If the layout
     * lacks the id, the lookup returns null and initialize throws, so construction fails instead
     * of leaving a null field.
     */
    private void initMapView(Context context, View rootView) {
        mapView = rootView.findViewById(IdRes.navi_view_map_view);
        mapView.initialize(context, this);
    }

    private void initHwModeBgView(Context context, View rootView) {
        hwModeBgView = rootView.findViewById(IdRes.navi_view_hw_mode_bg_view);
        hwModeBgView.initialize(context, this);
    }

    private void initCompassView(Context context, View rootView) {
        compassView = rootView.findViewById(IdRes.navi_view_compass_view);
        compassView.initialize(context, this);
    }

    private void initHwInfoView(Context context, View rootView) {
        hwInfoView = rootView.findViewById(IdRes.navi_view_hw_info_view);
        hwInfoView.initialize(context, this);

    }

    private void initJcImgView(Context context, View rootView) {
        jcImgView = rootView.findViewById(IdRes.navi_view_jc_img_view);
        jcImgView.initialize(context, this);
    }

    private void initMultiRouteView(Context context, View rootView) {
        multiRouteView = rootView.findViewById(IdRes.navi_view_multi_route_view);
        multiRouteView.initialize(context, this);
    }


    private void initLaneView(Context context, View rootView) {
        laneView = rootView.findViewById(IdRes.navi_view_lane_view);
        laneView.initialize(context, this);
    }

    private void initSafetyView(Context context, View rootView) {
        // The safety component is taken from the first_safety id in the layout.
        safetyView = rootView.findViewById(IdRes.navi_view_first_safety_view);
        safetyView.initialize(context, this);
    }

    private void initSpeedView(Context context, View rootView) {
        speedView = rootView.findViewById(IdRes.navi_view_speed_view);
        speedView.initialize(context, this);
    }

    private void initInfoView(Context context, View rootView) {
        infoView = rootView.findViewById(IdRes.navi_view_info_view);
        infoView.initialize(context, this);
    }

    private void initSpeedOverAlertView(Context context, View rootView) {
        speedOverAlertView = rootView.findViewById(IdRes.navi_view_speed_over_alert_view);
        speedOverAlertView.initialize(context, this);
    }

    private void initRgView(Context context, View rootView) {
        rgView = rootView.findViewById(IdRes.navi_view_rg_view);
        rgView.initialize(context, this);
    }

    private void initAroundMenuView(Context context, View view) {
        aroundMenuView = view.findViewById(IdRes.navi_view_around_menu_view);
        aroundMenuView.initialize(context, this);
    }

    private void initAroundInfoView(Context context, View view) {
        aroundInfoView = view.findViewById(IdRes.navi_view_around_info_view);
        aroundInfoView.initialize(context, this);
    }

    private void initAroundInfoListView(Context context, View view) {
        aroundInfoListView = view.findViewById(IdRes.navi_view_around_info_list_view);
        aroundInfoListView.initialize(context, this);
    }

    private void initBottomView(Context context, View rootView) {
        bottomView = rootView.findViewById(IdRes.navi_view_bottom_view);
        bottomView.initialize(context, this);
    }

    private void initMenuView(Context context, View rootView) {
        menuView = rootView.findViewById(IdRes.navi_view_menu_view);
        menuView.initialize(context, this);
    }

    private void initSettingMenuView(Context context, View rootView) {
        settingMenuView = rootView.findViewById(IdRes.navi_view_setting_menu_view);
        settingMenuView.initialize(context, this);
    }

    private void initAnotherRouteView(Context context, View rootView) {
        anotherRouteView = rootView.findViewById(IdRes.navi_view_another_route_view);
        anotherRouteView.initialize(context, this);
    }

    private void initDestInfoView(Context context, View rootView) {
        destInfoView = rootView.findViewById(IdRes.navi_view_destinfo_view);
        // The drive text type is set before initialize, so whatever initialize shows already
        // reflects the drive variant.
        destInfoView.setTypeChangeText(KNNaviViewComponent_DestInfoView.DestInfoViewType.KNDestinfoViewType_Drive);
        destInfoView.initialize(context, this);
    }

    private void initSectionInfoView(Context context, View rootView) {
        sectionInfoView = rootView.findViewById(IdRes.navi_view_sectioninfo_view);
        sectionInfoView.initialize(context, this);
    }

    private void initDrivingResultView(Context context, View rootView) {
        drivingResultView = rootView.findViewById(IdRes.navi_view_drivingresuilt_view);
        drivingResultView.initialize(context, this);
    }

    private void initHudView(Context context, View rootView) {
        hudView = rootView.findViewById(IdRes.navi_view_hud_view);
        hudView.initialize(context, this);
    }

    private void initTrffExplaninView(Context context, View rootView) {
        trffexplaninView = rootView.findViewById(IdRes.navi_view_trff_explanin_view);
        trffexplaninView.initialize(context, this);
    }

    private void initDirectionView(Context context, View rootView) {
        // The direction component sits under the center_rg id, not an id named after direction.
        directionView = rootView.findViewById(IdRes.navi_view_center_rg_view);
        directionView.initialize(context, this);
    }

    private void initYugoInfoView(Context context, View rootView) {
        yugoView = rootView.findViewById(IdRes.navi_view_yugo_info_view);
        yugoView.initialize(context, this);
    }

    private void initYugoButtonView(Context context, View view) {
        yugoButtonView = view.findViewById(IdRes.navi_view_yugo_button_view);
        yugoButtonView.initialize(context, this);
    }

    private void initRecommendInfoView(Context context, View rootView) {
        recommendInfoView = rootView.findViewById(IdRes.navi_view_recommend_info_view);
        recommendInfoView.initialize(context, this);
    }

    private void initGuganSafetyView(Context context, View rootView) {
        // The field is guganSafeView while the method and listener use GuganSafety; search on both
        // spellings when changing it.
        guganSafeView = rootView.findViewById(IdRes.navi_view_gugansafeview);
        guganSafeView.initialize(context, this);
    }
    private void initMapTouchView(Context context, View rootView) {
        mapTouchView = rootView.findViewById(IdRes.navi_view_map_touch_view);
        mapTouchView.initialize(context, this);
    }
    private void initHipassView(Context context, View rootView) {
        hipassView = rootView.findViewById(IdRes.navi_view_hipass_view);
        hipassView.initialize(context, this);
    }

    /**
     * Components call this to decide whether they may show themselves; it returns showUi, so it is
     * false until setShowUi(true).
     */
    @Override
    public boolean canIShow() {
        return showUi;
    }

    @Override
    public boolean isPortrait() {
        return isPortrait;
    }

    @Override
    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    /**
     * Returns null before initWithNaviMode or setNaviMode has run.
     */
    @Override
    public NaviTypes.NaviMode naviMode() {
        return naviMode;
    }

    /**
     * Stores the mode and hands each component its listener; it does not change visibility. Only
     * bottomView, compassView and speedView get the mode here through safetyModeChange; the others
     * get it when setNaviMode later receives a different mode. It does not compare the old mode,
     * so calling it again simply reassigns listeners.
     */
    public void initWithNaviMode(NaviTypes.NaviMode naviMode,
                                 MapListener mapListener,
                                 HWInfoListener hwInfoListener,
                                 SafetyListener safetyViewListener,
                                 BottomListener bottomListener,
                                 DestInfoListener destInfoListener,
                                 DrivingResultListener drivingResultListener,
                                 SpeedListener speedListener,
                                 SectionInfoListener sectionInfoListener,
                                 SettingMenuListener settingMenuListener,
                                 HudListener hudListener,
                                 HipassListener hipassListener,
                                 AroundMenuListener aroundMenuListener,
                                 AroundInfoListener aroundInfoListener,
                                 AroundInfoListListener aroundInfoListListener,
                                 TrffExplaninListener trffExplaninListener,
                                 HwModeBgListener hwModeBgListener,
                                 MenuListener menuListener,
                                 InfoListener infoListener,
                                 AnotherRouteListener anotherRouteListener,
                                 YugoButtonListener yugoButtonListener,
                                 GuganSafetyListener guganSafetyListener,
                                 MapTouchListener mapTouchListener,
                                 NaviRecommendListener recommendListener
    ) {

        // Stored before any listener is attached, so a component that calls naviMode() inside
        // initWithListener sees the new mode.
        this.naviMode = naviMode;

        // The fields are non-null after construction, but they are public and can be reassigned,
        // so each component is checked before use.
        if (mapView != null) {
            mapView.initWithListener(mapListener);
        }

        if (hwInfoView != null) {
            hwInfoView.initWithListener(hwInfoListener);
        }

        if (safetyView != null) {
            safetyView.initWithListener(safetyViewListener);
        }

        if (bottomView != null) {
            bottomView.initWithListener(bottomListener);
            // The bottom component needs both its listener and the current mode; listener first,
            // then mode.
            bottomView.safetyModeChange(naviMode);
        }

        if (destInfoView != null) {
            destInfoView.initWithListener(destInfoListener);
        }

        if (sectionInfoView != null) {
            sectionInfoView.initWithListener(sectionInfoListener);
        }

        if (drivingResultView != null) {
            drivingResultView.initWithListener(drivingResultListener);
        }

        if (settingMenuView != null) {
            settingMenuView.initWithListener(settingMenuListener);
        }

        if (anotherRouteView != null) {
            anotherRouteView.initWithListener(anotherRouteListener);
        }

        if (hudView != null) {
            hudView.initWithListener(hudListener);
        }

        if (aroundMenuView != null) {
            aroundMenuView.initWithListener(aroundMenuListener);
        }

        if (aroundInfoView != null) {
            aroundInfoView.initWithListener(aroundInfoListener);
        }

        if (aroundInfoListView != null) {
            aroundInfoListView.initWithListener(aroundInfoListListener);
        }

        if (trffexplaninView != null) {
            trffexplaninView.initWithListener(trffExplaninListener);
        }
        if (hwModeBgView != null) {
            hwModeBgView.initWithListener(hwModeBgListener);
        }

        if (menuView != null) {
            menuView.initWithListener(menuListener);
        }

        if (infoView != null) {
            infoView.initWithListener(infoListener);
        }

        // Compass and speed get no listener, only the starting mode.
        if (compassView != null) {
            compassView.safetyModeChange(naviMode);
        }

        if (speedView != null) {
            speedView.safetyModeChange(naviMode);
        }
        if (yugoButtonView != null) {
            yugoButtonView.initWithListener(yugoButtonListener);
        }
        if (recommendInfoView != null) {
            recommendInfoView.initWithListener(recommendListener);
        }
        if (guganSafeView != null) {
            guganSafeView.initWithListener(guganSafetyListener);
        }
        if (mapTouchView != null) {
            mapTouchView.initWithListener(mapTouchListener);
        }

    }

    /**
     * Does nothing when the value is unchanged. For example, with showUi false, setShowUi(true)
     * flips the flag and calls show(true, null) on each child whose requireDelegate is set; a
     * second setShowUi(true) returns at once.
     */
    public void setShowUi(boolean show) {
        if (showUi != show) {
            this.showUi = show;
            // Inside the loop the local name view refers to the child, hiding the root field of
            // the same name.
            ViewGroup parent = view;
            for (int i = 0; i < parent.getChildCount(); i++) {
                // The cast throws ClassCastException if the root ever gets a direct child that is
                // not a KNNaviViewComponent.
                KNNaviViewComponent view = (KNNaviViewComponent) parent.getChildAt(i);
                // Children without requireDelegate are left as they are; only delegate-driven
                // components follow showUi.
                if (view.requireDelegate) {
                    view.show(this.showUi, null);
                }
            }
        }
    }

    /**
     * Has no change check: every call pushes the flag to every direct child, even if the value is
     * the same.
     */
    public void setNightMode(boolean isNight) {
        ViewGroup parent = view;

        // The shared RouteGuidanceManager flag is written before the children are told, so a
        // component that reads that flag during nightMode sees the new value.
        RouteGuidanceManager.getInstance().isNight = isNight;

        for (int i = 0; i < parent.getChildCount(); i++) {
            KNNaviViewComponent view = (KNNaviViewComponent) parent.getChildAt(i);
            view.nightMode(isNight);
        }
    }

    /**
     * Runs only when the mode actually differs, so repeated calls with the current mode leave the
     * components untouched. On a change it stores the mode first, then notifies the components in
     * this sequence.
     */
    public void setNaviMode(NaviTypes.NaviMode naviMode) {
        if (this.naviMode != naviMode) {
            this.naviMode = naviMode;

            if (rgView != null) {
                rgView.safetyModeChange(naviMode);
            }

            if (mapView != null) {
                // Passes null route info to the map each time the mode changes.
                mapView.setMapWithRouteInfo(null);
            }

            if (bottomView != null) {
                bottomView.safetyModeChange(naviMode);
            }

            if (laneView != null) {
                laneView.safetyModeChange(naviMode);
            }

            if (jcImgView != null) {
                jcImgView.safetyModeChange(naviMode);
            }

            if (safetyView != null) {
                safetyView.safetyModeChange(naviMode);
            }

            if (hwInfoView != null) {
                hwInfoView.safetyModeChange(naviMode);
            }

            if (trffexplaninView != null) {
                trffexplaninView.safetyModeChange(naviMode);
            }

            if (compassView != null) {
                compassView.safetyModeChange(naviMode);
            }

            if (speedView != null) {
                speedView.safetyModeChange(naviMode);
            }

            if (hipassView != null) {
                hipassView.safetyModeChange(naviMode);
            }


        }
    }

    /**
     * A fixed orientation in the SDK configuration wins over the device: Portrait gives isPortrait
     * true and LandScape gives false whatever the screen reports. Any other value falls back to
     * the same device check initViews uses. Each direct child then relayouts through setFrame,
     * which can read the new value through isPortrait().
     */
    public void configurationChanged() {
        KNSdk sdk = KNSdk.getInstance();
        KNConfiguration conf = sdk.getKNConfiguration();
        KNConfiguration.KNConfigurationScreenOrientation orientation = conf.screenOrientation;
        if (orientation == KNConfiguration.KNConfigurationScreenOrientation.KNConfigurationScreenOrientation_Portrait) {
            isPortrait = true;
        } else if (orientation == KNConfiguration.KNConfigurationScreenOrientation.KNConfigurationScreenOrientation_LandScape) {
            isPortrait = false;
        } else {
            // Uses getContext() because no context is passed in; this is the same
            // code-0-means-portrait rule as initViews.
            isPortrait = NaviUtil.getScreenOrientation(getContext()) == 0;
        }

        // statusBarHeight is not measured again here, so children keep the value taken at
        // construction.
        ViewGroup parent = view;
        for (int i = 0; i < parent.getChildCount(); i++) {
            KNNaviViewComponent view = (KNNaviViewComponent) parent.getChildAt(i);
            view.setFrame();
        }
    }


}
