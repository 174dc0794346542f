// Stands in for androidx.fragment:fragment-ktx (not served on Maven Central): FragmentManager.commit.
package androidx.fragment.app

/** Runs body on a new transaction and commits it. */
inline fun FragmentManager.commit(allowStateLoss: Boolean = false, body: FragmentTransaction.() -> Unit) {
    val transaction = beginTransaction()
    transaction.body()
    if (allowStateLoss) transaction.commitAllowingStateLoss() else transaction.commit()
}
