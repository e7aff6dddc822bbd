/*
 * Scroll-view counterpart of the binding view base. Every constructor chains to the three-argument
 * one, whose superclass constructor runs initView, which builds the binding through createBinding
 * and exposes it through getBinding.
 */
package cn.calsaza.uikit.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public abstract class BaseScrollBindingView<T extends ViewBinding> extends BaseScrollView {

    public BaseScrollBindingView(@NonNull Context context) {
        this(context, null);
    }

    private T binding;

    public T getBinding() {
        return binding;
    }

    @Override
    public void initView() {
        // This runs inside the superclass constructor after initData, so initData cannot use
        // getBinding and createBinding cannot rely on subclass field initializers.
        binding = createBinding();
    }

    public BaseScrollBindingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseScrollBindingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected abstract T createBinding();
}
