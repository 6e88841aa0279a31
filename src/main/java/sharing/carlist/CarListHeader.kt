/*
 * Renders the list header item from its title, subtitle and divider flag, and marks whether any of
 * the given cars is available.
 */
package sharing.carlist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.kakao.rentcar.sharing.domain.entity.SharingCar
import zC.c_2

private class CarListHeader(
    private val title: String,
    private val subtitle: String,
    private val cars: c_2<SharingCar>,
    private val showDivider: Boolean,
) : @Composable LazyItemScope.() -> Unit {

    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        // False when cars is empty or none is available, because any finds no match.
        val hasAvailableCar = cars.any(SharingCar::isAvailable)
        HeaderItem(
            title = title,
            subtitle = subtitle,
            hasAvailableCar = hasAvailableCar,
            showDivider = showDivider,
        )
    }
}
