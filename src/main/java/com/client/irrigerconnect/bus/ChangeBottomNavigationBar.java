/*
 * Immutable message with one flag, shouldHideBottomBar, fixed when the object is built.
 */
package com.client.irrigerconnect.bus;

public class ChangeBottomNavigationBar {
    public final boolean shouldHideBottomBar;

    public ChangeBottomNavigationBar(boolean shouldHideBottomBar) {
        this.shouldHideBottomBar = shouldHideBottomBar;
    }
}
