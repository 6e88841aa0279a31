/*
 * Draws a horizontal row of lane-guidance images on top of a RelativeLayout that holds an inflated
 * layout. setLaneCodes stores the list and requests a redraw. dispatchDraw then places each lane
 * in a fixed-width slot from left to right, using bitmaps fetched by name from the SDK image pool.
 * Lanes flagged as recommended also get a badge at the bottom of their slot. Thin vertical
 * separators are drawn between adjacent lanes. The night-mode flag picks the background at once
 * and adds the "_n" suffix to image names from the next draw on.
 */
package com.kakao.KakaoNaviSDK.UI.View;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import rf.DimenRes;
import rf.DrawableRes;
import i.f.a.KNSdk;
import rf.LayoutRes;
import i.f.a.p.ImageCache;

import java.util.ArrayList;

public class KNNaviViewComponent_LaneCodeView extends RelativeLayout {
	private boolean nightMode = false;

	private ImageCache cache = null;

	/**
	 * Runs from both constructors; it must set cache before any draw with a non-null lane list,
	 * because dispatchDraw uses cache without a null check.
	 */
	private void initViews(Context context) {
		LayoutInflater mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mView = mLayoutInflater.inflate(LayoutRes.kn_navi_lane_code_view, this, false);

		cache = KNSdk.getInstance().getKNImagePool();

		addView(mView);

		setBackgroundResource(DrawableRes.kn_navi_view_component_lane_code_view_bg_day);
	}

	/**
	 * Resolves a dimension resource to pixels and truncates the float toward zero; it is called on
	 * every draw, not cached.
	 */
	private int getPixelSize(int dimen) {
		Context mContext = getContext();
		Resources r = mContext.getResources();
		return (int)r.getDimension(dimen);
	}

	/**
	 * A null list means nothing is drawn; setLaneCodes stores the caller's list object itself.
	 */
	private ArrayList<Integer> laneCodes = null;

	private Paint paint = new Paint();
	private Path path = new Path();
	private Rect rect = new Rect();
	private RectF rectF = new RectF();

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		// The early return below calls restore, so every exit balances this save.
		canvas.save();

		int strokeThick = getPixelSize(DimenRes.layout_navi_margin_1);
		int angleStroke = getPixelSize(DimenRes.layout_navi_margin_1_2);
		int laneW = getPixelSize(KNNaviViewComponent.KN_NAVICOMPONENT_LANEVIEW_LANE_W);
		int laneH = getPixelSize(KNNaviViewComponent.KN_NAVICOMPONENT_LANEVIEW_LANE_H);
		int starty = getPixelSize(DimenRes.layout_navi_margin_2_5);
		int startx = getPixelSize(DimenRes.layout_navi_margin_2_5);
		int bottomPad = getPixelSize(DimenRes.layout_navi_margin_3);
		int imagePad = getPixelSize(DimenRes.layout_navi_margin_3);

		if(null == laneCodes) {
			canvas.restore();
			return;
		}

		rect.top = starty;
		rect.bottom = starty + laneH;
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setColor(Color.parseColor(nightMode ? "#4A5157" : "#F4F4F4"));
		path.reset();

