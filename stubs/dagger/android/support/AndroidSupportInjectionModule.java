// Stand-in for dagger.android.support.AndroidSupportInjectionModule of dagger-android-support
// 2.23.2, whose served jar is built on the old support library. @ContributesAndroidInjector
// methods for androidx Fragments contribute to the Class-keyed injector map of
// AndroidInjectionModule, which DispatchingAndroidInjector<Fragment> reads.
package dagger.android.support;

import dagger.Module;
import dagger.android.AndroidInjectionModule;

@Module(includes = AndroidInjectionModule.class)
public abstract class AndroidSupportInjectionModule {
    private AndroidSupportInjectionModule() {
    }
}
