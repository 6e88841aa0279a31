package mapview

import android.content.Context
import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import com.kakao.vectormap.GestureType

// A camera move the user made (a move made in code reports Unknown).
fun isUserGesture(gestureType: GestureType): Boolean = gestureType != GestureType.Unknown

// The drawable drawn into a bitmap at its own size, for a map label's icon.
fun loadBitmap(context: Context, @DrawableRes drawableId: Int): Bitmap =
    requireNotNull(AppCompatResources.getDrawable(context, drawableId)).toBitmap()
