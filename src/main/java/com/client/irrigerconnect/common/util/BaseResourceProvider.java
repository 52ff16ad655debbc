/*
 * Abstraction that turns a string resource id into its text, so callers need no Context.
 */
package com.client.irrigerconnect.common.util;

import androidx.annotation.StringRes;

public interface BaseResourceProvider {

    String getString(@StringRes int resId);
}
