/*
 * Holds an NSdk and, when run, sets its actionPending flag back to false.
 */
package com.welrirel.nsdk;

/**
 * Posted one second after a login: ends the pending login, so a later call reaches the channel.
 */
final class LoginDelayTask implements Runnable {
    final NSdk nsdk;

    LoginDelayTask(NSdk nsdk) {
        this.nsdk = nsdk;
    }

    @Override
    public void run() {
        nsdk.actionPending = false;
    }
}
