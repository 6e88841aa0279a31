/*
 * Holds a composable lambda that renders GroupListContent from one fully built GroupListState.
 * Every event handler is empty, so no interaction changes anything. The state nests car groups, a
 * default filter, pickup and return information and a location time policy. The lambda builds all
 * of these anew each time it is invoked.
 */
package grouplist

import M5.i_2
import androidx.compose.runtime.Composable
import com.kakao.rentcar.rental.domain.entity.BookingPreparingData
import com.kakao.rentcar.rental.domain.entity.InventoryCarFilter
import com.kakao.rentcar.rental.domain.entity.LocationInfo
import com.kakao.rentcar.rental.domain.entity.Region
import com.kakao.rentcar.rental.presentation.inbooking.grouplist.GroupListState
import java.time.ZonedDateTime

internal object GroupListScreenComposables {
    /**
     * Pickup and return share the same coordinates, address and name, and the time policy holds
     * zero bounds with empty texts. As a result, the content receives both ends of the booking at
     * one point.
     */
    @Suppress("ktlint:standard:function-naming")
    val `lambda-1` = @Composable {
        // Each ZonedDateTime.now() below is evaluated whenever this lambda runs, so the pickup,
        // return and policy times follow the current clock rather than one fixed instant.
        GroupListContent(
            state = GroupListState(
                carGroupList = i_2(),
                filter = InventoryCarFilter(),
                pickupInfo = BookingPreparingData.Information(
                    longitude = 1.1,
                    latitude = 1.1,
                    address = "서울시 예시구 예시로 1",
                    name = "예시 회사",
                    time = ZonedDateTime.now()
                ),
                returnInfo = BookingPreparingData.Information(
                    longitude = 1.1,
                    latitude = 1.1,
                    address = "서울시 예시구 예시로 1",
                    name = "예시 회사",
                    time = ZonedDateTime.now()
                ),
                locationInfo = LocationInfo(
                    timePolicy = LocationInfo.TimePolicy(
                        pickupFrom = 0,
                        pickupTo = 0,
                        pickupFromText = "",
                        pickupToText = "",
                        returnFrom = 0,
                        returnTo = 0,
                        salesTimePolicyActivationDate = null,
                        h00PickupFrom = "",
                        h00ReturnTo = "",
                        prevPickFrom = ZonedDateTime.now(),
                        nextReturnFrom = ZonedDateTime.now()
                    ),
                    region = Region(
                        hcode = "",
                        name = ""
                    ),
                    centerPoint = null,
                    geoBoundary = null
                ),
                hcode = null
            ),
            onClickFilter = { },
            onClickGroupItem = { _ -> },
            onClickPicker = { },
            onClickDate = { },
            goBack = { },
            onHcodeIgnored = { },
            onClearSuccess = { },
            actionSearching = { }
        )
    }
}
