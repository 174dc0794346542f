/*
 * Exposes one public static array of six fixed Integer codes.
 */
package player.model;

public final class CodeTable {

    public static final Integer[] codes = {5151, 5133, 6130, 6177, 6120, 6122 };
}
