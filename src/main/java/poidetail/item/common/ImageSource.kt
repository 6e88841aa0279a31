/*
 * Describes where an image comes from: either a drawable resource id or a URL with an optional
 * placeholder resource.
 */
package poidetail.item.common

import com.kakao.taxi.R

sealed class ImageSource {
    data class Res(val res: Int) : ImageSource()
    data class Url(
        val url: String,
        val placeholder: Int?,
    ) : ImageSource()

    companion object {
        /**
         * Seven identical drawable entries used as sample data, for example by the image list
         * preview lambda.
         */
        val mockData: List<ImageSource> = listOf(
            Res(R.drawable.navi_img_120_cancel),
            Res(R.drawable.navi_img_120_cancel),
            Res(R.drawable.navi_img_120_cancel),
            Res(R.drawable.navi_img_120_cancel),
            Res(R.drawable.navi_img_120_cancel),
            Res(R.drawable.navi_img_120_cancel),
            Res(R.drawable.navi_img_120_cancel),
        )
    }
}
