/*
 * Empty public class with no fields or methods.
 */
package app.dialog;

public class ReservedHolder {
}
