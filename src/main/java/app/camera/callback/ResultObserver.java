/*
 * Fills the scan result screen from a recognition result, choosing what to fill by the view
 * model's scanMode. Car results fill four car-specific fields. Text results join the recognized
 * lines into one text view or show an empty state. Fruit, plant and animal results share a block
 * that sets name and score, loads the encyclopedia image with Glide and sets the description. Any
 * other mode changes nothing.
 */
package app.camera.callback;

import android.view.View;
import android.widget.ImageView;

import com.coinerect.caricatu.R;
import com.lwh.image.bean.RecognitionResult;
import com.lwh.image.fragment.ScanResultActivity;

import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import java.util.List;

/**
 * 说明: 结果展示
 */
public final class ResultObserver implements Observer {
    public final ScanResultActivity activity;

    public ResultObserver(ScanResultActivity activity) {
        this.activity = activity;
    }

    /**
     * A null result changes nothing. A null scanMode throws NullPointerException, because
     * switching on a String calls hashCode.
     */
    @Override
    public final void onChanged(Object obj) {
        RecognitionResult recognitionResult = (RecognitionResult) obj;
        if (recognitionResult != null) {
            switch (activity.getViewModel().scanMode) {
                // Car mode returns early, so the shared name, image and description block below is
                // skipped.
                case "car":
                    activity.binding.tvCarName.setText(recognitionResult.getName());
                    activity.binding.tvCarScore.setText(activity.getViewModel().formatPercent(recognitionResult.getScore()));
                    activity.binding.tvCarColor.setText(recognitionResult.getColor());
                    activity.binding.tvCarYear.setText(recognitionResult.getYear());
                    return;
                // These three modes leave the switch and run the shared block below.
                case "fruits":
                case "plant":
                case "animal":
                    break;
                case "text":
                    List<String> list = recognitionResult.getWordsResultList();
                    // count decides where a line break goes; it is 0 when the list is null.
                    int count = list == null ? 0 : list.size();
                    StringBuilder builder = new StringBuilder();
                    boolean isEmpty = true;
                    if (list != null && !list.isEmpty()) {
                        isEmpty = false;
                    }
                    // A null or empty word list hides the text result and shows the empty layout
                    // instead.
                    if (isEmpty) {
                        activity.binding.layoutTextResult.setVisibility(View.INVISIBLE);
                        activity.binding.layoutEmpty.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        int index = 0;
                        // Words are joined with a newline between each pair and none after the
                        // last, so the words a, b and c become three lines with no trailing break.
                        for (String word : list) {
                            builder.append(word);
                            // 最后一行不加换行
                            if (index < count - 1) builder.append("\n");
                            index++;
                        }
                        activity.binding.tvText.setText(builder.toString());
                        return;
                    }
                default:
                    return;
            }
            // 更新 title
            activity.binding.tvName.setText(recognitionResult.getName());
            activity.binding.tvScore.setText(activity.getViewModel().formatPercent(recognitionResult.getScore()));
            RecognitionResult.BaiKeInfo baikeInfo = recognitionResult.getBaikeInfo();
            // Without encyclopedia info only the name and score are updated; the image and
            // description keep their previous content.
            if (baikeInfo == null) return;

            String imageUrl = baikeInfo.getImageUrl();
            // A null image URL skips the image and leaves ivDefault's visibility as it was, but
            // the description below is still set.
            if (imageUrl != null) {
                ImageView imageView = activity.binding.ivDefault;
                int radius = SizeUtils.dp2px(8.0f);

                // Corners are rounded by 8dp on all four sides after a center crop, so the image
                // fills the view before it is rounded.
                RoundedCornersTransformation transformation = new RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.ALL);
                RequestOptions options = new RequestOptions()
                        .transform(new CenterCrop(), transformation)
                        .placeholder(R.color.color_9e9e9e)
                        .error(R.color.color_9e9e9e)
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .priority(Priority.NORMAL)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);

                // Glide refuses to start a load for a destroyed activity, so the request is made
                // only while the activity is alive.
                if (!activity.isDestroyed()) {
                    Glide.with(activity).load(imageUrl).apply(options)
                            .transition(DrawableTransitionOptions.withCrossFade(300)).into(imageView);
                }
                activity.binding.ivDefault.setVisibility(View.VISIBLE);
            }
            activity.binding.tvDescription.setText(baikeInfo.getDescription());
        }
    }

}
