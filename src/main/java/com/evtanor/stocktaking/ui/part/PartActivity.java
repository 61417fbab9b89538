/*
 * Shows one stocktaking part received from the launching intent. While the part's status is
 * Unchecked, the user can enter a counted quantity and a location and send them to the server.
 * onCreate binds the views and uses the part's status and the SHOW_THEORETICAL_QTY preference to
 * decide which fields are editable and which quantities appear. It also attaches listeners built
 * with this activity. confirmPart builds an updated copy of the part and enqueues an update
 * request whose PartCallback reports to the presenter's listener. The screen closes through
 * finishWithResult, which hands the part back under the key it arrived with.
 */
package com.evtanor.stocktaking.ui.part;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.core.AppHelper;
import app.network.ApiClient;
import app.core.Prefs;
import app.network.callbacks.PartCallback;
import app.network.callbacks.PartListener;
import app.network.callbacks.PartsCache;
import app.browser.BaseActivity;
import app.part.listeners.ConfirmClickListener;
import app.part.listeners.ConfirmMenuItemListener;
import app.part.listeners.FocusTouchListener;
import app.part.listeners.PartHost;
import app.part.listeners.PartLoadCallbacks;
import app.part.listeners.MidaLiaClickListener;
import app.part.listeners.EditMenuItemListener;
import app.util.FontCache;

import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.IconicsDrawable;
import com.evtanor.stocktaking.App;
import com.evtanor.stocktaking.R;
import com.evtanor.stocktaking.data.model.Part;
import com.evtanor.stocktaking.data.model.PartStatus;

