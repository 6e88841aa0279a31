/*
 * Builds the home screen's dialogs as Fragment extension functions, each filling a standardDialog
 * builder with an icon, title, content view and buttons and then passing the result to showSafely.
 * Data comes in as domain models (UserState, a Brand list, Device, FareMessage list) and goes out
 * only through the caller's lambdas, so no state is kept between dialogs. Analytics events are
 * logged either at call time or from an OnShowListener attached before showSafely. Because the
 * functions use layoutInflater, requireContext or getString, they need a Fragment that is attached
 * to a context.
 */
package presentation.home

import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import analytics3.EventTracker
import app.binding4.AuthRegisterLicenseBinding
import app.binding4.BikeLayoutHomeBannedUserBinding
import app.binding4.BikeLayoutHomeDestinationSearchGuideBinding
import app.binding4.CommonInformationFareBinding
import app.bike.res.BikeStringIds
import app.bike.res.LayoutResources
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.ride.info.BrandListAdapter
import app.ride.info.FareMessageAdapter
import app.ui.util.dismissSafely
import app.ui.util.showSafely
import coil.load
import com.brisavik.newbike.domain.model.Brand
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.FareMessage
import com.brisavik.newbike.domain.model.UserState
import java.time.format.DateTimeFormatter
import java.util.Locale

fun Fragment.showBannedUserDialog(
    userState: UserState,
    onClickOk: () -> Unit
) {
    // Inflated before the builder so the builder lambda can hand its root to customView and then
    // bind the text fields.
    val bannedBinding = BikeLayoutHomeBannedUserBinding.inflate(layoutInflater)

    showSafely(this.standardDialog {
        icon(ImageSource.IconStyle.InfoIcon)
        title(BikeStringIds.bike_use_restrict)
        customView(bannedBinding.root)

        bannedBinding.apply {
            // A null cause is shown as empty text.
            textCauseContent.setText(userState.cause ?: "")
           // Both ends use the pattern MM.dd(E) HH:mm in the default locale, and a null end
           // becomes empty, so when both times are null the text is just " ~ ".
           textPeriodContent.setText(
                "${userState.startDateTime?.format(DateTimeFormatter.ofPattern("MM.dd(E) HH:mm", Locale.getDefault())) ?: ""} ~ " +
                        (userState.endDateTime?.format(DateTimeFormatter.ofPattern("MM.dd(E) HH:mm", Locale.getDefault())) ?: "")
            )}

        positiveButton {
            text(StringIds.base_confirm)
            onClick { onClickOk() }
        }
    })
}


/**
 * Shows one list row per brand; a tap calls onClickBrand before the dialog is dismissed, so the
 * callback runs while the dialog is still showing.
 */
fun Fragment.showBrandSelectDialog(
    brandList: List<Brand>,
    onClickBrand: (Brand) -> Unit,
) {
    showSafely(this.standardDialog {
        title(BikeStringIds.bike_select_vehicle)
        list {
            val brandAdapter = BrandListAdapter().apply {
                updateBrands(brandList)
                setCallback(object : BrandListAdapter.BrandClickListener {
                    override fun clickBrand(brand: Brand) {
                        onClickBrand(brand)
                        dialog.dismissSafely()
                    }
                })
            }
            adapter(brandAdapter)
        }
    })
}

fun Fragment.showDestinationSearchGuideDialog(
    onClickCheck: (Boolean) -> Unit,
    onCLickClose: (Boolean) -> Unit,
) {
    // Logged when the function is called, not from an OnShowListener as the license dialogs do.
    EventTracker.searchDestinationSearchGuideShow()

    showSafely(this.standardDialog {
        val binding = BikeLayoutHomeDestinationSearchGuideBinding.inflate(layoutInflater)
        customView(binding.root)

        this.negativeButton {
            text(StringIds.base_close)
            destructive(false)
            // Both buttons read the checkbox at click time, so the caller gets the current "don't
            // show again" choice from either one.
            onClick { onCLickClose(binding.checkboxNoShowAgain.isChecked) }
        }
        this.positiveButton {
            text(BikeStringIds.bike_check_your_destination_confirm)
            onClick { onClickCheck(binding.checkboxNoShowAgain.isChecked) }
        }
    })
}

