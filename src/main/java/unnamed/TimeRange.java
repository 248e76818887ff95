package unnamed;

/**
 * Repräsentiert einen Zeitbereich.
 */
public final class TimeRange {

   /**
    * Start des Zeitbereichs.
    */
   public final long startTime;

   /**
    * Ende des Zeitbereichs.
    */
   public final long endTime;

   /**
    * The third argument is not stored. Start and end are not checked against each other.
    */
   public TimeRange(long startTime, long endTime, int ignored) {
      this.startTime = startTime;
      this.endTime = endTime;
   }
}
