/*
 * Shows a summary panel for one or two calculated routes, with time, distance and cost per route,
 * a start or select button, a close button and a traffic toggle, and passes user choices on to a
 * DestInfoListener. initView inflates the layout, binds views and ends with setFrame, which
 * reapplies all orientation-dependent sizing through the update methods; updateRouteViews runs
 * setFrame again after each selection change. setRouteInfo fills the text rows and sets
 * mHasSecondRoute, which most layout steps read. Clicks are dispatched by the integer tag on each
 * view, and the selected row, traffic mode and a pending route-fix flag persist in fields between
 * calls.
 */
package com.kakao.KakaoNaviSDK.UI.View;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import rf.ColorRes;
import rf.DimenRes;
import rf.DrawableRes;
import rf.IdRes;
import i.f.a.KNSdk;
import rf.LayoutRes;
import i.f.a.NaviUtil;
import rf.StringRes;
import i.f.a.a.c.DestInfoListener;
import i.f.a.a.c.KNNaviDelegate;
import navi.sdk.core.route.data.info.RouteInfo2;

import java.util.ArrayList;

public class KNNaviViewComponent_DestInfoView extends KNNaviViewComponent implements View.OnClickListener  {

    /**
     * Picks the start button's label and what the select button and the no-second-route layout do:
     * Detail keeps the button and closes through destInfoViewSelectClose, Drive closes through
     * destInfoViewClose.
     */
    public enum DestInfoViewType {

        KNDestinfoViewType_Detail   (0),
        KNDestinfoViewType_Drive    (1);

        private int value;

        DestInfoViewType( int enumValue )
        {
            this.value = enumValue;
        }


        public int getValue() {
            return value;
        }
    }

    @Override
    protected void initialize(Context context, KNNaviDelegate delegate)
    {
        // Default entry point; passes false, so closing never sets the SDK finish flag on this
        // path.
        this.initView( context, delegate, false );
    }

    /**
     * The bind calls must run in this order: bindRouteButtons and bindRouteTexts look inside
     * mRoute1ContainerVg and mRoute2ContainerVg, which bindRouteViews sets, and
     * updateTrafficButton needs mTrafficButton and mGaugeView from bindCloseAndTrafficViews.
     */
    protected void initView(Context context, KNNaviDelegate delegate, boolean finishMode)
    {
        super.initialize(context, delegate);
        this.appearActionPortrait = AppearAction.KNNaviViewComponentAppearAction_FromBottom;
        this.appearActionLandscape = AppearAction.KNNaviViewComponentAppearAction_FromLeft;

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false and added with addView below, so the component's
        // LayoutParams come from the inflated root.
        View layout = inflater.inflate(LayoutRes.kn_navi_destinfo_view, this, false );

        NaviUtil.setTypeFont( layout, context );

        // Read only by the close click (tag 0).
        this.finishOnClose = finishMode;

        // binding & initialize
        this.initBorderView( layout );
        // bindRouteTexts reads mViewType here, so the button label follows whatever type was set
        // before this runs; a later setTypeChangeText does not relabel it.
        this.bindRouteViews( layout );
        this.bindRouteButtons( layout );
        this.bindCloseAndTrafficViews( layout );
        this.bindRouteTexts( layout );
        this.updateTrafficButton( this.mTrafficMode );
        this.addView( layout );

        // No listener is normally set yet, so the section-close callback inside setFrame's
        // updateRouteLayoutParams is skipped here.
        this.setFrame();
    }

    private void initBorderView( View layout )
    {
        mBorderView = layout.findViewById( IdRes.routeinfo_v_border );
    }

    /**
     * 경로 뷰 바인딩
     * @param layout root view
     */
    private void bindRouteViews( View layout )
    {
        mRouteLayout    = (RelativeLayout) layout.findViewById( IdRes.routeinfo_rl_base );
        mGuganBackgroundVg = (RelativeLayout) layout.findViewById( IdRes.routeinfo_rl_gugan_background );
        mTrafficInfoVg = (RelativeLayout) layout.findViewById( IdRes.routeinfo_trafficinfo );
        mRoute1ContainerVg  = (RelativeLayout) layout.findViewById( IdRes.routeinfo_first_route );
        // Tags 2 and 3 let onClick tell which row was tapped; the same listener object serves
        // every clickable view here.
        mRoute1ContainerVg.setTag( 2 );
        mRoute1ContainerVg.setOnClickListener( this );
        mRoute2ContainerVg  = (RelativeLayout) layout.findViewById( IdRes.routeinfo_second_route );
        mRoute2ContainerVg.setTag( 3 );
        mRoute2ContainerVg.setOnClickListener( this );
    }


