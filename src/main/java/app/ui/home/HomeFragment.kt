/*
 * Shows today's date on the home screen and wires four tiles to click listeners. onCreateView
 * builds the view binding, and onViewCreated fills the date fields and attaches the listeners, so
 * binding must exist first.
 */
package app.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.coinerect.caricatu.databinding.FramentHomeBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class HomeFragment : Fragment() {
    private lateinit var binding: FramentHomeBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Uses the fragment's own layoutInflater rather than the inflater parameter, and passes no
        // container.
        binding=FramentHomeBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A single time read feeds all three formats, so the fields always agree. For example,
        // month 3, day 5 gives 03/05.
        val currentDate = Calendar.getInstance().time
        val mmdd = SimpleDateFormat("MM/dd", Locale.getDefault()).format(currentDate)
        val yyyy = SimpleDateFormat("yyyy", Locale.getDefault()).format(currentDate)
        // "E" gives the short weekday name in the default locale, so the text depends on the
        // device language.
        val week = SimpleDateFormat("E", Locale.getDefault()).format(currentDate)

        binding.tvMmdd.text = mmdd
        binding.tvYyyy.text = yyyy
        binding.tvWeek.text = week

        binding.vAnimal.setOnClickListener(AnimalClickListener(this))
        binding.vPlant.setOnClickListener(PlantClickListener(this))
        binding.vWeather.setOnClickListener(WeatherClickListener(this))
        binding.vSunday.setOnClickListener(SundayClickListener(this))

    }
}
