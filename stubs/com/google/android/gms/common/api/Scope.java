// Stand-in for Google Play services' OAuth scope (sign-in service).
package com.google.android.gms.common.api;

public final class Scope {
}
