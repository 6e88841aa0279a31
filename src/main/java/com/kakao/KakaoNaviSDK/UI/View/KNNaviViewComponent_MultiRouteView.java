/*
 * Shows a panel that compares an alternative driving route with the current one: a route map image
 * plus time, distance and cost gaps, each labelled and coloured by its sign. Callers pass a Bundle
 * to setMultiRouteInfo, which fills the text and asks the image helper for a map sized to the
 * frame that setFrame computed. The image comes back through receiveRouteMapImage and is posted to
 * a Handler, which places it in the ImageView and only then shows the panel. initialize must run
 * first, since it binds every view that setFrame and the text code read.
 */
package com.kakao.KakaoNaviSDK.UI.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import i.f.a.NaviUtil;
import rf.DimenRes;
import rf.IdRes;
import rf.LayoutRes;
import i.f.a.a.b.NaviTypes;
import i.f.a.a.b.RouteDestination;
import i.f.a.a.c.KNNaviDelegate;
import i.f.a.a.c.RouteListener;
import i.f.a.b.b.RgrpContainer;

public class KNNaviViewComponent_MultiRouteView extends KNNaviViewComponent implements RouteListener {

    //Layout
	private RelativeLayout multiRouteLayout = null;
	private ImageView mapImage = null;
	private RelativeLayout txtLayout = null;
	private RelativeLayout titleLayout = null;
	private RelativeLayout costLayout = null;
	
	//Label
	private TextView timeLabelView = null;
	private TextView timeValueView = null;
	private TextView distLabelView = null;
	private TextView distValueView = null;
	private TextView costLabelView = null;
	private TextView costValueView = null;
	private View costLineView = null;
	
	/**
	 * Pixel size of the map image, set by setFrame and passed to the image helper as the requested
	 * bitmap size; it stays 0 until setFrame has run.
	 */
	private int mapHeight = 0;
	private int mapWidth = 0;
    
    /**
     * The last non-null Bundle given to setMultiRouteInfo; canShow requires it, so clearing it
     * hides the panel from being shown.
     */
    private Bundle routeInfo = null;
    private MultiRouteImageHelper imageHelper = null;
    
