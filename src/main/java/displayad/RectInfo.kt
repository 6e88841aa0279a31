/*
 * Pairs an Android Rect with a Paint; internal, so visible only inside this module.
 */
package displayad

import android.graphics.Paint
import android.graphics.Rect

internal data class RectInfo(val rect: Rect, val paint: Paint)
