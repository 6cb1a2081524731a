// Stands in for MobTools' com.mob.tools.utils.Hashon (its JSON/HashMap converter); only the constructor is used.
package com.mob.tools.utils;

public class Hashon {
    public Hashon() {
    }
}
