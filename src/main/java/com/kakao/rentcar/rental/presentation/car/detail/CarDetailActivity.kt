/*
 * Hosts the car detail screen. A companion factory builds a launch intent whose "mavericks:arg"
 * extra holds a CarDetailArgs copied from either an Offer or a SelectedCar. The activity reads
 * that extra back through ArgsDelegate and hands it to a single CarDetailFragment placed in the
 * container view. The extra key must match the one ArgsDelegate reads, or opening the screen
 * throws.
 */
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

class CarDetailActivity : RentcarBaseActivity() {
    private val argsDelegate = ArgsDelegate()
    /**
     * Resolved by ArgsDelegate on every read, with nothing cached. It is read only when no saved
     * state exists, so a recreated activity never touches it.
     */
    private val args: CarDetailArgs by argsDelegate
    /**
     * Inflated on its first access in onCreate, when layoutInflater is available.
     */
    private val binding by lazy { OnlyFragmentBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // On recreation the restored fragment is kept.
        if (savedInstanceState == null) supportFragmentManager.commit {
            // replace leaves exactly one detail fragment in the container view.
            replace(ViewIds.fragment_container_view, CarDetailFragment.newInstance(args))
        }
    }

    companion object {
        /**
         * Copies car fields from offer.car and company fields from offer.rentalCompany, and takes
         * the model year from getDisplayModelYear().
         */
        fun getIntent(
            context: Context,
            selectedOffer: Offer
        ): Intent {
            // FLAG_ACTIVITY_NEW_TASK is added later in this chain, which lets a Context that is
            // not an activity start this screen.
            return Intent(context, CarDetailActivity::class.java)
                .putExtra(
                    "mavericks:arg",
                    CarDetailArgs(
                        carImageUrl = selectedOffer.car.imageUrl,
                        carName = selectedOffer.car.name,
                        carFuelType = selectedOffer.car.fuelType,
                        carModelYear = selectedOffer.car.getDisplayModelYear(),
                        carSeater = selectedOffer.car.seater,
                        carManufacturerName = selectedOffer.car.manufacturerName,
                        carOptions = selectedOffer.car.options,
                        rentalCompanyName = selectedOffer.rentalCompany.name,
                        rentalCompanyAddress = selectedOffer.rentalCompany.address,
                        rentalCompanyContact = selectedOffer.rentalCompany.contact,
                        rentalCompanyCeoName = selectedOffer.rentalCompany.ceoName,
                        rentalCompanyRegistrationNo = selectedOffer.rentalCompany.registrationNo,
                        detailImageUrls = selectedOffer.car.detailImageUrls,
                    )
                )
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        /**
         * Builds the same mapping from a SelectedCar. Image, name, manufacturer and detail images
         * come from the SelectedCar itself, and the rest from its nested car and that car's
         * rentalCompany. No task flag is added here.
         */
        fun getIntent(
            context: Context,
            selectedCar: SelectedCar
        ): Intent {
            return Intent(context, CarDetailActivity::class.java)
                .putExtra(
                    "mavericks:arg",
                    CarDetailArgs(
                        carImageUrl = selectedCar.imageUrl,
                        carName = selectedCar.modelName,
                        carFuelType = selectedCar.car.fuelType,
                        carModelYear = selectedCar.car.displayModelYear,
                        carSeater = selectedCar.car.seater,
                        carManufacturerName = selectedCar.manufacturerName,
                        carOptions = selectedCar.car.options,
                        rentalCompanyName = selectedCar.car.rentalCompany.name,
                        rentalCompanyAddress = selectedCar.car.rentalCompany.address,
                        rentalCompanyContact = selectedCar.car.rentalCompany.contact,
                        rentalCompanyCeoName = selectedCar.car.rentalCompany.ceoName,
                        rentalCompanyRegistrationNo = selectedCar.car.rentalCompany.registrationNo,
                        detailImageUrls = selectedCar.detailImageUrls,
                    )
                )
        }
    }
}
