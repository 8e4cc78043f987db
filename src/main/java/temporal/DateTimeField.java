/*
 * The date and time fields, each flagged as date-based or not: the four from DAY_OF_MONTH on are
 * date-based, and the four time fields are not.
 */
package temporal;

/** The standard date and time fields. */
public enum DateTimeField implements TemporalField {
    NANO_OF_SECOND(false), SECOND_OF_MINUTE(false), MINUTE_OF_HOUR(false), HOUR_OF_DAY(false),
    DAY_OF_MONTH(true), MONTH_OF_YEAR(true), YEAR(true), EPOCH_DAY(true);

    private final boolean dateBased;

    DateTimeField(boolean dateBased) {
        this.dateBased = dateBased;
    }

    @Override
    public boolean isDateBased() {
        return dateBased;
    }
}
