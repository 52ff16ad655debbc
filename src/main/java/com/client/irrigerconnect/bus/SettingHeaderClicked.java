/*
 * Immutable message naming one PreferenceHeaderAdapter.Header, kept in the header field as passed,
 * with no null check.
 */
package com.client.irrigerconnect.bus;

import com.client.irrigerconnect.features.settings.PreferenceHeaderAdapter;

public class SettingHeaderClicked {
    public final PreferenceHeaderAdapter.Header header;

    public SettingHeaderClicked(PreferenceHeaderAdapter.Header header) {
        this.header = header;
    }
}
