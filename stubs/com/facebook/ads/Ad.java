// Stand-in for the ad network's Ad: what a listener is told about.
package com.facebook.ads;

public interface Ad {
}
