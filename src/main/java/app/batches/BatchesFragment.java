/*
 * Shows the stock-taking batches in a RecyclerView and loads batches and mobile parameters for the
 * current country, dealer and branch when its view is built. The options menu lets the user search
 * and flip the sort order. onCreateView builds the binding, finds the swipe layout outside the
 * fragment, wires the adapter to the shared batches list and subscribes to both network requests
 * merged into one stream. showBatches later refills that list in place and sets the empty-state
 * message. The sort item re-sorts the presenter's visibleBatches, sends them back through
 * showBatches and swaps its own icon to match.
 */
package app.batches;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.IIcon;
import com.evtanor.stocktaking.App;
import com.evtanor.stocktaking.R;
import com.evtanor.stocktaking.data.model.Batch;

import app.ui.binding.ListScreenBinding;
import app.core.AppHelper;
import app.network.ApiClient;
import app.network.batch.BatchStore;
import app.stocktaking.loader.StockTakingSubscriber;
import app.network.parameters.ParametersStore;
import app.ui.session.DividerItemDecoration;
import app.ui.session.ItemSpacingDecoration;
import app.sort.OrderType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import rx.Observable;
import rx.schedulers.Schedulers;

public class BatchesFragment extends Fragment implements BatchListener {

    public ListScreenBinding binding;
    public BatchesState presenter;
    /**
     * Handed to BatchAdapter in onCreateView, so it is only refilled in place and never
     * reassigned; that is how the adapter sees new rows.
     */
    public final List<Batch> batches = new ArrayList<>();
    public BatchAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Current sort direction, reset to ASCENDING on each onCreateView and flipped by each tap on
     * the sort menu item.
     */
    public OrderType sortOrder;
    /**
     * Kept from onCreateOptionsMenu so onOptionsItemSelected can swap its icon after each toggle.
     */
    public MenuItem sortMenuItem;

    /**
     * Sets a 20dp white icon on a menu item.
     */
    public final void setMenuIcon(IIcon fontKey, MenuItem menuItem) {
        IconicsDrawable drawable = new IconicsDrawable(App.appInstance.appContext);
        drawable.icon(fontKey);
        drawable.sizeDp(20);
        drawable.color(Color.WHITE);
        menuItem.setIcon(drawable);
    }

