package app.forms;

/**
 * Maps a FieldState to its id, so MappedItemAccessor turns a row index into that row's id.
 */
public final class ItemIdSelector extends ao.o_2 implements zn.l_2 {

    public static final ItemIdSelector instance = new ItemIdSelector();

    public ItemIdSelector() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        FieldState it = (FieldState) obj;
        ao.m_2.f(it, "it");
        return it.getId();
    }
}
