/*
 * Runnable that, when run, clears the shared actionPending flag on the NSdk instance it was built
 * with.
 */
package com.welrirel.nsdk;

/**
 * Posted one second after an account switch: ends the pending switch, so a later call reaches the
 * channel.
 */
final class AccountSwitchDelayTask implements Runnable {
    final NSdk nsdk;

    AccountSwitchDelayTask(NSdk nsdk) {
        this.nsdk = nsdk;
    }

    @Override
    public void run() {
        nsdk.actionPending = false;
    }
}
