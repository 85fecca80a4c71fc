// Stand-in for Facebook Audience Network 5.x (com.facebook.ads), which no registry serves.
// An ad; the listeners are told which one an event is about.
package com.facebook.ads;

public interface Ad {
}
