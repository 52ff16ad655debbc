package com.client.irrigerconnect.app.di;

import dagger.Module;

/**
 * One @ContributesAndroidInjector per Injectable activity and fragment.
 */
@Module
abstract class AndroidInjectorsModule {
}
