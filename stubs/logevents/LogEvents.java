// Stand-in for Play Billing's log events: op is the billing call, reason why it failed.
package logevents;

import billingapi.BillingOutcome;

public final class LogEvents {
    public static String successEvent(int op) {
        return "op " + op + " succeeded";
    }

    public static String failureEvent(int reason, int op, BillingOutcome outcome) {
        return "op " + op + " failed, reason " + reason + ": " + outcome.responseCode + " " + outcome.debugMessage;
    }
}
