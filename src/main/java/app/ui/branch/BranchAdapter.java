/*
 * Lists branches in a RecyclerView, greying the row whose number equals AppHelper.getBranchNo()
 * and showing every other row white. Tapping a row stores that branch's number under BRANCH_NO in
 * Prefs and redraws the list. It then replaces the current activity with MainActivity and
 * broadcasts DESTROY_DEALER. The adapter keeps the list it is given and reads it on every bind and
 * click.
 */
package app.ui.branch;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanor.stocktaking.R;
import com.evtanor.stocktaking.data.model.Branch;
import com.evtanor.stocktaking.ui.main.MainActivity;

import app.ui.binding.RowBinding;
import app.core.AppHelper;
import app.core.Prefs;

import java.util.List;

public class BranchAdapter extends RecyclerView.Adapter {

    public final Activity activity;
    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    public final List<Branch> branches;

    public BranchAdapter(List<Branch> list, Activity activity) {
        branches = list;
        this.activity = activity;
    }

    /**
     * The background color is set in both cases because holders are recycled; a row that was grey
     * for the selected branch would otherwise keep that color when reused for another branch.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BranchViewHolder branchViewHolder = (BranchViewHolder) viewHolder;
        Branch branch = branches.get(position);
        if (branch != null) {
            // Read on every bind, so the highlight reflects the current value each time rows are
            // redrawn.
            int branchNo = AppHelper.getBranchNo();
            final Resources.Theme theme = viewHolder.itemView.getContext().getTheme();
            if (branchNo == branch.getNumber()) {
                branchViewHolder.binding.contentLayout.setBackgroundColor(activity.getResources()
                        .getColor(R.color.grey, theme));
            } else {
                branchViewHolder.binding.contentLayout.setBackgroundColor(activity.getResources().getColor(R.color.white, theme));
            }
            branchViewHolder.binding.title.setText(branch.getBranchName());
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.item_branch, viewGroup, false);
        // i2 tracks the ID being checked so the exception names the first view that was not found.
        int i2 = R.id.branchItemLayout;
        LinearLayout branchItemLayout = inflate.findViewById(R.id.branchItemLayout);
        if (branchItemLayout != null) {
            i2 = R.id.branchTitle;
            TextView titleText = (TextView) inflate.findViewById(R.id.branchTitle);
            if (titleText != null) {
                i2 = R.id.card_view;
                FrameLayout cardView = (FrameLayout) inflate.findViewById(R.id.card_view);
                if (cardView != null) {
                    RowBinding rowBinding = new RowBinding((LinearLayout) inflate, branchItemLayout, titleText, cardView);
                    return new BranchViewHolder(rowBinding);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
    }

    @Override
    public int getItemCount() {
        return branches == null ? 0 : branches.size();
    }

    /**
     * An inner class, so it reads the adapter's branches and activity; it registers itself as the
     * click listener of its row root.
     */
    public class BranchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final RowBinding binding;


        public BranchViewHolder(RowBinding rowBinding) {
            super(rowBinding.root);
            binding = rowBinding;
            rowBinding.root.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int adapterPosition = getAdapterPosition();
            // A second tap before the next layout pass has no position; it is ignored.
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            Branch branch = branches.get(adapterPosition);
            int branchNo = branch.getNumber();
            // Stored as a decimal string, so branch 12 is saved as "12".
            Prefs.instance.putString("BRANCH_NO", Integer.toString(branchNo));
            // Redraws all rows so the highlight is recomputed before the activity closes.
            BranchAdapter.this.notifyDataSetChanged();
            Intent intent = new Intent(BranchAdapter.this.activity, MainActivity.class);
            // With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
            // closed instead of a new copy being stacked on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            BranchAdapter.this.activity.finish();
            BranchAdapter.this.activity.startActivity(intent);
            // Called right after startActivity so the right-in and left-out animations apply to
            // this transition.
            BranchAdapter.this.activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
            // Sent as a broadcast with action DESTROY_DEALER for any receiver registered for it.
            BranchAdapter.this.activity.sendBroadcast(new Intent("DESTROY_DEALER"));
        }
    }

}
