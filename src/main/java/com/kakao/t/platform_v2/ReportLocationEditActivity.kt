/*
 * Collects a report of a new place (name, address, detail, email, phone, comment) and sends it
 * through LocationApi. The address comes from a separate search screen through an activity-result
 * launcher. The chosen item is kept in selectedAddress and survives recreation through saved
 * instance state. Text flows built from TextWatchers enable the submit button and the consent
 * checkboxes as fields change. On submit, the email and consent are checked first, then the
 * referrer extra picks the channel and the analytics event, and the request runs in
 * lifecycleScope.
 */
package com.kakao.t.platform_v2

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.address2.LocationApi
import app.databinding2.ReportLocationEditBinding
import app.endpoint.UrlConfig
import app.error.getDefaultMessage
import app.identity.DismissAction
import app.identity.IntentFactory
import app.keyboard.hideIme
import app.koin.KoinHost
import app.location.model2.LocationAddressItem
import app.location6.ReportLocationDto
import app.navigation.ReportLocationExtra
import app.resources8.StringIds
import app.ui.util.toast
import app.util.PhoneNumberFormatter
import app.util.isValidEmail
import base.ui.BaseActivity
import com.google.android.material.textfield.TextInputEditText
import com.kakao.t.library.core.model.ReportLocationReferrer
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import timber.log.Timber

