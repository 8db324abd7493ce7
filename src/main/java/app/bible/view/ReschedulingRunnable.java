/*
 * When run, passes the wrapped action, itself and 1000 to the activity's adScheduler, unless
 * bottomPanelHidden is set.
 */
package app.bible.view;

class ReschedulingRunnable implements Runnable {
    final DelayedRunnable delayed;

    ReschedulingRunnable(DelayedRunnable delayed) {
        this.delayed = delayed;
    }

    @Override
    public void run() {
        if (!delayed.activity.bottomPanelHidden) {
            delayed.activity.adScheduler.load(delayed.action, this, 1000);
        }
    }
}
