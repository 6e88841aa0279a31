package navigation

import android.content.Context
import android.content.Intent
import com.kakao.rentcar.domain.entity.BookingPreparingData
import com.kakao.rentcar.domain.entity.DriverMinAge
import com.kakao.rentcar.domain.entity.PaymentExtraInfo
import com.kakao.rentcar.domain.entity.SelectedCar
import com.kakao.rentcar.presentation.car.CarDetailActivity
import com.kakao.rentcar.presentation.driver.add.AddDriverActivity
import com.kakao.rentcar.presentation.driver.modify.ModifyDriverActivity
import com.kakao.rentcar.presentation.map.MapActivity
import com.kakao.rentcar.rental.domain.entity.DriverMinAge as RentalDriverMinAge

/**
 * Intents of the older rent-a-car screens that the in-booking payment screen opens: driver add and
 * modify, the car profile and the pickup map.
 */
class RentcarNavigator {

    /** A booking without a minimum age takes the lowest one, 21. */
    private fun DriverMinAge?.toRental(): RentalDriverMinAge =
        RentalDriverMinAge.valueOf((this ?: DriverMinAge.TWENTY_ONE).name)

    /** Prefilled with the driver known so far; needs the booking's pickup time. */
    fun getAddDriverIntent(context: Context, schedule: BookingPreparingData, extraInfo: PaymentExtraInfo): Intent =
        AddDriverActivity.getIntent(
            context = context,
            driverMinAge = schedule.driverMinAge.toRental(),
            dateOfBirth = extraInfo.driver.dateOfBirth,
            name = extraInfo.driver.name,
            phone = extraInfo.driver.contact,
            pickupDateTime = requireNotNull(schedule.pickupInformation.datetime),
            licenseCheckList = extraInfo.driverLicenseCheckList,
        )

    /** Prefilled with the current driver; a missing name or birth date starts empty. */
    fun getModifyDriverIntent(context: Context, schedule: BookingPreparingData, extraInfo: PaymentExtraInfo): Intent =
        ModifyDriverActivity.getIntent(
            context = context,
            driverMinAge = schedule.driverMinAge.toRental(),
            name = extraInfo.driver.name.orEmpty(),
            dateOfBirth = extraInfo.driver.dateOfBirth.orEmpty(),
            phone = extraInfo.driver.contact,
            pickupDateTime = requireNotNull(schedule.pickupInformation.datetime),
        )

    fun getCarProfileIntent(context: Context, car: SelectedCar): Intent =
        CarDetailActivity.getIntent(context, car)

    /** The map of a place before any booking exists, so no booking id or status. */
    fun getMapIntent(context: Context, lat: Double, lng: Double, poi: String?, address: String): Intent =
        MapActivity.getIntent(context, lat, lng, poi, address, null, null)
}