    /**
     * Selected rows get a white background and enabled time labels; the other row gets the grey
     * resource colour and disabled labels.
     */
    private void updateRouteLayout( RelativeLayout routeContainer, boolean isSelected )
    {
        int backColor = this.getResources().getColor( ColorRes.color_grey_f6f6f6 );

        TextView routeEstTime = (TextView) routeContainer.findViewById( IdRes.kn_dest_info_layout_tv_est_time );
        TextView routeTime = (TextView) routeContainer.findViewById( IdRes.kn_dest_info_layout_tv_time );

        if ( isSelected == true )
        {
            routeContainer.setBackgroundColor( Color.WHITE );
            routeEstTime.setEnabled( true );
            routeTime.setEnabled( true );
        }
        else
        {
            routeContainer.setBackgroundColor( backColor );
            routeEstTime.setEnabled( false );
            routeTime.setEnabled( false );
        }
    }

    /**
     * Any non-zero mSelectedRouteIndex counts as the second row. With a single route the first row
     * is always drawn as selected, whatever the index holds.
     */
    private void updateRouteViews()
    {
        if ( this.mHasSecondRoute == true )
        {
            this.mRoute2ContainerVg.setVisibility( View.VISIBLE );

            if ( this.mSelectedRouteIndex == 0 )
            {
                updateRouteLayout( this.mRoute1ContainerVg, true );
                updateRouteLayout( this.mRoute2ContainerVg, false );
            }
            else
            {
                updateRouteLayout( this.mRoute1ContainerVg, false );
                updateRouteLayout( this.mRoute2ContainerVg, true );
            }
        }
        else
        {
            updateRouteLayout( this.mRoute1ContainerVg, true );
            this.mRoute2ContainerVg.setVisibility( View.GONE );
        }

        // Reruns the full layout pass, so each selection change also recomputes the
        // orientation-dependent sizes.
        this.setFrame();
    }

    private LinearLayout mGuganbtnLayout = null;

    private void bindRouteButtons( View layout )
    {
        // Holds both route rows; updateGuganLayout resizes it and anchors it above the button or
        // to the bottom.
        mGuganbtnLayout = (LinearLayout) layout.findViewById( IdRes.routeinfo_gugan_layout );
        mTrafficButton = (ImageView) layout.findViewById( IdRes.routeinfo_button_trafficinfo );
        // The traffic button is bound here and again in bindCloseAndTrafficViews with the same tag
        // and listener.
        mTrafficButton.setTag( 6 );
        mTrafficButton.setOnClickListener( this );

        ImageView routeBtn = null;
        routeBtn = (ImageView) this.mRoute1ContainerVg.findViewById( IdRes.kn_dest_info_layout_iv_route );
        routeBtn.setTag( 4 );
        routeBtn.setOnClickListener( this );
        routeBtn = (ImageView) this.mRoute2ContainerVg.findViewById( IdRes.kn_dest_info_layout_iv_route );
        routeBtn.setTag( 5 );
        routeBtn.setOnClickListener( this );
    }

    /**
     * The params are changed in place without setLayoutParams, so the change shows at the next
     * layout pass. Passing 0 as the anchor removes the RIGHT_OF rule in portrait; in landscape the
     * traffic info sits right of the route column.
     */
    private void updateTrafficLayout()
    {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTrafficInfoVg.getLayoutParams();
        if ( this.delegate.isPortrait() == true )
        {
            layoutParams.addRule( RelativeLayout.RIGHT_OF, 0 );
        }
        else
        {
            layoutParams.addRule( RelativeLayout.RIGHT_OF, IdRes.routeinfo_gugan_layout );
        }
    }

