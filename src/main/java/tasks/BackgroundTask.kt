/*
 * Runs one of two background jobs chosen by type: 0 refreshes the subscription store, first with
 * ordinary purchases and then with filtered "subs" purchases, and any other value runs the
 * activity manager check. ErrorReporter switches can turn off the subscription query or the check,
 * and failures in either are reported to it.
 */
package tasks

import android.app.ActivityManager
import android.content.Context
import core.AppContext
import errors.ErrorReporter
import monitor.ActivityManagerCheck

internal class BackgroundTask(private val type: Int) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                val context = AppContext.get()
                val purchases = SubscriptionChecker.getPurchases(context, SubscriptionStore.billingClient)
                // The false flag marks ordinary purchases; the second call passes true for
                // subscriptions.
                SubscriptionStore.processPurchases(context, purchases, false)
                val client = SubscriptionStore.billingClient
                // Subscriptions are null when the checker is disabled or the query throws, and
                // that null is still handed to processPurchases.
                val subscriptions = if (ErrorReporter.isDisabled(SubscriptionChecker::class.java)) null
                else try {
                    SubscriptionChecker.filterPurchases(SubscriptionChecker.getPurchasesOfType(context, client, "subs"))
                } catch (th: Throwable) {
                    ErrorReporter.report(SubscriptionChecker::class.java, th)
                    null
                }
                SubscriptionStore.processPurchases(context, subscriptions, true)
            }
            else -> if (!ErrorReporter.isDisabled(ActivityManagerCheck::class.java)) {
                try {
                    val systemService = AppContext.get().getSystemService(Context.ACTIVITY_SERVICE)
                    ActivityManagerCheck.check(systemService as ActivityManager)
                } catch (e: Exception) {
                    // Ignore
                } catch (th2: Throwable) {
                    ErrorReporter.report(ActivityManagerCheck::class.java, th2)
                }
            }
        }
    }
}
