package androidx.databinding;

/**
 * Hand-kept in the form the data binding compiler generates: DataBindingUtil's entry mapper,
 * holding the app's mapper (whose dependencies add the adapters library's mapper).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.drarevik.querylocation.DataBinderMapperImpl());
  }
}
