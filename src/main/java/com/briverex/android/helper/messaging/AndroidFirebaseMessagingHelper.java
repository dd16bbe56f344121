/*
 * Entry points for a messaging token and an inbox listener; every body is empty, so the token
 * callback is never called.
 */
package com.briverex.android.helper.messaging;

import com.briverex.android.helper.AndroidHelper;

import callback.ValueConsumer;

public class AndroidFirebaseMessagingHelper extends AndroidHelper {

    public void getFirebaseMessagingToken(ValueConsumer<String> callback) {
    }

    public void setInboxListener(String messageJson) {
    }

    public void setInboxListenerOff() {
    }
}
