/*
 * Declares an empty class, with no fields or methods at all.
 */
package edu.belvaren.power.displayobjects;

public class LineSparks {
}
