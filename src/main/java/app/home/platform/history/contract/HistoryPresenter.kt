package app.home.platform.history.contract

import com.kakao.t.plugin.VerticalPlugin
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

/**
 * Feeds the usage history screen: the product codes of the plugins that hand out a history
 * fragment, and the product to select first (the one the screen was opened for, else the first).
 */
class HistoryPresenter(
    private val initialProductCode: String?,
    private val pluginTable: Map<String, VerticalPlugin>
) {
    private val disposables = CompositeDisposable()
    private val products = BehaviorSubject.create<List<String>>()
    private val selected = BehaviorSubject.create<String>()

    fun onAttach(view: HistoryView) {
        val codes = pluginTable.filterValues { hasHistory(it) }.keys.toList()
        products.onNext(codes)
        val first = initialProductCode?.takeIf { it in codes } ?: codes.firstOrNull()
        first?.let { selected.onNext(it) }
        disposables.add(view.productSelectionChanged().subscribe { code ->
            if (selected.value != code) selected.onNext(code)
        })
    }

    fun productsChanged(): Observable<List<String>> = products.hide()

    fun productSelected(): Observable<String> = selected.hide().distinctUntilChanged()

    fun onDetach() {
        disposables.clear()
    }

    companion object {
        /** The older plugin call that hands out a plugin's history fragment. */
        const val HISTORY_FRAGMENT_CALL = "onCreateHistoryFragment"

        fun hasHistory(plugin: VerticalPlugin): Boolean =
            plugin.javaClass.methods.any { it.name == HISTORY_FRAGMENT_CALL && it.parameterCount == 0 }
    }
}
