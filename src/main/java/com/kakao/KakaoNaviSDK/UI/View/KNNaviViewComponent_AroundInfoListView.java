/*
 * Popup list of nearby points of interest, anchored to a point on the map screen.
 * setAroundInfoItems stores the anchor and the list, sorts the list in place, hands it to the
 * adapter, then sizes, places and shows the view. close passes nulls, which makes canShow fail so
 * that the show call hides the view. updateBounds computes a cached rectangle above the anchor,
 * clamped to the screen sides and a top limit, and setFrame turns it into layout params. Tapping a
 * row passes the matching PoiItem to the AroundInfoListListener.
 */
package com.kakao.KakaoNaviSDK.UI.View;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import rf.DimenRes;
import rf.IdRes;
import rf.LayoutRes;
import i.f.a.NaviUtil;
import i.f.a.a.b.NaviTypes;
import i.f.a.a.b.PoiItem;
import i.f.a.a.c.AroundInfoListListener;
import i.f.a.a.c.KNLayoutRes;
import i.f.a.a.c.KNNaviDelegate;

import java.util.ArrayList;
import java.util.Collections;

public class KNNaviViewComponent_AroundInfoListView extends KNNaviViewComponent {

    private AroundInfoListListener listener = null;
    private ListView listView = null;
    private AroundInfoAdapter adapter = null;
    private ArrayList<PoiItem> items = null;
    /**
     * Screen point the popup hangs from; it is rescaled when the orientation flips.
     */
    private Point anchorPoint = null;
    /**
     * Cached placement, where null means updateBounds must recompute it. It is cleared when new
     * items arrive and when the orientation changes.
     */
    private Rect bounds = null;
    /**
     * Orientation seen at the last bounds check, used to detect a rotation.
     */
    private boolean lastPortrait = true;

    /**
     * These are static, so every instance shares the sizes. itemWidth is set in initialize and
     * itemHeight in updateBounds, and itemHeight holds the height of the whole list rather than of
     * one row.
     */
    private static int itemWidth;
    private static int itemHeight;

    public KNNaviViewComponent_AroundInfoListView(Context context) {
        super(context);
    }

    public KNNaviViewComponent_AroundInfoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initWithListener(AroundInfoListListener listener) {
        this.listener = listener;
    }

    private void bindListView(View view) {
        this.listView = (ListView)view.findViewById(IdRes.kn_navi_around_info_list_lv_list);
    }

