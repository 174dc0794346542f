package json.value;

import md.JsonReader;
import md.JsonToken;
import md.JsonWriter;

/**
 * A wrapper around another {@link ValueAdapter} that reads JSON {@code null}
 * as {@code null} and writes {@code null} values out as JSON {@code null},
 * passing everything else to the wrapped adapter.
 */
public final class NullSafeAdapter extends ValueAdapter<Object> {
  public final ValueAdapter delegate;

  /**
   * The delegate is not null-checked; a null delegate fails on the first non-null read or write.
   */
  public NullSafeAdapter(final ValueAdapter delegate) {
    this.delegate = delegate;
  }

  @Override
  public final Object read(JsonReader reader) {
    // Consume a JSON null without asking the wrapped adapter
    if (reader.peek() == JsonToken.NULL) {
      // Consumes the null token so the reader moves past it.
      reader.nextNull();
      return null;
    }
    // Delegate non-null work to the wrapped adapter
    return delegate.read(reader);
  }

  @Override
  public final void write(JsonWriter writer, Object value) {
    // The delegate never sees a null value.
    if (value == null) {
      writer.nullValue();
    } else {
      delegate.write(writer, value);
    }
  }
}
