package app.camera.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.coinerect.caricatu.R;
import com.lwh.image.bean.RecognitionResult;
import com.lwh.image.fragment.ScanResultActivity;

import app.scan.binding.view.ScanResultBinding;

import f.p.t;

import g.e.a.g_2$a;
import g.e.a.l.n_2;
import g.e.a.l.x.c.m_2;
import g.e.a.l.x.c.q;

import java.util.Collection;
import java.util.List;

/**
 * 说明: 结果展示
 */
public final class ResultObserver implements t {
    public final ScanResultActivity activity;

    public ResultObserver(ScanResultActivity activity) {
        this.activity = activity;
    }

    /**
     * A null result changes nothing. A null scanType throws NullPointerException, because
     * switching on a String calls hashCode.
     */
    @Override
    public final void a(Object obj) {
        ScanResultActivity activity = this.activity;
        RecognitionResult recognitionResult = (RecognitionResult) obj;
        if (recognitionResult != null) {
            switch (activity.getViewModel().scanType) {
                // Car results fill only the car fields and return early. The title and baike
                // sections are skipped.
                case "car":
                    ((ScanResultBinding) activity.binding).tvCarName.setText(recognitionResult.getName());
                    ((ScanResultBinding) activity.binding).tvCarScore.setText(activity.getViewModel().formatScore(recognitionResult.getScore()));
                    ((ScanResultBinding) activity.binding).tvCarColor.setText(recognitionResult.getColor());
                    ((ScanResultBinding) activity.binding).tvCarYear.setText(recognitionResult.getYear());
                    return;
                // Fruit, plant and animal fall through to the shared title, score and baike
                // display below.
                case "fruits":
                case "plant":
                case "animal":
                    break;
                // Text results use only the word list and return without touching the title or
                // baike views.
                case "text":
                    List<String> list = recognitionResult.getWordsResultList();
                    // count may be 0. The newline check below then never adds one.
                    int count = list == null ? 0 : list.size();
                    StringBuilder builder = new StringBuilder();
                    Collection<String> words = recognitionResult.getWordsResultList();
                    boolean isEmpty = true;
                    if (words != null && !words.isEmpty()) {
                        isEmpty = false;
                    }
                    // A null or empty list hides the text layout with INVISIBLE, which keeps its
                    // space, and shows the empty layout.
                    if (isEmpty) {
                        ((ScanResultBinding) activity.binding).layoutTextResult.setVisibility(View.INVISIBLE);
                        ((ScanResultBinding) activity.binding).layoutEmpty.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        int index = 0;
                        Iterable<String> wordsResultList = recognitionResult.getWordsResultList();
                        if (wordsResultList != null) for (String word : wordsResultList) {
                            builder.append(word);
                            // 最后一行不加换行
                            if (index < count - 1) builder.append("\n");
                            index++;
                        }
                        ((ScanResultBinding) activity.binding).tvText.setText(builder.toString());
                        return;
                    }
                // Unknown scan types leave every view unchanged.
                default:
                    return;
            }
            // 更新 title
            ((ScanResultBinding) activity.binding).tvName.setText(recognitionResult.getName());
            ((ScanResultBinding) activity.binding).tvScore.setText(activity.getViewModel().formatScore(recognitionResult.getScore()));
            RecognitionResult.BaiKeInfo baikeInfo = recognitionResult.getBaikeInfo();
            // Without baike info, the name and score are shown but the image and description are
            // untouched.
            if (baikeInfo == null) return;

            String imageUrl = baikeInfo.getImageUrl();
            // A null image URL keeps ivDefault's current visibility. The description is still set.
            if (imageUrl != null) {
                ImageView imageView = ((ScanResultBinding) activity.binding).ivDefault;
                int radius = f.s.a.k(8.0f);

                i.a.a.a.b transformation = new i.a.a.a.b(radius, 0, i.a.a.a.b.a.ALL);
                g.e.a.l.v.k_2 strategy = g.e.a.l.v.k_2.a_4;
                g.e.a.l.b option = g.e.a.l.b.PREFER_ARGB_8888;

                g.e.a.p.a<g.e.a.p.e_2> requestOptions = new g.e.a.p.e_2();
                g.e.a.l.x.c.l_2 centerCrop = g.e.a.l.x.c.l_2.c;
                g.e.a.p.a placeholderOptions = (g.e.a.p.e_2) requestOptions
                        .v(centerCrop, new g.e.a.l.x.c.i_2())
                        .m(R.color.color_9e9e9e)
                        .f(R.color.color_9e9e9e);

                g.e.a.p.a options = (g.e.a.p.e_2) ((g.e.a.p.e_2) ((g.e.a.p.e_2) placeholderOptions.p(m_2.f, option).p(g.e.a.l.x.g.i_2.a, option))
                        .n(g.e.a.e_2.NORMAL)).e(strategy);
                g.e.a.l.t[] transforms = {new g.e.a.l.x.c.i_2(), transformation};
                options.t(new n_2<>(transforms), true);

                // The image request is built only while the activity is alive. ivDefault is made
                // visible either way.
                if (!activity.isDestroyed()) {
                    g.e.a.p.i.a crossFade = new g.e.a.p.i.a(300, true);
                    g.e.a.h_2 requestManager = g.e.a.b.d(activity);
                    g.e.a.g_2 requestBuilder = new g.e.a.g_2(requestManager.f_4, requestManager, Drawable.class, requestManager.g_4);
                    requestBuilder.K = imageUrl;
                    requestBuilder.N = true;
                    g.e.a.i_2 initialTransition = new g.e.a.l.x.e.c();
                    initialTransition.f = new g.e.a.p.i.a(300, false);
                    requestBuilder.J = initialTransition;
                    requestBuilder.M = false;
                    g.e.a.i_2 transition = new g.e.a.l.x.e.c();
                    transition.f = crossFade;
                    requestBuilder.J = transition;
                    requestBuilder.M = false;
                    g.e.a.g_2 request = requestBuilder.a(options);
                    g.e.a.r.j_2.a();

                    // 按 ImageView 的缩放类型调整请求参数
                    g.e.a.p.a viewOptions;
                    // Options are adjusted per scale type only when this condition holds.
                    // Otherwise the request is used as built.
                    if (!g.e.a.p.a.i(request.f, 2048) && request.s && imageView.getScaleType() != null) {
                        switch (g_2$a.$SwitchMap$android$widget$ImageView$ScaleType[imageView.getScaleType().ordinal()]) {
                            case 1:
                                viewOptions = request.c_4().j(centerCrop, new g.e.a.l.x.c.i_2());
                                break;
                            case 2:
                                viewOptions = request.c_4().j(g.e.a.l.x.c.l_2.b, new g.e.a.l.x.c.j_2());
                                viewOptions.D = true;
                                break;
                            case 3:
                            case 4:
                            case 5:
                                viewOptions = request.c_4().j(g.e.a.l.x.c.l_2.a, new q());
                                viewOptions.D = true;
                                break;
                            case 6:
                                viewOptions = request.c_4().j(g.e.a.l.x.c.l_2.b, new g.e.a.l.x.c.j_2());
                                viewOptions.D = true;
                                break;
                            // Scale types outside the mapped cases keep the request options
                            // unchanged.
                            default:
                                viewOptions = request;
                                break;
                        }
                    } else {
                        viewOptions = request;
                    }

                    Class transcodeClass = request.H;
                    g.e.a.p.h.e_2 target;
                    // A Bitmap transcode class gets one target type. Classes assignable to
                    // Drawable get the other. Any other class throws IllegalArgumentException.
                    if (Bitmap.class.equals(transcodeClass)) {
                        target = new g.e.a.p.h.b(imageView);
                    } else {
                        if (!Drawable.class.isAssignableFrom(transcodeClass)) {
                            throw new IllegalArgumentException("Unhandled class: " + transcodeClass
                                    + ", try .as*(Class).transcode(ResourceTranscoder)");
                        }
                        target = new g.e.a.p.h.d_2(imageView);
                    }
                    request.A(target, null, viewOptions, g.e.a.r.e_2.a);
                }
                ((ScanResultBinding) activity.binding).ivDefault.setVisibility(View.VISIBLE);
            }
            ((ScanResultBinding) activity.binding).tvDescription.setText(baikeInfo.getDescription());
        }
    }

}
