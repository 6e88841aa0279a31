/*
 * Drives the contact chooser dialog over a bare AppCompatActivity and checks both the contact it
 * reports back and the recent list it stores. open registers the test's dependencies through
 * ScreenHost, shows the dialog and hooks a listener that fills chosen; confirm types a number,
 * ticks the agreement box and presses confirm; waitUntil runs the main looper between these steps.
 * Each test opens its own dialog and destroys the shared controller at its end.
 */
package com.kakao.t.library.contactchooserdialog

import android.content.Context
import android.os.Looper
import android.widget.CheckBox
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import app.crypto2.AesEncryptor
import app.prilenia.ContactRepository
import app.util.StringProvider
import com.google.gson.Gson
import com.kakao.t.library.contactchooserdialog.model.Contact
import com.kakao.t.library.contactchooserdialog.model.ContactHistoryVo
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.taxi.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Contact chooser (the consignment home's contact phone): a typed number is chosen and kept as recent. */
@RunWith(RobolectricTestRunner::class)
class PrileNiaDialogFragmentTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * The test builds the repository itself and hands it to the dialog through the module in open,
     * so the test reads back the same store the dialog writes to.
     */
    private val contacts = ContactRepository(context, AesEncryptor("contacts"))
    private val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
    /**
     * Only the fragment result listener sets this; it stays null until the dialog confirms, and
     * confirm waits on that.
     */
    private var chosen: Contact? = null

    @Test
    fun typedNumberIsChosenAndKeptAsRecent() {
        val dialog = open()
        dialog.showContactInput()
        waitUntil { dialog.view?.findViewById<EditText>(R.id.contact_input_edittext) != null }
        confirm(dialog, "010-1234-5678")

        // The dashes are dropped on the way: "010-1234-5678" comes back as "01012345678".
        assertEquals("01012345678", (chosen as Contact.OtherContact).number)
        // The recent list holds exactly the one number typed, stored in digits only.
        assertEquals(listOf("01012345678"), contacts.getContacts().blockingGet().map { it.number })
        controller.destroy()
    }

    /** A recent contact with a blank name opens an editable field; the number typed there is the one chosen. */
    @Test
    fun numberEditedOnABlankNamedRecentIsChosen() {
        val dialog = open()
        dialog.showContactInput(ContactHistoryVo(Contact.OtherContact("010-1111-2222", Contact.OtherContact.From.CONTACT, name = "")))
        // The field is filled from the recent contact after the dialog shows it. Waiting until its
        // digits read "01011112222" makes sure the setText in confirm overwrites that prefill and
        // is not itself overwritten afterwards.
        waitUntil {
            dialog.view?.findViewById<EditText>(R.id.contact_input_edittext)?.text?.toString()?.filter(Char::isDigit) == "01011112222"
        }
        confirm(dialog, "010-1234-5678")

        assertEquals("01012345678", (chosen as Contact.OtherContact).number)
        controller.destroy()
    }

    /** The chooser shown over a plain activity, its result kept in [chosen]. */
    private fun open(): PrileNiaDialogFragment {
        ScreenHost.start(context, module {
            single { Gson() }
            single { contacts }
            single<StringProvider> {
                object : StringProvider {
                    override fun getString(resId: Int) = context.getString(resId)
                    override fun getKoreanWonString(amount: Long) = "$amount"
                    override fun getFormatString(resId: Int, vararg dictionary: Pair<String, *>) = context.getString(resId)
                    override fun getColor(resId: Int) = context.getColor(resId)
                }
            }
        })
        // The theme has to be set on the activity before setup creates it and anything is
        // inflated.
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val activity = controller.setup().get()
        // The listener is registered before the dialog is shown, so the result can't arrive
        // unheard.
        PrileNiaDialogFragment.setFragmentResultListener(activity.supportFragmentManager, activity, { chosen = it })
        val dialog = PrileNiaDialogFragment.newInstance(isAgreementNeeded = true)
        dialog.show(activity.supportFragmentManager, "contact")
        // Idling commits the show transaction, so the dialog's view exists when the test calls
        // showContactInput.
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    /** Types [number] in the input field, agrees, confirms and waits for the result. */
    private fun confirm(dialog: PrileNiaDialogFragment, number: String) {
        val root = dialog.requireView()
        root.findViewById<EditText>(R.id.contact_input_edittext)!!.setText(number)
        root.findViewById<CheckBox>(R.id.vw_agreement_checkbox)!!.isChecked = true
        // Runs the work queued by the text change and the checkbox before the click, so confirm
        // sees both.
        shadowOf(Looper.getMainLooper()).idle()
        root.findViewById<android.view.View>(R.id.confirm)!!.performClick()
        waitUntil { chosen != null }
    }

    /**
     * Each round runs pending main-looper work, then sleeps 10 ms so background work can post
     * back. After 500 rounds, about 5 s of sleeping, it returns without failing, and the next
     * assertion reports the outcome.
     */
    private fun waitUntil(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
    }
}
