/*
 * Stand-in for the IronSource SDK (not served): only the members the loose pieces under app/ and ad/
 * call; they do nothing.
 */
package com.ironsource.environment.thread;

import java.util.concurrent.CountDownLatch;

public class IronSourceThreadManager {
    public static void b(Runnable runnable, CountDownLatch latch) {
    }
}
