package app.callbacks;

import java.util.List;

/**
 * Plain mutable holder with no logic; every field starts as null until a caller assigns it.
 */
public final class PayloadHolder implements h1.e_2 {
    public String name;
    public d0_2.d_2 settings;
    public List<Object> items;
}
