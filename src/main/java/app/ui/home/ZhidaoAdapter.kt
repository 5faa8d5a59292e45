/*
 * Binds each string entry to the tv_desc text of an item_zhidao row. The items field holds the
 * list passed in.
 */
package app.ui.home

import com.coinerect.caricatu.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ZhidaoAdapter(datas: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_zhidao, datas) {
    var items= datas

    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.tv_desc, item)

    }

}
