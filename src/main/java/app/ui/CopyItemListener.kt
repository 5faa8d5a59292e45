/*
 * Copies the tapped list entry to the system clipboard as plain text and confirms with a short
 * toast.
 */
package app.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import com.weltato.ascertai.ZhidaoDetailActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class CopyItemListener(val activity: ZhidaoDetailActivity) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Reads the item from the activity's adapter, not the adapter passed in. If that adapter
        // is null or the position is out of range, getItemOrNull gives null and nothing is copied.
        activity.adapter?.getItemOrNull(position)?.let{
            val systemService = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            systemService.setPrimaryClip(ClipData.newPlainText("label",it))
            Toast.makeText(activity, "已复制到剪贴板", Toast.LENGTH_SHORT).show()
        }
    }
}
