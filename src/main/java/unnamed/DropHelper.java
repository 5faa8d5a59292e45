/*
 * One shared instance holds a DropManager. It reads the collected drop count from stored settings
 * and turns it into one of three medals, given as a picture or a name.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.renrilin.stepward.R;
import com.renrilin.stepward.business.utils.SpUtils;

/**
 * The water drops the user has collected and the medal they earn.
 */
public final class DropHelper {
    private static final DropHelper instance = new DropHelper();
    private final DropManager dropManager = new DropManager();

    public static DropHelper getInstance() {
        return instance;
    }

    public DropManager getDropManager() {
        return dropManager;
    }

    public static final class DropManager {
        public static final String KEY_DROP_NUM = "drop_num";
        /** The drops each medal needs, lowest first. */
        private static final int[] LEVELS = {0, 10, 100};
        /**
         * NAMES and MEDALS are indexed by the same tier as LEVELS, so the three arrays must keep
         * the same length and order.
         */
        private static final String[] NAMES = {"水滴勋章", "溪流勋章", "江河勋章"};
        private static final int[] MEDALS = {R.mipmap.icon_medal_1, R.mipmap.icon_medal_2, R.mipmap.icon_medal_3};

        public int getDropNum(Context context) {
            return SpUtils.getInt(KEY_DROP_NUM, 0);
        }

        /**
         * Walks up the thresholds while the next one is reached. 0 to 9 drops give tier 0, 10 to
         * 99 give tier 1, and 100 or more give tier 2. A negative count stays at tier 0.
         */
        private int medal(Context context) {
            int drops = getDropNum(context);
            int medal = 0;
            while (medal + 1 < LEVELS.length && drops >= LEVELS[medal + 1]) medal++;
            return medal;
        }

        public Drawable getDropDrawable(Context context) {
            return ContextCompat.getDrawable(context, MEDALS[medal(context)]);
        }

        public String getMedalNameByDrop(Context context) {
            return NAMES[medal(context)];
        }
    }
}
