// Stand-in for the AdMob banner view: only declared as a field type, never shown.
package com.google.android.gms.ads;

public class AdView {
}
