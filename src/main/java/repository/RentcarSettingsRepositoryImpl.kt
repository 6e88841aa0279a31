/*
 * Implements the app preference store by forwarding each call unchanged to the rentcar
 * preferences, with no caching, defaults or checks of its own. It covers a completion counter,
 * visibility flags for guides and messages, the driver minimum age, home screen titles and
 * subtitles, a per-booking BLE permission flag, and the last migrated app version.
 */
package repository

import app.rentcar.prefs.RentcarPreferences
import app.rentcar.store.AppPreferenceStore

class RentcarSettingsRepositoryImpl(
	private val rentcarDataStore: RentcarPreferences,
) : AppPreferenceStore {
	/**
	 * The increment happens inside the store, so this layer does no read-modify-write of its own.
	 */
	override suspend fun increaseSharingUsingCompleteCount() =
		rentcarDataStore.increaseSharingUsingCompleteCount()

	override suspend fun getSharingUsingCompleteCount() =
		rentcarDataStore.getSharingUsingCompleteCount()

	override suspend fun getSharingFirstUsingGuideVisibility() =
		rentcarDataStore.getSharingFirstUsingGuideIsVisible()

	override suspend fun setSharingFirstUsingGuideVisibility(visible: Boolean) =
		rentcarDataStore.setSharingFirstUsingGuideIsVisible(visible)

	override suspend fun setRentcarDriverMinAge(age: Int) =
		rentcarDataStore.setRentcarDriverMinAge(age)

	/**
	 * Unlike most getters here, this one is nullable, so callers must handle a null result.
	 */
	override suspend fun getRentcarDriverMinAge(): Int? =
		rentcarDataStore.getRentcarDriverMinAge()

	override suspend fun setSearchFenteViaMessageVisibility(visible: Boolean) =
		rentcarDataStore.setSearchFenteViaMessageVisibility(visible)

	override suspend fun getSearchFenteViaMessageVisibility(): Boolean =
		rentcarDataStore.getSearchFenteViaMessageVisibility()

	/**
	 * The flag is passed with the booking id, so it is stored and read per booking.
	 */
	override suspend fun setSharingUsingScreenBlePermissionCheckNeed(bookingId: String) =
		rentcarDataStore.setSharingUsingScreenBlePermissionCheckNeed(bookingId)

	override suspend fun getSharingUsingScreenBlePermissionCheckNeed(bookingId: String): Boolean =
		rentcarDataStore.getSharingUsingScreenBlePermissionCheckNeed(bookingId)

	override suspend fun setReturnPenaltyGuideIsVisible(visible: Boolean) =
		rentcarDataStore.setReturnPenaltyGuideIsVisible(visible)

	override suspend fun getReturnPenaltyGuideIsVisible() =
		rentcarDataStore.getReturnPenaltyGuideIsVisible()

	override suspend fun setHomeSharingTitle(title: String) =
		rentcarDataStore.setHomeSharingTitle(title)

	/**
	 * The title getters call the store's getHoem… methods, while the setters and subtitle getters
	 * use the getHome…/setHome… names.
	 */
	override suspend fun getHomeSharingTitle(): String? =
		rentcarDataStore.getHoemSharingTitle()

	override suspend fun setHomeSharingSubtitle(subtitle: String) =
		rentcarDataStore.setHomeSharingSubtitle(subtitle)

	override suspend fun getHomeSharingSubtitle(): String? =
		rentcarDataStore.getHomeSharingSubtitle()

	override suspend fun setHomeDeliveryTitle(title: String) =
		rentcarDataStore.setHomeDeliveryTitle(title)

	override suspend fun getHomeDeliveryTitle(): String? =
		rentcarDataStore.getHoemDeliveryTitle()

	override suspend fun setHomeDeliverySubtitle(subtitle: String) =
		rentcarDataStore.setHomeDeliverySubtitle(subtitle)

	override suspend fun getHomeDeliverySubtitle(): String? =
		rentcarDataStore.getHomeDeliverySubtitle()

	override suspend fun setHomeJejuTitle(title: String) =
		rentcarDataStore.setHomeJejuTitle(title)

	override suspend fun getHomeJejuTitle(): String? =
		rentcarDataStore.getHoemJejuTitle()

	override suspend fun setHomeJejuSubtitle(subtitle: String) =
		rentcarDataStore.setHomeJejuSubtitle(subtitle)

	override suspend fun getHomeJejuSubtitle(): String? =
		rentcarDataStore.getHomeJejuSubtitle()


	/**
	 * Delegates the whole wipe to the store, so what gets cleared is decided there.
	 */
	override suspend fun clearAll() = rentcarDataStore.clearAll()
	/**
	 * Takes a Long version code, matching the type that getLastMigratedAppVersion returns.
	 */
	override suspend fun setLastMigratedAppVersion(currentAppVersionCode: Long) {
		rentcarDataStore.setLastMigratedAppVersion(currentAppVersionCode)
	}

	/**
	 * The return type is non-null, so the store must supply a value even when none has been
	 * recorded.
	 */
	override suspend fun getLastMigratedAppVersion(): Long {
		return rentcarDataStore.getLastMigratedAppVersion()
	}
}
