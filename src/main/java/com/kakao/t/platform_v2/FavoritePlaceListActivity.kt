/*
 * Shows the user's saved favorite places and returns one chosen location to the caller. onCreate
 * inflates the layout, wires the buttons and list, and registers the map-search launcher. Every
 * onResume then reloads the list from FavoritePlaceService into the adapter. Tapping a row returns
 * it directly. The destination button opens a map search whose pick is returned instead, and a
 * long press offers deletion. Any returned selection is logged, set as the RESULT_OK "data" extra,
 * and ends the activity. An empty list or a load failure closes the screen.
 */
@file:OptIn(KoinInternalApi::class)

package com.kakao.t.platform_v2

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.ScreenTrackable
import analytics2.logTiara
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.databinding2.FavoritePlaceListBinding
import app.error.getDefaultMessage
import app.favorite2.FavoritePlace
import app.koin.KoinHost
import app.map.marker.DividerItemDecoration
import app.resources8.StringIds
import app.search.place.FavoritePlaceAdapter
import app.ui.util.setThrottledOnClickListener
import app.ui.util.toast
import base.ui.BaseActivity
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.locationsearch.model.LocationTarget
import app.navigation.LocationSearchContract2
import app.navigation.LocationSearchContract2.SearchInput
import app.navigation.Navigation
import app.navigation.FavoriteListContract
import app.navigation.FavoriteListContract.FavoriteListSelection
import favorite.place.FavoritePlaceService
import java.util.concurrent.CancellationException
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import timber.log.Timber

class FavoritePlaceListActivity : BaseActivity(), KoinHost, ScreenTrackable {

    /**
     * Every read goes through the arg delegate, so it throws if the launching intent lacks the
     * argument.
     */
    override val screenName: String
        get() = "${arg.screenNamePrefix}_즐겨찾는장소목록"

    /**
     * Resolved from the activity's Koin scope on first access, not at construction.
     */
    private val repository: FavoritePlaceService by lazy<FavoritePlaceService>(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get(FavoritePlaceService::class, null, null)
    }
    private val trackingContext: AnalyticsAdapter by lazy<AnalyticsAdapter>(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get(AnalyticsAdapter::class, null, null)
    }

