// Stand-in for dagger.android.support.HasSupportFragmentInjector of dagger-android-support 2.23.2,
// whose served jar is built on the old support library: this one is for androidx Fragments.
package dagger.android.support;

import androidx.fragment.app.Fragment;

import dagger.android.AndroidInjector;

public interface HasSupportFragmentInjector {
    AndroidInjector<Fragment> supportFragmentInjector();
}
