/*
 * Wraps a circle controller for one view name and forwards circle and dimming settings to it.
 * Every call catches RuntimeException and logs its message under "VectorMap" instead of throwing,
 * so callers never see the failure.
 */
package com.kakao.vectormap;

import android.util.Log;

public final class HighlightCircleLayer {
    private String viewName;
    private ICircleController delegate;

    HighlightCircleLayer(String viewName, ICircleController delegate) {
        this.viewName = viewName;
        this.delegate = delegate;
    }

    /**
     * circle 을 새로 추가한다.
     *
     * @param options Circle 옵션
     * @return 생성한 Circle Entity
     */
    public Circle addCircle(CircleOptions options) {
        // Stays null when the delegate throws, so callers receive null on failure.
        Circle ret = null;
        try {
            ret = delegate.addCircle(viewName, options, true);
        } catch (RuntimeException e) {
            // String.valueOf turns a null message into the text "null".
            Log.e("VectorMap", String.valueOf(e.getMessage()));
        }
        return ret;
    }

    /**
     * Each setter forwards to the delegate with this layer's view name.
     */
    public void setEnable(boolean enable) {
        try {
            delegate.setDimmedEnable(viewName, enable);
        } catch (RuntimeException e) {
            Log.e("VectorMap", String.valueOf(e.getMessage()));
        }
    }

    public void setColor(int color) {
        try {
            delegate.setDimmedColor(viewName, color);
        } catch (RuntimeException e) {
            Log.e("VectorMap", String.valueOf(e.getMessage()));
        }
    }

    public void setCoverPoi(boolean coverPoi) {
        try {
            delegate.setCoverPoi(viewName, coverPoi);
        } catch (RuntimeException e) {
            Log.e("VectorMap", String.valueOf(e.getMessage()));
        }
    }

    public void removeAllCircle() {
        try {
            delegate.removeAllCircle(viewName, true);
        } catch (RuntimeException e) {
            Log.e("VectorMap", String.valueOf(e.getMessage()));
        }
    }
}
