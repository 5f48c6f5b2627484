/*
 * Declares a public class with no fields or methods.
 */
package com.solvarix;

public class World_dmg {

}
