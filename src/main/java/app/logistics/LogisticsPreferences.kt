/*
 * Persists logistics-related user settings in the PrefsStore file named "logistics": a short list
 * of recent product details, custom pickup methods, the last payment method per business flag, the
 * last convenience store per service type, and several tooltip and notice flags. The two list
 * values are stored as JSON strings, encoded and decoded with a Json instance obtained through
 * SerializerProvider. Any read that cannot be decoded yields an empty list instead of throwing.
 * Both the store and the Json are lazy, so nothing is opened or resolved until a method first
 * touches them.
 */
package app.logistics

import android.content.Context
import app.prefs2.PrefsStore
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import repository3.PreferenceStorage

class LogisticsPreferences(private val context: Context) : PreferenceStorage {

	/**
	 * Opened on first access only, so constructing this class does not open the preference file.
	 */
	private val preferences: PrefsStore by lazy {
		PrefsStore.getInstance(context, LOGISTICS_FILE_NAME)
	}

	/**
	 * SerializerProvider is itself a () -> Json, so it serves directly as the lazy initializer and
	 * is invoked once, on first use.
	 */
	private val json: Json by lazy(SerializerProvider)

	/**
	 * Keeps a most-recent-first list: an existing equal entry is removed and the new one is placed
	 * at index 0, then the list is cut to three. Example: stored [a, b, c], adding b gives [b, a,
	 * c]; adding d gives [d, b, a, c] and then [d, b, a] is written.
	 */
	override fun addProductDetailToListHead(productDetail: String) {
		val list = this.getProductDetailList().toMutableList()
		
		if(list.contains(productDetail)){
			list.remove(productDetail)
		}

		list.add(0, productDetail)

		val prefs = this.preferences
		val p = this.json

		val elementSerializer = String.serializer()
		// only the three most recent entries are stored
		val recentList = list.take(3)

		p.serializersModule
		prefs.putString(KEY_PRODUCT_DETAIL_LIST, p.encodeToString(ListSerializer(elementSerializer), recentList))
		return Unit
	}

	/**
	 * Removes every key in this file, so each getter falls back to its default (for example, both
	 * tooltip flags read true again).
	 */
	override  fun clear() {
		this.preferences.clear()
	}

	/**
	 * When the key is missing, the "" default is not valid JSON, so decoding throws and the catch
	 * returns an empty list; corrupted data takes the same path.
	 */
	override fun getCustomPickupMethodStringList(): List<String> {
		val string = this.preferences.getString(KEY_CUSTOM_PICKUP_METHOD, "")
		val s = string ?: ""

		try {
			val p = json
			val elementSerializer = String.serializer()
			p.serializersModule
			val list = p.decodeFromString(ListSerializer(elementSerializer), s)
			return list
		} catch (error: Exception) {
			val list = emptyList<String>()
			return list
		}
	}

	override fun getDeliveryUseTooltipShowCount(): Int {
		val int = this.preferences.getInt(KEY_DELIVERY_USE_TOOLTIP_SHOW_COUNT, 0)
		return int
	}

	/**
	 * The key is the base name with the boolean's text appended, e.g. "last_payment_methodtrue"
	 * and "last_payment_methodfalse", so the two cases are stored separately; unset reads give ""
	 * rather than null.
	 */
	override fun getLastPaymentMethod(isBiz: Boolean): String? {
		val string = this.preferences.getString("${KEY_LAST_PAYMENT_METHOD}$isBiz", "")
		return string
	}

	/**
	 * The key joins base and service type with an underscore; takeIf maps both an empty stored
	 * value and the "" default to null.
	 */
	override fun getLastUsedConvStore(serviceType: String): String? {
		return this.preferences.getString("${KEY_LAST_USED_CONV_STORE_CODE}_$serviceType", "")?.takeIf { it.isNotEmpty() }
	}

	override fun getLatestPickupMethodInfo(): String {
		val string = this.preferences.getString(KEY_LATEST_PICKUP_METHOD, "")
		return string ?: ""
	}

	/**
	 * Falls back to an empty list on a missing or undecodable value, which lets
	 * addProductDetailToListHead start from nothing on first use.
	 */
	override fun getProductDetailList(): List<String> {
		try {
			val p = json
			val stored = this.preferences.getString(KEY_PRODUCT_DETAIL_LIST, "") ?: ""
			
			p.serializersModule
			val list = p.decodeFromString(ListSerializer(String.serializer()), stored)
			return list
		} catch (error: Exception) {
			val list = emptyList<String>()
			return list
		}
	}

