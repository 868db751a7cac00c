/*
 * Exposes the calendar that holds a lesson's current simulated time.
 */
package edu.belvaren.power.displayobjects;

import java.util.Calendar;

public interface Lesson4TimeProvider {

    public Calendar getCurrentCalendar();
}
