// Stand-in for Google Analytics' Tracker (Play services); a, b, c are its obfuscated switches
// (exception reporting, advertising id collection, automatic activity tracking). It sends nothing.
package com.google.android.gms.analytics;

public class Tracker {
    public void a(boolean on) {
    }

    public void b(boolean on) {
    }

    public void c(boolean on) {
    }
}
