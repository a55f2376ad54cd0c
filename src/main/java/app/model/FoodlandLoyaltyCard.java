/*
 * Describes a loyalty card record: identifiers, a check digit, a points balance, a second card
 * number, a sequence number, enrollment status, demographics and a birthday, all optional.
 * Equality, hashing and text output walk the nine fields in declaration order, so adding a field
 * means updating all three methods together.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class FoodlandLoyaltyCard {
    public String cardSetId;
    public String maikaiCardNumber;
    public String cardCheckDigit;
    /**
     * Points is a boxed Double, so null means absent rather than zero.
     */
    public Double points;
    public String clutchCardNumber;
    public Integer sequenceNumber;
    /**
     * isEnrolled has three states: true, false, or unknown as null.
     */
    public Boolean isEnrolled;
    public String brandDemographics;
    public String birthday;

    /**
     * Stores every argument as given, with no null checks or validation; the birthday and
     * identifiers stay raw strings.
     */
    public FoodlandLoyaltyCard(String cardSetId, String maikaiCardNumber, String cardCheckDigit, Double points, String clutchCardNumber, Integer sequenceNumber, Boolean isEnrolled, String brandDemographics, String birthday) {

        this.cardSetId = cardSetId;
        this.maikaiCardNumber = maikaiCardNumber;
        this.cardCheckDigit = cardCheckDigit;
        this.points = points;
        this.clutchCardNumber = clutchCardNumber;
        this.sequenceNumber = sequenceNumber;
        this.isEnrolled = isEnrolled;
        this.brandDemographics = brandDemographics;
        this.birthday = birthday;
    }

    @Override
    public boolean equals(Object other) {

        if (this == other) {
            return true;
        }
        if (!(other instanceof FoodlandLoyaltyCard)) {
            return false;
        }
        FoodlandLoyaltyCard that = (FoodlandLoyaltyCard) other;
        // Each comparison goes through areEqual, which accepts nulls on either side and counts two
        // nulls as equal.
        if (!Intrinsics.areEqual(this.cardSetId, that.cardSetId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.maikaiCardNumber, that.maikaiCardNumber)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cardCheckDigit, that.cardCheckDigit)) {
            return false;
        }
        // Boxed Double equality treats NaN as equal to NaN but 0.0 and -0.0 as different, which
        // keeps it consistent with the hash below.
        if (!Intrinsics.areEqual(this.points, that.points)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.clutchCardNumber, that.clutchCardNumber)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sequenceNumber, that.sequenceNumber)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isEnrolled, that.isEnrolled)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.brandDemographics, that.brandDemographics)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.birthday, that.birthday)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {

        // Starts from 0 and folds each field in as 31 * result + hash, with a null field adding 0;
        // a card with every field null therefore hashes to 0.
        int result = 0;
        result = 31 * result + (this.cardSetId != null ? this.cardSetId.hashCode() : 0);
        result = 31 * result + (this.maikaiCardNumber != null ? this.maikaiCardNumber.hashCode() : 0);
        result = 31 * result + (this.cardCheckDigit != null ? this.cardCheckDigit.hashCode() : 0);
        result = 31 * result + (this.points != null ? this.points.hashCode() : 0);
        result = 31 * result + (this.clutchCardNumber != null ? this.clutchCardNumber.hashCode() : 0);
        result = 31 * result + (this.sequenceNumber != null ? this.sequenceNumber.hashCode() : 0);
        result = 31 * result + (this.isEnrolled != null ? this.isEnrolled.hashCode() : 0);
        result = 31 * result + (this.brandDemographics != null ? this.brandDemographics.hashCode() : 0);
        result = 31 * result + (this.birthday != null ? this.birthday.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();

        sb.append("FoodlandLoyaltyCard(");
        sb.append("cardSetId="); sb.append(this.cardSetId); sb.append(", ");
        sb.append("maikaiCardNumber="); sb.append(this.maikaiCardNumber); sb.append(", ");
        sb.append("cardCheckDigit="); sb.append(this.cardCheckDigit); sb.append(", ");
        sb.append("points="); sb.append(this.points); sb.append(", ");
        sb.append("clutchCardNumber="); sb.append(this.clutchCardNumber); sb.append(", ");
        // The sequence number is printed under the label seqeunceNr, so anything reading this text
        // must match that spelling.
        sb.append("seqeunceNr="); sb.append(this.sequenceNumber); sb.append(", ");
        sb.append("isEnrolled="); sb.append(this.isEnrolled); sb.append(", ");
        sb.append("brandDemographics="); sb.append(this.brandDemographics); sb.append(", ");
        sb.append("birthday="); sb.append(this.birthday);
        sb.append(')');
        return sb.toString();
    }
}
