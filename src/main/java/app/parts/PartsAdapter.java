/*
 * Binds a list of parts to RecyclerView rows and opens the part that is tapped. Each row is
 * inflated from item_part, and its child views are looked up once and kept in a DetailBinding held
 * by the view holder. onBindViewHolder fills those views from the part at that position. Tapping
 * an Unchecked part goes through AppHelper.openPart; any other status opens PartActivity for a
 * result, with the part under SELECTED_PART. The adapter reads the caller's list directly, so that
 * list's changes show only after a notify call.
 */
package app.parts;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.AppHelper;
import app.ui.binding.DetailBinding;

import com.evtanor.stocktaking.R;
import com.evtanor.stocktaking.data.model.Part;
import com.evtanor.stocktaking.data.model.PartStatus;
import com.evtanor.stocktaking.ui.part.PartActivity;

import java.util.List;

public class PartsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Caller's list, read live for size and positions; after changing it, call
     * notifyDataSetChanged as ReloadPartsRunnable does.
     */
    public final List<Part> parts;
    /**
     * Starts the part screens and supplies string resources; startActivityForResult needs it to be
     * an Activity.
     */
    public final Activity activity;

    public PartsAdapter(final List<Part> parts,
                        final Activity activity) {
        this.parts      = parts;
        this.activity = activity;
    }

    /**
     * Inner class so it can reach the adapter's parts and activity; the holder is also the click
     * listener of its row's root view.
     */
    public class PartViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final DetailBinding binding;

        public PartViewHolder(final DetailBinding binding) {
            super(binding.root);
            this.binding = binding;
            // One listener per holder, with the position looked up at click time, so a recycled
            // row opens the part it is showing now.
            binding.root.setOnClickListener(this);
        }

        @Override
        public void onClick(final View view) {
            final PartsAdapter destination = PartsAdapter.this;
            final int position             = this.getAdapterPosition();
            // A row tapped while the list is being updated has no position yet; the tap is ignored.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            final Part part                = parts.get(position);

            if (part.getPartStatus() == PartStatus.Unchecked) {

                AppHelper.openPart(destination.activity, part);
            } else {
                Intent intent = new Intent(destination.activity, PartActivity.class);
                intent.putExtra("SELECTED_PART", part);

                // Request code 999 matches the result sent back by ClosePartRunnable.
                destination.activity.startActivityForResult(intent, 999);
            }

            // The slide plays on both paths, after openPart or after startActivityForResult.
            destination.activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
        } // end onClick(final View)
    }

    @Override
    public int getItemCount() {
        return parts.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final PartViewHolder destination = (PartViewHolder) viewHolder;
        final Part part                  = parts.get(position);

        // A null entry leaves the recycled row showing whatever it was last bound to.
        if (part != null) {

            // The fields follow the binding's constructor order: fourthText holds prefix and
            // number, thirdText the location.
            destination.binding.fourthText.setText(part.getPartPrefix() + " " + part.getPartNo());
            destination.binding.secondText.setText(part.getDescription());
            destination.binding.thirdText.setText(part.getLocation());
            // Text is the line string resource, a space, and the line number.
            destination.binding.firstText.setText(activity.getResources().getString(R.string.line) + " " + part.getLineNo());
            destination.binding.image.setImageDrawable(part.getPartStatus().icon());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches rows itself. The root
        // must be a FrameLayout, since it is cast.
        final View view                = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_part, parent, false);
        FrameLayout root               = (FrameLayout) view;
        TextView    lineNumber         = null;
        TextView    description        = null;
        TextView    location           = null;
        TextView    prefixNumber       = null;
        ImageView   status             = null;
        int         viewId             = 0;

        // Views are looked up in order, and the first missing one throws a NullPointerException
        // naming its resource, so a layout missing several ids reports only the first. The
        // assignments inside the conditions keep the views found for the binding.
        if ((lineNumber = view.findViewById(R.id.lineNumber)) == null) {

            viewId = R.id.lineNumber;

            throw new NullPointerException("Missing required view with ID: ".concat(
                    view.getResources().getResourceName(viewId)));
        }
        else if ((description = view.findViewById(R.id.partDescription)) == null) {

            viewId = R.id.partDescription;

            throw new NullPointerException("Missing required view with ID: ".concat(
                    view.getResources().getResourceName(viewId)));
        }
        else if ((location = view.findViewById(R.id.partLocation)) == null) {

            viewId = R.id.partLocation;

            throw new NullPointerException("Missing required view with ID: ".concat(
                    view.getResources().getResourceName(viewId)));
        }
        else if ((prefixNumber = view.findViewById(R.id.prefixNumber)) == null) {

            viewId = R.id.prefixNumber;

            throw new NullPointerException("Missing required view with ID: ".concat(
                    view.getResources().getResourceName(viewId)));
        }
        else if ((status = view.findViewById(R.id.statusView)) == null) {

            viewId = R.id.statusView;
            throw new NullPointerException("Missing required view with ID: ".concat(
                    view.getResources().getResourceName(viewId)));
        }

        // The root view is passed twice, as the binding's root and as its frame.
        final DetailBinding binding = new DetailBinding((FrameLayout)view,
            root, lineNumber, description, location, prefixNumber, status);
        final PartViewHolder holder = new PartViewHolder(binding);

        return holder;
    }
}
