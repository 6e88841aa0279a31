/*
 * Registers Koin singletons: a TripControl backed by SmartLockRepositoryImpl, and a
 * BluetoothConnection backed by BluetoothUtils. exportTypes advertises only TripControl.
 */
package app.di17

import android.content.Context
import app.caldenix.SmartLockRepositoryImpl
import app.di3.ExportProvider
import app.di3.ExportTypeWithClass
import app.location5.LocationFlowSource
import bluetooth.BluetoothConnection
import com.kakao.t.library.bluetoothutil.BluetoothUtils
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit
import smartlock.api.SmartLockApi
import trip.control.TripControl

object TripControlExportProvider : ExportProvider {
    override val exportTypes: List<ExportTypeWithClass> = listOf(
        typed(TripControl::class),
    )

    override val module: Module = module {
        single<TripControl> {
            // Each single body runs once, on first resolution, so Retrofit and LocationFlowSource
            // must already be defined in the Koin graph by then; the API client is built from that
            // shared Retrofit.
            val smartLockApi = get<Retrofit>().create(SmartLockApi::class.java)
            val locationSource = get<LocationFlowSource>()
            SmartLockRepositoryImpl(
                smartLockApi,
                locationSource
            )
        }

        single<BluetoothConnection> {
            BluetoothUtils(get<Context>())
        }
    }
}
