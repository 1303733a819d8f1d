/*
 * RecyclerView adapter that shows PastStep entries as data-bound rows. onCreateViewHolder inflates
 * one ViewRowPastStepsBinding per row, and onBindViewHolder takes the PastStep at the position,
 * logs its date and steps, and passes it to the holder, which sets it on the binding. The list is
 * kept by reference, so changes to it appear only after the adapter is notified.
 */
package jp.obralia.pointtown.app.ui.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.obralia.pointtown.app.model.stepcounter.PastStep;
import jp.obralia.pointtown.databinding.ViewRowPastStepsBinding;

public class PastStepAdapter extends RecyclerView.Adapter<PastStepAdapter.ViewHolder> {
    private final String TAG = "PastStepAdapter";

    private final List<PastStep> pastSteps;

    public PastStepAdapter(final List<PastStep> pastSteps) {
        this.pastSteps = pastSteps;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are requested and onBindViewHolder never reads
        // it.
        return (this.pastSteps == null) ? 0 : this.pastSteps.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PastStep pastStep = this.pastSteps.get(position);
        Log.d(TAG, "onBindViewHolder: " + " date[" + pastStep.getDate() + "], step[" + pastStep.getSteps() + "]");
        holder.bind(pastStep);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        ViewRowPastStepsBinding binding =
                ViewRowPastStepsBinding.inflate(
                        LayoutInflater.from(parent.getContext()),
                        parent,
                        false
                );

        return new ViewHolder(binding);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ViewRowPastStepsBinding binding;

        public ViewHolder(final ViewRowPastStepsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(final PastStep pastStep) {
            binding.setPastStep(pastStep);
            // Applies the binding now rather than on the next frame, so a reused row never briefly
            // shows the previous item.
            binding.executePendingBindings();
        }
    }
}
