/*
 * Runs a location-search screen where the user types a query, sees suggestions, submits a search,
 * browses results or past history, and picks a point that goes back out through relays.
 * SearchContract methods expose view events and PublishRelays as Observables, and
 * subscribePresenter renders whatever SearchPresenter emits. A single `mode` property decides
 * which of four adapters fills the shared RecyclerView. Every assignment to it also refreshes the
 * empty-state views, the history buttons and the search bar. The @Inject fields are assigned by
 * hand at the top of onCreate, before super.onCreate and setContentView.
 */
package com.kakao.t.presentation.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.afterTextChangeEvents
import com.jakewharton.rxbinding3.widget.editorActions
import com.jakewharton.rxrelay2.PublishRelay
import com.kakao.platform.presentation.view.activity.voicesearch.TVoiceRecoActivity
import com.kakao.taxi.R
import app.koin.KoinHost
import com.kakao.t.common.ui.input.util.DialogUtils
import app.dialog.systemAlertDialog
import com.kakao.t.core.domain.favorite.model.FavoriteLocation
import app.navigation.Navigation
import com.kakao.t.common.util.search.permission.model.PermissionState
import com.kakao.t.contract.search.SearchContract
import com.kakao.t.model.search.SearchPoint
import com.kakao.t.contract.search.SearchPresenter
import com.kakao.t.library.locationsearch.model.LocationTarget
import com.kakao.t.library.locationsearch.model.Pointable
import com.kakao.t.data.model.search.TypedItem
import com.kakao.t.plugin.place.model.HistoryItem
import place.SearchRequest
import com.kakao.t.presentation.view.Activity
import com.kakao.t.presentation.view.adapter.HistoryEditAdapter
import com.kakao.t.presentation.view.adapter.SearchResultAdapter
import com.kakao.t.presentation.view.adapter.SuggestionAdapter
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import app.rx.hideKeyboard
import app.rx.throttleSec
import app.ui.util.toast
import org.koin.core.component.get
import javax.inject.Inject
import kotlin.properties.Delegates

class SearchActivity: Activity(), SearchContract, KoinHost {
    /**
     * Scheduler on which every presenter stream is observed. onCreate sets it to the Android main
     * thread because each subscriber touches views.
     */
    @Inject
    lateinit var mainScheduler: Scheduler

    @Inject
    lateinit var presenter: SearchPresenter

    /**
     * Request read from the intent. Its target picks the search hint, its message fills the
     * message view, and its initCoordinate chooses which history row starts expanded.
     */
    @Inject
    lateinit var request: SearchRequest

    @Inject
    lateinit var resultAdapter: SearchResultAdapter

    @Inject
    lateinit var suggestionAdapter: SuggestionAdapter

    /**
     * A second SearchResultAdapter instance that shows history. Its picks are tagged
     * Pointable.Source.HISTORY instead of SEARCH.
     */
    @Inject
    lateinit var historyAdapter: SearchResultAdapter

    @Inject
    lateinit var historyEditAdapter: HistoryEditAdapter

    /**
     * Emits once on every onResume and is exposed through resume().
     */
    private val resumeRelay = PublishRelay.create<Unit>()

    private val searchTextChangeRelay = PublishRelay.create<String>()

    private val searchRelay = PublishRelay.create<String>()

    /**
     * Carries points that skip the presenter's checks. It is fed when a far-origin or
     * unknown-destination dialog is confirmed, or straight away when an unknown destination
     * arrives in HISTORY mode.
     */
    private val returnResultWithoutCheckRelay = PublishRelay.create<SearchPoint>()

    /**
     * Receives rows picked in the history and result adapters, after the double-tap filter.
     */
    private val returnResultRelay = PublishRelay.create<SearchPoint>()

    private val showAppPermissionRelay = PublishRelay.create<Unit>()

    private val clickMapRelay = PublishRelay.create<Pair<HistoryItem, Pointable.Source>>()

    /**
     * Forwards resultAdapter.more() requests so the presenter can load another page.
     */
    private val moreDataRelay = PublishRelay.create<String>()

    // mode 가 바뀌면 목록 adapter 와 화면 상태를 갱신한다.
    private var mode by Delegates.observable(Mode.HISTORY) { _, _, newMode ->
        findViewById<RecyclerView>(R.id.list).adapter = when (newMode) {
            Mode.HISTORY -> historyAdapter
            Mode.HISTORY_EDIT -> historyEditAdapter
            Mode.RESULT -> resultAdapter
            Mode.SUGGEST -> suggestionAdapter
        }
        // Delegates.observable runs this callback after the new value is stored, so these helpers
        // already read newMode. They call findViewById, so `mode` must not be assigned before
        // setContentView, or the overridden lookup throws.
        updateResultVisibility()
        updateHistoryButtons()
        updateSearchBar()
    }

