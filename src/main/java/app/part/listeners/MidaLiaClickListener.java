/*
 * Opens MidaLiaActivity for the part the screen is showing, passing the activity's part under
 * SELECTED_PART and playing a right-in, left-out slide. The intent is built from the application
 * context and carries FLAG_ACTIVITY_NEW_TASK.
 */
package app.part.listeners;

import android.content.Intent;
import android.view.View;

import com.evtanor.stocktaking.R;
import com.evtanor.stocktaking.ui.part.PartActivity;
import com.evtanor.stocktaking.ui.midalia.MidaLiaActivity;

public final class MidaLiaClickListener implements View.OnClickListener {

    public final PartActivity activity;

    public MidaLiaClickListener(final PartActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        final Intent intent = new Intent(activity.getApplicationContext(), MidaLiaActivity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("SELECTED_PART", activity.part);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    } // end onClick(final View)
}
