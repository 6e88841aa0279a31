// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package com.kakao.KakaoNaviSDK.UI.Common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A text view of the guidance screens (drawn as plain text here, without its outline). */
public class KNStrokeTextView extends TextView {
    public KNStrokeTextView(Context context) {
        super(context);
    }

    public KNStrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KNStrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private int strokeColor;

    /** Colour of the outline (kept; the text is drawn without it here). */
    public void setStrokeColor(int color) {
        this.strokeColor = color;
    }
}
