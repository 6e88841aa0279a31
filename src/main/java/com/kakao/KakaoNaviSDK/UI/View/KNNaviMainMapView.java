/*
 * Stacks a full-size map component with a floating list popup and passes the map's callbacks on to
 * an outside listener. The map reports events through deleteListViewListener, which
 * setMainMapListener installs. When the map reports several points at one spot, that listener
 * fills one of three adapters according to the map mode, and showList sizes the popup and places
 * it beside the tapped rectangle. Taps on list rows go to itemClickListener, which either forwards
 * the selection or toggles a deletion mark in edit mode. checkedPois and currentItems are shared
 * by the listeners, the adapters and the layout code, and many public setters call hideList before
 * delegating to the map.
 */
package com.kakao.KakaoNaviSDK.UI.View;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.KakaoNaviSDK.UI.Activity.KNRouteInfoActivity;
import com.kakao.KakaoNaviSDK.UI.View.KNNaviViewComponent_MainMapView.EditPoint;
import com.kakao.KakaoNaviSDK.UI.View.KNNaviViewComponent_MainMapView.MapViewMode;

import java.util.ArrayList;

import rf.DimenRes;
import rf.IdRes;
import rf.KNUtils;
import i.f.a.NaviUtil;
import rf.LayoutRes;
import rf.NaviSdkContext;
import rf.ResourceString;

import i.f.a.a.b.PoiItem;
import i.f.a.a.b.RouteDestination;

import uf.MainMapListener;
import uf.RouteInfoDelegate;

import navi.sdk.core.map.around.KatechManager;

public class KNNaviMainMapView extends RelativeLayout {
	private Context context = null;
	private KNNaviViewComponent_MainMapView mapView = null;

	private RelativeLayout listContainer = null;
	private ListView listView = null;
	private LayoutParams listLayoutParams = null;
	private BeehivePoiAdapter beehivePoiAdapter = null;
	private CheckedPoiAdapter checkedPoiAdapter = null;
	private AroundPoiAdapter aroundPoiAdapter = null;

	/**
	 * Outer listener; null until setMainMapListener is called, and every forward checks it for
	 * null first.
	 */
	private MainMapListener mainMapListener = null;

	/**
	 * Rows of the edit-mode list, each an EditPoint with its own mIsChecked flag; rebuilt by
	 * updateDeleteList, read by row clicks, getRemoveListCheck and selectItemDelete, and emptied
	 * by selectItemDelete.
	 */
	private ArrayList<EditPoint> checkedPois = null;
	/**
	 * Last list passed to showList, kept so globalLayoutListener can place the popup again after a
	 * configuration change.
	 */
	private ArrayList<Object> currentItems = null;
	
	public KNNaviMainMapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.context = context;

