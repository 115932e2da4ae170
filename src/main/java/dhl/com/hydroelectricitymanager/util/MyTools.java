/*
 * Utility class with no members, so it holds no behavior.
 */
package dhl.com.hydroelectricitymanager.util;

public class MyTools {

}