    /**
     * Hides the progress bar, copies the rows into the adapter's list and posts both the spinner
     * stop and the list reload. An empty list shows a message that tells no batches at all apart
     * from none matching. If presenter.allBatches holds 5 and a search leaves 0, the text is
     * emptyBatchesMatchingCriteria; if allBatches is null or empty, it is emptyBatches. It reads
     * presenter, so it must not run before onCreateView.
     */
    public void showBatches(List<Batch> batches, OrderType orderType) {
        if (batches == null) {
            batches = new ArrayList<>();
        }
        if (!batches.isEmpty()) {
            binding.innerLayout.setVisibility(View.INVISIBLE);
        } else {
            binding.innerLayout.setVisibility(View.VISIBLE);
            List<Batch> list = presenter.allBatches;
            int batchCount = list != null ? list.size() : 0;
            TextView textView = binding.label;
            int stringId = batchCount == 0 ? R.string.emptyBatches : R.string.emptyBatchesMatchingCriteria;
            textView.setText(getResources().getString(stringId));
        }
        binding.progressBar.setVisibility(View.INVISIBLE);
        // The list is cleared and refilled rather than assigned, because the adapter holds this
        // same list instance.
        this.batches.clear();
        this.batches.addAll(batches);
        postRefresh();
        // Posted to the root view, so ReloadBatchesRunnable runs on the UI thread after this
        // method returns and the list above is already filled.
        binding.root.post(new ReloadBatchesRunnable(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are never
        // called, so the search and sort items would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.main_items, menu);
        MenuItem searchMenuItem = menu.findItem(R.id.search);
        setMenuIcon(FontAwesome.Icon.faw_search, searchMenuItem);
        // The action view is the androidx SearchView from the menu layout, and each query change
        // goes to BatchSearchListener.
        SearchView searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setQueryHint(getResources().getString(R.string.batchNumberWithDots));
        searchView.setOnQueryTextListener(new BatchSearchListener(this));
        // The icon starts as ascending to match sortOrder as onCreateView sets it.
        sortMenuItem = menu.findItem(R.id.sort);
        setMenuIcon(FontAwesome.Icon.faw_sort_amount_asc, sortMenuItem);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        sortOrder = OrderType.ASCENDING;
        View view = layoutInflater.inflate(R.layout.fragment_batches, null, false);
        // i always holds the ID being checked, so the exception at the end names the first view
        // that was not found.
        int i = R.id.backgroundImage;
        ImageView backgroundImage = view.findViewById(R.id.backgroundImage);
        if (backgroundImage != null) {
            i = R.id.batchRecycle;
            RecyclerView batchRecycle = view.findViewById(R.id.batchRecycle);
            if (batchRecycle != null) {
                i = R.id.emptyList;
                RelativeLayout emptyList = view.findViewById(R.id.emptyList);
                if (emptyList != null) {
                    i = R.id.info;
                    TextView info = view.findViewById(R.id.info);
                    if (info != null) {
                        i = R.id.progressBar;
                        ProgressBar progressBar = view.findViewById(R.id.progressBar);
                        if (progressBar != null) {
                            binding = new ListScreenBinding((RelativeLayout) view, backgroundImage, batchRecycle, emptyList, info, progressBar);
                            // The swipe layout sits outside this fragment and is looked up from
                            // the container's grandparent. The container must be nested two levels
                            // inside a layout that holds swipeContainer, or this throws
                            // NullPointerException.
                            swipeRefresh = (SwipeRefreshLayout) ((ViewGroup) viewGroup.getParent().getParent()).findViewById(R.id.swipeContainer);
                            swipeRefresh.setOnRefreshListener(new RefreshListener(this));
                            swipeRefresh.setColorSchemeResources(R.color.colorAccent);
                            // This comes after swipeRefresh is assigned, since postRefresh posts
                            // to it.
                            postRefresh();
                            binding.recyclerView.setHasFixedSize(true);
                            binding.recyclerView.addItemDecoration(new ItemSpacingDecoration(2));
                            binding.recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), R.drawable.divider_recycler));
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                            binding.recyclerView.setLayoutManager(layoutManager);
                            // The adapter is given the batches field itself, which showBatches
                            // refills.
                            adapter = new BatchAdapter(this, batches, getActivity());
                            binding.recyclerView.setAdapter(adapter);
                            // Created before the requests start, because the callback built from
                            // it and showBatches both read it.
                            presenter = new BatchesState(this);
                            binding.progressBar.setVisibility(View.VISIBLE);
                            BatchesState batchesState = presenter;
                            // Flags the load as running; the progress bar just made visible stays
                            // up until showBatches hides it.
                            batchesState.loading = true;
                            // Lazily create the shared batch store
                            if (BatchStore.instance == null) {
                                BatchStore createdStore;
                                synchronized (BatchStore.class) {
                                    // Checked again under the lock so two threads that both pass
                                    // the first check still create only one store.
                                    if (BatchStore.instance == null) {
                                        BatchStore.instance = new BatchStore();
                                    }
                                    createdStore = BatchStore.instance;
                                }
                                BatchStore.instance = createdStore;
                            }
                            BatchStore batchStore = BatchStore.instance;
                            BatchesCallbackBase batchesCallbackBase = new BatchesCallbackBase(batchesState);
                            Objects.requireNonNull(batchStore);
                            // The same country code, dealer and branch number feed both requests.
                            String countryCode = AppHelper.getCountryCode();
                            String dealerId = AppHelper.getDealerId();
                            int branchNo = AppHelper.getBranchNo();
                            // Runs on the io scheduler; flatMap(Observable::just) re-emits each
                            // item unchanged.
                            Observable batchesObservable = ApiClient.getInstance().service
                                    .getBatchesFromServerObservable(countryCode, dealerId, branchNo)
                                    .flatMap(Observable::just).subscribeOn(Schedulers.io());
                            // Lazily create the shared parameters store
                            if (ParametersStore.instance == null) {
                                ParametersStore createdParametersStore;
                                synchronized (ParametersStore.class) {
                                    if (ParametersStore.instance == null) {
                                        ParametersStore.instance = new ParametersStore();
                                    }
                                    createdParametersStore = ParametersStore.instance;
                                }
                                ParametersStore.instance = createdParametersStore;
                            }
                            // The parameters request takes the same three values as the batches
                            // request, plus "mobile" as its last argument.
                            Observable parametersObservable = ParametersStore.instance.repository.service
                                    .getParameters(countryCode, dealerId, branchNo, "mobile")
                                    .flatMap(Observable::just).subscribeOn(Schedulers.io());
                            // arrayList starts empty and goes to StockTakingSubscriber. merge
                            // interleaves items from both requests as they arrive, so the
                            // subscriber may see batches and parameters in either order.
                            ArrayList arrayList = new ArrayList<>();

                            // Merge both requests and subscribe to the result
                            Observable.merge(batchesObservable, parametersObservable)
                                    .subscribe(new StockTakingSubscriber(batchStore, arrayList, batchesCallbackBase));
                            return binding.root;
                        }
                    }
                }
            }
        }
        // Reached only when a findViewById above returned null; i holds the ID of that view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // The search item's SearchView handles input itself, so the click is simply consumed here.
        if (itemId == R.id.search) {
            return true;
        }
        // Each tap flips the order. From ASCENDING, visibleBatches is sorted in place with
        // BatchNoDescendingComparator.DESCENDING and shown, and the icon becomes
        // faw_sort_amount_desc; the next tap reverses all three. A null or empty list skips the
        // sort but still goes through showBatches, which then shows an empty message.
        if (itemId == R.id.sort) {
            FontAwesome.Icon sortIcon;
            if (sortOrder == OrderType.ASCENDING) {
                sortOrder = OrderType.DESCENDING;
                BatchesState batchesState = presenter;
                List<Batch> visibleBatches = batchesState.visibleBatches;
                if (visibleBatches != null && !visibleBatches.isEmpty()) {
                    Collections.sort(batchesState.visibleBatches, BatchNoDescendingComparator.DESCENDING);
                }
                ((BatchesFragment) batchesState.fragment).showBatches(batchesState.visibleBatches, OrderType.DESCENDING);
                sortIcon = FontAwesome.Icon.faw_sort_amount_desc;
            } else {
                sortOrder = OrderType.ASCENDING;
                BatchesState batchesState = presenter;
                List<Batch> visibleBatches = batchesState.visibleBatches;
                if (visibleBatches != null && !visibleBatches.isEmpty()) {
                    Collections.sort(batchesState.visibleBatches, BatchNoAscendingComparator.ASCENDING);
                }
                ((BatchesFragment) batchesState.fragment).showBatches(batchesState.visibleBatches, OrderType.ASCENDING);
                sortIcon = FontAwesome.Icon.faw_sort_amount_asc;
            }
            // sortMenuItem is set in onCreateOptionsMenu, which runs before any item can be
            // selected.
            setMenuIcon(sortIcon, sortMenuItem);
            return true;
        }
        // Other items return false so normal menu handling, such as the host activity's, can take
        // them.
        return false;
    }

    /**
     * Posts StopRefreshRunnable to the swipe layout so it runs on the UI thread; swipeRefresh must
     * already be set by onCreateView.
     */
    public final void postRefresh() {
        swipeRefresh.post(new StopRefreshRunnable(this));
    }
}