    /**
     * 경로 정보 텍스트와 경로 선택 버튼 바인딩
     * @param layout root view
     */
    private void bindRouteTexts( View layout )
    {
        // 길안내 시작 / 경로 선택 버튼
        mSimulatorButton = (TextView) layout.findViewById( IdRes.routeinfo_pass_save_button );
        mSimulatorButton.setTag( 1 );
        mSimulatorButton.setOnClickListener( this );

        mPrimaryEstTimeVw = (TextView) mRoute1ContainerVg.findViewById( IdRes.kn_dest_info_layout_tv_time );
        mPrimaryDistanceVw = (TextView) mRoute1ContainerVg.findViewById( IdRes.kn_dest_info_layout_tv_dist );
        mPrimaryCostVw = (TextView) mRoute1ContainerVg.findViewById( IdRes.kn_dest_info_layout_tv_cost );
        ((TextView) mRoute1ContainerVg.findViewById(IdRes.kn_dest_info_layout_tv_est_time)).setText("현재경로");

        mSecondaryEstTimeVw = (TextView) mRoute2ContainerVg.findViewById( IdRes.kn_dest_info_layout_tv_time );
        mSecondaryDistanceVw = (TextView) mRoute2ContainerVg.findViewById( IdRes.kn_dest_info_layout_tv_dist );
        mSecondaryCostVw = (TextView) mRoute2ContainerVg.findViewById( IdRes.kn_dest_info_layout_tv_cost );
        ((TextView) mRoute2ContainerVg.findViewById(IdRes.kn_dest_info_layout_tv_est_time)).setText("대안경로");

        // Runs only once, at init time.
        switch (this.mViewType) {
            case KNDestinfoViewType_Detail: {
                mSimulatorButton.setText("길안내 시작");
                break;
            }
            case KNDestinfoViewType_Drive: {
                mSimulatorButton.setText("이 경로 선택");
                break;
            }
        }
    }

    /**
     * Portrait: the column spans the screen width and is one or two route heights tall. Landscape:
     * it is 0.412 of the screen width, full height, pinned left. On a 1080 px wide landscape
     * screen both the column and its grey backing get (int)(1080 * 0.412) = 444 px.
     */
    private void updateGuganLayout()
    {
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        int height = getContext().getResources().getDisplayMetrics().heightPixels;
        int routeHeight = 0;

        // Height of one route row; the portrait branch below multiplies it by the route count.
        routeHeight = this.getDimensionPixelSize(DimenRes.layout_navi_margin_68);

        // update gugan background
        if ( this.delegate.isPortrait() == true )
        {
            mGuganBackgroundVg.setVisibility( View.GONE );
        }
        else
        {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mGuganBackgroundVg.getLayoutParams();
            layoutParams.width = (int) (width * 0.412f);
            mGuganBackgroundVg.setLayoutParams( layoutParams );
            mGuganBackgroundVg.setVisibility( View.VISIBLE );
        }

        // update guganlayout
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams( (this.delegate.isPortrait() == false) ? (int) (width * 0.412f) : width, ViewGroup.LayoutParams.MATCH_PARENT );

        // Drive view with a single route hides the button and pins the column to the bottom; in
        // every other case the column sits above the button, which is hidden only in simulated
        // drive.
        if ( this.mHasSecondRoute == false )
        {
            if ( this.mViewType == DestInfoViewType.KNDestinfoViewType_Drive )
            {
                layoutParams.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM );
                mSimulatorButton.setVisibility( View.GONE );
            }
            else
            {
                layoutParams.addRule( RelativeLayout.ABOVE, IdRes.routeinfo_pass_save_button );
                mSimulatorButton.setVisibility(mSimulDriveMode == true ? View.GONE : View.VISIBLE);
            }
        }
        else
        {
            layoutParams.addRule( RelativeLayout.ABOVE, IdRes.routeinfo_pass_save_button );
            mSimulatorButton.setVisibility(mSimulDriveMode == true ? View.GONE : View.VISIBLE);
        }

