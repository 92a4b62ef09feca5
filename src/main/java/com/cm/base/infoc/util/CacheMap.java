package com.cm.base.infoc.util;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The table formats, read by the report thread and reloaded on the main thread.
 */
public class CacheMap<K, V> extends ConcurrentHashMap<K, V> {
}
