/*
 * Holds one parcelable pager page: string resource ids for its title and message, plus an image
 * that is either a raw-resource Lottie animation or a drawable WebP picture.
 */
package app.order.vo2

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

@Parcelize
data class PagerContentItemVo(
    @StringRes val title: Int,
    @StringRes val message: Int,
    val image: PagerImage,
) : Parcelable {

    /**
     * Sealed, so a `when` over an image can cover both subtypes without an else branch.
     */
    sealed class PagerImage : Parcelable {
        @Parcelize
        data class LottieImage(
            @RawRes val asset: Int,
        ) : PagerImage()

        @Parcelize
        data class WebPImage(
            @DrawableRes val resId: Int,
        ) : PagerImage()
    }
}
