// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package com.kakao.KakaoNaviSDK.UI.Common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A text view of the guidance screens in the guidance font. */
public class NaviTextView extends TextView {
    public NaviTextView(Context context) {
        super(context);
    }

    public NaviTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
