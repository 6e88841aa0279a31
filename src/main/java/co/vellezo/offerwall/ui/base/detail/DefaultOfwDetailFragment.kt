/*
 * An Android fragment that shows one offerwall ad's details and passes participate and help taps
 * to an OfferwallPresenter. loadAdDetail fills the image, titles, bullet list and call-to-action
 * button from the ad's viewItemsInfo. Button taps go into PublishSubjects that let through at most
 * one tap per second, and a tap asks the host app to log in first when OfferwallSdk.uid is null.
 * onResume subscribes the presenter and both tap pipelines, and onPause unsubscribes them along
 * with any countdown timer, so taps are handled only while the fragment is resumed. While the
 * button text holds a time placeholder, a one-second timer rewrites the remaining time.
 */
package co.vellezo.offerwall.ui.base.detail

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.offerwall.ColorIds
import app.offerwall.DrawableIds
import app.offerwall.LayoutIds
import app.offerwall.OfferwallSdk
import app.offerwall.OfferwallSdk2
import app.offerwall.ResIds
import app.offerwall.SuccessCallback
import app.offerwall2.AdDetailView
import app.offerwall2.OfferwallPresenter
import app.ui5.ImageLoader
import app.ui5.RewardTypeStore
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.VellezoError
import co.vellezo.offerwall.data.CustomDialog
import co.vellezo.offerwall.ui.VellezoNetworkErrorView
import co.vellezo.offerwall.ui.Dialogs
import co.vellezo.offerwall.ui.activity.OfwDetailActivity
import java.util.concurrent.TimeUnit

