// Stand-in for androidx.databinding.ViewStubProxy (databinding-runtime, not served): a ViewStub of
// a binding layout whose inflated layout gets its own binding.
package androidx.databinding;

import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewStubProxy {
    private ViewStub mViewStub;
    private ViewDataBinding mViewDataBinding;
    private ViewDataBinding mContainingBinding;

    // Replaced if the app sets its own listener on getViewStub(); it then binds the view itself.
    private final ViewStub.OnInflateListener mProxyListener = (stub, inflated) -> {
        mViewDataBinding = DataBindingUtil.bind(mContainingBinding.mBindingComponent, inflated,
                stub.getLayoutResource());
        mViewStub = null;
        mContainingBinding.invalidateAll();
        mContainingBinding.forceExecuteBindings();
    };

    public ViewStubProxy(@NonNull ViewStub viewStub) {
        mViewStub = viewStub;
        mViewStub.setOnInflateListener(mProxyListener);
    }

    public void setContainingBinding(@NonNull ViewDataBinding containingBinding) {
        mContainingBinding = containingBinding;
    }

    @Nullable
    public ViewDataBinding getBinding() {
        return mViewDataBinding;
    }

    /** The stub, or null once the proxy's listener saw it inflate. */
    @Nullable
    public ViewStub getViewStub() {
        return mViewStub;
    }
}
