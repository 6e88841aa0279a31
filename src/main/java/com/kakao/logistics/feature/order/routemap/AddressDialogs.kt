/*
 * Builds and shows the route map screen's address dialogs as extension functions on Fragment, so
 * any fragment that implements the interface can call them. Three use the standard dialog builder
 * and are shown through showSafely. The fourth opens a RequestAddressDialog fragment. Each button
 * or row handler runs inside lifecycleScope.launchWhenResumed, so a caller's callback runs only
 * while the host fragment is resumed.
 */
package com.kakao.logistics.feature.order.routemap

import analytics2.AnalyticsAdapter
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.kakao.logistics.domain.model.order.FillOutAddressSteps
import com.kakao.logistics.feature.order.address.requestaddress.RequestAddressDialog
import app.dialog.ImageSource
import app.dialog.SelectionAdapter
import app.dialog.standardDialog
import app.logistics.strings.LogisticsStringIds
import app.ui.util.dismissSafely
import app.ui.util.format
import app.ui.util.showSafely

internal interface RequestAddressDialogs {
  /**
   * Lists three choices in a fixed order: departure, destination, both. The first is preselected.
   * A tapped row passes its position (0, 1 or 2) to the callback, so callers must map those
   * indices in the same order.
   */
  fun Fragment.showAddressRequestSelectDialog(
    analyticsAdapter: AnalyticsAdapter,
    positiveButtonOnClick: (Int) -> Unit,
  ) {
    standardDialog {
      list {
        adapter(
          SelectionAdapter(
            data = listOf(
              getString(LogisticsStringIds.logistics_address_request_select_departure),
              getString(LogisticsStringIds.logistics_address_request_select_destination),
              getString(LogisticsStringIds.logistics_address_request_select_both),
            ),
            selectable = true,
            selectedPosition = 0,
          ) { selectedIndex ->
            lifecycleScope.launchWhenResumed {
              // Hands over the selected row position, then closes the dialog.
              positiveButtonOnClick(selectedIndex)

              this@standardDialog.dialog.dismissSafely()
            }
          },
        )
      }

      // Lets the user close the list without choosing, in which case the callback is never
      // invoked.
      cancelable(true)
    }.showSafely()
  }

  fun Fragment.showEditRequestAddressDialog(
    isDeparture: Boolean,
    positiveButtonOnClick: () -> Unit,
    negativeButtonOnClick: () -> Unit,
  ) {
    standardDialog {
      cancelable(true)
      icon(ImageSource.IconStyle.WarningIcon)
      // The "address" placeholder in the title is filled with the departure label when isDeparture
      // is true, otherwise with the common destination label.
      title(
        LogisticsStringIds.logistics_address_request_reset_title.format(
          requireContext(),
          "address" to when (isDeparture) {
            true -> getString(LogisticsStringIds.logistics_address_departure)
            else -> getString(LogisticsStringIds.logistics_address_target_common_destination)
          },
        ),
      )

      // Positive runs the modify action and negative runs direct input; the two callbacks take no
      // arguments.
      positiveButton {
        text(LogisticsStringIds.logistics_address_request_reset_modify)
        onClick {
          lifecycleScope.launchWhenResumed {
            positiveButtonOnClick()
          }
        }
      }
      negativeButton {
        text(LogisticsStringIds.logistics_address_request_reset_direct_input)
        onClick {
          lifecycleScope.launchWhenResumed {
            negativeButtonOnClick()
          }
        }
      }
    }.showSafely()
  }

  fun Fragment.showErrorDialog(
    titleResId: Int? = null,
    reason: String? = null,
  ) {
    standardDialog {
      cancelable(true)
      icon(ImageSource.IconStyle.WarningIcon)
      // Null arguments are skipped, so calling with no arguments shows only the warning icon and
      // the confirm button.
      titleResId?.let { title(it) }
      reason?.let { message(it) }
      positiveButton {
        text(LogisticsStringIds.logistics_common_confirm)
        onClick {
          lifecycleScope.launchWhenResumed {
            this@standardDialog.dialog.dismissSafely()
          }
        }
      }
    }.showSafely()
  }

  /**
   * Wraps the address type and optional steps in the dialog's args. It shows the dialog on the
   * given manager under the fixed tag, defaulting to this fragment's child manager.
   */
  fun Fragment.showRequestAddressDialog(
    fragmentManager: FragmentManager = childFragmentManager,
    addressType: RequestAddressDialog.AddressType,
    fillOutAddressStepsVo: FillOutAddressSteps? = null,
  ) =
    RequestAddressDialog.newInstance(
      RequestAddressDialog.RequestAddressDialogArgs(
        from = "\ud035_\ub9f5\ubdf0\ud648",
        addressType = addressType,
        editFillOutAddressSteps = fillOutAddressStepsVo,
      ),
    )
      .show(fragmentManager, "REQUEST_ADDRESS_DIALOG")
}
