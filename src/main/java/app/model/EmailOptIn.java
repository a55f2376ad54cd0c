/*
 * Holds a card number paired with an opt-in flag as a value object. Its equality, hash and text
 * form all derive from exactly those two fields.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class EmailOptIn {
    public String cardNumber;
    public boolean optIn;

    public EmailOptIn(String cardNumber, boolean optIn) {
        // Rejects a null card number up front with an exception naming the parameter; hashCode
        // relies on this because it dereferences the field without a check.
        Intrinsics.checkNotNullParameter(cardNumber, "cardNumber");
        this.cardNumber = cardNumber;
        this.optIn = optIn;
    }

    @Override
    public boolean equals(Object other) {

        if (this == other) {
            return true;
        }
        if (!(other instanceof EmailOptIn)) {
            return false;
        }
        EmailOptIn that = (EmailOptIn) other;
        if (!Intrinsics.areEqual(this.cardNumber, that.cardNumber)) {
            return false;
        }
        return this.optIn == that.optIn;
    }

    @Override
    public int hashCode() {

        int result = this.cardNumber.hashCode();
        // Example: with card number "a" and optIn true, the result is 97 * 31 + 1 = 3008.
        result = 31 * result + (optIn ? 1 : 0);
        return result;
    }


    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();

        sb.append("EmailOptIn(");
        sb.append("cardNumber="); sb.append(this.cardNumber); sb.append(", ");
        sb.append("optIn="); sb.append(this.optIn);

        sb.append(')');
        return sb.toString();
    }
}
