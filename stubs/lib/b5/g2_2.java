// Stand-in for play-services-measurement-impl's measurement service interface (internal).
package b5;

public interface g2_2 {
    /** Sends a conditional user property (null: none) for the app. */
    void a(b_2 property, v6_2 app);
}
