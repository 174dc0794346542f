package app.preferences;

import app.json.JsonField;

/**
 * Each constant carries a JsonField string from "0" to "3". Keep them unique.
 */
public enum AttemptStatus {

    @JsonField("0")
    NOT_ATTEMPTED,

    @JsonField("1")
    RESUME,

    @JsonField("2")
    ATTEMPTED,

    @JsonField("3")
    RESULT_AWAITED
}
