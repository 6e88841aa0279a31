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

    @Test
    fun typedNumberIsChosenAndKeptAsRecent() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val contacts = ContactRepository(context, AesEncryptor("contacts"))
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
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val activity = controller.setup().get()
        var chosen: Contact? = null
        PrileNiaDialogFragment.setFragmentResultListener(activity.supportFragmentManager, activity, { chosen = it })
        val dialog = PrileNiaDialogFragment.newInstance(isAgreementNeeded = true)
        dialog.show(activity.supportFragmentManager, "contact")
        shadowOf(Looper.getMainLooper()).idle()

        dialog.showContactInput()
        waitUntil { dialog.view?.findViewById<EditText>(R.id.contact_input_edittext) != null }
        val root = dialog.requireView()
        root.findViewById<EditText>(R.id.contact_input_edittext)!!.setText("010-1234-5678")
        root.findViewById<CheckBox>(R.id.vw_agreement_checkbox)!!.isChecked = true
        shadowOf(Looper.getMainLooper()).idle()
        root.findViewById<android.view.View>(R.id.confirm)!!.performClick()
        waitUntil { chosen != null }

        assertEquals("01012345678", (chosen as Contact.OtherContact).number)
        assertEquals(listOf("01012345678"), contacts.getContacts().blockingGet().map { it.number })
        controller.destroy()
    }

    private fun waitUntil(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
    }
}