    // 인텐트 extras 의 "mavericks:arg" 에서 진입 인자를 읽는다.
    private val arg: FavoriteListContract.Arg by object :
        ReadOnlyProperty<AppCompatActivity, FavoriteListContract.Arg> {
        // Runs on every access of arg without caching. It throws IllegalArgumentException when the
        // intent has no extras or the key is absent.
        override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): FavoriteListContract.Arg {
            val extras = thisRef.intent?.extras ?: throw IllegalArgumentException("There are no intent!")
            // The class loader must be set before get(), so the bundle can rebuild the argument
            // object.
            extras.classLoader = FavoriteListContract.Arg::class.java.classLoader
            val value = extras.get("mavericks:arg")
                ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")
            return value as FavoriteListContract.Arg
        }
    }

    private val binding by lazy { FavoritePlaceListBinding.inflate(layoutInflater) }

    /**
     * Built on first access in setupViews. The callbacks read arg and requestMapSearch only when
     * clicked.
     */
    private val adapter by lazy {
        FavoritePlaceAdapter(
            searchTarget = arg.searchTarget,
            onClickDestinationButton = { place ->
                val displayName = if (!place.address.isNullOrBlank()) place.name else null
                val address = place.address?.takeIf { it.isNotBlank() } ?: place.name
                val requester = if (arg.searchTarget == SearchTarget.Origin) LocationTarget.ORIGIN else LocationTarget.DESTINATION
                val searchInput = SearchInput(
                    target = requester,
                    productCode = "taxi",
                    initialLocation = SearchInput.InitialLocation.LocationWithNameAndAddress(
                        location = place.location,
                        overridingAddress = address,
                        overridingName = displayName
                    ),
                    snapToGate = false
                )

                requestMapSearch.launch(searchInput)
            },
            onLongClickFavoritePlace = { place ->
                standardDialog {
                    icon(ImageSource.IconStyle.WarningIcon)
                    title(StringIds.favorite_place_delete_place_confirm_dialog_title)
                    message(StringIds.favorite_place_delete_place_confirm_dialog_message)
                    positiveButton {
                        text(StringIds.favorite_place_delete_confirm_delete)
                        destructive(true)
                        // Only the positive button deletes; the negative button just dismisses the
                        // dialog.
                        onClick { deleteFavoritePlace(place) }
                    }
                    negativeButton { text(StringIds.base_cancel) }
                }.show()
            },
            onClickFavoritePlace = { place ->
                finishWithLocation(FavoriteListSelection.ListItemSelection(place))
            }
        )
    }

    /**
     * Assigned in onCreate; the destination-button callback relies on it being set by then.
     */
    internal lateinit var requestMapSearch: ActivityResultLauncher<SearchInput>

    private fun handleSearchResult(result: SearchResult?) {
        // A null result leaves the list screen open.
        if (result == null) return
        finishWithLocation(FavoriteListSelection.FromMapSelection(result))
    }

    internal fun finishWithLocation(selectedLocation: FavoriteListSelection) {
        // The event id is "depart" for an origin search and "destination" otherwise.
        trackingContext.logTiara(
            AnalyticsEvent.TiaraEvent(
                "${screenName}_출도착지설정",
                customProps = mapOf("id" to if (arg.searchTarget == SearchTarget.Origin) "depart" else "destination")
            )
        )
        // The caller reads the FavoriteListSelection from the "data" extra.
        setResult(RESULT_OK, Intent().putExtra("data", selectedLocation))
        finish()
    }

    internal fun deleteFavoritePlace(favoritePlace: FavoritePlace) {
        // Runs in lifecycleScope, so the work is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            try {
                repository.delete(favoritePlace.id, favoritePlace.categoryId)
                // Only the local list is updated after a successful delete; the list is not
                // reloaded.
                adapter.removeFavoritePlace(favoritePlace.id)
                toast(StringIds.favorite_place_deleted_place_message)
                // all() is true for an empty list too. With [A], deleting A finishes the screen;
                // with [A, B], B keeps it open.
                if (adapter.currentList.all { it.id == favoritePlace.id }) {
                    finish()
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine still ends as cancelled instead of
                // showing an error toast.
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
                // Failure leaves the list unchanged and shows a message derived from the
                // exception.
                toast(e.getDefaultMessage(this@FavoritePlaceListActivity, false))
            }
        }
    }

    internal fun showLoadError() {
        toast(StringIds.base_error_common)
        finish()
    }

    private fun setupViews() = with(binding) {
        backButton.setThrottledOnClickListener {
            finish()
        }

        editButton.setThrottledOnClickListener {
            trackingContext.logTiara("${screenName}_편집버튼클릭")
            // Edits happen on another screen; the onResume reload shows them when the user comes
            // back.
            startActivity(Navigation.favorites(this@FavoritePlaceListActivity))
        }

        favoritePlaceList.adapter = adapter
        favoritePlaceList.addItemDecoration(
            DividerItemDecoration(
                DividerItemDecoration.Spec(
                    position = DividerItemDecoration.DividerPosition.BOTTOM
                )
            )
        )
    }

    /**
     * 즐겨찾는 장소 목록을 불러와 adapter 에 넣는다. 목록이 비어 있으면 화면을 닫는다.
     */
    private fun loadFavorites() {
        lifecycleScope.launch {
            try {
                // Only listResult.others fills the list; if it is empty, the screen closes without
                // showing anything.
                val listResult = repository.list(productCode = null)
                if (listResult.others.isNotEmpty()) {
                    adapter.submitList(listResult.others)
                } else {
                    finish()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
                // Any non-cancellation failure shows a generic error toast and closes the screen.
                showLoadError()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        setupViews()

        // Registration happens in onCreate, before the activity is started, as
        // registerForActivityResult requires.
        requestMapSearch = registerForActivityResult(LocationSearchContract2()) {
            handleSearchResult(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // The list reloads on every resume, including returns from the edit and map-search
        // screens.
        loadFavorites()
    }
}