fun Fragment.showFareInformationDialog(
    device: Device,
    fareMessages: List<FareMessage>
) {
    // brand and displayName are read once, outside the builder, and captured by the binding code
    // below.
    val brand = device.brand
    val brandName = device.displayName

    showSafely(this.standardDialog {
        val binding = CommonInformationFareBinding.inflate(layoutInflater)
        val fareAdapter = FareMessageAdapter()

        binding.apply {
            brandImage.load(brand.imageUrl)
            textBrandName.setText(brandName)

            // Only the brand whose code equals this literal hides the divider and legal notice;
            // every other code shows them, and both branches set visibility explicitly because the
            // layout's defaults are not relied on.
            if (brand.code == "KAKAO") {
                binding.divider2.visibility = View.GONE
                binding.textLegalNotice.visibility = View.GONE
            } else {
                binding.divider2.visibility = View.VISIBLE
                binding.textLegalNotice.visibility = View.VISIBLE
            }

            binding.listFares.adapter = fareAdapter
            // The adapter is attached before the items are set, so the list measures with the
            // loaded fare messages.
            fareAdapter.setItems(fareMessages)

            // Posting waits until after layout, then fixes the list height to its measured height
            // at that moment; later item changes would not resize it.
            listFares.post {
                binding.listFares.layoutParams =
                    binding.listFares.layoutParams.also { params ->
                        params.height = binding.listFares.measuredHeight
                    }
            }
        }
        customView(binding.root)
    })
}

fun Fragment.showLicenseRegisterDialog(
    onClickRegister: () -> Unit,
    onClickLater: () -> Unit,
) {
    // The dialog is built into a variable so the show listener can be attached before showSafely.
    // If the drawable lookup returns null, icon receives null.
    val dialog = this.standardDialog {
        icon(
            ContextCompat.getDrawable(
                requireContext(),
                DrawableResources.ic_48_driver_license
            )?.let { ImageSource.DrawableSource(it) }
        )
        title(BikeStringIds.bike_home_register_license_title)
        customView(LayoutResources.bike_layout_home_register_license)
        negativeButton {
            destructive(false)
            text(StringIds.base_later)
            onClick { onClickLater() }
        }

        // cancelable(false) is set, so back presses and outside taps do not close it; the buttons
        // are the way out.
        cancelable(false)

        positiveButton {
            text(BikeStringIds.bike_register)
            onClick { onClickRegister() }
        }
    }
    dialog.setOnShowListener {
        EventTracker.homeLicenseRegisterDialogShow()
    }
    showSafely(dialog)
}

/**
 * Follows the register dialog's flow with an inflated layout and re-register text, and logs the
 * same analytics event, so the two dialogs are not told apart there.
 */
fun Fragment.showLicenseReRegisterDialog(
    onClickRegister: () -> Unit,
    onClickLater: () -> Unit,
) {
    val dialog = this.standardDialog {
        icon(
            ContextCompat.getDrawable(
                requireContext(),
                DrawableResources.ic_48_driver_license
            )?.let { ImageSource.DrawableSource(it) }
        )
        title(BikeStringIds.bike_re_register_license_number_title)

        val mainView = AuthRegisterLicenseBinding.inflate(layoutInflater)
        customView(mainView.root)

        // The inflated layout's description is overwritten with the re-register message.
        mainView.mainDescription.setText(getString(BikeStringIds.bike_re_register_license_number_message))

        negativeButton {
            destructive(false)
            text(StringIds.base_later)
            onClick { onClickLater() }
        }

        cancelable(false)

        positiveButton {
            text(BikeStringIds.bike_register)
            onClick { onClickRegister() }
        }
    }
    dialog.setOnShowListener {
        EventTracker.homeLicenseRegisterDialogShow()
    }
    showSafely(dialog)
}

fun Fragment.showNotFoundDialog(
    device: Device,
    onClickReport: (Device) -> Unit,
    onClickCancel: (Device) -> Unit,
) {
    // Both buttons pass back the same device given here, so the caller need not keep track of
    // which device the dialog was about.
    showSafely(this.standardDialog {
        icon(ImageSource.IconStyle.InfoIcon)
        title(BikeStringIds.bike_main_report_not_found_title)
        message(BikeStringIds.bike_main_report_not_found_message)

        positiveButton {
            text(BikeStringIds.bike_report_button)
            onClick { onClickReport(device) }
        }

        negativeButton {
            text(StringIds.base_cancel)
            onClick { onClickCancel(device) }
        }
    })
}
