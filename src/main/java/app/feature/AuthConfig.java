package app.feature;

import android.os.Parcel;
import android.os.Parcelable;

import javax.annotation.Nullable;

/**
 * Holds unit and scope in an offset form; the getters return them normalized.
 */
public final class AuthConfig extends i5.a_2 {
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

    /**
     * Field ids must match AuthConfigCreator. Unit and scope are written in their stored, offset
     * form.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int n) {
        int start = i5.b_2.a(parcel);
        i5.b_2.c(parcel, 1, this.enabled);
        i5.b_2.n(parcel, 2, this.token, false);
        i5.b_2.i(parcel, 3, this.unit);
        i5.b_2.i(parcel, 4, this.scope);
        i5.b_2.b(parcel, start);
    }
}
