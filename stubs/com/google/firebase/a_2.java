// Stand-in for Firebase's DataCollectionDefaultChange event (com.google.firebase.a_2): a, whether
// collection is now on.
package com.google.firebase;

public class a_2 {
    public final boolean a;

    public a_2(boolean a) {
        this.a = a;
    }
}
