/*
 * Data-binding implementation for a layout with four views, the last three of which (a
 * RelativeLayout, a ProgressBar and a TextView) are found by id. The layout declares no bound
 * variables. The constructor maps the views out of the root, hands them to the parent binding
 * class in index order, and marks the binding dirty. executeBindings only clears that dirty mark,
 * because there is no data to copy into the views.
 */
package jp.obralia.pointtown.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.obralia.pointtown.R;

public class RewardMovieIndicatorLayoutBindingImpl extends RewardMovieIndicatorLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each view id is mapped to its slot in the bindings array; slot 0 is filled by
        // mapBindings from the tagged root, giving four slots in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.reward_movie_parentAd, 1);
        sViewsWithIds.put(R.id.reward_movie_progress, 2);
        sViewsWithIds.put(R.id.reword_movie_tv, 3);
    }
    /**
     * Starting at -1 sets every bit, so hasPendingBindings reports true even before the
     * constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public RewardMovieIndicatorLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RewardMovieIndicatorLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means there are no observable fields to watch, and each cast must match the slot
        // index assigned in sViewsWithIds.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[0]
            , (RelativeLayout) bindings[1]
            , (ProgressBar) bindings[2]
            , (TextView) bindings[3]
            );
        this.rewardMovieLoading.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this binding uses, so invalidateAll sets it rather than
                // OR-ing it in.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * @return true if {@link #invalidateAll()} has been called and the bindings have not
     * yet been updated.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // With no variables, a binding pass has nothing to write, so it only marks the views
            // as up to date.
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
