package com.client.irrigerconnect.sync;

import android.accounts.Account;
import android.content.ContentResolver;
import android.os.Bundle;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.app.App;

public class SyncManager {

    /**
     * Asks the system for an immediate sync of the user's account; without a logged-in user
     * (no account yet) there is nothing to sync.
     */
    public static void requestSync() {
        Account account = App.getAndroidAccount();
        if (account == null) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        ContentResolver.requestSync(account,
                App.getGlobalContext().getString(R.string.auth_content_authority), extras);
    }
}
