/*
 * Shows a web detail screen whose action bar is replaced by a toolbar with back, help and title.
 * Back stops the web view and finishes the activity. Help taps go as timestamps into helpClicks,
 * which is subscribed only between onResume and onPause, so taps made while paused are lost.
 * throttleFirst lets at most one tap per second reach handleHelpClick. Help needs a uid; without
 * one, the code asks the host listener to log in and shows help from a one-time success callback.
 */
package co.vellezo.offerwall.module.kakaot.detail

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import com.kakao.taxi.R
import co.vellezo.offerwall.ui.activity.OfwDetailWebViewActivity
import app.offerwall.OfferwallSdk
import app.offerwall.OfferwallSdk2
import app.offerwall.SuccessCallback
import java.util.concurrent.TimeUnit

class DorraDexDetailWebActivity : OfwDetailWebViewActivity() {

    private val helpClicks = io.reactivex.subjects.PublishSubject.create<Long>()
    /**
     * onPause clears this container, so each onResume adds exactly one fresh help subscription.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 커스텀 Toolbar 등록
        val toolBar = supportActionBar
        if (toolBar != null) {
            toolBar.setDisplayShowCustomEnabled(true)
            toolBar.setDisplayHomeAsUpEnabled(false)
            toolBar.setDisplayShowTitleEnabled(false)

            val view = layoutInflater.inflate(R.layout.kakaot_ofw_layout_toolbar, null)
            val btnBack = view.findViewById<View>(R.id.btn_back) as ImageButton
            btnBack.setOnClickListener {
                this.stopAndClose(it)
            }
            val lbHelp = view.findViewById<View>(R.id.btn_help) as Button
            lbHelp.visibility = View.VISIBLE
            lbHelp.setOnClickListener {
                this.emitHelpClick(it)
            }

            toolBar.setCustomView(view, ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER))

            // A null or empty "title" extra leaves the label text from the layout.
            val title: CharSequence? = intent.getStringExtra("title")
            // titleLabel is only assigned when an action bar exists.
            titleLabel = view.findViewById<View>(R.id.lbl_title) as TextView
            if (!title.isNullOrEmpty()) {
                titleLabel.text = title
            }
        }
    }

    private fun stopAndClose(v: View?) {
        // Loading is stopped before finish so the page does not keep loading while the activity
        // closes.
        webView.stopLoading()
        finish()
    }

    override fun onPause() {
        super.onPause()
        disposables.clear()
    }

    override fun onResume() {
        super.onResume()
        this.subscribeHelpClicks()
    }

    private fun subscribeHelpClicks() {
        // The first tap passes and opens a one-second window. For example, taps at 0, 0.4 and 1.2
        // s let through only the ones at 0 and 1.2 s.
        val helpClickSubscribe = this.helpClicks.throttleFirst(1, TimeUnit.SECONDS, io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe {
                this.handleHelpClick(it)
            }

        disposables.add(helpClickSubscribe)
    }

    private fun handleHelpClick(l: Long?) {
        if (OfferwallSdk.uid != null) {
            OfferwallSdk.showHelp()
        } else {
            // With no offerwallListener, a tap without a uid does nothing.
            OfferwallSdk.offerwallListener?.let { listener ->
                OfferwallSdk2.loginListener = object : SuccessCallback {
                    override fun success() {
                        // The callback unregisters itself, so help opens once per successful
                        // login.
                        OfferwallSdk2.loginListener = null
                        OfferwallSdk.showHelp()
                    }
                }
                listener.requestLogin(this)
            }
        }
    }

    private fun emitHelpClick(btn: View?) {
        this.helpClicks.onNext(System.currentTimeMillis())
    }
}
