// Stand-in for play-services-measurement-impl's measurement service interface (internal).
package measurement;

public interface MeasurementService {
    /** Sends a conditional user property (null: none) for the app. */
    void sendConditionalUserProperty(ConditionalUserProperty property, AppMetadata app);
}
