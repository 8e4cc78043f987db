package util;

/** A state of a piece of background work. */
public class WorkState {
}
