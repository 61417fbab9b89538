package com.evtanor.stocktaking.ui.parts;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.core.AppBootstrap;
import app.stocktaking.sort.SortRepository;
import app.stocktaking.sort.StatusSortToggle;
import app.ui.session.DividerItemDecoration;
import app.ui.session.ItemSpacingDecoration;
import app.browser.BaseActivity;
import app.parts.FilterCheckedListener;
import app.parts.ManualEntryClickListener;
import app.parts.PartsActions;
import app.parts.PartsAdapter;
import app.parts.PartsPresenter;
import app.parts.PartsRefreshListener;
import app.parts.ReloadPartsRunnable;
import app.parts.ScanClickListener;
import app.parts.StopRefreshRunnable;
import app.util.FontCache;
import app.core.AppHelper;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.IconicsDrawable;
import com.evtanor.stocktaking.R;
import com.evtanor.stocktaking.data.model.Batch;
import com.evtanor.stocktaking.data.model.Part;
import com.evtanor.stocktaking.ui.sort.SortActivity;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the parts of the batch passed as the "SELECTED_BATCH" extra. The adapter is given this
 * same parts list, so updates must clear and refill it in place. Replacing the list would leave
 * the adapter showing the old one.
 */
public class PartsActivity extends BaseActivity implements PartsActions {

    //List of shown parts
    public final List<Part> parts = new ArrayList<>();
    //SwipeRefreshLayout
    public SwipeRefreshLayout swipeRefresh;
    //Recycler adapter
    public PartsAdapter adapter;
    //progressbar
    public ProgressBar progressBar;
    //view for empty or no result found
    public RelativeLayout emptyListLayout;
    //toggle all parts switch
    public SwitchMaterial allPartsSwitch;
    //presenter
    public PartsPresenter presenter;
    //general info text view
    public TextView infoText;
    //search view
    public SearchView searchView;
    //view for snackbars
    public View rootView;

    /**
     * Activity on create
     * @param savedInstanceState - savedInstance instance state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.activity_parts);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The extra is required. Without it batch is null and the title line below throws.
        Batch batch = (Batch) getIntent().getSerializableExtra("SELECTED_BATCH");

        //set action bar
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null here only because a toolbar was installed on the line
        // above.
        getSupportActionBar().setTitle(FontCache.styleText(batch.getBatchNo(), "VolvoBroadPro.otf"));

        //pull to refresh swipe layout
        swipeRefresh = findViewById(R.id.swipeContainer);
        //on pull to refresh listener
        swipeRefresh.setOnRefreshListener(new PartsRefreshListener(this));
        //swipe refresh color scheme
        swipeRefresh.setColorSchemeResources(R.color.colorAccent);

        // Manual entry fab
        View manualFab = findViewById(R.id.fab_manual_entry);
        //add on click listener
        manualFab.setOnClickListener(new ManualEntryClickListener(this));

        // Scan fab
        View scanFab = findViewById(R.id.fab_scan);
        //add on click listener
        scanFab.setOnClickListener(new ScanClickListener(this));

        //stop refresh hide spinner
        refreshLayout();

        //get recycle
        RecyclerView recycle = findViewById(R.id.partRecycle);
        //set recycle with fixed size
        recycle.setHasFixedSize(true);
        //item spacing
        recycle.addItemDecoration(new ItemSpacingDecoration(2));
        //list divider items
        recycle.addItemDecoration(new DividerItemDecoration(this, R.drawable.divider_recycler));
        //set recycle layout manager
        recycle.setLayoutManager(new LinearLayoutManager(PartsActivity.this, RecyclerView.VERTICAL,false));
        //recycle adapter
        adapter = new PartsAdapter(parts, this);
        //set recycle adapter
        recycle.setAdapter(adapter);

        //Switch show all parts
        allPartsSwitch = findViewById(R.id.allPartsSwitch);
        // The switch must be bound before isAllPartsChecked() is called just below, or that call
        // throws.
        allPartsSwitch.setOnCheckedChangeListener(new FilterCheckedListener(this));

        //Clear sort when not all parts are shown
        SortRepository.getInstance();
        if(!isAllPartsChecked()) {
            AppBootstrap.getInstance();
            Realm.getDefaultInstance().executeTransaction(StatusSortToggle.instance);
        }

        //Total lines
        TextView totalLines = findViewById(R.id.totalLines);
        //Create date
        TextView creationDate = findViewById(R.id.batchCreationDate);
        //Set default data
        totalLines.setText(Integer.toString(batch.getTotalLines()));
        creationDate.setText(batch.getCreationDate());

        //progressbar
        progressBar = findViewById(R.id.progressBar);

        //Get root view
        rootView = getWindow().getDecorView().getRootView();

        //Create presenter
        presenter = new PartsPresenter(this, batch.getBatchNo());
        //Show loading bar
        progressBar.setVisibility(View.VISIBLE);
        //Empty or not found layout
        emptyListLayout = findViewById(R.id.emptyList);
        //info text
        infoText = findViewById(R.id.info);
        //Fetch all the parts
        presenter.fetchParts();
    }

    /**
     * Get searched parts
     * @param parts search parts
     */
    public final void updateParts(List<Part> parts) {
        // A null result is treated as an empty list, so the empty view and the clear below still
        // run. An empty result reads presenter.parts to choose the message: no fetched parts means
        // the batch itself is empty, otherwise the search or filter matched nothing.
        if(parts == null) {
            parts = new ArrayList<>();
        }

        //if no results or empty parts
        if(parts.isEmpty()) {
            //Show info text
            emptyListLayout.setVisibility(View.VISIBLE);
            //Batch with no parts
            int size = presenter.parts != null? presenter.parts.size() : 0;
            //batch empty
            infoText.setText(size == 0? getResources().getString(R.string.emptyParts) :
                    getResources().getString(R.string.emptyPartsMatchingCriteria));
        } else {
            // INVISIBLE, not GONE, so the empty layout keeps its space while hidden.
            emptyListLayout.setVisibility(View.INVISIBLE);
        }

        //clear old parts
        this.parts.clear();

        //add new parts
        this.parts.addAll(parts);

        //stop refresh hide spinner
        refreshLayout();

        //refresh adapter
        rootView.post(new ReloadPartsRunnable(this));
    }

