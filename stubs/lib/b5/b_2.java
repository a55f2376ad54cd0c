// Stand-in for play-services-measurement-impl's conditional user property parcel (internal zzaf).
package b5;

public class b_2 {
    public String name;
    public Object value;
}