    /**
     * HISTORY applies while the query is empty, SUGGEST while typing, RESULT after search results
     * arrive, and HISTORY_EDIT while selecting history rows to delete.
     */
    enum class Mode {
        HISTORY, HISTORY_EDIT, RESULT, SUGGEST
    }

    // Every view looked up here is in home_search, so the lookups never come back empty.
    override fun <T : View> findViewById(id: Int): T = super.findViewById<T>(id)!!

    /**
     * The cast of the "request" extra fails if the extra is missing, and the presenter is built
     * from it and the optional "keyword" before any view exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val request = intent.getSerializableExtra("request") as SearchRequest
        val keyword = intent.getStringExtra("keyword")
        mainScheduler = AndroidSchedulers.mainThread()
        presenter = SearchPresenter(this, request, keyword, get(), get(), get(), get())
        this.request = request
        resultAdapter = SearchResultAdapter()
        suggestionAdapter = SuggestionAdapter()
        historyAdapter = SearchResultAdapter()
        historyEditAdapter = HistoryEditAdapter()

        // super.onCreate runs only after every injected field is set. Views are touched only after
        // setContentView.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.home_search)

        setupClearButton()

        // Each accepted click waits for one emission from presenter.history() and copies it into
        // the edit adapter before switching to HISTORY_EDIT.
        findViewById<Button>(R.id.edit_history)
                .clicks()
                .filter { !checkDoubleTab() }
                .flatMap { presenter.history().take(1) }
                .subscribe {
                    historyEditAdapter.setData(it)
                    mode = Mode.HISTORY_EDIT
                    hideKeyboard()
                }
                .bind()

        findViewById<Button>(R.id.select_all_history)
                .clicks()
                .subscribe { historyEditAdapter.checkAll() }
                .bind()

        val search = findViewById<EditText>(R.id.search)

        // Each search target maps to its own hint string.
        search.hint = getString(when (request.target) {
            LocationTarget.ORIGIN -> R.string.home_search_origin_search
            LocationTarget.DESTINATION -> R.string.home_search_destination_search
            LocationTarget.STOP -> R.string.home_search_stop_point_search
            LocationTarget.FAVORITE -> R.string.home_search_favorite_search
            LocationTarget.RETURN_ADDRESS -> R.string.base_search_set_return_address
        })

        // rxbinding emits the current text on subscribe and then on every change. Empty text shows
        // the voice button and HISTORY mode, and any text shows the clear button and SUGGEST mode;
        // typing "a" then deleting it goes SUGGEST then HISTORY.
        search.afterTextChangeEvents()
                .map { it.editable.toString() }
                .doOnNext {
                    findViewById<ImageButton>(R.id.voice).visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
                    findViewById<ImageButton>(R.id.clear).visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
                    mode = if (it.isEmpty()) Mode.HISTORY else Mode.SUGGEST
                }
                .subscribe(searchTextChangeRelay)
                .bind()

        // Only the IME search action submits. The query is trimmed, and focus is cleared only when
        // something remains, so a blank submit keeps the field focused.
        search.editorActions()
                .filter { it == EditorInfo.IME_ACTION_SEARCH }
                .map {
                    hideKeyboard()
                    if (search.text.trim().isNotEmpty()) search.clearFocus()

                    search.text.trim().toString()
                }
                .subscribe(searchRelay)
                .bind()

        findViewById<TextView>(R.id.message).text = request.message

        // Refocuses the field, puts the cursor after the last character and raises the keyboard so
        // the user can edit the query again.
        findViewById<Button>(R.id.retry).setOnClickListener {
            search.requestFocus()
            search.setSelection(search.text.length)
            DialogUtils.showSoftInput(search)
        }

        // Home and work start inactive. favoritePlacesChanged activates them later when those
        // favorites exist.
        findViewById<View>(R.id.search_toolbar_layout).apply {
            findViewById<TextView>(R.id.home)!!.isActivated = false
            findViewById<TextView>(R.id.work)!!.isActivated = false
        }

        // Attaches the presenter before subscribePresenter subscribes to its streams.
        presenter.onAttach(this)

        subscribePresenter()

        bindAdapterResults()

        // The assignment runs the observer even though the value is already HISTORY. This installs
        // historyAdapter and sets the initial visibilities.
        mode = Mode.HISTORY
    }

    override fun onResume() {
        super.onResume()
        resumeRelay.accept(Unit)
    }

    override fun onDestroy() {
        // 음성 검색 화면이 떠 있으면 함께 닫는다.
        finishActivity(3003)

        // The guard skips onDetach when onCreate stopped before the presenter was assigned, for
        // example when the request extra is missing.
        if (this::presenter.isInitialized) {
            presenter.onDetach()
        }
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results that arrive while the screen is closing are ignored.
        if (isFinishing) return

        when {
            // 음성 검색 결과
            requestCode == 3003 && resultCode == RESULT_OK -> {
                val resultArrays: ArrayList<String>? = data?.getStringArrayListExtra(TVoiceRecoActivity.EXTRA_KEY_RESULT_ARRAY)

                val resultMarked: Boolean = data?.getBooleanExtra(TVoiceRecoActivity.EXTRA_KEY_MARKED, false)!!

                // Only the first recognised phrase is used, and only when the marked flag is set
                // and the list is not empty.
                if (resultMarked && resultArrays != null && resultArrays.size > 0) {
                    presenter.withVoiceResult(resultArrays[0])
                }

            }
            else -> {}
        }
    }

    override fun searchTextChanged() = searchTextChangeRelay.hide()

    override fun suggestionSelected() = suggestionAdapter.selected()

    override fun suggestionPlaceSet() = suggestionAdapter.set()

    /**
     * Drops the empty strings that a blank IME submit produces.
     */
    override fun search() = searchRelay.hide().filter { it.isNotEmpty() }