        // Both ABOVE and ALIGN_PARENT_BOTTOM can end up set together; this step relies on the
        // visibility just assigned above.
        if( mSimulatorButton.getVisibility() == View.GONE )
        {
            layoutParams.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM );
        }

        // route select button layout
        RelativeLayout.LayoutParams btnLayoutParam = (RelativeLayout.LayoutParams) mSimulatorButton.getLayoutParams();
        if ( this.delegate.isPortrait() == false )
        {
            // The landscape button is taller (margin_68) than the portrait one (margin_55).
            btnLayoutParam.height = (int) (this.getResources().getDimension( DimenRes.layout_navi_margin_68 ));
            layoutParams.addRule( RelativeLayout.ALIGN_PARENT_LEFT );
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        else
        {
            btnLayoutParam.height = (int) (this.getResources().getDimension( DimenRes.layout_navi_margin_55 ));
            if ( this.mHasSecondRoute == true )
            {
                layoutParams.height = routeHeight * 2;
            }
            else
            {
                layoutParams.height = routeHeight;
            }
        }

        mSimulatorButton.setLayoutParams( btnLayoutParam );
        // A fresh LayoutParams is built on every call, so rules added by earlier calls never carry
        // over.
        mGuganbtnLayout.setLayoutParams( layoutParams );
        mGuganbtnLayout.setBackgroundColor( Color.WHITE );
    }

    /**
     * 닫기 버튼, 교통량 버튼과 교통량 표시기 바인딩
     * @param layout root view
     */
    private void bindCloseAndTrafficViews( View layout )
    {
        // close button
        mCloseButton = (ImageView) layout.findViewById( IdRes.routeinfo_image_close );
        // Tag 0 routes to the close branch of onClick.
        mCloseButton.setTag( 0 );
        mCloseButton.setOnClickListener( this );

        // traffic button
        mTrafficButton = (ImageView) layout.findViewById( IdRes.routeinfo_button_trafficinfo );
        mTrafficButton.setTag( 6 );
        mTrafficButton.setOnClickListener( this );

        // traffic gauge
        mGaugeView = (ImageView) layout.findViewById( IdRes.routeinfo_gauge );
    }

    /**
     * Portrait: a full-width hairline along the top of the route column. Landscape: a full-height
     * hairline on its right edge. Each branch clears the other orientation's anchor by passing 0.
     */
    private void updateDividerLayout()
    {
        RelativeLayout.LayoutParams oLayoutParam = (RelativeLayout.LayoutParams) mBorderView.getLayoutParams();
        int size = this.getDimensionPixelSize(DimenRes.layout_navi_margin_0_5);
        if ( this.delegate.isPortrait() == true )
        {
            oLayoutParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
            oLayoutParam.height = size;
            oLayoutParam.addRule( RelativeLayout.ALIGN_TOP, IdRes.routeinfo_gugan_layout );
            oLayoutParam.addRule( RelativeLayout.ALIGN_RIGHT, 0 );
        }
        else
        {
            oLayoutParam.width = size;
            oLayoutParam.height = ViewGroup.LayoutParams.MATCH_PARENT;
            oLayoutParam.addRule( RelativeLayout.ALIGN_RIGHT, IdRes.routeinfo_gugan_layout );
            oLayoutParam.addRule( RelativeLayout.ALIGN_TOP, 0 );
        }
    }


    /**
     * Both rows are reformatted even when the second is hidden, so its content is ready when it
     * becomes visible.
     */
    private void updateContentFrames()
    {
        LinearLayout route1_contentLayout = (LinearLayout) this.mRoute1ContainerVg.findViewById( IdRes.kn_dest_info_layout_ll_content );
        LinearLayout route2_contentLayout = (LinearLayout) this.mRoute2ContainerVg.findViewById( IdRes.kn_dest_info_layout_ll_content );

        // update frames...
        setFrameContent(route1_contentLayout);
        setFrameContent(route2_contentLayout);
    }

    /**
     * Depends on the row layout's child order: child 1 of the content layout must be the
     * time/distance LinearLayout and its child 2 the cost TextView, or the casts fail. Portrait
     * lays time, distance and cost out in one line with a divider; landscape stacks them
     * vertically, with twice the weight and larger top margins.
     */
    private void setFrameContent(LinearLayout routeContainer)
    {
        int value = getDimensionPixelSize(DimenRes.layout_navi_margin_3);
        int value2 = getDimensionPixelSize(DimenRes.layout_navi_margin_6);

        LinearLayout timeDistContainer = (LinearLayout) routeContainer.getChildAt(1);
        View divider = routeContainer.findViewById(IdRes.kn_dest_info_layout_v_divider);
        TextView costText = (TextView) timeDistContainer.getChildAt(2);

        LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) costText.getLayoutParams();
        layoutParam.topMargin = this.delegate.isPortrait() == true ? 0 : value;
        costText.setLayoutParams( layoutParam );

        layoutParam = (LinearLayout.LayoutParams) timeDistContainer.getLayoutParams();
        layoutParam.weight = this.delegate.isPortrait() == true ? 1.0f : 2.0f;
        layoutParam.topMargin = this.delegate.isPortrait() == true ? value : value2;
        timeDistContainer.setLayoutParams( layoutParam );

        timeDistContainer.setOrientation( this.delegate.isPortrait() == true ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL );
        divider.setVisibility( this.delegate.isPortrait() == true ? View.VISIBLE : View.GONE );

        RelativeLayout.LayoutParams containerLayoutParams = (RelativeLayout.LayoutParams) routeContainer.getLayoutParams();
        // The content layout's parent is the RelativeLayout row container, hence this cast.
        containerLayoutParams.leftMargin = getDimensionPixelSize(this.delegate.isPortrait() == true ? DimenRes.layout_navi_margin_12_5 : DimenRes.layout_navi_margin_20);

        routeContainer.setLayoutParams(containerLayoutParams);

    }

    /**
     * The casts require both row containers to sit directly inside a LinearLayout. Each row gets
     * weight 1, so two visible rows split the column evenly.
     */
    private void updateRouteLayoutParams()
    {
        LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) mRoute1ContainerVg.getLayoutParams();
        layoutParam.weight = 1.0f;
        mRoute1ContainerVg.setLayoutParams( layoutParam );

        mRoute1ContainerVg.setPadding(this.delegate.isPortrait() == true ? getDimensionPixelSize(DimenRes.layout_navi_margin_12_5) : getDimensionPixelSize(DimenRes.layout_navi_margin_20), 0, 0, 0);
        if ( this.mHasSecondRoute == true )
        {
            layoutParam = (LinearLayout.LayoutParams) mRoute2ContainerVg.getLayoutParams();
            layoutParam.weight = 1.0f;
            mRoute2ContainerVg.setLayoutParams( layoutParam );

            mRoute2ContainerVg.setPadding(this.delegate.isPortrait() == true ? getDimensionPixelSize(DimenRes.layout_navi_margin_12_5) : getDimensionPixelSize(DimenRes.layout_navi_margin_20), 0, 0, 0);
            mRoute2ContainerVg.setVisibility( View.VISIBLE );
        }
        else
        {
            mRoute2ContainerVg.setVisibility( View.GONE );
        }

        // Runs on every setFrame: while section info is not shown, the listener is told to close
        // it again each time.
        if ( this.mShowSection == false )
        {
            if ( this.destInfoViewListener != null )
            {
                this.destInfoViewListener.destInfoViewCloseSectionInfo();
            }
        }
    }

    /**
     * Opening resets the selection to the first row and tells the listener that the first route is
     * in view; closing only turns traffic mode off. Showing and hiding are done by the base class
     * through show.
     */
    public void showView( boolean open )
    {
        if ( open == true )
        {
            this.mSelectedRouteIndex = 0;

            updateRouteViews();

            if ( this.destInfoViewListener != null )
            {
                this.destInfoViewListener.setViewSecondRoute( false, false );
            }
        }
        else
        {
            this.mTrafficMode = false;
            updateTrafficButton( this.mTrafficMode );
        }

        updateRouteLayoutParams();

        show( open, null );
    }

    public void expandSectionInfo( int index )
    {
        // Stored as given; updateRouteViews and the listener calls below treat any non-zero index
        // as the second route.
        this.mSelectedRouteIndex = index;

        updateRouteViews();

        // section info must be show
        this.setShowSection( true );

        if ( this.destInfoViewListener != null )
        {
            // The second argument is false here, while row taps in onClick pass true.
            this.destInfoViewListener.setViewSecondRoute( (this.mSelectedRouteIndex == 0 ? false : true), false );

            if ( this.mSelectedRouteIndex == 0 )
            {
                // Sends the section bundles of the selected row; mPrimaryGuganInfos holds the
                // second route's sections when setRouteInfo got an index of 1 or more.
                this.destInfoViewListener.destInfoViewNeedToGoGuganInfo( this.mPrimaryGuganInfos, this.mViewType, this.mHasSecondRoute );
            }
            else
            {
                this.destInfoViewListener.destInfoViewNeedToGoGuganInfo( this.mSecondaryGuganInfos, this.mViewType, this.mHasSecondRoute );
            }
        }
    }

    /**
     * 표시할 경로정보 설정
     * @param routeInfo RouteInfo object
     */
    public void setRouteInfo( RouteInfo2 routeInfo )
    {
        // -1 means the normal, non-expanded display: both routes are shown when a second exists,
        // and no section info is expanded.
        this.setRouteInfo( routeInfo, -1 );
    }

    /**
     * Index picks what the first row shows and what opens afterwards. -1: first row is the primary
     * route, second row shown if rgrpSecondary is non-null, no expansion. 0: primary route only,
     * section info for row 0 expanded. 1 or more: first row shows the secondary route's totals and
     * sections, the second row is filled too, and section info for row 1 is expanded.
     */
    public void setRouteInfo( RouteInfo2 routeInfo, int index )
    {
        this.mRouteInfo = routeInfo;
        this.mRouteCalculatingIndex = index;

        // On null the route and index are still stored, but views, mHasSecondRoute and the frame
        // are left as they were.
        if ( routeInfo == null )
            return;

        // A second row is only offered in the non-expanded case (index < 0).
        if ( this.mRouteInfo.rgrpSecondary != null && index < 0)
        {
            this.mHasSecondRoute = true;
        }
        else
        {
            this.mHasSecondRoute = false;
        }

        if ( index < 1 )
        {
            this.mPrimaryGuganInfos = this.mRouteInfo.guganInfosPrimary( 0 );

            // Total time is divided by 60 before being formatted.
            String primaryRouteTime = NaviUtil.KNToTimeStr(this.mRouteInfo.totalTime_primary / 60 );
            String primaryRouteDist = NaviUtil.KNToDistStr(this.mRouteInfo.totalDist_primary);
            String primaryRouteCost = NaviUtil.KNToCostStr(this.mRouteInfo.totalCost_primary );

            this.mPrimaryEstTimeVw.setText( primaryRouteTime);
            this.mPrimaryEstTimeVw.setEnabled(true);
            this.mPrimaryDistanceVw.setText(String.format(this.getContext().getString(StringRes.RouteInfoActivity_routeinfo_dist), primaryRouteDist));
            this.mPrimaryCostVw.setText(String.format(this.getContext().getString(StringRes.RouteInfoActivity_routeinfo_cost), primaryRouteCost ));
         }
        else
        {
            // Forced true so the second row is filled below and stays visible.
            this.mHasSecondRoute = true;

            this.mPrimaryGuganInfos = this.mRouteInfo.guganInfosSecondary( 0 );

            String secondaryRouteTime = NaviUtil.KNToTimeStr(this.mRouteInfo.totalTime_secondary / 60);
            String secondaryRouteDist = NaviUtil.KNToDistStr(this.mRouteInfo.totalDist_secondary);
            String secondaryRouteCost = NaviUtil.KNToCostStr(this.mRouteInfo.totalCost_secondary);

            this.mPrimaryEstTimeVw.setText( secondaryRouteTime);
            this.mPrimaryEstTimeVw.setEnabled(true);
            this.mPrimaryDistanceVw.setText(String.format(this.getContext().getString(StringRes.RouteInfoActivity_routeinfo_dist), secondaryRouteDist));
            this.mPrimaryCostVw.setText(String.format(this.getContext().getString(StringRes.RouteInfoActivity_routeinfo_cost), secondaryRouteCost ));
        }


        // With index 0 neither condition holds, so the second row's texts are left as they were.
        if ( this.mHasSecondRoute == true || this.mRouteCalculatingIndex > 0 )
        {
            this.mSecondaryGuganInfos = this.mRouteInfo.guganInfosSecondary( 0 );

            String secondaryRouteTime = NaviUtil.KNToTimeStr( this.mRouteInfo.totalTime_secondary / 60);
            String secondaryRouteDist = NaviUtil.KNToDistStr(this.mRouteInfo.totalDist_secondary);
            String secondaryRouteCost = NaviUtil.KNToCostStr(this.mRouteInfo.totalCost_secondary);

            this.mSecondaryEstTimeVw.setText( secondaryRouteTime);
            // Starts disabled, matching the unselected look that updateRouteLayout gives the
            // second row.
            this.mSecondaryEstTimeVw.setEnabled(false);
            this.mSecondaryDistanceVw.setText(String.format(this.getContext().getString(StringRes.RouteInfoActivity_routeinfo_dist), secondaryRouteDist ));
            this.mSecondaryCostVw.setText(String.format(this.getContext().getString(StringRes.RouteInfoActivity_routeinfo_cost), secondaryRouteCost ));
        }

        if ( index < 0 )
        {
            this.updateRouteViews();
        }
        else
        {
            // Any index of 1 or more maps to row 1.
            this.expandSectionInfo( index == 0 ? 0 : 1 );
        }

        // expandSectionInfo and updateRouteViews both call setFrame before this, so the layout
        // pass runs twice on those paths.
        this.setFrame();
    }

    private void updateTrafficButton( boolean mode )
    {
        int iconId = 0;
        if (delegate.isPortrait())
        {
            iconId = mode == true ? DrawableRes.kn_navi_view_component_traffic_on : DrawableRes.kn_navi_view_component_traffic_off;
        }
        else
        {
            iconId = mode == true ? DrawableRes.kn_navi_view_component_traffic_on : DrawableRes.kn_navi_view_component_traffic_off;
        }

        this.mTrafficButton.setImageResource( iconId );
        // The gauge is shown only while traffic mode is on.
        this.mGaugeView.setVisibility( mode == true ? View.VISIBLE : View.GONE );
    }

    /**
     * Order matters: updateGuganLayout sets the button's visibility and then reads it back.
     * Everything is recomputed from the current orientation, so this is the single place that
     * adapts the panel to rotation.
     */
    @Override
    protected void setFrame()
    {
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        int statusHeight = this.delegate.getStatusBarHeight();

        this.updateRouteLayoutParams();
        this.updateDividerLayout();
        this.updateContentFrames();
        this.updateGuganLayout();
        this.updateTrafficLayout();

        RelativeLayout.LayoutParams baseLayoutParam = (RelativeLayout.LayoutParams) this.mRouteLayout.getLayoutParams();
        baseLayoutParam.width = screenWidth;
        // On platform versions where getIsUpperLollipop is true, the panel is pushed down by the
        // status bar height.
        baseLayoutParam.topMargin = NaviUtil.getIsUpperLollipop() == true ? statusHeight : 0 ;

        this.mRouteLayout.setLayoutParams( baseLayoutParam );
    }

    /**
     * Set by initWithListener; while it is null, every click except the row taps, section buttons
     * and traffic toggle does nothing, and those still update local state.
     */
    private DestInfoListener destInfoViewListener;

    /**
     * 0 selects the first row; any other value selects the second.
     */
    private int mSelectedRouteIndex = 0;
    private boolean finishOnClose = false;


    private RouteInfo2 mRouteInfo = null;
    /**
     * Last index passed to setRouteInfo; -1 is the non-expanded display.
     */
    private int mRouteCalculatingIndex = -1;
    /**
     * Section bundles for whatever route the first row currently shows.
     */
    private ArrayList<Bundle> mPrimaryGuganInfos = null;
    private ArrayList<Bundle> mSecondaryGuganInfos = null;

    private ImageView mCloseButton = null;

    private RelativeLayout mRouteLayout = null;
    private RelativeLayout mGuganBackgroundVg = null;

    private TextView mSimulatorButton = null;
    private TextView mPrimaryEstTimeVw = null;
    private TextView mPrimaryDistanceVw = null;
    private TextView mPrimaryCostVw = null;
    private TextView mSecondaryEstTimeVw = null;
    private TextView mSecondaryDistanceVw = null;
    private TextView mSecondaryCostVw = null;

    private RelativeLayout mTrafficInfoVg = null;
    private RelativeLayout mRoute1ContainerVg = null;
    private RelativeLayout mRoute2ContainerVg = null;

    private ImageView mTrafficButton = null;
    private ImageView mGaugeView = null;
    private View mBorderView = null;

    private boolean mHasSecondRoute = false;

    private boolean mTrafficMode = false;
    private boolean mShowSection = false;
    private boolean mSimulDriveMode = false;
    /**
     * Set when a row is tapped while two routes exist, and consumed once by the select button,
     * which then calls destInfoViewRouteFix.
     */
    private boolean mRouteFixRequired = false;
    private DestInfoViewType mViewType = DestInfoViewType.KNDestinfoViewType_Detail;

    public boolean getShowSection() { return this.mShowSection; }
    public void setShowSection( boolean show )
    {
        this.mShowSection = show;
    }

    public void setTypeChangeText( DestInfoViewType type )
    {
        this.mViewType = type;
    }

    public RouteInfo2 getRouteInfo()
    {
        if ( this.mRouteInfo != null )
            return this.mRouteInfo;
        else
            return null;
    }

    /**
     * Changes only the button's visibility; the route column keeps its current anchor until the
     * next setFrame reruns updateGuganLayout.
     */
    public void setSimulDriveMode( boolean active )
    {
        if ( this.mSimulDriveMode != active )
        {
            this.mSimulDriveMode = active;
            this.mSimulatorButton.setVisibility( active == true ? View.GONE : View.VISIBLE );
        }
    }

    public void initWithListener( DestInfoListener listener )
    {
        this.destInfoViewListener = listener;
    }


    @Override
    public void onClick(View v) {
        // tags: 0 close, 1 route select button, 2/3 route containers, 4/5 route section buttons, 6 traffic
        switch( (int)v.getTag() )
        {
            case 0:
            {
                if ( this.destInfoViewListener != null )
                {
                    if ( this.finishOnClose == true )
                    {
                        // Sets a flag on the shared SDK object before the listener closes the
                        // view; this happens only when the view was built with finishMode true.
                        KNSdk.getInstance().getKNCommonRefer().emptyMesgeFinish = true;
                    }

                    this.mTrafficMode = false;
                    this.updateTrafficButton(this.mTrafficMode);
                    this.destInfoViewListener.destInfoViewClose();
                }
            }
                break;
            case 1:
                {
                    if ( this.destInfoViewListener != null )
                    {
                        // Reports the chosen route first, then asks for the route change, then
                        // closes according to mViewType below.
                        this.destInfoViewListener.setViewSecondRoute( this.mSelectedRouteIndex == 0 ? false : true, false );
                        this.destInfoViewListener.reqRouteChange( this.mSelectedRouteIndex == 0 ? false : true );

                        this.mTrafficMode = false;
                        this.updateTrafficButton( this.mTrafficMode );

                        if ( this.mHasSecondRoute == true )
                        {
                            // Only fires if a row was tapped since the last select, so a plain
                            // select with the default row skips destInfoViewRouteFix.
                            if ( this.mRouteFixRequired == true )
                            {
                                this.destInfoViewListener.destInfoViewRouteFix();
                                this.mRouteFixRequired = false;
                            }
                        }

                        switch ( this.mViewType )
                        {
                            case KNDestinfoViewType_Detail:
                            {
                                this.destInfoViewListener.destInfoViewSelectClose();
                            }
                                break;
                            case KNDestinfoViewType_Drive:
                            {
                                this.destInfoViewListener.destInfoViewClose();
                            }
                                break;
                        }
                    }
                }
                break;
            case 4:
                this.expandSectionInfo( 0 );
                break;
            case 5:
                this.expandSectionInfo( 1 );
                break;
            // Row taps redraw the selection, then report it with true as the second argument; the
            // route-select callback and pending fix happen only when two routes exist.
            case 2:
            {
                this.mSelectedRouteIndex = 0;
                this.updateRouteViews();

                if ( this.destInfoViewListener != null )
                {
                    this.destInfoViewListener.setViewSecondRoute(false, true);

                    if ( this.mHasSecondRoute == true )
                    {
                        this.mRouteFixRequired = true;
                        this.destInfoViewListener.destInfoViewRouteSelect();
                    }
                }
            }
                break;
            case 3:
            {
                this.mSelectedRouteIndex = 1;
                this.updateRouteViews();
                if ( this.destInfoViewListener != null )
                {
                    this.destInfoViewListener.setViewSecondRoute( true, true );

                    if ( this.mHasSecondRoute == true )
                    {
                        this.mRouteFixRequired = true;
                        this.destInfoViewListener.destInfoViewRouteSelect();
                    }
                }
            }
                break;

            case 6:
            {
                // Toggles locally before notifying, so the icon and gauge update even without a
                // listener.
                this.mTrafficMode = !this.mTrafficMode;
                this.updateTrafficButton(this.mTrafficMode);
                if ( this.destInfoViewListener != null )
                {
                    this.destInfoViewListener.destInfoViewTrafficMode(this.mTrafficMode);
                }
            }
                break;
        }
    }

    /**
     * constructor
     * @param context context
     */
    public KNNaviViewComponent_DestInfoView(Context context)
    {
        // Only forwards to the base class; inflation and binding happen in initView.
        super( context );
    }

    /**
     * constructor
     * @param context context
     * @param attrs attributes
     */
    public KNNaviViewComponent_DestInfoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
