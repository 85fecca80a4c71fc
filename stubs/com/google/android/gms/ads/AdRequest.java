// Stand-in for Google Mobile Ads 19.x (com.google.android.gms.ads), which no registry serves.
// A request for an ad; this stand-in's requests carry nothing.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