    override fun up() = findViewById<Toolbar>(R.id.toolbar).navigationClicks()

    override fun suggestNewPlace() = findViewById<Button>(R.id.suggest_new_place).clicks()

    override fun work() = findViewById<View>(R.id.search_toolbar_layout).findViewById<TextView>(R.id.work)!!.clicks()

    override fun home() = findViewById<View>(R.id.search_toolbar_layout).findViewById<TextView>(R.id.home)!!.clicks()

    /**
     * Map, nearby and current-location clicks pass through checkDoubleTab; home and work clicks
     * are not filtered.
     */
    override fun mapLocation() = findViewById<View>(R.id.search_toolbar_layout).findViewById<TextView>(R.id.from_map)!!.clicks().filter { !checkDoubleTab() }

    override fun nearby() = findViewById<View>(R.id.search_toolbar_layout).findViewById<TextView>(R.id.nearby)!!.clicks().filter { !checkDoubleTab() }

    override fun currentLocation() = findViewById<View>(R.id.search_toolbar_layout).findViewById<TextView>(R.id.current_location)!!.clicks().filter { !checkDoubleTab() }

    /**
     * Each click emits whatever rows are checked in the edit adapter at that moment.
     */
    override fun deleteHistories() = findViewById<Button>(R.id.delete_history).clicks().map { historyEditAdapter.checkedItems }

    override fun resume() = resumeRelay.hide()

    /**
     * Ignored when finishing. launchWhenResumed holds the dialog or activity start until the
     * screen is resumed.
     */
    override fun withPermissionState(state: PermissionState) {
        if (isFinishing) return

        lifecycleScope.launchWhenResumed {
            when (state) {
                PermissionState.GRANTED -> {
                    // Uses request code 3003, which onActivityResult matches for the voice result
                    // and onDestroy closes.
                    startActivityForResult(Intent(this@SearchActivity, TVoiceRecoActivity::class.java), 3003)
                }
                PermissionState.DENIED ->
                    systemAlertDialog {
                        message(R.string.home_voice_search_no_permission)
                        positiveButton {
                            text(R.string.base_yes)
                        }
                    }.show()

                PermissionState.PERMANENTLY_DENIED -> {
                    systemAlertDialog {
                        message(R.string.home_voice_search_no_permission)
                        positiveButton {
                            text(R.string.home_permission_setting)
                            onClick {
                                // Asks the presenter, through showAppPermission(), to open the
                                // app's permission settings.
                                showAppPermissionRelay.accept(Unit)
                            }
                        }
                        negativeButton {}
                    }.show()
                }
                else -> {}
            }
        }
    }

    override fun returnResult(): Observable<SearchPoint> = returnResultRelay

    override fun returnResultWithoutCheck(): Observable<SearchPoint> = returnResultWithoutCheckRelay

    override fun showAppPermission() = showAppPermissionRelay.hide()

