// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package com.kakao.KakaoNaviSDK.UI.Common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** A seek bar of the guidance screens shown upright (drawn as a plain seek bar here). */
public class KNVerticalSeekBar extends SeekBar {
    public KNVerticalSeekBar(Context context) {
        super(context);
    }

    public KNVerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
