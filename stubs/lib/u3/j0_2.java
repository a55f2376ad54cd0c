// Stand-in for play-services-base's SignInCoordinator (internal zact): its result listener g.
package u3;

public class j0_2 {
    public i0_2 g;

    public j0_2(i0_2 g) {
        this.g = g;
    }
}
