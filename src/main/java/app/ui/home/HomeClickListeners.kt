/*
 * Click handlers for the four Home cards; each opens ZhidaoDetailActivity from the fragment's
 * context with a fixed type string.
 */
package app.ui.home

import android.view.View
import com.weltato.ascertai.ZhidaoDetailActivity

/** Each Home card opens ZhidaoDetailActivity with its type. */
class AnimalClickListener(val fragment: HomeFragment) : View.OnClickListener {
    /**
     * requireContext throws IllegalStateException if the fragment has left its activity by the
     * time of the click.
     */
    override fun onClick(v: View) = ZhidaoDetailActivity.start(fragment.requireContext(), "动物知雨")
}

/**
 * The plant card follows the same pattern; each string is passed on unchanged.
 */
class PlantClickListener(val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(v: View) = ZhidaoDetailActivity.start(fragment.requireContext(), "植物晓晴")
}

class WeatherClickListener(val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(v: View) = ZhidaoDetailActivity.start(fragment.requireContext(), "天象晓晴")
}

class SundayClickListener(val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(v: View) = ZhidaoDetailActivity.start(fragment.requireContext(), "雨晴谚语")
}
