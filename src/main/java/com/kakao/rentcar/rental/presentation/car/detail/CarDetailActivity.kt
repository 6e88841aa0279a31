package com.kakao.rentcar.rental.presentation.car.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.commit
import app.databinding.OnlyFragmentBinding
import app.resources6.ViewIds
import car.detail.CarDetailArgs
import com.kakao.rentcar.common.presentation.core.RentcarBaseActivity
import com.kakao.rentcar.rental.domain.entity.Offer
import com.kakao.rentcar.rental.domain.entity.SelectedCar

/**
 * Hosts CarDetailFragment as its only content. The screen's data arrives only through the intent
 * extra that getIntent builds.
 */
class CarDetailActivity : RentcarBaseActivity() {
    private val argsDelegate = ArgsDelegate()
    /**
     * Read from the intent on every access. It throws IllegalArgumentException if the activity was
     * started with an intent that getIntent did not build.
     */
    private val args: CarDetailArgs by argsDelegate
    private val binding by lazy { OnlyFragmentBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The container view must be attached before the transaction targets
        // ViewIds.fragment_container_view.
        setContentView(binding.root)
        supportFragmentManager.commit {
            replace(ViewIds.fragment_container_view, CarDetailFragment.newInstance(args))
        }
    }

    companion object {
        fun getIntent(
            context: Context,
            selectedOffer: Offer
        ): Intent {
            // The "mavericks:arg" key must match the key ArgsDelegate reads, and both overloads
            // share it. FLAG_ACTIVITY_NEW_TASK lets this intent be started from a non-activity
            // context.
            return Intent(context, CarDetailActivity::class.java)
                .putExtra(
                    "mavericks:arg",
                    CarDetailArgs(
                        imageUrl = selectedOffer.car.imageUrl,
                        carName = selectedOffer.car.name,
                        fuelType = selectedOffer.car.fuelType,
                        modelYear = selectedOffer.car.displayModelYear,
                        seater = selectedOffer.car.seater,
                        carCompanyName = selectedOffer.car.manufacturerName,
                        options = selectedOffer.car.options,
                        rentalCompanyName = selectedOffer.rentalCompany.name,
                        rentalCompanyAddress = selectedOffer.rentalCompany.address,
                        rentalCompanyContact = selectedOffer.rentalCompany.contact,
                        rentalCompanyCeoName = selectedOffer.rentalCompany.ceoName,
                        rentalCompanyRegistrationNumber = selectedOffer.rentalCompany.registrationNo,
                        detailImageUrls = selectedOffer.car.detailImageUrls,
                    )
                )
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        fun getIntent(
            context: Context,
            selectedCar: SelectedCar
        ): Intent {
            // This overload adds no NEW_TASK flag, unlike the Offer one. Image, name, manufacturer
            // and detail images come from SelectedCar itself, and everything else comes from
            // selectedCar.car.
            return Intent(context, CarDetailActivity::class.java)
                .putExtra(
                    "mavericks:arg",
                    CarDetailArgs(
                        imageUrl = selectedCar.imageUrl,
                        carName = selectedCar.modelName,
                        fuelType = selectedCar.car.fuelType,
                        modelYear = selectedCar.car.displayModelYear,
                        seater = selectedCar.car.seater,
                        carCompanyName = selectedCar.manufacturerName,
                        options = selectedCar.car.options,
                        rentalCompanyName = selectedCar.car.rentalCompany.name,
                        rentalCompanyAddress = selectedCar.car.rentalCompany.address,
                        rentalCompanyContact = selectedCar.car.rentalCompany.contact,
                        rentalCompanyCeoName = selectedCar.car.rentalCompany.ceoName,
                        rentalCompanyRegistrationNumber = selectedCar.car.rentalCompany.registrationNo,
                        detailImageUrls = selectedCar.detailImageUrls,
                    )
                )
        }
    }
}
