/*
 * Holds an auth setting (an enabled flag, an optional token and two int codes) and writes it to a
 * Parcel as four numbered safe-parcel fields that AuthConfigCreator reads back. Unit and scope are
 * kept and written in an offset form one below the normalized value. Only the getters and the
 * creator undo that offset.
 */
package app.feature;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import javax.annotation.Nullable;

public final class AuthConfig extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AuthConfig> CREATOR = new AuthConfigCreator();

    private final boolean enabled;
    @Nullable
    private final String token;
    private final int unit;
    private final int scope;

    /**
     * Stores normalize(value) - 1; the getters add the 1 back.
     */
    AuthConfig(boolean enabled, String token, int unit, int scope) {
        this.enabled = enabled;
        this.token = token;
        this.unit = (AuthUnit.normalize(unit) - 1);
        this.scope = (AuthScope.normalize(scope) - 1);
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final int getScope() {
        return AuthScope.normalize(this.scope + 1);
    }

    public final int getUnit() {
        return AuthUnit.normalize(this.unit + 1);
    }

    @Nullable
    public final String getToken() {
        return this.token;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int n) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBoolean(parcel, 1, this.enabled);
        // With the last argument false, a null token is left out of the parcel rather than
        // written, so the reader keeps its null default.
        SafeParcelWriter.writeString(parcel, 2, this.token, false);
        // Writes the stored offset value, not getUnit(): a unit that normalizes to 3 goes out as
        // 2, and AuthConfigCreator adds the 1 back.
        SafeParcelWriter.writeInt(parcel, 3, this.unit);
        SafeParcelWriter.writeInt(parcel, 4, this.scope);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
