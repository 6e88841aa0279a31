/*
 * Shows a route's sections as a scrolling list inside a RelativeLayout parent, sized and placed
 * differently in portrait and landscape. setListData passes the rows to the inner RouteInfoAdapter
 * after a 50 ms delay. The one-shot global layout listener then calls setCurPosition, which puts
 * the row in curPosition at the bottom edge of the list. While the user scrolls, the scroll
 * listener keeps curPosition on the last visible row, and onConfigurationChanged re-registers the
 * same listener so that row stays anchored after rotation. Tapping a row highlights it and sends
 * its pos_x/pos_y point to the SectionInfoListener; the close layout asks that listener to close
 * the view.
 */
package com.kakao.KakaoNaviSDK.UI.View;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import i.f.a.a.c.SectionInfoListener;
import i.f.a.a.c.KNNaviDelegate;
import navi.sdk.core.route.data.info.RouteInfo2;
import i.f.a.b.b.RgImageUtils;
import i.f.a.NaviUtil;
import com.kakao.taxi.R;

import java.util.ArrayList;

public class KNNaviViewComponent_SectionInfoView extends KNNaviViewComponent
        implements  View.OnClickListener, AdapterView.OnItemClickListener{

    private RelativeLayout closeLayout = null;
    private ListView listView = null;
    private RouteInfoAdapter adapter = null;
    private View topBorderView = null;
    private View borderView = null;

    private SectionInfoListener listener = null;

    /**
     * setFrame combines this with destInfoViewType and simulDriveMode to decide whether the bottom
     * margin drops to zero.
     */
    private boolean isSingleLandScape = false;

    private KNNaviViewComponent_DestInfoView.DestInfoViewType destInfoViewType = KNNaviViewComponent_DestInfoView.DestInfoViewType.KNDestinfoViewType_Detail;
    private RouteInfo2 guganInfos = null;

    private boolean simulDriveMode = false;

    /**
     * Row index to keep at the bottom of the visible area. -1 means unset, and then the layout
     * listener falls back to the last row.
     */
    private int curPosition = -1;

    /**
     * True only while the list reports a non-idle scroll state. Clearing it before the list is
     * moved in code keeps onScroll from changing curPosition.
     */
    private boolean isScrolling = false;

    /**
     * setFrame shows the side border in landscape and the top border in portrait and reads both
     * fields, so this must run before setFrame.
     */
    private void initBorderViews(View view) {
        topBorderView = view.findViewById(R.id.sectioninfo_v_top_border);
        borderView = view.findViewById(R.id.sectioninfo_v_border);
    }

    /**
     * Unregisters itself on the first layout pass, so it fires once per registration, after the
     * list has its real height. curPosition, or the last row if it is unset, is then applied
     * through setCurPosition.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // removeOnGlobalLayoutListener exists from API 16; older releases only offer the
            // deprecated name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            else
                getViewTreeObserver().removeGlobalOnLayoutListener(this);

            if (curPosition < 0 && adapter != null) {
                curPosition = adapter.getCount() - 1;
            }
            setCurPosition();
        }
    };

    public KNNaviViewComponent_SectionInfoView(Context context) {
        super(context);
    }

    public KNNaviViewComponent_SectionInfoView(Context context, AttributeSet set) {
        super(context, set);
    }

    @Override
    protected void initialize(Context context, KNNaviDelegate delegate)
    {
        super.initialize(context, delegate);

        appearActionPortrait = AppearAction.KNNaviViewComponentAppearAction_FromBottom;
        appearActionLandscape = AppearAction.KNNaviViewComponentAppearAction_FromLeft;

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching so this view can add the root itself. The init helpers must
        // run before setFrame, which touches the border views.
        View rootView = inflater.inflate(R.layout.kn_navi_sectioninfo_view, this, false);
        NaviUtil.setTypeFont(rootView, context);

        initCloseLayout(rootView);
        initListView(rootView);
        initBorderViews(rootView);

        addView(rootView);

        setFrame();
    }

    private void initCloseLayout(View view)
    {
        closeLayout = (RelativeLayout) view.findViewById(R.id.sectioninfo_list_close_layout);
        // Tag 0 is the only tag onClick reacts to.
        closeLayout.setTag(0);
        closeLayout.setOnClickListener(this);
    }

    private void initListView(View view) {

        listView = (ListView)view.findViewById(R.id.sectioninfo_listview);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(this);

        // While the user drags or flings, the last visible row becomes the new anchor, so a later
        // rotation restores the row the user scrolled to.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (isScrolling) {
                    int lastPosition = view.getLastVisiblePosition();
                    if (lastPosition != curPosition) {
                        curPosition = lastPosition;
                    }
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                isScrolling = (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            }
        });
    }

    public void initWithListener(SectionInfoListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onClick(View view)
    {
        // Only the close layout registers this listener here, and it carries tag 0; any other tag
        // does nothing.
        int tag = (Integer) view.getTag();
        if (tag == 0) {
            if (listener != null)
                listener.sectionInfoViewNeedToClose();
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Stops onScroll from moving curPosition during relayout. The layout listener then
        // re-anchors the list once it is measured at the new size.
        isScrolling = false;
        listView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a listener nothing happens, not even the highlight.
        if(this.listener != null) {
            this.adapter.setCheck(position);
            this.adapter.notifyDataSetChanged();
            this.listener.sectionInfoView(this.adapter.getGuganPos(position));
        }
    }

    /**
     * Aligns the bottom of row curPosition with the bottom of the list, using the same row heights
     * getView applies. diff is the hidden part of the top row and always lies between 1 and
     * itemHeight, so one extra row is always counted. Example: itemHeight 60 and a list height of
     * 250 give diff 60-10=50 and 4+1=5 visible rows. With curPosition 9 the list starts at row 5,
     * shifted up 50 px, and rows 5 to 9 fill exactly 300-50=250 px. Near the top of the list the
     * start row clamps to 0.
     */
    public void setCurPosition() {

        isScrolling = false;

        int itemHeight = (int)getResources().getDimension(delegate.isPortrait() ? R.dimen.layout_navi_margin_60 : R.dimen.layout_navi_margin_70);
        int diff = itemHeight - listView.getHeight() % itemHeight;
        int visibleItemCount = (int)Math.floor(listView.getHeight() / itemHeight) + (diff > 0 ? 1 : 0);

        final int targetTop = -diff;
        final int targetPosition = curPosition + 1 - visibleItemCount >= 0 ? curPosition + 1 - visibleItemCount : 0;
        listView.setSelectionFromTop(targetPosition, targetTop);
    }

    @Override
    protected void setFrame()
    {
        // Portrait uses full width, with a top margin of the status bar plus 31.3% of screen
        // height. Landscape uses 41.2% of the width, starting just below the status bar. The
        // status bar counts only when NaviUtil.getIsUpperLollipop() is true. Example, 1080x1920
        // portrait with a 60 px status bar: 60 + (int)600.96 = 660.
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;

        // Expects the view to already carry RelativeLayout params from its parent.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)getLayoutParams();

        int statusBarHeight = NaviUtil.getIsUpperLollipop() ? delegate.getStatusBarHeight() : 0;

        layoutParams.width = delegate.isPortrait() ? screenWidth : (int)(screenWidth * 0.412f);
        layoutParams.topMargin = delegate.isPortrait() ? statusBarHeight + (int)(screenHeight * 0.313f) : statusBarHeight;

        layoutParams.bottomMargin = getDimensionPixelSize(delegate.isPortrait() ? R.dimen.layout_navi_margin_55 : R.dimen.layout_navi_margin_68);
        // Evaluates as (not single landscape and type Drive) or simulDriveMode; either case
        // removes the bottom margin.
        if(!isSingleLandScape && destInfoViewType == KNNaviViewComponent_DestInfoView.DestInfoViewType.KNDestinfoViewType_Drive || simulDriveMode) {
            layoutParams.bottomMargin = 0;
        }
        // 세로형이면 측면 테두리 뷰는 숨기고 상단 테두리 뷰를 표시
        borderView.setVisibility(delegate.isPortrait() ? View.GONE : View.VISIBLE);
        topBorderView.setVisibility(delegate.isPortrait() ? View.VISIBLE : View.GONE);

        // 세로형일때는 전폭이므로 왼쪽 정렬 규칙 해제
        if (delegate.isPortrait()) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
        }
        else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }

        // getView reads the orientation on every bind, so redrawing applies the new row heights
        // and layout.
        if(this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
        setLayoutParams(layoutParams);
    }

    /**
     * The highlight clears at once, but the rows are swapped 50 ms later on the UI thread, and a
     * null list leaves the previous rows in place. Without section info the list jumps to its last
     * row. Otherwise updateCurPosition computes the anchor, which is applied after the next
     * layout.
     */
    public void setListData(final ArrayList<Bundle> sectionInfoList, final RouteInfo2 guganInfos) {

        if (adapter == null) {
            adapter = new RouteInfoAdapter(getContext());
            listView.setAdapter(adapter);
        }
        adapter.setCheck(-1);
        this.guganInfos = guganInfos;

        if (adapter != null && sectionInfoList != null) {
            // Main thread에 작업 지연.
            postDelayed(new Runnable() {
                public void run() {
                    isScrolling = false;
                    adapter.setData(sectionInfoList);
                    adapter.notifyDataSetChanged();
                    if (guganInfos == null)
                        listView.setSelectionFromTop(listView.getCount() - 1, 0);
                    else {
                        updateCurPosition();
                        listView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
                    }

                }
            }, 50);
        }
    }

    /**
     * Rows are numbered in reverse (row pos shows size - pos), so the section with index
     * currentIdx sits at position count - currentIdx. Example: 10 rows and currentIdx 3 give 10 -
     * 1 - 2 = 7, the row labelled "3.". guganInfosPrimary(0) is called before the index is read.
     */
    private void updateCurPosition() {
        if (guganInfos != null) {
            guganInfos.guganInfosPrimary(0);
            int currentIdx = guganInfos.getCurrentIdx();
            curPosition = listView.getCount() - 1 - (currentIdx - 1);
        }
    }

    public void setSimulDriveMode(boolean isSimulDriveMode){
        simulDriveMode = isSimulDriveMode;
    }

    public void setSingleLandScape(KNNaviViewComponent_DestInfoView.DestInfoViewType destInfoViewType) {
       // Passes false for isSingleLandScape.
       this.setSingleLandScape(destInfoViewType, false);
    }

    public void setSingleLandScape(KNNaviViewComponent_DestInfoView.DestInfoViewType destInfoViewType, boolean isSingleLandScape) {
        this.isSingleLandScape = isSingleLandScape;
        this.destInfoViewType = destInfoViewType;
        // Both values feed the bottom margin rule, so the frame is recomputed.
        setFrame();
    }

    /**
     * Holds one Bundle per section. Rows are numbered from last to first, and a traffic line joins
     * neighbouring rows.
     */
    public class RouteInfoAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        /**
         * Overwritten by every getView call and used only inside it.
         */
        private ViewHolder holder = null;
        private ArrayList<Bundle> data = null;
        /**
         * -1 means no row is highlighted.
         */
        private int checkedPos = -1;

        class ViewHolder {
            public LinearLayout routelist_layout = null;
            public LinearLayout routelist_ll_addr_speed = null;
            public ImageView routelist_img_direction = null;
            public TextView routelist_txt_number = null;
            public TextView routelist_txt_direction = null;
            public TextView routelist_txt_roadname = null;
            public TextView routelist_txt_speed = null;
            public View routelist_v_separator = null;
            public TrafficLineItemView routeinfo_traffic_state = null;
        }

        public RouteInfoAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * Maps traf_st to a colour index for TrafficLineItemView: 1 and 6 give 0, 2 gives 1, 3
         * gives 2 and 4 gives 3. 5, any other value, or a missing key (getInt then returns 0) give
         * 4.
         */
        private int getTrafficColor(int pos) {
            int result = 4;
            int traf_st = data.get(pos).getInt("traf_st");
            switch (traf_st) {
                case 1:
                case 6:
                    result = 0;
                    break;
                case 2:
                    result = 1;
                    break;
                case 3:
                    result = 2;
                    break;
                case 4:
                    result = 3;
                    break;
                case 5:
                default:
                    result = 4;
                    break;
            }
            return result;
        }

        @SuppressWarnings("unused")
        private void clearRefs()
        {
            inflater = null;
            data = null;
            holder = null;
        }

        @Override
        protected void finalize() throws Throwable {
            clearRefs();
            super.finalize();
        }
        //[s]인터페이스 함수 처리
        @Override
        public int getCount() {
            if (data != null)
                return data.size();
            else return 0;
        }
        @Override
        public Bundle getItem(int pos) {
            return data.get(pos);
        }
        @Override
        public long getItemId(int position) {
            return 0;	//사용되지 않음
        }
        //[e]인터페이스 함수 처리

        public ArrayList<Bundle> getData() {
            return data;
        }

        public Point getGuganPos(int pos) {
            // A missing pos_x or pos_y key yields 0.
            Bundle bundle = data.get(pos);
            int pos_x = bundle.getInt("pos_x");
            int pos_y = bundle.getInt("pos_y");
            return new Point(pos_x, pos_y);
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            // Child views are looked up only for newly inflated rows; recycled rows reuse the
            // holder kept in their tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.kn_routeinfo_list_item, null);
                NaviUtil.setTypeFont(convertView, getContext());
                holder.routelist_layout = (LinearLayout) convertView.findViewById(R.id.routelist_layout);
                holder.routelist_ll_addr_speed = (LinearLayout) convertView.findViewById(R.id.routelist_ll_addr_speed);
                holder.routelist_img_direction = (ImageView) convertView.findViewById(R.id.routelist_img_direction);
                holder.routelist_txt_number = (TextView) convertView.findViewById(R.id.routelist_txt_number);
                holder.routelist_txt_direction = (TextView) convertView.findViewById(R.id.routelist_txt_direction);
                holder.routelist_txt_roadname = (TextView) convertView.findViewById(R.id.routelist_txt_roadname);
                holder.routelist_txt_speed = (TextView) convertView.findViewById(R.id.routelist_txt_speed);
                holder.routelist_v_separator = convertView.findViewById(R.id.routelist_v_separator);
                holder.routeinfo_traffic_state = (TrafficLineItemView)convertView.findViewById(R.id.routeinfo_traffic_state);
                convertView.setTag(holder);
            }
            else {
                holder = (ViewHolder)convertView.getTag();
            }

            // Heights are set on every bind, not only on inflation, so recycled rows follow
            // orientation changes.
            convertView.setMinimumHeight(getResources().getDimensionPixelOffset(delegate.isPortrait() ? R.dimen.layout_navi_margin_60 : R.dimen.layout_navi_margin_70));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)holder.routeinfo_traffic_state.getLayoutParams();
            int height = getResources().getDimensionPixelOffset(delegate.isPortrait() ? R.dimen.layout_navi_margin_60 : R.dimen.layout_navi_margin_70);
            layoutParams.height = height;
            holder.routeinfo_traffic_state.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams baseLayoutParams = (RelativeLayout.LayoutParams)holder.routelist_layout.getLayoutParams();
            baseLayoutParams.height = height;
            holder.routelist_layout.setLayoutParams(baseLayoutParams);

            Bundle item = data.get(pos);
            // index
            holder.routelist_txt_number.setText(String.format("%d. ", data.size() - pos));
            // direction
            String guide = item.getString("name");
            holder.routelist_txt_direction.setText(String.format("%s", guide));
            // road name
            String roadName = item.getString("road_name");
            // The separator appears only in portrait and only when a road name is present.
            if (roadName != null && roadName.isEmpty() == false) {
                holder.routelist_txt_roadname.setVisibility(View.VISIBLE);
                holder.routelist_txt_roadname.setText(roadName);
                holder.routelist_v_separator.setVisibility(delegate.isPortrait() ? View.VISIBLE : View.GONE);
            }
            else {
                holder.routelist_txt_roadname.setVisibility(View.GONE);
                holder.routelist_v_separator.setVisibility(View.GONE);
            }

            // Portrait puts road name and speed side by side; landscape stacks them.
            int orientation = delegate.isPortrait() ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL;
            holder.routelist_ll_addr_speed.setOrientation(orientation);
            RelativeLayout.LayoutParams layoutParams_ll_addr_speed = (RelativeLayout.LayoutParams)holder.routelist_ll_addr_speed.getLayoutParams();
            layoutParams_ll_addr_speed.topMargin = getDimensionPixelSize(delegate.isPortrait() ? R.dimen.layout_navi_margin_3 : R.dimen.layout_navi_margin_2);
            holder.routelist_ll_addr_speed.setLayoutParams(layoutParams_ll_addr_speed);

            // speed
            int speed = item.getInt("traf_spd");
            holder.routelist_txt_speed.setText(String.format("%dkm/h", speed));
            // direction image
            int rgType = item.getInt("rgType");

            // The bitmap key is "section_arrow_" followed by the index RgImageUtils returns for
            // rgType.
            String arrow = "section_arrow_" + RgImageUtils.GetRgImgIdxWithRgType(rgType);
            holder.routelist_img_direction.setImageBitmap(mImagePool.getBitmap(arrow));
            holder.routelist_txt_number.setTextColor((pos == checkedPos) ? ContextCompat.getColor(getContext(), R.color.text_color_blue_2988ff):Color.BLACK);
            holder.routelist_txt_direction.setTextColor((pos == checkedPos) ? ContextCompat.getColor(getContext(), R.color.text_color_blue_2988ff):Color.BLACK);
            // Row i draws the lower half of the line with item i's traffic and row i+1 draws the
            // upper half with the same item, so each gap between rows gets one colour. The first
            // row has no upper half and the last row no lower half, and a one-row list takes the
            // first branch. checkLastPoint gets 3, 1 or 2 for a first, last or middle row.
            if (pos == 0) {
                holder.routeinfo_traffic_state.checkLastPoint(3, pos == checkedPos);
                int color = getTrafficColor(pos);
                holder.routeinfo_traffic_state.setBottomColor(color);
            } else if (pos == data.size() - 1) {
                holder.routeinfo_traffic_state.checkLastPoint(1, pos == checkedPos);
                int color = getTrafficColor(pos - 1);
                holder.routeinfo_traffic_state.setTopColor(color);
            } else {
                holder.routeinfo_traffic_state.checkLastPoint(2, pos == checkedPos);
                int colorT = getTrafficColor(pos - 1);
                holder.routeinfo_traffic_state.setTopColor(colorT);
                int colorB = getTrafficColor(pos);
                holder.routeinfo_traffic_state.setBottomColor(colorB);
            }
            holder.routeinfo_traffic_state.invalidate();
            return convertView;
        }

        public void setCheck(int position) {
            checkedPos = position;
        }

        /**
         * Drops the second-to-last entry when its rgType is 100, removing it from the caller's own
         * list, and then keeps that same list object. Lists of 0 or 1 entries stay as they are,
         * and null makes getCount return 0.
         */
        public void setData(ArrayList<Bundle> changeData) {
            // 끝에서 두 번째 항목의 rgType이 100이면 리스트에서 제외
            if (changeData != null && changeData.size() > 1) {
                Bundle lastElement = changeData.get(changeData.size() - 2);
                int rgTypeOfLastElement= lastElement.getInt("rgType");
                if (rgTypeOfLastElement == 100) {
                    changeData.remove(changeData.size() - 2);
                }
            }
            this.data = changeData;
        }
    }
}
