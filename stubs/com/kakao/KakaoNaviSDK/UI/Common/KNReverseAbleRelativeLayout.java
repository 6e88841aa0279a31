// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package com.kakao.KakaoNaviSDK.UI.Common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** A layout of the guidance screens that can be shown mirrored (head-up display); shown unmirrored here. */
public class KNReverseAbleRelativeLayout extends RelativeLayout {
    public KNReverseAbleRelativeLayout(Context context) {
        super(context);
    }

    public KNReverseAbleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Mirrors the layout for a windscreen reflection. */
    public void setReverse(boolean reverse) {
        setScaleY(reverse ? -1f : 1f);
    }
}
