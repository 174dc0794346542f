package json.value;

import md.JsonReader;

/**
 * Contract to read a {@link Number} from a {@link md.JsonReader}.
 */
public interface NumberReader {
  /**
   * Reads a JSON number from the given {@link md.JsonReader}.
   */
  Number readNumber(JsonReader reader);
}
