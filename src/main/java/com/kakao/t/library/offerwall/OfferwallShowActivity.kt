/*
 * Reads an ad id extra and opens the detail view, or the list when the extra is absent, then
 * closes. Both routes go through runWhenAgreed in a lifecycle coroutine. If agreements are given,
 * it initializes the user id, and otherwise it installs a listener that opens
 * OfferwallAgreementWrapperActivity. Either way it then shows the offerwall and finishes, and
 * failures are logged, toasted and also end the activity.
 */
package com.kakao.t.library.offerwall

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import base.ui.BaseActivity
import app.error.getDefaultMessage
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import app.offerwall3.OfferwallService
import org.koin.android.ext.android.getKoinScope
import app.koin4.KoinAware
import timber.log.Timber
import app.ui.util.toast

/*
    이 액티비티는 id가 주어지면 id에 적당한 offerwall을, 없으면 offerwall 목록을 보여준다.
 */
class OfferwallShowActivity : BaseActivity(), KoinAware {
    private val service by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get<OfferwallService>(OfferwallService::class) }

    private fun runWhenAgreed(startFunc: () -> Unit) {
        lifecycleScope.launch {
            try {
                if (service.hasAgreedAgreements()) {
                    service.initUserId()
                } else {
                    service.setOfferwallListener {
                        startActivity(Intent(this@OfferwallShowActivity, OfferwallAgreementWrapperActivity::class.java))
                    }
                }

                // startFunc runs in both branches, after the user id is initialized or the
                // listener is set.
                startFunc()
                finish()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
                toast(e.getDefaultMessage(this@OfferwallShowActivity, false))
                finish()
            }
        }
    }

    private fun showDetail(adId: Int) {
        runWhenAgreed {
            service.showOfferwallDetail(adId)
        }
    }

    private fun showList() {
        runWhenAgreed {
            service.showOfferwall()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra yields -1 and shows the list, while ad_id 42 opens detail 42.
        val initAdId = intent.getIntExtra(EXTRA_DATA_OFFERWALL_AD_ID, DEFAULT_AD_ID)
        if (initAdId == DEFAULT_AD_ID) {
            showList()
        } else {
            showDetail(initAdId)
        }
    }

    companion object {
        const val EXTRA_DATA_OFFERWALL_AD_ID = "ad_id"
        const val DEFAULT_AD_ID = -1
    }
}
