/*
 * Holds a public, mutable, untyped list that callers fill directly.
 */
package app.holder2;

import java.util.ArrayList;

public final class ItemList {
    public ArrayList items = new ArrayList();
}
