/*
 * Declares one access point that hands out an Android Context together with ten separately typed
 * service objects, so any holder of an ApiProvider can reach each service through a read-only
 * property.
 */
package app.api5

import android.content.Context
import app.api6.DebtCollector
import app.api6.ComponentRegistry
import app.api6.LocationPicker
import app.api6.AppNavigator
import app.api6.NotificationPresenter
import app.api6.EssentialPermissionChecker
import app.api6.PointRefundService
import app.api6.PinProvider
import app.api6.VerticalPopupNavigator
import app.api6.ListLoader

interface ApiProvider {
    /**
     * Every member is a val, so an implementer must supply each value while callers get no setter
     * to replace it.
     */
    val applicationContext: Context
    val locationApi: LocationPicker
    val themeApi: PinProvider
    val permissionApi: EssentialPermissionChecker
    val userApi: DebtCollector
    val pointApi: PointRefundService
    val commandApi: ComponentRegistry
    val activeCallApi: ListLoader
    val navigationApi: AppNavigator
    val notificationApi: NotificationPresenter
    val categoryApi: VerticalPopupNavigator
}
