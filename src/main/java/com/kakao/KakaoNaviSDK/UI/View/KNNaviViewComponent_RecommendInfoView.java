/*
 * Shows a pager of recommended fuel or charging stations along the current route, or a short "no
 * recommendation" message. Link-around data from the route comes in through setLinkAroundData,
 * which collects POI ids and sends them to the "poi-detail" gateway service. The reply is parsed
 * into recommendInfos, each item is matched onto its route link to get a remaining distance, and
 * filterAndSortItems picks the entries to show in filteredInfos. The pager adapter is filled from
 * filteredInfos, so the pager page index is also the index into that list when the navigate button
 * builds a RouteDestination for the listener.
 */
package com.kakao.KakaoNaviSDK.UI.View;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import rf.DimenRes;
import rf.IdRes;
import i.f.a.KNSdk;
import rf.LayoutRes;
import i.f.a.NaviUtil;
import sf.KNConfiguration;
import i.f.a.a.b.RouteDestination;
import i.f.a.a.c.JSONCallback;
import i.f.a.a.c.KNNaviDelegate;
import i.f.a.a.c.NaviRecommendListener;
import i.f.a.b.b.RgImageUtils;
import i.f.a.b.b.RgrpContainer;
import i.f.a.b.b.RouteGuidanceManager;
import i.f.a.b.b.j.LinkAroundInfo;
import i.f.a.b.i.DataRequester;
import i.f.a.p.ErrorLogger;
import i.f.a.p.GeometryUtil;
import i.f.a.p.MatchPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * KNNaviViewComponent_RecommendInfoView class.<br><br>
 * <p>
 * 추천 주유소리스트를 표출하는 클래스
 */
public class KNNaviViewComponent_RecommendInfoView extends KNNaviViewComponent {
    /**
     * Receives the chosen station as a new destination when the navigate button is pressed; stays
     * null until initWithListener is called, and then nothing is reported.
     */
    private NaviRecommendListener listener = null;
    // 주유소가 아닌 다른 추천지를 표출하지는 않음.

    private LinearLayout noneLayout = null;
    private TextView noneText = null;
    private RelativeLayout contentLayout = null;
    private ViewPager pager = null;
    private PagePositionView indicator = null;
    private TextView navigateButton = null;
    private RelativeLayout closeButton = null;

    /**
     * Created in bindViews and attached to the pager in showPager, so it exists before any data
     * arrives.
     */
    private RecommendPagerAdapter adapter = null;

    /**
     * Cached by setFrame in portrait mode and decides whether the view is anchored below the route
     * guidance view or to the top of the parent.
     */
    private boolean rgViewVisible = false;

    /**
     * Compared by reference in setLinkAroundData: a different array triggers a new server request,
     * and the same array only recomputes distances.
     */
    private LinkAroundInfo[] linkAroundData = null;

    /**
     * Every station parsed from the last server reply, in reply order, each matched to a route
     * link.
     */
    private ArrayList<RecommendInfo> recommendInfos = new ArrayList<RecommendInfo>();
    /**
     * The subset of recommendInfos chosen by filterAndSortItems, sorted by DetailDataCode value;
     * pager pages and navigate-button lookups use this order.
     */
    private ArrayList<RecommendInfo> filteredInfos = new ArrayList<RecommendInfo>();

    /**
     * Tells which label an entry gets. Entries with KNDetailDataCodeNone are dropped, and the rest
     * are shown in ascending order of value, so changing the numbers changes the page order.
     */
    public static enum DetailDataCode {
        KNDetailDataCodeNone(0),     //노표출
        KNDetailDataCode20CostDist(1), //20Km 가격+거리
        KNDetailDataCode20Cost(2),     //20Km 가격
        KNDetailDataCodeCostDist(3),   // 가격+거리
        KNDetailDataCodeCost(4),       //가격
        KNDetailDataCodeDist(5);      //거리

        private int value;

        private DetailDataCode(int value) {
            this.value = value;
        }

        /**
         * 상세데이터 코드 리턴
         *
         * @param value int value
         * @return 상세데이터 코드 열거형
         */
        public static DetailDataCode fromInt(int value) {
            // Linear scan over the six constants; any value with no match, such as 7 or -1, maps
            // to KNDetailDataCodeNone.
            for (DetailDataCode code : DetailDataCode.values()) {
                if (code.getValue() == value) {
                    return code;
                }
            }
            return DetailDataCode.KNDetailDataCodeNone;
        }

        /**
         * 코드 값 리턴
         *
         * @return 상세데이터 코드
         */
        public int getValue() {
            return this.value;
        }
    }

    /**
     * 추천상세정보 데이터 클래스
     */
    public class RecommendInfo implements Comparable<RecommendInfo> {
        public String poiID = null;    /**< 장소의 id값 */
        public String addr = null;     /**< 지번주소 */
        public String rn_addr = null;  /**< 도로명 주소 */

