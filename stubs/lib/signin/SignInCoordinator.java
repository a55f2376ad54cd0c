// Stand-in for play-services-base's SignInCoordinator (internal zact): its result listener.
package signin;

public class SignInCoordinator {
    public SignInResultListener resultListener;

    public SignInCoordinator(SignInResultListener resultListener) {
        this.resultListener = resultListener;
    }
}
