/*
 * Base view that builds its ViewBinding in initView, which BaseView's constructor runs after
 * readAttributes and initData, and exposes it through getBinding.
 */
package cn.calsaza.uikit.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public abstract class BaseBindingView<T extends ViewBinding> extends BaseView {

    public BaseBindingView(@NonNull Context context) {
        super(context);
    }

    private T binding;

    public T getBinding() {
        return binding;
    }

    @Override
    public void initView() {
        // This runs inside the superclass constructor, before subclass field initializers, so
        // createBinding cannot rely on those fields. A subclass that overrides initView without
        // calling this version leaves getBinding null.
        binding = createBinding();
    }

    public BaseBindingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseBindingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected abstract T createBinding();
}
