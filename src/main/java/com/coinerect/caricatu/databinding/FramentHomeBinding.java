/*
 * Inflates the Home layout and keeps its date texts and the four card views in fields.
 */
package com.coinerect.caricatu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.coinerect.caricatu.R;

/**
 * Binding of layout frament_home, written by hand in the shape of a generated one.
 */
public final class FramentHomeBinding implements ViewBinding {
    private final View rootView;
    public final TextView tvMmdd;
    public final TextView tvYyyy;
    public final TextView tvWeek;
    public final View vAnimal;
    public final View vPlant;
    public final View vWeather;
    public final View vSunday;

    /**
     * Each view is looked up once; an id absent from the layout leaves its field null without
     * failing here.
     */
    private FramentHomeBinding(View rootView) {
        this.rootView = rootView;
        tvMmdd = rootView.findViewById(R.id.tv_mmdd);
        tvYyyy = rootView.findViewById(R.id.tv_yyyy);
        tvWeek = rootView.findViewById(R.id.tv_week);
        vAnimal = rootView.findViewById(R.id.v_animal);
        vPlant = rootView.findViewById(R.id.v_plant);
        vWeather = rootView.findViewById(R.id.v_weather);
        vSunday = rootView.findViewById(R.id.v_sunday);
    }

    public static FramentHomeBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout attributes apply only once a parent takes
        // it.
        return new FramentHomeBinding(inflater.inflate(R.layout.frament_home, null, false));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