		initView();
	}

	public KNNaviMainMapView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;

		initView();
	}

	/**
	 * The map is added before the list container, so the container is drawn above it. The
	 * container is inflated without attaching and added only after its list is set up.
	 */
	private void initView() {
		LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		setLayoutParams(containerParams);

		mapView = new KNNaviViewComponent_MainMapView(context);
		mapView.setLayoutParams(containerParams);
		addView(mapView);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		listContainer = (RelativeLayout) inflater.inflate(LayoutRes.kn_navi_around_info_list_view, this, false);

		listView = (ListView) listContainer.findViewById(IdRes.kn_navi_around_info_list_lv_list);
		beehivePoiAdapter = new BeehivePoiAdapter();
		checkedPoiAdapter = new CheckedPoiAdapter();
		aroundPoiAdapter = new AroundPoiAdapter();

		// The beehive adapter is only the starting adapter; showList swaps in the adapter that
		// matches the map mode each time the popup opens.
		listView.setAdapter(beehivePoiAdapter);
		listView.setSelector(android.R.color.transparent);
		listView.setOnItemClickListener(itemClickListener);
		hideList();
		addView(listContainer);

	}

	/**
	 * Branches on the map's current mode, not on which adapter is attached, so a row position is
	 * valid only while showList has set up the adapter for that same mode.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View convertView, int position, long id) {
			if (MapViewMode.MAPVIEWMODE_BEEHIVE == mapView.getMapMode()) {
				if (null != mainMapListener) {
					// The map is refreshed before the chosen destination is forwarded.
					mapView.refreshMap();
					RouteDestination poi = beehivePoiAdapter.getItem(position);
					mainMapListener.mainMapPointSelectAfter(poi);
				}
			} else if (MapViewMode.MAPVIEWMODE_BEEHIVE_EDIT == mapView.getMapMode()) {
				// position indexes the outer checkedPois list. checkedPoiAdapter holds a copy of
				// that list with the same EditPoint objects in the same order (see
				// updateDeleteList), so the toggle shows up in the adapter. Both lists must stay
				// in step.
				checkedPois.get(position).mIsChecked = !checkedPois.get(position).mIsChecked;

				checkedPoiAdapter.notifyDataSetChanged();

				int cnt = mapView.getCheckRemovePoint().size(); // 삭제예정인 지역
				if (null != mainMapListener) {
					// Delete stays enabled when the map has points marked for removal or when any
					// list row is checked.
					if (0 < cnt) {
						mainMapListener.mainMapPointDeleteEnable(true);
					} else {
						mainMapListener.mainMapPointDeleteEnable(getRemoveListCheck());
					}
				}

			} else {

				// Any other mode, around mode included, reads the position from aroundPoiAdapter.
				PoiItem poi = aroundPoiAdapter.getItem(position);
				if (null != mainMapListener) {
					mainMapListener.mainMapPointSelect(poi);
				}

			}

		}
	};

	/**
	 * Read-only rows that show RouteDestination names, with the pin image hidden.
	 */
	private class BeehivePoiAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;
		private ArrayList<RouteDestination> beehivePois = null;
		/**
		 * Holder from the most recent getView call; it is only used inside getView.
		 */
		private BeehivePoiHolder holder = null;

		class BeehivePoiHolder {
			public ImageView mPin = null;
			public TextView mTitle = null;
			public View mLine = null;
		}

		public BeehivePoiAdapter() {
			inflater = LayoutInflater.from(context);
		}

		private void clearRefs() {
			inflater = null;
			beehivePois = null;
			holder = null;
		}

		@Override
		protected void finalize() throws Throwable {
			try {
				clearRefs();
			} finally {
				super.finalize();
			}
		}

		@Override
		public int getCount() {
			// Returns 0 before the first setItem, so the list shows empty instead of reading a
			// null list.
			return (null != beehivePois ? beehivePois.size() : 0);
		}

		@Override
		public RouteDestination getItem(int pos) {
			return beehivePois.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup viewGroup) {
			final RouteDestination poi = getItem(pos);

			// View-holder pattern: a view is inflated only when none is recycled, and its child
			// lookups are cached in the tag.
			if (null == convertView) {
				holder = new BeehivePoiHolder();

				convertView = inflater.inflate(LayoutRes.kn_mainmapview_list_item, null);

				holder.mPin = (ImageView) convertView.findViewById(IdRes.mainmap_item_image);
				holder.mPin.setVisibility(View.GONE);

				holder.mTitle = (TextView) convertView.findViewById(IdRes.mainmap_item_name);
				NaviUtil.setTypeFont(holder.mTitle, context);

				holder.mLine = convertView.findViewById(IdRes.mainmap_item_line);

				convertView.setTag(holder);
			} else {
				holder = (BeehivePoiHolder) convertView.getTag();
			}

			String title = poi.name;

			holder.mTitle.setText(title);

			// Only the last row hides its divider; with 3 items, position 2 hides it and positions
			// 0 and 1 show it.
			if (pos == beehivePois.size() - 1) {
				holder.mLine.setVisibility(View.GONE);
			} else {
				holder.mLine.setVisibility(View.VISIBLE);
			}

			return convertView;
		}

		/**
		 * Copies the references into the adapter's own list, so later changes to the caller's list
		 * are not seen. It does not notify the list; showList calls notifyDataSetChanged.
		 */
		public void setItem(ArrayList<RouteDestination> beehivePois) {
			if (null == this.beehivePois)
				this.beehivePois = new ArrayList<RouteDestination>();

			this.beehivePois.clear();
			this.beehivePois.addAll(beehivePois);
		}

	}

	/**
	 * Rows of PoiItem names with a registration count, used in around mode.
	 */
	private class AroundPoiAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;
		private ArrayList<PoiItem> aroundPois = null;
		private AroundPoiHolder holder = null;

		class AroundPoiHolder {
			public ImageView mPin = null;
			public TextView mTitle = null;
			public TextView mRegCount = null;
			public View mLine = null;
		}

		public AroundPoiAdapter() {
			inflater = LayoutInflater.from(context);
		}

		private void clearRefs() {
			inflater = null;
			aroundPois = null;
			holder = null;
		}

		@Override
		protected void finalize() throws Throwable {
			try {
				clearRefs();
			} finally {
				super.finalize();
			}
		}

		@Override
		public int getCount() {
			return (null != aroundPois ? aroundPois.size() : 0);
		}

		@Override
		public PoiItem getItem(int pos) {
			return aroundPois.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup viewGroup) {
			final PoiItem poi = getItem(pos);

			if (null == convertView) {
				holder = new AroundPoiHolder();

				convertView = inflater.inflate(LayoutRes.kn_mainmapview_list_item, null);

				holder.mPin = (ImageView) convertView.findViewById(IdRes.mainmap_item_image);
				holder.mPin.setVisibility(View.GONE);

				holder.mTitle = (TextView) convertView.findViewById(IdRes.mainmap_item_name);

				holder.mRegCount = (TextView) convertView.findViewById(IdRes.mainmap_item_reg_count);
				holder.mRegCount.setVisibility(View.VISIBLE);

				NaviUtil.setTypeFont(holder.mTitle, context);
				NaviUtil.setTypeFont(holder.mRegCount, context);

				holder.mLine = convertView.findViewById(IdRes.mainmap_item_line);

				// LayoutParams here means RelativeLayout.LayoutParams, inherited through the outer
				// class, so this cast needs the title's parent to sit inside a RelativeLayout in
				// the item layout.
				LinearLayout layout = (LinearLayout) holder.mTitle.getParent();
				LayoutParams params = (LayoutParams) layout.getLayoutParams();
				params.rightMargin = (int) context.getResources().getDimension(DimenRes.layout_navi_margin_5);

				layout.setLayoutParams(params);

				convertView.setTag(holder);
			} else {
				holder = (AroundPoiHolder) convertView.getTag();
			}

			String title = poi.mPoiName;
			// Counts above 999 are capped. For example, 1500 becomes "999+" and 42 becomes "42",
			// and the result is inserted into the format resource string.
			holder.mRegCount.setText(String.format(context.getResources().getString(ResourceString.knnavimainmapview_format_reg_count), poi.mRegCount > 999 ? "999+" : poi.mRegCount + ""));
			holder.mTitle.setText(title);

			if (pos == aroundPois.size() - 1) {
				holder.mLine.setVisibility(View.GONE);
			} else {
				holder.mLine.setVisibility(View.VISIBLE);
			}

			return convertView;
		}

		public void setItem(ArrayList<PoiItem> aroundPois) {
			if (null == this.aroundPois)
				this.aroundPois = new ArrayList<PoiItem>();

			this.aroundPois.clear();
			this.aroundPois.addAll(aroundPois);
		}

	}

	/**
	 * Edit-mode rows that show each point's name with an on or off check image.
	 */
	private class CheckedPoiAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;
		private ArrayList<EditPoint> checkedPois = null;
		private CheckedPoiHolder holder = null;

		class CheckedPoiHolder {
			public LinearLayout mEmptyLayout = null;
			public ImageView mPin = null;
			public TextView mTitle = null;
			public View mLine = null;
		}

		public CheckedPoiAdapter() {
			inflater = LayoutInflater.from(context);
		}

		private void clearRefs() {
			inflater = null;
			checkedPois = null;
			holder = null;
		}

		@Override
		protected void finalize() throws Throwable {
			try {
				clearRefs();
			} finally {
				super.finalize();
			}
		}

		@Override
		public int getCount() {
			return (null != checkedPois ? checkedPois.size() : 0);
		}

		@Override
		public EditPoint getItem(int pos) {
			return checkedPois.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup viewGroup) {
			final EditPoint pin = getItem(pos);

			if (null == convertView) {
				holder = new CheckedPoiHolder();

				convertView = inflater.inflate(LayoutRes.kn_mainmapview_list_item, null);

				holder.mPin = (ImageView) convertView.findViewById(IdRes.mainmap_item_image);
				holder.mTitle = (TextView) convertView.findViewById(IdRes.mainmap_item_name);
				NaviUtil.setTypeFont(holder.mTitle, context);
				holder.mLine = convertView.findViewById(IdRes.mainmap_item_line);
				holder.mEmptyLayout = (LinearLayout) convertView.findViewById(IdRes.mainmap_item_empty_box);
				// The empty box in the shared item layout is hidden for these rows.
				holder.mEmptyLayout.setVisibility(View.GONE);

				convertView.setTag(holder);
			} else {
				holder = (CheckedPoiHolder) convertView.getTag();
			}

			String title = pin.mPoi.name;

			holder.mTitle.setText(title);

			if (pos == checkedPois.size() - 1) {
				holder.mLine.setVisibility(View.GONE);
			} else {
				holder.mLine.setVisibility(View.VISIBLE);
			}

			String pinImg = "";
			if (pin.mIsChecked) {
				pinImg = "on";
			} else {
				pinImg = "off";
			}

			// The image key is "map_list_check_on" for a checked row and "map_list_check_off"
			// otherwise.
			holder.mPin.setImageBitmap(NaviSdkContext.getInstance().getKNImagePool().getBitmap("map_list_check_" + pinImg));

			return convertView;
		}

		/**
		 * The list is a copy, but it holds the same EditPoint objects as the outer checkedPois, so
		 * a flag toggled through either list shows in both.
		 */
		public void setItem(ArrayList<EditPoint> checkedPois) {
			if (null == this.checkedPois)
				this.checkedPois = new ArrayList<KNNaviViewComponent_MainMapView.EditPoint>();

			this.checkedPois.clear();
			this.checkedPois.addAll(checkedPois);
		}

	}

	/**
	 * Rebuilds checkedPois from the given points and shows them as the edit-mode list. EditPoint
	 * is an inner class, so each entry is created through a KNNaviViewComponent_MainMapView
	 * instance.
	 */
	private void updateDeleteList(ArrayList<RouteDestination> lists, Rect rect) {
		// 현재 지우려고 하는 vis 표시.
		if (null == checkedPois) {
			checkedPois = new ArrayList<EditPoint>();
		}
		checkedPois.clear();

		for (int i = 0; i < lists.size(); i++)
			checkedPois.add(new KNNaviViewComponent_MainMapView(getContext()).new EditPoint(lists.get(i)));

		// The adapter gets its rows before showList runs, so the notifyDataSetChanged call there
		// draws them.
		checkedPoiAdapter.setItem(checkedPois);
		// showList receives the destinations, so currentItems holds RouteDestination objects here,
		// not EditPoints.
		showList(lists, rect);
	}

	/**
	 * True if at least one row is checked; false when checkedPois is null or empty.
	 */
	private boolean getRemoveListCheck() {
		if (null != checkedPois) {
			for (int i = 0; i < checkedPois.size(); i++) {
				if (checkedPois.get(i).mIsChecked)
					return true;
			}
		}

		return false;
	}

	/**
	 * Sizes the popup for the current mode and item count, positions it next to rect, attaches the
	 * matching adapter and makes it visible. The width depends on the mode, and any other mode
	 * falls back to MATCH_PARENT.
	 */
	private <T> void showList(ArrayList<T> objects, Rect rect) {
		MapViewMode mapMode = mapView.getMapMode();

		int w = LayoutParams.MATCH_PARENT;
		currentItems = (ArrayList<Object>) objects;
		switch (mapMode) {

		case MAPVIEWMODE_BEEHIVE: {
			w = (int) getResources().getDimension(DimenRes.layout_navi_margin_120);

			break;
		}
		case MAPVIEWMODE_AROUND: {
			w = (int) getResources().getDimension(DimenRes.layout_navi_margin_182);

			break;
		}

		case MAPVIEWMODE_BEEHIVE_EDIT: {
			w = (int) getResources().getDimension(DimenRes.layout_navi_margin_140);
			break;
		}

		default:
			break;
		}

		// Two 2.5 margins form the fixed top and bottom padding of the popup.
		int h = (int) getResources().getDimension(DimenRes.layout_navi_margin_2_5);
		h += (int) getResources().getDimension(DimenRes.layout_navi_margin_2_5);

		int itemH = 0;

		// Below five items the height grows with the count plus a small extra. For example, 2
		// items give 2 × margin_40 + margin_2_3, and 4 items give 4 × margin_40 + margin_5_5.
		if (objects.size() < 5) {
			itemH = (int) getResources().getDimension(DimenRes.layout_navi_margin_40);

			itemH *= objects.size();

			if(objects.size() < 3)
				itemH += (int) context.getResources().getDimension(DimenRes.layout_navi_margin_2_3);
			else if(objects.size() < 4)
				itemH += (int) context.getResources().getDimension(DimenRes.layout_navi_margin_3_5);
			else
				itemH += (int) context.getResources().getDimension(DimenRes.layout_navi_margin_5_5);
		} else
			// five or more items: fixed list height
			itemH = (int) getResources().getDimension(DimenRes.layout_navi_margin_190);

		h += itemH;
		
		listLayoutParams = new LayoutParams(w, h);
		int horizontalRootMargin = (int) getResources().getDimension(DimenRes.layout_navi_margin_5);
		int x = horizontalRootMargin;
		int y = horizontalRootMargin;

		// orientation 0: list centered above or below the point, otherwise beside it
		if (KNUtils.getScreenOrientation(getContext()) != 0) {
			int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
			int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
			x = horizontalRootMargin;
			int statusbarHeight = (int) context.getResources().getDimension(DimenRes.status_bar_height);
			// The popup goes on the side with more room. If the space left of rect is larger, it
			// ends horizontalRootMargin before rect.left; otherwise it starts that margin after
			// rect.right.
			if (rect.left > (screenWidth - rect.right)) {
				x = rect.left - horizontalRootMargin - w;
			} else {
				x = rect.right + horizontalRootMargin;
			}

			// The popup is centered vertically on rect's center and then clamped. With
			// screenHeight 1000, h 300 and a center at 900, y is first 750, but 900 > 850, so y
			// becomes 1000 − 300 − margin − status bar height.
			if ((rect.top + rect.height() / 2) > (screenHeight / 2)) {
				y = (rect.top + rect.height() / 2) - (h / 2);
				if ((rect.top + rect.height() / 2) > (screenHeight - (h / 2)))
					y = screenHeight - h - horizontalRootMargin - statusbarHeight;
			} else {
				y = (rect.top + rect.height() / 2) - (h / 2);
				if ((rect.top + rect.height() / 2) < (h / 2))
					y = horizontalRootMargin;
			}
			
		} else {

			// The popup is centered horizontally on rect's center and clamped to the edges. With w
			// 400 and a center at 100, 100 < 200, so x is set to the margin.
			x = rect.left + rect.width() / 2;
			if (x < w / 2) {
				x = horizontalRootMargin;
			} else {
				x = (rect.left + rect.width() / 2) - (w / 2);
				int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
				if (screenWidth - (rect.left + rect.width() / 2) < w / 2) {
					x = screenWidth - horizontalRootMargin - w;
				}
			}

			// The popup goes above rect when rect.top is at least h, otherwise below rect.bottom;
			// in both cases it keeps the margin as a gap.
			y = rect.top;

			if (y < h) {
				y = rect.bottom;
				y = horizontalRootMargin + y;
			} else{
				y = y - h;
				y = y - horizontalRootMargin;
				
			}
		}

		// In around mode the popup is kept at least margin_70 from the left edge.
		if (MapViewMode.MAPVIEWMODE_AROUND == mapMode) {
			int leftMargin = (int) getResources().getDimension(DimenRes.layout_navi_margin_70);
			if (x < leftMargin) {
				x = leftMargin;
			}
		}

		// x and y become the left and top margins inside this RelativeLayout; the right and bottom
		// margins stay 0.
		listLayoutParams.setMargins(x, y, 0, 0);

		listContainer.setLayoutParams(listLayoutParams);

		// setAdapter is called only when a different adapter is attached; the data is refreshed in
		// every case.
		switch (mapMode) {

		case MAPVIEWMODE_BEEHIVE: {
			if (listView.getAdapter() != beehivePoiAdapter)
				listView.setAdapter(beehivePoiAdapter);
			beehivePoiAdapter.notifyDataSetChanged();

			break;
		}
		case MAPVIEWMODE_AROUND: {

			if (listView.getAdapter() != aroundPoiAdapter)
				listView.setAdapter(aroundPoiAdapter);
			aroundPoiAdapter.notifyDataSetChanged();

			break;
		}

		case MAPVIEWMODE_BEEHIVE_EDIT: {

			if (listView.getAdapter() != checkedPoiAdapter)
				listView.setAdapter(checkedPoiAdapter);
			checkedPoiAdapter.notifyDataSetChanged();

			break;
		}

		default:
			break;
		}

		// The popup always opens scrolled to the first row.
		listView.setSelection(0);
		listContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * Acts only while the popup is visible. It removes every point held by checkedPoiAdapter from
	 * the map's edit list and then clears the map's top pin.
	 */
	private void hideList() {
		if (null != listContainer && listContainer.getVisibility() == View.VISIBLE) {
			listContainer.setVisibility(View.GONE);

			for (int i = 0; i < checkedPoiAdapter.getCount(); i++) {
				EditPoint pin = checkedPoiAdapter.getItem(i);

				if (null != mapView)
					mapView.removeFromEditPointList(pin);
			}

			if (null != mapView) {
				mapView.clearListTopPin();
			}
		}
	}

	/**
	 * Installed on the map by setMainMapListener. Each callback does the local list work first and
	 * then forwards to mainMapListener when one is set.
	 */
	private MainMapListener deleteListViewListener = new MainMapListener() {

		@Override
		public void mainMapPointDelete(RouteDestination beehivePoi, Rect rect) {

		}

		@Override
		public void mainMapDoubleTab() {
			// A double tap in beehive or edit mode moves to the current location, which also hides
			// the list; other modes only forward the event.
			switch (mapView.getMapMode()) {

			case MAPVIEWMODE_BEEHIVE: {
				moveCurLocation();
				break;
			}

			case MAPVIEWMODE_BEEHIVE_EDIT: {
				moveCurLocation();
				break;
			}

			default:
				break;
			}

			if (null != mainMapListener) {
				mainMapListener.mainMapDoubleTab();
			}
		}

		@Override
		public void longTouchEvent() {
			if (null != mainMapListener)
				mainMapListener.longTouchEvent();
		}

		@Override
		public void mainMapEditMode(boolean editMode) {
			if (null != mainMapListener) {
				mainMapListener.mainMapEditMode(editMode);
			}
		}

		@Override
		public void mainMapPointSelect(Object data) {
			hideList();
			if (null != mainMapListener) {
				mainMapListener.mainMapPointSelect(data);
			}
		}

		@Override
		public void mainMapPointNonSelect() {
			// After hiding, every check mark is cleared, so the next edit list starts unchecked.
			hideList();

			if (null != checkedPois) {
				for (EditPoint poi : checkedPois) {
					poi.mIsChecked = false;
				}
			}

			if (null != mainMapListener)
				mainMapListener.mainMapPointNonSelect();
		}

		@Override
		public void mainMapPointSelectAfter(Object data) {
			hideList();

			if (null != mainMapListener) {
				mainMapListener.mainMapPointSelectAfter(data);
			}
		}

		@Override
		public void mainMapPointSelectList(ArrayList<?> objects, Rect rect) {
			// Null or empty lists open no popup and are not forwarded.
			if (null == objects || objects.isEmpty())
				return;

			// Edit mode loads no adapter here; its rows arrive through mainMapPointDeleteList.
			switch (mapView.getMapMode()) {

			case MAPVIEWMODE_BEEHIVE: {
				beehivePoiAdapter.setItem((ArrayList) objects);

				break;
			}
			case MAPVIEWMODE_AROUND: {
				aroundPoiAdapter.setItem((ArrayList) objects);

				break;
			}

			default:
				break;
			}
			showList(objects, rect);

			if (null != mainMapListener) {
				mainMapListener.mainMapPointSelectList(objects, rect);
			}
		}

		@Override
		public void mainMapPointDeleteList(ArrayList<?> objects, Rect rect) {

			// The cast requires the map to pass RouteDestination items in this callback.
			updateDeleteList((ArrayList<RouteDestination>) objects, rect);

			int cnt = mapView.getCheckRemovePoint().size(); // 삭제예정인 지역
			if (null != mainMapListener) {
				if (0 < cnt)
					mainMapListener.mainMapPointDeleteEnable(true);
				else {
					mainMapListener.mainMapPointDeleteEnable(getRemoveListCheck());
				}
			}
		}

		@Override
		public void mainMapDeletePoint(RouteDestination beehivePoi) {

		}

		@Override
		public void mainMapDeleteList(ArrayList<RouteDestination> objects) {

		}

		@Override
		public void mainMapPointDeleteEnable(boolean isEnable) {
			if (null != mainMapListener) {
				// True passes through unchanged. False is replaced by getRemoveListCheck, so
				// delete stays enabled while any list row is still checked.
				mainMapListener.mainMapPointDeleteEnable(isEnable ? isEnable : getRemoveListCheck());
			}
		}

	};

	public void moveCurLocation() {
		hideList();
		mapView.moveCurLocation();
	}

	public void moveToBaseLocation() {
		hideList();
		mapView.moveToBaseLocation();
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
        // Registers a layout listener that removes itself, so once the map is laid out in the new
        // configuration, the popup is placed again.
        mapView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
	}

	public void oneShotScale() {
		mapView.setOneShotScale();
	}

	public void requestMap() {
		mapView.requestMap();
	}

	/**
	 * Does nothing without a listener. It collects the checked list rows plus the map's removal
	 * points, sends them as one list, resets both edit states and hides the list.
	 */
	public void selectItemDelete() {
		if (null != mainMapListener) {
			ArrayList<RouteDestination> results = new ArrayList<RouteDestination>();

			if (null != checkedPois) {
				for (int i = 0; i < checkedPois.size(); i++) {
					if (checkedPois.get(i).mIsChecked) {
						results.add(checkedPois.get(i).mPoi);
					}
				}
			}

			results.addAll(mapView.getCheckRemovePoint());
			mainMapListener.mainMapDeleteList(results);

			if (null != checkedPois)
				checkedPois.clear();

			// hideList runs after checkedPois is cleared but loops over checkedPoiAdapter's own
			// copy, so it still removes those points from the map's edit list.
			mapView.initEditArrayList();

			hideList();
		}
	}

	public void setAroundListSetting(KatechManager.PoiCategoryCode aroundType, ArrayList<PoiItem> lists) {
		hideList();
		mapView.setAroundListSetting(aroundType, lists);
	}

	public void setBasePos(Point pos, int basePostype) {
		mapView.setBasePos(pos, basePostype);
	}

	public void setBeehiveListSetting(ArrayList<RouteDestination> lists) {
		hideList();
		mapView.setBeehiveListSetting(lists);
	}

	/**
	 * The map is requested again after the mode changes.
	 */
	public void setEditMode(boolean editMode) {
		hideList();
		mapView.setEditMode(editMode);
		requestMap();
	}

	/**
	 * Must be called before map events can reach the caller. The map itself always receives
	 * deleteListViewListener, which forwards to the listener given here.
	 */
	public void setMainMapListener(MainMapListener mainMapListener) {
		this.mainMapListener = mainMapListener;
		mapView.setMainMapListener(deleteListViewListener);
	}

	public void setMapMode(MapViewMode mapMode) {
		mapView.setMapMode(mapMode);
	}

	public void setNightMode(boolean nightMode) {
		hideList();
		mapView.setNightMode(nightMode);
	}

	/**
	 * Does not touch the map. It sets the static delegate, clears the shared routeInfo and starts
	 * KNRouteInfoActivity with both flags false; the result returns to ac under requestCode.
	 */
	public void setSaveMode(RouteInfoDelegate delegate, Activity ac, int requestCode) {
		hideList();

		KNRouteInfoActivity.delegate = delegate;
		NaviSdkContext.getInstance().getKNCommonRefer().routeInfo = null;

		Intent intent = new Intent(ac, KNRouteInfoActivity.class);
		intent.putExtra("SIMUL", false);
		intent.putExtra("DESTROUTEINFO", false);
		ac.startActivityForResult(intent, requestCode);
	}

	public void setTrafficMode(boolean trafficMode) {
		hideList();
		mapView.setTrafficMode(trafficMode);
	}

	
	/**
	 * Removes itself first, so it runs once per registration. If the map's selected rect is null
	 * or empty, the popup keeps its old position.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			mapView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
			
			if(listContainer != null && listContainer.getVisibility() == View.VISIBLE && currentItems != null)
			{
				Rect rect = mapView.getSelectPointRect();
				
				if(rect == null || rect.isEmpty())
					return;
				
				showList(currentItems, rect);
			}
		}
	};
}
