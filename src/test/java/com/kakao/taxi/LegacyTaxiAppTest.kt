package com.kakao.taxi

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import com.kakao.auth.Session
import com.kakao.taxi.activity.CardListActivity
import com.kakao.taxi.activity.LoginActivity
import com.kakao.taxi.activity.MainActivity
import com.kakao.taxi.activity.PaymentHistoryActivity
import com.kakao.taxi.application.GlobalApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer
import stubserver.TaxiAppRoutes
import java.time.Duration

/**
 * The older standalone taxi app, started with its own Application, shows the login button to a signed-out
 * user and goes on to its main screen once the account signs in; its card list then shows the card the server holds
 * for the passenger, and its payment history the charged ride.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = GlobalApplication::class)
class LegacyTaxiAppTest {

    @Test
    fun signInThenCardsAndPayments() {
        StubServer.start()
        // Signed out: no saved sign-in (other tests leave one) and no open session.
        System.clearProperty("app.login.user")
        Session.getCurrentSession().close()
        val login = Robolectric.buildActivity(LoginActivity::class.java, LoginActivity.newIntent()).setup()
        assertEquals(View.VISIBLE, login.get().findViewById<View>(R.id.com_kakao_login)!!.visibility)

        Session.getCurrentSession().open("legacy-rider")
        idle()
        assertEquals(MainActivity::class.java.name, shadowOf(login.get()).nextStartedActivity.component!!.className)

        val user = TaxiAppRoutes.userId("legacy-rider")
        TaxiAppRoutes.addCard(user, "Shinhan", "451842")
        TaxiAppRoutes.addPayment(user, 12300, 0, false)
        val cards = Robolectric.buildActivity(CardListActivity::class.java, CardListActivity.newIntent())
        cards.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        cards.setup()
        waitFor { cards.get().findViewById<LinearLayout>(R.id.card_list)!!.childCount == 1 }

        val history = Robolectric.buildActivity(PaymentHistoryActivity::class.java, PaymentHistoryActivity.newIntent())
        history.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        history.setup()
        waitFor { (history.get().findViewById<ListView>(R.id.history_list)!!.adapter?.count ?: 0) == 1 }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(50)
        }
    }
}
