/*
 * Lists a system-default entry followed by a fixed set of locales, with the stored language
 * checked. Tapping a different row logs an analytics action, stores the chosen locale in
 * LanguagePrefs and shows a progress dialog. After two seconds it relaunches the app's launch
 * intent as a fresh task and exits the process. LocaleAdapter shifts every locale one row down,
 * because row 0 means a null locale. A click reports its locale to the activity only when it
 * changes selectedPosition.
 */
package com.kakao.t.presentation.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.ui.BaseActivity
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import app.keyboard.inflate
import app.koin.KoinManager
import app.ui.util.progressDialog
import com.kakao.t.library.tracking.home.settings.language.LanguageNicknames
import com.kakao.taxi.R
import common.locale.LanguagePrefs
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.properties.Delegates

class LanguageSettingsActivity: BaseActivity() {

    lateinit var analytics: AnalyticsAdapter

    var mainScheduler: Scheduler = AndroidSchedulers.mainThread()

    private companion object {
        // List order fixes the rows after the system default: Korean is row 1, English row 2 and
        // Japanese row 3.
        val AVAILABLE_LOCALES = listOf(Locale.KOREAN, Locale.ENGLISH, Locale.JAPANESE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        analytics = KoinManager.koin.get()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.home_language_settings)
        findViewById<Toolbar>(R.id.toolbar)!!.setNavigationOnClickListener { finish() }

        val adapter = LocaleAdapter(AVAILABLE_LOCALES) {
            // The stored language is read here, before LanguagePrefs.set overwrites it. The logged
            // value is the old language's nickname followed directly by the new one's, and it is
            // null for the system-default row.
            val before = LanguageNicknames.getLanguageNickName(LanguagePrefs.get(this)) +
                    LanguageNicknames.getLanguageNickName(it?.language)

            analytics.log(
                AnalyticsEvent.Action(
                    "공통_기타",
                    mapOf(
                        "언어설정" to before
                    )
                )
            )
            LanguagePrefs.set(this, it)

            // Restart the app after a short delay so the new locale is applied everywhere
            this.progressDialog().show()
            Single.timer(2, TimeUnit.SECONDS)
                .observeOn(mainScheduler)
                .subscribe {
                    // CLEAR_TASK together with NEW_TASK drops the existing activity stack, so the
                    // app reopens at its entry screen.
                    startActivity(packageManager.getLaunchIntentForPackage(packageName)?.addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))

                    finish()
                    // The process exits right after finish, so the relaunched task starts in a new
                    // process.
                    Runtime.getRuntime().exit(0)
                }
        }
        // Position 0 is the system default entry, so locales are shifted by one
        adapter.selectedPosition = AVAILABLE_LOCALES.indexOfFirst { it.language == LanguagePrefs.get(this) } + 1

        findViewById<RecyclerView>(R.id.list)!!.apply {
            layoutManager = LinearLayoutManager(this@LanguageSettingsActivity)
            this.adapter = adapter
            addItemDecoration(DividerItemDecoration(this@LanguageSettingsActivity, DividerItemDecoration.VERTICAL))
        }
    }

    class LocaleAdapter(
        private val locales: List<Locale>,
        private val listener: (Locale?) -> Unit
    ): RecyclerView.Adapter<LocaleAdapter.LocaleViewHolder>() {

        /**
         * Changing the value redraws both the old and the new row, so just one check mark shows.
         * Assigning the current value triggers no redraw.
         */
        var selectedPosition: Int by Delegates.observable(0) { _, oldPosition, newPosition ->
            if (oldPosition != newPosition) {
                notifyItemChanged(oldPosition)
                notifyItemChanged(newPosition)
            }
        }

        /**
         * The extra row is the system default; for example, three locales give four rows.
         */
        override fun getItemCount(): Int = locales.size + 1

        override fun onBindViewHolder(holder: LocaleViewHolder, position: Int) {
            // Row 0 maps to a null locale and row n maps to locales[n-1].
            val locale = if (position == 0) null else locales[position-1]

            holder.item.isChecked = position == selectedPosition
            holder.item.text =
                if (locale == null) holder.item.context.getString(R.string.home_language_settings_system_default)
                else locale.getDisplayName(locale)
            holder.itemView.setOnClickListener {
                // Tapping the row that is already checked is ignored, so the listener fires only
                // when the selection changes.
                if (position != selectedPosition) {
                    selectedPosition = position
                    listener(locale)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocaleViewHolder {
            return LocaleViewHolder(parent.inflate(R.layout.home_list_checkable_item, false))
        }

        class LocaleViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
            /**
             * The root view of the item layout must be a CheckedTextView, or the first access
             * throws ClassCastException.
             */
            val item by lazy { itemView as CheckedTextView }
        }
    }
}
