package com.kakao.rentcar.rental

import android.app.Activity
import android.app.Dialog
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import android.content.Context
import android.content.Intent
import android.os.Looper
import app.dialog.OptionDialog
import app.identity.PrilaZaResult
import app.koin.KoinManager
import app.paymentmethod.repository.LastPaymentMethodCache
import app.paymentmethod.repository.PaymentService
import app.rental.launch.KoinStarter
import payment4.PaymentProviders.PaymentMethodType2
import app.booking.postbooking.PostBookingArgs
import com.kakao.rentcar.rental.presentation.postbooking.PostBookingActivity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.kakao.rentcar.common.presentation.home.HomeActivity
import com.kakao.rentcar.rental.domain.entity.DriverMinAge
import com.kakao.rentcar.rental.presentation.car.detail.CarDetailActivity
import com.kakao.rentcar.rental.presentation.driver.add.AddDriverActivity
import com.kakao.rentcar.rental.presentation.driver.modify.ModifyDriverActivity
import androidx.appcompat.widget.Toolbar
import com.kakao.rentcar.rental.presentation.delivery.map.DeliveryMapFragment
import com.kakao.rentcar.rental.presentation.dialog.datetimepicker.skippable.SkippableDateTimePickerDialog
import com.kakao.rentcar.rental.presentation.dialog.datetimepicker.skippable.SkippablePickUpDateFragment
import com.kakao.rentcar.rental.presentation.inbooking.InBookingActivity
import com.kakao.t.platform_v2.ComposeTree
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.taxi.R
import grouplist.GroupListArgs
import car.detail.CarDetailArgs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.RentcarRoutes
import stubserver.StubServer
import java.time.Duration
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * The delivery address confirmed on the map goes on to the booking: the dates (the
 * picker skipped keeps the server's default pickup and return), the driver's age (asked, none stored),
 * then the booking opens on its car groups: those the stand-in offers for that address, those dates
 * and that age, each with its lowest fare for the rented hours; the car filter narrows them; a chosen car
 * opens the payment page, where the car card opens the car's profile and a first-time renter adds the
 * driver (birth date checked against the car's age at pickup, name, mobile number), changes
 * the driver's number (modify driver) and where
 * to park the delivered car; paying through the terms and the payment PIN places the booking for that
 * driver with that memo.
 */
@RunWith(RobolectricTestRunner::class)
class RentalBookingTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val opened = mutableListOf<ActivityController<*>>()

    @Test
    fun confirmedDeliveryAddressOpensTheCarGroupsForDatesAndAge() {
        StubServer.start()
        // The analytics sink the host hands its screens (the AppsFlyer SDK's licence part is absent off-device).
        ScreenHost.start(context)
        RentcarRoutes.setHomeProduct("DELIVERY", "Delivered to you", "Any address in town")
        RentcarRoutes.addQuickPickup("TRAIN_STATION", 7001, "Seoul Station KTX", 37.554648, 126.970702)
        RentcarRoutes.addRentalCar("101", "Avante", "Hyundai", "C", "SEDAN_MEDIUM", 2_000, 21)
        RentcarRoutes.addRentalCar("101", "Avante", "Hyundai", "C", "SEDAN_MEDIUM", 1_500, 21)
        RentcarRoutes.addRentalCar("202", "Sorento", "Kia", "E", "SUV_MEDIUM", 3_000, 21)
        RentcarRoutes.addRentalCar("202", "Sorento", "Kia", "E", "SUV_MEDIUM", 3_500, 21, "Jeju Rent", "DIESEL", 7, 2023)
        RentcarRoutes.addRentalCar("303", "Genesis G80", "Genesis", "F", "SEDAN_BIG", 5_000, 26)
        try {
            // A returning renter: the card the app last used for rent-a-car pays.
            runBlocking {
                val payments = KoinManager.koin.get<PaymentService>()
                val card = payments.getPaymentProviders("RENTCAR", arrayOf(PaymentMethodType2.CARD)).providers[PaymentMethodType2.CARD]!!.methods.first()
                KoinStarter.instance.koin.get<LastPaymentMethodCache>().setLastUsedPaymentMethod("RENTCAR", card.id)
            }
            val home = open(HomeActivity.getIntent(context, referrerAppScheme = null))
            waitFor { ComposeTree.texts(home).flatten().takeIf { "Delivered to you" in it } }
            ComposeTree.click(home, "Delivered to you")
            val delivery = open(waitFor { shadowOf(home).nextStartedActivity }) as AppCompatActivity
            waitFor { ComposeTree.texts(delivery).flatten().takeIf { "Seoul Station KTX" in it } }
            ComposeTree.click(delivery, "Seoul Station KTX")
            val host = delivery.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            val map = waitFor { host.childFragmentManager.primaryNavigationFragment as? DeliveryMapFragment }
            waitFor { map.view?.findViewById<View>(R.id.button) }.performClick()

            // The dates: the picker opens on the pickup page; skipping it keeps the defaults.
            val picker = waitFor {
                delivery.supportFragmentManager.findFragmentByTag(SkippableDateTimePickerDialog.TAG) as? SkippableDateTimePickerDialog
            }
            val pickupPage = waitFor { picker.page() as? SkippablePickUpDateFragment }
            waitFor { pickupPage.view?.findViewById<View>(R.id.skip) }.performClick()

            // No age stored yet: it is asked for.
            val ageDialog = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.findViewById<View>(R.id.btn_under25) != null } }
            ageDialog.findViewById<View>(R.id.btn_under25)!!.performClick()

            val next = waitFor { shadowOf(delivery).nextStartedActivity }
            assertEquals(InBookingActivity::class.java.name, next.component?.className)
            val args = next.extras!!.apply { classLoader = GroupListArgs::class.java.classLoader }.get("mavericks:arg") as GroupListArgs
            val pickup = args.initialPickupInfo
            assertEquals(listOf(37.554648, 126.970702), listOf(pickup.lat, pickup.lng))
            assertEquals("Seoul Station" to "405 Hangang-daero, Yongsan-gu, Seoul", pickup.poi to pickup.address)
            // Returned where it was delivered, a day later (the server's default policy).
            assertEquals(pickup.copy(datetime = pickup.datetime.plusDays(1)), args.initialDropOffInfo)
            assertEquals(DriverMinAge.TWENTY_ONE, args.initialInventoryCarFilter.driverMinAge)

            // The booking opens on the car groups for a 21-year-old over those 24 hours: the
            // cheaper Avante sets its group's fare, the Genesis (26 and over) is not offered.
            val booking = open(next)
            val texts = waitFor { ComposeTree.texts(booking).flatten().takeIf { "Avante" in it } }
            assert("Sorento" in texts && "Genesis G80" !in texts) { texts }
            assert("36,000 won" in texts && "72,000 won" in texts) { texts }

            // The car filter narrows the groups to the chosen segment: medium SUVs leave the Sorento.
            ComposeTree.click(booking, "Rentcar select car vehicle type")
            val groups = (booking as AppCompatActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
                .childFragmentManager.primaryNavigationFragment!!
            val filter = waitFor { groups.childFragmentManager.findFragmentByTag("CarFilteringDialog")?.view }
            filter.findViewById<ViewGroup>(R.id.suv_medium)!!.getChildAt(0).performClick()
            waitFor { filter.findViewById<View>(R.id.button_apply)?.takeIf { it.isEnabled } }.performClick()
            waitFor { ComposeTree.texts(booking).flatten().takeIf { "Sorento" in it && "Avante" !in it } }

            // The car list: the Sorento group opens its cars for the same address, dates
            // and age, each with its rental company and its fare for the 24 hours, the cheaper one
            // first and marked lowest; the fuel chip narrows them to the diesel one.
            ComposeTree.click(booking, "Sorento")
            val cars = waitFor { ComposeTree.texts(booking).flatten().takeIf { "Kia Rent" in it } }
            assert("Kia Sorento" in cars && "72,000 won" in cars && "Rentcar carlist label lowest" in cars) { cars }
            assert("Rentcar vehicle fuel type diesel" in cars && "7 seats" in cars) { cars }
            ComposeTree.click(booking, "Rentcar vehicle fuel type diesel")
            val diesel = waitFor { ComposeTree.texts(booking).flatten().takeIf { "Jeju Rent" in it && "Kia Rent" !in it } }
            assert("84,000 won" in diesel && "2023 · Rentcar vehicle fuel type diesel · 7 seats" in diesel) { diesel }

            // The payment page: the chosen car opens it with the car, its company and the fare
            // for the 24 hours to pay with the registered card; no driver is stored yet.
            ComposeTree.click(booking, "84,000 won")
            val page = waitFor { ComposeTree.texts(booking).flatten().takeIf { "Pay 84,000 won" in it } }
            assert("Kia Sorento" in page && "Jeju Rent" in page && "Rentcar payment click to add driver info" in page) { page }

            // The car card opens the car's profile: the car, its year, fuel and seats, its rental company.
            ComposeTree.click(booking, "Kia Sorento")
            val card = waitFor { shadowOf(booking).nextStartedActivity?.takeIf { it.component?.className == CarDetailActivity::class.java.name } }
            val profile = open(card)
            waitFor { ComposeTree.texts(profile).flatten().takeIf { "Kia Sorento" in it && "Rentcar vehicle fuel type diesel · 2023 · 7 seats" in it } }
            val about = card.extras!!.apply { classLoader = CarDetailArgs::class.java.classLoader }.get("mavericks:arg") as CarDetailArgs
            assertEquals(listOf("Jeju Rent", "Seoul", "Jeju Rent CEO"), listOf(about.rentalCompanyName, about.rentalCompanyAddress, about.rentalCompanyCeoName))
            ComposeTree.click(profile, "back")
            assertEquals(true, profile.isFinishing)

            // Adding the driver: the birth date is checked against the car's age on the pickup
            // day (20 is too young for any car), then the name and the mobile number.
            ComposeTree.click(booking, "Rentcar payment click to add driver info")
            val adding = waitFor { shadowOf(booking).nextStartedActivityForResult?.takeIf { it.intent.component?.className == AddDriverActivity::class.java.name } }
            ScreenHost.themed(context, AddDriverActivity::class.java)
            val addDriver = open(adding.intent) as AppCompatActivity
            val step = { (addDriver.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
                .childFragmentManager.primaryNavigationFragment?.view }
            val birth = waitFor { step()?.findViewById<EditText>(R.id.edit_date_of_birth) }
            val message = step()!!.findViewById<TextView>(R.id.text_validate_message)!!
            val nextButton = step()!!.findViewById<View>(R.id.button_next)!!
            birth.setText(pickup.datetime.minusYears(20).format(DateTimeFormatter.BASIC_ISO_DATE))
            assertEquals(context.getString(R.string.rentcar_driver_unable_to_rent_all) to false, message.text.toString() to nextButton.isEnabled)
            birth.setText("19950315")
            assertEquals(context.getString(R.string.rentcar_driver_able_to_rent) to true, message.text.toString() to nextButton.isEnabled)
            nextButton.performClick()
            waitFor { step()?.findViewById<EditText>(R.id.edit_name) }.setText("Kim Minji")
            step()!!.findViewById<View>(R.id.button_next)!!.performClick()
            waitFor { step()?.findViewById<EditText>(R.id.edit_phone) }.setText("01098765432")
            step()!!.findViewById<View>(R.id.button_next)!!.performClick()
            assertEquals(true, addDriver.isFinishing)
            shadowOf(booking).receiveResult(adding.intent, shadowOf(addDriver).resultCode, shadowOf(addDriver).resultIntent)
            val withDriver = waitFor { ComposeTree.texts(booking).flatten().takeIf { "Kim Minji" in it } }
            assert("010-9876-5432" in withDriver) { withDriver }
            assertEquals(context.getString(R.string.rentcar_driver_has_been_added), ShadowToast.getTextOfLatestToast())
            // Modifying the driver: the driver's row opens the driver's fields filled in; a new number comes back
            // to the page (a number the app's mobile rule refuses, 010 then 0 or 1, would be flagged there instead).
            ComposeTree.click(booking, "Kim Minji")
            val modifying = waitFor { shadowOf(booking).nextStartedActivityForResult?.takeIf { it.intent.component?.className == ModifyDriverActivity::class.java.name } }
            ScreenHost.themed(context, ModifyDriverActivity::class.java)
            val modify = open(modifying.intent)
            val phone = waitFor { modify.findViewById<EditText>(R.id.edit_phone) }
            assertEquals(listOf("Kim Minji", "19950315"), listOf(R.id.edit_name, R.id.edit_date_of_birth).map { modify.findViewById<EditText>(it)!!.text.toString() })
            phone.setText("01023456789")
            modify.findViewById<Toolbar>(R.id.toolbar)!!.getChildAt(0).performClick()
            assertEquals(true, modify.isFinishing)
            shadowOf(booking).receiveResult(modifying.intent, shadowOf(modify).resultCode, shadowOf(modify).resultIntent)
            waitFor { ComposeTree.texts(booking).flatten().takeIf { "Kim Minji" in it && "010-2345-6789" in it } }

            // Where to park the delivered car: typed in the sheet, confirmed, shown on the page.
            ComposeTree.click(booking, context.getString(R.string.rentcar_parking_location_description))
            val sheet = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it !is OptionDialog } }
            sheet.nodes().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString("B2, pillar C3"))
            sheet.nodes().first { "Confirm" in it.texts() && SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
            waitFor { ComposeTree.texts(booking).flatten().takeIf { "B2, pillar C3" in it } }
            assertEquals(false, sheet.isShowing)
            // Paying asks to agree to the rental company's terms, then the payment PIN; the booking
            // is placed for that car, those dates and that fare, and its page opens.
            // The button takes taps once the registered card is chosen and the driver checked.
            val payment = { (booking as AppCompatActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
                .childFragmentManager.primaryNavigationFragment!! }
            val state = {
                payment().javaClass.declaredFields.mapNotNull { f -> f.isAccessible = true
                    ((f.get(payment()) as? Lazy<*>)?.value as? com.airbnb.mvrx.MavericksViewModel<*>)?.let { runBlocking { it.stateFlow.first() } }
                }.toString()
            }
            waitFor({ state() }) { runCatching { ComposeTree.click(booking, "Pay 84,000 won") }.getOrNull() }
            val terms = waitFor {
                (ShadowDialog.getLatestDialog() as? OptionDialog)?.takeIf { it.isShowing && it.positiveButton.text == "Rentcar payment agree ok" }
            }
            terms.positiveButton.performClick()
            val pin = waitFor { shadowOf(booking).nextStartedActivityForResult?.takeIf { it.intent.dataString == "acmego://pin" } }
            shadowOf(booking).receiveResult(pin.intent, Activity.RESULT_OK, Intent().putExtra("data", PrilaZaResult.Success))
            val placed = waitFor { shadowOf(booking).nextStartedActivity?.takeIf { it.component?.className == PostBookingActivity::class.java.name } }
            val stored = RentcarRoutes.rentalBookings().last()
            assert(stored["fare"] == 84_000L && stored["payment_method_type"] == "CARD") { stored }
            assertEquals(listOf("Kim Minji", "19950315", "01023456789", "B2, pillar C3"),
                listOf(stored["driver_name"], stored["driver_date_of_birth"], stored["driver_contact"], stored["pickup_memo"]))
            assert((stored["pickup"] as java.time.ZonedDateTime).isEqual(pickup.datetime) &&
                (stored["dropoff"] as java.time.ZonedDateTime).isEqual(pickup.datetime.plusDays(1))) { stored }
            val opened = placed.extras!!.apply { classLoader = PostBookingArgs::class.java.classLoader }.get("mavericks:arg") as PostBookingArgs
            assertEquals(stored["id"], opened.booking.id)
            // The booking's page: the booked car, its company and the pickup.
            ScreenHost.themed(context, PostBookingActivity::class.java)
            val bookingPage = open(placed) as AppCompatActivity
            val details = waitFor { bookingPage.supportFragmentManager.findFragmentById(R.id.fragment_container_view)?.view }
            // (read outside the delivery dashboard the page holds above them, whose card names the company too)
            val dashboard = details.findViewById<View>(R.id.fragment_container_dashboard)
            fun find(v: View, id: Int): TextView? = when {
                v === dashboard -> null
                v.id == id && v is TextView -> v
                v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), id) }
                else -> null
            }
            assertEquals(listOf("Sorento", "Jeju Rent", "Seoul Station"), listOf(R.id.text_car_name, R.id.text_company_name, R.id.text_rental_address)
                .map { find(details, it)!!.text.toString() })
        } finally {
            opened.asReversed().forEach { it.pause().stop().destroy() }
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun aCarGroupWithAnEmptyTagListOpensItsCars() {
        StubServer.start()
        ScreenHost.start(context)
        RentcarRoutes.setHomeProduct("DELIVERY", "Delivered to you", "Any address in town")
        RentcarRoutes.addQuickPickup("TRAIN_STATION", 7001, "Seoul Station KTX", 37.554648, 126.970702)
        // A van whose fare comes with tags: [].
        RentcarRoutes.addRentalCar("606", "Staria", "Hyundai", "G", "VAN", 4_000, 21)
        RentcarRoutes.setRentalModelTags("606")
        try {
            val home = open(HomeActivity.getIntent(context, referrerAppScheme = null))
            waitFor { ComposeTree.texts(home).flatten().takeIf { "Delivered to you" in it } }
            ComposeTree.click(home, "Delivered to you")
            val delivery = open(waitFor { shadowOf(home).nextStartedActivity }) as AppCompatActivity
            waitFor { ComposeTree.texts(delivery).flatten().takeIf { "Seoul Station KTX" in it } }
            ComposeTree.click(delivery, "Seoul Station KTX")
            val host = delivery.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            val map = waitFor { host.childFragmentManager.primaryNavigationFragment as? DeliveryMapFragment }
            waitFor { map.view?.findViewById<View>(R.id.button) }.performClick()
            val picker = waitFor {
                delivery.supportFragmentManager.findFragmentByTag(SkippableDateTimePickerDialog.TAG) as? SkippableDateTimePickerDialog
            }
            val pickupPage = waitFor { picker.page() as? SkippablePickUpDateFragment }
            waitFor { pickupPage.view?.findViewById<View>(R.id.skip) }.performClick()
            // The age is asked for unless the case above stored one.
            val booking = open(waitFor {
                ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_under25)?.takeIf { it.isShown }?.performClick()
                shadowOf(delivery).nextStartedActivity
            })

            // Once the groups are in, the filter narrows them to the vans; the van's group opens its cars.
            waitFor { ComposeTree.texts(booking).flatten().takeIf { texts -> texts.any { it.endsWith(" won") } } }
            ComposeTree.click(booking, "Rentcar select car vehicle type")
            val groups = (booking as AppCompatActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
                .childFragmentManager.primaryNavigationFragment!!
            val filter = waitFor { groups.childFragmentManager.findFragmentByTag("CarFilteringDialog")?.view }
            filter.findViewById<ViewGroup>(R.id.van)!!.getChildAt(0).performClick()
            waitFor { filter.findViewById<View>(R.id.button_apply)?.takeIf { it.isEnabled } }.performClick()
            waitFor { ComposeTree.texts(booking).flatten().takeIf { "Rentcar select car vehicle van" in it && "Staria" in it } }
            ComposeTree.click(booking, "Staria")
            val cars = waitFor { ComposeTree.texts(booking).flatten().takeIf { "Hyundai Rent" in it } }
            assert("Hyundai Staria" in cars) { cars }
        } finally {
            opened.asReversed().forEach { it.pause().stop().destroy() }
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The Compose nodes of a dialog's own window (ComposeTree reads an activity's). */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun Dialog.nodes(): Sequence<SemanticsNode> {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        fun root(view: View): ViewRootForTest? = view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { root(group.getChildAt(it)) } }
        val owner = root(window!!.decorView)!!.also { it.measureAndLayoutForTest() }
        fun all(node: SemanticsNode): Sequence<SemanticsNode> = sequenceOf(node) + node.children.asSequence().flatMap { all(it) }
        return all(owner.semanticsOwner.rootSemanticsNode)
    }

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun SkippableDateTimePickerDialog.page(): Fragment? =
        (childFragmentManager.findFragmentById(R.id.nav_host_fragment) as? NavHostFragment)
            ?.childFragmentManager?.primaryNavigationFragment

    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).also { opened += it }.setup().get()
    }

    private fun <T : Any> waitFor(shown: () -> String = { "" }, block: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            block()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out ${shown()}" }
            Thread.sleep(50)
        }
    }
}
