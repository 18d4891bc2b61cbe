// Stand-in for the Audience Network SDK (not served by any registry here): only the media cache flag.
package com.facebook.ads;

public abstract class NativeAdBase {

    public enum MediaCacheFlag {
        ALL
    }
}
