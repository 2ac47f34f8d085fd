package com.zenmevan.icarec.common;

/**
 * Marker of the beans the cache stores.
 */
public interface Bean {
}
