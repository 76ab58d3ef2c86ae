// Stand-in for Facebook's Audience Network SDK: an ad.
package com.facebook.ads;

public interface Ad {
}
