/*
 * Shows a list of phone country codes sorted by localized country name and returns the chosen code
 * to the caller as an activity result. Callers build the intent with newIntent, which stores Args
 * under the Mavericks argument key; the args delegate reads them back from that key. Selecting an
 * item sets RESULT_OK with the code, logs an analytics action and finishes. Dismissing only
 * finishes, so the caller gets the default cancelled result. Both the page-view properties and the
 * action event report args.source as "type".
 */
package com.kakao.t.presentation.verification

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.ScreenTrackable
import analytics2.logTiara
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import base.ui.BaseActivity
import app.renbeza.setRenbezaContent
import app.koin.KoinHost
import java.util.Locale
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.parcelize.Parcelize
import org.koin.core.component.get
import org.koin.core.component.inject
import app.util.PhoneNumberFormatter
import app.util.putMavericksArgs

class PhoneCountryCodeSelectActivity : BaseActivity(), KoinHost, ScreenTrackable {
    override val screenName: String = "국가번호변경"

    // Reads the Mavericks arguments passed through the launching intent.
    private val args: Args by object : ReadOnlyProperty<AppCompatActivity, Args> {
        // There is no caching, so every access to args re-reads the intent extras. It throws
        // IllegalArgumentException when the intent has no extras or the key is absent.
        override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): Args {
            val extras = thisRef.intent?.extras
                ?: throw IllegalArgumentException("There are no intent!")
            // Bundle needs the app class loader to unparcel the custom Parcelable Args.
            extras.classLoader = Args::class.java.classLoader
            val arg = extras.get("mavericks:arg")
                ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")
            return arg as Args
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // The list is rebuilt on every onCreate, including after recreation.
        val phoneNumbers = loadCountryItems()

        setRenbezaContent {
            Content(
                phoneNumbers,
                args.countryCode,
                { item ->
                    setResult(RESULT_OK, Intent().putMavericksArgs(item.code))
                    logCountrySelected(item)
                    finish()
                },
                { finish() },
            )
        }
    }

    override val pageViewCustomProperties: Map<String, String>
        get() = mapOf("type" to args.source)

    private fun loadCountryItems(): ImmutableList<PhoneCountryItem> {
        val formatter = get<PhoneNumberFormatter>()
        val countryCodes = formatter.countryCodes

        // Builds each display name from a Locale that joins the device language with the entry's
        // region code. For example, language "ko" with region "US" gives "미국".
        val countries = countryCodes.associateWith { phoneNumberFormatCountry ->
            Locale(Locale.getDefault().language, phoneNumberFormatCountry.regionCode).displayCountry
        }

        // orEmpty() turns a missing name into "". Names are then compared in plain String order,
        // not locale collation, so empty names sort first.
        return countryCodes.map { phoneNumberFormatCountry ->
            PhoneCountryItem(
                countries[phoneNumberFormatCountry].orEmpty(),
                phoneNumberFormatCountry.value,
            )
        }.sortedBy { it.countryName }.toImmutableList()
    }

    private fun logCountrySelected(item: PhoneCountryItem) {
        analyticsAdapter.logTiara(
            AnalyticsEvent.Action(
                "국가번호변경시도",
                mapOf(
                    "country" to item.countryName,
                    "type" to args.source,
                ),
            ),
        )
    }

    @Parcelize
    data class Args(
        val countryCode: Int?,
        val fromSignup: Boolean,
    ) : Parcelable {
        /**
         * Gives "SIGN_UP" for the signup flow and "CHANGE" otherwise.
         */
        val source: String
            get() = if (fromSignup) "SIGN_UP" else "CHANGE"
    }

    companion object {
        /**
         * countryCode may be null and is handed unchanged to Content as args.countryCode.
         */
        fun newIntent(context: Context, countryCode: Int?, fromSignup: Boolean): Intent {
            return Intent(context, PhoneCountryCodeSelectActivity::class.java)
                .putMavericksArgs(Args(countryCode, fromSignup))
        }
    }
}
