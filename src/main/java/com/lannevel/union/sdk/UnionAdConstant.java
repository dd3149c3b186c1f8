/*
 * String tags naming ad sources, "__sdk__"-prefixed variants of those tags, integer slot-type,
 * scene and template codes, and a log tag, all shared as plain constants. Several integer codes
 * share the same value. A code therefore identifies something only together with the source or
 * family it belongs to.
 */
package com.lannevel.union.sdk;

public class UnionAdConstant {

    public static final String AD_PRIORITY_AD = "priority_ad";
    public static final String AD_SDK_WN = "__sdk__wn";

    /**
     * SLOT_TYPE_EXPRESS, SLOT_TYPE_EXPRESS_OLD_TT and SLOT_TYPE_NATIVE_GDT are all 0, while
     * SLOT_TYPE_EXPRESS_NEW_TT, SLOT_TYPE_EXPRESS_GDT and SLOT_TYPE_NATIVE are all 1. A switch on
     * a slot type can use each value as a case label only once.
     */
    public static final int SLOT_TYPE_EXPRESS = 0;
    public static final int SLOT_TYPE_EXPRESS_OLD_TT = 0;
    public static final int SLOT_TYPE_EXPRESS_NEW_TT = 1;
    public static final int SLOT_TYPE_EXPRESS_GDT = 1;
    public static final int SLOT_TYPE_NATIVE = 1;
    public static final int SLOT_TYPE_NATIVE_GDT = 0;
    public static final int SCENE_GDT_A = 1;
    public static final int SCENE_GDT_B = 2;
    public static final int SCENE_GDT_C = 3;
    /**
     * Template codes run from 101 to 105 in steps of one, and TEMPLATE_LARGE_IMAGE sits just below
     * them at 100.
     */
    public static final int TEMPLATE_A = 101;
    public static final int TEMPLATE_B = 102;
    public static final int TEMPLATE_C = 103;
    public static final int TEMPLATE_D = 104;
    public static final int TEMPLATE_F = 105;

    public static final int TEMPLATE_LARGE_IMAGE = 100;


    public static final String UAD_LOG = "UAD_LOG";

    public static final String ADX = "adx";
    public static final String CTEST = "ctest";
    public static final String GDT = "gdt";
    public static final String YMB = "ymb";
    public static final String IMB = "imb";
    public static final String UPY = "upy";
    public static final String KS = "ks";
    public static final String MVT = "mvt";
    public static final String SSP = "ssp";
    public static final String SMB = "smb";
    public static final String TT = "tt";
    public static final String UR = "ur";

    /**
     * Each AD_SDK_ string is "__sdk__" followed by the matching short tag above; for example,
     * AD_SDK_KS equals "__sdk__" + KS. ADX, CTEST and UR have no AD_SDK_ counterpart, and
     * AD_SDK_WN has no matching short tag.
     */
    public static final String AD_SDK_UPY = "__sdk__upy";
    public static final String AD_SDK_YMB = "__sdk__ymb";
    public static final String AD_SDK_MVT = "__sdk__mvt";
    public static final String AD_SDK_IMB = "__sdk__imb";
    public static final String AD_SDK_KS = "__sdk__ks";
    public static final String AD_SDK_SSP = "__sdk__ssp";
    public static final String AD_SDK_SMB = "__sdk__smb";
    public static final String AD_SDK_TT = "__sdk__tt";
    public static final String AD_SDK_GDT = "__sdk__gdt";


}
