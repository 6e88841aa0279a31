/*
 * Holds composable lambdas that render parts of the car list UI with fixed sample data. They cover
 * a divider inside a lazy list item, three versions of a single car item, the empty-list state,
 * and a full list built from two station groups. Each lambda is stored in an internal mutable
 * property of a singleton object, so it is created once and shared. Any code in the module may
 * reassign it, and later callers then get the new lambda. None of them read state or take input,
 * and every value shown is a literal.
 */
package sharing.carlist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.kakao.rentcar.sharing.domain.entity.SharingCar
import com.kakao.rentcar.sharing.domain.entity.StationCarInfo
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

@Suppress("ktlint:standard:property-naming")
object CarListSectionLambdas {
    /**
     * Typed with a LazyItemScope receiver, so it can only be invoked where such a scope exists,
     * such as inside an item block of a lazy list; the other lambdas take no receiver and run in
     * any composable context.
     */
    internal var `lambda-1`: @Composable LazyItemScope.() -> Unit = {
        CarListDivider()
    }

    /**
     * Enabled item with every text field filled in; the next two lambdas each change only one
     * thing from this baseline.
     */
    internal var `lambda-2` = @Composable {
        CarListItemSection(
            headerImageUrl = "",
            title = "서울만 반납 가능",
            benefit = "50% 할인",
            carName = "아이오닉5",
            carModel = "1,500원",
            fuelRate = "전기 70%",
            availableTime = "10분 이용시",
            isEnabled = true,
        )
    }

    /**
     * Same arguments as lambda-2 except isEnabled = false, so it shows the disabled form of an
     * otherwise identical item.
     */
    internal var `lambda-3` = @Composable {
        CarListItemSection(
            headerImageUrl = "",
            title = "서울만 반납 가능",
            benefit = "50% 할인",
            carName = "아이오닉5",
            carModel = "1,500원",
            fuelRate = "전기 70%",
            availableTime = "10분 이용시",
            isEnabled = false,
        )
    }

    /**
     * Passes null for title and benefit and keeps the rest, so it shows how the item lays out
     * without those optional labels.
     */
    internal var `lambda-4` = @Composable {
        CarListItemSection(
            headerImageUrl = "",
            title = null,
            benefit = null,
            carName = "아이오닉5",
            carModel = "1,500원",
            fuelRate = "전기 70%",
            availableTime = "10분 이용시",
            isEnabled = true,
        )
    }

    /**
     * Renders the state used when there are no cars; it takes no arguments.
     */
    internal var `lambda-5` = @Composable {
        EmptyCarListSection()
    }

    /**
     * Full list sample with two groups of different sizes and car types, so the section's handling
     * of several groups can be seen at once.
     */
    internal var `lambda-6` = @Composable {
        // The first group holds cars 1 to 3 of type OD_RF and the second holds cars 4 and 5 of
        // type OD_ROUND. Within the groups isReturnable varies and some cars lack title and
        // benefit, and each group carries one shared availableTime text. onCarClick is an empty
        // lambda, so tapping a car does nothing here.
        CarListSection(
            carList =
                persistentListOf(
                    StationCarInfo.CarInfo(
                        carList =
                            listOf(
                                SharingCar(
                                    id = "1",
                                    headerImage = null,
                                    title = "서울만 반납 가능",
                                    benefit = "50% 할인",
                                    carName = "아이오닉5",
                                    fuelRate = "전기",
                                    consumptionEfficiency = 70f,
                                    fee = 1500,
                                    isReturnable = true,
                                    availableRegion = "SEOUL",
                                    imageUrl = null,
                                    type = SharingCar.Type.OD_RF,
                                ),
                                SharingCar(
                                    id = "2",
                                    headerImage = null,
                                    title = "서울만 반납 가능",
                                    benefit = "50% 할인",
                                    carName = "아이오닉5",
                                    fuelRate = "전기",
                                    consumptionEfficiency = 70f,
                                    fee = 1500,
                                    isReturnable = false,
                                    availableRegion = "SEOUL",
                                    imageUrl = null,
                                    type = SharingCar.Type.OD_RF,
                                ),
                                SharingCar(
                                    id = "3",
                                    headerImage = null,
                                    title = null,
                                    benefit = null,
                                    carName = "아이오닉5",
                                    fuelRate = "전기",
                                    consumptionEfficiency = 70f,
                                    fee = 1500,
                                    isReturnable = true,
                                    availableRegion = "SEOUL",
                                    imageUrl = null,
                                    type = SharingCar.Type.OD_RF,
                                ),
                            ).toImmutableList(),
                        availableTime = "10분 이용시",
                    ),
                    StationCarInfo.CarInfo(
                        carList =
                            listOf(
                                SharingCar(
                                    id = "4",
                                    headerImage = null,
                                    title = "서울만 반납 가능",
                                    benefit = "50% 할인",
                                    carName = "아이오닉5",
                                    fuelRate = "전기",
                                    consumptionEfficiency = 70f,
                                    fee = 1500,
                                    isReturnable = true,
                                    availableRegion = "SEOUL",
                                    imageUrl = null,
                                    type = SharingCar.Type.OD_ROUND,
                                ),
                                SharingCar(
                                    id = "5",
                                    headerImage = null,
                                    title = null,
                                    benefit = null,
                                    carName = "아이오닉5",
                                    fuelRate = "전기",
                                    consumptionEfficiency = 70f,
                                    fee = 1500,
                                    isReturnable = false,
                                    availableRegion = "SEOUL",
                                    imageUrl = null,
                                    type = SharingCar.Type.OD_ROUND,
                                ),
                            ).toImmutableList(),
                        availableTime = "10분 이용시",
                    ),
                ),
            onCarClick = {},
        )
    }
}
