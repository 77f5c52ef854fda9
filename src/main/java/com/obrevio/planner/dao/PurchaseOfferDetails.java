/*
 * Mutable holder for one pricing entry of a purchase offer: a billing cycle count, a recurrence
 * mode, a price amount kept as a long, a billing period, a display-ready price string and a
 * currency code. Each field has one getter and one setter that store and return the value
 * unchanged, with no range or null checks.
 */
package com.obrevio.planner.dao;

public class PurchaseOfferDetails {

    /**
     * The int fields read as 0 and the String fields as null until their setters are called.
     */
    private int billingCycleCount;
    private int recurrenceMode;
    /**
     * Kept as a long rather than a floating type, so whole-number amounts stay exact; the setter
     * accepts zero or negative values as given.
     */
    private long priceAmountMicros;
    private String billingPeriod;
    private String formattedPrice;
    private String priceCurrencyCode;


    public int getBillingCycleCount() {
        return billingCycleCount;
    }

    public void setBillingCycleCount(int billingCycleCount) {
        this.billingCycleCount = billingCycleCount;
    }

    public int getRecurrenceMode() {
        return recurrenceMode;
    }

    public void setRecurrenceMode(int recurrenceMode) {
        this.recurrenceMode = recurrenceMode;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public void setPriceAmountMicros(long priceAmountMicros) {
        this.priceAmountMicros = priceAmountMicros;
    }

    public String getBillingPeriod() {
        return billingPeriod;
    }

    public void setBillingPeriod(String billingPeriod) {
        this.billingPeriod = billingPeriod;
    }

    public String getFormattedPrice() {
        return formattedPrice;
    }

    public void setFormattedPrice(String formattedPrice) {
        this.formattedPrice = formattedPrice;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public void setPriceCurrencyCode(String priceCurrencyCode) {
        this.priceCurrencyCode = priceCurrencyCode;
    }
}
