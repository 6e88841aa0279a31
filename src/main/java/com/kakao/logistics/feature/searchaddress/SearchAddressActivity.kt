/*
 * Hosts the address search flow inside a navigation host. Callers build the launch intent with
 * getIntent. onCreate attaches the layout, then initView reads the extras, packs them into
 * SearchAddressArgs and sets the navigation graph with them as start arguments. The root view
 * takes system-bar and keyboard insets as top and bottom padding. The same extras also supply the
 * screen name and page-view metadata for ScreenTrackable. SearchAddressResult pairs a history
 * entry with a departure flag and writes itself to a Parcel by hand.
 */
package com.kakao.logistics.feature.searchaddress

import logistics.searchaddress.SearchAddressArgs
import kotlinx.parcelize.parcelableCreator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.databinding5.SearchAddressBinding
import app.ext2.findSafeNavController
import app.ui.util.getSystemBarAndImeInsets
import analytics2.ScreenTrackable
import com.kakao.taxi.R
import com.kakao.logistics.common.base.LogisticsBaseActivity
import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory

class SearchAddressActivity : LogisticsBaseActivity(), ScreenTrackable {

    private val binding by lazy { SearchAddressBinding.inflate(layoutInflater) }

    /**
     * First used in initView, after setContentView has attached the layout that holds the fragment
     * container.
     */
    private val navController by lazy { findSafeNavController(R.id.fragment_container) }

    private fun getTiaraOrderType(intent: Intent): String {
        // A missing extra becomes an empty string, the same as the getIntent default.
        return intent.getStringExtra(KEY_TIARA_ORDER_TYPE) ?: ""
    }

    private fun applySystemBarInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Top and bottom come from the combined system-bar and IME insets, while left and right
        // keep the view's current padding.
        val bottomPadding: Int = insets.getSystemBarAndImeInsets().bottom
        val topPadding: Int = insets.getSystemBarAndImeInsets().top
        v.setPadding(
            v.paddingLeft, topPadding,
            v.paddingRight, bottomPadding
        )
        // Returns the insets unchanged, so child views still receive them after the padding is
        // applied.
        return insets
    }

    private fun isDeparture(intent: Intent): Boolean {
        // Defaults to true when the extra is absent.
        return intent.getBooleanExtra(KEY_IS_DEPARTURE, true)
    }

    private fun initView() {

        ViewCompat.setOnApplyWindowInsetsListener(
            binding.root
        ) { v: View, insets: WindowInsetsCompat ->
            applySystemBarInsets(
                v,
                insets
            )
        }

        val searchHistory = getSearchHistoryResult(intent)
        val isDeparture = isDeparture(intent)
        val tiaraOrderType: String = getTiaraOrderType(intent)
        val isFromConvStore = isFromConvStore(intent)
        // The graph's start destination receives the four values as one bundle, in the order
        // SearchAddressArgs declares them.
        navController.setGraph(R.navigation.logistics_search_address_navigation, SearchAddressArgs(isDeparture, searchHistory, tiaraOrderType, isFromConvStore).toBundle())
    }

    private fun isFromConvStore(intent: Intent): Boolean {
        // Defaults to true only when the extra is absent; intents from getIntent always carry this
        // extra.
        return intent.getBooleanExtra(KEY_FROM_CONV_STORE, true)
    }


    private fun getSearchHistoryResult(intent: Intent): LogisticsSearchHistory? {
        return intent.getParcelableExtra(KEY_SEARCH_HISTORY_RESULT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be attached before initView, because the nav controller lookup needs the
        // fragment container to exist.
        setContentView(binding.root)
        initView()
    }

    override val screenName: String get() {
        val isDeparture = isDeparture(intent)
        // A departure flag of true selects 출발지 and false selects 도착지, between the fixed prefix and
        // suffix.
        return "퀵_맵뷰홈_${if (isDeparture) "출발지" else "도착지"}검색"
    }

    override val pageViewMeta: Map<String, String> get() {
        return HashMap<String, String>().apply {
            val tiaraOrderType: String = getTiaraOrderType(intent)
            // Holds a single "type" entry, which is empty when no order type was passed.
            put("type", tiaraOrderType)
        }
    }


    companion object {
        private const val KEY_SEARCH_HISTORY_RESULT = "KEY_SEARCH_HISTORY_RESULT"
        private const val KEY_IS_DEPARTURE = "KEY_IS_DEPARTURE"
        private const val KEY_TIARA_ORDER_TYPE = "KEY_TIARA_ORDER_TYPE"
        private const val KEY_FROM_CONV_STORE = "KEY_FROM_CONV_STORE"


        fun getIntent(
            context: Context,
            logisticsSearchHistory: LogisticsSearchHistory?,
            isDeparture: Boolean = true,
            tiaraOrderType: String = "",
            fromConvStore: Boolean = false
        ): Intent {
            return Intent(context, SearchAddressActivity::class.java).apply {
                putExtra(KEY_SEARCH_HISTORY_RESULT, logisticsSearchHistory)
                putExtra(KEY_IS_DEPARTURE, isDeparture)
                putExtra(KEY_TIARA_ORDER_TYPE, tiaraOrderType)
                putExtra(KEY_FROM_CONV_STORE, fromConvStore)
            }
        }

        /**
         * Returns null when the intent is null or carries no such extra.
         */
        fun getSearchAddressResultData(intent: Intent?): SearchAddressResult? {
            return intent?.getParcelableExtra(KEY_SEARCH_HISTORY_RESULT)
        }
    }

    /**
     * Carries a chosen history entry, which may be null, together with whether it was a departure
     * search.
     */
    data class SearchAddressResult(
        val logisticsSearchHistory: LogisticsSearchHistory?,
        val isDeparture: Boolean
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // A leading 0 or 1 marks whether a history entry follows, so the reader knows whether
            // to parse one.
            if (logisticsSearchHistory == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                logisticsSearchHistory.writeToParcel(parcel, flags)
            }
            // The flag is stored as an int: 1 for departure and 0 otherwise.
            parcel.writeInt(if (isDeparture) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<SearchAddressResult> {
            override fun createFromParcel(parcel: Parcel): SearchAddressResult {
                // Reads fields in write order. A presence int comes first, and the history is read
                // through its parcelize creator only when that int is nonzero. The departure int
                // comes last, and any nonzero value means true.
                return SearchAddressResult(
                    logisticsSearchHistory = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcelableCreator<LogisticsSearchHistory>().createFromParcel(parcel)
                    },
                    isDeparture = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<SearchAddressResult?> {
                // Creates an array of the requested size with every slot set to null.
                return arrayOfNulls(size)
            }
        }
    }
}
