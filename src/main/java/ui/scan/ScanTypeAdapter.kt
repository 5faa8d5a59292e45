/*
 * Lists scan type labels, drawing the row at selectedIndex bold in selectedColor with its
 * indicator shown and every other row plain in unselectedColor.
 */
package ui.scan

import android.graphics.Color
import android.graphics.Typeface
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.coinerect.caricatu.R

class ScanTypeAdapter(
    var datas: MutableList<String>
) : BaseQuickAdapter<String, BaseViewHolder>(
    R.layout.item_scan_type,
    datas
) {

    /**
     * The colors are read only at bind time, so a change shows on the next rebind.
     */
    var selectedColor = Color.WHITE
    var unselectedColor = Color.parseColor("#999999")

    /**
     * A plain field, so changing it does not redraw any rows until the adapter is notified and
     * rebinds them.
     */
    var selectedIndex = 0

    override fun convert(helper: BaseViewHolder, item: String) {
        // With selectedIndex 2, only the row whose layout position is 2 counts as selected.
        val selected = helper.layoutPosition == selectedIndex

        val tvScanType = helper.getView<TextView>(R.id.tv_scan_type)
        tvScanType.text = item
        tvScanType.setTextColor(if (selected) selectedColor else unselectedColor)
        tvScanType.setTypeface(Typeface.defaultFromStyle(if (selected) Typeface.BOLD else Typeface.NORMAL))

        // indicator follows the selection state
        helper.setVisible(R.id.iv_indicator, selected)
    }
}
