// Stand-in for an unidentified library class whose static int c is read (for its class initialisation) by MultiCallback.f.
package x6;

public final class s_2 {
    public static int c;

    private s_2() {
    }
}