    override fun clickMap(): Observable<Pair<HistoryItem, Pointable.Source>> = clickMapRelay

    override fun moreData(): Observable<String> = moreDataRelay

    /**
     * From HISTORY the screen closes. From any other mode, back clears the query and results and
     * returns to HISTORY, so a results screen goes back to history instead of exiting.
     */
    override fun onBackPressed() = when (mode) {
        Mode.HISTORY -> super.onBackPressed()
        else -> {
            findViewById<EditText>(R.id.search).setText("")
            findViewById<EditText>(R.id.search).clearFocus()
            resultAdapter.items = emptyList()
            mode = Mode.HISTORY
            Unit
        }
    }

    /**
     * Every stream is observed on mainScheduler and bound to the activity's disposables.
     */
    private fun subscribePresenter() = with(presenter) {
        suggestions().observeOn(mainScheduler).subscribe { (keyword, suggestions) ->
            suggestionAdapter.setKeyword(keyword)
            suggestionAdapter.setSuggestions(suggestions)
            suggestionAdapter.notifyDataSetChanged()
            // Suggestions do not change `mode`, so visibility is refreshed here directly.
            updateResultVisibility()
        }.bind()

        searchResults().observeOn(mainScheduler).subscribe { (keyword, result) ->
            findViewById<EditText>(R.id.search).setText(keyword)
            findViewById<EditText>(R.id.search).clearFocus()
            resultAdapter.setKeyword(keyword)
            resultAdapter.items = result
            mode = Mode.RESULT
        }.bind()

        moreAddress().observeOn(mainScheduler).subscribe {
            // Appends the next address page before the address paging row.
            insertPagedItems("address", it.contents, it.last)
        }.bind()

        morePlace().observeOn(mainScheduler).subscribe {
            insertPagedItems("place", it.contents, it.last)
        }.bind()

        history().observeOn(mainScheduler).subscribe {
            historyAdapter.items = it
            // Every history emission returns the screen to HISTORY mode.
            mode = Mode.HISTORY

            // 요청의 초기 좌표와 같은 이력 항목을 펼친다.
            historyAdapter.setExpandedPosition(
                it.indexOfFirst { item -> request.initCoordinate == item.toPointable().coordinate })
        }.bind()

        checkFarOrigin().observeOn(mainScheduler).subscribe {
            showFarOriginDialog(it)
        }.bind()

        // In HISTORY mode the point is returned without asking. In other modes a dialog asks
        // first.
        checkUnknownDestination().observeOn(mainScheduler).subscribe {
            if(mode == Mode.HISTORY)
                returnResultWithoutCheckRelay.accept(it)
            else
                showUnknownDestinationDialog(it)
        }.bind()

        networkErrorOccurred().observeOn(mainScheduler).subscribe {
            toast(R.string.base_network_exception_common)
        }.bind()

        setupFavoritePlaces().observeOn(mainScheduler).subscribe {
            startActivity(Navigation.favorites(this@SearchActivity))
        }.bind()

        favoritePlacesChanged().observeOn(mainScheduler).subscribe {
            // Each button is active only when the favorites map has an entry for its place code.
            findViewById<TextView>(R.id.home).isActivated = it[FavoriteLocation.PlaceCode.HOME] != null
            findViewById<TextView>(R.id.work).isActivated = it[FavoriteLocation.PlaceCode.WORK] != null
        }.bind()

        // Voice clicks are throttled and double-tap filtered, then the presenter is asked about
        // the record-audio permission.
        findViewById<ImageButton>(R.id.voice).clicks().throttleSec()
                .observeOn(mainScheduler).filter { !checkDoubleTab() }
                .subscribe {
                    presenter.recordAudioPermission()
                }.bind()
    }

    private fun setupClearButton() = findViewById<ImageButton>(R.id.clear).setOnClickListener {
        // Emptying the text already sets HISTORY through the watcher. In RESULT mode the old
        // results are also dropped.
        findViewById<EditText>(R.id.search).setText("")
        when(mode) {
            Mode.RESULT -> {
                resultAdapter.items = emptyList()
                mode = Mode.HISTORY
            }
            else -> {}
        }
    }

