/*
 * Screen for reviewing reservation waypoints. It reads a list of strings from the launching intent
 * and shows it in an adapter. It then returns to the caller with RESULT_OK, the current list and a
 * flag telling why it closed: add tapped, an item tapped (with its index and item), or confirm
 * tapped. Removing a row edits the shared list and refreshes the count on the confirm button.
 */
package com.kakao.taxi.ui.home

import analytics2.AnalyticsEvent

import analytics2.AnalyticsEvent.TiaraEvent
import analytics2.ScreenTrackable
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import app.taxi.binding.TaxiSearchWayPointBinding
import com.kakao.taxi.ui.base.TaxiBaseActivity
import app.ui.util.format
import ui.dialog.hideIme
import app.resources8.StringIds
import app.selection.WayPointAdapter2
import app.taxi.tiara.addNewTiaraEventWithSessionId

class ReservationWayPointActivity : TaxiBaseActivity(), ScreenTrackable {

	private var binding: TaxiSearchWayPointBinding? = null
	/**
	 * Non-null view of binding, valid only after onCreate inflates it; before that, requireNotNull
	 * throws.
	 */
	private val _binding: TaxiSearchWayPointBinding get() = requireNotNull(binding)

	/**
	 * Replaced in onCreate with the intent's list; the adapter's remove callback changes it, and
	 * every result intent carries it.
	 */
	var waypointList = arrayListOf<String>()

	private val adapter: WayPointAdapter2 by lazy {
		WayPointAdapter2({ _, _ ->
							 setResult(RESULT_OK, Intent().putStringArrayListExtra(WAYPOINT_LIST, waypointList).putExtra(WAYPOINT_ADD, true))
							 finish()
						 }, { removeData ->
							 waypointList.remove(removeData)
							 // Only the first equal string is removed, so duplicate waypoints drop
							 // one at a time.
							 updateConfirmText()
						 }, { index, item ->
							 setResult(
								 RESULT_OK,
								 Intent().putStringArrayListExtra(WAYPOINT_LIST, waypointList).putExtra(WAYPOINT_CLICK_ITEM, item)
									 .putExtra(WAYPOINT_CLICK_POSITION, index)
							 )
							 finish()
						 }
		)
	}

	override val screenName: String get() = "택시_예약"

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = TaxiSearchWayPointBinding.inflate(layoutInflater)
		setContentView(_binding.root)

		// A missing extra yields an empty list, so the confirm text shows a count of zero.
		waypointList = intent.getStringArrayListExtra(WAYPOINT_LIST) ?: arrayListOf()

		adapter.set(waypointList)
		setupToolbar()
		setupViews()
	}

	fun updateConfirmText() {
		_binding.confirmButton.text = StringIds.taxi_reservation_waypoint_reg.format(this, "count" to "${waypointList.size}")
	}

	private fun setupToolbar() {
		_binding.taxiWaypointToolbar.setNavigationOnClickListener {
			onBackPressedDispatcher.onBackPressed()
		}
	}

	private fun setupViews() {
		_binding.waypointData.adapter = adapter
		_binding.waypointData.addOnScrollListener(object : RecyclerView.OnScrollListener() {
			override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
				// Any vertical scroll hides the keyboard; horizontal-only scrolls leave it open.
				if (dy != 0) _binding.root.hideIme()
			}
		})
		updateConfirmText()
		_binding.confirmButton.isActivated = true
		_binding.confirmButton.setOnClickListener {
			// The analytics event reports the waypoint count under the id key.
			val map = mapOf("id" to "${waypointList.size}")

			addNewTiaraEventWithSessionId(
				AnalyticsEvent.NewTiaraEvent(
					"택시_예약_검색_경유",
					customProps = map,
					sectionName = "택시"
				)
			)

			setResult(RESULT_OK, Intent().putStringArrayListExtra(WAYPOINT_LIST, waypointList).putExtra(WAYPOINT_CLICK_CONFIRM, true))
			finish()
		}
	}

	companion object {

		/**
		 * SINGLE_TOP reuses an instance already at the top of the task instead of stacking another
		 * one.
		 */
		fun reservationWaypointIntent(context: Context, waypointList: ArrayList<String>): Intent {
			return Intent(context, ReservationWayPointActivity::class.java).putStringArrayListExtra(WAYPOINT_LIST, waypointList)
				.addFlags(
					Intent.FLAG_ACTIVITY_SINGLE_TOP
				)
		}

		const val WAYPOINT_LIST = "wayPoint_list"
		const val WAYPOINT_CLICK_CONFIRM = "wayPoint_click_confirm"
		const val WAYPOINT_CLICK_POSITION = "wayPoint_click_position"
		const val WAYPOINT_CLICK_ITEM = "wayPoint_click_item"
		const val WAYPOINT_ADD = "wayPoint_add"
	}
}
