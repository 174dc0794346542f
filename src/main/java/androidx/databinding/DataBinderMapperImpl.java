package androidx.databinding;

/**
 * The merged mapper DataBindingUtil loads: it hands each layout to the app module's mapper, which
 * in turn lists the libraries' mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    public DataBinderMapperImpl() {
        addMapper(new com.garritia.selmetro.app.DataBinderMapperImpl());
    }
}
