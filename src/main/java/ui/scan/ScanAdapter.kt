/*
 * Binds each ScanItem to an item_scan row, showing its icon, title and description, and the list
 * passed in is the adapter's backing data.
 */
package ui.scan

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.coinerect.caricatu.R
import com.lwh.image.bean.ScanItem

class ScanAdapter(
    var datas: MutableList<ScanItem>
) : BaseQuickAdapter<ScanItem, BaseViewHolder>(
    R.layout.item_scan,
    datas
) {

    /**
     * The base adapter calls this for each bound row, and item.icon must be a drawable resource
     * id.
     */
    override fun convert(helper: BaseViewHolder, item: ScanItem) {
        helper.getView<ImageView>(R.id.iv)
            .setImageResource(item.icon)
        helper.setText(R.id.tv_title, item.title)
        helper.setText(R.id.tv_desc, item.description)
    }
}
