/*
 * Immutable holder of the name shown for the logged-in user, compared, hashed and printed by that
 * single field.
 */
package app.account.ui;

import java.util.Objects;

/**
 Display name of the logged-in user for the UI.
 */
public final class LoggedInUserView {
    public final String displayName;

    public LoggedInUserView(String displayName) {
        this.displayName=displayName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LoggedInUserView)) {
            return false;
        }
        LoggedInUserView other = (LoggedInUserView) o;
        if (!Objects.equals(displayName, other.displayName)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the name's own hash, which agrees with equals because equals also compares only
        // that field.
        return displayName.hashCode();
    }

    @Override
    public String toString() {
        return new StringBuilder("LoggedInUserView(displayName=").append(displayName).append(')').toString();
    }
}
