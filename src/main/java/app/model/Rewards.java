/*
 * Bundles a rewards account snapshot: account and card identifiers, point balances and running
 * totals as boxed doubles, and the latest redemption and reward details as plain strings. Nothing
 * is validated or converted on the way in. Every field is public and mutable, so equality and the
 * hash change whenever a field is reassigned. equals, hashCode and toString each cover all sixteen
 * fields in the same declaration order.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class Rewards {
    public String rewardsId;
    public String maikaiCardNo;
    public String checkDigit;
    /**
     * Each point counter from here through yearToDatePointsRedeemed is nullable, so a missing
     * value stays distinct from a real zero balance.
     */
    public Double currentPoints;
    public Double bonusPoints;
    public Double lastTransactionPointsEarned;
    public Double lifeTimePointsEarned;
    public Double lifeTimePointsRedeemed;
    public Double yearToDatePointsEarned;
    public Double yearToDatePointsRedeemed;
    /**
     * The award quantity and the redemption and reward details are kept as strings with no
     * parsing, so their format is whatever the caller passed in.
     */
    public String awardQuantity;
    public String lastRedeemDate;
    public String lastRedeemType;
    public String lastRewardDate;
    public String lastStoreRedemption;
    /**
     * useDigitalAwards is a string rather than a Boolean, so comparisons are exact text matches
     * and a value that differs only in case counts as different.
     */
    public String useDigitalAwards;

    /**
     * Assigns the sixteen arguments one to one in parameter order. With this many same-typed
     * parameters, swapping two adjacent Double or String arguments compiles silently, so callers
     * must follow the declared order.
     */
    public Rewards(String rewardsId, String maikaiCardNo, String checkDigit, Double currentPoints, Double bonusPoints, Double lastTransactionPointsEarned, Double lifeTimePointsEarned, Double lifeTimePointsRedeemed, Double yearToDatePointsEarned, Double yearToDatePointsRedeemed, String awardQuantity, String lastRedeemDate, String lastRedeemType, String lastRewardDate, String lastStoreRedemption, String useDigitalAwards) {

        this.rewardsId = rewardsId;
        this.maikaiCardNo = maikaiCardNo;
        this.checkDigit = checkDigit;
        this.currentPoints = currentPoints;
        this.bonusPoints = bonusPoints;
        this.lastTransactionPointsEarned = lastTransactionPointsEarned;
        this.lifeTimePointsEarned = lifeTimePointsEarned;
        this.lifeTimePointsRedeemed = lifeTimePointsRedeemed;
        this.yearToDatePointsEarned = yearToDatePointsEarned;
        this.yearToDatePointsRedeemed = yearToDatePointsRedeemed;
        this.awardQuantity = awardQuantity;
        this.lastRedeemDate = lastRedeemDate;
        this.lastRedeemType = lastRedeemType;
        this.lastRewardDate = lastRewardDate;
        this.lastStoreRedemption = lastStoreRedemption;
        this.useDigitalAwards = useDigitalAwards;
    }

    /**
     * Short-circuits on identity, then rejects anything that is not a Rewards, then compares the
     * fields one by one and returns false at the first difference.
     */
    @Override
    public boolean equals(Object other) {

        if (this == other) {
            return true;
        }
        if (!(other instanceof Rewards)) {
            return false;
        }
        Rewards that = (Rewards) other;
        // areEqual treats two nulls as equal, so two snapshots missing the same fields still
        // compare equal.
        if (!Intrinsics.areEqual(this.rewardsId, that.rewardsId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.maikaiCardNo, that.maikaiCardNo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.checkDigit, that.checkDigit)) {
            return false;
        }
        // Point fields compare by Double.equals, so NaN equals NaN while 0.0 and -0.0 differ; this
        // matches how Double hashes and keeps equals and hashCode consistent.
        if (!Intrinsics.areEqual(this.currentPoints, that.currentPoints)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bonusPoints, that.bonusPoints)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lastTransactionPointsEarned, that.lastTransactionPointsEarned)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lifeTimePointsEarned, that.lifeTimePointsEarned)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lifeTimePointsRedeemed, that.lifeTimePointsRedeemed)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.yearToDatePointsEarned, that.yearToDatePointsEarned)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.yearToDatePointsRedeemed, that.yearToDatePointsRedeemed)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.awardQuantity, that.awardQuantity)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lastRedeemDate, that.lastRedeemDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lastRedeemType, that.lastRedeemType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lastRewardDate, that.lastRewardDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lastStoreRedemption, that.lastStoreRedemption)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.useDigitalAwards, that.useDigitalAwards)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {

        // Folds the fields in with multiplier 31 starting from 0, with nulls contributing 0, so
        // the first field's hash ends up scaled by 31 to the fifteenth power and int overflow
        // wraps. If only useDigitalAwards is set, to "x", the result is just that string's hash,
        // 120, because every earlier step multiplies 0.
        int result = 0;
        result = 31 * result + (this.rewardsId != null ? this.rewardsId.hashCode() : 0);
        result = 31 * result + (this.maikaiCardNo != null ? this.maikaiCardNo.hashCode() : 0);
        result = 31 * result + (this.checkDigit != null ? this.checkDigit.hashCode() : 0);
        result = 31 * result + (this.currentPoints != null ? this.currentPoints.hashCode() : 0);
        result = 31 * result + (this.bonusPoints != null ? this.bonusPoints.hashCode() : 0);
        result = 31 * result + (this.lastTransactionPointsEarned != null ? this.lastTransactionPointsEarned.hashCode() : 0);
        result = 31 * result + (this.lifeTimePointsEarned != null ? this.lifeTimePointsEarned.hashCode() : 0);
        result = 31 * result + (this.lifeTimePointsRedeemed != null ? this.lifeTimePointsRedeemed.hashCode() : 0);
        result = 31 * result + (this.yearToDatePointsEarned != null ? this.yearToDatePointsEarned.hashCode() : 0);
        result = 31 * result + (this.yearToDatePointsRedeemed != null ? this.yearToDatePointsRedeemed.hashCode() : 0);
        result = 31 * result + (this.awardQuantity != null ? this.awardQuantity.hashCode() : 0);
        result = 31 * result + (this.lastRedeemDate != null ? this.lastRedeemDate.hashCode() : 0);
        result = 31 * result + (this.lastRedeemType != null ? this.lastRedeemType.hashCode() : 0);
        result = 31 * result + (this.lastRewardDate != null ? this.lastRewardDate.hashCode() : 0);
        result = 31 * result + (this.lastStoreRedemption != null ? this.lastStoreRedemption.hashCode() : 0);
        result = 31 * result + (this.useDigitalAwards != null ? this.useDigitalAwards.hashCode() : 0);
        return result;
    }

    /**
     * Builds a one-line description listing every field as name=value, printing null for absent
     * values and doubles in Java's default format, such as 12.0.
     */
    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();

        sb.append("Rewards(");
        sb.append("rewardsId="); sb.append(this.rewardsId); sb.append(", ");
        sb.append("maikaiCardNo="); sb.append(this.maikaiCardNo); sb.append(", ");
        sb.append("checkDigit="); sb.append(this.checkDigit); sb.append(", ");
        sb.append("currentPoints="); sb.append(this.currentPoints); sb.append(", ");
        sb.append("bonusPoints="); sb.append(this.bonusPoints); sb.append(", ");
        sb.append("lastTransactionPointsEarned="); sb.append(this.lastTransactionPointsEarned); sb.append(", ");
        sb.append("lifeTimePointsEarned="); sb.append(this.lifeTimePointsEarned); sb.append(", ");
        sb.append("lifeTimePointsRedeemed="); sb.append(this.lifeTimePointsRedeemed); sb.append(", ");
        sb.append("yearToDatePointsEarned="); sb.append(this.yearToDatePointsEarned); sb.append(", ");
        sb.append("yearToDatePointsRedeemed="); sb.append(this.yearToDatePointsRedeemed); sb.append(", ");
        sb.append("awardQuantity="); sb.append(this.awardQuantity); sb.append(", ");
        sb.append("lastRedeemDate="); sb.append(this.lastRedeemDate); sb.append(", ");
        sb.append("lastRedeemType="); sb.append(this.lastRedeemType); sb.append(", ");
        sb.append("lastRewardDate="); sb.append(this.lastRewardDate); sb.append(", ");
        sb.append("lastStoreRedemption="); sb.append(this.lastStoreRedemption); sb.append(", ");
        sb.append("useDigitalAwards="); sb.append(this.useDigitalAwards);
        sb.append(')');
        return sb.toString();
    }
}
