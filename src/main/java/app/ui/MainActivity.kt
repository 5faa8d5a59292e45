/*
 * Builds the bottom bar from Constants' tab titles, shows the first tab, asks for consent until it
 * is stored and runs getTime in the background. Each tab click goes to selectTab, which recolours
 * every tab and swaps that tab's fragment into the container. The four fragments are created once
 * with the activity and reused on every switch.
 */
package app.ui

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.dialog.protocol.ProtocolDialog
import app.ui.home.HomeFragment
import com.lwh.image.fragment.ScanFragment
import com.blankj.utilcode.util.SPUtils
import com.coinerect.caricatu.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The launcher: the consent dialog on the first run, a container and the bottom bar of the four
 * Constants tabs.
 */
class MainActivity : AppCompatActivity() {
    /**
     * Index i here matches tab i of Constants' titles and icon arrays, so a title without a
     * fragment throws when tapped.
     */
    val fragments: List<Fragment> = listOf(HomeFragment(), ScanFragment(), UpdateWebFragment(), SettingsFragment())
    val tabs = mutableListOf<TextView>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val bar = findViewById<LinearLayout>(R.id.tab_bar)
        for (i in Constants.tabTitles.indices) {
            val tab = TextView(this)
            tab.text = Constants.tabTitles[i]
            tab.gravity = Gravity.CENTER
            tab.setOnClickListener { selectTab(i) }
            // Width 0 with weight 1 gives every tab an equal share of the bar's width.
            bar.addView(tab, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            tabs.add(tab)
        }
        selectTab(0)
        if (!SPUtils.getInstance().getBoolean(ProtocolDialog.KEY_AGREED)) {
            ProtocolDialog(this).show()
        }
        // Runs on the IO dispatcher; runCatching discards any exception, so a failed call does not
        // crash the screen.
        lifecycleScope.launch(Dispatchers.IO) { runCatching { getTime() } }
    }

    /** Shows the tab's fragment; the selected tab takes its topImages icon, the others bottomImages. */
    fun selectTab(index: Int) {
        tabs.forEachIndexed { i, tab ->
            val selected = i == index
            // The icon sits above the text; with index 0, tab 0 takes topImages[0] and tab 2 takes
            // bottomImages[2].
            tab.setCompoundDrawablesWithIntrinsicBounds(0, if (selected) Constants.topImages[i] else Constants.bottomImages[i], 0, 0)
            tab.setTextColor(if (selected) Color.parseColor("#F39C31") else Color.parseColor("#757575"))
        }
        // replace removes the previous tab's fragment from the container; commit applies the
        // change asynchronously.
        supportFragmentManager.beginTransaction().replace(R.id.container, fragments[index]).commit()
    }
}
