/*
 * Shows a paged list of blog posts or shop products for one term or author, opened either from a
 * deep link or from intent extras, with sorting and, for shop content, stock and price filters.
 * onCreate fills the query fields from the link path or the extras and then calls fetchPage(1),
 * which queues a Volley POST whose response and error listeners receive the page number.
 * bindArchiveList rebuilds the adapter from archiveItems and attaches a Paginate helper whose
 * scroll listener asks for further pages. The page, request and filter fields are shared with the
 * request and listener classes, which all receive this activity, and resetPagination restarts
 * loading from page 1.
 */
package com.sytelor.app.soorin.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import shared.store.app.common.adapter.ArchiveAdapter;
import shared.store.app.common.model.ArchiveItem;

import com.android.volley.Request;
import com.sytelor.app.soorin.utils.General;
import com.sytelor.app.soorin.utils.PriceTextWatcher;

import ir.jozveban.market.R;

import java.util.ArrayList;
import java.util.List;

public class ArchiveActivity extends BaseActivity {

    /**
     * postType, taxonomy and termSlug name what to list; authorId is set only when the intent
     * carries author_id; isWoo selects shop products over blog posts and also switches on the
     * stock and price filters.
     */
    String postType, taxonomy, termName, authorId;
    String termSlug = "";
    boolean isWoo = false;

    RecyclerView archiveRecycler;
    List<ArchiveItem> archiveItems;
    ArchiveAdapter archiveAdapter;

    Spinner sortSpinner;
    CheckBox inStockCheckBox;
    TextView priceFilterToggle;
    ImageView priceFilterDot;
    LinearLayout priceFilterLayout, priceFilterSettings;
    TextView noPostView;
    /**
     * Search, filter and sort state start empty, with sort key "default", the key of the first
     * spinner option.
     */
    String searchQuery = "";
    String filterValue = "";
    String sortOrder = "default";
    String sortSelection = null;
    boolean isFiltering = false;
    String minPrice = "", maxPrice = "";

