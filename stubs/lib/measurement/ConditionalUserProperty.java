// Stand-in for play-services-measurement-impl's conditional user property parcel (internal zzaf).
package measurement;

public class ConditionalUserProperty {
    public String name;
    public Object value;
}