    /**
     * Runs on every layout pass of the map ImageView, so the helper is told the view's real size
     * after rotation or resize, not just the size planned in setFrame.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		
		@Override
		public void onGlobalLayout() {
			// The listener is registered in bindMapViews, which runs after imageHelper is
			// assigned, but the guard keeps a layout pass with no helper harmless.
			if(imageHelper != null) {
				imageHelper.refreshMultiRouteImage(mapImage.getWidth(), mapImage.getHeight());
			}
		}
	};
		

    public KNNaviViewComponent_MultiRouteView(Context context) {
		super(context);
	}
    
	public KNNaviViewComponent_MultiRouteView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
    
    @Override
    protected boolean canShow() {
        // The panel can only appear in drive mode and once route info has been supplied.
        return	(delegate.naviMode() == NaviTypes.NaviMode.kNNaviMode_Drive) &&
        		(routeInfo != null);
    }

    @Override
    protected void initialize(Context context, KNNaviDelegate delegate) {
        super.initialize(context, delegate);
        
        // setFrame reads the delegate for status bar height and orientation, so this component
        // cannot work without one.
        this.requireDelegate = true;
        this.appearActionPortrait = KNNaviViewComponent.AppearAction.KNNaviViewComponentAppearAction_FromTop;
        this.appearActionLandscape = KNNaviViewComponent.AppearAction.KNNaviViewComponentAppearAction_FromRight;
        
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without attaching so fonts can be applied and views bound first; it is added to
		// this view explicitly further down.
		View contentView = inflater.inflate(LayoutRes.kn_navi_multi_route_view, this, false);
		NaviUtil.setTypeFont(contentView, context);
        // The helper gets this view, which implements RouteListener, alongside the context.
        this.imageHelper = new MultiRouteImageHelper(context, this);

        this.bindLayouts(contentView);
        this.bindMapViews(contentView);
        this.bindTextViews(contentView);
        this.addView(contentView);
        // Must follow the bind calls, because setFrame reads multiRouteLayout, titleLayout,
        // costLayout, mapImage, txtLayout and costLineView.
        this.setFrame();
    }
	    
    private void bindLayouts(View view) {
        this.multiRouteLayout = (RelativeLayout)view.findViewById(IdRes.kn_navi_multi_route_view_layout);
        this.txtLayout = (RelativeLayout)view.findViewById(IdRes.kn_navi_multi_route_view_txt_layout);
                
        this.titleLayout = (RelativeLayout)view.findViewById(IdRes.kn_navi_multi_route_view_title_layout);
        RelativeLayout timeLayout = (RelativeLayout)view.findViewById(IdRes.kn_navi_multi_route_view_time_layout);
        RelativeLayout distlayout = (RelativeLayout)view.findViewById(IdRes.kn_navi_multi_route_view_dist_layout);
        this.costLayout = (RelativeLayout)view.findViewById(IdRes.kn_navi_multi_route_view_cost_layout);
    }
    
    private void bindMapViews(View view) {
        this.mapImage = (ImageView)view.findViewById(IdRes.kn_navi_multi_route_view_img_map);        
        this.mapImage.getViewTreeObserver().addOnGlobalLayoutListener(this.globalLayoutListener);
        this.costLineView = view.findViewById(IdRes.kn_navi_multi_route_view_line_cost_value);
    }

    private void bindTextViews(View view) {
        this.timeLabelView = (TextView)view.findViewById(IdRes.kn_navi_multi_route_view_txt_time_info);
        this.timeValueView = (TextView)view.findViewById(IdRes.kn_navi_multi_route_view_txt_time_value);
        this.distLabelView = (TextView)view.findViewById(IdRes.kn_navi_multi_route_view_txt_dist_info);
        this.distValueView = (TextView)view.findViewById(IdRes.kn_navi_multi_route_view_txt_dist_value);
        this.costLabelView = (TextView)view.findViewById(IdRes.kn_navi_multi_route_view_txt_cost_info);
        this.costValueView = (TextView)view.findViewById(IdRes.kn_navi_multi_route_view_txt_cost_value);
    }
	
	@Override
	protected void setFrame() {
        int statusBarHeight = this.delegate.getStatusBarHeight();
        
        // Top offset used in portrait: the route guidance view height plus either the status bar
        // height on Lollipop and later or a fixed gap dimension otherwise.
        int height = 0 + this.getDimensionPixelSize(KNNaviViewComponent.KN_NAVICOMPONENT_RGVIEW_PORTRAIT_H) + (NaviUtil.getIsUpperLollipop() ? statusBarHeight : this.getDimensionPixelSize(KNNaviViewComponent.KN_NAVICOMPONENT_RGVIEW_PORTRAIT_H_GAP));

        int width = this.getContext().getResources().getDisplayMetrics().widthPixels;
        int viewHeight = this.getContext().getResources().getDisplayMetrics().heightPixels;
        
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.getLayoutParams();
		params.topMargin = (!this.delegate.isPortrait() ? (NaviUtil.getIsUpperLollipop() ? statusBarHeight : 0) : height);
		// Portrait height is 51.4% of screen width (1080 px wide gives 555); landscape fills the
		// screen height minus the bottom bar and status bar.
		params.height = this.delegate.isPortrait() ? (int)(width*0.514) : viewHeight - this.getDimensionPixelSize(KN_NAVICOMPONENT_BOTTOMVIEW_LANDSCAPE_H) - statusBarHeight;
		// Landscape width is 35.2% of screen width, e.g. 1920 px gives 675.
		params.width = this.delegate.isPortrait() ? width : (int)(width*0.352);
        
        RelativeLayout.LayoutParams mpParams = (RelativeLayout.LayoutParams)this.multiRouteLayout.getLayoutParams();
     	mpParams.bottomMargin = this.getDimensionPixelSize(this.delegate.isPortrait() ? DimenRes.layout_navi_margin_5 : DimenRes.layout_navi_margin_0);
     	mpParams.leftMargin = this.getDimensionPixelSize(this.delegate.isPortrait() ? DimenRes.layout_navi_margin_0 : DimenRes.layout_navi_margin_5);
     	this.multiRouteLayout.setLayoutParams(mpParams);
     	        
        // Portrait map takes 61% of screen width beside the text (1080 gives 658) at full panel
        // height; landscape map takes the full panel width and 64% of its height, with the text
        // below.
        mapWidth = this.delegate.isPortrait() ? (int)(width*0.61) : params.width;
        mapHeight = this.delegate.isPortrait() ? params.height : (int)(params.height*0.64);
        
        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(mapWidth, mapHeight);
        RelativeLayout.LayoutParams txtParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams)this.titleLayout.getLayoutParams();
        RelativeLayout.LayoutParams costParams = (RelativeLayout.LayoutParams)this.costLayout.getLayoutParams();
        
        if(this.delegate.isPortrait()) {
        	titleParams.topMargin = this.getDimensionPixelSize(DimenRes.layout_navi_margin_15);
        	// In RelativeLayout an anchor of 0 removes a rule, so each branch first clears the
        	// rule the other orientation set before adding its own.
        	txtParams.addRule(RelativeLayout.BELOW, 0);
        	txtParams.addRule(RelativeLayout.RIGHT_OF, IdRes.kn_navi_multi_route_view_img_map);
        	
        	costParams.addRule(RelativeLayout.LEFT_OF, 0);
        	// Any non-zero value enables this boolean rule, so the cost block aligns to the
        	// parent's right edge.
        	costParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, IdRes.kn_navi_multi_route_view_txt_layout);
        	costParams.addRule(RelativeLayout.BELOW, IdRes.kn_navi_multi_route_view_dist_layout);
        	
        	// The separator line next to the cost value is only shown in the landscape
        	// arrangement.
        	this.costLineView.setVisibility(View.GONE);
        } else {
        	titleParams.topMargin = this.getDimensionPixelSize(DimenRes.layout_navi_margin_11);
        	txtParams.addRule(RelativeLayout.RIGHT_OF, 0);
        	txtParams.addRule(RelativeLayout.BELOW, IdRes.kn_navi_multi_route_view_img_map);
        	
        	costParams.addRule(RelativeLayout.BELOW, IdRes.kn_navi_multi_route_view_time_layout);
        	costParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        	costParams.addRule(RelativeLayout.LEFT_OF, IdRes.kn_navi_multi_route_view_dist_layout);
        	
        	this.costLineView.setVisibility(View.VISIBLE);
        }
        
        this.titleLayout.setLayoutParams(titleParams);
        this.costLayout.setLayoutParams(costParams);
        
        this.mapImage.setLayoutParams(imgParams);
        this.txtLayout.setLayoutParams(txtParams);
		this.setLayoutParams(params);
	}
	
	//draw custom bitmap
	@Override
	public void receiveRouteMapImage(Bitmap image) {
		// A mutable ARGB_8888 copy is sent on, so the ImageView does not hold the bitmap object
		// the caller passed in.
		Bitmap bmp = image.copy(Bitmap.Config.ARGB_8888, true);
		Message message = new Message();
		message.obj = bmp;
		this.routeImageHandler.sendMessage(message);
	}
	
	/**
	 * Created with the no-argument constructor, this Handler is bound to the looper of the thread
	 * that builds the view, so the bitmap is set there rather than on the thread that delivered
	 * it.
	 */
	private Handler routeImageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bitmap img = (Bitmap)msg.obj;
			mapImage.setImageBitmap(img);	
			// The panel is shown only when a map image arrives, not when route info is set.
			show(true, null);
		}
	};

    /**
     * A null Bundle only clears routeInfo; the text views and map keep their previous contents.
     */
    public void setMultiRouteInfo(Bundle info) {
    	if(info != null) {
    		this.routeInfo = info;
	    	if(this.routeInfo != null) {
	    		// Uses the size from the latest setFrame, so the map request follows the current
	    		// orientation.
	    		imageHelper.reqmapView(this.mapWidth, this.mapHeight, this.routeInfo);
	    		this.setMultiRouteText(info);
	    	}
    	} else {
    		this.routeInfo = null;
    	}
    }
    
    private void setMultiRouteText(Bundle info) {
    	
    	// Time and distance labels default to the "same" wording, which stays when the gap is
    	// zero; the cost label defaults to empty.
    	String timeLabelText = "동일";
    	String timeGapText;
    	String distLabelText = "동일";
    	String distGapText;
    	String costLabelText = "";
    	String costGapText;
    	
    	int timeColor;
    	int distColor;
    	int costColor;
    	
    	if(info != null) {
	    	int rawTimeGap = info.getInt("time_gap", 0);
	    	// seconds rounded to minutes, keeping the sign
	    	int timeGap = Math.round(Math.abs(rawTimeGap) / 60.0f) * (rawTimeGap < 0 ? -1 : 1);
	    	timeGapText = "1분 미만";
	    	
	        // Red means the alternative is longer or dearer, blue that it saves. With a -150 s
	        // gap, 2.5 rounds to 3 and the negated value -3 takes the else branch: 3 minutes,
	        // blue. With 200 s, the gap is 3 minutes, so it is shown in red. Gaps that round to 0
	        // to 2 minutes keep the default short-gap text.
	        if(timeGap >= 0) {
	            if(timeGap > 2) {
	            	timeGapText = NaviUtil.KNToTimeStr(timeGap);
	            	timeColor = Color.parseColor("#db0000");
	            	timeLabelText = "증가";
	            } else if(rawTimeGap == 0) {
	            	// A zero time gap is shown in black and keeps the default label.
	            	timeColor = Color.BLACK;
	            } else if(rawTimeGap < 1) {
	            	timeColor = Color.parseColor("#0e94f7");
	            	timeLabelText = "감소";
	            } else {
	            	timeColor = Color.parseColor("#db0000");
	            	timeLabelText = "증가";
	            }
	        } else {
	        	timeGapText = NaviUtil.KNToTimeStr(-timeGap);
	        	timeColor = Color.parseColor("#0e94f7");
	        	timeLabelText = "감소";
	        }
	        
	        // Distance and cost use the raw sign with no rounding; a negative gap is negated
	        // before formatting, so the helpers always receive a positive amount.
	        int distGap = info.getInt("dist_gap", 0);
	        if(distGap < 0) {
	        	distGapText = NaviUtil.KNToDistStr(-distGap);
	    		distColor = Color.parseColor("#0e94f7");
	    		distLabelText = "감소";
	        } else if(distGap > 0) {
	        	distGapText = NaviUtil.KNToDistStr(distGap);
	    		distColor = Color.parseColor("#db0000");
	    		distLabelText = "증가";
	        } else {
	        	distGapText = "거리";
	    		distColor = Color.BLACK;
	        }
	        
	        int costGap = info.getInt("cost_gap", 0);
	        if(costGap < 0) {
	        	costGapText = NaviUtil.KNToCostStr(-costGap);
	    		costColor = Color.parseColor("#0e94f7");
	    		costLabelText = "감소";
	        } else if(costGap > 0) {
	        	costGapText = NaviUtil.KNToCostStr(costGap);
	    		costColor = Color.parseColor("#db0000");
	    		costLabelText = "증가";
	        } else {
	        	// A zero cost gap leaves both cost label and value empty.
	        	costGapText = "";
	    		costColor = Color.BLACK;
	        }
    	} else {
    		// Without a Bundle the value fields show placeholder words in black.
    		timeGapText = "시간";
    		distGapText = "거리";
    		costGapText = "";
    		timeColor = Color.BLACK;
    		distColor = Color.BLACK;
    		costColor = Color.BLACK;
    	}
    	
        // These views are null until initialize has bound them; each guard checks only the label
        // view and assumes its value view was bound with it.
        if(this.timeLabelView != null) {
        	this.timeLabelView.setText(timeLabelText);
        	this.timeLabelView.setTextColor(timeColor);
        	this.timeValueView.setText(timeGapText);
        }
        
        if(this.distLabelView != null) {
        	this.distLabelView.setText(distLabelText);
        	this.distLabelView.setTextColor(distColor);
        	this.distValueView.setText(distGapText);
        }
        
        if(this.costLabelView != null) {
        	this.costLabelView.setText(costLabelText);
        	this.costLabelView.setTextColor(costColor);
        	this.costValueView.setText(costGapText);
        }
    }
    
    /**
     * Left empty: of the RouteListener callbacks, this view responds only to receiveRouteMapImage.
     */
    @Override
	public void emptyFinish() {
		
	}

	/**
	 * Route changes are not handled here; new comparison data arrives only through
	 * setMultiRouteInfo.
	 */
	@Override
	public void receiveChangeRoute(RgrpContainer rgrpContainer) {
		
	}

	@Override
	public void receiveGuidePosition(RouteDestination destination) {
		
	}

	@Override
	public void receiveViaPosition(RouteDestination destination) {
		
	}

	@Override
	public void receiveSelectPosition(RouteDestination destination) {
		
	}

	/**
	 * Share images are ignored; only the route map image updates this panel.
	 */
	@Override
	public void receiveDestinationShareImage(Bitmap image) {
		
	}
}