public class PartActivity extends BaseActivity implements PartHost {
    public View countedQtyFrame;
    public EditText countedQtyInput;
    public LinearLayout theoreticalQtyLayout;
    public RelativeLayout midaLiaLayout;
    public TextView midaLiaQtyText;
    public View locationFrame;
    public EditText locationInput;
    public ProgressBar progressBar;
    /**
     * The part being shown. It comes from the SELECTED_PART extra and is returned under the same
     * key by finishWithResult.
     */
    public Part part;
    public String statusText;
    public TextView theoreticalQtyText;
    public TextView partTitle;
    public TextView batchNumberText;
    public TextView lineNumberText;
    public TextView descriptionText;
    public Button confirmButton;
    public ImageView statusImage;
    /**
     * Assigned only in onCreateOptionsMenu, so it can be null while onCreate runs.
     */
    public MenuItem editMenuItem;
    public MenuItem.OnMenuItemClickListener editClickListener;
    public MenuItem.OnMenuItemClickListener confirmClickListener;
    public View decorView;
    /**
     * Built in onCreate. Its callback field is the listener handed to each update request.
     */
    public PartLoadCallbacks presenter;
    public static final int NONE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_part);
        // The spinner starts hidden, and only confirmPart shows it.
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        presenter = new PartLoadCallbacks(this);
        // onCreate assumes the launching intent carries a Part under this key; the code below uses
        // it without a null check.
        part = (Part) getIntent().getSerializableExtra("SELECTED_PART");
        // Both menu listeners are built up front, so setupEditMenu can attach the edit one as soon
        // as the menu exists.
        editClickListener = new EditMenuItemListener(this);
        confirmClickListener = new ConfirmMenuItemListener(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        statusImage = findViewById(R.id.statusView);
        partTitle = findViewById(R.id.partTitle);
        batchNumberText = findViewById(R.id.activityBatchNumber);
        lineNumberText = findViewById(R.id.lineNumber);
        descriptionText = findViewById(R.id.partDesc);
        midaLiaQtyText = findViewById(R.id.midaLiaQuantity);
        countedQtyInput = findViewById(R.id.partCountedQty);
        locationInput = findViewById(R.id.activityPartLocation);
        locationFrame = findViewById(R.id.partLocationFrame);
        countedQtyFrame = findViewById(R.id.countedQtyFrame);
        // A part in any status other than Unchecked is view only: its two inputs cannot take focus
        // by touch or otherwise, and the soft keyboard starts hidden.
        if (part.getPartStatus() != PartStatus.Unchecked) {
            countedQtyInput.setFocusable(false);
            countedQtyInput.setFocusableInTouchMode(false);
            locationInput.setFocusable(false);
            locationInput.setFocusableInTouchMode(false);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        } else
            locationInput.setOnTouchListener(FocusTouchListener.INSTANCE);
        theoreticalQtyText = findViewById(R.id.theoreticalQuntity);
        theoreticalQtyLayout = findViewById(R.id.theoreticalQty);
        midaLiaLayout = findViewById(R.id.midaLiaQtyLayout);
        confirmButton = findViewById(R.id.confirmButton);
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        // In count mode the button reads OK, otherwise Confirm. The same ConfirmClickListener
        // handles both.
        if (AppHelper.isCountMode())
            confirmButton.setText(getResources().getString(R.string.ok));
        else
            confirmButton.setText(getResources().getString(R.string.confirm));
        ImageView rightArrow = findViewById(R.id.midaLiaImage);
        midaLiaLayout.setOnClickListener(new MidaLiaClickListener(this));
        // Draws the arrow beside the MidaLia row as a 15dp black icon-font glyph.
        IconicsDrawable arrowIcon = new IconicsDrawable(App.appInstance.appContext);
        arrowIcon.icon(FontAwesome.Icon.faw_angle_right);
        arrowIcon.sizeDp(15);
        arrowIcon.color(getResources().getColor(R.color.black));
        rightArrow.setImageDrawable(arrowIcon);
        Window window = getWindow();
        decorView = window.getDecorView().getRootView();
        // This local shadows the field for the rest of onCreate; both refer to the same object.
        Part part = this.part;
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(FontCache.
                styleText(getResources().getString(R.string.partDetail),
                        "VolvoBroadPro.otf"));
        // Joins prefix and number with a space, so prefix A and number 100 give A 100.
        partTitle.setText(part.getPartPrefix() + " " + part.getPartNo());
        batchNumberText.setText(part.getBatchNo());
        statusImage.setImageDrawable(part.getPartStatus().icon());
        lineNumberText.setText(getResources().getString(R.string.line) + " " + part.getLineNo());
        descriptionText.setText(part.getDescription());
        locationInput.setText(part.getLocation());
        // For an Unchecked part with SHOW_THEORETICAL_QTY on, the counted field is prefilled with
        // the theoretical quantity, so 4.0f shows as 4.0. With the setting off, the theoretical
        // row is hidden and the counted field is not filled. Other statuses show the stored
        // counted quantity.
        if (part.getPartStatus() == PartStatus.Unchecked) {
            if (!Prefs.instance.preferences.plainPrefs.getBoolean("SHOW_THEORETICAL_QTY", false)) {
                theoreticalQtyLayout.setVisibility(View.GONE);
            } else {
                theoreticalQtyText.setText(Float.toString(part.getTheoreticalQty()));
                countedQtyInput.setText(Float.toString(part.getTheoreticalQty()));
            }
        } else {
            if (Prefs.instance.preferences.plainPrefs.getBoolean("SHOW_THEORETICAL_QTY", false))
                theoreticalQtyText.setText(Float.toString(part.getTheoreticalQty()));
            else
                theoreticalQtyLayout.setVisibility(View.GONE);

            countedQtyInput.setText(Float.toString(part.getCountedQty()));
        }
        // A MidaLia quantity of zero or below hides the whole row, including its clickable area
        // and arrow.
        if (part.getMidaliaQty() > 0.0f)
            midaLiaQtyText.setText(Float.toString(part.getMidaliaQty()));
        else
            midaLiaLayout.setVisibility(View.GONE);
        // Edit is offered only for a Confirmed part, compared ignoring case. onCreateOptionsMenu
        // applies the same rule once the item exists.
        if (editMenuItem != null)
            editMenuItem.setVisible(part.getStatus().equalsIgnoreCase(PartStatus.Confirmed.value()));

        // Locks a part that is not Unchecked: both fields are disabled with transparent
        // backgrounds, and the confirm button is made INVISIBLE so it keeps its space in the
        // layout.
        if (!part.getStatus().toLowerCase().equalsIgnoreCase(PartStatus.Unchecked.value().toLowerCase())) {
            locationInput.setEnabled(false);
            countedQtyInput.setEnabled(false);
            confirmButton.setVisibility(View.INVISIBLE);
            locationInput.setBackgroundResource(R.color.transparent);
            countedQtyInput.setBackgroundResource(R.color.transparent);
        }
    }

    /**
     * Puts the part back under SELECTED_PART so the caller can read it from the result, then
     * finishes with the reverse slide animation.
     */
    public final void finishWithResult(int resultCode) {
        Intent data = new Intent();
        data.putExtra("SELECTED_PART", part);
        setResult(resultCode, data);
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    /**
     * Requires editMenuItem to be set; onCreateOptionsMenu calls this right after finding the
     * item.
     */
    public final void setupEditMenu() {
        IconicsDrawable editIcon = new IconicsDrawable(this);
        editIcon.icon(FontAwesome.Icon.faw_pencil_square_o);
        editIcon.sizeDp(25);
        editIcon.color(Color.WHITE);
        editMenuItem.setIcon(editIcon);
        editMenuItem.setOnMenuItemClickListener(editClickListener);
    }

    @Override
    public void onBackPressed() {
        // Sends DESTROY_SCAN before leaving, with RESULT_CANCELED.
        sendBroadcast(new Intent("DESTROY_SCAN"));
        finishWithResult(RESULT_CANCELED);
    }

    public final void confirmPart() {
        // Only a non-empty count goes on to be sent; an empty one takes the refusal branch at the
        // end.
        if (countedQtyInput.getText() != null && !countedQtyInput.getText().toString().isEmpty()) {
            progressBar.setVisibility(View.VISIBLE);
            PartLoadCallbacks presenter = this.presenter;
            // Send a copy of the part carrying the entered location and counted quantity
            Part updatedPart = new Part();
            // The setters below act on this new object, not on the shown part.
            updatedPart.loadFrom(part);
            if (locationInput.getText() != null) {
                updatedPart.setLocation(locationInput.getText().toString());
            }
            if (countedQtyInput.getText() != null) {
                // Text such as "12.5" gives 12.5f; text that is not a number, such as a lone ".",
                // is refused like an empty count.
                try {
                    // A count made only of spaces passes the emptiness check above but fails here,
                    // because parsing trims it to nothing.
                    updatedPart.setCountedQty(Float.parseFloat(countedQtyInput.getText().toString()));
                } catch (NumberFormatException e) {
                    // Undoes what the confirm path set up, as the empty-count branch does: it
                    // hides the spinner, shows the refusal toast and lifts the touch block.
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(App.appInstance, getResources().getString(R.string.cannotConfirmPart), Toast.LENGTH_SHORT).show();
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    return;
                }
            }
            // Only an Unchecked part is promoted to Confirmed; a part in any other status keeps
            // that status.
            if (part.getStatus().equalsIgnoreCase(PartStatus.Unchecked.value())) {
                updatedPart.setStatus(PartStatus.Confirmed.value());
            }
            PartsCache partsCache = PartsCache.getInstance();
            PartListener listener = presenter.callback;
            // Dealer, country and branch come from the stored selection, and the batch number
            // comes from the copy.
            String dealerId = AppHelper.getDealerId();
            String countryCode = AppHelper.getCountryCode();
            int branchNo = AppHelper.getBranchNo();
            // enqueue sends the request without blocking. This method returns with the spinner
            // still visible and the touch block still on.
            ApiClient.getInstance().service.updatePart(updatedPart, dealerId, countryCode, branchNo, updatedPart.getBatchNo())
                    .enqueue(new PartCallback(partsCache, listener));
        } else {
            final Toast toast = Toast.makeText(App.appInstance, getResources().getString(R.string.cannotConfirmPart), Toast.LENGTH_SHORT);
            toast.show();
            // Nothing was sent, so no callback will lift the touch block the confirm click set.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the edit item, wires its icon and listener, and shows it only for a Confirmed
        // part. Returning true lets the menu be displayed.
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.edit_item, menu);
        editMenuItem = menu.findItem(R.id.edit);
        setupEditMenu();
        editMenuItem.setVisible(part.getStatus().toLowerCase().equalsIgnoreCase(PartStatus.Confirmed.value().toLowerCase()));
        return true;
    }
}
