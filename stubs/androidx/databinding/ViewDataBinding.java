/*
 * Stand-in for the androidx.databinding runtime (not served by any registry): a binding holds its root
 * view, applies its variables in executeBindings, and re-binds when an observed field changes.
 */
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewDataBinding extends BaseObservable implements ViewBinding {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final View mRoot;
    private final List<Observable> mObserved = new ArrayList<>();
    private final Observable.OnPropertyChangedCallback mRebind = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                executePendingBindings();
            } else {
                MAIN.post(ViewDataBinding.this::executePendingBindings);
            }
        }
    };

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    @Override
    public View getRoot() {
        return mRoot;
    }

    protected abstract void executeBindings();

    public void executePendingBindings() {
        executeBindings();
    }

    /** Re-binds now; the setters of the generated-style bindings call this. */
    protected void requestRebind() {
        executePendingBindings();
    }

    /** Keeps this binding re-binding whenever the observable changes; null is ignored. */
    protected <T extends Observable> T observe(T observable) {
        if (observable != null && !mObserved.contains(observable)) {
            mObserved.add(observable);
            observable.addOnPropertyChangedCallback(mRebind);
        }
        return observable;
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                (DataBindingComponent) bindingComponent);
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }
}
