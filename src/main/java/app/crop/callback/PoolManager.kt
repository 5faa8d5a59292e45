/*
 * Provides a lazily created, process-wide PoolManager and pool sizes derived from the processor
 * count.
 */
package app.crop.callback

import java.util.concurrent.ThreadPoolExecutor

class PoolManager private constructor() {

    private var executor: ThreadPoolExecutor? = null

    companion object {
        private val CPU_COUNT:Int = Runtime.getRuntime().availableProcessors();
        /**
         * With 4 processors, the core size is 5 and the maximum is 9.
         */
        private val CORE_POOL_SIZE:Int = CPU_COUNT + 1;
        private val MAX_POOL_SIZE:Int = 2 * CPU_COUNT + 1

        private var instance: PoolManager? = null
        val getInstance:PoolManager?
            get() {
                // The first null check skips locking once the instance exists, and the inner check
                // stops two racing threads from each creating one.
                if (instance == null) {
                    synchronized(PoolManager::class.java) {
                        if (instance == null) {
                            instance = PoolManager()
                        }
                    }
                }
                return instance
            }
    }

}
