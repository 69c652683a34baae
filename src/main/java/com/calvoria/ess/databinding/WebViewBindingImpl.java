/*
 * Builds the concrete WebViewBinding. mapBindings fills two slots, the WebView goes to the base
 * class and the root RelativeLayout is kept privately. The root's tag is then cleared and a first
 * pass is scheduled. A pass only clears the dirty bit, since the layout has no variables or
 * observable fields.
 */
package com.calvoria.ess.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.calvoria.ess.R;

public class WebViewBindingImpl extends WebViewBinding {

    @Nullable
    private static final IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    private long dirtyFlags = -1;
    /**
     * This is slot 0. The base class has no field for it, so it is held here.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    static {
        // The WebView takes slot 1 through R.id.tvPrivacy. The root is slot 0, found through its
        // binding tag.
        viewsWithIds.put(R.id.tvPrivacy, 1);
    }

    public WebViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 2 covers slots 0 and 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }

    private WebViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (WebView) bindings[1]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's lookup tag once the field is assigned, which leaves the tag free for
        // app code.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last, so the first requested pass sees a fully constructed binding.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so no BR id is bound here.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered.
        return false;
    }
}
