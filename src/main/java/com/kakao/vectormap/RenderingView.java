/*
 * Hides itself once setReady has run: a pre-draw listener sets it to GONE whenever its view tree
 * is about to draw.
 */
package com.kakao.vectormap;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

public final class RenderingView extends View {
    public RenderingView(Context context) {
        super(context);
    }

    public RenderingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setReady() {
        ViewTreeObserver vto = getViewTreeObserver();
        if (null == vto) {
            return;
        }
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                RenderingView.this.setVisibility(View.GONE);
                // Returning true lets the current draw pass go ahead instead of cancelling it.
                return true;
            }
        });
    }
}
