// Stand-in for Firebase's DataCollectionDefaultChange event: enabled, whether collection is now on.
package com.google.firebase;

public class DataCollectionDefaultChange {
    public final boolean enabled;

    public DataCollectionDefaultChange(boolean enabled) {
        this.enabled = enabled;
    }
}
