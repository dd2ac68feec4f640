/*
 * Immutable feature name plus version that writes itself through SafeParcelWriter. getVersion
 * picks the effective version: versionCode, or legacyVersion when versionCode is -1. equals,
 * hashCode and toString all use getVersion, so two features match on name and effective version
 * rather than on raw fields.
 */
package app.dialog;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import java.util.Arrays;

import common.ObjectUtils;
import safeparcel.AbstractSafeParcelable;
import safeparcel.SafeParcelWriter;

/**
 * Named feature with a version, written in the safe-parcel format.
 */
public class Feature
        extends AbstractSafeParcelable
{
    @RecentlyNonNull
    public static final Parcelable.Creator<Feature> CREATOR = new FeatureCreator();
    public final String name;
    @Deprecated
    public final int legacyVersion;
    public final long versionCode;

    @Override
    public final boolean equals(Object paramObject)
    {
        if ((paramObject instanceof Feature))
        {
            Feature localFeature = (Feature) paramObject;
            // Names match when both are equal strings or both are null.
            if (((this.name != null) && (this.name.equals(localFeature.name))) || ((this.name == null) && (localFeature.name == null)))
            {
                // Feature("x", 5, -1L) equals Feature("x", 5L): the first falls back to
                // legacyVersion 5, and the second has versionCode 5.
                if (getVersion() == localFeature.getVersion()) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode()
    {
        return Arrays.hashCode(new Object[] { this.name, Long.valueOf(getVersion()) });
    }

    @Override
    @RecentlyNonNull
    public final String toString()
    {
        ObjectUtils.ToStringHelper localToStringHelper = new ObjectUtils.ToStringHelper(this);
        localToStringHelper.add("name", this.name);
        localToStringHelper.add("version", Long.valueOf(getVersion()));
        return localToStringHelper.toString();
    }

    @Override
    public final void writeToParcel(@RecentlyNonNull Parcel paramParcel, int paramInt)
    {
        // The position returned by beginObjectHeader must go to finishObjectHeader, which closes
        // the object; the int and the long are each written after a header int written by hand.
        paramInt = SafeParcelWriter.beginObjectHeader(paramParcel, 20293);
        SafeParcelWriter.writeString(paramParcel, 1, this.name, false);
        int i = this.legacyVersion;
        paramParcel.writeInt(262146);
        paramParcel.writeInt(i);
        long l = getVersion();
        paramParcel.writeInt(524291);
        paramParcel.writeLong(l);
        SafeParcelWriter.finishObjectHeader(paramParcel, paramInt);
    }

    public Feature(@RecentlyNonNull String paramString, int paramInt, long paramLong)
    {
        this.name = paramString;
        this.legacyVersion = paramInt;
        this.versionCode = paramLong;
    }

    public Feature(@RecentlyNonNull String paramString, long paramLong)
    {
        this.name = paramString;
        this.versionCode = paramLong;
        // With versionCode -1 this constructor yields a getVersion() of -1, since legacyVersion is
        // -1 too.
        this.legacyVersion = -1;
    }

    public long getVersion()
    {
        long l = this.versionCode;
        // -1 means versionCode is unset.
        if (l == -1L) {
            return this.legacyVersion;
        }
        return l;
    }
}
