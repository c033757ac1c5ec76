// Stand-in for Play Billing's internal log-event builder: d is its empty event.
package com.google.android.gms.internal.play_billing;

public final class w2_2 {
    public static final Object d = new Object();
}
