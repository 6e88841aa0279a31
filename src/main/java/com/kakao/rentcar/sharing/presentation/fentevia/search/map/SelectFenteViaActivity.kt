/*
 * Hosts a map selection screen: it inflates a single-container layout, reads SelectFenteViaArgs
 * through ArgsProperty, and adds a SelectFenteViaFragment built from them unless one with the same
 * tag already exists. It then logs a confirm event built from the argument address's coordinates,
 * the isExistFenteVia flag and the route origin.
 */
package com.kakao.rentcar.sharing.presentation.fentevia.search.map

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.databinding.SharingActivityOnlyFragmentBinding
import app.resources6.ViewIds
import app.sharing.tiara.SharingTiaraLogger
import com.kakao.rentcar.common.domain.entity.SearchAddress
import com.kakao.rentcar.common.presentation.core.RentcarBaseActivity
import com.kakao.t.library.core.model.LatLng
import fentevia.map.SelectFenteViaArgs
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import timber.log.Timber

class SelectFenteViaActivity : RentcarBaseActivity() {

    private val bindingLazy = lazy { SharingActivityOnlyFragmentBinding.inflate(layoutInflater) }
    private val binding: SharingActivityOnlyFragmentBinding by bindingLazy

    private val argsDelegate = ArgsProperty()
    /**
     * Visible within the module; each read goes through the delegate again and re-reads the intent
     * extras.
     */
    internal val args: SelectFenteViaArgs by argsDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        val tag = "SelectFenteViaFragment"
        if (supportFragmentManager.findFragmentByTag(tag) == null) {
            supportFragmentManager.beginTransaction()
                    .replace(ViewIds.fragment_container_view, SelectFenteViaFragment.newInstance(args), tag)
                    .commit()
        }

        // The logging runs in a coroutine tied to the activity lifecycle, so it is cancelled if
        // the activity is destroyed first.
        lifecycleScope.launch {
            // Failures are only logged; cancellation is passed on.
            try {
                // A failure while reading the arguments or building the coordinates here is caught
                // below and logged, so it does not end the activity.
                val address: SearchAddress = args.address
                val el = LatLng(address.lat, address.lng)
                val routeFrom = args.from
                val isExistFenteVia = args.isExistFenteVia

                SharingTiaraLogger.FenteViaActions.confirmFenteVia(
                    latLng = el,
                    isExistFenteVia = isExistFenteVia,
                    from = routeFrom
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
            }
        }
    }
}
