// Stand-in for Google Play in-app billing's Purchase: the sku bought and the developer payload.
package com.android.vending.billing.util;

public class Purchase {
    final String mSku;
    final String mDeveloperPayload;

    Purchase(String sku, String developerPayload) {
        mSku = sku;
        mDeveloperPayload = developerPayload;
    }

    public String getSku() {
        return mSku;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }

    public String toString() {
        return "Purchase(sku " + mSku + ", payload " + mDeveloperPayload + ")";
    }
}
