/*
 * Hands out increasing integer ids from one shared atomic counter; the first call returns 1.
 */
package com.valsara.app.utils;

import java.util.concurrent.atomic.AtomicInteger;

public class IdGenerator {
    private static final AtomicInteger idCounter = new AtomicInteger(0);

    public static int nextId() {
        return idCounter.incrementAndGet();
    }
}
