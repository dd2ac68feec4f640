/*
 * Factory contract for lazy values, memoized functions and caches: each method takes the
 * computation, or nothing for the caches, and returns a wrapper typed by the matching interface.
 */
package app.concurrency

interface StorageManager {

    fun <T> createLazyValue(computable: () -> T): NotNullLazyValue<T>

    fun <T> createNullableLazyValue(computable: () -> T?): NullableLazyValue<T?>

    fun <T> createLazyValueWithDefault(computable: () -> T, defaultValue: T): NotNullLazyValue<T>

    /**
     * onRecursion maps a Boolean to a value of type T, and postComputeHook receives the computed T
     * and returns nothing.
     */
    fun <T> createRecursiveLazyValue(
            computable: () -> T,
            onRecursion: (Boolean) -> T,
            postComputeHook: (T) -> Unit
    ): NotNullLazyValue<T>

    fun <K, V> createMemoizedFunction(compute: (K) -> V): MemoizedFunction<K, V>

    fun <K, V> createNullableMemoizedFunction(compute: (K) -> V?): NullableMemoizedFunction<K, V?>

    fun <K, V : Any> createCache(): Cache<K, V>

    fun <K, V> createConcurrentMap(): ConcurrentCache<K, V>

}
