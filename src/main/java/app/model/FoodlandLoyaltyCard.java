package app.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * Value holder whose nine fields may all be null. equals and hashCode walk the fields in the same
 * order, so a new field must be added to both.
 */
public final class FoodlandLoyaltyCard {
    public String cardSetId;
    public String maikaiCardNumber;
    public String cardCheckDigit;
    public Double points;
    public String clutchCardNumber;
    public Integer sequenceNumber;
    public Boolean isEnrolled;
    public String brandDemographics;
    public String birthday;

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
        if (!Intrinsics.areEqual(this.cardSetId, that.cardSetId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.maikaiCardNumber, that.maikaiCardNumber)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cardCheckDigit, that.cardCheckDigit)) {
            return false;
        }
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

        // Each step adds the field hash to 31 times the running result, with null counting as 0. A
        // card with every field null hashes to 0.
        int result = 0;
        String str = this.cardSetId;
        result = 31 * result + (str != null ? str.hashCode() : 0);
        str = this.maikaiCardNumber;
        result = 31 * result + (str != null ? str.hashCode() : 0);
        str = this.cardCheckDigit;
        result = 31 * result + (str != null ? str.hashCode() : 0);
        // Double hashes by bit pattern, so 0.0 and -0.0 hash differently, as Double.equals tells
        // them apart.
        Double dbl = this.points;
        result = 31 * result + (dbl != null ? dbl.hashCode() : 0);
        str = this.clutchCardNumber;
        result = 31 * result + (str != null ? str.hashCode() : 0);
        Integer seq = this.sequenceNumber;
        result = 31 * result + (seq != null ? seq.hashCode() : 0);
        Boolean bool = this.isEnrolled;
        result = 31 * result + (bool != null ? bool.hashCode() : 0);
        str = this.brandDemographics;
        result = 31 * result + (str != null ? str.hashCode() : 0);
        str = this.birthday;
        result = 31 * result + (str != null ? str.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {

        // Every field is printed, with null fields shown as null.
        StringBuilder sb = new StringBuilder();

        sb.append("FoodlandLoyaltyCard(");
        sb.append("cardSetId="); sb.append((Object) this.cardSetId); sb.append(", ");
        sb.append("maikaiCardNumber="); sb.append((Object) this.maikaiCardNumber); sb.append(", ");
        sb.append("cardCheckDigit="); sb.append((Object) this.cardCheckDigit); sb.append(", ");
        sb.append("points="); sb.append(this.points); sb.append(", ");
        sb.append("clutchCardNumber="); sb.append((Object) this.clutchCardNumber); sb.append(", ");
        sb.append("seqeunceNr="); sb.append(this.sequenceNumber); sb.append(", ");
        sb.append("isEnrolled="); sb.append(this.isEnrolled); sb.append(", ");
        sb.append("brandDemographics="); sb.append((Object) this.brandDemographics); sb.append(", ");
        sb.append("birthday="); sb.append(this.birthday);
        sb.append(')');
        return sb.toString();
    }
}
