/*
 * Shows a bottom-sheet question about reporting a location and, on confirmation, starts the
 * report-location edit screen. newInstance stores the referrer and search text in the arguments
 * that onCreateDialog reads back, so the fragment must carry those arguments before it is shown.
 */
package com.kakao.t.library.report_location_dialog

import analytics2.AnalyticsAdapter
import android.app.Dialog
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.kakao.t.library.core.model.ReportLocationReferrer
import app.config.ServerUrls
import app.dialog.standardDialog
import app.navigation.Navigation
import app.navigation.ReportLocationExtra
import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent
import app.resources8.StringIds

class ReportLocationDialogFragment : BottomSheetDialogFragment(), KoinComponent {

    private val reportRepository: ServerUrls by inject()

    private val locationRepository: AnalyticsAdapter by inject()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The referrer is required: if the arguments or this key are missing, the null value fails
        // the cast to a non-null type and the dialog cannot be created.
        val referrer = arguments?.getSerializable(REPORT_LOCATION_REFERRER) as ReportLocationReferrer
        // This may be null; a missing query is passed on as an empty string below.
        val searchedLocation = arguments?.getString(REPORT_LOCATION_SEARCH_QUERY)
        return standardDialog {
            title(StringIds.base_report_location_question)
            message(StringIds.base_report_location_description)
            positiveButton {
                text(StringIds.base_report)
                onClick {
                    startActivity(
                            Navigation.reportLocationEdit(
                                    requireActivity(),
                                    ReportLocationExtra(referrer, searchedLocation ?: "")
                            )
                    )
                }
            }
            // No click handler is given for the negative button here; only its label is set.
            negativeButton {
                text(StringIds.base_close)
            }
        }
    }

    companion object {
        const val REPORT_LOCATION_REFERRER = "report_location_referrer"
        const val REPORT_LOCATION_SEARCH_QUERY = "report_location_search_query"

        /**
         * The default empty search text matches the fallback in onCreateDialog, so the edit screen
         * gets the same value whether or not a query was stored.
         */
        fun newInstance(referrer: ReportLocationReferrer, searchedLocation: String = ""): ReportLocationDialogFragment {
            return ReportLocationDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(REPORT_LOCATION_REFERRER, referrer)
                    putString(REPORT_LOCATION_SEARCH_QUERY, searchedLocation)
                }
            }
        }
    }
}
