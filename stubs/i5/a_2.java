// Stand-in for Play services' AbstractSafeParcelable (i5.a_2): a Parcelable with no special contents.
package i5;

import android.os.Parcelable;

public abstract class a_2 implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }
}
