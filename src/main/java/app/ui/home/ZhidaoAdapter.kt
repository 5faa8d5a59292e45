package app.ui.home

import com.coinerect.caricatu.R
import g.f.a.a.a.b
import g.f.a.a.a.d_2

class ZhidaoAdapter(datas: MutableList<String>) :
    b<String, d_2>(R.layout.item_zhidao, datas) {
    /**
     * This is the same list object passed in, not a copy, so changes show through both names.
     */
    var items= datas

    override fun m(helper: d_2, item: String) {
        helper.y(R.id.tv_desc, item)

    }

}
