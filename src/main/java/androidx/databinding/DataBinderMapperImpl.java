package androidx.databinding;

/**
 * App-level mapper that DataBindingUtil loads: merges the app's own generated mapper (which adds
 * the base adapters mapper as its dependency).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new jp.obralia.pointtown.DataBinderMapperImpl());
  }
}
