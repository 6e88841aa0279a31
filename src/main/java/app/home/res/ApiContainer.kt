/*
 * Holds eleven dependencies, the application Context and ten API objects, as read-only properties
 * that satisfy ApiProvider directly from the constructor arguments, with no logic of its own.
 */
package app.home.res

import android.content.Context
import app.api5.ApiProvider
import app.api6.AppNavigator
import app.api6.ComponentRegistry
import app.api6.DebtCollector
import app.api6.EssentialPermissionChecker
import app.api6.ListLoader
import app.api6.LocationPicker
import app.api6.NotificationPresenter
import app.api6.PinProvider
import app.api6.PointRefundService
import app.api6.VerticalPopupNavigator

/**
 * Being internal, it can only be built inside its own module; each argument must match the type
 * that ApiProvider declares for that property name, whatever the name suggests.
 */
internal class ApiContainer(
    override val applicationContext: Context,
    override val navigationApi: AppNavigator,
    override val userApi: DebtCollector,
    override val locationApi: LocationPicker,
    override val permissionApi: EssentialPermissionChecker,
    override val pointApi: PointRefundService,
    override val activeCallApi: ListLoader,
    override val commandApi: ComponentRegistry,
    override val notificationApi: NotificationPresenter,
    override val themeApi: PinProvider,
    override val categoryApi: VerticalPopupNavigator,
) : ApiProvider
