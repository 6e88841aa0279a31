/*
 * Turns a list of product codes into spinner entries, one for each code found in the plugin table
 * that is fetched from Koin's global context. Codes with no plugin are dropped, and the remaining
 * entries keep the order of the codes. Each entry shows the plugin's name and holds a lambda that
 * builds the plugin's history fragment only when it is asked for. The fragment is built by
 * reflection on the zero-argument method named by HistoryPresenter.HISTORY_FRAGMENT_CALL.
 * findPositionByProductCode maps a code back to a spinner position.
 */
package app.home.platform.history.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.endpoint.PluginRegistry
import app.home.platform.history.contract.HistoryPresenter
import com.kakao.t.plugin.VerticalPlugin
import org.koin.core.context.GlobalContext

/**
 * Spinner adapter of the usage history screen: one entry a product, showing the plugin's name and
 * handing out that plugin's history fragment.
 */
class PaymentHistoryAdapter(private val context: Context) : BaseAdapter() {

    /**
     * fragmentCreator defers the reflective call until a fragment is wanted, so a plain list
     * rebuild never creates fragments.
     */
    class Item(val code: String, val name: String, val fragmentCreator: () -> Fragment)

    /**
     * Positions used by getItem, getView and findPositionByProductCode are indices into this list.
     */
    private val items = mutableListOf<Item>()

    /**
     * The table is looked up again on every read; setProductCodes reads it once into a local for
     * the whole rebuild.
     */
    private val pluginTable: Map<String, VerticalPlugin>
        get() = GlobalContext.get().get(PluginRegistry.pluginTable)

    /**
     * Replaces every entry. For example, codes [a, b, c] where b has no plugin give a at position
     * 0 and c at position 1.
     */
    fun setProductCodes(codes: List<String>) {
        val table = pluginTable
        items.clear()
        codes.forEach { code ->
            val plugin = table[code] ?: return@forEach
            items.add(Item(code, plugin.name) { createHistoryFragment(plugin) })
        }
        notifyDataSetChanged()
    }

    /**
     * Gives -1 when no entry has the code.
     */
    fun findPositionByProductCode(code: String): Int = items.indexOfFirst { it.code == code }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Item = items[position]

    /**
     * Ids are just positions, so an id can point to a different product after setProductCodes.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        bindText(convertView, parent, android.R.layout.simple_spinner_item, position)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        bindText(convertView, parent, android.R.layout.simple_spinner_dropdown_item, position)

    private fun bindText(convertView: View?, parent: ViewGroup, layout: Int, position: Int): View {
        // A recycled convertView is reused as is; otherwise the given platform spinner layout is
        // inflated, and its root is the TextView that gets the name.
        val view = convertView ?: LayoutInflater.from(context).inflate(layout, parent, false)
        (view as TextView).text = items[position].name
        return view
    }

    /**
     * getMethod throws when the plugin has no public zero-argument method of that name. A null or
     * non-Fragment return becomes an empty Fragment.
     */
    private fun createHistoryFragment(plugin: VerticalPlugin): Fragment =
        plugin.javaClass.getMethod(HistoryPresenter.HISTORY_FRAGMENT_CALL).invoke(plugin) as? Fragment
            ?: Fragment()
}
