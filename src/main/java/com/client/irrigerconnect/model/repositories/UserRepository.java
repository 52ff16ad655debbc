/*
 * Provides the signed-in user from the local Realm and records EULA acceptance with the server.
 * The user id is read from the app's preferences and looked up in Realm. Accepting a EULA waits
 * for that user's first loaded record, then sends the user's id and type code, the app interface
 * name from FlavorInfo and which EULA kind was accepted.
 */
package com.client.irrigerconnect.model.repositories;

import com.client.irrigerconnect.app.Preferences;
import com.client.irrigerconnect.model.data.User;
import com.client.irrigerconnect.model.helper.FlavorInfo;
import com.client.irrigerconnect.network.api.ClientApi;
import com.client.irrigerconnect.network.api.model.EulaAcceptResponse;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmQuery;

import javax.inject.Inject;

public class UserRepository extends BaseRepository{

    private final Preferences preferences;
    private final Realm realm;
    private final ClientApi api;

    @Inject
    UserRepository(Realm realm, ClientApi api) {
        this.realm = realm;
        this.api = api;
        // Shared preferences singleton, taken here rather than injected.
        this.preferences = Preferences.getInstance();
    }

    /**
     * Falls back to USER_ID_DEFAULT_VALUE when no id is stored. If no user has that id, the stream
     * emits nothing.
     */
    public Flowable<User> getUserLoggedIn() {
        long userId = preferences.getPref(Preferences.Constants.KEY_USER_ID,
                Preferences.Constants.USER_ID_DEFAULT_VALUE);
        return getUser(userId);
    }

    /**
     * firstOrError takes only the first loaded user, so later changes to that user don't resend
     * the request. The API call runs on the io scheduler, and its result is delivered on the main
     * thread.
     */
    private Flowable<EulaAcceptResponse> acceptEula(String eulaInterface) {
        String appInterface = FlavorInfo.getAppInterface();
        return getUserLoggedIn()
                .firstOrError()
                .flatMapPublisher(user -> api.acceptEula(user.getUserId(), user.getUserTypeCode(), appInterface, eulaInterface)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                );
    }
    public Flowable<EulaAcceptResponse> acceptPrimaryEula() {
        return acceptEula("primary");
    }

    public Flowable<EulaAcceptResponse> acceptSecondaryEula() {
        return acceptEula("secondary");
    }

    /**
     * The two filters hold back the unloaded placeholder from findFirstAsync and any missing or
     * deleted user.
     */
    public Flowable<User> getUser(long userId){
        RealmQuery<User> query = realm.where(User.class);
        query.equalTo("userId", userId);
        return query.findFirstAsync()
                .<User>asFlowable()
                .filter(User::isLoaded)
                .filter(User::isValid);
    }

}
