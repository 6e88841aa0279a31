/*
 * Holds a composable lambda that renders the map-and-address section with a fixed sample title,
 * address and coordinates.
 */
package unnamed

import androidx.compose.runtime.Composable
import com.kakao.t.library.core.model.LatLng

internal object MapAndAddressInfoSectionLambdas {
    // MapAndAddressInfoSectionKt.lambda-1
    val lambda1: @Composable () -> Unit = @Composable {
        MapAndAddressInfoSection(
            title = "예시빌딩 로비",
            address = "예시도 가상시 샘플구 1",
            location = LatLng(37.3943337, 127.1102537)
        )
    }
}
