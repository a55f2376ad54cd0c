// Stand-in for the shrinker's outlined helper that the app's release build placed in this package: it starts a
// StringBuilder with a text (the data classes' toString() methods call it).
package android.support.v4.media;

public final class c_2 {
    public static StringBuilder a(String text) {
        return new StringBuilder(text);
    }
}
