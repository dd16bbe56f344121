/*
 * Names a feature with a version and writes it as a safe-parcel object. The version is the long
 * versionCode, and the deprecated int version is used only when versionCode is -1. equals,
 * hashCode and toString all go through getName and getVersion, so they agree on that merged value.
 */
package app.feature;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class Feature extends AbstractSafeParcelable {
    public static final Parcelable.Creator<Feature> CREATOR;
    private final String name;
    @Deprecated
    private final int version;
    private final long versionCode;

    static {
        CREATOR = new FeatureCreator();
    }

    public Feature(String name, int version, long versionCode) {
        this.name = name;
        this.version = version;
        this.versionCode = versionCode;
    }

    public Feature(String name, long versionCode) {
        this.name = name;
        this.versionCode = versionCode;
        // -1 marks the int version as unset; it is read only when versionCode is also -1, so
        // Feature(name, -1L) reports -1.
        this.version = -1;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof Feature) {
            // Names match when both are null or equal, and versions are compared after merging, so
            // Feature("a", 3, -1L) equals Feature("a", 3L).
            if (((this.getName() != null && this.getName().equals(((Feature) o).getName())) || (this.getName() == null && ((Feature) o).getName() == null)) && this.getVersion() == ((Feature) o).getVersion()) {
                return true;
            }
            return false;
        }
        return false;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Example: Feature("a", 3, -1L) returns 3, while Feature("a", 3, 7L) returns 7.
     */
    public long getVersion() {
        final long versionCode = this.versionCode;
        if (versionCode == -1L) {
            return this.version;
        }
        return versionCode;
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(new Object[]{this.getName(), this.getVersion()});
    }

    @Override
    public final String toString() {
        Objects.ToStringHelper helper = Objects.toStringHelper(this);
        helper.add("name", this.getName());
        helper.add("version", this.getVersion());
        return helper.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, final int n) {
        final int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.getName(), false);
        // Field 2 carries the raw int, but field 3 carries getVersion(), so a versionCode of -1
        // goes out as the int version: Feature("a", 3, -1L) writes 3 and 3.
        SafeParcelWriter.writeInt(parcel, 2, this.version);
        SafeParcelWriter.writeLong(parcel, 3, this.getVersion());
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
