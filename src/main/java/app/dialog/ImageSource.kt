/*
 * Models where a dialog image comes from: a ready Drawable, a predefined icon style, or a remote
 * URL with loading options. Because the classes are sealed, consumers can branch over every case
 * with an exhaustive when.
 */
package app.dialog

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import app.resources8.DrawableResources
import coil.transform.Transformation

/**
 * 이미지 소스를 나타내는 봉인 클래스
 */
sealed class ImageSource {
    class DrawableSource(val drawable: Drawable) : ImageSource()


    /**
     * Each icon object is a singleton that pairs a drawable resource with description text;
     * DialogSpec uses WarningIcon for both of its dialogs.
     */
    sealed class IconStyle(val drawableRes: Int, val description: String) : ImageSource() {
        object InfoIcon : IconStyle(DrawableIds.ic_48_info, "정보")
        object WarningIcon : IconStyle(DrawableResources.ic_48_warning, "경고")
        object ErrorIcon : IconStyle(DrawableIds.ic_48_error, "오류")
        object SuccessIcon : IconStyle(DrawableResources.ic_48_check, "확인")
        object PaymentIcon : IconStyle(DrawableIds.ic_48_info_payment, "결제")
        object LocationIcon : IconStyle(DrawableResources.ic_48_info_spot, "위치")
    }

    /**
     * Only url is required; resize defaults to true, and the other options default to null, which
     * leaves them unset.
     */
    class UrlImage(
        val url: String,
        val placeHolder: Placeholder? = null,
        @DrawableRes val errorResId: Int? = null,
        val resize: Boolean = true,
        val transformation: Transformation? = null
    ) : ImageSource() {
        /**
         * A placeholder is either a resource id or an already built Drawable.
         */
        sealed class Placeholder {
            data class ResourcePlaceholder(@DrawableRes val resId: Int) : Placeholder()
            data class DrawablePlaceholder(val drawable: android.graphics.drawable.Drawable) : Placeholder()
        }
    }
}
