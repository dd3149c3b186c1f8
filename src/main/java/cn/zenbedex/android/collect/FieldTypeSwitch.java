/*
 * Declares an empty package-private class with no fields or methods.
 */
package cn.zenbedex.android.collect;

class FieldTypeSwitch {
}
