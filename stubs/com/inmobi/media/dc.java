/*
 * Stand-in for an obfuscated internal of the InMobi SDK (not served): only the members the loose pieces
 * under app/ call; they do nothing.
 */
package com.inmobi.media;

public class dc {
}
