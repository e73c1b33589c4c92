/*
 * Mutable bean describing a promotional offer: image, purchase and details paths, product SKU,
 * image URL, an enabled flag, query parameters and a purchase type. Every field except productSku
 * has a setter. toString prints each field and then every query parameter entry.
 */
package com.telvelix.acl.model;

import java.util.HashMap;

public class PromoOffer {
    private String imagePath;
    private String purchasePath;
    private String detailsPath;
    private String productSku;
    private String imageURL;
    private boolean enabled;
    /**
     * Declared as a HashMap, so iteration order follows hashing, not insertion order.
     */
    private HashMap<String, String> queryParams;
    private PurchaseType purchaseType;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getPurchasePath() {
        return purchasePath;
    }

    public void setPurchasePath(String purchasePath) {
        this.purchasePath = purchasePath;
    }

    public String getDetailsPath() {
        return detailsPath;
    }

    public void setDetailsPath(String detailsPath) {
        this.detailsPath = detailsPath;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public HashMap<String, String> getQueryParams() {
        return queryParams;
    }

    public void setQueryParams(HashMap<String, String> queryParams) {
        this.queryParams = queryParams;
    }

    public PurchaseType getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(PurchaseType purchaseType) {
        this.purchaseType = purchaseType;
    }

    public String getProductSku() {
        return productSku;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    @Override
    public String toString(){
        // purchaseType must be non-null here, since name() is called on it.
        StringBuilder sb = new StringBuilder("\n")
                .append("imagePath => ").append(imagePath).append("\n")
                .append("purchasePath => ").append(purchasePath).append("\n")
                .append("detailsPath => ").append(detailsPath).append("\n")
                .append("enabled => ").append(enabled).append("\n")
                .append("purchaseType => ").append(purchaseType.name()).append("\n")
                .append("productSku => ").append(productSku).append("\n")
                .append("imageURL => ").append(imageURL).append("\n")
                .append("queryParams => {\n");
        // queryParams must be non-null. An empty map prints just "queryParams => {" followed by
        // "}".
        for (String key: queryParams.keySet()) {
            // Each entry becomes one line; the pair size=large prints as "size => large".
            sb.append(String.format("%s => %s\n", key, queryParams.get(key)));
        }

        sb.append("}");
        return sb.toString();
    }
}
