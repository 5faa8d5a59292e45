/*
 * Lazily created, process-wide singleton whose constructor reads stored timestamps, such as clean,
 * scan and dialog times, from the multi-process KvStore.
 */
package app.config;

import app.analytics.KvStore;

public class TimeConfig {

    /**
     * volatile makes a fully constructed instance visible to other threads, which the unlocked
     * first check in getInstance relies on.
     */
    public volatile static TimeConfig sInstance = null;

    public static TimeConfig getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two racing threads from both constructing it.
        if (sInstance == null) {
            synchronized (TimeConfig.class) {
                if (sInstance == null) sInstance = new TimeConfig();
            }
        }
        return sInstance;
    }

    /**
     * Each key is read with a default of 0, so a key never written reads as 0.
     */
    public TimeConfig() {
        // 开机时间
        KvStore.getLong("last_phone_boot_time", 0);
        KvStore.getLong("last_junk_clean_time", 0);
        KvStore.getLong("last_wechat_clean_time", 0);
        KvStore.getLong("last_video_clean_time", 0);
        KvStore.getLong("last_cpu_cooler_time", 0);
        KvStore.getLong("last_power_saving_time", 0);
        KvStore.getLong("last_power_user_saving_time", 0);
        KvStore.getLong("last_app_manager_time", 0);
        KvStore.getLong("last_game_accelerate_time", 0);
        KvStore.getLong("last_permission_time", 0);
        KvStore.getLong("last_virus_clean_time", 0);
        KvStore.getLong("last_back_dialog_time", 0);
        KvStore.getLong("last_deep_clean_time", 0);
        KvStore.getLong("key_image_restoration_time", 0);
        KvStore.getLong("key_file_analysis_time", 0);
        KvStore.getLong("last_scan_count_time", 0);
        KvStore.getLong("last_scan_car_time", 0);
        KvStore.getLong("last_scan_fruit_time", 0);
        KvStore.getLong("last_scan_text_time", 0);
        KvStore.getLong("last_scan_plant_time", 0);
        KvStore.getLong("last_scan_animal_time", 0);
        KvStore.getLong("last_wx_clean_time", 0);
    }

}
