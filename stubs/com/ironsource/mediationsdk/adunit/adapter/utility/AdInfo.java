/*
 * Stand-in for the IronSource SDK (not served): only the members the loose pieces under app/ and ad/
 * call; they do nothing.
 */
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
}
