package com.client.irrigerconnect.model.helper;

public final class FlavorInfo {
    public static final FlavorInfo INSTANCE = new FlavorInfo();

    private FlavorInfo() {
    }

    public static final String getAppInterface() {
        String s;
        // The switch is on a constant, so this always returns "Irriger"; the default branch never
        // runs.
        switch ("connect") {
            case "connect":
                s = "Irriger";
                break;
            default:
                s = "";
                break;
        }
        return s;
    }
}
