/*
 * Aggregates a user's identity, contact and login details with their home store settings, loyalty
 * card, rewards snapshot and current location in one mutable value object. The id is fixed at
 * construction and must be non-null; every other field can be null and can be reassigned.
 * Equality, hashing and text output recurse into the nested objects, so two users match only when
 * their nested card, rewards, settings and location objects compare equal by their own equals
 * methods.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

import com.telvobex.model.LatLng;

/**
 * Create an instance of this class to store information about the device
 * user and its settings.
 */
public final class User {
    /**
     * userId is the only final field, so the first term of the hash never changes after
     * construction.
     */
    public final String userId;
    public String firstName;
    public String lastName;
    public String email;
    public String phone;
    public String password;
    /**
     * These flags are boxed, so null represents an unknown state distinct from false.
     */
    public Boolean isEmployee;
    public Boolean isLoggedIn;
    public HomeStore userSettings;
    public FoodlandLoyaltyCard foodlandLoyaltyCard;
    public Rewards rewards;

    /**
     * A public mutable field, so an updated location changes both equality and the hash; a User
     * stored as a map key or set member must not have it reassigned while stored.
     */
    public LatLng currLatLng;

    public User(
            String userId,
            String firstName,
            String lastName,
            String email,
            String phone,
            String password,
            Boolean isEmployee,
            Boolean isLoggedIn,
            HomeStore userSettings,
            FoodlandLoyaltyCard foodlandLoyaltyCard,
            Rewards rewards,
            LatLng currLatLng
            ) {
        // Fails immediately on a null id with an exception naming the parameter, since hashCode
        // dereferences userId without a check.
        Intrinsics.checkNotNullParameter(userId, "userId");
        this.userId = userId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.phone = phone;
        this.password = password;
        this.isEmployee = isEmployee;
        this.isLoggedIn = isLoggedIn;
        this.userSettings = userSettings;
        this.foodlandLoyaltyCard = foodlandLoyaltyCard;
        this.rewards = rewards;
        this.currLatLng = currLatLng;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof User)) {
            return false;
        }
        User that = (User) other;
        if (!Intrinsics.areEqual(this.userId, that.userId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.firstName, that.firstName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lastName, that.lastName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.email, that.email)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.phone, that.phone)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.password, that.password)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isEmployee, that.isEmployee)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isLoggedIn, that.isLoggedIn)) {
            return false;
        }
        // Nested objects are compared through their own equals; for the loyalty card and rewards,
        // that means a field-by-field comparison of every value they hold.
        if (!Intrinsics.areEqual(this.userSettings, that.userSettings)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.foodlandLoyaltyCard, that.foodlandLoyaltyCard)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rewards, that.rewards)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.currLatLng, that.currLatLng)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {

        // Seeds the result with the id's hash, then folds in the eleven remaining fields with
        // multiplier 31, with null contributing 0, matching the fields that equals compares.
        int result = this.userId.hashCode();
        result = 31 * result + (this.firstName != null ? this.firstName.hashCode() : 0);
        result = 31 * result + (this.lastName != null ? this.lastName.hashCode() : 0);
        result = 31 * result + (this.email != null ? this.email.hashCode() : 0);
        result = 31 * result + (this.phone != null ? this.phone.hashCode() : 0);
        result = 31 * result + (this.password != null ? this.password.hashCode() : 0);
        result = 31 * result + (this.isEmployee != null ? this.isEmployee.hashCode() : 0);
        result = 31 * result + (this.isLoggedIn != null ? this.isLoggedIn.hashCode() : 0);
        result = 31 * result + (this.userSettings != null ? this.userSettings.hashCode() : 0);
        result = 31 * result + (this.foodlandLoyaltyCard != null ? this.foodlandLoyaltyCard.hashCode() : 0);
        result = 31 * result + (this.rewards != null ? this.rewards.hashCode() : 0);
        result = 31 * result + (this.currLatLng != null ? this.currLatLng.hashCode() : 0);

        return result;
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("User(");
        sb.append("userId="); sb.append(this.userId); sb.append(", ");
        sb.append("firstName="); sb.append(this.firstName); sb.append(", ");
        sb.append("lastName="); sb.append(this.lastName); sb.append(", ");
        sb.append("email="); sb.append(this.email); sb.append(", ");
        sb.append("phone="); sb.append(this.phone); sb.append(", ");
        sb.append("password="); sb.append(this.password); sb.append(", ");
        sb.append("isEmployee="); sb.append(this.isEmployee); sb.append(", ");
        sb.append("isLoggedIn="); sb.append(this.isLoggedIn); sb.append(", ");
        // Appending a nested object uses its toString, so the output embeds the full text of the
        // settings, card, rewards and location.
        sb.append("userSettings="); sb.append(this.userSettings); sb.append(", ");
        sb.append("foodlandLoyaltyCard="); sb.append(this.foodlandLoyaltyCard); sb.append(", ");
        sb.append("rewards="); sb.append(this.rewards); sb.append(", ");
        sb.append("currLatLng="); sb.append(this.currLatLng);
        sb.append(')');
        return sb.toString();
    }
}
