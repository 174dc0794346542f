/*
 * Three states for a suspendable call: suspended, undecided, or resumed.
 */
package coroutines;

public enum SuspendState{
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED
}
