/*
 * Extension helpers shared by the rental-car screens: lifecycle-bound disposal, date and time text
 * for pickup and dropoff, styled driver-condition text, toasts and dialogs for errors, permissions
 * and phone calls, image loading, navigation results, and mapping a location's time policy into
 * picker settings. They hold no state of their own apart from the app-wide preferences store. Most
 * take a Context, Fragment or Activity to reach resources, and the fragment variants need the
 * fragment to be attached because they call requireContext or requireActivity.
 */
package com.kakao.rentcar.presentation

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.telephony.PhoneNumberUtils
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import c20.ColorResources
import com.kakao.rentcar.domain.entity.LocationInfo
import com.kakao.rentcar.domain.entity.SegmentGroup
import com.kakao.rentcar.vertical.RentcarNonFatalException
import com.kakao.t.library.core.util.exception.GatewayException
import com.squareup.picasso.Picasso
import ge0.Disposable
import java.io.IOException
import java.text.BreakIterator
import java.util.Locale
import nj0.DateTime
import pj0.DateTimeFormatter
import qx.ToastUtil
import rj0.ChronoUnit
import sx.DateFormatter
import sx.DialogUtils
import sx.StringFormatter
import sz.ExternalIntents
import uq.DateTimePickerTimePolicy
import uq.PickupDropoffWindow
import androidx.navigation.fragment.findNavController
import xj0.Logger
import yc0.ImageLoadListener
import a20.StringResources
import ay.DialogFactory
import eq.PhoneCallDialogBinding
import f6.ActivityExtensions

/**
 * The "package:" URI points the system details screen at this app's own entry, and NEW_TASK lets
 * it open as a separate task from the caller.
 */
private fun openAppSettings(activity: Activity) {
    val uri = Uri.parse("package:${activity.packageName}")
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
    activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/**
 * Ties the disposable to the owner so it is disposed when ON_DESTROY arrives, and returns the same
 * instance so it can be chained right after subscribing.
 */
fun Disposable.bind(lifecycleOwner: LifecycleOwner): Disposable {
    lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                dispose()
            }
        }
    })
    return this
}

fun Context.copyToClipboard(text: String, messageRes: Int) {
    ActivityExtensions.copyToClipBoard(this, text)
    // The toast is shown only up to API 32
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
        ToastUtil.toast(this, messageRes)
    }
}

/**
 * Compares only the calendar day by cutting off the time of both values, so 23:59 and 00:01 of the
 * same date match.
 */
fun DateTime.isSameDay(targetDateTime: DateTime): Boolean {
    return this.truncatedTo(ChronoUnit.DAYS) == targetDateTime.truncatedTo(ChronoUnit.DAYS)
}

fun DateTime.isTheSameYear(dateTime: DateTime): Boolean {
    return this.year == dateTime.year
}

/**
 * Whole days from the argument to the receiver, counted on day-truncated values so the clock time
 * is ignored; for example, receiver tomorrow 09:00 and argument today 23:00 gives 1, and a
 * receiver before the argument gives a negative number.
 */
@SuppressLint("NewApi")
fun DateTime.differenceOfDay(dateTime: DateTime) = ChronoUnit.DAYS.between(dateTime.truncatedTo(ChronoUnit.DAYS), this.truncatedTo(ChronoUnit.DAYS)).toInt()

@SuppressLint("NewApi")
fun DateTime.formatFromPattern(pattern: String): String = this.format(DateTimeFormatter.ofPattern(pattern, Locale.getDefault()))

/**
 * The delegate creates one preferences store per process for this name, and every Context reads
 * and writes the same file.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "rentcar_data_store")

/**
 * Builds the label from a body-type word and a size word joined by a space; the small sedan uses a
 * different compact wording from the small SUV, and the van has only one word.
 */
