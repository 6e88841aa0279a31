/*
 * Draws one segment of a vertical traffic strip: a colored bar down the view with an optional
 * round marker at its vertical center. Callers pass traffic levels to setTopColor and
 * setBottomColor for the upper and lower halves, and the marker kind and highlight to
 * checkLastPoint. Each setter only stores its value, and onDraw reads these together with the size
 * that onSizeChanged recorded. Until a size change arrives, width and height stay 0, so the bars
 * have no height and markers sit at the origin.
 */
package com.kakao.KakaoNaviSDK.UI.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import rf.ColorRes;
import rf.DimenRes;

public class TrafficLineItemView extends View {
    /**
     * POINT_START and POINT_END each draw a marker with a bar on one half only; any other value,
     * including the initial 0, takes the middle-segment branch in onDraw.
     */
    public static final int POINT_END = 3;

    public static final int POINT_MID = 2;

    public static final int POINT_START = 1;

    /**
     * Both colors start as the "none" traffic color, so an unset segment takes the equal-colors
     * branch and draws as one plain bar.
     */
    private int topColor;

    private int bottomColor;

    private int width;

    private int height;

    private int pointType;

    /**
     * When true, the marker's outer ring uses the selection color instead of white.
     */
    private boolean selected;

    /**
     * All three constructors set the same defaults after super, so a changed default must be
     * changed in each.
     */
    public TrafficLineItemView(Context context) {
        super(context);
        this.topColor = getResources().getColor(ColorRes.traffic_none);
        this.bottomColor = getResources().getColor(ColorRes.traffic_none);
        this.width = 0;
        this.height = 0;
        this.pointType = 0;
        this.selected = false;
    }

    public TrafficLineItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.topColor = getResources().getColor(ColorRes.traffic_none);
        this.bottomColor = getResources().getColor(ColorRes.traffic_none);
        this.width = 0;
        this.height = 0;
        this.pointType = 0;
        this.selected = false;
    }

    public TrafficLineItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.topColor = getResources().getColor(ColorRes.traffic_none);
        this.bottomColor = getResources().getColor(ColorRes.traffic_none);
        this.width = 0;
        this.height = 0;
        this.pointType = 0;
        this.selected = false;
    }

    // Maps a traffic level (0 = red ... 4 = none) to its color; unknown levels give 0.
    private int trafficColor(int trafficLevel) {
        // Level 0 reaches the break and falls through to the red return after the switch; the 0
        // returned for other levels is, as an Android color int, fully transparent.
        switch (trafficLevel) {
            default:
                return 0;
            case 4:
                return getResources().getColor(ColorRes.traffic_none);
            case 3:
                return getResources().getColor(ColorRes.traffic_green);
            case 2:
                return getResources().getColor(ColorRes.traffic_yellow);
            case 1:
                return getResources().getColor(ColorRes.traffic_orange);
            case 0:
                break;
        }
        return getResources().getColor(ColorRes.traffic_red);
    }

    /**
     * Stores the marker kind and highlight only and requests no redraw, so they appear at the next
     * onDraw.
     */
    public void checkLastPoint(int pointType, boolean selected) {
        this.pointType = pointType;
        this.selected = selected;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The margin_4 dimension is both the bar's left edge and its width, so the bar spans x = m
        // to 2m; a 6 px dimension gives a bar from 6 to 12.
        int i = (int) getResources().getDimension(DimenRes.layout_navi_margin_4);
        float lineWidth = i;
        float lineLeft = i;
        int innerRadius = (int) getResources().getDimension(DimenRes.layout_navi_margin_6);
        int outerRadius = (int) getResources().getDimension(DimenRes.layout_navi_margin_8);
        float lineRight = i + lineWidth;
        // i is reused from here on as the color of the marker's outer ring
        if (this.selected) {
            i = getResources().getColor(ColorRes.bg_dest_section_view_select);
        } else {
            // -1 is 0xFFFFFFFF, which Android reads as opaque white.
            i = -1;
        }

        // The start marker gets only the upper half bar, ending at the marker center; the rect is
        // drawn first so the circles cover its end. height / 2 is integer division, so 41 gives
        // 20.
        if (this.pointType == POINT_START) {
            paint.setColor(this.topColor);
            canvas.drawRect(lineLeft, 0.0F, lineRight, (float) (this.height / 2), paint);
            paint.setColor(i);
            // The outer circle is drawn before the inner one so the inner fills its middle,
            // leaving a ring of width outer minus inner radius in color i around a dot in the
            // segment color.
            canvas.drawCircle((float) (this.width / 2), (float) (this.height / 2), outerRadius, paint);
            paint.setColor(this.topColor);
            canvas.drawCircle((float) (this.width / 2), (float) (this.height / 2), innerRadius, paint);
        } else if (this.pointType == POINT_END) {
            // The end marker mirrors the start one: the lower half bar from center to bottom, with
            // the dot in bottomColor.
            paint.setColor(this.bottomColor);
            canvas.drawRect(lineLeft, (float) (this.height / 2), lineRight, (float) this.height, paint);
            paint.setColor(i);
            canvas.drawCircle((float) (this.width / 2), (float) (this.height / 2), outerRadius, paint);
            paint.setColor(this.bottomColor);
            canvas.drawCircle((float) (this.width / 2), (float) (this.height / 2), innerRadius, paint);
        } else {
            // A middle segment whose halves differ shows both half bars and a marker whose dot
            // takes the upper color, marking where the traffic level changes.
            if (this.topColor != this.bottomColor) {
                paint.setColor(this.topColor);
                canvas.drawRect(lineLeft, 0.0F, lineRight, (float) (this.height / 2), paint);
                paint.setColor(this.bottomColor);
                canvas.drawRect(lineLeft, (float) (this.height / 2), lineRight, (float) this.height, paint);
                paint.setColor(i);
                canvas.drawCircle((float) (this.width / 2), (float) (this.height / 2), outerRadius, paint);
                paint.setColor(this.topColor);
                canvas.drawCircle((float) (this.width / 2), (float) (this.height / 2), innerRadius, paint);
            } else {
                paint.setColor(this.topColor);
                // Equal halves draw one full-height bar over the middle third of the width, from
                // 30 to 60 for a 90 px view, with no marker and without the margin-based bar
                // position.
                canvas.drawRect((float) (this.width / 3), 0.0F, (float) (this.width * 2 / 3), (float) this.height, paint);
            }
        }
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // onDraw takes every size from these two fields, so they must be set before the first
        // meaningful draw.
        this.width = w;
        this.height = h;
    }

    /**
     * Takes a traffic level, not a color; trafficColor resolves it here and only the resulting
     * color is stored.
     */
    public void setBottomColor(int trafficLevel) {
        this.bottomColor = trafficColor(trafficLevel);
    }

    public void setTopColor(int trafficLevel) {
        this.topColor = trafficColor(trafficLevel);
    }
}
