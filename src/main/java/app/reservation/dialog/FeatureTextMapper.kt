package app.reservation.dialog

import com.brisavik.newbike.domain.model.Device

/**
 * 기기 기능을 표시용 text 로 바꾸는 변환 람다.
 */
internal object FeatureTextMapper : (Device.Feature) -> CharSequence {
    /**
     * Returns the feature text unchanged, with no formatting or trimming.
     */
    override fun invoke(it: Device.Feature) = it.text
}
