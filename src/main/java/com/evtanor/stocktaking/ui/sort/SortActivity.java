package com.evtanor.stocktaking.ui.sort;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.browser.BaseActivity;
import app.core.AppHelper;
import app.sort.SortAdapter;
import app.stocktaking.sort.SortRepository;
import app.util.FontCache;

import com.evtanor.stocktaking.R;
import com.evtanor.stocktaking.data.model.SortItem;
import com.evtanor.stocktaking.data.model.SortParameter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the stored sort items; choosing an order on a row stores it and closes the screen. The
 * status sort is offered only when the parts list shows all parts ("ALL_PARTS").
 */
public class SortActivity extends BaseActivity {

    //sort rows
    public SortAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sort);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(FontCache.styleText(getResources().getString(R.string.sort), "VolvoBroadPro.otf"));

        boolean allParts = getIntent().getBooleanExtra("ALL_PARTS", false);
        List<SortItem> items = new ArrayList<>(AppHelper.filter(SortRepository.getInstance().getSortItems(),
                item -> allParts || item.getIdentifier() != SortParameter.STATUS_IDENTIFIER));
        RecyclerView recycle = findViewById(R.id.sortRecycle);
        recycle.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new SortAdapter(items, this);
        recycle.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        finish();
        //Slide the screen back down
        overridePendingTransition(R.anim.stay, R.anim.slide_down);
    }
}
