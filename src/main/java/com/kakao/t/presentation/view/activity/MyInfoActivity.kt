/*
 * Shows the signed-in user's id, email and phone number and the ZenriRa profile link state, acting
 * as the MyInfoView for a MyInfoPresenter. onCreate builds the presenter, attaches this view, then
 * subscribes on mainScheduler to the user, ZenriRa-state and toast streams, binding each
 * subscription. The presenter reacts to observables this class builds from view clicks (back,
 * connect, view profile, sign out) and to requestZenriRaAgreement, whose result returns through
 * onActivityResult to onZenriRaAgreementConfirmed. Views are looked up by id on every call, so
 * setContentView must have run before any of these methods.
 */
package com.kakao.t.presentation.view.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import base.ui.BaseActivity
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.view.clicks
import com.kakao.platform.presentation.view.activity.ExtraAgreementsActivity
import com.kakao.platform.presentation.presenter.ExtraAgreementsViewModel.AgreementType
import com.kakao.taxi.R.id as ViewIds
import app.koin4.KoinAware
import app.util.PhoneNumberFormatter
import com.kakao.t.data.model.UserInfo
import app.auth2.AuthSession
import app.biz.convert.BizService
import app.biz2.ZenriRa
import com.kakao.t.library.user.domain.repository.UserRepository
import com.kakao.t.ui.contract.BizProfileState
import com.kakao.t.ui.contract.MyInfoPresenter
import com.kakao.t.ui.contract.MyInfoView
import com.kakao.taxi.R
import app.rx.IntentExtras
import app.ui.util.toast
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.core.component.get

class MyInfoActivity : BaseActivity(), MyInfoView, KoinAware {
    /**
     * Public and mutable so the scheduler the three streams observe on can be replaced; it
     * defaults to the Android main thread.
     */
    var mainScheduler: Scheduler = AndroidSchedulers.mainThread()

    /**
     * Assigned at the top of onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: MyInfoPresenter

    // Read from the launching intent's extras
    private val Intent.forwardToZenriRa: Boolean by IntentExtras.boolean()

    /**
     * Built lazily, so the formatter is created with this Activity only on its first use in
     * setUserInfo.
     */
    private val phoneFormatter: PhoneNumberFormatter by lazy { PhoneNumberFormatter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the scheduler and presenter are set before
        // anything below uses them. The forwardToZenriRa flag comes from the launching intent
        // and is passed into the component.
        presenter = MyInfoPresenter(this, get<UserRepository>(), get<BizService>(), get<AuthSession>(), intent.forwardToZenriRa)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.home_my_info)

        presenter.onAttach(this)
        presenter.userChanged()
            .observeOn(mainScheduler)
            .subscribe(::setUserInfo).bind()
        // Each state becomes a nullable ZenriRa: Bound yields its value and Unbound yields null;
        // on error the throwable's message is shown, or the common error string when the message
        // is null.
        presenter.zenriRaChanged()
            .observeOn(mainScheduler)
            .subscribe({ zenriRaState ->
                val v = findViewById<TextView>(ViewIds.connect_biz_profile)!!
                val zenriRa = when (zenriRaState) {
                    is BizProfileState.Bound -> zenriRaState.value
                    BizProfileState.Unbound -> null
                }
                // Posting defers the update to a later pass of the view's message queue instead of
                // running it inside the subscriber.
                v.post { updateZenriRa(zenriRa) }
            }, {
                toast(it.message ?: getString(R.string.base_error_common))
            }).bind()
        presenter.toast()
            .observeOn(mainScheduler)
            .subscribe {
                toast(it)
            }.bind()

        val tvSignOut = findViewById<TextView>(ViewIds.sign_out)!!
        // Sets the underline flag on the label's paint rather than styling the text.
        tvSignOut.paint.isUnderlineText = true
    }

    @SuppressLint("SetTextI18n")
    private fun setUserInfo(userInfo: UserInfo) {
        val tvId = findViewById<TextView>(ViewIds.id)!!
        tvId.text = userInfo.id
        val tvEmail = findViewById<TextView>(ViewIds.email)!!
        tvEmail.text = userInfo.email.let { if (it.isNullOrEmpty()) null else it } ?: getString(R.string.home_my_info_user_email_none)
        val tvPhoneNumber = findViewById<TextView>(ViewIds.phone_number)!!
        tvPhoneNumber.text = phoneFormatter.formatDisplay(userInfo.phoneNumber, userInfo.countryCode)

        // 복사하기
        val btnCopy = findViewById<TextView>(ViewIds.copy_id)!!
        // The listener captures this userInfo, so each new emission replaces it and the copied id
        // always matches the id on screen.
        btnCopy.setOnClickListener {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText(getString(R.string.home_my_info_user_number), userInfo.id)
            clipboard.setPrimaryClip(clip)
            toast(R.string.home_my_info_id_copied)
        }
    }

    private fun updateZenriRa(zenriRa: ZenriRa?) {
        // Connected only when a profile exists and its status is neither GUEST nor CREATED; null,
        // GUEST or CREATED all show the connect prompt instead.
        val zenriRaConnected = zenriRa != null && zenriRa.status !== ZenriRa.ProfileStatus.GUEST
                && zenriRa.status !== ZenriRa.ProfileStatus.CREATED

        // The connect prompt and the label/name pair are shown exclusively; INVISIBLE keeps their
        // layout space either way.
        findViewById<TextView>(ViewIds.connect_biz_profile)!!.visibility =
            if (zenriRaConnected) View.INVISIBLE else View.VISIBLE
        findViewById<TextView>(ViewIds.biz_profile_label)!!.visibility =
            if (zenriRaConnected) View.VISIBLE else View.INVISIBLE
        findViewById<TextView>(ViewIds.biz_corp_name)!!.apply {
            visibility =
                if (zenriRaConnected) View.VISIBLE else View.INVISIBLE
            // With a null profile the name keeps whatever text it had before and is only hidden.
            if (zenriRa != null) {
                text = zenriRa.name
            }
        }
    }

    override fun back(): Observable<Unit> {
        return findViewById<Toolbar>(ViewIds.toolbar)!!.navigationClicks()
    }

    override fun connectZenriRa(): Observable<Unit> {
        return findViewById<TextView>(ViewIds.connect_biz_profile)!!.clicks()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the agreement request code is handled; RESULT_OK maps to true, while cancel or any
        // other result maps to false.
        when (requestCode) {
            REQUEST_BIZ_PROFILE_AGREEMENT -> presenter.onZenriRaAgreementConfirmed(Activity.RESULT_OK == resultCode)
        }
    }

    override fun requestZenriRaAgreement() {
        // Opens the business agreement screen; its result arrives in onActivityResult under
        // REQUEST_BIZ_PROFILE_AGREEMENT.
        startActivityForResult(ExtraAgreementsActivity.newIntent(this, true, AgreementType.Business), REQUEST_BIZ_PROFILE_AGREEMENT)
    }

    override fun signOut(): Observable<Unit> {
        return findViewById<TextView>(ViewIds.sign_out)!!.clicks()
    }

    override fun viewZenriRa(): Observable<Unit> {
        return findViewById<TextView>(ViewIds.biz_corp_name)!!.clicks()
    }

    companion object {
        /**
         * Links requestZenriRaAgreement to the matching branch in onActivityResult.
         */
        private val REQUEST_BIZ_PROFILE_AGREEMENT = 100
    }
}
