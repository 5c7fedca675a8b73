package app.shop.ui.list.model;

import org.json.JSONArray;

/**
 * One variation of an item: its id, prices, attributes ([{name, option}]) and isOnSale ("true"/"false").
 */
public class VariationItem {

    public final String variationId, regularPrice, salePrice, isOnSale;
    public final JSONArray attributes;

    public VariationItem(String variationId, String regularPrice, String salePrice, JSONArray attributes, String isOnSale) {
        this.variationId = variationId;
        this.regularPrice = regularPrice;
        this.salePrice = salePrice;
        this.attributes = attributes;
        this.isOnSale = isOnSale;
    }

    /** The sale price when on sale, else the regular price. */
    public String price() {
        return isOnSale.equals("true") ? salePrice : regularPrice;
    }
}
