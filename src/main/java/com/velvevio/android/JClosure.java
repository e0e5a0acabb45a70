/*
 * Empty package-private class with no fields or methods.
 */
package com.velvevio.android;

class JClosure {
}
