// Stand-in for the Audience Network SDK (not served by any registry here): the banner size constant.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
