package base;

import temporal.Temporal;

/** The base of the date-time objects: a Temporal. */
public interface TemporalObject extends Temporal {
}
