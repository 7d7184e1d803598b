/*
 * Empty public class with no fields, constructors or methods.
 */
package com.zallenix.icesnow.crash;

public class layout {
}
