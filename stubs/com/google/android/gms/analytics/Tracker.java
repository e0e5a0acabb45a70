// Stand-in for Google Analytics' Tracker (Play services): the switches for exception reporting,
// advertising id collection and automatic activity tracking. It sends nothing.
package com.google.android.gms.analytics;

public class Tracker {
    public void enableExceptionReporting(boolean on) {
    }

    public void enableAdvertisingIdCollection(boolean on) {
    }

    public void enableAutoActivityTracking(boolean on) {
    }
}