    private void updateBounds() {
        // With no anchor and no items, as after close, there is nothing to place and the previous
        // bounds are kept.
        if (this.anchorPoint == null && this.items == null) {
            return;
        }

        int width = this.getContext().getResources().getDisplayMetrics().widthPixels;
        int height = this.getContext().getResources().getDisplayMetrics().heightPixels;

        // Orientation 체크.
        if (lastPortrait != this.delegate.isPortrait()) {
            // On rotation the display metrics are already the new ones, so the anchor is scaled by
            // the swapped ratio. Going from 1080x1920 portrait to 1920x1080 landscape, an anchor
            // at (540, 960) becomes (540/1080*1920, 960/1920*1080) = (960, 540).
            lastPortrait = this.delegate.isPortrait();
            bounds = null;
            Point s = new Point();
            s.x = (int)(this.anchorPoint.x / (float)height * (float)width);
            s.y = (int)(this.anchorPoint.y / (float)width * (float)height);
            this.anchorPoint = new Point(s);
        }

        if (bounds != null) {
            return;
        }

        // On Lollipop and later the status bar height is added to the top limit.
        int dy = NaviUtil.getIsUpperLollipop() ? delegate.getStatusBarHeight() : 0;
        int gap = getDimensionPixelSize(DimenRes.layout_navi_margin_5);
        int top = gap + dy;


        // Outside Safety mode in portrait, the top limit moves below the route guidance view: its
        // portrait height plus either the status bar height or the guidance gap. Otherwise the
        // limit stays at the gap plus the status bar offset.
        if (delegate.naviMode() != NaviTypes.NaviMode.kNNaviMode_Safety) {
            if (this.delegate.isPortrait()) {
                top = gap + (this.getDimensionPixelSize(KNNaviViewComponent.KN_NAVICOMPONENT_RGVIEW_PORTRAIT_H) + (NaviUtil.getIsUpperLollipop()?this.delegate.getStatusBarHeight():this.getDimensionPixelSize(KNNaviViewComponent.KN_NAVICOMPONENT_RGVIEW_PORTRAIT_H_GAP)));
            }
            else {
                top = gap + dy;
            }
        }

        int itemHalfWidth = this.itemWidth / 2;


        // The popup sits above the anchor, with its bottom edge two gaps higher than the anchor
        // point.
        int bottom = this.anchorPoint.y - gap*2;
        this.itemHeight = getDimensionPixelSize(DimenRes.layout_navi_margin_40);

        // Up to four items, the height is one 40 resource per row plus the 2_3 extra, so three
        // items give 3 x h40 + h2_3. From five items on, the height is fixed at the 180 resource.
        if (this.items.size() < 5) {
            this.itemHeight *= this.items.size();
            this.itemHeight += getDimensionPixelSize(DimenRes.layout_navi_margin_2_3);
        }
        else {
            this.itemHeight = getDimensionPixelSize(DimenRes.layout_navi_margin_180);
        }



        // Centered horizontally on the anchor, itemWidth wide.
        Rect r = new Rect( this.anchorPoint.x - itemHalfWidth, bottom - this.itemHeight, this.anchorPoint.x + itemHalfWidth, bottom);


        this.bounds = r;

        int ml = gap;
        int mr = width - gap;

        // Horizontal clamping keeps a one-gap margin on each side of the screen.
        if (this.bounds.left < ml) {
            this.bounds.offset(ml - this.bounds.left, 0);
        }
        if (this.bounds.right > mr) {
            this.bounds.offset(-(this.bounds.right - mr), 0);
        }

        // When the popup would rise past the top limit it is pushed down. If it then covers the
        // anchor, it moves further so its top sits at the anchor and the list hangs below the
        // point instead.
        if (this.bounds.top < top) {
            this.bounds.offset(0, top - this.bounds.top);
            if (this.bounds.contains(this.anchorPoint.x, this.anchorPoint.y)) {
                this.bounds.offset(0, this.anchorPoint.y - this.bounds.top);
            }
        }

    }

    protected void initialize(Context context, KNNaviDelegate delegate) {
        super.initialize(context, delegate);

        // Placed with FromTop in portrait and FromRight in landscape.
        appearActionPortrait = AppearAction.KNNaviViewComponentAppearAction_FromTop;
        appearActionLandscape = AppearAction.KNNaviViewComponentAppearAction_FromRight;

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(LayoutRes.kn_navi_around_info_list_view, this, false);

        NaviUtil.setTypeFont(view, context);

        this.itemWidth = getDimensionPixelSize(DimenRes.layout_navi_margin_182);
        // The base initialize sets delegate just above, so it can be queried here.
        lastPortrait = this.delegate.isPortrait();

        bindListView(view);

        this.addView(view);
        this.setFrame();
    }

    /**
     * Any non-null list qualifies, even an empty one.
     */
    @Override
    protected boolean canShow() {
        return (this.items != null);
    }

    protected void setFrame() {

        this.updateBounds();

        // Edits this view's existing layout params in place rather than creating new ones, so they
        // must already be RelativeLayout params.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.getLayoutParams();

        int gap = (int) getResources().getDimension(DimenRes.layout_navi_margin_2_5);

        params.width = this.itemWidth;
        // Adds a 2.5 resource gap above and below the list height computed by updateBounds.
        params.height = this.itemHeight + gap*2;

        // Without computed bounds, the previous margins stay.
        if (this.bounds != null) {
            params.leftMargin = this.bounds.left;
            params.topMargin = this.bounds.top;
        }

        this.setLayoutParams(params);
    }