fun SegmentGroup.getDisplayName(context: Context): String {
    return when (this) {
        SegmentGroup.SEDAN_SMALL -> context.getString(StringResources.rentcar_select_car_vehicle_standard) + " " + context.getString(
            StringResources.rentcar_select_car_vehicle_compact_standard
        )

        SegmentGroup.SEDAN_MEDIUM -> context.getString(StringResources.rentcar_select_car_vehicle_standard) + " " + context.getString(
            StringResources.rentcar_select_car_vehicle_mid_size
        )

        SegmentGroup.SEDAN_BIG -> context.getString(StringResources.rentcar_select_car_vehicle_standard) + " " + context.getString(
            StringResources.rentcar_select_car_vehicle_full_size
        )

        SegmentGroup.SUV_SMALL -> context.getString(StringResources.rentcar_select_car_vehicle_suv) + " " + context.getString(
            StringResources.rentcar_select_car_vehicle_compact
        )

        SegmentGroup.SUV_MEDIUM -> context.getString(StringResources.rentcar_select_car_vehicle_suv) + " " + context.getString(
            StringResources.rentcar_select_car_vehicle_mid_size
        )

        SegmentGroup.SUV_BIG -> context.getString(StringResources.rentcar_select_car_vehicle_suv) + " " + context.getString(
            StringResources.rentcar_select_car_vehicle_full_size
        )

        SegmentGroup.VAN -> context.getString(StringResources.rentcar_select_car_vehicle_van)

    }
}

/**
 * Output looks like "Title   21 | 1 year": the title is bold and only the bar separator takes the
 * neutral colour.
 */
fun Fragment.getDriverConditionSpannable(conditionText: String, conditionAge: String, conditionLicenseYear: String) : Spannable {
    val text = "$conditionText   $conditionAge | $conditionLicenseYear"
    // indexOf finds the first bar, so a bar inside conditionText would be the one that is
    // coloured.
    val nameIndex =  text.indexOf("|")
    return SpannableStringBuilder(text).apply {
        setSpan(StyleSpan(Typeface.BOLD), 0, conditionText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), ColorResources.neutral6)), nameIndex, nameIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

}

/**
 * Counts user-perceived characters rather than UTF-16 units, so an emoji made of a surrogate pair
 * or a letter with a combining mark counts as 1; an empty string gives 0 because the first next()
 * already returns DONE.
 */
fun String.getGraphemeLength(): Int {
    val it: BreakIterator = BreakIterator.getCharacterInstance()
    it.setText(this)
    var numChars = 0
    while (it.next() != BreakIterator.DONE) numChars++
    return numChars
}

fun Fragment.toast(messageRes: Int) {
    ToastUtil.toast(requireContext(), getString(messageRes))
}

fun Fragment.toast(message: String) {
    ToastUtil.toast(requireContext(), message)
}

fun Activity.showFallbackErrorToast(e: Throwable? = null) {
    applicationContext.showFallbackErrorToast(e)
}

/**
 * IOException is checked first and always gives the network message; a GatewayException shows its
 * own message only when that message is not blank; a null or any other error falls back to the
 * common message.
 */
fun Context.showFallbackErrorToast(e: Throwable? = null) {
    val errorMessage = e?.message ?: ""
    when {
        e is IOException -> ToastUtil.toast(this, StringResources.rentcar_error_network) // Network error
        e is GatewayException && errorMessage.isNotBlank() -> ToastUtil.toast(this, errorMessage)

        else -> ToastUtil.toast(this, StringResources.base_error_common)
    }
}

@SuppressLint("NewApi")
fun DateTime.toYearMonthDay(isNeedWeekDay: Boolean = true): String {
    // In these patterns E adds the weekday, so the default output looks like "24.03.05(Tue)".
    val pattern = if (isNeedWeekDay) "yy.MM.dd(E)" else "yy.MM.dd"
    return this.format(DateTimeFormatter.ofPattern(pattern))
}

@SuppressLint("NewApi")
fun DateTime.toMonthDay(): String {
    return this.format(DateTimeFormatter.ofPattern("MM.dd(E)"))
}

@SuppressLint("NewApi")
fun DateTime.toHourMin(): String {
    return this.format(DateTimeFormatter.ofPattern("HH:mm"))
}

 @SuppressLint("NewApi")
fun DateTime.toMonthDayHourMin(): String {
     return this.format(DateTimeFormatter.ofPattern("MM.dd(E) HH:mm"))
 }

/**
 * The time part always uses the HH:mm pattern; isTime24Hour affects only how the date part is
 * chosen.
 */
@SuppressLint("NewApi")
fun DateTime.toDayHourMin(context: Context, isTime24Hour: Boolean): String {
    return "${this.toMonthDay(context, isTime24Hour)} ${this.toHourMin()}"
}

