package com.client.irrigerconnect.model.helper;

import com.client.irrigerconnect.BuildConfig;

public final class FlavorInfo {
    public static final FlavorInfo INSTANCE = new FlavorInfo();

    private FlavorInfo() {
    }

    public static final String getAppInterface() {
        // BuildConfig.FLAVOR is a constant, so this always returns "Irriger"; the default branch
        // never runs.
        switch (BuildConfig.FLAVOR) {
            case "connect":
                return "Irriger";
            default:
                return "";
        }
    }
}