class ReportLocationEditActivity : BaseActivity(), KoinHost {
    private val binding by lazy { ReportLocationEditBinding.inflate(layoutInflater) }
    private val reportLocationUseCase: LocationApi by inject()
    /**
     * This is assigned by the address search result and restored from saved state. Submitting reads it, so it must be set
     * before the button is used, or access throws.
     */
    private lateinit var selectedAddress: LocationAddressItem
    /**
     * Registered as a property initializer because registration must happen before the activity is
     * started. Only a RESULT_OK result whose extra is a LocationAddressItem changes anything.
     * Writing mainAddress into the field also feeds that field's text flow, which can enable the
     * submit button.
     */
    private val addressSearchLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                if (result.data?.hasExtra("result_address_item") == true) {
                    result.data?.getSerializableExtra("result_address_item")
                        ?.let {
                            if (it is LocationAddressItem) {
                                selectedAddress = it
                                binding.tieInputPlaceAddress.setText(selectedAddress.mainAddress)
                                if (selectedAddress.mainAddress.isNotEmpty()) {
                                    // The detail field is only ever enabled here and on restore.
                                    // Nothing in this class disables it again once an address is
                                    // chosen.
                                    binding.tieInputPlaceAddressDetail.isEnabled = true
                                }
                            }
                        }
                }
            }
        }
    private val tiaraTracker: AnalyticsAdapter by inject()
    private val privacyConfig: UrlConfig by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // setupViews must run before the restore below, because it disables the detail field and
        // the restore re-enables it.
        setupViews()
        (savedInstanceState?.getSerializable("selected_address_item") as? LocationAddressItem)?.let {
            selectedAddress = it
            if (it.mainAddress.isNotEmpty()) {
                binding.tieInputPlaceAddressDetail.isEnabled = true
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The guard is needed because saving before any address was picked would read an
        // uninitialized lateinit and throw.
        if (::selectedAddress.isInitialized) {
            outState.putSerializable("selected_address_item", selectedAddress)
        }
    }

    private fun setupViews() {
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        binding.reportLocationScroll.setOnTouchListener { v, event ->
            v.hideIme()
            // Returning false leaves the touch unconsumed, so the scroll view still scrolls after
            // the keyboard is hidden.
            false
        }

        // Starts disabled. Because the text flows emit only on edits, the combined flow cannot
        // enable it until both the name and the address have changed at least once.
        binding.btnReportLocation.isEnabled = false
        binding.tieInputPlaceAddress.setOnClickListener {
            addressSearchLauncher.launch(
                Intent(
                    this@ReportLocationEditActivity,
                    ReportLocationAddressSearchActivity::class.java
                )
            )
        }

        binding.tieInputPlaceAddressDetail.isEnabled = false
        binding.btnReportLocation.setOnClickListener {
            val email = binding.tieInputPlaceEmail.text.toString()
            val isAgreePersonalInfo =
                binding.chkEmailPrivacyAgree.isChecked && binding.chkEmailProvidePrivacyAgree.isChecked
            if (email.isNotEmpty() && !isAgreePersonalInfo) {
                toast(StringIds.report_location_need_to_agree_personal_info)
                return@setOnClickListener
            }

            if (email.isNotEmpty() && !isValidEmail(email)) {
                toast(StringIds.report_location_email_invalid)
                return@setOnClickListener
            }

            // Throws IllegalStateException when the extras lack a ReportLocationExtra under
            // "mavericks:arg". The class loader is set first so the bundle can unmarshal that
            // type.
            val referrer = checkNotNull(
                intent.extras?.let {
                    it.classLoader = ReportLocationExtra::class.java.classLoader
                    it["mavericks:arg"] as? ReportLocationExtra
                }
            )

            // This when lists every ReportLocationReferrer value. A new referrer needs a branch
            // here. The first value is sent as channelId and the second is the analytics event name.
            @Suppress("INACCESSIBLE_TYPE") val pair = when (referrer.referrer) {
                ReportLocationReferrer.SEARCH -> 121 to "공통_검색_신규장소제보"
                ReportLocationReferrer.MY_INFO -> 122 to "홈_내정보_신규장소제보"
            }

            // Reading selectedAddress throws if no address was ever picked or restored. A null
            // referrer query is sent as an empty string.
            val dto = ReportLocationDto(
                channelId = pair.first.toString(),
                addrId = selectedAddress.id,
                address = selectedAddress.mainAddress,
                relatedAddress = selectedAddress.subAddress,
                addrDetail = binding.tieInputPlaceAddressDetail.text.toString(),
                query = referrer.query ?: "",
                email = email,
                placeName = binding.tieInputPlaceName.text.toString(),
                phone = binding.tieInputPlacePhoneNumber.text.toString(),
                comment = binding.tieInputPlaceOther.text.toString()
            )

            // The request is tied to the activity lifecycle, so destroying the activity cancels
            // it.
            lifecycleScope.launch {
                // Cancellation is rethrown; any other failure is reported to the user
                val result = try {
                    reportLocationUseCase.reportLocation(dto)
                    Result.success(Unit)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    Result.failure(e)
                }
                // On success the screen closes. On failure it stays open with its input intact, so
                // the user can retry.
                result.onSuccess {
                    toast(StringIds.report_location_request_complete)
                    finish()
                }.onFailure {
                    Timber.e(it)
                    toast(it.getDefaultMessage(this@ReportLocationEditActivity))
                }
            }

            // This runs right after the launch, before the request finishes, so the event is
            // logged whether or not the report succeeds.
            tiaraTracker.logTiara(
                AnalyticsEvent.TiaraEvent(
                    pair.second
                )
            )
        }

        // combine waits for one value from each flow, then re-emits on every later change of
        // either one.
        binding.tieInputPlaceName.getTextFlow()
            .combine(binding.tieInputPlaceAddress.getTextFlow()) { locationName, mainAddress ->
                locationName.isNotEmpty() && mainAddress.isNotEmpty()
            }
            .onEach {
                binding.btnReportLocation.isEnabled = it
            }
            .launchIn(lifecycleScope)

        // The consent boxes are usable only while an email is present. Clearing the email disables
        // them but leaves their checked state as it was.
        binding.chkEmailPrivacyAgree.isEnabled = false
        binding.chkEmailProvidePrivacyAgree.isEnabled = false
        binding.tieInputPlaceEmail.getTextFlow().onEach {
            binding.chkEmailPrivacyAgree.isEnabled = it.isNotEmpty()
            binding.chkEmailProvidePrivacyAgree.isEnabled = it.isNotEmpty()
        }.launchIn(lifecycleScope)

        binding.btnShowPersonalInfo.setOnClickListener {
            startActivity(
                IntentFactory.userawareWebview(
                    this,
                    null,
                    DismissAction.BACK_BUTTON,
                    privacyConfig.privacyAgreeUrl
                )
            )
        }

        binding.btnShowProvidePersonalInfo.setOnClickListener {
            startActivity(
                IntentFactory.userawareWebview(
                    this,
                    null,
                    DismissAction.BACK_BUTTON,
                    privacyConfig.privacy3rdUrl
                )
            )
        }

        // The formatting watcher rewrites the phone text as it is typed, so the submitted phone
        // value is the formatted text.
        binding.tilInputPlacePhoneNumber.editText?.addTextChangedListener(
            PhoneNumberFormatter.getKoreanPhoneNumberFormattingTextWatcher()
        )
    }

    /**
     * Each edit sends the field's whole text. A null Editable is sent as an empty string. No value
     * is emitted for the text already present when collection starts. awaitClose removes the
     * watcher once the collecting coroutine is cancelled, so no listener outlives the collection.
     */
    fun TextInputEditText.getTextFlow(): Flow<String> = callbackFlow {
        val listener = object : TextWatcher {
            override fun beforeTextChanged(
                text: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            override fun onTextChanged(
                text: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) = Unit

            override fun afterTextChanged(editable: Editable?) {
                trySend(editable?.toString() ?: "")
            }
        }
        addTextChangedListener(listener)

        awaitClose {
            removeTextChangedListener(listener)
        }
    }
}
