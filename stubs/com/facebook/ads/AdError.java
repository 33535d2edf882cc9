// Stand-in for the ad network's error report.
package com.facebook.ads;

public class AdError {
}