    public void close() {

        // Nulls clear the items, so the show(true) at the end of setAroundInfoItems turns into a
        // hide.
        this.setAroundInfoItems(null, null);

    }

    public void setAroundInfoItems(Point point, ArrayList<PoiItem> items) {
        this.anchorPoint = point;
        // The anchor is updated even when the same list instance is passed again, but in that case
        // nothing is laid out again or shown.
        if (this.items == items) return;

        this.items = items;

        // Sorted in place, so the caller's list is reordered too; this relies on PoiItem's natural
        // ordering.
        if (this.items != null && this.items.size()>0) Collections.sort(this.items);

        this.bounds = null;

        // The adapter is created once and reused. It keeps a reference to the list rather than a
        // copy, which is why row positions match this.items in onClick.
        if (this.adapter == null) this.adapter = new AroundInfoAdapter(this.getContext());
        if (this.listView != null) this.listView.setAdapter(this.adapter);

        this.adapter.setListItems(items);
        this.adapter.notifyDataSetChanged();

        // Bounds were cleared above, so setFrame recomputes the placement for the new anchor and
        // item count before the view is shown.
        this.setFrame();
        this.show(true, null);
    }

    /**
     * Unlike the base show, this ignores requireDelegate, the delegate veto and the slot check, so
     * only canShow can turn a show into a hide. As in the base, the completion is skipped when the
     * state does not change.
     */
    public void show(boolean _show, KNLayoutRes _completion){
        if (_show) {
            if (!this.canShow()) _show = false;
        }
        if (this.show == _show) return;

        this.show = _show;


        if (this.show) {
            if (this.getVisibility() != View.VISIBLE) this.setVisibility(View.VISIBLE);
        }else {
            if (this.getVisibility() != View.GONE) this.setVisibility(View.GONE);
        }

        if (_completion != null) _completion.Completion();

    }

    //adapter for listview
    private class AroundInfoAdapter extends BaseAdapter implements View.OnClickListener {
        private ArrayList<PoiItem> items = null;
        private Context context;
        public AroundInfoAdapter(Context context) {
            super();
            this.context = context;
        }

        public int getItemViewType(int position) {
            return 1;
        }

        public int getCount() {
            if (this.items == null) {
                return 0;
            }
            return items.size();
        }

        public PoiItem getItem(int position) {
            if (this.items == null) {
                return null;
            }
            return items.get(position);
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int pos, View view, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated on every call; the recycled view argument is not reused.
            View item = inflater.inflate(LayoutRes.kn_navi_around_info_list_item_view, parent, false);
            NaviUtil.setTypeFont(item, parent.getContext());

            ItemHolder holder = new ItemHolder(item);
            holder.setTvName(this.items.get(pos).mPoiName);
            // The position stored in the tag lets the shared click handler find the tapped item.
            item.setTag(pos);
            item.setOnClickListener(this);
            // The last row has its background removed and made transparent.
            if(pos == this.items.size()-1){
                item.setBackgroundResource(0);
                item.setBackgroundColor(Color.TRANSPARENT);
            }
            return item;
        }

        public void setListItems(ArrayList<PoiItem> items) {
            this.items = items;
        }

        @Override
        public void onClick(View v) {

            int position = (Integer)v.getTag();
            // Ignores taps whose position lies past the end of the current list, for example after
            // the list was replaced.
            if (this.items != null && position < this.items.size() && items != null) {
                listener.naviAroundInfoListViewNeedsToShowInfo(KNNaviViewComponent_AroundInfoListView.this.items.get(position));
            }

        }
    }

    //adapter 아이템 클래스
    private class ItemHolder {
        private TextView nameView;
        public ItemHolder(View mainView) {
            nameView = (TextView)mainView.findViewById(IdRes.kn_navi_around_info_list_item_tv_name);
        }
        public void setTvName(String latin) {
            this.nameView.setText(latin);
        }
    }
}
