/*
 * Adapter that shows batches as summary cards in a RecyclerView and opens the parts screen for a
 * tapped batch. onCreateViewHolder inflates the item layout and binds its views into a
 * SummaryBinding, failing fast if any view is absent. onBindViewHolder fills in the batch number,
 * a creation/counting date line and the line counts. Each holder's click listener reads the batch
 * at its current position from the shared list and starts the parts activity through the fragment.
 */
package app.batches;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.SummaryBinding;
import app.util.DateFormats;

import androidx.fragment.app.Fragment;

import com.evtanor.stocktaking.R;
import com.evtanor.stocktaking.data.model.Batch;
import com.evtanor.stocktaking.ui.parts.PartsActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Adapter to hold batch views in a cardview.
 * Implements clicker callbacks to allow selecting batches.
 */
public class BatchAdapter extends RecyclerView.Adapter {

    public final List<Batch> batches;
    public final Activity activity;
    public final Fragment fragment;
    /**
     * Formats parsed server dates as a two-digit day plus an abbreviated English month name,
     * whatever the device locale.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM", Locale.US);

    public BatchAdapter(final Fragment fragment,
                        final List<Batch> batches,
                        final Activity activity) {
        this.batches = batches;
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        final View itemView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_batch, parent, false);
        // Binds the item views by id and reports the first one that is missing.
        int missingId;
        // Each break leaves missingId holding the id that was not found, so the exception below
        // can name it.
        missing: {
            missingId = R.id.batchNumber;
            final TextView batchNumber = (TextView) itemView.findViewById(missingId);
            if (batchNumber == null) {
                break missing;
            }
            missingId = R.id.card_view;
            final FrameLayout cardView = (FrameLayout) itemView.findViewById(missingId);
            if (cardView == null) {
                break missing;
            }
            missingId = R.id.checked;
            final RelativeLayout checked = (RelativeLayout) itemView.findViewById(missingId);
            if (checked == null) {
                break missing;
            }
            missingId = R.id.dates;
            final TextView dates = (TextView) itemView.findViewById(missingId);
            if (dates == null) {
                break missing;
            }
            missingId = R.id.linesChecked;
            final TextView linesChecked = (TextView) itemView.findViewById(missingId);
            if (linesChecked == null) {
                break missing;
            }
            missingId = R.id.linesCheckedLabel;
            final TextView linesCheckedLabel = (TextView) itemView.findViewById(missingId);
            if (linesCheckedLabel == null) {
                break missing;
            }
            missingId = R.id.total;
            final RelativeLayout total = (RelativeLayout) itemView.findViewById(missingId);
            if (total == null) {
                break missing;
            }
            missingId = R.id.totalLines;
            final TextView totalLines = (TextView) itemView.findViewById(missingId);
            if (totalLines == null) {
                break missing;
            }
            missingId = R.id.totalLinesLabel;
            final TextView totalLinesLabel = (TextView) itemView.findViewById(missingId);
            if (totalLinesLabel == null) {
                break missing;
            }
            // The item layout's root must be a LinearLayout, or this cast throws.
            final SummaryBinding views = new SummaryBinding((LinearLayout) itemView, batchNumber, cardView,
                    checked, dates, linesChecked, linesCheckedLabel, total, totalLines, totalLinesLabel);
            return new BatchViewHolder(views);
        }
        final String resourceName = itemView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final BatchViewHolder batchViewHolder = (BatchViewHolder) holder;
        final Batch batch = batches.get(position);

        // A null entry in the list leaves the recycled holder's views unchanged.
        if (batch != null) {
            final SummaryBinding v = batchViewHolder.views;
            v.firstText.setText(batch.getBatchNo());
            Date creationDate;
            // A date that fails to parse becomes null rather than failing the bind.
            try {
                creationDate = DateFormats.SERVER_DATE_FORMAT.parse(batch.getCreationDate());
            } catch (ParseException e) {
                creationDate = null;
            }
            Date countingDate;
            try {
                countingDate = DateFormats.SERVER_DATE_FORMAT.parse(batch.getCountingDate());
            } catch (ParseException e) {
                countingDate = null;
            }
            final String creationText = creationDate != null ? dateFormat.format(creationDate) : null;
            final String countingText = countingDate != null ? dateFormat.format(countingDate) : null;
            // With both dates the text is "creation/ counting"; with only a creation date it is
            // that date alone; without a creation date it is null, even if the counting date
            // parsed.
            final String dateString = creationText != null && countingDate != null
                    ? creationText + "/ " + countingText
                    : creationText;
            v.secondText.setText(dateString);
            v.fifthText.setText(Integer.toString(batch.getTotalLines()));
            v.thirdText.setText(Integer.toString(batch.getCheckedLines()));
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        if (batches == null) {
            return 0;
        }
        return batches.size();
    }

    /**
     * Inner (non-static) so each holder can reach the adapter's batches, activity and fragment.
     */
    public class BatchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final SummaryBinding views;

        public BatchViewHolder(final SummaryBinding views) {
            super(views.root);
            this.views = views;
            // The whole card is the click target.
            views.root.setOnClickListener(this);
        }

        @Override
        public void onClick(final View v) {
            final int position = getAdapterPosition();
            // A row tapped while the list is being updated has no position yet; the tap is ignored.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The batch is looked up at tap time, so it reflects the list's current contents
            // rather than the one bound earlier.
            final Batch batch = batches.get(position);

            final Intent intent = new Intent(activity, PartsActivity.class);
            intent.putExtra("SELECTED_BATCH", batch);
            // Starts the parts screen for a result (request code 1) through the fragment, so the
            // result is routed back to it.
            BatchAdapter.this.fragment.startActivityForResult(intent, 1);
            // Applies the slide animation to this transition; it has to come right after the start
            // call to take effect.
            activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }
}