open class DefaultOfwDetailFragment : OfwDetailFragment() {
    companion object {
        private const val AD_ID_KEY = "AD_ID"

        /**
         * Stores the ad id in the arguments bundle under AD_ID_KEY, so Android keeps it when it
         * recreates the fragment.
         */
        fun newInstance(adId: Int): DefaultOfwDetailFragment {
            val fragment = DefaultOfwDetailFragment()
            val bundle = Bundle()
            bundle.putInt(AD_ID_KEY, adId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The JvmName annotations rename the property accessors, because the default getter would have
     * the same JVM signature as the getPresenter() override below.
     */
    @get:JvmName("getDetailPresenter")
    @set:JvmName("setDetailPresenter")
    lateinit var presenter: OfferwallPresenter

    /**
     * Throws if the argument is null or is not an OfferwallPresenter.
     */
    override fun setPresenter(presenter: Any?) {
        this.presenter = presenter as OfferwallPresenter
    }

    /**
     * Throws UninitializedPropertyAccessException if no presenter has been set yet.
     */
    override fun getPresenter(): Any? = presenter

    private var layoutResId: Int = LayoutIds.vellezo_ofw_fragment_detail

    /**
     * Set by loadAdDetail. Read by the post-login check, the countdown and showMessage, and it
     * stays null until the first load.
     */
    var ad: Ad? = null

    /**
     * Carries participate taps to handleParticipateClick through the throttle that
     * initPublishSubject sets up.
     */
    private val participateSubject: io.reactivex.subjects.PublishSubject<String> = io.reactivex.subjects.PublishSubject.create()
    /**
     * Carries help taps as timestamps to the throttled subscriber in bindHelpButton.
     */
    private val helpClickSubject: io.reactivex.subjects.PublishSubject<Long> = io.reactivex.subjects.PublishSubject.create()

    lateinit var mainView: ViewGroup
    /**
     * Holds the error view that is currently shown, and is null when none is shown.
     */
    private var errorView: VellezoNetworkErrorView? = null

    /**
     * Holds the two tap subscriptions and any countdown intervals. It is cleared rather than
     * disposed, so the same container can take new subscriptions on the next onResume.
     */
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(layoutResId, container, false)
        setHasOptionsMenu(true)
        // Runs on every layout pass and keeps the detail image at a 12:13 width-to-height ratio.
        // Integer division comes first, so a 1080px width gives 1080/12=90, then 90*13=1170px, and
        // a 1000px width gives 83*13=1079px. Exceptions are printed and swallowed, for example
        // when requireView throws because the view is gone.
        view.viewTreeObserver.addOnGlobalLayoutListener {
            try {
                // 이미지 세로 길이를 구한다.
                val layoutParams = requireView().findViewById<ImageView>(ResIds.image_detail)!!.layoutParams
                layoutParams.height = requireView().width / 12 * 13
                requireView().findViewById<ImageView>(ResIds.image_detail)!!.layoutParams = layoutParams
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Assumes the root of the inflated layout is a ViewGroup; otherwise the cast throws.
        mainView = view as ViewGroup
        return view
    }

    override fun onDestroy() {
        // Removes the login callback that this fragment may have set, so the SDK does not keep it
        // after the fragment is destroyed.
        OfferwallSdk2.loginListener = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // The presenter is unsubscribed first, then the tap and countdown subscriptions are
        // cleared. Taps made while paused are lost, because a PublishSubject does not replay them.
        presenter.unsubscribe()
        disposables.clear()
    }

    override fun onResume() {
        super.onResume()
        // The subscriptions are rebuilt on each resume because onPause cleared them.
        presenter.subscribe()

        initPublishSubject()
        bindHelpButton()
    }

    /**
     * With a uid, the tap goes straight to requestParticipate. Without a uid, a login callback is
     * registered and the host listener is asked to log in. If no offerwallListener is set, the tap
     * does nothing. After login, an ad that is already completed only shows the ALREADY_DONE
     * message. This callback is not cleared on success; onDestroy clears it.
     */
    private fun handleParticipateClick(fragment: DefaultOfwDetailFragment, action: String) {
        if (OfferwallSdk.uid == null) {
            // 로그인이 필요한 상태이면
            OfferwallSdk.offerwallListener?.let { offerwallListener ->
                // 로그인 요청을 한다.
                OfferwallSdk2.loginListener = object : SuccessCallback {
                    override fun success() {
                        // 로그인 성공시
                        fragment.ad?.let { ad ->
                            if (ad.isCompleted) {
                                // 참여완료가 된 광고는 완료된 광고 메시지만 띄우고 참여는 하지 않는다.
                                fragment.showMessage(AdDetailView.ParticipationMessage.ALREADY_DONE)
                            } else {
                                // 그렇지 않다면 광고로 이동한다.
                                fragment.presenter.requestParticipate()
                            }
                        } ?: kotlin.run {
                            // 광고 정보가 없는 상태면 광고로 이동한다.
                            fragment.presenter.requestParticipate()
                        }
                    }
                }
                offerwallListener.requestLogin(fragment.requireActivity())
            }
        } else {
            // 이 이외에는 참여를 한다.
            fragment.presenter.requestParticipate()
        }
    }

    /**
     * Logged-in users see the help screen right away. Otherwise login is requested, and the
     * callback clears itself before showing help, so it fires only once.
     */
    private fun bindHelpButton() {
        val fragment = this

        val disposable = helpClickSubject
                .throttleFirst(1, TimeUnit.SECONDS, io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe {
                    if (OfferwallSdk.uid != null) {
                        // 로그인 상태이면 noti를 보여준다.
                        OfferwallSdk2.showHelp()
                    } else  {
                        // 로그인 상태가 아니므로 로그인을 요청한다.
                        OfferwallSdk.offerwallListener?.let { offerwallListener ->
                            OfferwallSdk2.loginListener = object : SuccessCallback {
                                override fun success() {
                                    OfferwallSdk2.loginListener = null
                                    OfferwallSdk2.showHelp()
                                }
                            }
                            offerwallListener.requestLogin(fragment.requireActivity())
                        }
                    }
                }
        disposables.add(disposable)
    }

    /**
     * Inflates one bullet row, puts the given text in its title, and appends the row to the
     * bulletList in rootView. Rows pile up until loadAdDetail empties the list.
     */
    open fun generateView(html: String) {
        // Inflate Layout and add it to the LinearLayout
        val layout = View.inflate(requireContext(), LayoutIds.vellezo_ofw_bullet_list, null) as LinearLayout

        // Set Text
        layout.findViewById<TextView>(ResIds.lbl_title)!!.text = html

        // Full width and wrapped height, with an 8dp bottom margin. On a 2.75 density screen,
        // dpToPx(8) gives 22px between rows.
        val llp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        llp.setMargins(0, 0, 0, dpToPx(8))
        layout.layoutParams = llp

        rootView.findViewById<LinearLayout>(ResIds.bulletList)!!.addView(layout)
    }

    /**
     * If the host is not an OfwDetailActivity, the cast throws, the exception is printed and the
     * title stays unchanged.
     */
    override fun setActionBarTitle(title: String) {
        try {
            (activity as OfwDetailActivity).setActionBarTitle(title)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows nothing when the fragment is detached and context is null.
     */
    override fun showDialog(msg: String) {
        context?.let { context ->
            Dialogs.DialogBuilder(context).setMessage(msg)
                    .setSubmitButton("확인", null)
                    .create().show()
        }
    }

    /**
     * When positiveCallbackUrl is non-null, the submit button opens the Google Play services ad
     * settings screen by its explicit component name. Only the URL's presence matters, not its
     * value. When the URL is null, the dialog is dismissed.
     */
    private fun onDialogSubmit(custom: CustomDialog, fragment: DefaultOfwDetailFragment, dialogInterface: DialogInterface, i: Int) {
        // 포지티브 콜백 주소가 없다면 닫는다.
        custom.positiveCallbackUrl?.let {
            val googleSettingsIntent = Intent()
            googleSettingsIntent.component = ComponentName("com.google.android.gms", "com.google.android.gms.ads.settings.AdsSettingsActivity")
            fragment.startActivity(googleSettingsIntent)
        } ?: kotlin.run {
            dialogInterface.dismiss()
        }
    }

    override fun showDialog(custom: CustomDialog) {
        val fragment = this

        context?.let { context ->
            val message = custom.message
            val positiveButton = custom.positiveButton
            Dialogs.DialogBuilder(context).setMessage(message)
                .setSubmitButton(positiveButton) { dialogInterface, i -> onDialogSubmit(custom, fragment, dialogInterface, i) }
                    .create().show()
        }
    }

    /**
     * Lets callers check that the fragment is still attached before they touch its views.
     */
    override fun isActive(): Boolean = isAdded

    /**
     * Opens the URL with whatever app handles ACTION_VIEW. startActivity throws
     * ActivityNotFoundException if no app can handle it.
     */
    override fun landing(url: String) {
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(browserIntent)
    }

    /**
     * Makes the content visible and records the ad. All the fields below are filled only when
     * viewItemsInfo is non-null; otherwise the views keep their earlier content.
     */
    override fun loadAdDetail(ad: Ad) {
        requireView().findViewById<LinearLayout>(ResIds.view_offerwall)!!.visibility = View.VISIBLE
        this.ad = ad
        ad.viewItemsInfo?.let { viewItemsInfo ->
            viewItemsInfo.image?.let { imageUrl ->
                if (imageUrl.isNotBlank() && context != null) {
                    ImageLoader.downloadFileAsync(imageUrl, requireView().findViewById<ImageView>(ResIds.image_detail)!!)
                }
            }
            // Newlines become <br/> because Html.fromHtml treats raw newlines as plain whitespace.
            // A null or empty value clears the view.
            requireView().findViewById<TextView>(ResIds.title)!!.text =
                    if (viewItemsInfo.title.isNullOrEmpty()) "" else Html.fromHtml(viewItemsInfo.title?.replace("\n", "<br/>"))
            requireView().findViewById<TextView>(ResIds.subtitle)!!.text =
                    if (viewItemsInfo.subtitle.isNullOrEmpty()) "" else Html.fromHtml(viewItemsInfo.subtitle?.replace("\n", "<br/>"))
            requireView().findViewById<TextView>(ResIds.info)!!.text =
                    if (viewItemsInfo.eventNotice.isNullOrEmpty()) "" else Html.fromHtml(viewItemsInfo.eventNotice?.replace("\n", "<br/>"))

            // sub_title is hidden and cleared in both branches. The bullet list is emptied before
            // it is rebuilt, so loading again does not duplicate rows.
            if (!viewItemsInfo.noticeDetail.isNullOrBlank()) {
                requireView().findViewById<TextView>(ResIds.sub_title)!!.visibility = View.GONE
                requireView().findViewById<TextView>(ResIds.sub_title)!!.text = ""
                viewItemsInfo.noticeDetail?.let {
                    rootView.findViewById<LinearLayout>(ResIds.bulletList)!!.removeAllViews()
                    // At each position, split tries the delimiters in order, so "・ " wins over "・"
                    // and the space after the bullet is dropped. For example, "・ A\n・B" splits
                    // into "", "A\n" and "B".
                    val lines = it.split("・ ", "・")
                    var htmlText = ArrayList<Int>()
                    var point = 0
                    lines.forEach {
                        // Pieces that are empty, such as the one before a leading bullet, make no
                        // row.
                        if (it.isEmpty()) return@forEach
                        htmlText.add(point)
                        point += it.length
                        htmlText.add(point - 1)
                        var itNoNewLine = it.replace("\n","")
                        "<li>" + itNoNewLine + "</li>"
                        // Each remaining piece becomes one bullet row with its newlines removed,
                        // so "A\n" shows as "A".
                        generateView(it.replace("\n",""))
                    }
                }
            } else {
                requireView().findViewById<TextView>(ResIds.sub_title)!!.visibility = View.GONE
                requireView().findViewById<TextView>(ResIds.sub_title)!!.text = ""
            }

            // The event image is loaded only when its URL is non-blank and the fragment still has
            // a context.
            viewItemsInfo.eventNoticeImage?.let { imageUrl ->
                if (imageUrl.isNotBlank() && context != null) {
                    ImageLoader.downloadFileAsync(imageUrl, requireView().findViewById<ImageView>(ResIds.view_event_image)!!)
                }
            }
            viewItemsInfo.titleBar?.let {
                setActionBarTitle(it)
            }
            // The raw text may still hold {NEXT_PARTICIPATE_TIME} or {DELAY_COMPLETE_TIME}.
            // isAllCaps is turned off so the server's letter case is kept.
            requireView().findViewById<Button>(ResIds.btn_call_to_action)!!.text = viewItemsInfo.callToAction
            requireView().findViewById<Button>(ResIds.btn_call_to_action)!!.isAllCaps = false
            with(requireView().findViewById<Button>(ResIds.btn_call_to_action)!!) {
                // callToActionEnabled changes only the background and text colour. The click
                // listener below is attached in both cases.
                if (!viewItemsInfo.callToActionEnabled) {
                    setBackgroundResource(DrawableIds.vellezo_ofw_default_base_button_disable)
                    setTextColor(resources.getColor(ColorIds.colorVellezoButtonDisableText))
                } else {
                    setBackgroundResource(DrawableIds.vellezo_ofw_default_base_button_enable)
                    setTextColor(resources.getColor(ColorIds.colorVellezoButtonEnableText))
                }
            }
            // The label is bold by default. The countdown branch resets it to normal because its
            // spans set the weight of each part of the text themselves.
            requireView().findViewById<Button>(ResIds.btn_call_to_action)!!.setTypeface(requireView().findViewById<Button>(ResIds.btn_call_to_action)!!.typeface, Typeface.BOLD)

            // A null callToAction has no placeholder, so no countdown starts.
            if ((ad.nextParticipateAt != 0L && ad.viewItemsInfo!!.callToAction?.contains("{NEXT_PARTICIPATE_TIME}") == true) ||
                    (ad.delayCompleteAt != 0L && ad.viewItemsInfo!!.callToAction?.contains("{DELAY_COMPLETE_TIME}") == true)) {
                requireView().findViewById<Button>(ResIds.btn_call_to_action)!!.setTypeface(requireView().findViewById<Button>(ResIds.btn_call_to_action)!!.typeface, Typeface.NORMAL)
                // The text is updated once right away, since the interval's first tick comes only
                // after one second.
                updateNextParticipateText(ad)
                // Each call adds another interval to disposables, and onPause clears them all.
                startNextParticipateUpdater()
            }

            // 버튼 리스너
            val fragment = this
            // The tap is sent into participateSubject instead of being handled here, so the
            // one-second throttle applies.
            requireView().findViewById<Button>(ResIds.btn_call_to_action)!!.setOnClickListener { emitParticipate(fragment, it) }
            // Layouts without a help button return here, after everything else is already set.
            val helpButton = rootView.findViewById<Button>(ResIds.btn_detail_help) ?: return
            helpButton.visibility = View.VISIBLE
            helpButton.setOnClickListener { emitHelpTap(fragment, it) }
        }
    }

    /**
     * Emits only to subscribers that are active, which means between onResume and onPause.
     */
    private fun emitParticipate(fragment: DefaultOfwDetailFragment, view: View) {
        fragment.participateSubject.onNext("participate")
    }

    /**
     * Goes through the same kind of one-second throttle as the participate button.
     */
    private fun emitHelpTap(fragment: DefaultOfwDetailFragment, view: View) {
        fragment.helpClickSubject.onNext(System.currentTimeMillis())
    }

    /**
     * Does nothing when no ad is loaded. Ticks come every second from the computation scheduler
     * and are moved to the main thread before the button text is updated.
     */
    open fun startNextParticipateUpdater() {
        ad?.let { ad ->
            val fragment = this
            val disposable = Observable.interval(1, TimeUnit.SECONDS)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                    .subscribe { refreshNextParticipateTick(fragment, ad, it) }
            disposables.add(disposable)
        }
    }

    /**
     * The tick count is ignored, because each tick just recomputes the text from the current
     * server time.
     */
    private fun refreshNextParticipateTick(fragment: DefaultOfwDetailFragment, ad: Ad, tick: Long) {
        fragment.updateNextParticipateText(ad)
    }

    /**
     * The !! operators throw if viewItemsInfo or callToAction is null, so callers check for a
     * placeholder first. The remaining seconds are (target - OfferwallSdk.serverTime)/1000,
     * treating both as milliseconds, and negatives are clamped to 0. For example, 90061s gives "1일
     * 01시간 남음" and 3725s gives "01:02:05".
     */
    open fun updateNextParticipateText(ad: Ad) {
        requireView().findViewById<Button>(ResIds.btn_call_to_action)?.let { view ->
            val viewItemsInfo = ad.viewItemsInfo!!
            val callToAction = viewItemsInfo.callToAction!!

            var callToActionTxt = callToAction
            var timeString: String? = null
            var textSize = 0f

            if (ad.nextParticipateAt != 0L && callToActionTxt.contains("{NEXT_PARTICIPATE_TIME}")) {
                var seconds = (ad.nextParticipateAt - OfferwallSdk.serverTime) / 1000
                if (seconds < 0) {
                    seconds = 0
                }
                timeString =
                        if (seconds >= 86400) {
                            String.format("%d일 %02d시간 남음", seconds / 86400, seconds % 86400 / 3600)
                        } else {
                            String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
                        }
                callToActionTxt = callToActionTxt.replace("{NEXT_PARTICIPATE_TIME}", timeString)
                textSize = 18f
            }

            // If both placeholders are present, both are replaced. timeString then holds the delay
            // time, so only that part gets the time styling.
            if (ad.delayCompleteAt != 0L && callToActionTxt.contains("{DELAY_COMPLETE_TIME}")) {
                var seconds = (ad.delayCompleteAt - OfferwallSdk.serverTime) / 1000
                if (seconds < 0) {
                    seconds = 0
                }
                timeString =
                        if (seconds >= 86400) {
                            String.format("%d일 %02d시간 남음", seconds / 86400, seconds % 86400 / 3600)
                        } else {
                            String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
                        }
                callToActionTxt = callToActionTxt.replace("{DELAY_COMPLETE_TIME}", timeString)
                textSize = 18f
            }


            // With no placeholder replaced, the button keeps its earlier text. Otherwise the text
            // before the time gets 18dp bold, and the first occurrence of the time gets textSize
            // dp normal weight. For example, "Next 01:02:05" has its bold part at 0–5 and its time
            // at 5–13. Text after the time gets no size or weight span.
            timeString?.let { timeString ->
                val spannableString = SpannableString(callToActionTxt)

                val calculatedBoldSpan = StyleSpan(Typeface.BOLD)
                val calculatedNormalSpan = StyleSpan(Typeface.NORMAL)

                // 남은 시간 앞부분은 굵게 표시한다.
                spannableString.setSpan(AbsoluteSizeSpan(18, true), 0, callToActionTxt.indexOf(timeString), Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                spannableString.setSpan(calculatedBoldSpan, 0, callToActionTxt.indexOf(timeString), Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

                // 남은 시간은 보통 굵기로 표시한다.
                spannableString.setSpan(AbsoluteSizeSpan(textSize.toInt(), true), callToActionTxt.indexOf(timeString), callToActionTxt.indexOf(timeString) + timeString.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                spannableString.setSpan(calculatedNormalSpan, callToActionTxt.indexOf(timeString), callToActionTxt.indexOf(timeString) + timeString.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

                view.setText(spannableString)
            }
        }
    }

    /**
     * throttleFirst lets the first tap through and drops any others within the next second. Taps
     * at 0ms, 400ms and 1200ms pass at 0ms and 1200ms.
     */
    open fun initPublishSubject() {
        val fragment = this

        // 쓰로틀 시겁을 1초 적용한다.
        val disposable = participateSubject.throttleFirst(1, TimeUnit.SECONDS, io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe { fragment.handleParticipateClick(fragment, it) }

        disposables.add(disposable)
    }

    /**
     * messageString defaults to "리워드" and becomes the name of the ad's reward type when one is
     * found. Only the EXCEED_TIME_CAP message uses it. Other message types leave message empty, so
     * no dialog is shown.
     */
    override fun showMessage(type: AdDetailView.ParticipationMessage) {
        var messageString = "리워드"
        ad?.let { ad ->
            RewardTypeStore.getRewardTypeWithId(ad.rewardTypeId)?.let { rewardTypeString ->
                messageString = rewardTypeString.name ?: messageString
            }
        }

        var message: String = ""
        when (type) {
            AdDetailView.ParticipationMessage.ALREADY_DONE -> {
                message = "이미 참여한 이벤트입니다."
            }
            AdDetailView.ParticipationMessage.ALREADY_INSTALLED -> {
                message = "앱이 이미 설치되어 있습니다."
            }
            AdDetailView.ParticipationMessage.NOT_FOUND_PLAYSTORE -> {
                message = "최신버전의 google play가 설치되어 있어야 참여가 가능합니다."
            }
            AdDetailView.ParticipationMessage.EXCEED_TIME_CAP -> {
                message = "준비된 수량이 모두 소진되었습니다.\n" +
                        "$messageString 준비가 완료되면\n다시 참여 하실 수 있습니다."
            }
            else -> {
                message = ""
            }
        }

        if (message.isNotEmpty()) {
            context?.let { context ->
                Dialogs.DialogBuilder(context).setMessage(message).setSubmitButton("확인", null)
                        .create().show()
            }
        }
    }

    /**
     * 네트웍 오류시 노출하는 컨트롤
     */
    override fun showNetworkErrorView() {
        // Any previous error view is dropped first, so errorView refers only to the newest one.
        hideNetworkErrorView()

        context?.let { context ->
            // 네트웍 오류뷰를 생성한다.
            val errorView = OfferwallSdk2.getNetworkErrorView().getDeclaredConstructor(Context::class.java).newInstance(context) as VellezoNetworkErrorView
            errorView.setOnRetryListener(object : VellezoNetworkErrorView.RetryListener {
                override fun onRetry() {
                    // Retry asks the presenter to load the data again, with "reload" as the
                    // argument.
                    presenter.loadData("reload")
                }
            })
            this.errorView = errorView
            (view as ViewGroup).addView(this.errorView)
        }
    }

    /**
     * 에러 노출을 중지한다.
     */
    override fun hideNetworkErrorView() {
        // Does nothing when no error view is shown.
        this.errorView?.hide()
        this.errorView = null
    }

    /**
     * 서버에서 오류가 내려온 경우
     */
    override fun showErrorMessage(errorResponse: VellezoError) {
        // Shows the server's own error text in a dialog with a single confirm button.
        context?.let { context ->
            Dialogs.DialogBuilder(context).setMessage(errorResponse.message)
                    .setSubmitButton("확인", null)
                    .create().show()
        }
    }

    /**
     * Lets subclasses emit help taps or subscribe to them.
     */
    protected fun getHelpClickSubject(): io.reactivex.subjects.PublishSubject<Long> {
        return helpClickSubject
    }

    /**
     * The result is truncated toward zero: 8dp is 21px at density 2.625 and 12px at density 1.5.
     */
    fun dpToPx(dp: Int): Int {
        val density = resources.displayMetrics.density
        return (dp.toFloat() * density).toInt()
    }
}
