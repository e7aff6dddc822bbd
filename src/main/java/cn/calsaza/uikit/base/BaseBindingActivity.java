/*
 * Base activity that builds a ViewBinding through createBinding during onPrepareLayout, makes its
 * root the content view, applies the page skin and then drops the binding in onDestroy.
 */
package cn.calsaza.uikit.base;

import android.content.Context;

import androidx.viewbinding.ViewBinding;

public abstract class BaseBindingActivity<T extends ViewBinding> extends BaseActivity {
    private T binding;
    private int bindingHash;

    public T getBinding() {
        return binding;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (binding != null) {
            // The field is cleared only while its hash still equals the one recorded when the
            // binding was created.
            if (bindingHash == binding.hashCode()) {
                binding = null;
            }
        }
    }

    @Override
    protected void onPrepareLayout() {
        super.onPrepareLayout();
        binding = createBinding(this);
        bindingHash = binding.hashCode();
        setContentView(binding.getRoot());
        applyPageSkin();
    }

    protected abstract T createBinding(Context context);
}
