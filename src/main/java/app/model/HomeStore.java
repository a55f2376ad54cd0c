/*
 * A mutable holder for two user settings with value equality: two instances are equal when both
 * fields match, with null equal to null.
 */
package app.model;

import java.util.Objects;

/**
 * The user's settings: the home store's id and whether push notifications are on. Both may be null.
 */
public final class HomeStore {
    public Integer homeStoreId;
    public Boolean pushNotificationsEnabled;

    public HomeStore(Integer homeStoreId, Boolean pushNotificationsEnabled) {
        this.homeStoreId = homeStoreId;
        this.pushNotificationsEnabled = pushNotificationsEnabled;
    }

    @Override
    public boolean equals(Object other) {
        // instanceof also rejects null.
        if (!(other instanceof HomeStore)) {
            return false;
        }
        HomeStore that = (HomeStore) other;
        return Objects.equals(homeStoreId, that.homeStoreId)
                && Objects.equals(pushNotificationsEnabled, that.pushNotificationsEnabled);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals; because they are public and mutable, changing
        // one after the object is stored in a hash set or used as a map key loses it.
        return Objects.hash(homeStoreId, pushNotificationsEnabled);
    }

    @Override
    public String toString() {
        return "HomeStore(homeStoreId=" + homeStoreId + ", pushNotificationsEnabled=" + pushNotificationsEnabled + ")";
    }
}
