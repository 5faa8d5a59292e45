/*
 * Inflates the detail screen and looks up its back button, title and list once, so callers reach
 * them through fields instead of repeated lookups.
 */
package app.core.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.coinerect.caricatu.R;

/**
 * Binding of layout activity_zhidao_detail, written by hand in the shape of a generated one.
 */
public final class ActivityZhidaoDetailBinding implements ViewBinding {
    private final View rootView;
    public final ImageView ivBack;
    public final TextView tvTitle;
    public final RecyclerView rv;

    /**
     * An id missing from the layout leaves its field null; nothing fails until that field is used.
     */
    private ActivityZhidaoDetailBinding(View rootView) {
        this.rootView = rootView;
        ivBack = rootView.findViewById(R.id.iv_back);
        tvTitle = rootView.findViewById(R.id.tv_title);
        rv = rootView.findViewById(R.id.rv);
    }

    public static ActivityZhidaoDetailBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout attributes apply only once setContentView
        // or another parent takes it.
        return new ActivityZhidaoDetailBinding(inflater.inflate(R.layout.activity_zhidao_detail, null, false));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