    private fun bindAdapterResults() {
        // Picks are tagged with their source so the presenter can tell a history row from a search
        // hit.
        historyAdapter.result()
            .filter { !checkDoubleTab() }
            .map { SearchPoint(it.first, Pointable.Source.HISTORY) }
            .subscribe(returnResultRelay)
            .bind()

        resultAdapter.result()
            .filter { !checkDoubleTab() }
            .map { SearchPoint(it.first, Pointable.Source.SEARCH) }
            .subscribe(returnResultRelay)
            .bind()

        // Delete is enabled only when at least one row is checked. The label reads "unselect all"
        // when every row is checked.
        historyEditAdapter.check().subscribe { (checkedCount, allChecked) ->
            findViewById<Button>(R.id.delete_history).isEnabled = checkedCount > 0
            findViewById<Button>(R.id.select_all_history).text = getString(if (allChecked) R.string.base_search_unselect_all else R.string.base_search_select_all)
        }.bind()

        resultAdapter.more().subscribe(moreDataRelay).bind()

        historyAdapter.clickMap().subscribe {  clickMapRelay.accept(it to Pointable.Source.HISTORY) }.bind()
        resultAdapter.clickMap().subscribe {  clickMapRelay.accept(it to Pointable.Source.SEARCH) }.bind()
    }

    // 같은 type 의 마지막 항목 앞에 새 항목을 넣고, 마지막 페이지면 그 항목을 지운다.
    private fun insertPagedItems(type: String, newItems: List<Any>, gotLastPage: Boolean) {
        // Example: items [A, B, more(place)] with new [C, D] become [A, B, C, D, more(place)], or
        // [A, B, C, D] on the last page.
        val list = resultAdapter.items.toMutableList()
        val typedItem = list.lastOrNull { (it as? TypedItem)?.type == type }
        // When no row of that type exists the index is -1, so the new items are dropped and
        // remove(null) changes nothing.
        val index = list.indexOf(typedItem)
        if (index != -1) list.addAll(index, newItems)
        if (gotLastPage) list.remove(typedItem)
        resultAdapter.items = list
    }

    private fun updateResultVisibility() {
        // In RESULT an empty list shows the no-result group. Other modes show the empty text
        // instead. A missing adapter gives a null count, which matches neither case.
        if (mode == Mode.RESULT) {
            findViewById<Group>(R.id.no_result).visibility = if (findViewById<RecyclerView>(R.id.list).adapter?.itemCount == 0) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.empty).visibility = View.GONE
        } else {
            findViewById<Group>(R.id.no_result).visibility = View.GONE
            findViewById<TextView>(R.id.empty).visibility = if (findViewById<RecyclerView>(R.id.list).adapter?.itemCount == 0) View.VISIBLE else View.GONE
        }
        // The list is shown only when its adapter has at least one item; a null adapter counts as
        // zero.
        findViewById<RecyclerView>(R.id.list).visibility = if ((findViewById<RecyclerView>(R.id.list).adapter?.itemCount ?: 0) > 0) View.VISIBLE else View.GONE
    }

    private fun updateHistoryButtons() {
        // Edit is offered only in HISTORY mode with at least one history row. The delete and
        // select-all group appears only in HISTORY_EDIT.
        findViewById<Button>(R.id.edit_history).visibility = if (mode == Mode.HISTORY && !historyAdapter.isEmpty()) View.VISIBLE else View.GONE
        findViewById<Group>(R.id.history_button_group).visibility = if (mode == Mode.HISTORY_EDIT) View.VISIBLE else View.GONE
    }

    private fun updateSearchBar() {
        val historyEditMode = mode == Mode.HISTORY_EDIT
        // Edit mode hides the search bar and titles the toolbar. Other modes clear the title.
        findViewById<LinearLayout>(R.id.search_bar).visibility = if (!historyEditMode) View.VISIBLE else View.GONE
        findViewById<Toolbar>(R.id.toolbar).title = if (mode == Mode.HISTORY_EDIT) getString(R.string.base_search_edit_history) else null
    }

    private fun showFarOriginDialog(point: SearchPoint) {
        systemAlertDialog {
            message(R.string.base_search_far_origin)
            positiveButton {
                text(R.string.base_yes)
                onClick {
                    // Confirming returns the point without the far-origin check. The negative
                    // button only dismisses the dialog.
                    returnResultWithoutCheckRelay.accept(point)
                }
            }
            negativeButton {}
        }.show()
    }

    private fun showUnknownDestinationDialog(point: SearchPoint) {
        systemAlertDialog {
            message(R.string.home_search_no_address_check)
            positiveButton {
                text(R.string.base_yes)
                onClick {
                    // Confirming returns the point despite the unknown address. Declining leaves
                    // the user on the current list.
                    returnResultWithoutCheckRelay.accept(point)
                }
            }
            negativeButton {}
        }.show()
    }

    companion object
}
