/*
 * Binds each pair to one item_count row, using its text as the name and its code as the count.
 */
package ui.scan

import app.scan.model.TextCodePair
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.coinerect.caricatu.R

/**
 * The count result: each kind of object with how many were found.
 */
class CountAdapter : BaseQuickAdapter<TextCodePair, BaseViewHolder>(R.layout.item_count) {
    override fun convert(holder: BaseViewHolder, item: TextCodePair) {
        holder.setText(R.id.tv_name, item.text)
        // The code is converted to a string because an Int passed to setText would be taken as a
        // string resource id.
        holder.setText(R.id.tv_count, item.code.toString())
    }
}
