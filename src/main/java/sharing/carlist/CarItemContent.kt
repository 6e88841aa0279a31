/*
 * Renders one lazy-list row for the car at a given index. It maps the car's fields onto a list
 * item section, adds the shared car type label and formats the fare as won using the current
 * context. Its click action is bound to that car.
 */
package sharing.carlist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.kakao.rentcar.sharing.domain.entity.SharingCar
import app.ui.util.FormatUtils

private class CarItemContent(
    private val cars: List<SharingCar>,
    private val carTypeLabel: String,
    private val onCarClick: (SharingCar) -> Unit,
) : (@Composable LazyItemScope.(Int) -> Unit) {

    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        // Throws when index is outside cars.
        val item = cars[index]
        // Every row except the first gets a divider above it, so three cars give dividers before
        // indexes 1 and 2 only.
        if (index > 0) {
            CarListDivider()
        }
        CarListItemSection(
            imageUrl = item.imageUrl,
            carColorHex = item.carDescription,
            discountInfo = item.discountInfo,
            carName = item.carName,
            acc = FormatUtils.toKoreanWonString(item.fare, LocalContext.current),
            remainFuelDisplayText = item.remainFuelDisplayText,
            carType = carTypeLabel,
            isAvailable = item.isAvailable,
            onClick = CarClickAction(onCarClick, item),
        )
    }
}
