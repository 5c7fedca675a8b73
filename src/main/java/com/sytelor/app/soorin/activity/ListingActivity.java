/*
 * Lists shop products or posts with search, category, sort, stock and price filters, and loads the
 * results page by page from the server. onCreate chooses shop or post mode from the launching
 * intent, reads an optional search text or category from its extras, sets up the filter views for
 * that mode and requests page 1. Separate listener classes receive the activity and call back into
 * its package-level fields and methods. loadProducts sends a ProductsRequest whose listeners get
 * the page index. refreshList rebuilds the adapter and paginator from products. setCategories and
 * filterByCategory change termSlug before a new load.
 */
package com.sytelor.app.soorin.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.sytelor.app.soorin.utils.General;
import com.sytelor.app.soorin.utils.PriceTextWatcher;

import ir.jozveban.market.R;

import shared.store.app.common.adapter.ArchiveAdapter;
import app.register.FilterDialog;
import shared.store.app.common.model.ArchiveItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ListingActivity extends BaseActivity {

    /**
     * Page number for the next request; filterByCategory resets it to 1.
     */
    int page = 1;
    /**
     * Set to true each time a request is sent; this class never clears it.
     */
    boolean loading = false;
    /**
     * Cleared when page 1 is requested and each time the list is rebuilt.
     */
    boolean reachedEnd = false;
    String searchText = null;
    RecyclerView archiveList;
    ArchiveAdapter listAdapter;
    com.paginate.Paginate paginator;
    TextView noPostText;
    ImageView searchButton;
    EditText searchField;

    CardView catFilterCard;
    /**
     * termSlug holds the active category filter as one slug or a comma-separated list, and null
     * means no category. shopId, shopKey and shopTitle come from the session entry for the chosen
     * mode.
     */
    String termSlug, shopId, shopTitle, shopKey;
    boolean isShop = false;
    /**
     * Selected category slugs passed to FilterDialog; showFilterDialog casts this to ArrayList, so
     * any list assigned here must be one.
     */
    List<String> termSlugs;

    String sortOrder = "default";
    String sortValue = null;
    CheckBox inStockCheck;
    ImageView priceDot;
    TextView priceFilterText;
    LinearLayout priceSettingsLayout, priceFilterLayout;
    JSONArray filterOptions;
    String minPriceText = "";
    String maxPriceText = "";
    /**
     * Items shown by refreshList; it must be non-null before that call.
     */
    List<ArchiveItem> products;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainLayout(R.layout.shop_activity);

        noPostText = findViewById(R.id.no_post_avail);
        archiveList = findViewById(R.id.recyclerArchive);
        searchButton = findViewById(R.id.search_btn);
        searchField = findViewById(R.id.search_et);
        catFilterCard = findViewById(R.id.cat_filter_card);
        inStockCheck = findViewById(R.id.checkBoxInStock);
        priceFilterText = findViewById(R.id.tv_price_filter);
        priceDot = findViewById(R.id.dot_price_filter);
        priceFilterLayout = findViewById(R.id.price_filter_ll);
        priceSettingsLayout = findViewById(R.id.price_filter_settings_ll);
        EditText priceFromField = findViewById(R.id.from_price_et);
        EditText priceToField = findViewById(R.id.to_price_et);
        // Each price field gets its own watcher bound to that field.
        priceFromField.addTextChangedListener(new PriceTextWatcher(priceFromField));
        priceToField.addTextChangedListener(new PriceTextWatcher(priceToField));

        // A data URI with the sr_shop scheme opens shop mode, and any other data URI opens post
        // mode; without data, the isWoo extra decides.
        if (getIntent() != null && getIntent().getData() != null && getIntent().getData().getScheme().equalsIgnoreCase("sr_shop")) {
            termSlug = null;
            shopId = session.getShopId();
            shopKey = session.getShopKey();
            isShop = true;
            shopTitle = session.getShopTitle();
        }else if (getIntent()!= null && getIntent().getData() != null) {
            termSlug = null;
            shopId = session.getPostId();
            shopKey = session.getPostKey();
            isShop = false;
            shopTitle = session.getPostTitle();
        }else {
            try {
                // Only an isWoo extra whose text is exactly "false" selects post mode. Missing
                // extras or any other value select shop mode, and an exception falls back to post
                // mode.
                if (getIntent().getExtras() != null && getIntent().getExtras().get("isWoo") != null && getIntent().getExtras().get("isWoo").toString().equals("false")) {
                    termSlug = null;
                    shopId = session.getPostId();
                    shopKey = session.getPostKey();
                    isShop = false;
                    shopTitle = session.getPostTitle();
                } else {
                    termSlug = null;
                    shopId = session.getShopId();
                    shopKey = session.getShopKey();
                    isShop = true;
                    shopTitle = session.getShopTitle();
                }
            }catch (Exception e){
                termSlug = null;
                shopId = session.getPostId();
                shopKey = session.getPostKey();
                isShop = false;
                shopTitle = session.getPostTitle();
            }
        }

        termSlugs = new ArrayList<>();

        if(getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            try {
                // search_text wins over term_slug when both are present. A term_slug without
                // term_title throws in toString, and the catch skips the rest, so no category is
                // applied.
                if (getIntent().getExtras().get("search_text") != null) {
                    searchText = getIntent().getExtras().get("search_text").toString();
                    searchField.setText(searchText);
                    showCategoryFilter(null);
                } else if (extras.get("term_slug") != null) {
                    String tempSlug = extras.get("term_slug").toString();
                    String termTitle = extras.get("term_title").toString();
                    termSlug = tempSlug;
                    // The single slug also goes into termSlugs, so the filter dialog receives it.
                    termSlugs.add(termSlug);
                    shopTitle = termTitle;
                    showCategoryFilter(shopTitle);
                } else {
                    termSlug = null;
                    showCategoryFilter(null);
                }
            } catch (Exception e) {
            }
        }else{
            showCategoryFilter(null);
        }

        // Stock and price filters apply only in shop mode; post mode hides them and takes the
        // toolbar title from the post entry.
        if (isShop){
            noPostText.setText(getString(R.string.no_product_available_here));
            setToolbarTitle(this, session.getShopTitle());
            inStockCheck.setVisibility(View.VISIBLE);
            inStockCheck.setOnCheckedChangeListener(new StockCheckListener(this));
            findViewById(R.id.price_btn_ll).setVisibility(View.VISIBLE);
            priceFilterLayout.setVisibility(View.VISIBLE);
            priceFilterText.setText("+ " + getString(R.string.price_filter_plus));
            priceDot.setVisibility(View.GONE);
            priceSettingsLayout.setVisibility(View.GONE);
            priceFilterText.setOnClickListener(new PriceFilterClickListener(this));
        }else{
            findViewById(R.id.price_btn_ll).setVisibility(View.GONE);
            priceFilterLayout.setVisibility(View.GONE);
            noPostText.setText(getString(R.string.no_product_available_here));
            setToolbarTitle(this, session.getPostTitle());
            inStockCheck.setVisibility(View.GONE);
        }

        setupBaseViews();

        // page is still 1 here, so loadProducts shows the loading view and resets the end-of-list
        // state.
        loadProducts(page, searchText);

        searchField.addTextChangedListener(new SearchTextWatcher(this));

        searchField.setOnEditorActionListener(new SearchEditorActionListener(this));

        findViewById(R.id.sort_ll).setOnClickListener(new SortClickListener(this));

        searchButton.setOnClickListener(new SearchButtonListener(this));
        findViewById(R.id.cat_btn).setOnClickListener(v -> showFilterDialog());
    }

    /**
     * Shows the price inputs with a "-" prefix and swaps the header's click listener, then wires
     * the apply and clear cards to the two price fields.
     */
    final void expandPriceFilter(){
        priceFilterText.setText("- " + getString(R.string.price_filter_plus));
        priceSettingsLayout.setVisibility(View.VISIBLE);
        priceFilterText.setOnClickListener(null);
        priceFilterText.setOnClickListener(new ExpandPriceListener(this));
        EditText priceFromField = findViewById(R.id.from_price_et);
        EditText priceToField = findViewById(R.id.to_price_et);
        findViewById(R.id.filter_card).setOnClickListener(new FilterClickListener(this, priceFromField, priceToField));
        findViewById(R.id.clear_card).setOnClickListener(new ClearFilterListener(this, priceFromField, priceToField));
    }
    /**
     * Reverses expandPriceFilter's header text and visibility and installs a different header
     * listener; the apply and clear cards keep their listeners.
     */
    final void collapsePriceFilter(){
        priceFilterText.setText("+ " + getString(R.string.price_filter_plus));
        priceSettingsLayout.setVisibility(View.GONE);
        priceFilterText.setOnClickListener(null);
        priceFilterText.setOnClickListener(new CollapsePriceListener(this));
    }

    /**
     * Rebuilds the whole list from products with a new adapter, a new vertical layout manager and
     * a new paginator.
     */
    final void refreshList(){
        ScrollListener scrollListener = new ScrollListener(this);
        if (archiveList.getAdapter() != null)
            archiveList.setAdapter(null);

        listAdapter = new ArchiveAdapter(this, this.products, isShop);
        archiveList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        archiveList.setAdapter(listAdapter);
        if (paginator != null)
            paginator = null;
        // The paginator asks ScrollListener for more data when the list scrolls within one item of
        // its end, and adds a loading row at the bottom while it waits.
        com.paginate.recycler.RecyclerPaginate.Builder paginatorBuilder = com.paginate.Paginate.with(archiveList, scrollListener);
        paginatorBuilder.setLoadingTriggerThreshold(1);
        paginatorBuilder.addLoadingListItem(true);
        paginator = paginatorBuilder.build();

        reachedEnd = false;
        // An empty result unbinds the paginator, so no further pages are requested, and replaces
        // the list with the no-posts message.
        if (products.size() == 0) {
            paginator.unbind();
            if (listAdapter.getProductCount() == 0)
                archiveList.setVisibility(View.GONE);
            archiveList.setVisibility(View.GONE);
            noPostText.setVisibility(View.VISIBLE);
        } else {
            archiveList.setVisibility(View.VISIBLE);
            noPostText.setVisibility(View.GONE);
        }

    }

    /**
     * Joins the chosen slugs into termSlug, e.g. ["a", "b"] becomes "a,b", then reloads by
     * clicking the search button. A null or empty list clears the filter.
     */
    public void setCategories(List<String> slugArray, String title) {
        termSlugs = slugArray;
        if (termSlugs != null && termSlugs.size() > 0) {
            String list[] = new String[termSlugs.size()];
            for (int i = 0; i < termSlugs.size(); i++) {
                list[i] = termSlugs.get(i);
            }
            termSlug = TextUtils.join(",", list);
            searchButton.callOnClick();
            showCategoryFilter(title);
        } else {
            termSlug = null;
            showCategoryFilter(null);
            searchButton.callOnClick();
        }
    }

    /**
     * Removes any fragment already tagged "dialog", so only one filter dialog exists, and puts the
     * transaction on the back stack so back reverses it.
     */
    final void showFilterDialog(){
        androidx.fragment.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        androidx.fragment.app.Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        FilterDialog.newInstance(this.filterOptions, (ArrayList) termSlugs).show(ft, "dialog");
    }
    public void loadProducts(final int pageIndex, String searchTerm) {

        // Page 1 starts a fresh listing: it shows the loading view, clears the end flag and tells
        // the paginator more data may follow.
        if (pageIndex == 1){
            showLoading();
            reachedEnd = false;
            if(paginator != null)
                paginator.setHasMoreDataToLoad(true);
        }
        loading = true;

        // Both listeners receive the page index, and the error listener also receives the search
        // term.
        ProductsRequest listRequest = new ProductsRequest(this, Request.Method.POST, General.getInstance().getApiUrl(), new ProductsResponseListener(this, pageIndex), new ProductsErrorListener(this, pageIndex, searchTerm), pageIndex, searchTerm);

        // Caching is off, so every page is fetched from the server.
        listRequest.setShouldCache(false);
        General.getInstance().addToRequestQueue(listRequest);
    }


    /**
     * Applies a single category, and null or "0" clears it. The page resets to 1, so the load
     * starts from the first page with the current search text.
     */
    public void filterByCategory(String slug, String title) {

        this.page = 1;
        shopTitle = title;
        if (slug == null || slug.equalsIgnoreCase("0"))
            termSlug = null;
        else
            termSlug = slug;

        showCategoryFilter(shopTitle);

        loadProducts(this.page, searchText);
    }

    /**
     * A non-empty title shows the category card with that title and a remove button; null or ""
     * hides the card.
     */
    private void showCategoryFilter(String title) {
        if (title != null && !title.equalsIgnoreCase("")) {
            catFilterCard.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.cat_filter_tv)).setText(title);
            findViewById(R.id.remove_filter_iv).setOnClickListener(new RemoveFilterListener(this));
        } else {
            catFilterCard.setVisibility(View.GONE);
        }
    }
}
