package unnamed;

public interface SelectionListener {
    /**
     * Receives the adapter and the item position when a direct recording is requested.
     */
    void onDirectRecord(Dispatcher sportsEpgAdapter, int position);
}
