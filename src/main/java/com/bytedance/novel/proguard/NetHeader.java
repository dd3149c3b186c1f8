/*
 * Holds a network header's name and value, with equality and hashing based on both fields.
 */
package com.bytedance.novel.proguard;

import app.dialog.bzu;
import app.dialog.cdp;

@bzu
public final class NetHeader {

    private String name;
    private String value;

    public NetHeader(String name, String value) {
        cdp.c(name, "name");
        cdp.c(value, "value");
        this.name = name;
        this.value = value;
    }

    public final String getName() {
        return this.name;
    }

    public final String getValue() {
        return this.value;
    }

    /**
     * Two headers are equal when both their names and their values match; the same instance
     * returns true at once.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof NetHeader) {
                NetHeader other = (NetHeader) obj;
                if (cdp.a((Object) this.name, (Object) other.name) && cdp.a((Object) this.value, (Object) other.value)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Computed as 31 * hash(name) + hash(value), so name "a" (97) and value "b" (98) give 3105; a
     * null field counts as 0.
     */
    public int hashCode() {
        String name = this.name;
        int result = (name != null ? name.hashCode() : 0) * 31;
        String value = this.value;
        return result + (value != null ? value.hashCode() : 0);
    }

    public String toString() {
        return "NetHeader(name=" + this.name + ", value=" + this.value + ")";
    }
}
