/*
 * Stand-in for the ad SDK's media view (com.kakao.fenvovo, not served by the registry): the frame
 * an ad's image or video is shown in.
 */
package com.kakao.fenvovo.ads.media

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class MediaAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
