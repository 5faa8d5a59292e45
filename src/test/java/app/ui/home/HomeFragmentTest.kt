/*
 * Hosts HomeFragment in a plain FragmentActivity. It checks that the date labels match the current
 * moment formatted in the default locale. It then checks that each of the four cards starts
 * ZhidaoDetailActivity with its own type extra.
 */
package app.ui.home

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.coinerect.caricatu.R
import com.weltato.ascertai.ZhidaoDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {

    @Test
    fun showsTodayAndEachCardOpensItsLore() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, so its views can be read right away.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, HomeFragment()).commitNow()
        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
        val now = Date()
        // The patterns give a two-digit month and day joined by a slash, a four-digit year, and
        // the short weekday name, all in the default locale.
        assertEquals(SimpleDateFormat("MM/dd", Locale.getDefault()).format(now), text(R.id.tv_mmdd))
        assertEquals(SimpleDateFormat("yyyy", Locale.getDefault()).format(now), text(R.id.tv_yyyy))
        assertEquals(SimpleDateFormat("E", Locale.getDefault()).format(now), text(R.id.tv_week))

        val cards = mapOf(R.id.v_animal to "动物知雨", R.id.v_plant to "植物晓晴", R.id.v_weather to "天象晓晴", R.id.v_sunday to "雨晴谚语")
        // Each click queues a start. The idle lets it run before nextStartedActivity takes it off
        // the queue, so every card is checked against its own intent.
        for ((id, type) in cards) {
            activity.findViewById<TextView>(id).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(ZhidaoDetailActivity::class.java.name, started.component!!.className)
            assertEquals(type, started.getStringExtra("type"))
        }
    }
}
