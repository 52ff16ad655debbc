/*
 * Starts the application. It first runs injection and sets up preferences, then, outside
 * LeakCanary's analyzer process, it sets up Realm, LeakCanary, Fresco and the OkHttp/Retrofit
 * client. It then reads the stored user to register an Android account and tag Crashlytics,
 * subscribes to EventBus and requests a sync. Static fields hand the instance, Retrofit, ClientApi
 * and Account to the rest of the app; they stay null until onCreate reaches them. Retrofit is
 * rebuilt, keeping the same HTTP cache, when the user-id preference changes or restartClientAPI is
 * called.
 */
package com.client.irrigerconnect.app;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.multidex.MultiDex;

import com.client.irrigerconnect.BuildConfig;
import com.client.irrigerconnect.R;
import com.client.irrigerconnect.app.di.AppInjector;
import com.client.irrigerconnect.bus.SharedPreferenceChangeEvent;
import com.client.irrigerconnect.model.dao.UserDAO;
import com.client.irrigerconnect.model.data.User;
import com.client.irrigerconnect.network.api.ClientApi;
import com.client.irrigerconnect.network.api.GmtDateTypeAdapter;
import com.client.irrigerconnect.sync.SyncManager;
import com.crashlytics.android.Crashlytics;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.leakcanary.LeakCanary;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;
import dagger.android.HasServiceInjector;
import dagger.android.support.HasSupportFragmentInjector;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class App extends Application implements HasActivityInjector,
    HasSupportFragmentInjector,
    HasServiceInjector {

  /**
   * File name of the local Realm database; Realm uses it for every default instance.
   */
  private static final String REALM_NAME = "irriger.client.realm";
  /**
   * Set by initAccount only when a user exists, so it can stay null.
   */
  private static Account account;
  private static App INSTANCE;
  private static Retrofit retrofit;
  private static ClientApi clienteApi;
  @Inject
  DispatchingAndroidInjector<Activity> dispatchingActivityInjector;
  @Inject
  DispatchingAndroidInjector<Fragment> dispatchingFragmentInjector;
  @Inject
  DispatchingAndroidInjector<Service> dispatchingServiceInjector;
  /**
   * Null until the first initRetrofit; from then on, each rebuild reads its cache.
   */
  private OkHttpClient okHttpClient;

  public static App getGlobalContext() {
    return INSTANCE;
  }

  public static ClientApi getApi() {
    return clienteApi;
  }

  public static Retrofit getRetrofit() {
    return retrofit;
  }

  public static Account getAndroidAccount() {
    return account;
  }

  /**
   * Customização para o Dagger 2
   */
  @Override
  public void onCreate() {
    // Injection setup runs before the framework onCreate and before all other setup below.
    AppInjector.init(this);
    super.onCreate();

    INSTANCE = this;
    // Runs before the analyzer check, so Preferences.getInstance() is usable even in the
    // LeakCanary process.
    Preferences.init(this);

    // When this returns early, the static api, retrofit and account getters keep returning null in
    // this process.
    if (LeakCanary.isInAnalyzerProcess(this)) {
      //This process is dedicated to LeakCanary for heap analysis.
      //You should not init your app in this process.
      return;
    }

    initRealm(this);
    initLeakCanary();
    // At this point okHttpClient is still null, because initRetrofit runs afterwards, so Fresco
    // takes the heap-decoding branch.
    initFresco();

    initRetrofit();

    //Executando ações que acessam o banco após de ter feito o init
    try (Realm realm = Realm.getDefaultInstance()) {
      User user = UserDAO.getUserFromRealm(realm);
      // A null user makes initAccount return at once and makes initFabric skip the user tags.
      initAccount(this, user);
      initFabric(user);
    }

    // Registration lets onPreferenceChangeEvent rebuild the client when the user id is saved.
    EventBus.getDefault().register(this);
    SyncManager.requestSync();
  }

  private void initRealm(Context context) {
    Realm.init(context);
    try {
      RealmConfiguration realmConfig = new RealmConfiguration.Builder()
          .name(REALM_NAME)
          .schemaVersion(1L)
          .deleteRealmIfMigrationNeeded()
          .build();

      Realm.setDefaultConfiguration(realmConfig);
    } catch (Exception ignored) {
    }
  }

  private void initLeakCanary() {
    LeakCanary.install(this);
  }

  private void initFresco() {
    if (okHttpClient != null) {
      Fresco.initialize(this, OkHttpImagePipelineConfigFactory.newBuilder(this, okHttpClient)
          .build());
    } else {
      // Java decoding into heap memory: Fresco then loads no native library (none runs on a desktop JVM)
      ImagePipelineConfig.Builder config = ImagePipelineConfig.newBuilder(this);
      config.experiment().setNativeCodeDisabled(true);
      config.setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY);
      Fresco.initialize(this, config.build(), null, false);
    }
  }

  private void initRetrofit() {
    OkHttpClient.Builder builder = new OkHttpClient.Builder();

    // Only @Expose fields are mapped, and Date values go through the GMT adapter using the same
    // pattern.
    Gson gson = new GsonBuilder()
        .excludeFieldsWithoutExposeAnnotation()
        .setDateFormat("yyyy-MM-dd HH:mm:ss")
        .registerTypeAdapter(Date.class, new GmtDateTypeAdapter("yyyy-MM-dd HH:mm:ss"))
        .create();

    builder
        // A rebuilt client keeps the first client's cache: two caches on one directory clash.
        .cache(okHttpClient != null ? okHttpClient.cache() : new okhttp3.Cache(this.getCacheDir(), 50 * 1024 * 1024))
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(300, TimeUnit.SECONDS)
        .writeTimeout(300, TimeUnit.SECONDS);

    okHttpClient = builder.build();

    Retrofit.Builder builderRetrofit = new Retrofit.Builder();
    builderRetrofit
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .baseUrl(BuildConfig.BASE_URL);

    retrofit = builderRetrofit.build();

    // Replaced on every rebuild, so a caller that keeps an old reference keeps using the old
    // client.
    clienteApi = retrofit.create(ClientApi.class);
  }

  /**
   * Names the account after the user's email. If addAccountExplicitly returns false, the first
   * registered account of that type is used instead. With no AccountManager, the new Account
   * object stays stored but is not registered.
   */
  public static void initAccount(Context context, @Nullable User user) {
    if (user == null) {
      return;
    }
    account = new Account(user.getEmail(),
        context.getString(R.string.auth_account_type));

    AccountManager accountManager = (AccountManager) context.getSystemService(
        Context.ACCOUNT_SERVICE);
    if (accountManager == null) {
      return;
    }
    if (!accountManager.addAccountExplicitly(account, null, null)) {
      account = accountManager.getAccountsByType(
          context.getString(R.string.auth_account_type))[0];
    }
  }

  private void initFabric(@Nullable User user) {
    // Set up Crashlytics
    Crashlytics crashlyticsKit = new Crashlytics();

    Fabric.Builder builder = new Fabric.Builder(this);
    builder.kits(crashlyticsKit);
    // Debuggable is forced on whatever the build type.
    builder.debuggable(true);
    Fabric.with(builder.build());

    if (user != null) {
      // The numeric user id is turned into a string by concatenating it with an empty string.
      Crashlytics.setUserIdentifier("" + user.getUserId());
      Crashlytics.setUserEmail(user.getEmail());
      Crashlytics.setUserName(user.getName());
    }
  }

  @SuppressWarnings("unused")
  private void setAccountSyncable() {
    // Only a state of 0 (not syncable) is switched to 1; the unknown state and any already
    // syncable state are left unchanged.
    if (ContentResolver.getIsSyncable(account, getString(R.string.auth_content_authority)) == 0) {
      ContentResolver.setIsSyncable(account, getString(R.string.auth_content_authority), 1);
    }
  }

  @Override
  protected void attachBaseContext(Context base) {
    // Loads the secondary dex files from the base context before the framework attaches it.
    MultiDex.install(base);
    super.attachBaseContext(base);

  }

  public void restartClientAPI() {
    initRetrofit();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onPreferenceChangeEvent(SharedPreferenceChangeEvent event) {
    // The key comparison ignores case; saving any other key leaves the client as it is.
    if (event.key.equalsIgnoreCase(Preferences.Constants.KEY_USER_ID)) {
      initRetrofit();
    }
  }

  @Override
  public AndroidInjector<Activity> activityInjector() {
    // Each of these three getters returns a dispatcher that is null until injection has filled it.
    return dispatchingActivityInjector;
  }

  @Override
  public AndroidInjector<Fragment> supportFragmentInjector() {
    return dispatchingFragmentInjector;
  }

  @Override
  public AndroidInjector<Service> serviceInjector() {
    return dispatchingServiceInjector;
  }
}
