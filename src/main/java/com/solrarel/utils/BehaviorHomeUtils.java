/*
 * An empty utility class with no fields or methods.
 */
package com.solrarel.utils;

public class BehaviorHomeUtils {

}
