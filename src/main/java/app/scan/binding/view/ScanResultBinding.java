/*
 * Inflates the result screen and keeps each view in a field: the header, the photo and similarity
 * label, then one section per scan mode for car fields, recognised name, score, image and
 * description, text, the count list and the empty placeholder.
 */
package app.scan.binding.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.coinerect.caricatu.R;

/**
 * Binding of layout activity_scan_result, written by hand in the shape of a generated one.
 */
public final class ScanResultBinding implements ViewBinding {
    private final View rootView;
    public final ImageView ivBack;
    public final TextView tvTitle;
    public final ImageView ivPhoto;
    public final TextView tvSimilarity;
    /**
     * ScanResultActivity shows this section only in car mode.
     */
    public final View layoutCar;
    public final TextView tvCarName;
    public final TextView tvCarScore;
    public final TextView tvCarColor;
    public final TextView tvCarYear;
    /**
     * Visible for the plant, animal and fruits modes.
     */
    public final View layoutRecognition;
    public final TextView tvName;
    public final TextView tvScore;
    public final ImageView ivDefault;
    public final TextView tvDescription;
    /**
     * Visible only in text mode.
     */
    public final View layoutTextResult;
    public final TextView tvText;
    /**
     * Visible only in count mode; the activity gives it its layout manager and adapter.
     */
    public final RecyclerView rvCount;
    /**
     * Shown when the count list arrives empty.
     */
    public final View layoutEmpty;

    /**
     * Each id is looked up once; an id missing from the layout leaves its field null without
     * failing here.
     */
    private ScanResultBinding(View rootView) {
        this.rootView = rootView;
        ivBack = rootView.findViewById(R.id.iv_back);
        tvTitle = rootView.findViewById(R.id.tv_title);
        ivPhoto = rootView.findViewById(R.id.iv_photo);
        tvSimilarity = rootView.findViewById(R.id.tv_similarity);
        layoutCar = rootView.findViewById(R.id.layout_car);
        tvCarName = rootView.findViewById(R.id.tv_car_name);
        tvCarScore = rootView.findViewById(R.id.tv_car_score);
        tvCarColor = rootView.findViewById(R.id.tv_car_color);
        tvCarYear = rootView.findViewById(R.id.tv_car_year);
        layoutRecognition = rootView.findViewById(R.id.layout_recognition);
        tvName = rootView.findViewById(R.id.tv_name);
        tvScore = rootView.findViewById(R.id.tv_score);
        ivDefault = rootView.findViewById(R.id.iv_default);
        tvDescription = rootView.findViewById(R.id.tv_description);
        layoutTextResult = rootView.findViewById(R.id.layout_text_result);
        tvText = rootView.findViewById(R.id.tv_text);
        rvCount = rootView.findViewById(R.id.rv_count);
        layoutEmpty = rootView.findViewById(R.id.layout_empty);
    }

    public static ScanResultBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout attributes apply only after setContentView
        // attaches it.
        return new ScanResultBinding(inflater.inflate(R.layout.activity_scan_result, null, false));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
