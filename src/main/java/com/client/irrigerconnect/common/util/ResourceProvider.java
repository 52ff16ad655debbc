/*
 * Implements BaseResourceProvider by asking the Context it was built with, which it keeps for its
 * whole life.
 */
package com.client.irrigerconnect.common.util;

import android.content.Context;

public class ResourceProvider implements BaseResourceProvider {

    private final Context context;

    public ResourceProvider(Context context) {
        this.context = context;
    }

    @Override
    public String getString(int resId) {
        return context.getString(resId);
    }
}