	override fun getUnmannedBoxPickupMethod(): String {
		val string = this.preferences.getString(UNMANNED_BOX_PICKUP_METHOD, "")
		return string ?: ""
	}

	override fun isReadProductNotice(): Boolean {
		val isReadProductNotice = this.preferences.getBoolean(KEY_READ_NOTICE, false)
		return isReadProductNotice
	}

	/**
	 * Defaults to true, so the tip is shown until setShownQuickFirstUserToolTip writes false.
	 */
	override fun isShowQuickFirstUserToolTip(): Boolean {
		val isShowTip = this.preferences.getBoolean(KEY_FIRST_USER_TOOL_TIP, true)
		return isShowTip
	}

	override fun isShowRestrictionCallerGuide(): Boolean {
		val show = this.preferences.getBoolean(KEY_SHOW_RESTRICTION_CALL, true)
		return show
	}

	/**
	 * Overwrites the whole stored list as given, with no trimming or deduplication, unlike the
	 * product detail list.
	 */
	override  fun setCustomPickupMethods(customPickupMethods: List<String>) {
		val p = this.json
		val elementSerializer = String.serializer()
		p.serializersModule
		val stringList = p.encodeToString(ListSerializer(elementSerializer), customPickupMethods)
		this.preferences.putString(KEY_CUSTOM_PICKUP_METHOD, stringList)
		return Unit
	}

	override fun setDeliveryUseTooltipShowCount(count: Int) {
		this.preferences.putInt(KEY_DELIVERY_USE_TOOLTIP_SHOW_COUNT, count)
		return Unit
	}

	override fun setLastPaymentMethod(isBiz: Boolean, lastPaymentMethodId: String?) {
		this.preferences.putString("${KEY_LAST_PAYMENT_METHOD}$isBiz", lastPaymentMethodId)
		return Unit
	}

	override fun setLastUsedConvStore(serviceType: String, convStoreCode: String) {
		this.preferences.putString("${KEY_LAST_USED_CONV_STORE_CODE}_${serviceType}", convStoreCode)
	}

	override fun setLatestPickupMethodInfo(pickupMethodInfo: String) {
		this.preferences.putString(KEY_LATEST_PICKUP_METHOD, pickupMethodInfo)
		return Unit
	}

	/**
	 * Only sets the flag to true; within this class only clear() brings it back to the false
	 * default.
	 */
	override fun setReadProductNotice() {
		this.preferences.putBoolean(KEY_READ_NOTICE, true)
		return Unit
	}

	override fun setShowRestrictionCallerGuide(showGuide: Boolean) {
		this.preferences.putBoolean(KEY_SHOW_RESTRICTION_CALL, showGuide)
		return Unit
	}

	override  fun setShownQuickFirstUserToolTip() {
		this.preferences.putBoolean(KEY_FIRST_USER_TOOL_TIP, false)
	}

	override fun setUnmannedBoxPickupMethod(unmannedBoxPickupMethod: String) {
		this.preferences.putString(UNMANNED_BOX_PICKUP_METHOD, unmannedBoxPickupMethod)
		return Unit
	}

	companion object {
		/**
		 * Public so other code can name the same preference file; the keys below stay private to
		 * this class.
		 */
		const val LOGISTICS_FILE_NAME: String = "logistics"
		private const val KEY_CUSTOM_PICKUP_METHOD: String = "custom_pickup_method"
		private const val KEY_DELIVERY_USE_TOOLTIP_SHOW_COUNT: String = "delivery_use_tooltip_show_count"
		private const val KEY_PRODUCT_DETAIL_LIST: String = "product_detail_list"
		private const val KEY_READ_NOTICE: String = "read_product_notice"
		private const val KEY_FIRST_USER_TOOL_TIP: String = "first_user_tool_tip"
		private const val KEY_LAST_PAYMENT_METHOD: String = "last_payment_method"
		private const val KEY_LAST_USED_CONV_STORE_CODE: String = "last_used_conv_store"
		private const val KEY_LATEST_PICKUP_METHOD: String = "latest_pickup_method"
		private const val KEY_SHOW_RESTRICTION_CALL: String = "show_restriction_call"
		private const val UNMANNED_BOX_PICKUP_METHOD: String = "unmanned_box_pickup_method"
	}
}
