/*
 * Public purchase-related methods with no working body: fetching purchases, buying a product and
 * getting a price each throw IllegalStateException at once, and none of them calls its callback.
 */
package com.briverex.android.helper.iap;

import com.briverex.android.helper.AndroidHelper;
import com.briverex.core.premium.beans.Purchase;

import java.util.List;

import callback.Action;
import app.callback.ResultReceiver;

public class AndroidIAPHelper extends AndroidHelper {

    public void fetchPurchases(ResultReceiver<List<Purchase>> callback) {
        throw new IllegalStateException();
    }

    public void buy(String productId, Action callback) {
        throw new IllegalStateException();
    }

    public void getPrice(String product, ResultReceiver<String> callback) {
        throw new IllegalStateException();
    }
}
