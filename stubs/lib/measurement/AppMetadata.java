// Stand-in for play-services-measurement-impl's app metadata parcel (internal zzp).
package measurement;

public class AppMetadata {
    public String packageName;
}
