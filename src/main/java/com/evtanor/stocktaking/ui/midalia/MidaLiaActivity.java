package com.evtanor.stocktaking.ui.midalia;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.browser.BaseActivity;
import app.midalia.MidaLiaAdapter;
import app.midalia.MidaLiaPresenter;
import app.midalia.MidaLiaRefreshListener;
import app.midalia.MidaLiaStopRefreshRunnable;
import app.midalia.MidaLiaView;
import app.util.FontCache;

import com.evtanor.stocktaking.R;
import com.evtanor.stocktaking.data.model.Part;
import com.evtanor.stocktaking.data.model.PartMidaLia;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists pre-pick records for the part passed as the "SELECTED_PART" extra. That extra is required,
 * since the title reads it without a null check. The adapter holds midaLiaParts itself, so that
 * list must be changed in place.
 */
public class MidaLiaActivity extends BaseActivity implements MidaLiaView {

    //SwipeRefreshLayout
    public SwipeRefreshLayout swipeRefresh;
    //ProgressBar
    public ProgressBar progressBar;
    //RelativeLayout
    public RelativeLayout emptyListLayout;
    //Adapter
    public MidaLiaAdapter adapter;
    //Pre pick parts
    public final List<PartMidaLia> midaLiaParts = new ArrayList<>();
    //info text view
    public TextView infoText;
    //pre pick presenter
    public MidaLiaPresenter presenter;
    //activity main view
    public View rootView;
    //pre pick list
    public RecyclerView recyclerView;

    /**
     * Activity on create
     * @param savedInstanceState - saved instance state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // swipeRefresh must be bound before refreshLayout() is called further down, because that
        // call posts to it.
        super.onCreate(savedInstanceState);

        //Set content view
        setContentView(R.layout.activity_midalia);

        //Recycle pre pick parts
        RecyclerView recycle = findViewById(R.id.midaLiaPartRecycle);
        //progressbar
        progressBar = findViewById(R.id.progressBar);

        //set recycle layout manager
        recycle.setLayoutManager(new LinearLayoutManager(MidaLiaActivity.this, RecyclerView.VERTICAL,false));
        // Fixed size means adapter changes never resize the RecyclerView itself, only its
        // contents.
        recycle.setHasFixedSize(true);
        //recycle adapter
        adapter = new MidaLiaAdapter(midaLiaParts);
        //set recycle adapter
        recycle.setAdapter(adapter);
        recyclerView = recycle;

        //pull to refresh swipe layout
        swipeRefresh = findViewById(R.id.swipeContainer);
        //on pull to refresh listener
        swipeRefresh.setOnRefreshListener(new MidaLiaRefreshListener(this));
        //swipe refresh color scheme
        swipeRefresh.setColorSchemeResources(R.color.colorAccent);
        //Refresh layout
        refreshLayout();

        //Root view
        rootView = getWindow().getDecorView().getRootView();

        //Selected part from intent
        Part selectedPart = (Part) getIntent().getSerializableExtra("SELECTED_PART");

        //Part title
        TextView partTitle = findViewById(R.id.partTitle);
        //Set part title
        partTitle.setText(selectedPart.getPartPrefix() + " " + selectedPart.getPartNo());

        //Set tool bar
        setSupportActionBar(findViewById(R.id.toolbar));
        //Set toolbar title
        getSupportActionBar().setTitle(FontCache.styleText(getResources().getString(R.string.midaLiaDetails), "VolvoBroadPro.otf"));

        //Show progressbar
        progressBar.setVisibility(View.VISIBLE);

        //Empty or not found layout
        emptyListLayout = findViewById(R.id.emptyList);
        //Info text view
        infoText = findViewById(R.id.info);

        //Presenter pre pick
        presenter = new MidaLiaPresenter(this, selectedPart);
        //Fetch pre picks
        presenter.fetchPrePicks();

    }

    /**
     * Refresh layout
     */
    public final void refreshLayout() {
        //launch on view update
        swipeRefresh.post(new MidaLiaStopRefreshRunnable(this));
    }

    /**
     * On back pressed
     */
    @Override
    public void onBackPressed() {
        // Closes the screen; the slide below replaces the default transition.
        finish();
        //Set slide animation
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }
}
