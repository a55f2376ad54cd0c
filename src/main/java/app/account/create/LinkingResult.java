package app.account.create;

import kotlin.jvm.internal.Intrinsics;

/**
 * Outcome of a linking request. Both fields are nullable resource ids, and either or both may be
 * set.
 */
public final class LinkingResult {

    public final Integer success;
    public final Integer error;

    public LinkingResult() {
        this(null, null, 3);
    }

    /**
     * Bit 1 defaults success to null and bit 2 defaults error to null. Mask 3 therefore gives an
     * empty result.
     */
    public LinkingResult(Integer num, Integer num2, int i) {
        Integer num4 = (i & 1) != 0 ? null : num;
        num2 = (i & 2) != 0 ? null : num2;
        this.success = num4;
        this.error = num2;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LinkingResult)) {
            return false;
        }
        LinkingResult other = (LinkingResult) obj;
        if (!Intrinsics.areEqual(this.success, other.success)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.error, other.error)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Integer num = this.success;
        int i = 0;
        // The hash is success times 31 plus error, with null counted as 0, which matches equals.
        int hashCode2 = (num == null ? 0 : num.hashCode()) * 31;
        Integer num2 = this.error;
        if (num2 != null) {
            i = num2.hashCode();
        }
        return hashCode2 + i;
    }

    @Override
    public String toString() {
        StringBuilder builder = android.support.v4.media.c_2.a("LinkingResult(success=");
        builder.append(this.success);
        builder.append(", error=");
        builder.append(this.error);
        builder.append(')');
        return builder.toString();
    }
}