    /**
     * page is the next page number to request, isRequesting marks a request in flight, and
     * reachedEnd marks that no more pages exist; resetPagination clears reachedEnd.
     */
    int page = 1;
    boolean isRequesting = false;
    boolean reachedEnd = false;
    com.paginate.Paginate paginator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.archive_activity);

        noPostView = findViewById(R.id.no_post_avail);
        archiveRecycler = findViewById(R.id.recyclerArchive);
        inStockCheckBox = findViewById(R.id.checkBoxInStock);
        sortSpinner = findViewById(R.id.spinner_sort);
        priceFilterToggle = findViewById(R.id.tv_price_filter);
        priceFilterDot = findViewById(R.id.dot_price_filter);
        priceFilterLayout = findViewById(R.id.price_filter_ll);
        priceFilterSettings = findViewById(R.id.price_filter_settings_ll);


        final EditText fromPrice = findViewById(R.id.from_price_et);
        final EditText toPrice = findViewById(R.id.to_price_et);

        fromPrice.addTextChangedListener(new PriceTextWatcher(fromPrice));
        toPrice.addTextChangedListener(new PriceTextWatcher(toPrice));

        try {
            if (getIntent().getData() != null && getIntent().getData().getPath() != null) {

                // Deep link path: /postType/taxonomy/blog-or-shop/termSlug
                String path = getIntent().getData().getPath();
                try {
                    // Example: path "/product/product_cat/shop/shoes" splits into five pieces,
                    // where index 0 is the text before the first slash; a fourth segment other
                    // than "blog" means shop content. A path with fewer than five segments throws,
                    // and the catch overwrites any partial values with blog posts in "category"
                    // and no term.
                    String[] parts = path.split("/");
                    postType = parts[1];
                    taxonomy = parts[2];
                    isWoo = !parts[3].equalsIgnoreCase("blog");
                    termSlug = parts[4];
                } catch (Exception e) {
                    postType = "post";
                    taxonomy = "category";
                    termSlug = "";
                    isWoo = false;
                }

                if (isWoo)
                    noPostView.setText(getString(R.string.no_product_available_here));
                else
                    noPostView.setText(getString(R.string.no_post_available_here));

                // A deep link carries no term name, so the toolbar shows the generic archive
                // title.
                termName = getString(R.string.archive_text);

                setToolbarTitle(ArchiveActivity.this, termName);
                setupToolbar();

                fetchPage(page);
            } else {
                // Without a deep link the caller must supply extras; any exception here is caught
                // by the outer catch before fetchPage runs, while the filter setup and sort
                // spinner below still run.
                termSlug = getIntent().getExtras().getString("term_slug");
                postType = getIntent().getExtras().getString("post_type");
                taxonomy = getIntent().getExtras().getString("taxonomy");
                isWoo = getIntent().getExtras().getBoolean("isWoo");
                // author_id is read with get(...).toString(), so it works whether the extra was
                // stored as a number or as text; otherwise authorId stays null.
                if (getIntent().getExtras().get("author_id") != null) {
                    authorId = getIntent().getExtras().get("author_id").toString();
                }

                if (isWoo)
                    noPostView.setText(getString(R.string.no_product_available_here));
                else
                    noPostView.setText(getString(R.string.no_post_available_here));

                termName = getIntent().getExtras().getString("term_name");

                setToolbarTitle(ArchiveActivity.this, termName);
                setupToolbar();

                fetchPage(page);
            }
        } catch (Exception e) {
        }

        // The stock and price filters are shown only for shop content; for posts the checkbox is
        // INVISIBLE and disabled, keeping its layout space, while the whole price block is GONE.
        if (isWoo) {
            inStockCheckBox.setVisibility(View.VISIBLE);
            inStockCheckBox.setOnCheckedChangeListener(new InStockCheckListener(this));
            priceFilterLayout.setVisibility(View.VISIBLE);

            // The price filter starts collapsed, with "+" meaning expand; expandPriceFilter and
            // collapsePriceFilter swap the sign and the toggle's click listener.
            priceFilterToggle.setText("+ " + getString(R.string.price_filter_plus));
            priceFilterDot.setVisibility(View.GONE);
            priceFilterSettings.setVisibility(View.GONE);
            priceFilterToggle.setOnClickListener(new PriceFilterToggleListener(this));
        } else {
            priceFilterLayout.setVisibility(View.GONE);
            inStockCheckBox.setVisibility(View.INVISIBLE);
            inStockCheckBox.setEnabled(false);
        }

        setupSortSpinner();
    }

    /**
     * Builds the spinner labels and a parallel list of label and key pairs in the same order, so
     * spinner position n maps to sortOptions.get(n); position 0 is the "default" placeholder, and
     * shop content adds the two price sorts at positions 3 and 4.
     */
    private void setupSortSpinner() {
        List<String[]> sortOptions = new ArrayList<>();
        List<String> sortLabels = new ArrayList<>();

        sortLabels.add(getString(R.string.sort_options));
        sortLabels.add(getString(R.string.sort_by_date_desc));
        sortLabels.add(getString(R.string.sort_by_date));

        sortOptions.add(new String[]{getString(R.string.sort_options),
                "default"});
        sortOptions.add(new String[]{getString(R.string.sort_by_date_desc),
                "date_desc"});
        sortOptions.add(new String[]{getString(R.string.sort_by_date),
                "date_asc"});

        if (isWoo) {
            sortOptions.add(new String[]{getString(R.string.sort_by_low_price),
                    "cheap"});
            sortOptions.add(new String[]{getString(R.string.sort_by_high_price),
                    "expensive"});
            sortLabels.add(getString(R.string.sort_by_low_price));
            sortLabels.add(getString(R.string.sort_by_high_price));
        }

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(ArchiveActivity.this, R.layout.simple_small_spinner_item, sortLabels);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.simple_small_spinner_drop_item);
        sortSpinner.setAdapter(spinnerArrayAdapter);
        sortSpinner.setOnItemSelectedListener(new SortSelectionListener(this, sortOptions));
    }

    /**
     * Replaces any adapter and builds a new paginator from the current archiveItems, which must be
     * set before this call; threshold 1 asks for the next page when the list is within one item of
     * its end, and a loading row is shown at the bottom.
     */
    final void bindArchiveList() {
        if (archiveRecycler.getAdapter() != null) {
            archiveRecycler.setAdapter(null);
        }
        archiveAdapter = new ArchiveAdapter(ArchiveActivity.this, archiveItems, isWoo);
        archiveRecycler.setLayoutManager(new LinearLayoutManager(ArchiveActivity.this, RecyclerView.VERTICAL, false));
        archiveRecycler.setAdapter(archiveAdapter);

        paginator = com.paginate.Paginate.with(archiveRecycler, new EndlessScrollListener(this))
                .setLoadingTriggerThreshold(1)
                .addLoadingListItem(true)
                .build();

        // An empty list unbinds the paginator, so no further pages are requested, and swaps the
        // list for the no-content text.
        if (archiveItems.size() == 0) {
            paginator.unbind();
            if (archiveAdapter.getItemCount() == 0) {
                archiveRecycler.setVisibility(View.GONE);
            }
            archiveRecycler.setVisibility(View.GONE);
            noPostView.setVisibility(View.VISIBLE);

        } else {
            archiveRecycler.setVisibility(View.VISIBLE);
            noPostView.setVisibility(View.GONE);
        }
    }

    /**
     * Only page 1 shows the full loading view; later pages rely on the paginator's loading row.
     * The page number is handed to the request and both listeners, so each callback knows which
     * page it answers.
     */
    public void fetchPage(int pageNo) {
        if (pageNo == 1)
            showLoading();
        isRequesting = true;
        ArchiveRequest postsData = new ArchiveRequest(this, Request.Method.POST, General.getInstance().getApiUrl(), new ArchiveResponseListener(this, pageNo), new ArchiveErrorListener(this, pageNo), pageNo);
        // Caching is off, so each page is fetched fresh from the API.
        postsData.setShouldCache(false);
        General.getInstance().addToRequestQueue(postsData);
    }

    /**
     * Re-enables loading on an existing paginator and clears reachedEnd before requesting page 1
     * again; with no paginator yet, only the page counter is reset.
     */
    final void resetPagination() {
        if (paginator != null) {
            paginator.setHasMoreDataToLoad(true);
            reachedEnd = false;
        }

        page = 1;
        fetchPage(page);
    }

    /**
     * Opens the price settings and rewires the toggle to collapse; the apply and clear cards get
     * new listeners holding both price fields each time the panel opens, replacing the earlier
     * ones.
     */
    final void expandPriceFilter() {
        priceFilterToggle.setText("- " + getString(R.string.price_filter_plus));
        priceFilterSettings.setVisibility(View.VISIBLE);
        priceFilterToggle.setOnClickListener(null);
        priceFilterToggle.setOnClickListener(new CollapsePriceFilterListener(this));

        final EditText fromPrice = findViewById(R.id.from_price_et);
        final EditText toPrice = findViewById(R.id.to_price_et);

        findViewById(R.id.filter_card).setOnClickListener(new ApplyPriceFilterListener(this, fromPrice, toPrice));

        findViewById(R.id.clear_card).setOnClickListener(new ClearPriceFilterListener(this, fromPrice, toPrice));
    }

    /**
     * Hides the settings and rewires the toggle to expand; prices already typed stay in the
     * fields.
     */
    final void collapsePriceFilter() {
        priceFilterToggle.setText("+ " + getString(R.string.price_filter_plus));
        priceFilterSettings.setVisibility(View.GONE);
        priceFilterToggle.setOnClickListener(null);
        priceFilterToggle.setOnClickListener(new ExpandPriceFilterListener(this));
    }
}
