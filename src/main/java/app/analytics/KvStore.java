/*
 * Wraps one MMKV instance opened in multi-process mode, so long values read and written here are
 * shared across the app's processes.
 */
package app.analytics;

import com.tencent.mmkv.MMKV;

/**
 * 说明: 多进程共享数据存储
 */
public class KvStore {
    /**
     * 文件功能: MMKV 保存多进程数据
     */
    public static MMKV  kv = MMKV.mmkvWithID("InterProcessKV", MMKV.MULTI_PROCESS_MODE);

    public static long getLong(String key, long defaultValue) {
        // Returns defaultValue when the key was never stored.
        return kv.decodeLong(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        kv.encode(key, value);
    }

}
