// Stand-in for Google Play services' call result (sign-in service).
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
