/*
 * Shows the user's taxi ride history in a RecyclerView whose adapter gets this fragment as its
 * listener, and reacts to that listener's callbacks. The list-available callback swaps the list
 * with an empty-state box, and the progress callback shows or hides a progress dialog. The menu
 * callbacks open rating or complaint screens through two result launchers. An OK result from
 * either launcher asks the adapter to refresh.
 */
package com.kakao.taxi.vertical

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.dismissSafely
import app.ui.util.progressDialog
import app.ui.util.showSafely
import com.kakao.taxi.R
import com.kakao.taxi.model.HistoryTaxiCallV2
import com.kakao.taxi.model.convertToTaxiCallV2
import com.kakao.taxi.ui.ComplainActivity
import com.kakao.taxi.ui.PrePayComplainActivity
import com.kakao.taxi.ui.RatingActivity

class TaxiHistoryFragment : Fragment(), TaxiHistoryAdapterSub.TaxiHistoryListener {

    /**
     * Kept from onCreateView so later callbacks can look up views; it is null before inflation,
     * and each lookup uses ?. so a missing view skips that step.
     */
    private var fragmentView: View? = null

    /**
     * Built on first show or hide; null when the fragment has no activity at that moment, and both
     * progress helpers then do nothing. Being lazy, a null result stays null for the fragment's
     * life.
     */
    private val progressDialog by lazy {
        activity?.let {
            progressDialog(it)
        }
    }

    // 운행 평가가 끝났을때 처리하기 위해서.
    private val ratingLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val adapter = fragmentView?.findViewById<RecyclerView>(R.id.history_recyclerview)?.adapter as TaxiHistoryAdapterSub
            adapter.refresh()
        }
    }

    /**
     * Shared by both complaint screens; an OK result refreshes the list the same way as after a
     * rating.
     */
    private val complainLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val adapter = fragmentView?.findViewById<RecyclerView>(R.id.history_recyclerview)?.adapter as TaxiHistoryAdapterSub
            adapter.refresh()
        }
    }

    private fun hideProgress() {
        progressDialog?.run { dismissSafely() }
    }

    private fun showProgress() {
        progressDialog?.run {
            // Checking isShowing avoids a second show call while the dialog is already up.
            if (!isShowing) showSafely()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        fragmentView = inflater.inflate(R.layout.taxi_history_fragment, container, false)
        return fragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup is skipped when there is no activity, since the activity is what gets passed to
        // the adapter.
        activity?.let {
            fragmentView?.findViewById<RecyclerView>(R.id.history_recyclerview)?.run {
                layoutManager = LinearLayoutManager(this@TaxiHistoryFragment.context)
            }
            fragmentView?.findViewById<RecyclerView>(R.id.history_recyclerview)?.run {
                // The adapter gets the activity and this fragment as its listener; the refresh
                // that follows starts the first load.
                adapter = TaxiHistoryAdapterSub(it, this@TaxiHistoryFragment)
            }
            (fragmentView?.findViewById<RecyclerView>(R.id.history_recyclerview)?.adapter as TaxiHistoryAdapterSub).refresh()
        }
    }

    override fun onListAvailable(available: Boolean) {
        // A detached fragment ignores the callback and leaves its views as they are.
        if (isDetached) return
        if (available) {
            fragmentView?.findViewById<LinearLayout>(R.id.no_item_box)?.visibility = View.GONE
            fragmentView?.findViewById<RecyclerView>(R.id.history_recyclerview)?.visibility = View.VISIBLE
        } else {
            fragmentView?.findViewById<LinearLayout>(R.id.no_item_box)?.visibility = View.VISIBLE
            fragmentView?.findViewById<RecyclerView>(R.id.history_recyclerview)?.visibility = View.GONE
        }
    }

    override fun onRatingMenuClicked(call: HistoryTaxiCallV2) {
        context?.run {
            // The history item is converted to the call type RatingActivity takes; its result
            // comes back to ratingLauncher.
            ratingLauncher.launch(RatingActivity.newIntent(this, call = call.convertToTaxiCallV2(), isFromHistory = true, from = "history"))
        }
    }

    override fun onComplainMenuClicked(call: HistoryTaxiCallV2) {
        context?.run {
            val taxiCall = call.convertToTaxiCallV2()
            // The complaint screen names the paid-cancel window in minutes (3 when the call has none).
            val paychargeMinute = (taxiCall.paymentMethod?.cancelTime ?: 180) / 60
            // Integer division drops leftover seconds: a cancelTime of 150 gives 2, which is
            // passed on as a string.
            complainLauncher.launch(ComplainActivity.newIntent(this, taxiCall.id, paychargeMinute.toString()))
        }
    }

    override fun onPrepayComplainMenuClicked(call: HistoryTaxiCallV2) {
        context?.run {
            // Unlike the plain complaint screen, this one gets the whole converted call; both
            // report back through complainLauncher.
            complainLauncher.launch(PrePayComplainActivity.newIntent(this, call.convertToTaxiCallV2()))
        }
    }

    override fun onProgressChanged(inProgress: Boolean) {
        if (inProgress) {
            showProgress()
        } else {
            hideProgress()
        }
    }
}