@SuppressLint("NewApi")
fun DateTime.toPickupDropoffTimeFormat(
    context: Context,
    type: PickupDropoffType
): CharSequence {
    // Pads single digits so 9:05 becomes "09" and "05" before they fill the hh and mm
    // placeholders.
    val formatHour = hour.toString().padStart(2, '0')
    val formatMinute = minute.toString().padStart(2, '0')

    // The type only picks which template wraps the same date, hour and minute values.
    val resId = when (type) {
        PickupDropoffType.FROM -> StringResources.rentcar_time_pickup_time
        PickupDropoffType.TO -> StringResources.rentcar_time_dropoff_time
        PickupDropoffType.NONE -> StringResources.rentcar_display_time
    }

    val baseNowDateTime = DateTime.now()
    // A difference of 0 shows the today label and 1 the tomorrow label; any other value, including
    // past days, falls back to the month and day with weekday.
    val currentDiff = this.differenceOfDay(baseNowDateTime)
    val formatDate = when (currentDiff) {
        0 -> context.getString(StringResources.rentcar_today)
        1 -> context.getString(StringResources.rentcar_tomorrow)
        else -> this.toMonthDay()
    }

    // Each pair fills a named placeholder in the chosen string resource.
    return StringFormatter.format(
        resId,
        context,
        "date" to formatDate,
        "hh" to formatHour,
        "mm" to formatMinute
    )
}

@SuppressLint("NewApi")
fun DateTime.toMonthDay(context: Context, isTime24Hour: Boolean): String {
    val now = DateTime.now()
    // When the flag is set the shared date formatter decides the text; otherwise the year is left
    // out only for dates in the current year.
    return if (isTime24Hour) {
        DateFormatter.formattedDate(this, context)
    } else if (this.year == now.year) {
        this.toMonthDay()
    } else {
        this.toYearMonthDay()
    }
}

fun String.toPhoneNumberFormat() = PhoneNumberUtils.formatNumber(this, Locale.KOREA.country)

/**
 * Wraps the Parcelable, which may be null, as the single entry under the key the Mavericks
 * fragment-argument reader looks up.
 */
fun Parcelable?.toFragmentArgsBundle(): Bundle = bundleOf("mavericks:arg" to this)

fun <T : Any> Fragment.setNavigationResult(
    key: String,
    value: T
) {
    // Writes into the previous back stack entry so the screen underneath can read the result once
    // it is shown again; nothing happens when there is no previous entry.
    findNavController()
        .previousBackStackEntry
        ?.savedStateHandle
        ?.set(key, value)
}

fun <T : Any> Fragment.observeNavigationResult(
    key: String,
    block: (T?) -> Unit
) {
    // Results arrive through the current entry's saved state, and the observer is tied to the view
    // lifecycle so it stops when the view is destroyed.
    val navController = findNavController()
    navController.currentBackStackEntry?.savedStateHandle?.getLiveData<T>(key)
        ?.observe(viewLifecycleOwner) { result ->
            block.invoke(result)
        }
    // Removes the stored value right after the observer is registered so the same result is not
    // delivered again.
    navController.currentBackStackEntry?.savedStateHandle?.remove<T>(key)

}

fun Fragment.showPhoneCallDialog(
    phoneNumber: String,
    title: String,
    message: String? = null,
    subMessage: String? = null,
    clickedPhoneCallLog: () -> Unit = {}
) {
    val dialog = DialogFactory.standardDialog(this) {
        val binding = PhoneCallDialogBinding.inflate(layoutInflater)
        customView(binding.root)

        with(binding) {
            this.title.text = title

            // The message and sub-message views are shown only when text is given; otherwise they
            // keep their inflated visibility.
            if (message != null) {
                this.message.text = message
                this.message.isVisible = true
            }

            if (subMessage != null) {
                this.subMessage.text = subMessage
                this.subMessage.isVisible = true
            }

            textPhoneNumber.text = phoneNumber.toPhoneNumberFormat()

            // Throttling stops repeated taps from placing several calls. The log callback runs
            // first, the call is made only while the fragment still has a context, and the dialog
            // is then dismissed.
            DialogUtils.setThrottledOnClickListener(layoutCall) {
                clickedPhoneCallLog.invoke()
                this@showPhoneCallDialog.context?.let { context ->
                    StringFormatter.makePhoneCall(context, phoneNumber)
                }
                this@standardDialog.dialog.dismiss()
            }
        }
    }

    DialogUtils.showSafely(dialog)
}

