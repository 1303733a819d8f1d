/*
 * Completes the tutorial layout binding by locating its views through a static id-to-slot table
 * and passing them to the superclass; there are no variables or expressions to evaluate. The
 * public constructor has mapBindings fill a 12-slot array from the inflated tree, with slot 0
 * holding the root FrameLayout, and the private constructor casts the rest. The only mutable state
 * is a dirty-flag word under the instance lock: invalidateAll sets it, executeBindings clears it
 * and hasPendingBindings reads it.
 */
package jp.obralia.pointtown.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.obralia.pointtown.R;

public class FragmentTutorialBindingImpl extends FragmentTutorialBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 11 follow the order the ids are listed. For example, tutorial_1_text is slot
        // 3 and reaches the superclass as tutorial1Text.
        sViewsWithIds.put(R.id.layout_tutorial_first, 1);
        sViewsWithIds.put(R.id.tutorial_first_icon, 2);
        sViewsWithIds.put(R.id.tutorial_1_text, 3);
        sViewsWithIds.put(R.id.layout_default_tutorial, 4);
        sViewsWithIds.put(R.id.fragment_tutorial_horizontal_guideline, 5);
        sViewsWithIds.put(R.id.default_tutorial_top, 6);
        sViewsWithIds.put(R.id.default_tutorial_image, 7);
        sViewsWithIds.put(R.id.default_tutorial_bottom, 8);
        sViewsWithIds.put(R.id.default_tutorial_header, 9);
        sViewsWithIds.put(R.id.default_tutorial_summary, 10);
        sViewsWithIds.put(R.id.default_tutorial_caution, 11);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentTutorialBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 covers the root in slot 0 plus the 11 ids above, and it must stay one more than the
        // highest slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentTutorialBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts are listed in the superclass parameter order, so slot 8 comes first as
        // defaultTutorialBottom.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's inflation tag before setRootTag records this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks the one dirty bit and asks for a rebind, which ends in executeBindings.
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
        // Returns true for any id without keeping the value.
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
            // There is nothing to apply, so executing only clears the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
