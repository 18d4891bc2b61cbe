// Stand-in for the Audience Network SDK (not served by any registry here): the error every load reports.
package com.facebook.ads;

public class AdError {
}