fun Fragment.showFallbackErrorToast(throwable: Throwable? = null) {
    requireContext().showFallbackErrorToast(throwable)
}

fun Fragment.showNotGrantedInfoDialog(message: String) {
    ActivityExtensions.dialog(this) {
        message(message)
        positive(StringResources.base_confirm)
    }
}

/**
 * Used when a permission can no longer be requested in-app; the positive button takes the user to
 * this app's system settings page.
 */
fun Fragment.showDoNotShowAgainInfoDialog(message: String) {
    ActivityExtensions.dialog(this) {
        message(message)
        positive(getResources().getString(StringResources.taxi_move_to_system_settings)) {
            openAppSettings(requireActivity())
        }
        negative(StringResources.base_cancel)
    }
}

fun Activity.showNotGrantedInfoDialog(message: String) {
    ActivityExtensions.dialog(this) {
        message(message)
        positive(StringResources.base_confirm)
    }
}

fun Activity.showDoNotShowAgainInfoDialog(message: String) {
    ActivityExtensions.dialog(this) {
        message(message)
        positive(getResources().getString(StringResources.taxi_move_to_system_settings)) {
            openAppSettings(this@showDoNotShowAgainInfoDialog)
        }
        negative(StringResources.base_cancel)
    }
}

fun ImageView.setImageByUrl(
    url: String?,
    @DrawableRes placeHolderDrawable: Int? = null,
    fitWithoutCrop: Boolean = false,
    @DrawableRes errorDrawable: Int? = null,
    onSuccess: () -> Unit = {},
    onError: (Exception?) -> Unit = {},
) {
    // fit() always sizes the image to the view. The error image is errorDrawable when given and
    // otherwise the placeholder, so a placeholder alone covers both loading and failure.
    with(Picasso.get().load(url)) {
        fit()
        errorDrawable?.let {
            error(it)
        }
        if (errorDrawable == null && placeHolderDrawable != null) {
            error(placeHolderDrawable)
        }

        placeHolderDrawable?.let {
            placeholder(it)
        }
        // centerInside keeps the whole image inside the view bounds instead of cropping it.
        if (fitWithoutCrop) {
            centerInside()
        }
        // Picasso's outcome is forwarded to the caller's lambdas; both default to doing nothing.
        into(
            this@setImageByUrl,
            object : ImageLoadListener {
                override fun onSuccess() {
                    onSuccess.invoke()
                }

                override fun onError(e: Exception?) {
                    onError.invoke(e)
                }
            })
    }
}

/**
 * Copies the location's duration and buffer limits and its pickup and dropoff hours into picker
 * settings; minHoursForPickup is a fixed value and is not taken from the policy.
 */
fun LocationInfo.TimePolicy.toDateTimePickerTimePolicy(): DateTimePickerTimePolicy =
    DateTimePickerTimePolicy(
        minRentHours = durationMinHours,
        maxRentHours = durationMaxHours,
        minRentHoursToUpdateArrivalTime = bufferMinHours,
        minHoursForPickup = 24,
        maxRentHoursToUpdateArrivalTime = bufferMaxHours,
        maxRentDays = durationMaxDays,
        minReservationDateTime = minPickupDateTime,
        maxRentDaysToAdjustReservationTime = bufferMaxDays,
        pickupDropoffWindow = PickupDropoffWindow(
            dropoffEndTime = dropoffEndTime,
            dropoffStartTime = dropoffStartTime,
            pickupEndTime = pickupEndTime,
            pickupStartTime = pickupStartTime
        )
    )

fun Fragment.moveToElectricChargingStation() {
    // Opens the charging-station screen through a deep link. When that fails, for example because
    // no installed app handles the link, it opens the store page for the handling app and logs the
    // failure as non-fatal.
    try {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("kakaonavi://car_electro")
            )
        )
    } catch (e: Exception) {
        startActivity(
            ExternalIntents.playStore(
                requireContext(),
                "com.locnall.KimGiSa"
            )
        )
        Logger.e(RentcarNonFatalException(e))
    }
}
