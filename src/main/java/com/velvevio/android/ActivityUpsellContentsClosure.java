/*
 * Declares an empty package-private class with no members.
 */
package com.velvevio.android;

class ActivityUpsellContentsClosure {
}
