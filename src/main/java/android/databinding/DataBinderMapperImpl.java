package android.databinding;

/**
 * The class the data binding runtime instantiates: DataBindingUtil's static initializer does
 * {@code sMapper = new android.databinding.DataBinderMapperImpl()}. The data binding compiler
 * writes it for every app; it only registers the app's own mapper, whose dependencies
 * (collectDependencies) the merged mapper adds in turn.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.dradavik.dradavik.DataBinderMapperImpl());
    }
}
