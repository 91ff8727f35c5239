// Stand-in for the legacy AdMob AdRequest (not served): an ad request that no network ever fills.
package com.google.ads;

public class AdRequest {
}
