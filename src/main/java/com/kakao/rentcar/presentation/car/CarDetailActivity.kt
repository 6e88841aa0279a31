/*
 * Shows one car's details by hosting a single CarDetailFragment in a container layout. Callers
 * build the launch intent from either a SelectedCar or an Offer with the companion factories,
 * which copy car and rental-company fields into a CarDetailArgs extra. On first creation the
 * activity reads that extra back through a custom delegate and hands it to the fragment. The
 * factories and the delegate must use the same key, or the launch fails with
 * IllegalArgumentException.
 */
package com.kakao.rentcar.presentation.car

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import com.airbnb.mvrx.Mavericks
import com.kakao.rentcar.domain.entity.Offer
import com.kakao.rentcar.domain.entity.SelectedCar
import com.kakao.rentcar.presentation.core.BaseActivity
import app.databinding.OnlyFragmentBinding
import cardetail.CarDetailArgs
import com.kakao.taxi.R
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class CarDetailActivity : BaseActivity() {
    /**
     * Lazy, so inflation waits until onCreate first touches it, when layoutInflater is usable.
     */
    private val binding by lazy {
        OnlyFragmentBinding.inflate(layoutInflater)
    }

    // Reads the Mavericks arguments passed in the launching intent's extras.
    private val args: CarDetailArgs by object : ReadOnlyProperty<AppCompatActivity, CarDetailArgs> {
        // Runs on every access of args and is not cached, so each read looks up the intent extras
        // again.
        override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): CarDetailArgs {
            val extras = thisRef.intent?.extras
                ?: throw IllegalArgumentException("There are no intent!")
            // Sets the bundle's class loader to the one that defines CarDetailArgs, so the bundle
            // can rebuild that object from its stored form.
            extras.classLoader = CarDetailArgs::class.java.classLoader
            val value = extras.get(Mavericks.KEY_ARG)
                ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")
            // This cast throws ClassCastException if some other type was stored under the same
            // key.
            return value as CarDetailArgs
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Runs only on first creation; on recreation the restored fragment is kept.
        if (savedInstanceState == null) {
            // Uses replace, so any fragment already in the container is swapped out for the new
            // one.
            supportFragmentManager.commit {
                replace(
                    R.id.fragment_container_view,
                    CarDetailFragment.newInstance(args)
                )
            }
        }
    }

    companion object {
        /**
         * In this overload, the model name, maker, segment, image and fee text come from
         * SelectedCar itself. The remaining car fields come from its nested car, including that
         * car's rentalCompany.
         */
        fun getIntent(context: Context, selectedCar: SelectedCar): Intent =
            Intent(context, CarDetailActivity::class.java).apply {
                putExtra(
                    Mavericks.KEY_ARG, CarDetailArgs(
                        imageUrl = selectedCar.imageUrl,
                        carName = selectedCar.modelName,
                        fuelName = selectedCar.car.fuelType,
                        year = selectedCar.car.displayModelYear,
                        seater = selectedCar.car.seater,
                        make = selectedCar.manufacturerName,
                        options = selectedCar.car.options,
                        segmentName = selectedCar.segmentName,
                        indemnificationFeeText = selectedCar.indemnificationFeeText,
                        rentalCompanyName = selectedCar.car.rentalCompany.name,
                        rentalCompanyAddress = selectedCar.car.rentalCompany.address,
                        rentalCompanyContact = selectedCar.car.rentalCompany.contact,
                        rentalCompanyCeoName = selectedCar.car.rentalCompany.ceoName,
                        rentalCompanyNo = selectedCar.car.rentalCompany.registrationNo,
                    )
                )
            }

        /**
         * In this overload, all car fields come from offer.car and all company fields from
         * offer.rentalCompany.
         */
        fun getIntent(context: Context, selectedOffer: Offer): Intent =
            Intent(context, CarDetailActivity::class.java).apply {
                // putExtra returns this same intent, so the chained addFlags adds
                // FLAG_ACTIVITY_NEW_TASK to it. With that flag the intent can be started from a
                // non-Activity context, which the SelectedCar intent does not allow.
                putExtra(
                    Mavericks.KEY_ARG, CarDetailArgs(
                        imageUrl = selectedOffer.car.imageUrl,
                        carName = selectedOffer.car.name,
                        fuelName = selectedOffer.car.fuelType,
                        year = selectedOffer.car.displayModelYear,
                        seater = selectedOffer.car.seater,
                        make = selectedOffer.car.manufacturerName,
                        options = selectedOffer.car.options,
                        segmentName = selectedOffer.car.segmentName,
                        indemnificationFeeText = selectedOffer.car.indemnificationFeeText,
                        rentalCompanyName = selectedOffer.rentalCompany.name,
                        rentalCompanyAddress = selectedOffer.rentalCompany.address,
                        rentalCompanyContact = selectedOffer.rentalCompany.contact,
                        rentalCompanyCeoName = selectedOffer.rentalCompany.ceoName,
                        rentalCompanyNo = selectedOffer.rentalCompany.registrationNo,
                    )
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
    }
}