        public String guide_name = null;  /**< 입구명 */
        public String name = null;        /**< 매칭되는 장소의 이름 */
        public int navx = 0;              /**< 길안내point의 x좌표 */
        public int navy = 0;              /**< 길안내point의 y좌표 */
        public String rpflag = null;      /**< 길안내 포인트 위치의 도로 RpFlag값 */
        public int brand = -1;             /**< 유류 브랜드값 */
        public int price = -1;             /**< 유류 가격 */
        /** Charger type text (string resource) of a charging station; 0 for a fuel station. */
        public int elect_type = 0;
        /**
         * Metres along the route from the current position to the matched point, from
         * getDistanceToItem; -1 once the station is passed or level with the current position.
         */
        public int distance = 0;

        /**
         * Point on the route polyline nearest to the navigation point, filled in by
         * matchItemsToLinks.
         */
        public Point matchingPos = new Point();
        /**
         * Index into the primary route's links array; -1 until matchItemsToLinks runs.
         */
        public int linkIdx = -1;

        /**
         * Set on the item itself by filterAndSortItems, so a value stays on the object between
         * calls.
         */
        public DetailDataCode code = DetailDataCode.KNDetailDataCodeNone;

        /**
         * Orders by ascending price, so Collections.sort puts the cheapest first; items with equal
         * prices compare as 0 and keep their order, since the sort is stable.
         */
        @Override
        public int compareTo(RecommendInfo d) {
            if (d.price > this.price)
                return -1;
            else if (d.price < this.price)
                return 1;
            else
                return 0;
        }
    }

    public KNNaviViewComponent_RecommendInfoView(Context context) {
        super(context);
    }

    public KNNaviViewComponent_RecommendInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 컴포넌트 초기화
     */
    public void initWithListener(NaviRecommendListener listener) {
        // Only stores the listener; the views are built in initialize.
        this.listener = listener;
    }

    /**
     * 컴포넌트 초기화 (override)
     * {@inheritDoc}
     *
     * @see KNNaviViewComponent#initialize(Context, KNNaviDelegate)
     */
    @Override
    protected void initialize(Context context, KNNaviDelegate delegate) {
        // super.initialize runs first because setFrame below reads delegate.
        super.initialize(context, delegate);

        this.appearActionPortrait = AppearAction.KNNaviViewComponentAppearAction_FromTop;
        this.appearActionLandscape = AppearAction.KNNaviViewComponentAppearAction_FromRight;

        // Inflated with attachToRoot false so the root view's own layout params are kept when it
        // is added as a child on the next lines.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root_view = inflater.inflate(LayoutRes.kn_navi_recommend_view, this, false);
        this.bindViews(root_view);
        this.addView(root_view);

        // bindViews must run before these calls, since showPager, setListeners and setFrame all
        // use the bound views; setFrame also needs this view to be attached to a RelativeLayout
        // parent already.
        showPager();
        this.setListeners();
        this.setFrame();
    }

    /**
     * 컴포넌트 레이아웃 초기화. Portrait/Landscape 모드 전환시 호출한다.
     */
    public void reloadLayout(boolean expanded) {
        // The frame is rebuilt only when the delegate reports portrait; the expanded argument is
        // not read.
        if (this.delegate != null && this.delegate.isPortrait())
            this.setFrame();

        // A visible "no recommendation" message is hidden on reload and not shown again.
        if (noneLayout.getVisibility() == View.VISIBLE)
            show(false, null);
    }

