/*
 * Tab fragment base whose view comes from a ViewBinding. onCreateView builds the binding through
 * createBinding, records its hash and returns its root. onDestroyView drops it, so getBinding
 * returns null once the view is gone.
 */
package cn.calsaza.uikit.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public abstract class BaseTabBindingFragment<T extends ViewBinding> extends BaseTabFragment {
    private T binding;
    private int bindingHash;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // createBinding must not return null, because the hash and getRoot calls dereference the
        // result.
        binding = createBinding(inflater, container);
        bindingHash = binding.hashCode();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding != null) {
            // The field is cleared only while the hash still matches the one recorded in
            // onCreateView.
            if (bindingHash == binding.hashCode()) {
                binding = null;
            }
        }

    }

    public T getBinding() {
        return binding;
    }

    protected abstract T createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);
}
