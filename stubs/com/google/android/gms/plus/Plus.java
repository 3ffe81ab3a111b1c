// Stand-in for Google+ sign-in (sign-in service): the API and scope a client asks for.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

/**
 * Both fields are built with no arguments here, so the scope names no permission, unlike the
 * library's login scope.
 */
public final class Plus {
    public static final Api API = new Api();
    public static final Scope SCOPE_PLUS_LOGIN = new Scope();
}
