/*
 * Value holder that pairs a Fragment with an enabled flag and, depending on the constructor, a tag
 * and a list position. Only the enabled flag can change after construction. Each constructor reads
 * the fragment back out of a freshly created WeakReference and stores the result in an ordinary
 * field.
 */
package app.core;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * <pre>
 *     desc   : Fragment包装类
 * </pre>
 */
public class FragmentHolder {
    private Fragment fragment;
    /**
     * Left at 0 unless the four-argument constructor is used.
     */
    private int position;
    /**
     * Left null by the two-argument constructor.
     */
    private String tag;
    /** 是否有效 */
    private boolean enabled;

    public FragmentHolder(Fragment fragment, boolean enabled) {
        WeakReference<Fragment> fragmentWeakReference = new WeakReference<>(fragment);
        this.fragment = fragmentWeakReference.get();
        this.enabled = enabled;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public int getPosition() {
        return position;
    }

    public String getTag() {
        return tag;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public FragmentHolder(Fragment fragment, boolean enabled, String tag) {
        WeakReference<Fragment> fragmentWeakReference = new WeakReference<>(fragment);
        this.fragment = fragmentWeakReference.get();
        this.enabled = enabled;
        this.tag = tag;
    }

    public FragmentHolder(Fragment fragment, boolean enabled, String tag, int position) {
        WeakReference<Fragment> fragmentWeakReference = new WeakReference<>(fragment);
        this.fragment = fragmentWeakReference.get();
        this.enabled = enabled;
        this.tag = tag;
        this.position = position;
    }
}