    /**
     * On activity start
     */
    @Override
    public void onStart() {
        // Each return to the screen searches again with the current switch state and query, unless
        // a fetch is still loading. searchView is null until the options menu is created, so the
        // first search may pass a null query.
        super.onStart();
        //if not loading
        if(!presenter.loading) {
            //search parts
            presenter.search(isAllPartsChecked(), searchView != null?
                    searchView.getQuery().toString() : null);
        }
    }

    /**
     * Stop refresh layout
     */
    public final void refreshLayout() {
        //launch on view update
        swipeRefresh.post(new StopRefreshRunnable(this));
    }

    /**
     * Check if all parts are checked
     * @return true if all parts are checked
     */
    public boolean isAllPartsChecked() {
        // Valid only after onCreate has bound the switch.
        return allPartsSwitch.isChecked();
    }

    /**
     * On activity result
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //if a part was updated
        if(requestCode == 999 && resultCode == Activity.RESULT_OK) {
            // Only request code 999 together with RESULT_OK shows the message. A cancelled or any
            // other result shows nothing.
            AppHelper.showSuccess(rootView,getResources().getString(R.string.partUpdatedWithSuccess),
                    Snackbar.LENGTH_SHORT);
        }
    }

    /**
     * Activity main menu items
     * @param menu - menu items
     * @return true when items are created
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        //menu items
        getMenuInflater().inflate(R.menu.main_items, menu);
        //search menu item
        MenuItem searchItem = menu.findItem(R.id.search);
        //Icon drawable
        IconicsDrawable drawable = new IconicsDrawable(PartsActivity.this);
        //Font search icon
        drawable.icon(FontAwesome.Icon.faw_search);
        //icon size
        drawable.sizeDp(20);
        //icon color
        drawable.color(Color.WHITE);
        //add menu icon
        searchItem.setIcon(drawable);
        //get search
        searchView = (SearchView) searchItem.getActionView();
        //set hint
        searchView.setQueryHint(getResources().getString(R.string.partsHint));
        //Listener when the query changes
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            //Search parts with the query
            @Override
            public boolean onQueryTextChange(String query) {
                //Search parts
                presenter.search(isAllPartsChecked(), query);
                return true;
            }

            //Nothing to do here
            @Override
            public boolean onQueryTextSubmit(String newText) {
                return true;
            }
        });

        //menu option
        MenuItem sortItem = menu.findItem(R.id.sort);
        //Sort font
        IconicsDrawable sort = new IconicsDrawable(PartsActivity.this);
        //icon sort
        sort.icon(FontAwesome.Icon.faw_sort);
        //icon size
        sort.sizeDp(20);
        //icon color
        sort.color(Color.WHITE);
        //apply to menu icon
        sortItem.setIcon(sort);
        // Returning true is what makes Android display the inflated menu.
        return true;
    }

    /**
     * When user selects an item from menu options
     * @param item menu item
     * @return true if the selection is correct
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.search: //Search
                // The search item's action view takes the input itself, so the click only needs to
                // be consumed here.
                return true;
            case R.id.sort: //Sort
                //Open to sort with parameter all parts
                Intent intent = new Intent(PartsActivity.this, SortActivity.class);
                //Put all parts checked
                intent.putExtra("ALL_PARTS", isAllPartsChecked());
                //Open sort activity
                startActivity(intent);
                //Animation
                overridePendingTransition(R.anim.slide_up, R.anim.stay);
                //Handled
                return true;
        }
        //Return if not handled
        return super.onOptionsItemSelected(item);
    }

    /**
     * On back pressed
     */
    @Override
    public void onBackPressed() {
        // Closes the screen; the slide animation applies to the transition that follows.
        finish();
        //Set slide animation
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }
}
