// Stands in for Baidu Wallet's com.baidu.wallet.core.beans.BeanRequestCache: request models kept by key for the pay flow.
package com.baidu.wallet.core.beans;

import java.util.HashMap;
import java.util.Map;

public class BeanRequestCache {
    private static BeanRequestCache instance;
    private final Map<String, Object> cache = new HashMap<String, Object>();

    public static synchronized BeanRequestCache getInstance() {
        if (instance == null) {
            instance = new BeanRequestCache();
        }
        return instance;
    }

    public synchronized void addBeanRequestToCache(String key, Object request) {
        cache.put(key, request);
    }

    public synchronized Object getBeanRequestFromCache(String key) {
        return cache.get(key);
    }
}
