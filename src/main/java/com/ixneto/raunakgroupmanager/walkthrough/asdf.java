/*
 * Declares an empty public class with no fields or methods.
 */
package com.ixneto.raunakgroupmanager.walkthrough;

public class asdf {
}
