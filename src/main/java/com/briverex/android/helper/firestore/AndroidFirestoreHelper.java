package com.briverex.android.helper.firestore;

import com.briverex.android.helper.AndroidHelper;

public class AndroidFirestoreHelper extends AndroidHelper {

    /**
     * No remote document listener is ever set on this platform, so there is nothing to turn off.
     */
    public void setRemoteDocumentListenerOff() {
    }
}
