/*
 * On run, waits 90 seconds (1000 * 90 ms) on the activity's footer view, then runs a
 * ReschedulingRunnable holding this action.
 */
package app.bible.view;

class DelayedRunnable implements Runnable {
    final Runnable action;
    final BaseMainActivity activity;

    DelayedRunnable(BaseMainActivity activity, Runnable action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run() {
        int delay = 1000 * 90;
        activity.footerView.postDelayed(new ReschedulingRunnable(this), delay);
    }
}
