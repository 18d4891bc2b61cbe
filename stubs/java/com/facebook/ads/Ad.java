// Stand-in for the Audience Network SDK (not served by any registry here): the ad handed to listeners.
package com.facebook.ads;

public interface Ad {
}
