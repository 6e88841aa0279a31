/*
 * Feeds a two-line Android list of phone numbers, one row per entry.
 */
package gateway.dialog

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import app.ui.util.inflate
import app.util.PhoneNumber
import kotlin.properties.Delegates

internal class SimNumberAdapter : BaseAdapter() {
  /**
   * Only assigning a new list triggers notifyDataSetChanged, so the list is refreshed by replacing
   * it, not by changing it in place.
   */
  var data: List<PhoneNumber> by Delegates.observable(emptyList()) { _, _, _ -> notifyDataSetChanged() }

  override fun getCount() = data.size
  override fun getItem(position: Int) = data[position]
  /**
   * Row ids come from the SIM slot, not the row position.
   */
  override fun getItemId(position: Int) = getItem(position).simSlot.toLong()
  fun getNumber(position: Int) = data[position]

  @SuppressLint("SetTextI18n")
  override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
    // Reuses the recycled row view when the list supplies one.
    val view = convertView ?: parent.inflate(android.R.layout.simple_list_item_2, false)
    view.findViewById<TextView>(android.R.id.text1)?.run {
      data[position].run { text = "+${countryCode} $number" }
    }

    view.findViewById<TextView>(android.R.id.text2)?.run {
      // The label comes from the position, not simSlot, so position 0 shows "SIM 1".
      text = "SIM ${position + 1}"
    }

    return view
  }
}
