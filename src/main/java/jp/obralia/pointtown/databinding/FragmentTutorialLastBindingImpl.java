/*
 * Completes the last tutorial screen's binding. A static table gives seven view ids the slots 1 to
 * 7, mapBindings fills an 8-slot array from the inflated tree, and the private constructor casts
 * each slot into the superclass. No variables or expressions are bound, so the only state is a
 * lock-guarded dirty-flag word that invalidateAll sets, executeBindings clears and
 * hasPendingBindings reads.
 */
package jp.obralia.pointtown.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.obralia.pointtown.R;

public class FragmentTutorialLastBindingImpl extends FragmentTutorialLastBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fragment_tutorial_last_horizontal_guideline, 1);
        sViewsWithIds.put(R.id.tutorial_last_top, 2);
        sViewsWithIds.put(R.id.tutorial_last_top_image, 3);
        sViewsWithIds.put(R.id.tutorial_last_bottom, 4);
        sViewsWithIds.put(R.id.tutorial_last_text, 5);
        sViewsWithIds.put(R.id.tutorial_last_button_group, 6);
        sViewsWithIds.put(R.id.btn_start_login, 7);
    }

    public FragmentTutorialLastBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the root in slot 0 plus the seven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentTutorialLastBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, so slot 7 comes first as btnStartLogin,
        // and the root in slot 0 becomes layoutTutorialLast.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            );
        // The root arrived as layoutTutorialLast, so its tag is cleared through that field before
        // setRootTag records this binding on it.
        this.layoutTutorialLast.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single dirty bit and requests a rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and keeps nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to apply, so this just marks the binding clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
