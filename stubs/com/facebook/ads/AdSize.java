// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): only what the app
// calls. It shows no real ads; like the SDK it answers its listeners through the main looper.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
