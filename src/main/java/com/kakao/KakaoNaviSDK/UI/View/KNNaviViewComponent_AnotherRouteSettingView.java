/*
 * Slide-in panel that lists seven route options and lets the driver pick one while guidance runs.
 * initialize builds the item list, then binds the close button and a ListView whose adapter copies
 * that list. The RouteItem objects themselves are shared, so checkmarks set on the outer list show
 * up in the adapter. Each time the panel is shown it re-reads the current option from
 * RouteGuidanceManager, marks the matching row and scrolls to it. A tap stores the new option,
 * redraws the checks, tells the AnotherRouteListener and sends an analytics event, while raw
 * touches report selecting and selected phases to the same listener.
 */
package com.kakao.KakaoNaviSDK.UI.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import rf.IdRes;
import i.f.a.KNSdk;
import rf.LayoutRes;
import i.f.a.NaviUtil;
import i.f.a.a.b.NaviTypes;
import i.f.a.a.b.NaviTypes.RouteOption;
import i.f.a.b.b.RouteGuidanceManager;
import i.f.a.a.c.AnotherRouteListener;
import i.f.a.a.c.KNLayoutRes;
import i.f.a.a.c.KNNaviDelegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class KNNaviViewComponent_AnotherRouteSettingView extends KNNaviViewComponent {
	
	private TextView closeButton = null;
	private ListView listView = null;
	private AnotherRouteListener listener; 
	
	private RouteAdapter adapter = null;
	private ArrayList<RouteItem> items = null;
	
	/**
	 * Option whose row carries the checkmark. It is reset from the guidance manager every time the
	 * panel is shown.
	 */
	private NaviTypes.RouteOption selectedOption = NaviTypes.RouteOption.KNNaviRPOption_Recommend_1;
	private class RouteItem {
	    public String mTitle;
	    public RouteOption mIndex;
	    public boolean  mCheck;
	    /**
	     * mKin is the value sent in the analytics event when this row is tapped; mTitle is the
	     * text the row displays.
	     */
	    public String mKin;

	    public RouteItem() {
	        this.mTitle = null;
	        this.mIndex = NaviTypes.RouteOption.KNNaviRPOption_Recommend_1;
	        this.mCheck =  false;
	        this.mKin = null;
	    }

	    public RouteItem(String mTitle, RouteOption mIndex, String mKin)  {
	        this.mTitle = mTitle;
	        this.mIndex = mIndex;
	        this.mCheck = false;
	        this.mKin = mKin;
	    }
	}

	public KNNaviViewComponent_AnotherRouteSettingView(Context context) {
		super(context);
	}

	public KNNaviViewComponent_AnotherRouteSettingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	private void bindCloseButton(View view) {
		this.closeButton = (TextView)view.findViewById(IdRes.kn_navi_another_route_setting_txt_close);
		NaviUtil.setTypeFont(this.closeButton, getContext());

		this.closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// Goes through this class's show override, which skips the refresh for a hide and
				// then hands off to the base show.
				KNNaviViewComponent_AnotherRouteSettingView.this.show(false, null);
			}
		});
	}
	
	private void loadItems(){		
		// Builds a fresh list on each call. This must run before bindListView, because the adapter
		// copies this list when it is created.
		this.items = new ArrayList<RouteItem>();
		this.items.add(new RouteItem("추천", RouteOption.KNNaviRPOption_Recommend_1, "추천"));
		this.items.add(new RouteItem("무료도로", RouteOption.KNNaviRPOption_Free, "무료"));
		this.items.add(new RouteItem("일반도로우선", RouteOption.KNNaviRPOption_General, "일반도로"));
		this.items.add(new RouteItem("고속도로우선", RouteOption.KNNaviRPOption_Expressway, "고속도로"));
		this.items.add(new RouteItem("최단거리", RouteOption.KNNaviRPOption_Short, "최단거리"));
		this.items.add(new RouteItem("큰길우선", RouteOption.KNNaviRPOption_Easy, "큰길우선"));
		// Recommend_2 has no row of its own; refreshOption maps it onto the Recommend_1 row.
		this.items.add(new RouteItem("자동차전용제외", RouteOption.KNNaviRPOption_Bike, "자동차전용제외"));		
	}

	private void bindListView(View view) {
		this.listView = (ListView)view.findViewById(IdRes.kn_navi_another_route_setting_list_view);
		this.adapter = new RouteAdapter();
		this.adapter.setItem(items);
		this.listView.setAdapter(this.adapter);
		
		this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes the outer list, which lines up with the adapter's copy
				// because both hold the same items in the same order.
				selectedOption = items.get(position).mIndex;
				// Checks are recomputed and the adapter notified first, so the row images redraw
				// before the listener reacts.
				updateCheckedStates();
                KNNaviViewComponent_AnotherRouteSettingView.this.adapter.notifyDataSetChanged();
				if (KNNaviViewComponent_AnotherRouteSettingView.this.listener != null)
					KNNaviViewComponent_AnotherRouteSettingView.this.listener.changeAnotherRoute(selectedOption);

				// kinsight add event
				Map <String,Object> data = new HashMap<String,Object>();
				// The tapped row's mKin value is the payload; the event name and key are fixed
				// strings.
				data.put("길안내옵션변경", items.get(position).mKin);
				KNSdk.getInstance().reqKinsightEvent("길안내시작이후", data);
			}
		});
		
		this.listView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// Down and move report that a choice is in progress, and up reports that it
				// finished. Returning false leaves the event to the ListView, so scrolling and
				// item clicks still work.
				if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE )
					if (KNNaviViewComponent_AnotherRouteSettingView.this.listener != null) 
						KNNaviViewComponent_AnotherRouteSettingView.this.listener.selectingAnotherRoute();
				
				if (event.getAction() == MotionEvent.ACTION_UP)
					if (KNNaviViewComponent_AnotherRouteSettingView.this.listener != null) 
						KNNaviViewComponent_AnotherRouteSettingView.this.listener.selectedAnotherRoute();
				
				return false;
			}
		});
	}
		
	private void refreshOption() {
        // The guidance manager is the source of truth, so an option changed elsewhere is reflected
        // the next time the panel opens.
        selectedOption = RouteGuidanceManager.getInstance().getRpOption();
				
		// Both recommend variants share one row, so with Recommend_2 active the Recommend_1 row is
		// checked. An option that has no row leaves every row unchecked.
		if (selectedOption == RouteOption.KNNaviRPOption_Recommend_2)
		{			
			selectedOption = RouteOption.KNNaviRPOption_Recommend_1;
		}
		
		updateCheckedStates();
        // The adapter is null only if this runs before bindListView.
        if (KNNaviViewComponent_AnotherRouteSettingView.this.adapter != null) KNNaviViewComponent_AnotherRouteSettingView.this.adapter.notifyDataSetChanged();
	}
	
	private void updateCheckedStates() {
		// Each RouteOption appears in one row at most, so one row ends up checked when
		// selectedOption has a row, and none otherwise.
		for (int i = 0;  i < this.items.size(); i++) {
			if (selectedOption == this.items.get(i).mIndex) {
				this.items.get(i).mCheck = true;
			}
			else {							
				this.items.get(i).mCheck= false;
			}
		}
	}
	
	/* EventListener 설정 */
	public void initWithListener(final AnotherRouteListener anotherRouteListener) {
		// May be null; every listener call in this class checks for null first.
		this.listener = anotherRouteListener;		
	}

	protected void initialize(Context context, KNNaviDelegate delegate) {
		super.initialize(context, delegate);
		
		// Slides in from the right in both orientations.
		appearActionPortrait = appearActionLandscape
							 = AppearAction.KNNaviViewComponentAppearAction_FromRight;

		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without attaching, so the steps below can bind into it before addView places it
		// in this layout.
		View view = inflater.inflate(LayoutRes.kn_navi_another_route_setting, this, false);

		// item load
		loadItems();

		// 닫기버튼
		bindCloseButton(view);

		// listview
		bindListView(view);

		addView(view);
		// setFrame is empty in this class, so size and position are left to whatever layout params
		// the view already has.
		setFrame();
	}
	
	@Override
	public void show(boolean _show, KNLayoutRes _completion){
	
		// Only a show refreshes; a hide skips the manager query.
		if(_show) {
			refreshOption();
			
			// Scrolls so the checked row is visible. When no row is checked, getSelectPosition
			// yields 0 and the list goes to the top.
			if(listView != null && adapter != null)
				listView.setSelection(adapter.getSelectPosition());
		}

		// Runs after the refresh, so even a show(true) on a panel that is already shown re-syncs
		// the checks, although the base then returns early and skips the completion.
		super.show(_show, _completion);
	}

	@Override
	protected void setFrame() {}
	
	//adapter for listview
	private class RouteAdapter extends BaseAdapter{
		private LayoutInflater inflater = null;
	    private ArrayList<RouteItem> items = null;
	    /**
	     * Holds the last holder bound in getView. It is only a scratch reference, since each row
	     * keeps its own holder in its tag.
	     */
	    private ViewHolder holder = null;
	    
	    class ViewHolder {
	        public TextView mItemTitle = null;
	        public ImageView mItemCheck = null;
	        public View mItemLine = null;
	    }

	    public RouteAdapter() {
	    	inflater = LayoutInflater.from(KNNaviViewComponent_AnotherRouteSettingView.this.getContext());
	    }
	    
	    private void clearReferences() {
	    	inflater = null;
	    	items = null;
	    	holder = null;
	    }


	    protected void finalize() throws Throwable {
	    	clearReferences();
	        super.finalize();
	    }

	    public int getCount() {
	        if(items != null) return items.size();
	        else return 0;
	    }
	    
	    /**
	     * Reads the check flags from the outer list rather than from this adapter's copy; both
	     * refer to the same RouteItem objects, so the result matches. Returns the first checked
	     * index, or 0 if none is checked.
	     */
	    public int getSelectPosition(){
	    	int position = 0;
	    	
	    	for(int i = 0; i < KNNaviViewComponent_AnotherRouteSettingView.this.items.size(); i++)
	    	{
	    		if(KNNaviViewComponent_AnotherRouteSettingView.this.items.get(i).mCheck == true){
	    			position = i;
	    			break;
	    		}
	    	}
	    	
	    	return position;
	    }
	    
	    public RouteItem getItem(int i) {
	        return items.get(i);
	    }
	    
	    public long getItemId(int i) {
	        return i;
	    }
	    
	    public View getView(int position, View view, ViewGroup parent) {
	    	RouteItem info = getItem(position);
	        
	        // New rows are inflated once and their child views cached in the tag. Recycled rows
	        // reuse that holder, so only the text, check image and divider below are rebound.
	        if(view == null) {

	            holder = new ViewHolder();
	            view = inflater.inflate(LayoutRes.kn_navi_another_route_setting_listitem, null);

	            holder.mItemCheck = (ImageView)(view.findViewById(IdRes.kn_another_list_check));
	            holder.mItemTitle = (TextView)view.findViewById(IdRes.kn_another_list_title);
	            NaviUtil.setTypeFont(holder.mItemTitle, getContext());
	            holder.mItemLine = view.findViewById(IdRes.kn_another_list_line);
	            view.setTag(holder);

	        }else {
	            holder = (ViewHolder)view.getTag();
	        }

	        // The check image is looked up by name in the shared image pool, which the base
	        // initialize sets.
	        String imagepng = info.mCheck ? "routeinfo_check_select_y" : "routeinfo_check_select_n";
	        holder.mItemTitle.setText(info.mTitle);
	        holder.mItemCheck.setImageBitmap(mImagePool.getBitmap(imagepng));
	        // The divider is hidden on the last row only; with seven items, row 6 has no line.
	        holder.mItemLine.setVisibility((position == KNNaviViewComponent_AnotherRouteSettingView.this.items.size() - 1) ? View.GONE : View.VISIBLE);

	        return view;
	    }
	    
	    /**
	     * Copies the references into this adapter's own list. Later additions or removals on the
	     * outer list are not seen here, but flag changes on the shared items are.
	     */
	    public void setItem(ArrayList<RouteItem> items) {
	    	if(this.items == null)
	    		this.items = new ArrayList<RouteItem>();
	    	
	    	this.items.clear();
	        this.items.addAll(items);
	     
	    }
	}
}
