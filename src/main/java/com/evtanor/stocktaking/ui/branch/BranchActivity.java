package com.evtanor.stocktaking.ui.branch;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.browser.BaseActivity;
import app.ui.branch.BranchAdapter;
import app.ui.branch.BranchListener;
import app.ui.branch.BranchMenuClickListener;
import app.ui.branch.BranchPresenter;
import app.ui.branch.BranchRefreshListener;
import app.ui.branch.SetRefreshingRunnable;
import app.util.FontCache;

import com.evtanor.stocktaking.R;
import com.evtanor.stocktaking.data.model.Branch;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the dealer's branches: those the dealer screen passes as the "BRANCHES" extra, or, when
 * opened from the main screen, those loaded through the presenter. The adapter holds branches
 * itself, so that list is changed in place.
 */
public class BranchActivity extends BaseActivity implements BranchListener {

    //Branches shown
    public final List<Branch> branches = new ArrayList<>();
    //SwipeRefreshLayout
    public SwipeRefreshLayout swipeRefresh;
    //Recycler adapter
    public BranchAdapter adapter;
    //progressbar
    public ProgressBar progressBar;
    //view for an empty list
    public View emptyContainer;
    //empty list message
    public TextView messageText;
    //view for snackbars
    public View root;
    //presenter
    public BranchPresenter presenter;
    //screen that opened this one
    public int previousActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branch);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(FontCache.styleText(getResources().getString(R.string.branches), "VolvoBroadPro.otf"));
        previousActivity = getIntent().getIntExtra("PREVIOUS_ACTIVITY", 0);

        root = getWindow().getDecorView().getRootView();
        progressBar = findViewById(R.id.progressBar);
        emptyContainer = findViewById(R.id.emptyList);
        messageText = findViewById(R.id.info);
        swipeRefresh = findViewById(R.id.swipeContainer);
        swipeRefresh.setOnRefreshListener(new BranchRefreshListener(this));
        swipeRefresh.setColorSchemeResources(R.color.colorAccent);

        RecyclerView recycle = findViewById(R.id.branchRecycle);
        recycle.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new BranchAdapter(branches, this);
        recycle.setAdapter(adapter);

        presenter = new BranchPresenter(this);
        List<Branch> passed = (List<Branch>) getIntent().getSerializableExtra("BRANCHES");
        if (passed != null) {
            branches.addAll(passed);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            presenter.loadBranches();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.branch_items, menu);
        menu.findItem(R.id.close).setOnMenuItemClickListener(new BranchMenuClickListener(this));
        return true;
    }

    /**
     * The close item: leaves the branch list as Back does.
     */
    public void handleMenuClick() {
        onBackPressed();
    }

    /**
     * Redraws the list after a load.
     */
    @Override
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    public void setRefreshing(boolean refreshing) {
        swipeRefresh.post(new SetRefreshingRunnable(this, refreshing));
    }

    @Override
    public void onBackPressed() {
        finish();
        // Opened from the main screen it slides down, from the dealer screen back to the side.
        if (previousActivity == 3) {
            overridePendingTransition(R.anim.stay, R.anim.slide_down);
        } else {
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        }
    }
}
