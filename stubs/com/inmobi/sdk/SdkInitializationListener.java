/*
 * Stand-in for the InMobi SDK (not served): only the members the loose pieces under app/ call; they
 * do nothing.
 */
package com.inmobi.sdk;

public interface SdkInitializationListener {
}