    /**
     * 레이아웃의 위치와 크기를 설정한다.
     * {@inheritDoc}
     *
     * @see KNNaviViewComponent#setFrame()
     */
    @Override
    protected void setFrame() {
        // The cast requires the parent to be a RelativeLayout, and in portrait mode that parent
        // must also hold the route guidance view with id navi_view_rg_view.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.getLayoutParams();

        if (delegate.isPortrait()) {
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            params.height = this.getDimensionPixelSize(DimenRes.layout_navi_margin_170);

            // The visibility of the route guidance view is read again on every call, so calling
            // setFrame after that view changes moves this view with it.
            RelativeLayout parent = (RelativeLayout) this.getParent();
            KNNaviViewComponent_RGView rgView = parent.findViewById(IdRes.navi_view_rg_view);
            this.rgViewVisible = rgView.getVisibility() == View.VISIBLE;

            // Below the visible guidance view, no top margin is needed; the ALIGN_PARENT_TOP rule
            // is cleared by passing 0 as its anchor.
            if (rgViewVisible) {
                params.addRule(RelativeLayout.BELOW, IdRes.navi_view_rg_view);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                params.topMargin = 0;
            } else {
                // Passing 0 removes the BELOW rule left over from an earlier call, so the two
                // placements do not conflict.
                params.addRule(RelativeLayout.BELOW, 0);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                // On Lollipop and later the content draws under the status bar, so the top margin
                // equals its height; older versions get 0.
                params.topMargin = NaviUtil.getIsUpperLollipop() ? delegate.getStatusBarHeight() : 0;
            }
        } else {
            // Landscape uses a fixed-size box in the top-right corner, below the status bar on
            // Lollipop and later.
            params.width = this.getDimensionPixelSize(DimenRes.layout_navi_margin_265);
            params.height = this.getDimensionPixelSize(DimenRes.layout_navi_margin_163);
            params.topMargin = NaviUtil.getIsUpperLollipop() ? delegate.getStatusBarHeight() : 0;

            params.addRule(RelativeLayout.BELOW, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        this.setLayoutParams(params);

        // Only the visible one of the two layouts gets margins, so callers set visibility before
        // calling setFrame: 6.5-dimension margins on left, top and right in portrait, none in
        // landscape.
        if (contentLayout.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams param2 = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            if (delegate.isPortrait())
                param2.setMargins(this.getDimensionPixelSize(DimenRes.layout_navi_margin_6_5), this.getDimensionPixelSize(DimenRes.layout_navi_margin_6_5),
                        this.getDimensionPixelSize(DimenRes.layout_navi_margin_6_5), 0);
            else
                param2.setMargins(0, 0, 0, 0);
            contentLayout.setLayoutParams(param2);
        } else {
            RelativeLayout.LayoutParams param2 = (RelativeLayout.LayoutParams) noneLayout.getLayoutParams();
            if (delegate.isPortrait())
                param2.setMargins(this.getDimensionPixelSize(DimenRes.layout_navi_margin_6_5), this.getDimensionPixelSize(DimenRes.layout_navi_margin_6_5),
                        this.getDimensionPixelSize(DimenRes.layout_navi_margin_6_5), 0);
            else
                param2.setMargins(0, 0, 0, 0);
            noneLayout.setLayoutParams(param2);
        }
    }

    /**
     * 주유소 관련 컴포넌트 변수 초기화
     *
     * @param root_view 주유소 컴포넌트
     */
    private void bindViews(View root_view) {
        // Looks up the child views of the inflated layout; the ids must exist there, or the fields
        // stay null and later calls fail.
        this.noneLayout = root_view.findViewById(IdRes.kn_navi_recommend_layout_none);
        this.noneText = root_view.findViewById(IdRes.kn_navi_recommend_text_none);
        this.contentLayout = root_view.findViewById(IdRes.kn_navi_recommend_layout);
        this.pager = root_view.findViewById(IdRes.kn_navi_recommend_pager);
        this.indicator = root_view.findViewById(IdRes.kn_navi_recommend_indicator);
        this.navigateButton = root_view.findViewById(IdRes.kn_navi_recommend_btn_navigate);
        this.closeButton = root_view.findViewById(IdRes.kn_navi_recommend_btn_close);

        // The adapter holds no data yet; it is filled after a server reply or a distance refresh.
        this.adapter = new RecommendPagerAdapter();
    }

    /**
     * 경로상 추천주유소 LinkAround정보를 분석하는 함수
     *
     * @param data LinkAround 데이터
     */
    public synchronized void setLinkAroundData(LinkAroundInfo[] data) {
        // Synchronized on this view, so two calls cannot run at the same time; the server reply is
        // handled later in a callback and is not covered by this lock. Empty or null data shows
        // the message at once.
        if (data == null || data.length <= 0) {
            showNoneMessage();
            return;
        }

        // A new array stores the reference and starts a fresh request; the reply callback rebuilds
        // recommendInfos and filteredInfos.
        if (this.linkAroundData != data) {
            this.linkAroundData = data;
            // Collects the POI ids of every link-around entry into one list, so a single request
            // covers all links.
            ArrayList<String> idList = new ArrayList<String>();
            for (int j = 0; j < this.linkAroundData.length; j++)
                idList.addAll(this.linkAroundData[j].getIDList(this.linkAroundData[j].itemList));

            if (idList.size() > 0)
                this.requestPoiDetails(idList);
            else
                showNoneMessage();
        } else {
            // Same array as before: no new request, only the distances of the known items are
            // refreshed and the pages rebuilt.
            if (recommendInfos != null && recommendInfos.size() > 0) {
                // The refresh is skipped while the view is already shown, so open pages do not
                // change under the user.
                if (this.show == false) {
                    // Distances depend on the current position, so they are recomputed here; a
                    // station that has been passed gets -1 and is filtered out next.
                    for (int i = 0; i < recommendInfos.size(); i++)
                        recommendInfos.get(i).distance = this.getDistanceToItem(i);
                    // The adapter list is emptied first because addItems takes its slot index from
                    // the current count.
                    this.adapter.clearItem();
                    if (this.filterAndSortItems()) {
                        for (int i = 0; i < filteredInfos.size(); i++)
                            adapter.addItems(filteredInfos.get(i));
                        this.indicator.clearDotPanel();
                        this.indicator.createDotPanel(this.adapter.getCount());
                        // The dot indicator only appears when there is more than one page.
                        this.indicator.setVisibility(adapter.getCount() > 1 ? View.VISIBLE : View.GONE);
                        this.pager.setCurrentItem(0);
                        this.setFrame();
                        this.show(true, null);
                        this.adapter.notifyDataSetChanged();
                    } else {
                        this.showNoneMessage();
                    }
                }
            } else {
                this.showNoneMessage();
            }
        }
    }

    /**
     * 추천 주유소들의 위치 링크를 가져옴.
     *
     * @param poiID 장소의 id값
     * @return 주유소의 진행경로 상의 link 번호
     */
    private int findLinkIndex(String poiID) {
        // Searches the link-around entries of the primary route for the link whose item list holds
        // poiID and returns that entry's route_link_index.
        RgImageUtils rgrp = RouteGuidanceManager.getInstance().rgrpContainer.rgrpPrimary;

        int linkIdx = -1;
        boolean isFind = false;
        // linkIdx is set before each inner search and the outer loop stops as soon as a match is
        // found, so a match returns its own link's index; with no entries at all the result is -1.
        for (int i = 0; i < rgrp.mLinkAroundInfoCnt; i++) {
            linkIdx = rgrp.mLinkAroundInfo[i].route_link_index;
            int cnt = rgrp.mLinkAroundInfo[i].itemList.size();
            for (int j = 0; j < cnt; j++) {
                if (poiID.equals(rgrp.mLinkAroundInfo[i].itemList.get(j).info_ID)) {
                    isFind = true;
                    break;
                }
            }

            if (isFind == true)
                break;
        }

        return linkIdx;
    }

    /**
     * 현재 위치에서 주유소 매칭 위치까지의 경로상 거리를 계산
     *
     * @param index 주유소 Index
     * @return 주유소까지의 거리, 이미 지나쳤으면 -1
     */
    private int getDistanceToItem(int index) {
        // Distance is the route distance at the start of the item's link plus the straight
        // distance from that link's first polyline point to the matched point, minus how far the
        // vehicle has already travelled from the start.
        int linkIdx = -1;
        linkIdx = recommendInfos.get(index).linkIdx;

        int distToDest = 0;
        int distRemain = 0;

        RouteGuidanceManager routeManager = RouteGuidanceManager.getInstance();
        RgrpContainer rgrpContainer = routeManager.rgrpContainer;
        RgImageUtils rgrpPrimary = rgrpContainer.rgrpPrimary;

        int ptIdx = 0;
        Point[] routePoly = rgrpPrimary.routePoly;
        // Depends on matchItemsToLinks having set linkIdx to a valid index into links.
        ptIdx = rgrpPrimary.links[linkIdx].startIdx;

        Point dPt = new Point();
        dPt.set(recommendInfos.get(index).matchingPos.x, recommendInfos.get(index).matchingPos.y);
        // Example: routeDist at the link start is 12000 and the matched point is 300 from that
        // polyline point, so offset becomes 12300.
        int offset = rgrpPrimary.routeDist[rgrpPrimary.links[linkIdx].startIdx];
        offset += GeometryUtil.GetDistPtToPt1(routePoly[ptIdx], dPt);

        distToDest = offset;
        // distFromS is how far the vehicle has gone from the route start; with 5000, the example
        // gives 12300 - 5000 = 7300.
        distRemain = rgrpContainer.mapMatchingPrimary.distFromS;
        distToDest -= distRemain;

        // Zero or negative means the point is at or behind the current position, reported as -1 so
        // filterAndSortItems drops it.
        return distToDest > 0 ? distToDest : -1;
    }

    /**
     * Serves one prebuilt item view per page from the items list, in the order addItems was
     * called.
     */
    private class RecommendPagerAdapter extends PagerAdapter {
        private ArrayList<KNNaviViewComponent_RecommendInfoView_ItemView> items = new ArrayList<KNNaviViewComponent_RecommendInfoView_ItemView>();
        private KNNaviViewComponent_RecommendInfoView_ItemView[] itemViews = null;

        public RecommendPagerAdapter() {
        }

        public void addItems(RecommendInfo item) {
            // Three reusable view slots are created on the first add; the price and distance steps
            // in filterAndSortItems mark at most three items per pass.
            if (this.itemViews == null)
                this.itemViews = new KNNaviViewComponent_RecommendInfoView_ItemView[3];

            // The slot index is the current page count, so the first add after clearItem reuses
            // slot 0, the next slot 1, and so on.
            int idx = this.getCount();
            if (this.itemViews[idx] == null)
                this.itemViews[idx] = new KNNaviViewComponent_RecommendInfoView_ItemView(getContext());

            // The slot's existing view is reused and given the new data instead of a new view
            // being built.
            this.itemViews[idx].addData(item);
            this.items.add(this.itemViews[idx]);
        }

        /**
         * Only the page list is cleared; the views in itemViews are kept for reuse by the next
         * addItems calls.
         */
        public void clearItem() {
            this.items.clear();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page view itself is the key object, so it can be removed directly.
            container.removeView(this.items.get(position));
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        /**
         * Adds the prebuilt view for this position and returns it as the key, which
         * isViewFromObject matches by identity.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(this.items.get(position));
            return this.items.get(position);
        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            return v == o;
        }

        @Override
        public int getItemPosition(Object o) {
            // POSITION_NONE makes notifyDataSetChanged drop and rebuild every page, so reused
            // views show their new data.
            return POSITION_NONE;
        }
    }

    /**
     * 아이템 클릭 및 창닫기 클릭 설정
     */
    private void setListeners() {
        // Tapping the message hides the view early, before the delayed hide set by
        // showNoneMessage.
        this.noneLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                show(false, null);
            }
        });
        // Resets the pager and indicator to page 0 before hiding, so the next open starts on the
        // first page.
        this.closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(0);
                indicator.selectDot(0);
                show(false, null);
            }
        });
        // Builds a RouteDestination from the entry on the current page, hands it to the listener
        // with the entry's link index, then hides the view.
        this.navigateButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page index works as a filteredInfos index because the adapter was filled
                // from filteredInfos in the same order.
                int positionIndex = pager.getCurrentItem();
                if (filteredInfos != null && filteredInfos.size() > positionIndex) {
                    RecommendInfo item = filteredInfos.get(positionIndex);
                    if (item != null) {
                        RouteDestination routeDestination = new RouteDestination();
                        routeDestination.address = item.addr;
                        routeDestination.name = item.name;
                        routeDestination.pos = new Point(item.navx, item.navy);
                        routeDestination.rpFlag = item.rpflag;
                        routeDestination.poiId = item.poiID;

                        if (listener != null)
                            listener.naviRecommendInfoViewNeedsToSetAs(routeDestination, item.linkIdx);
                    }
                }
                // The view is hidden even when no entry matched or no listener is set.
                show(false, null);
            }
        });

        // Keeps the indicator dot in line with the page the user swipes to.
        this.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int position) {
                indicator.selectDot(position);
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Called once during initialize, so the pager has its adapter before any data is loaded.
     */
    private void showPager() {
        this.contentLayout.setVisibility(View.VISIBLE);
        this.noneLayout.setVisibility(View.GONE);
        this.pager.setAdapter(this.adapter);
        this.pager.setCurrentItem(0);
    }

    /**
     * 추천주유소들의 정보를 받아옴.
     *
     * @param poiList 추천주유소들의 ID가 담긴 리스트
     */
    private void requestPoiDetails(ArrayList<String> poiList) {
        try {
            // The request body is {"id_type":1,"id_list":[ids]}; an error while building it is
            // logged and the message is shown.
            JSONObject reqObj = new JSONObject();
            reqObj.put("id_type", 1);
            reqObj.put("id_list", new JSONArray(poiList));
            DataRequester requester = new DataRequester(KNSdk.getInstance().getApplicationContext()); // 지도 POI 정보를 받아옴.
            // The request goes to the "poi-detail" endpoint of the gateway server; the callbacks
            // below handle both results.
            String url = NaviUtil.KNGetURlForGWServer("poi-detail");
            requester.requestData(url, reqObj, new JSONCallback() {
                @Override
                public void Success(JSONObject resObj) {
                    // A null reply is treated like a failure and shows the message.
                    if (resObj != null) {
                        // Earlier results are dropped before parsing, so a reply replaces the old
                        // list entirely.
                        recommendInfos.clear();
                        adapter.clearItem();
                        try {
                            if (!resObj.isNull("detail_list")) {
                                JSONArray detaiArr = resObj.optJSONArray("detail_list");
                                for (int i = 0; i < detaiArr.length(); i++) {
                                    JSONObject obj = detaiArr.getJSONObject(i);    //상세 주유소 데이터 아이템
                                    RecommendInfo item = new RecommendInfo();        //추천상세정보 데이터 클래스

                                    // True for diesel, gasoline and premium gasoline; false only
                                    // for LPG, which changes how the brand is handled below.
                                    boolean isOil = false;
                                    // The price field matches the configured fuel type: price_d,
                                    // price_g, price_l or price_p. A station without that price is
                                    // skipped, and any other fuel type skips every station.
                                    if (KNSdk.getInstance().getKNConfiguration().gasType == KNConfiguration.GasType.KNConfigurationGasType_Diesel) {
                                        isOil = true;
                                        if (!obj.isNull("price_d"))
                                            item.price = obj.getInt("price_d");
                                        else
                                            continue;
                                    } else if (KNSdk.getInstance().getKNConfiguration().gasType == KNConfiguration.GasType.KNConfigurationGasType_Gasoline) {
                                        isOil = true;
                                        if (!obj.isNull("price_g"))
                                            item.price = obj.getInt("price_g");
                                        else
                                            continue;
                                    } else if (KNSdk.getInstance().getKNConfiguration().gasType == KNConfiguration.GasType.KNConfigurationGasType_LPG) {
                                        isOil = false;
                                        if (!obj.isNull("price_l"))
                                            item.price = obj.getInt("price_l");
                                        else
                                            continue;
                                    } else if (KNSdk.getInstance().getKNConfiguration().gasType == KNConfiguration.GasType.KNConfigurationGasType_PremiumGasoline) {
                                        isOil = true;
                                        if (!obj.isNull("price_p"))
                                            item.price = obj.getInt("price_p");
                                        else
                                            continue;
                                    } else {
                                        // A fuel type not listed above adds no items, so the
                                        // result is the message.
                                        continue;
                                    }

                                    if (!obj.isNull("oil_brand")) {
                                        int oilBrand = obj.getInt("oil_brand");
                                        // 충전소(LPG)는 브랜드 6을 미분류(0)로 처리
                                        if (!isOil && oilBrand == 6)
                                            oilBrand = 0;
                                        item.brand = oilBrand;
                                    } else {
                                        // 브랜드 정보가 없으면 충전소는 미분류, 주유소는 제외
                                        if (!isOil)
                                            item.brand = 0;
                                        else
                                            continue;
                                    }

                                    // Missing text fields stay null; poiID is later matched
                                    // against link-around item ids in findLinkIndex.
                                    if (!obj.isNull("confirm_id")) {
                                        item.poiID = obj.getString("confirm_id");
                                    }
                                    if (!obj.isNull("name")) {
                                        item.name = obj.getString("name");
                                    }
                                    if (!obj.isNull("addr")) {
                                        item.addr = obj.getString("addr");
                                    }
                                    if (!obj.isNull("rn_addr")) {
                                        item.rn_addr = obj.getString("rn_addr");
                                    }

                                    // The first guide entry gives the navigation point and road
                                    // flag; without a guide list, the POI's own name and x/y are
                                    // used and rpflag stays null.
                                    if (!obj.isNull("guide_list")) {
                                        JSONArray guideArr = obj.getJSONArray("guide_list");
                                        if (guideArr.length() > 0) {
                                            JSONObject guideObj = guideArr.getJSONObject(0);
                                            if (!guideObj.isNull("guide_name")) {
                                                item.guide_name = guideObj.getString("guide_name");
                                            }
                                            if (!guideObj.isNull("navy")) {
                                                item.navy = guideObj.getInt("navy");
                                            }
                                            if (!guideObj.isNull("navx")) {
                                                item.navx = guideObj.getInt("navx");
                                            }
                                            if (!guideObj.isNull("rpflag")) {
                                                item.rpflag = guideObj.getString("rpflag");
                                            }
                                        }
                                    } else {
                                        // Without guide entries, the navigation point falls back
                                        // to the station's own coordinates.
                                        if (!obj.isNull("name")) {
                                            item.guide_name = obj.getString("name");
                                        }

                                        if (!obj.isNull("y")) {
                                            item.navy = obj.getInt("y");
                                        }
                                        if (!obj.isNull("x")) {
                                            item.navx = obj.getInt("x");
                                        }
                                    }
                                    recommendInfos.add(item);
                                }

                                // Link matching needs at least one item; each item gets its
                                // linkIdx, matched point and distance here.
                                if (recommendInfos.size() > 0)
                                    matchItemsToLinks();

                                // When no item is still ahead, filterAndSortItems returns false
                                // and the message is shown instead of the pager.
                                if (filterAndSortItems()) {
                                    for (int i = 0; i < filteredInfos.size(); i++) {
                                        adapter.addItems(filteredInfos.get(i));
                                    }

                                    indicator.clearDotPanel();
                                    indicator.createDotPanel(adapter.getCount());
                                    indicator.setVisibility(adapter.getCount() > 1 ? View.VISIBLE : View.GONE);
                                    pager.setCurrentItem(0);

                                    // Visibility is switched before setFrame below, because
                                    // setFrame puts margins on whichever layout is visible.
                                    contentLayout.setVisibility(View.VISIBLE);
                                    noneLayout.setVisibility(View.GONE);

                                    adapter.notifyDataSetChanged();
                                } else {
                                    showNoneMessage();
                                }

                                // Runs on both branches; after showNoneMessage this repeats its
                                // frame and show calls.
                                setFrame();
                                show(true, null);
                            } else {
                                showNoneMessage();
                            }
                        } catch (Exception e) {
                            // Any parsing or matching error is logged and shows the message
                            // instead of partial results.
                            ErrorLogger.error(e);
                            showNoneMessage();
                        }
                    } else {
                        showNoneMessage();
                    }
                }

                // A failed request is handled like an empty result.
                @Override
                public void Failed(String reason) {
                    showNoneMessage();
                }
            });
        } catch (JSONException e) {
            ErrorLogger.error(e);
            showNoneMessage();
        }
    }

    /**
     * 추천 주유소들을 주행경로 상의 Link와 매칭함.
     */
    private void matchItemsToLinks() {
        // Snaps each station's navigation point onto the polyline of its route link, then stores
        // the link index and remaining distance.
        RouteGuidanceManager rgManager = RouteGuidanceManager.getInstance();
        RgrpContainer rgrpContainer = rgManager.rgrpContainer;
        RgImageUtils rgrp = rgrpContainer.rgrpPrimary;

        Point[] routePoly = rgrp.routePoly;

        for (int i = 0; i < this.recommendInfos.size(); i++) {
            // The link index comes from matching the station id against the route's link-around
            // entries.
            int linkIndex = this.findLinkIndex(recommendInfos.get(i).poiID);

            int startIdx = rgrp.links[linkIndex].startIdx;
            int endIdx = rgrp.links[linkIndex].endIdx;

            Point tgtPt = new Point();
            tgtPt.x = recommendInfos.get(i).navx;
            tgtPt.y = recommendInfos.get(i).navy;

            Point[] line = new Point[2];

            ArrayList<MatchPoint> list = new ArrayList<MatchPoint>();
            // One candidate per polyline segment from startIdx to endIdx; a link with startIdx
            // equal to endIdx gives an empty list and leaves matchingPos unchanged.
            for (int nidx = startIdx; nidx < endIdx; nidx++) {
                MatchPoint mp = new MatchPoint();
                line[0] = new Point();
                line[0].x = routePoly[nidx].x;
                line[0].y = routePoly[nidx].y;
                line[1] = new Point();
                line[1].x = routePoly[nidx + 1].x;
                line[1].y = routePoly[nidx + 1].y;
                mp.getDistPtToLine1(tgtPt, line[0], line[1]);

                list.add(mp);
            }

            // Sorted by ascending distance from the target point to each segment.
            Collections.sort(list, new Comparator<MatchPoint>() {
                @Override
                public int compare(MatchPoint o1, MatchPoint o2) {
                    return Double.compare(o1.dist, o2.dist);
                }
            });

            // Sorted nearest first: the nearest candidate whose section is 1 is taken. If none has
            // section 1, the nearest candidate is used.
            Point matchPt = new Point();
            boolean isInMidPoint = false;
            for (int l = 0; l < list.size(); l++) {
                if (list.get(l).section == 1) {
                    isInMidPoint = true;
                    matchPt.set(list.get(l).pos.x, list.get(l).pos.y);
                    break;
                }
            }

            // Either way the chosen point is copied into the item's own matchingPos object.
            if (isInMidPoint == true) {
                this.recommendInfos.get(i).matchingPos.set(matchPt.x, matchPt.y);
            } else {
                if (list.size() > 0)
                    this.recommendInfos.get(i).matchingPos.set(list.get(0).pos.x, list.get(0).pos.y);
            }
            // linkIdx must be stored before getDistanceToItem, which reads it.
            this.recommendInfos.get(i).linkIdx = linkIndex;
            this.recommendInfos.get(i).distance = this.getDistanceToItem(i);
        }
    }

    /**
     * 추천 주유소 리스트를 필터링&정렬하는 함수
     *
     * @return 필터링 &정렬 결과 존재 여부
     */
    private boolean filterAndSortItems() {
        // Picks up to a few labelled entries from recommendInfos and returns false when none is
        // ahead. Example on a 50 km route: A 1500 at 25 km, B 1500 at 10 km, D 1550 at 30 km, C
        // 1600 at 5 km.
        if (this.filteredInfos == null) {
            this.filteredInfos = new ArrayList<RecommendInfo>();
        }

        this.filteredInfos.clear();

        // Only items with positive distance, still ahead of the vehicle, are kept; hasPassed
        // becomes true when at least one is found.
        ArrayList<RecommendInfo> tmpInfos = new ArrayList<RecommendInfo>();
        boolean hasPassed = false;
        for (int i = 0; i < this.recommendInfos.size(); i++) {
            if (this.recommendInfos.get(i).distance > 0) {
                tmpInfos.add(this.recommendInfos.get(i));
                hasPassed = true;
            }
        }

        if (hasPassed) {
            // Price order for the example: A, B, D, C, since A and B tie and the sort keeps their
            // order.
            Collections.sort(tmpInfos); //가격정렬

            boolean is20Km = false;
            RouteGuidanceManager rgManager = RouteGuidanceManager.getInstance();
            RgrpContainer rgrp = rgManager.rgrpContainer;

            // A route shorter than 20000 m turns on short-route mode, in which no 20 km label is
            // given.
            if (rgrp.rgrpPrimary.totalDist < 20000)
                is20Km = true;

            //가격 동일한 아이템에 대해서 거리순으로 재배치
            ArrayList<RecommendInfo> sameList = new ArrayList<RecommendInfo>();

            // The cheapest price is at index 0 after the sort, so entries with that price form a
            // block at the front of the list.
            for (int i = 0; i < tmpInfos.size(); i++) {
                if (tmpInfos.get(0).price == tmpInfos.get(i).price) {
                    sameList.add(tmpInfos.get(i));
                }
            }

            if (sameList.size() > 1) {
                Collections.sort(sameList, new Comparator<RecommendInfo>() {
                    @Override
                    public int compare(RecommendInfo item1, RecommendInfo item2) {
                        int dist1 = item1.distance;
                        int dist2 = item2.distance;

                        if (dist2 > dist1)
                            return -1;
                        else if (dist2 < dist1)
                            return 1;
                        else
                            return 0;
                    }
                });
                // The tied block is written back over the front positions in distance order; the
                // example becomes B, A, D, C.
                for (int i = 0; i < sameList.size(); i++)
                    tmpInfos.set(i, sameList.get(i));
            }
            //가격은 가격끼리 거리순으로 재배치 완료.

            tmpInfos.get(0).code = DetailDataCode.KNDetailDataCodeCost;
            // If the cheapest is beyond 20 km, it keeps Cost and the cheapest one within 20 km
            // gets 20Cost.
            if (tmpInfos.get(0).distance > 20000) {
                for (int i = 0; i < tmpInfos.size(); i++) {
                    if (tmpInfos.get(i).distance <= 20000) {
                        tmpInfos.get(i).code = DetailDataCode.KNDetailDataCode20Cost;
                        break;
                    }
                }
            } else {
                // Otherwise, on a long route the cheapest gets 20Cost and the cheapest one beyond
                // 20 km gets Cost; the example gives B 20Cost and A Cost.
                tmpInfos.get(0).code = is20Km == false ? DetailDataCode.KNDetailDataCode20Cost : DetailDataCode.KNDetailDataCodeCost;
                if (tmpInfos.get(0).code == DetailDataCode.KNDetailDataCode20Cost) {
                    for (int i = 0; i < tmpInfos.size(); i++) {
                        if (tmpInfos.get(i).distance > 20000) {
                            tmpInfos.get(i).code = DetailDataCode.KNDetailDataCodeCost;
                            break;
                        }
                    }
                }
            }

            //거리순으로 재배치
            Collections.sort(tmpInfos, new Comparator<RecommendInfo>() {
                @Override
                public int compare(RecommendInfo item1, RecommendInfo item2) {
                    int dist1 = item1.distance;
                    int dist2 = item2.distance;

                    if (dist2 > dist1)
                        return -1;
                    else if (dist2 < dist1)
                        return 1;
                    else
                        return 0;
                }
            });

            // After the distance sort, index 0 is the nearest entry; it takes a combined label or
            // Dist. In the example C is nearest with no label yet, so it becomes Dist.
            if (tmpInfos.get(0).code == DetailDataCode.KNDetailDataCode20Cost)
                tmpInfos.get(0).code = is20Km == false ? DetailDataCode.KNDetailDataCode20CostDist : DetailDataCode.KNDetailDataCodeCostDist;
            else if (tmpInfos.get(0).code == DetailDataCode.KNDetailDataCodeCost)
                tmpInfos.get(0).code = DetailDataCode.KNDetailDataCodeCostDist;
            else
                tmpInfos.get(0).code = DetailDataCode.KNDetailDataCodeDist;

            // Entries still labelled None are dropped and the rest sorted by code value; the
            // example shows B (20Cost), A (Cost), C (Dist).
            for (int i = 0; i < tmpInfos.size(); i++) {
                if (tmpInfos.get(i).code.getValue() > DetailDataCode.KNDetailDataCodeNone.getValue())
                    this.filteredInfos.add(tmpInfos.get(i));
            }

            //Data Code 순서대로 정렬
            Collections.sort(this.filteredInfos, new Comparator<RecommendInfo>() {
                @Override
                public int compare(RecommendInfo item1, RecommendInfo item2) {
                    int dist1 = item1.code.getValue();
                    int dist2 = item2.code.getValue();

                    if (dist2 > dist1)
                        return -1;
                    else if (dist2 < dist1)
                        return 1;
                    else
                        return 0;
                }
            });
        }

        // True when at least one item was ahead, even if later steps picked fewer entries.
        return hasPassed;
    }

    /**
     * 추천 주유소 결과가 없을 경우 컴포넌트를 생성/노출하는 함수
     */
    private void showNoneMessage() {
        // Visibility is set before setFrame so margins go to the message layout; the text names
        // charging stations for LPG and gas stations otherwise.
        this.noneLayout.setVisibility(View.VISIBLE);
        this.contentLayout.setVisibility(View.GONE);
        this.noneText.setText(KNSdk.getInstance().getKNConfiguration().gasType == KNConfiguration.GasType.KNConfigurationGasType_LPG ? "경로상 추천 충전소가 없습니다" : "경로상 추천 주유소가 없습니다");

        // Shows the message even when the component was hidden, then hides it again after 3000 ms.
        this.setFrame();
        this.show(true, null);

        // The delayed hide runs even if new results were shown in the meantime, and it hides them
        // too.
        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                show(false, null);
            }
        }, 3000);
    }

    /**
     * 추천 컴포넌트를 노출시킬 수 있는 지를 판단하는 변수
     *
     * @return 보여줄 리스트의 여부
     */
    @Override
    protected boolean canShow() {
        // True only while filteredInfos holds at least one entry, so the list of the last
        // filtering pass decides it.
        return this.filteredInfos != null && this.filteredInfos.size() > 0;
    }


}
