/*
 * Lets an implementer turn color ids, dp and sp values, and theme attributes into concrete values
 * through its context. Each getter returns 0 when the context is null, while resolve throws
 * instead.
 */
package app.keyboard

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

interface ContextResources {

  val context: Context?

  val @receiver:ColorRes Int.colorValue: Int
    get() = context?.let { ContextCompat.getColor(it, this) } ?: 0

  val Int.dp: Int
    get() = context?.resources?.let {
      // toInt truncates here, so 1 dp at density 2.75 gives 2 px, not 3.
      TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), it.displayMetrics)
    }?.toInt() ?: 0

  val Int.sp: Int
    get() = context?.resources?.let {
      TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, toFloat(), it.displayMetrics)
    }?.toInt() ?: 0

  fun @receiver:AttrRes Int.resolve(): Int {
    val value = TypedValue()
    // Fails when there is no context or the attribute cannot be resolved
    requireNotNull(context?.theme?.resolveAttribute(this, value, true)?.takeIf { it })
    return value.resourceId
  }
}
