package androidx.databinding;

/**
 * The merged mapper DataBindingUtil loads by name; it holds the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.valsara.app.DataBinderMapperImpl());
    }
}
