/*
 * Screen for choosing a pickup or drop-off place, with the intent's destination flag deciding
 * which one and changing hints, labels, toolbar layout, screen name and analytics. initView wires
 * the search box, clear button, list adapter and buttons for the map picker and history.
 * observeData then reacts to the view model's place lists and to the results of its place,
 * distance and current-location checks. Confirmed choices go through viewModel.select, and its
 * done event closes the screen. The map picker and history screens are opened for a result, which
 * onActivityResult handles.
 */
package com.kakao.japantaxi.presentation.place

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil
import com.kakao.taxi.R
import com.kakao.japantaxi.base.BaseActivity
import com.kakao.japantaxi.databinding.PlaceBinding
import com.kakao.japantaxi.domain.model.Point
import com.kakao.japantaxi.extension.observeResult
import com.kakao.japantaxi.plugin.ActivityPlugin
import com.kakao.japantaxi.plugin.AnalyticsSender
import com.kakao.japantaxi.plugin.PluginEvent
import com.kakao.japantaxi.presentation.picker.PickerActivity
import com.kakao.japantaxi.presentation.place.history.PlaceHistoryActivity
import analytics2.ScreenTrackable
import analytics2.ScreenType
import app.rx.IntentExtras
import app.rx.dialog
import app.ui.util.applyHighlight
import app.ui.util.hideKeyboard
import app.ui.util.showSafely
import app.ui.util.toast
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class PlaceActivity : BaseActivity(), ActivityPlugin, ScreenTrackable {
    /**
     * Lazy, so the first access calls setContentView and inflates the layout; every later use
     * shares that one binding.
     */
    internal val binding by lazy {
        DataBindingUtil.setContentView<PlaceBinding>(this, R.layout.japantaxi_activity_place)
    }

    /**
     * The cast only works after initView has assigned binding.list.adapter; reading this earlier
     * fails the cast.
     */
    private val adapter by lazy { binding.list.adapter as PlaceAdapter }
    /**
     * Koin hands the destination flag to the view model's constructor.
     */
    private val viewModel by viewModel<PlaceViewModel> { parametersOf(intent.destination) }
    private val helper by inject<PlaceHelper>()
    private val analytics by inject<AnalyticsSender>()

    // Whether this screen picks the destination instead of the origin
    private val Intent.destination by IntentExtras.boolean()

    override fun initView() {
        with (binding) {
            toolbar.setNavigationOnClickListener { finish() }
            search.setHint(if (intent.destination) R.string.base_search_dest else R.string.base_search_origin)
            // A keyboard editor action searches the current text; returning true marks the action
            // handled.
            search.setOnEditorActionListener { _, _, _ ->
                viewModel.search(search.text.toString())
                return@setOnEditorActionListener true
            }
            currentLocationText.text = getText(R.string.base_search_set_current_origin).applyHighlight(this@PlaceActivity)
            fromMapText.text = getText(R.string.base_search_set_map_origin).applyHighlight(this@PlaceActivity)

            search.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // The clear button shows only while the box holds text.
                    binding.clear.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                }

                override fun afterTextChanged(s: Editable?) {}
            })

            // The first callback runs when a row is tapped and validates that place; the second
            // opens the map picker centred on the row's point.
            binding.list.adapter = PlaceAdapter(helper,
                getString(if (intent.destination) R.string.japantaxi_dropoff else R.string.japantaxi_pickup),
                {
                    viewModel.checkPlace(it)
                },
                {
                    startPicker(it.point)

                    analytics.send(PluginEvent.AnalyticsEvent(
                            intent.destination,
                            if (viewModel.placeLists.value?.first.isNullOrEmpty()) {
                                PluginEvent.AnalyticsEvent.AnalyticsEventType.SEARCH_HISTORY
                            } else {
                                PluginEvent.AnalyticsEvent.AnalyticsEventType.SEARCH_RESULT
                            }
                    ))
                }
            )

            clear.setOnClickListener {
                // Emptying the text also fires onTextChanged, which hides the clear button.
                binding.search.setText(null)
                viewModel.clearSearchResult()
            }

            // From here to the end of this block, the local name search refers to this
            // ConstraintSet, not the search box.
            val search = ConstraintSet().also { it.clone(searchToolbar) }
            val dest = ConstraintSet().also { it.clone(this@PlaceActivity, R.layout.japantaxi_constraintset_place_search_toolbar) }

            (if (intent.destination) dest else search).applyTo(searchToolbar)

            fromMap.setOnClickListener {
                startPicker()

                analytics.send(PluginEvent.AnalyticsEvent(
                        intent.destination,
                        PluginEvent.AnalyticsEvent.AnalyticsEventType.MAP
                ))
            }
            // A RESULT_OK from the history screen reloads the history list in onActivityResult.
            manageHistory.setOnClickListener {
                val extras = Bundle().apply {
                    putBoolean("destination", intent.destination)
                }
                startActivityForResult(
                    Intent(this@PlaceActivity, PlaceHistoryActivity::class.java).putExtras(extras),
                    REQUEST_CODE_MANAGE_HISTORY
                )
                // Passing 0 for both animations switches off the transition.
                overridePendingTransition(0, 0)
            }
        }
    }

    override fun initDataBinding() {
        binding.vm = viewModel
    }

    @SuppressWarnings("MagicNumber")
    override fun observeData() {
        // The pair holds the query first and the places second. Example: query empty with 3 places
        // shows the list and the history button; query "abc" with no places shows the no-result
        // text and hides that button.
        viewModel.placeLists.observe(this) { p ->
            val search = p.first.isNotEmpty()
            val list = p.second
            with (binding) {
                empty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                empty.setText(if (search) R.string.base_search_no_result else R.string.base_search_no_history)
                this.list.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
                manageHistory.visibility = if (!search && list.isNotEmpty()) View.VISIBLE else View.GONE

                // An empty list never reaches the adapter, so the previous rows stay in it, hidden
                // behind the empty view.
                if (list.isNotEmpty()) {
                    adapter.set(p.first, list, viewModel.setPlace.value)
                }

                // The keyboard is hidden on every new list.
                hideKeyboard()
            }
        }
        viewModel.checkPlace.observeResult(this) {
            success {
                progress?.hide()
                // The result pairs the place with whether it is still valid. An invalid place is
                // dropped from both the stored history and the visible list.
                val (place, valid) = it

                if (valid) {
                    viewModel.select(place)
                } else {
                    toast(R.string.japantaxi_search_invalid_history)
                    viewModel.removeHistory(place)
                    adapter.minus(place)
                }
            }
            error {
                progress?.hide()
                toast(R.string.base_error_common)
            }
            loading {
                progress?.showSafely()
            }
        }
        viewModel.checkDistance.observeResult(this) {
            // Success here means the place needs confirmation; only the yes button goes on to
            // select it.
            success { place ->
                progress?.hide()
                dialog {
                    message(R.string.base_search_far_origin)
                    positive(R.string.base_yes) {
                        viewModel.select(place, true)
                    }
                    negative(R.string.base_no)
                }
            }
            error {
                progress?.hide()
            }
            loading {
                progress?.showSafely()
            }
        }
        viewModel.current.observeResult(this) {
            success {
                progress?.hide()
                // The current-location result goes straight to select without a confirmation step.
                viewModel.select(it, false, true)
            }
            error {
                progress?.hide()
                toast(R.string.base_error_common)
            }
            loading {
                progress?.showSafely()
            }
        }
    }

    override fun observeErrors() {
    }

    override fun observeEvents() {
        // Every done event closes the screen.
        viewModel.done.observe(this) {
            finish()
        }
    }

    /**
     * Screen name for tracking, chosen by the destination flag.
     */
    override val screenName: String
        get() = if (intent.destination) "재팬택시_도착지설정" else "재팬택시_출발지검색"

    override val supportingScreenTypes: Set<ScreenType>
        get() = setOf(ScreenType.TIARA)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed results are ignored for both request codes.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            REQUEST_CODE_PICK_FROM_MAP -> {
                // A place picked on the map also ends this screen.
                finish()
            }
            REQUEST_CODE_MANAGE_HISTORY -> {
                viewModel.showHistory()
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()

        // Skips the closing animation, matching the zero transition used when history opens.
        overridePendingTransition(0, 0)
    }

    /**
     * With no point, the picker gets no center extra; with a point it gets a latitude, longitude
     * array.
     */
    private fun startPicker(point: Point? = null) {
        val extras = Bundle().apply {
            putBoolean("destination", intent.destination)

            if (point != null) {
                putDoubleArray("center", doubleArrayOf(point.latitude, point.longitude))
            }
        }
        startActivityForResult(
            Intent(this, PickerActivity::class.java).putExtras(extras),
            REQUEST_CODE_PICK_FROM_MAP
        )
    }

    /**
     * The request codes let onActivityResult tell picker results from history results.
     */
    private companion object {
        @Deprecated("Request code for the map picker")
        const val REQUEST_CODE_PICK_FROM_MAP = 0

        @Deprecated("Request code for the history screen")
        const val REQUEST_CODE_MANAGE_HISTORY = 1
    }
}
