// Stand-in for play-services-measurement-impl's app metadata parcel (internal zzp).
package b5;

public class v6_2 {
    public String packageName;
}
