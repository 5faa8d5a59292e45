/*
 * Maps a RomManager constant to guide resources. Only the accent colour differs between systems,
 * and any unknown value gets the fallback colour. The layout and finger picture are the same for
 * every type.
 */
package unnamed;

import android.graphics.Color;

import com.test.rommatch.R;
import com.test.rommatch.util.RomManager;

/**
 * The look of the permission guides for each maker's system: its accent colour, the guide layout
 * and the finger picture.
 */
public final class ColorUtil {

    public static int getColor(int romType) {
        switch (romType) {
            case RomManager.ROM_HUAWEI:
                return Color.parseColor("#007DFF");
            case RomManager.ROM_OPPO:
                return Color.parseColor("#2AD181");
            case RomManager.ROM_VIVO:
                return Color.parseColor("#415FFF");
            default:
                return Color.parseColor("#F39C31");
        }
    }

    /**
     * Text uses the accent colour, so changing getColor changes both.
     */
    public static int getTextColor(int romType) {
        return getColor(romType);
    }

    public static int getLayoutId(int romType) {
        return R.layout.activity_permission_oppo_guide;
    }

    public static int getFingerRes(int romType) {
        return R.drawable.ic_guide_finger;
    }
}
