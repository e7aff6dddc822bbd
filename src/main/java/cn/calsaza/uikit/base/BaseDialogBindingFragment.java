/*
 * Dialog fragment base that binds its content on demand. bindDialog builds the binding against the
 * dialog window's decor view and hands its root to attachRootView, which sets up the parent's
 * keyboard tracking. onDestroy drops the binding.
 */
package cn.calsaza.uikit.base;

import android.app.Dialog;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

public abstract class BaseDialogBindingFragment<T extends ViewBinding> extends BaseDialogFragment {
    private T binding;

    private int bindingHash;

    public T getBinding() {
        return binding;
    }

    public void bindDialog(Dialog dialog) {
        // The dialog must already have a window here, because getWindow() is dereferenced
        // directly.
        ViewGroup decor = (ViewGroup) dialog.getWindow().getDecorView();
        binding = createBinding(decor);
        bindingHash = binding.hashCode();
        super.attachRootView(binding.getRoot());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (binding != null) {
            // The field is cleared only while its hash matches the one recorded in bindDialog.
            if (bindingHash == binding.hashCode()) {
                binding = null;
            }
        }
    }

    protected abstract T createBinding(ViewGroup decor);
}