		boolean isAllRecommend = false;
		for(int i=0; i<laneCodes.size(); i++) {
			isAllRecommend = false;
			// Slot i begins at startx plus i lane widths, so with i = 2 the left edge is startx +
			// 2 * laneW.
			rect.left = startx + (laneW * i);
			rect.right = rect.left + laneW;

			// The remainder drops the recommend flag from the image name: a code of 100012 gives
			// "lane_12" and is also treated as recommended below.
			String laneImg = String.format("lane_%d", laneCodes.get(i) % 100000);
			String laneRecomm = "kn_navi_view_component_lane_code_view";
			if(nightMode) {
				laneImg += "_n";
			}
			// The badge image depends on position: the first lane uses "_left", the last uses
			// "_right" and any other uses "_under". A single lane counts as first, so it gets
			// "_left".
			if(laneCodes.get(i) >= 100000) {
				isAllRecommend = true;

				if(i == 0) {
					laneRecomm += "_left";
				}
				else if(i == laneCodes.size() - 1) {
					laneRecomm += "_right";
				}
				else {
					laneRecomm += "_under";
				}

				if(nightMode) {
					laneRecomm += "_n";
				}
			}

			// A name missing from the pool returns null and that lane image is skipped without
			// error.
			Bitmap img = cache.getBitmap(laneImg);
			if(null != img) {
				// Centers an image of width margin_21 in the slot, x = left + (laneW - margin_21)
				// / 2, and offsets it margin_3 down from the slot top.
				int addW = laneW - getPixelSize(DimenRes.layout_navi_margin_21);
				addW = addW / 2;
				int src_x = rect.left + addW;

				addW = getPixelSize(DimenRes.layout_navi_margin_3);
				int src_y = rect.top + addW;

				canvas.drawBitmap(img, src_x, src_y, paint);
			}

			if(isAllRecommend) {
				img = cache.getBitmap(laneRecomm);
				if(null != img) {
					// Edge badges use margin_15 by margin_16 and middle badges use margin_21 by
					// margin_4. These sizes only position the bitmap, because drawBitmap with x
					// and y draws it at its own size.
					int w = (i == 0 || i == laneCodes.size() - 1) ?
						getPixelSize(DimenRes.layout_navi_margin_15) : getPixelSize(DimenRes.layout_navi_margin_21);
					int h = (i == 0 || i == laneCodes.size() - 1) ?
						getPixelSize(DimenRes.layout_navi_margin_16) : getPixelSize(DimenRes.layout_navi_margin_4);
					// Bottom-aligns the badge, lifting it by starty from the slot bottom.
					int src_y = rect.bottom - (h + starty);
					int src_x;

					// The left badge sits margin_3 inside the slot's left edge, the right badge
					// margin_3 inside its right edge, and a middle badge is centered.
					if(i == 0) {
						src_x = rect.left + getPixelSize(DimenRes.layout_navi_margin_3);
					}
					else if(i == laneCodes.size() - 1) {
						src_x = rect.right - w - getPixelSize(DimenRes.layout_navi_margin_3);
					}
					else {
						src_x = rect.left + (laneW - w) / 2;
					}

					canvas.drawBitmap(img, src_x, src_y, paint);
				}
			}
		}

		// Separators appear only between lanes, so one lane gets none.
		if(laneCodes.size() > 1) {
			path.reset();
			paint.setStrokeCap(Paint.Cap.SQUARE);
			paint.setColor(Color.parseColor(nightMode ? "#42484E" : "#EAEAEA"));
			paint.setStrokeWidth(strokeThick);

			int x = 0, y = 0;
			for(int i=0; i<laneCodes.size(); i++) {
				// The two margin_0_5 terms cancel, so x ends at the right edge of lane i: startx +
				// laneW * (i + 1).
				x = startx + (laneW * i) + getPixelSize(DimenRes.layout_navi_margin_0_5) + laneW;
				x -= getPixelSize(DimenRes.layout_navi_margin_0_5);
				// rect.top still holds starty from the loop above. Each separator runs from
				// strokeThick below that to bottomPad above the slot bottom.
				y = rect.top + strokeThick;
				int py = rect.top + laneH - bottomPad;

				// The last lane has no right-hand neighbour, so n lanes yield n - 1 segments.
				if(i == laneCodes.size() - 1) {
					continue;
				}

				path.moveTo(x, y);
				path.lineTo(x, py);
			}

			// All segments collected in the path are stroked in one call, using the stroke width
			// and square cap set above.
			canvas.drawPath(path, paint);
		}

		canvas.restore();
	}

	/**
	 * postInvalidate lets this be called from a non-UI thread; the drawing happens later on the UI
	 * thread.
	 */
	public void setLaneCodes(ArrayList<Integer> laneCodes) {
		this.laneCodes = laneCodes;
		postInvalidate();
	}

	/**
	 * The background changes at once, but the image names only pick up "_n" on the next
	 * dispatchDraw. This method does not trigger that draw itself.
	 */
	public void setNightMode(boolean nightMode) {
		this.nightMode = nightMode;
		setBackgroundResource(nightMode ?
			DrawableRes.kn_navi_view_component_lane_code_view_bg_night : DrawableRes.kn_navi_view_component_lane_code_view_bg_day);
	}

	public KNNaviViewComponent_LaneCodeView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initViews(context);
	}

	public KNNaviViewComponent_LaneCodeView(Context context) {
		super(context);

		initViews(context);
	}

}
