package com.google.android.gms.ads;

/**
 * Stand-in for the mobile ads SDK's ad request: carries nothing.
 */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
