package androidx.databinding;

/**
 * The merged mapper that DataBindingUtil loads by this name: it holds the app's own mapper, which
 * in turn names the mappers of the libraries it uses.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.garritia.selmetro.app.DataBinderMapperImpl());
    }
}
