/*
 * Overridable hooks with defaults: onInitEnd does nothing and getDevSmid returns null.
 */
package com.lannevel.adx.sdk;

public abstract class UnionCustomController {
    public void onInitEnd(String ids){};

    public  String getDevSmid(){
        return null;
    };
}
